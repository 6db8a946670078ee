/*
 * Round menu button drawn as a spinning background sprite with a smaller icon sprite centered on
 * top. sizeChanged sizes both sprites and the actor origin from the layout size, act turns the
 * background, and draw tints both sprites from the pressed and checked states before drawing them
 * at the actor's scale and alpha. Hits count only inside a circle around the origin. The private
 * ClickListener supplies the pressed state, so screens attach their own listeners to handle
 * clicks.
 */
package com.pelvevan.ninjacow.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelvevan.ninjacow.Repository;

public class Button extends Widget
{
    /**
     * Icon size as a fraction of the button; at 120 wide the icon is 90 wide and sits 15 in from
     * each edge.
     */
    private static final float BUTTON_SCALE = 0.75f;
    /**
     * Background turn in degrees per second, applied in act.
     */
    private static final float ROTATION_SPEED = 50f;
    private static final Color CHECKED_COLOR = new Color(0xE34C4EFF);
    private float pref_width = 100;
    private float pref_height = 100;
    private ClickListener click_listener;
    private Sprite button_bg;
    private Sprite button;
    private float button_offset;
    private boolean checked = false;
    Vector2 temp = new Vector2();

    public Button(Repository repository, String button_id)
    {
        super();
        // Both sprites come from the MENU atlas; button_id names the icon region.
        button_bg = repository.getTextureAtlas(Repository.TextureAtlasId.MENU).createSprite("button_bg");
        button = repository.getTextureAtlas(Repository.TextureAtlasId.MENU).createSprite(button_id);
        initialize();
    }

    @Override
    public float getPrefWidth()
    {
        return pref_width;
    }

    @Override
    public float getPrefHeight()
    {
        return pref_height;
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        button_bg.rotate(ROTATION_SPEED * delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Runs any pending layout before the sprites are placed.
        validate();

        if (isPressed())
        {
            button_bg.setColor(CHECKED_COLOR);
        }
        else
        {
            button_bg.setColor(Color.WHITE);
        }

        if (isChecked())
        {
            button.setColor(CHECKED_COLOR);
        }
        else
        {
            button.setColor(Color.WHITE);
        }

        // Scale comes from the actor, so scale actions on the button resize both sprites around
        // their centered origins; alpha comes from the actor's color, so alpha actions on the
        // button fade both sprites.
        button_bg.setScale(getScaleX(), getScaleY());
        button_bg.setPosition(getX(), getY());
        button_bg.draw(batch, getColor().a);

        button.setScale(getScaleX(), getScaleY());
        button.setPosition(getX() + button_offset, getY() + button_offset);
        button.draw(batch, getColor().a);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable)
    {
        if (touchable && !isTouchable())
        {
            // Ignore this hit if we are in a touch state and we're not touchable.
            return null;
        }
        else if (temp.set(getOriginX(), getOriginY()).dst(x, y) < getWidth() / 2)
        {
            // Return the actor that was hit if inside circle.
            return this;
        }
        return null;
    }

    /**
     * Replaces click_listener each time it runs; the one added before is removed from the actor.
     */
    private void initialize()
    {
        setTouchable(Touchable.enabled);
        if (click_listener != null)
            removeListener(click_listener);
        addListener(click_listener = new ClickListener()
        {

        });
    }

    public boolean isPressed()
    {
        // Relies on initialize having created the listener, which the constructor does.
        return click_listener.isVisualPressed();
    }

    @Override
    protected void sizeChanged()
    {
        float w = getWidth();
        float h = getHeight();

        button_bg.setSize(w, h);
        button_bg.setOrigin(w / 2f, h / 2f);

        button.setSize(w * BUTTON_SCALE, h * BUTTON_SCALE);
        button.setOrigin(button.getWidth() / 2f, button.getHeight() / 2f);
        // Gap that centers the scaled icon: (w - 0.75w) / 2, e.g. 15 for w = 120.
        button_offset = (w - (w * BUTTON_SCALE)) / 2f;

        // The centered origin is the point that hit measures distances from.
        this.setOrigin(getWidth() / 2, getHeight() / 2);

        // Runs again on every resize, replacing the listener.
        initialize();

    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }
}
