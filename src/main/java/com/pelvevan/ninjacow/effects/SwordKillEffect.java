/*
 * Draws two crossing cut marks at a point. The first grows in at once, and the second, mirrored,
 * grows in after a short delay. play centres both sprites, resets the timers and hides the second
 * swipe; render runs update and draws both sprites while active. The effect ends when the second
 * swipe finishes growing.
 */
package com.pelvevan.ninjacow.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pelvevan.ninjacow.Repository;

public class SwordKillEffect {
    /**
     * Each swipe grows from scale 0 to 1 over this time; with the 0.1 second delay the whole
     * effect lasts about 0.3 seconds.
     */
    private static final float SWIPE_TIME = 0.2f;
    private float swipe1_timer = 0;
    private float swipe2_timer = 0;
    private float swipe2_delay = 0.1f;
    private Sprite swipe1;
    private Sprite swipe2;
    private boolean active;

    public SwordKillEffect(Repository repository) {
        TextureAtlas texture_atlas = repository.getTextureAtlas(Repository.TextureAtlasId.GAME);
        swipe1 = texture_atlas.createSprite("cut");
        swipe1.setSize(3f, 0.4f);
        swipe1.setOrigin(1.5f, 0.2f);
        swipe1.setRotation(45f);
        // The second sprite starts as a copy of the first's region, size and origin, then is
        // rotated the other way and flipped horizontally to form the cross.
        swipe2 = new Sprite(swipe1);
        swipe2.setRotation(-45f);
        swipe2.flip(true, false);
    }

    private void update(float delta) {
        // Once its time has passed, the first swipe keeps the last scale set, which is just under
        // 1.
        if (swipe1_timer < SWIPE_TIME) {
            swipe1.setScale(swipe1_timer/SWIPE_TIME);
        }
        if (swipe2_timer > swipe2_delay) {
            // Scale counts from the end of the delay, e.g. timer 0.2 gives (0.2 − 0.1) / 0.2 =
            // 0.5.
            if (swipe2_timer - swipe2_delay < SWIPE_TIME) {
                swipe2.setScale((swipe2_timer - swipe2_delay)/ SWIPE_TIME);
            } else {
                // Only the second swipe ends the effect, since it always finishes after the first.
                active = false;
            }
        }
        // Timers advance after scaling, so the first drawn frame uses time 0.
        swipe1_timer += delta;
        swipe2_timer += delta;
    }

    public void render(Batch batch, float delta) {
        if (active) {
            update(delta);
            swipe1.draw(batch);
            swipe2.draw(batch);
        }
    }

    public void setPosition(float x, float y) {
        swipe1.setPosition(x - swipe1.getWidth() / 2f, y - swipe1.getHeight() / 2f);
        swipe2.setPosition(x - swipe2.getWidth() / 2f, y - swipe2.getHeight() / 2f);
    }

    public void play(float x, float y) {
        setPosition(x, y);
        active = true;
        swipe1_timer = 0;
        swipe2_timer = 0;
        // The second swipe stays hidden until its delay has passed.
        swipe2.setScale(0);
    }

    public void reset() {
        active = false;
    }
}
