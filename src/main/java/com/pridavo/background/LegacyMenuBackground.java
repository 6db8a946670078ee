/*
 * Menu background that draws a ground strip and, after the gradient, a fan of rotating translucent
 * sun rays. Rays fade in over two units of delta and turn slowly, each drawn from x 0 at the
 * ground strip's height.
 */
package com.pridavo.background;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pridavo.gfx.Loader;
import com.pridavo.meshsprite.TrapezoidGradientOnBottom;

/**
 * Previous menu background
 */
public class LegacyMenuBackground extends LinearGradientBackground {

	protected static final float RAY_WIDTH = 5.0f;
	protected static final float RAY_LENGTH = 60f;
	protected static final float RAY_SPEED = 2.5f;

	protected BackgroundSprite sprite;
	protected TrapezoidGradientOnBottom sun_ray;
	protected float ray_angle = 0.0f;
	protected float alpha_rays, alpha_sprite;

	public LegacyMenuBackground(Texture ground_texture) {
		super();

		sun_ray = new TrapezoidGradientOnBottom(
			Loader.getDummyTexture(),
			RAY_LENGTH,
			10f/18f,
			RAY_WIDTH
		);

		sprite = addSprite(ground_texture, 3.75f, 0.0f);
		gradient.setTwoColors(
			0.55f, 0.72f, 1.0f, 1.0f,
			0.25f, 0.25f, 0.75f, 1.0f
		);
	}

	@Override
	protected void renderAfterGradient(SpriteBatch sprite_batch, float delta) {

		if (alpha_rays < 1.0f) {
			alpha_rays = Math.min(1.0f, alpha_rays + 0.5f*delta);
			sun_ray.setAlpha(alpha_rays);
		}

		// Rotate rays
		ray_angle += RAY_SPEED*delta;
		// Twelve ray angles 30 apart; those whose angle mod 360 lies between 90 and 270 are
		// skipped. Brightness is 0.15 times the squared closeness to 0: at 45 it is 0.15*0.25 =
		// 0.0375, and at 90 it is 0.
		for (float angle = ray_angle; angle < ray_angle+359.0f; angle += 30.0f) {
			float angle_360 = angle%360.0f;

			// Don't render rays completely below the sun
			if (angle_360 > 90.0f && angle_360 < 270.0f) {
				continue;
			}

			// Based on angle, scale the ray's alpha s.t. it's greatest at 0deg and fades out towards 90deg
			float alpha = 0.15f;
			float scale;
			if (angle_360 < 90.0f) {
				scale = 1.0f-angle_360/90.0f;
			}
			else {
				scale = 1.0f-(360.0f-angle_360)/90.0f;
			}
			alpha = Math.min(alpha, alpha*scale*scale);
			sun_ray.setAlpha(alpha_rays*alpha);

			// Draw
			sun_ray.setRotation(-angle_360);
			sun_ray.setPosition(0f, sprite.getY());
			sun_ray.draw(sprite_batch);
		}
	}

	@Override
	public void updateSize(float aspect_ratio) {
		super.updateSize(aspect_ratio);
		// Keeps the ground strip at the viewport's bottom edge after a resize.
		sprite.setYOffset(-camera.getHeight()/2.0f);
	}
}
