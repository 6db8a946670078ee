/*
 * Shows a short power-up burst at a point: two counter-rotating backgrounds and a sword or hammer
 * icon grow from nothing to full size, hold, then disappear. play chooses the icon, plays the
 * power-up sound, centres every sprite and restarts the timer; update advances the rotation and
 * scale, and render draws, only while the effect is active. active_powerup stays null until the
 * first play, which is why update and render must not run their active branch before it.
 */
package com.pelvevan.ninjacow.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.pelvevan.ninjacow.Repository;

public class PowerUp {
    /**
     * Seconds taken to grow to full size; the effect stays visible for twice this, 0.4 seconds.
     */
    private static final float EFFECT_TIME = 0.2f;

    public enum Type {
        HAMMER,
        SWORD,
    }

    private Repository repository;

    private Sprite bg1;
    private Sprite bg2;
    private Sprite sword;
    private Sprite hammer;
    private Sprite active_powerup;
    private float timer = 0;
    private boolean active = false;

    public PowerUp(Repository repository) {
        this.repository = repository;
        TextureAtlas texture_atlas = repository.getTextureAtlas(Repository.TextureAtlasId.GAME);
        bg1 = texture_atlas.createSprite("powerupbg1");
        bg1.setSize(3.4f,3.4f);
        bg1.setOrigin(1.7f, 1.7f);
        bg2 = texture_atlas.createSprite("powerupbg2");
        bg2.setSize(4f,4f);
        bg2.setOrigin(2f, 2f);
        hammer = texture_atlas.createSprite("hammer");
        hammer.setSize(2.5f, 1.25f);
        hammer.setOrigin(1.25f, 0.625f);
        hammer.setRotation(20f);
        sword = texture_atlas.createSprite("sword");
        sword.setSize(2.8f,0.6f);
        sword.setOrigin(1.4f,0.3f);
        sword.setRotation(20f);
    }

    public void update(float delta) {
        if (active) {
            bg1.rotate(150f*delta);
            bg2.rotate(-150f*delta);
            // Scale follows elapsed time, e.g. timer 0.1 gives 0.5; from 0.2 onward it is clamped
            // at 1 and holds there.
            float scale = MathUtils.clamp(timer / EFFECT_TIME, 0f, 1f);

            bg1.setScale(scale);
            bg2.setScale(scale);
            active_powerup.setScale(scale);
            timer += delta;
            if (timer > EFFECT_TIME *2f) {
                active = false;
            }
        }
    }

    public void render(Batch batch, float delta) {
        if (active) {
            // The larger background is drawn first so the smaller one and the icon sit on top of
            // it.
            bg2.draw(batch);
            bg1.draw(batch);
            active_powerup.draw(batch);
        }
    }

    protected void setPosition(float x, float y) {
        // Centres each sprite on (x, y); for example bg2 is 4 by 4, so a centre of (10, 5) puts
        // its corner at (8, 3).
        bg1.setPosition(x - bg1.getWidth()/2, y - bg1.getHeight()/2);
        bg2.setPosition(x - bg2.getWidth()/2, y - bg2.getHeight()/2);
        active_powerup.setPosition(x - active_powerup.getWidth()/2, y - active_powerup.getHeight()/2);
    }

    public void play(float x, float y, Type type) {
        // Any type other than SWORD shows the hammer.
        if (type == Type.SWORD) {
            active_powerup = sword;
        } else {
            active_powerup = hammer;
        }
        repository.play(Repository.SoundId.POWERUP, 0.5f);
        setPosition(x, y);
        active = true;
        timer = 0;
    }

    /**
     * Only hides the effect; the next play restarts it from scale 0.
     */
    public void reset()  {
        active = false;
    }

}
