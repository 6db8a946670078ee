/*
 * Builds a snail from atlas regions added back to front (body, two tentacles, two pairs of eye
 * pieces, shell) and animates it by state. setState picks walk, idle or hide and the move speed,
 * and updateAnimation runs the matching routine each frame. Each routine advances the shared
 * progress phase at its own rate and writes sine-based values into the object's and components'
 * animation slots. applyTransformationToPosition shifts position by animation[0] along
 * component_vx and animation[1] along component_vy.
 */
package com.pridavo.animatedobject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;

/**
 * Derived animated model class for top-down world.
 * See AnimatedObject.java.
 */
public class TopSnail extends AnimatedObject {
	private State state;

	public enum State {
		STATE_WALK,
		STATE_IDLE,
		STATE_HIDE,
	}

	// Body components
	private AnimatedComponent body;
	private AnimatedComponent tentaclel;
	private AnimatedComponent tentacler;
	private AnimatedComponent eyel1;
	private AnimatedComponent eyel2;
	private AnimatedComponent eyer1;
	private AnimatedComponent eyer2;
	private AnimatedComponent shell;

	public TopSnail(TextureAtlas texture_atlas, float size) {

		super(size);

		// Pixels of the body region per unit of size; e.g. a 256-pixel-wide region with size 2
		// gives 128.
		sprite_scale = texture_atlas.findRegion("snail_body").getRegionWidth()/size;

		// Components drawn from back to front, let's start with the body.
		body = body_component = addComponent(texture_atlas.findRegion("snail_body"));

		// Feelers
		tentaclel = addComponent(texture_atlas.findRegion("snail_tentacle"));
		// Right-side parts mirror the left ones by negating transformation[1] and [2], so the
		// tentacles splay by +30 and -30.
		tentaclel.transformation[0] = size/2.45f;
		tentaclel.transformation[1] = size/17f;
		tentaclel.transformation[2] = 30.0f;
		tentaclel.setOrigin(0.0f, 0.0f);

		tentacler = addComponent(texture_atlas.findRegion("snail_tentacle"));
		tentacler.transformation[0] = size/2.45f;
		tentacler.transformation[1] = -size/17f;
		tentacler.transformation[2] = -30.0f;
		tentacler.setOrigin(0.0f, 0.0f);

		// Eyes
		eyel1 = addComponent(texture_atlas.findRegion("snail_eye1"));
		eyel1.transformation[0] = size/2.9f;
		eyel1.transformation[1] = size/16f;
		eyel1.scale_fixed = true;
		eyel2 = addComponent(texture_atlas.findRegion("snail_eye2"));
		eyel2.transformation[0] = size/2.8f;
		eyel2.transformation[1] = size/16f;
		eyel2.scale_fixed = true;
		eyer1 = addComponent(texture_atlas.findRegion("snail_eye1"));
		eyer1.transformation[0] = size/2.9f;
		eyer1.transformation[1] = -size/16f;
		eyer1.scale_fixed = true;
		eyer2 = addComponent(texture_atlas.findRegion("snail_eye2"));
		eyer2.transformation[0] = size/2.8f;
		eyer2.transformation[1] = -size/16f;
		eyer2.scale_fixed = true;

		// Shell
		shell = addComponent(texture_atlas.findRegion("snail_shell"));
		shell.transformation[0] = -size/8f;
		shell.transformation[2] = -20.0f;
		shell.scale_fixed = true;

		setState(State.STATE_WALK);
	}

	/**
	 * Fade and phase randomizing happen only on a real state change; repeated calls with the same
	 * state just update animation_speed and the move speed.
	 */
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
				preferred_move_speed = size/2.5f;
				break;
			case STATE_IDLE:
				preferred_move_speed = 0;
				break;
			case STATE_HIDE:
				preferred_move_speed = 0;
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
			case STATE_IDLE:
				idle(delta);
				break;
			case STATE_HIDE:
				hide(delta);
				break;
		}
	}

	/*
		Animation frame definitions
	 */

	// This walk animation can be envisioned as an infinite-symbol
	private void walk(float delta) {
		// One walk cycle spans 2π/4 ≈ 1.57 units of delta; sin drives stretch, wiggle and x deform
		// while cos drives y deform, so the two deforms peak a quarter cycle apart.
		progress += 4*delta;
		float s = MathUtils.sin(progress);
		float c = MathUtils.cos(progress);

		animation[0] = size/50f*s; // stretching
		animation[2] = -s*2; // wiggling back and forth
		animation[3] = 1.0f+0.15f*s; // x deform
		animation[4] = 1.0f+0.15f*c; // y deform
		body.animation[0] = size/60f*c;

		shell.animation[0] = size/25f*s;
		shell.animation[1] = size/40f*s;
		shell.animation[2] = -5*c;

		// Move eyes along
		eyel1.animation[0] = eyel2.animation[0] = eyer1.animation[0] = eyer2.animation[0] = size/40f*s;

		tentaclel.animation[2] = s*20;
		tentacler.animation[2] = -s*20;
	}

	/**
	 * Only the tentacle angles are written here, the left one swaying between 20 and 40 and the
	 * right one mirrored; other slots keep their last values.
	 */
	private void idle(float delta) {
		progress += delta;
		float s = MathUtils.sin(progress);
		tentaclel.animation[2] = 30+s*10;
		tentacler.animation[2] = -30-s*10;
	}

	private void hide(float delta) {
		progress += 2*delta;
		float s = MathUtils.sin(progress);

		// Fixed values give a squashed body, a tilted shell and tentacles turned by ±180; only the
		// eye2 wobble below changes over time.
		animation[3] = 0.7f;
		animation[4] = 1.6f;
		shell.animation[2] = 10;
		tentaclel.animation[2] = 180;
		tentacler.animation[2] = -180;

		// Each eye's sideways offset takes the opposite sign of its transformation[1], so with
		// size 2 it shifts by 0.05 toward the centerline; eye2 pieces also bob by up to size/120.
		eyel1.animation[1] = eyel2.animation[1] = -size/40f;
		eyer1.animation[1] = eyer2.animation[1] = size/40f;
		eyel2.animation[1] += size/120f*s;
		eyer2.animation[1] += size/120f*s;

		eyel1.animation[0] = eyel2.animation[0] = eyer1.animation[0] = eyer2.animation[0] = size/8f;
	}
}
