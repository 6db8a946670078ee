/*
 * Scene2d widget that wraps a VerticalLinearProgress mesh sprite so it can sit in a table. act
 * advances the sprite's own update, draw copies the widget's position, scale and color onto it,
 * and the setters forward to it.
 */
package com.pelvevan.ninjacow.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.pridavo.meshsprite.VerticalLinearProgress;

public class VerticalLinearProgressWidget extends Widget
{
    private VerticalLinearProgress progress;

    private float pref_width;
    private float pref_height;

    public VerticalLinearProgressWidget(TextureAtlas.AtlasRegion atlasRegion, float size)
    {
        // The single size serves as both the preferred width and height, and progress starts at
        // 0.5 until setProgress is called.
        progress = new VerticalLinearProgress(atlasRegion, size);
        pref_width = size;
        pref_height = size;
        progress.setProgress(0.5f);
    }

    @Override
    public float getPrefHeight()
    {
        return pref_height;
    }

    @Override
    public float getPrefWidth()
    {
        return pref_width;
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        progress.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        validate();
        // Positioned at the widget's center, offset by half the preferred size from its lower-left
        // corner.
        progress.setPosition(getX() + pref_width / 2f, getY() + pref_height / 2f);
        progress.setScale(getScaleX(), getScaleY());
        progress.setColor(getColor());
        // The stage's batch must be a SpriteBatch, or this cast throws.
        progress.draw((SpriteBatch) batch);
    }

    public void setUpdateFeedbackScale(float scale)
    {
        progress.setUpdateFeedbackScale(scale);
    }

    public void setProgress(float progress)
    {
        this.progress.setProgress(progress);
    }

    public void flash()
    {
        this.progress.flash();
    }
}
