/*
 * Draws one sprite part of a composite figure. Each frame it is placed from a parent position and
 * two axis vectors, plus its own fixed offset (transformation) and animated offset (animation).
 * Swapping the texture region with interpolation cross-fades the old and new regions over time,
 * and draw renders both with alphas set by the progress s. storeAnimation, resetAnimation and fade
 * let an owner blend earlier animation values into freshly computed ones. Call update before draw
 * each frame, because draw reuses the x and y that update computes.
 */
package com.pridavo.animatedobject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class AnimatedComponent extends Sprite {
	
	/**
	 * Crossfade progress gained per second; at 2.5 a region swap finishes in 0.4 seconds.
	 */
	private static final float INTERPOLATION_SPEED = 2.5f;
	
	/**
	 * Scratch objects created once and shared by every instance, so neither may be held across
	 * calls; the vector returned by getAbsolutePosition is overwritten by the next call on any
	 * component.
	 */
	private static Color color_temp;
	private static Vector2 absolute_position_helper;
	
	/**
	 * Fixed offset in parent-axis units: x, y, rotation in degrees, scale x, scale y.
	 */
	public float[] transformation;
	/**
	 * Animated x, y and rotation, added to the first three transformation entries in update;
	 * old_animation is the snapshot that fade blends from.
	 */
	public float[] animation;
	public float[] old_animation;
	
	public boolean color_fixed;
	public boolean scale_fixed;
	private boolean old_color_fixed;
	private boolean new_color_fixed;
	
	/**
	 * Crossfade progress from 0 to 1; scale is the pixel divisor for the region being faded in.
	 */
	private float s;
	private float scale;
	private boolean interpolate;
	
	/**
	 * Last colour requested; non-fixed parts are recoloured from it, and fixed parts take only its
	 * alpha.
	 */
	private Color preferred_color;
	
	private float x;
	private float y;
	private float rot;
	private TextureRegion new_texture_region;
	private TextureRegion old_texture_region;
	
	public boolean visible;
	public boolean interpolation_blending;
	
	/**
	 * scale divides the region's pixel size, so a 64-pixel region with scale 32 becomes 2 units
	 * wide.
	 */
	public AnimatedComponent(TextureRegion texture_region, float scale) {
		
		transformation = new float[]{0f, 0f, 0f, 1f, 1f};
		animation = new float[3];
		old_animation = new float[3];
		
		if(color_temp == null) {
			color_temp = new Color();
		}
		
		preferred_color = new Color(1f, 1f, 1f, 1f);
		
		if(absolute_position_helper == null) {
			absolute_position_helper = new Vector2();
		}
		
		visible = true;
		interpolation_blending = true;
		
		setRegionCentered(texture_region, scale);
		new_texture_region = texture_region;
	}
	
	public void setRegionCenteredWithInterpolation(TextureRegion texture_region, float scale, boolean color_fixed) {
		// Swapping back to the region that is fading out reverses the running crossfade: the roles
		// swap and s becomes 1 - s, so a fade at 0.3 continues from 0.7 with no jump in alpha.
		if(texture_region == old_texture_region && interpolate) {
			old_texture_region = new_texture_region;
			old_color_fixed = new_color_fixed;
			
			new_texture_region = texture_region;
			new_color_fixed = color_fixed;
			
			s = 1f - s;
			this.scale = scale;
		} else {
			old_texture_region = new_texture_region;
			old_color_fixed = this.color_fixed;
			
			new_texture_region = texture_region;
			new_color_fixed = color_fixed;

			// With no previous region there is nothing to fade from, so the region is applied
			// directly.
			if(old_texture_region != null) {
				interpolate = true;
				s = 0f;
				this.scale = scale;
			} else {
				setRegionCentered(texture_region, scale);
				old_texture_region = texture_region;
			}
		}
	}
	
	public void setRegionCenteredWithInterpolation(TextureRegion texture_region, float scale) {
		setRegionCenteredWithInterpolation(texture_region, scale, color_fixed);
	}
	
	public void setRegionCenteredWithoutInterpolation(TextureRegion texture_region, float scale) {
		setRegionCentered(texture_region, scale);
		new_texture_region = texture_region;
		interpolate = false;
	}
	
	protected void setRegionCentered(TextureRegion texture_region, float scale) {
		setRegion(texture_region);
		// The origin is set to the centre so that rotation and scale pivot around the middle of
		// the part.
		setSize(texture_region.getRegionWidth() / scale, texture_region.getRegionHeight() / scale);
		setOrigin(getWidth() / 2f, getHeight() / 2f);
	}
	
	public void update(float delta, Vector2 position, Vector2 vx, Vector2 vy, float rotation, float scale_x, float scale_y) {
		// Offsets run along vx and vy, which carry the parent's rotation and scale; with vx =
		// (2,0), vy = (0,2) and total offsets x 1, y 0.5, the part sits at position + (2, 1).
		x = position.x + transformation[0] * vx.x + transformation[1] * vy.x + animation[0] * vx.x + animation[1] * vy.x;
		y = position.y + transformation[0] * vx.y + transformation[1] * vy.y + animation[0] * vx.y + animation[1] * vy.y;
		rot = transformation[2] + animation[2];

		// A negative x scale mirrors the part, so its local rotation is negated to turn the
		// mirrored way.
		if(scale_x < 0f) {
			rot *= -1f;
			
		}

		// Sprite position is the lower-left corner, so subtracting the origin centres the sprite
		// on (x, y).
		setPosition(x - getOriginX(), y - getOriginY());
		setRotation(rot + rotation);
		// A fixed-scale part ignores the parent's scale, including a negative flip.
		if(scale_fixed) {
			setScale(transformation[3], transformation[4]);
		} else {
			setScale(transformation[3] * scale_x, transformation[4] * scale_y);
		}
		
		
		if(interpolate) {
			updateInterpolation(delta);
		}
	}
	
	private void updateInterpolation(float delta) {
		s += INTERPOLATION_SPEED * delta;
		// When the crossfade ends, the new region and its colour mode become the sprite's own
		// state.
		if(s >= 1f) {
			interpolate = false;
			
			color_fixed = new_color_fixed;
			if(color_fixed) {
				setColor(1f, 1f, 1f, preferred_color.a);
			} else {
				setColor(preferred_color.r, preferred_color.g, preferred_color.b, preferred_color.a);
			}
			
			setRegionCentered(new_texture_region, scale);
		}
	}
	
	@Override
	public void draw(Batch sprite_batch) {
		// The old region is drawn with alpha a*(1 - s*s) and the new one with a*s*s; at s = 0.5
		// and a = 1 that gives 0.75 and 0.25. Without blending, the old region stays at alpha 1
		// underneath. The saved colour is restored afterwards.
		if(interpolate && visible) {
	    	color_temp.set(getColor());
	    	float new_a = 1f;
			setRegionCentered(old_texture_region, scale);
			setPosition(x - getOriginX(), y - getOriginY());
			if(interpolation_blending) {
				new_a = color_temp.a * (1f - s * s);
			}
			if(old_color_fixed) {
				setColor(1f, 1f, 1f, new_a);
			} else {
				setColor(preferred_color.r, preferred_color.g, preferred_color.b, new_a);
			}
			super.draw(sprite_batch);
			
			setRegionCentered(new_texture_region, scale);
			setPosition(x - getOriginX(), y - getOriginY());
			new_a = color_temp.a * s * s;
			if(new_color_fixed) {
				setColor(1f, 1f, 1f, new_a);
			} else {
				setColor(preferred_color.r, preferred_color.g, preferred_color.b, new_a);
			}
			super.draw(sprite_batch);
			
			setColor(color_temp);
		} else {
			if(visible) {
				super.draw(sprite_batch);
			}
		}
	}
	
	public void storeAnimation() {
		System.arraycopy(animation, 0, old_animation, 0, animation.length);
	}
	
	public void resetAnimation() {
		animation[0] = animation[1] = animation[2] = 0f;
	}
	
	/**
	 * Forces the crossfade to its end state at once.
	 */
	public void abortInterpolation() {
		if(interpolate) {
			s = 1f;
			updateInterpolation(0f);
		}
	}
	
	/**
	 * Linear blend: s = 0 gives the stored values and s = 1 keeps the current ones.
	 */
	public void fade(float s) {
		for(int i = 0; i < animation.length; i++) {
			animation[i] = old_animation[i] * (1f - s) + animation[i] * s;
		}
	}
	
	/**
	 * A colour-fixed part keeps its current colour and takes only the alpha; the full colour is
	 * still stored for later mode changes.
	 */
	public void setColorCustom(float r, float g, float b, float a) {
		if(color_fixed) {
			Color current_color = getColor();
			setColor(current_color.r, current_color.g, current_color.b, a);
		} else {
			setColor(r, g, b, a);
		}
		preferred_color.set(r, g, b, a);
	}
	
	public void setColorForced(float r, float g, float b, float a) {
		setColor(r, g, b, a);
		preferred_color.set(r, g, b, a);
	}
	
	/**
	 * Starts from the sprite centre relative to its origin, shifted by (dx, dy), then rotates by
	 * the sprite rotation and moves to the placed point (x, y).
	 */
	public Vector2 getAbsolutePosition(float dx, float dy) {
		absolute_position_helper.set(-getOriginX() + getWidth() / 2f + dx, -getOriginY() + getHeight() / 2f + dy);
		absolute_position_helper.rotate(getRotation());
		absolute_position_helper.add(x, y);
		
		return absolute_position_helper;
	}
	
}
