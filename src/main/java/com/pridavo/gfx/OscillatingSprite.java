/*
 * Fades a sprite in and out along a sine wave. render calls update to advance the phase and
 * compute alpha, then draw. draw multiplies the sprite's own color alpha by that value for one
 * draw call and then restores it.
 */
package com.pridavo.gfx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * An extension of AdvancedSprite which adds varying alpha over time.
 */
public class OscillatingSprite extends AdvancedSprite {
	protected float min_alpha;
	/**
	 * With min_alpha at 0, a diff_alpha of 0.5 makes alpha swing over the full 0 to 1 range.
	 */
	protected float diff_alpha = 0.5f;
	protected float alpha = 1.0f;
	protected float progress;
	/**
	 * Radians of phase added per second, so the default PI2 gives one full cycle per second.
	 */
	protected float period = MathUtils.PI2;

	public OscillatingSprite(TextureRegion texture_region) {
		super(texture_region);
	}

	public OscillatingSprite(TextureRegion texture_region, float r) {
		super(texture_region, r);
	}

	public void update(float dt) {
		progress += period * dt;
		// sin + 1 lies in [0, 2], so alpha spans min_alpha to min_alpha + 2 * diff_alpha;
		// setAlpha(0.2f, 0.8f) gives diff 0.3 and a range of 0.2 to 0.8.
		alpha = min_alpha + diff_alpha * (MathUtils.sin(progress) + 1);
	}
	
	@Override
	public void draw(Batch sprite_batch) {
		Color color = this.getColor();
		float old_alpha = color.a;
		color.a *= alpha;
		this.setColor(color);
		
		super.draw(sprite_batch);
		
		// Restoring the old alpha keeps the multiplication from compounding frame after frame.
		color.a = old_alpha;
		this.setColor(color);
	}
	
	@Override
	public void render(SpriteBatch sprite_batch, float dt) {
		update(dt);
		draw(sprite_batch);
	}
	
	public void setAlpha(float min_alpha, float max_alpha) {
		this.min_alpha = min_alpha;
		diff_alpha = (max_alpha - min_alpha) / 2;
	}
	
	public void setPeriod(float period) {
		// Takes seconds per cycle and stores radians per second; setPeriod(2) stores PI, so one
		// cycle lasts two seconds.
		this.period = MathUtils.PI2 / period;
	}
}
