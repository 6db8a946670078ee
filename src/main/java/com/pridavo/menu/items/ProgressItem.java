/*
 * Puts a progress bar sprite on a menu page. Two constructors build a horizontal linear bar from a
 * region or texture with flash and update feedback scales set to 0, while the third wraps a given
 * bar with its settings untouched and sizes the item from its larger side. Render places the bar
 * at the offset position, advances it by delta and draws it with the page alpha; the remaining
 * methods forward to the bar.
 */
package com.pridavo.menu.items;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pridavo.meshsprite.HorizontalLinearProgress;
import com.pridavo.meshsprite.ProgressBase;

public class ProgressItem extends Item
{
    protected ProgressBase sprite;

    public ProgressItem(TextureAtlas.AtlasRegion atlas_region, float size)
    {
        super(size);

        sprite = new HorizontalLinearProgress(atlas_region, size);
        sprite.setFlashScale(0);
        sprite.setUpdateFeedbackScale(0);
    }

    public ProgressItem(Texture texture, float size)
    {
        super(size);

        sprite = new HorizontalLinearProgress(texture, size);
        sprite.setFlashScale(0);
        sprite.setUpdateFeedbackScale(0);
    }

    public ProgressItem(ProgressBase progress_bar)
    {
        // Example: a bar 4 wide and 0.5 high gives the item a size of 4.
        super(Math.max(progress_bar.getWidth(),progress_bar.getHeight()));

        this.sprite = progress_bar;
    }

    @Override
    public void render(SpriteBatch sprite_batch, float delta)
    {
        float x = position.x + position_offset.x * scale;
        float y = position.y + position_offset.y * scale;

        sprite.setPosition(x,y);
        sprite.update(delta);
        sprite.draw(sprite_batch, alpha);
    }

    @Override
    public void setRotation(float rotation)
    {
        // Stored on the item as well as passed to the bar, so both hold the same value.
        super.setRotation(rotation);
        sprite.setRotation(rotation);
    }

    @Override
    public void setScale(float scale)
    {
        super.setScale(scale);
        sprite.setScale(scale);
    }

    @Override
    public void setForegroundColor(float r, float g, float b, float a)
    {
        sprite.setColor(r,g,b,a);
    }

    @Override
    public void setBackgroundColor(float r, float g, float b, float a)
    {

    }

    public void setProgress(float progress)
    {
        sprite.setProgress(progress);
    }

    public float getProgress()
    {
        return sprite.getProgress();
    }

    public void setUpdateFeedbackScale(float scale)
    {
        sprite.setUpdateFeedbackScale(scale);
    }

    public void setFlashScale(float scale)
    {
        sprite.setFlashScale(scale);
    }

    public void setFlashSpeed(float speed)
    {
        sprite.setFlashSpeed(speed);
    }

    public void flash()
    {
        sprite.flash();
    }

    public float getAdditionalScale()
    {
        return sprite.getAdditionalScale();
    }

    public void setSize(float size)
    {
        // Resizes only the bar; the size given to the item constructor stays as it was.
        sprite.setSize(size);
    }

    @Override
    public float getWidth() { return sprite.getWidth(); }

    @Override
    public float getHeight() { return sprite.getHeight(); }
}
