/*
 * Wraps a particle effect as a menu item: render moves the effect to the item position, advances
 * it by delta and draws it, while start and stop control emission. It reports zero size and
 * ignores colours.
 */
package com.pridavo.menu.items;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ParticleEffectItem extends Item
{
    private ParticleEffect particle_effect;

    public ParticleEffectItem(ParticleEffect particle_effect)
    {
        super(0f);

        this.particle_effect = particle_effect;
    }

    @Override
    public void render(SpriteBatch sprite_batch, float delta)
    {
        float x = position.x + position_offset.x * scale;
        float y = position.y + position_offset.y * scale;

        particle_effect.setPosition(x,y);
        particle_effect.update(delta);
        particle_effect.draw(sprite_batch);
    }

    @Override
    public void setForegroundColor(float r, float g, float b, float a)
    {
        // Nothing to do for particle effect
    }

    @Override
    public void setBackgroundColor(float r, float g, float b, float a)
    {
        // Nothing to do for particle effect
    }

    @Override
    public float getWidth()
    {
        return 0;
    }

    @Override
    public float getHeight()
    {
        return 0;
    }

    public void start()
    {
        particle_effect.start();
    }

    public void stop()
    {
        // Only acts while particles remain; allowCompletion stops emitters from starting a new
        // cycle, and the single one-second step ages live particles at once instead of over
        // frames.
        if (!particle_effect.isComplete())
        {
            particle_effect.allowCompletion();
            particle_effect.update(1.f); // Force completion
        }
    }


}
