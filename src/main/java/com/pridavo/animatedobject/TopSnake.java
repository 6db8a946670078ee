/*
 * Builds a snake from six atlas pieces (tail, four segments, head) laid along one axis plus two
 * pairs of eye pieces, animated by its one walk state. walk sends a sine wave down the segments,
 * offsetting and turning each, then places the eyes beside the head using the head's current
 * offset and angle. applyTransformationToPosition shifts position by animation[0] along
 * component_vx and animation[1] along component_vy.
 */
package com.pridavo.animatedobject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Derived animated model class for top-down world.
 * See AnimatedObject.java.
 */
public class TopSnake extends AnimatedObject {
	private State state;

	private static final int NUM_SEGMENTS = 6;
	/**
	 * Scratch vector shared by every snake and overwritten on each walk call.
	 */
	private static Vector2 eye_helper = new Vector2();

	public enum State {
		STATE_WALK,
	}

	// Body components
	private Array<AnimatedComponent> segments = new Array<AnimatedComponent>();
	private float dx;
	private float dy;
	private AnimatedComponent eyel1;
	private AnimatedComponent eyel2;
	private AnimatedComponent eyer1;
	private AnimatedComponent eyer2;
	private AnimatedComponent head;

	public TopSnake(TextureAtlas texture_atlas, float size) {

		super(size);

		// Pixels per unit for one segment, since size spans all six: a 64-pixel region with size 6
		// gives 64.
		sprite_scale = texture_atlas.findRegion("snake_segment").getRegionWidth()/size*NUM_SEGMENTS;

		// Components drawn from back to front, let's start with the body segments
		dx = size/NUM_SEGMENTS*0.7f;
		dy = size/4/NUM_SEGMENTS;
		AnimatedComponent segment;
		for (int i = 0; i < NUM_SEGMENTS; ++i) {
			if (i == 0) {
				segment = addComponent(texture_atlas.findRegion("snake_tail"));
			}
			else if (i == 5) {
				// Index 5 is the last segment only while NUM_SEGMENTS is 6.
				segment = addComponent(texture_atlas.findRegion("snake_head"));
				head = segment;
			}
			else {
				segment = addComponent(texture_atlas.findRegion("snake_segment"));
			}
			// With size 6 (dx 0.7) segments run from -2.1 at the tail to 1.4 at the head.
			segment.transformation[0] = dx*(i-3.0f);
			segments.add(segment);
		}

		// Eyes
		eyel1 = addComponent(texture_atlas.findRegion("snake_eye1"));
		eyel1.transformation[0] = head.transformation[0]-head.getWidth()/24f;
		eyel1.scale_fixed = true;
		eyel2 = addComponent(texture_atlas.findRegion("snake_eye2"));
		eyel2.transformation[0] = head.transformation[0];
		eyel2.scale_fixed = true;
		eyer1 = addComponent(texture_atlas.findRegion("snake_eye1"));
		eyer1.transformation[0] = head.transformation[0]-head.getWidth()/24f;
		eyer1.scale_fixed = true;
		eyer2 = addComponent(texture_atlas.findRegion("snake_eye2"));
		eyer2.transformation[0] = head.transformation[0];
		eyer2.scale_fixed = true;

		setState(State.STATE_WALK);
	}

	public void setState(State state, float animation_speed) {
		if (state != this.state) {
			startFade();
			this.state = state;
			// Randomize animation when state changed
			randomizeAnimationProgress();
		}
		this.animation_speed = animation_speed;

		// Set speed depending on state
		switch (state) {
			case STATE_WALK:
				preferred_move_speed = size/NUM_SEGMENTS;
				break;
		}
	}

	public void setState(State state) {
		setState(state, 1.0f);
	}

	public State getState() {
		return state;
	}

	@Override
	protected void applyTransformationToPosition() {
		// Apply stretching
		position.add(component_vx.x*animation[0], component_vx.y*animation[0]);
		position.add(component_vy.x*animation[1], component_vy.y*animation[1]);
	}

	@Override
	public void updateAnimation(float delta) {
		switch (state) {
			case STATE_WALK:
				walk(delta);
				break;
		}
	}

	/*
		Animation frame definitions
	 */
	private void walk(float delta) {
		progress += delta*3.0f;

		for (int i = 0; i < NUM_SEGMENTS; ++i) {
			// Each segment lags the previous by 1.5 rad, giving a travelling wave; offset peaks at
			// dy (0.25 for size 6) and turn at 40.
			segments.get(i).animation[1] = -MathUtils.sin(progress+i*1.5f)*dy;
			segments.get(i).animation[2] = -MathUtils.cos(progress+i*1.5f)*40f;
		}

		// A third of the head height, rotated by the head's angle in degrees, is added for left
		// eyes and subtracted for right eyes so they flank the head as it turns.
		eye_helper.set(0, head.getHeight()/3f);
		eye_helper.rotate(head.animation[2]);
		eyel1.animation[0] = eyel2.animation[0] = head.animation[0]+eye_helper.x;
		eyel1.animation[1] = eyel2.animation[1] = head.animation[1]+eye_helper.y;
		eyer1.animation[0] = eyer2.animation[0] = head.animation[0]-eye_helper.x;
		eyer1.animation[1] = eyer2.animation[1] = head.animation[1]-eye_helper.y;

		eyel1.animation[2] = eyel2.animation[2] = eyer1.animation[2] = eyer2.animation[2] = head.animation[2];
	}
}
