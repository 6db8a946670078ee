/*
 * Base for a figure built from up to 25 AnimatedComponent parts, drawn in array order. Each frame,
 * update lets the subclass write object-level animation values and builds scaled, rotated axis
 * vectors. It then lets the subclass adjust position, places every component, and restores
 * position and rotation so that offsets do not accumulate. startFade snapshots the current
 * animation so that, over 1/FADE_SPEED seconds, updateFade blends from those values into the new
 * animation at both object and component level. The preferred move speed is blended the same way.
 */
package com.pridavo.animatedobject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.pridavo.collision.Body;
import com.pridavo.gfx.Renderable;

public abstract class AnimatedObject implements Renderable {
	
	/**
	 * Capacity of components; once full, addComponent logs and returns null.
	 */
	protected static final int MAX_COMPONENTS = 25;
	protected static final float FADE_SPEED = 3f;
	
	protected AnimatedComponent[] components;
	protected AnimatedComponent body_component;
	/**
	 * The object's x and y axes after scale and rotation, passed to components to place their
	 * offsets.
	 */
	protected Vector2 component_vx;
	protected Vector2 component_vy;
	protected int num_components;
	protected float sprite_scale;
	
	protected Vector2 position;
	protected float rotation;
	protected Vector2 scale;
	protected float preferred_move_speed;

	/**
	 * Object-level animation: x offset, y offset, rotation, scale x, scale y; old_animation is the
	 * snapshot blended from during a fade.
	 */
	protected float[] animation;
	protected float[] old_animation;
	
	protected boolean fade;
	protected float fade_progress;
	protected float animation_speed;
	private float old_preferred_move_speed;
	
	/**
	 * Animation phase for subclasses; startFade resets it to 0 and randomizeAnimationProgress sets
	 * it to a random value up to 1000.
	 */
	protected float progress;
	
	protected Color color;
	
	protected float size;
	
	public AnimatedObject(float size) {
		components = new AnimatedComponent[MAX_COMPONENTS];
		component_vx = new Vector2();
		component_vy = new Vector2();
		
		sprite_scale = 1f;
		
		position = new Vector2();
		scale = new Vector2(1f, 1f);
		
		animation = new float[5];
		old_animation = new float[5];
		
		fade_progress = 1f;
		
		animation_speed = 1f;
		
		color = new Color();
		
		this.size = size;

		// Scale entries start at 1 so that an unanimated object keeps its size.
		old_animation[3] = old_animation[4] = animation[3] = animation[4] = 1f;
	}
	
	protected abstract void updateAnimation(float delta);
	
	protected abstract void applyTransformationToPosition();
	
	protected AnimatedComponent addComponent(TextureRegion texture_region) {
		AnimatedComponent component = null;
		if(num_components >= MAX_COMPONENTS) {
			Gdx.app.log("AnimatedObject", "no components left!");
		} else {
			// Each component takes the sprite_scale current at this call, so set sprite_scale
			// before adding parts.
			component = new AnimatedComponent(texture_region, sprite_scale);
			components[num_components] = component;
			++num_components;
		}
		return component;
	}
	
	/**
	 * If component_first already comes before component_second, the loop stops without change;
	 * otherwise the two slots are swapped so component_first is drawn earlier.
	 */
	protected void setComponentOrder(AnimatedComponent component_first, AnimatedComponent component_second) {
		boolean started = false;
		for(int i = 0; i < num_components; i++) {
			if(components[i] == component_first && !started) {
				break;
			}
			if(components[i] == component_second) {
				components[i] = component_first;
				started = true;
			} else if(components[i] == component_first) {
				components[i] = component_second;
			}
		}
	}
	
	protected void setComponentActive(AnimatedComponent component, boolean active) {
	}
	
	public void placeObjectOnBody(AnimatedObject animated_object, float rotation) {
		// Places the other object on the body part's centre (corner plus origin), turned by this
		// object's rotation and its animated rotation.
		animated_object.setPosition(body_component.getX() + body_component.getOriginX(), body_component.getY() + body_component.getOriginY());
		animated_object.setRotation(this.rotation + animation[2] + rotation);
	}
	
	public void placeObjectOnBodyIncludingScale(AnimatedObject animated_object, float rotation) {
		placeObjectOnBody(animated_object, rotation);
		animated_object.setScale(body_component.getScaleX(), body_component.getScaleY());
	}
	
	public void placeBodyOnBody(Body body) {
		body.setPosition(body_component.getX() + body_component.getOriginX(), body_component.getY() + body_component.getOriginY());
		body.setRotation(rotation + animation[2]);
	}
	
	public void update(float delta) {
		// During a fade, values are reset before the subclass writes, so blending mixes the
		// snapshot with fresh values rather than last frame's blended output.
		if(fade) {
			for(int i = 0; i < num_components; i++) {
				components[i].resetAnimation();
			}
			animation[2] = animation[1] = animation[0] = 0f;
			animation[3] = animation[4] = 1f;
		}
		
		// animation_speed scales only the subclass's animation clock; the fade advances with raw
		// delta.
		updateAnimation(animation_speed * delta);
				
		if(fade) {
			updateFade(delta);
		}
		
		float orig_x = position.x;
		float orig_y = position.y;
		float orig_rotation = rotation;
		// With scale.x = -1 and animation[3] = 1.2, scale_x is -1.2, a mirrored and enlarged
		// figure.
		float scale_x = scale.x * animation[3];
		float scale_y = scale.y * animation[4];
		
		rotation += animation[2];
	
		// Mirrored figures turn the opposite way.
		if(scale_x < 0f) {
			rotation *= -1f;
		}
		
		component_vx.set(scale_x, 0f);
		component_vx.rotate(rotation);
		component_vy.set(0f, scale_y);
		component_vy.rotate(rotation);
		
		// Runs after the axes are built, so any shift it applies to position or rotation reaches
		// the components but is undone below.
		applyTransformationToPosition();

		for(int i = 0; i < num_components; i++) {
			AnimatedComponent component = components[i];
			component.update(delta, position, component_vx, component_vy, rotation, scale_x, scale_y);
		}

		// Restoring the stored values keeps animated offsets from building up from frame to frame.
		position.x = orig_x;
		position.y = orig_y;
		rotation = orig_rotation;
	}
	
	public void draw(SpriteBatch sprite_batch) {
		for(int i = 0; i < num_components; i++) {
			components[i].draw(sprite_batch);
		}
	}
	
	public void draw(SpriteBatch sprite_batch, float alpha) {
		for(int i = 0; i < num_components; i++) {
			components[i].draw(sprite_batch, alpha);
		}
	}
	
	@Override
	public void render(SpriteBatch sprite_batch, float delta) {
		update(delta);
		draw(sprite_batch);
	}
	
	/**
	 * fade_progress rises 3 per second, so a fade lasts a third of a second; it is clamped at 1,
	 * which ends the fade. At 0.5 each value is the mean of the snapshot and the new value.
	 */
	protected void updateFade(float delta) {
		fade_progress += FADE_SPEED * delta;
		if(fade_progress >= 1f) {
			fade = false;
			fade_progress = 1f;
		}
		for(int i = 0; i < animation.length; i++) {
			animation[i] = old_animation[i] * (1f - fade_progress) + animation[i] * fade_progress;
		}
		for(int i = 0; i < num_components; i++) {
			components[i].fade(fade_progress);
		}
	}
	
	protected void startFade() {
		// A fade already in progress is blended at its current progress before the new snapshot is
		// taken.
		if(fade) {
			updateFade(0f);
		}
		// Read before fade_progress is reset, so it captures the in-progress blended speed;
		// dividing by scale.x undoes the factor that getPreferredSpeed applies.
		float current_preferred_move_speed = getPreferredSpeed() / scale.x;
		progress = 0f;
		fade = true;
		fade_progress = 0f;
		old_preferred_move_speed = current_preferred_move_speed;
		for(int i = 0; i < num_components; i++) {
			components[i].storeAnimation();
		}
		// The snapshot must be taken before the reset below, or the fade would start from neutral
		// values.
		System.arraycopy(animation, 0, old_animation, 0, animation.length);
		for(int i = 0; i < num_components; i++) {
			components[i].resetAnimation();
		}
		animation[2] = animation[1] = animation[0] = 0f;
		animation[3] = animation[4] = 1f;
	}
	
	/**
	 * Completes the fade and every component crossfade at once.
	 */
	public void abortFade() {
		if(fade) {
			fade_progress = 1f;
			updateFade(0f);
		}
		for(int i = 0; i < num_components; i++) {
			components[i].abortInterpolation();
		}
	}
	
	/**
	 * Copies only progress and speed state, so both objects advance their blends in step;
	 * animation snapshots are not copied.
	 */
	public void syncFadeWith(AnimatedObject animated_object) {
		fade_progress = animated_object.fade_progress;
		fade = animated_object.fade;
		old_preferred_move_speed = animated_object.old_preferred_move_speed;
	}
	
	public void randomizeAnimationProgress() {
		progress = MathUtils.random(1000f);
	}
	
	public void setPosition(float x, float y) {
		position.set(x, y);
	}
	
	public Vector2 getPosition() {
		return position;
	}
	
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}
	
	public float getRotation() {
		return rotation;
	}
	
	public void setScale(float scale) {
		this.scale.set(scale, scale);
	}
	
	public void setScale(float scale_x, float scale_y) {
		scale.set(scale_x, scale_y);
	}
	
	public float getScaleX() {
		return scale.x;
	}
	
	public float getScaleY() {
		return scale.y;
	}
	
	public float getPreferredSpeed() {
		// At fade_progress 0.25, new speed 4 and old speed 2, this gives 2.5, then multiplies it
		// by scale.x.
		return (preferred_move_speed * fade_progress + old_preferred_move_speed * (1f - fade_progress)) * scale.x;
	}
	
	public float getSize() {
		return size;
	}
	
	/**
	 * Each component applies the colour according to its own fixed-colour mode; the object keeps
	 * the requested colour, and getColor returns that same instance.
	 */
	public void setColor(float r, float g, float b, float a) {
		for(int i = 0; i < num_components; i++) {
			components[i].setColorCustom(r, g, b, a);
		}
		color.set(r, g, b, a);
	}
	
	public void setColor(Color color) {
		setColor(color.r, color.g, color.b, color.a);
	}
	
	public Color getColor() {
		return color;
	}
	
}
