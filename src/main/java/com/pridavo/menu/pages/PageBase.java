/*
 * Base for a menu page that fades its items in and out. Each render moves alpha toward 1 when
 * shown or 0 when hidden, lets the subclass lay out its items, then draws the bottom hook, every
 * visible item with the page alpha, and the top hook inside one batch begin/end pair.
 */
package com.pridavo.menu.pages;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.pridavo.game.AssetRepository;
import com.pridavo.gfx.ProportionalCamera;
import com.pridavo.gfx.Renderable;
import com.pridavo.menu.items.Item;

public abstract class PageBase implements Renderable
{
    protected float alpha = 0;
    protected boolean visible = false;
    protected float fade_speed = 3.0f;

    protected AssetRepository repository;
    protected ProportionalCamera camera;

    protected Array<Item> items = new Array<Item>();

    protected PageBase(AssetRepository repository,ProportionalCamera camera)
    {
        this.repository = repository;
        this.camera = camera;
    }

    protected Item addItem(Item item)
    {
        items.add(item);
        return item;
    }

    @Override
    public void render(SpriteBatch sprite_batch, float delta)
    {
        // At fade_speed 3 a full fade takes a third of a second; a 0.1 s frame moves alpha by 0.3,
        // clamped to the 0..1 range.
        if (visible)
            alpha = Math.min(1.0f, alpha+fade_speed*delta);
        else
            alpha = Math.max(0.0f, alpha-fade_speed*delta);

        // Once fully faded out the page skips layout and never begins the batch.
        if (alpha <= 0f)
            return;

        // Update all the items positions
        updateItemPositions(delta);

        // The hooks and items run between this begin and end, so they must draw without calling
        // begin or end themselves.
        sprite_batch.begin();

        renderCustomBottom(sprite_batch, delta);
        
        for (int idx=0;idx<items.size;++idx)
        {
            Item item = items.get(idx);

            if (item.isVisible())
            {
                item.setAlpha(alpha);
                item.render(sprite_batch, delta);
            }
        }

        renderCustomTop(sprite_batch, delta);

        sprite_batch.end();
    }

    public void show() { visible = true; }

    public void showImmediately()
    {
        show();
        alpha = 1.0f;
    }
    
    public void hide() { visible = false; }

    public void hideImmediately()
    {
        hide();
        alpha = 0.f;
    }

    public boolean isVisible() { return visible; }

    public float getAlpha() { return alpha; }
    
    public abstract boolean onBackPressed();

    public abstract boolean onTouchDown(Vector2 touch_point);

    public abstract boolean onTouchUp(Vector2 touch_point);

    protected abstract void renderCustomTop(SpriteBatch sprite_batch, float delta);

    protected abstract void renderCustomBottom(SpriteBatch sprite_batch, float delta);

    protected abstract void updateItemPositions(float delta);
}
