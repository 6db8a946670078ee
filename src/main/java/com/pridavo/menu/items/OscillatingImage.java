/*
 * Shows an image whose sprite oscillates over time, with the page alpha passed into the sprite's
 * own draw.
 */
package com.pridavo.menu.items;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pridavo.gfx.OscillatingSprite;

public class OscillatingImage extends Image
{
    private OscillatingSprite oscillating_sprite;

    public OscillatingImage(TextureAtlas.AtlasRegion atlas_region, float size)
    {
        super(new OscillatingSprite(atlas_region, size));

        // Holds the same sprite as the parent's field; the cast holds because the constructor
        // always passes an OscillatingSprite.
        oscillating_sprite = (OscillatingSprite) sprite;
    }

    @Override
    public void render(SpriteBatch sprite_batch, float delta)
    {
        float x = position.x + position_offset.x * scale;
        float y = position.y + position_offset.y * scale;

        // Subtracting the origin places the sprite's origin, not its corner, at the offset
        // position; update runs before draw so each frame shows the advanced state.
        oscillating_sprite.setPosition(x - sprite.getOriginX(), y - sprite.getOriginY());
        oscillating_sprite.update(delta);
        oscillating_sprite.draw(sprite_batch, alpha);
    }

    public void setAlpha(float min_alpha, float max_alpha)
    {
        this.oscillating_sprite.setAlpha(min_alpha, max_alpha);
    }

    public void setPeriod(float period)
    {
        this.oscillating_sprite.setPeriod(period);
    }
}
