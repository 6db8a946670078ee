/*
 * Builds a side-view cow out of texture-atlas regions, placed as sub-components at offsets that
 * scale with size, and animates them procedurally for one of several states. The constructor adds
 * every component, records a pixel-to-world scale, and then calls setState. setState swaps the
 * mouth and eyebrow regions, sets a preferred move speed and starts a fade when the state actually
 * changes. Each updateAnimation call dispatches on the current state to a routine that advances
 * the inherited progress phase and writes sine- and cosine-driven offsets into each component's
 * animation array and into the cow's own. applyTransformationToPosition then turns the cow's x and
 * y animation values into movement along the component axes.
 */
package com.pridavo.animatedobject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class SideCow extends AnimatedObject {

	/**
	 * Every value has a branch both in setState and in updateAnimation, so a new value needs a
	 * case in each, or it gets no face, no speed and no motion.
	 */
	public enum State {
		STATE_WALK, STATE_RUN, STATE_JUMP,
		STATE_IDLE, STATE_WAVE, STATE_STUNNED,
		STATE_SCARED, STATE_HAPPY, STATE_INNOCENT, STATE_CELEBRATE, STATE_FLY,
		STATE_HURT
	}

	/**
	 * Stays null until the constructor's setState call, so that first call always counts as a
	 * change and starts a fade.
	 */
	private State state;

	/**
	 * Alternative mouth and eyebrow regions, picked by index in setMouth and setEyebrows; each
	 * setState case chooses one index for each array.
	 */
	private Array<TextureAtlas.AtlasRegion> regions_mouth, regions_eyebrow;

	// Body components
	private AnimatedComponent tail;
	private AnimatedComponent hoof4, hoof3;
	private AnimatedComponent mouth, nose, horns;
	private AnimatedComponent eyebrow1, eyebrow2;
	private AnimatedComponent eyel1, eyel2, eyer1, eyer2;
	private AnimatedComponent ear1, ear2;
	private AnimatedComponent hair;
	private AnimatedComponent hoof1, hoof2;

	// Indices into transformation/animation: 0 = x, 1 = y, 2 = rotation, 3 = scale x, 4 = scale y
	public SideCow(TextureAtlas texture_atlas, float size) {
		super(size);

		// Ratio of the body region's pixel width to the world size, which setMouth and setEyebrows
		// pass on when they swap regions. For example, a 256-pixel-wide body at size 128 gives 2.
		sprite_scale = texture_atlas.findRegion("cow_body").getRegionWidth() / size;

		regions_mouth = texture_atlas.findRegions("cow_mouth");
		regions_eyebrow = texture_atlas.findRegions("cow_eyebrow");

		// Add all body components
		tail = addComponent(texture_atlas.findRegion("cow_tail"));
		// Puts the pivot at the horizontal centre, half the width below the top edge, so the tail
		// rotates about its upper end.
		tail.setOrigin(tail.getWidth() / 2f, tail.getHeight() - tail.getWidth() / 2f);
		tail.transformation[0] = -size * 0.4f;
		tail.transformation[1] = -size * 0.1f;
		tail.color_fixed = true;

		hoof4 = addComponent(texture_atlas.findRegion("cow_hoof"));
		// Offsets are written as the head x of 0.15*size plus a relative step. Here the step
		// cancels, so x is 0. With size 100, hoof3 sits at -25 and hoof1 at 30.
		hoof4.transformation[0] = 0.15f * size - 0.15f * size;
		hoof4.transformation[1] = -0.46f * size;
		hoof4.color_fixed = true;

		// The inherited body component is added after tail and hoof4 and before every other part,
		// which places those two ahead of the body in the component sequence.
		body_component = addComponent(texture_atlas.findRegion("cow_body"));

		hoof3 = addComponent(texture_atlas.findRegion("cow_hoof"));
		hoof3.transformation[0] = 0.15f * size - 0.4f * size;
		hoof3.transformation[1] = -0.46f * size;
		hoof3.color_fixed = true;

		mouth = addComponent(texture_atlas.findRegion("cow_mouth"));
		mouth.transformation[0] = 0.15f * size;
		mouth.transformation[1] = -0.3f * size;
		mouth.color_fixed = true;

		nose = addComponent(texture_atlas.findRegion("cow_nose"));
		nose.transformation[0] = 0.15f * size;
		nose.transformation[1] = -0.12f * size;
		nose.color_fixed = true;

		horns = addComponent(texture_atlas.findRegion("cow_horns"));
		horns.transformation[0] = 0.15f * size;
		horns.transformation[1] = 0.4f * size;
		horns.color_fixed = true;

		eyebrow1 = addComponent(texture_atlas.findRegion("cow_eyebrow"));
		eyebrow1.transformation[0] = 0.15f * size - 0.1f * size;
		eyebrow1.transformation[1] = 0.26f * size;
		eyebrow1.color_fixed = true;

		eyebrow2 = addComponent(texture_atlas.findRegion("cow_eyebrow"));
		eyebrow2.transformation[0] = 0.15f * size + 0.1f * size;
		eyebrow2.transformation[1] = 0.26f * size;
		// A horizontal scale of -1 mirrors the second eyebrow. setEyebrows gives both eyebrows the
		// same region, so they always show as a mirrored pair.
		eyebrow2.transformation[3] = -1;
		eyebrow2.color_fixed = true;

		eyel1 = addComponent(texture_atlas.findRegion("cow_eye1"));
		eyel1.transformation[0] = 0.15f * size - 0.1f * size;
		eyel1.transformation[1] = 0.12f * size;
		eyel1.color_fixed = true;

		eyel2 = addComponent(texture_atlas.findRegion("cow_eye2"));
		eyel2.transformation[0] = 0.15f * size - 0.1f * size;
		eyel2.transformation[1] = 0.10f * size;
		eyel2.color_fixed = true;

		eyer1 = addComponent(texture_atlas.findRegion("cow_eye1"));
		eyer1.transformation[0] = 0.15f * size + 0.1f * size;
		eyer1.transformation[1] = 0.12f * size;
		eyer1.color_fixed = true;

		eyer2 = addComponent(texture_atlas.findRegion("cow_eye2"));
		eyer2.transformation[0] = 0.15f * size + 0.1f * size;
		eyer2.transformation[1] = 0.10f * size;
		eyer2.color_fixed = true;

		ear1 = addComponent(texture_atlas.findRegion("cow_ear1"));
		// Each ear pivots half its height in from the end that faces the head centre: the right
		// end for ear1, which sits left of 0.15*size, and the left end for ear2. Their resting
		// angles are 20 and -20 degrees.
		ear1.setOrigin(ear1.getWidth() - ear1.getHeight() / 2f, ear1.getHeight() / 2f);
		ear1.transformation[0] = 0.15f * size - 0.25f * size;
		ear1.transformation[1] = 0.10f * size;
		ear1.transformation[2] = 20;

		ear2 = addComponent(texture_atlas.findRegion("cow_ear2"));
		ear2.setOrigin(ear2.getHeight() / 2f, ear2.getHeight() / 2f);
		ear2.transformation[0] = 0.15f * size + 0.25f * size;
		ear2.transformation[1] = 0.10f * size;
		ear2.transformation[2] = -20;

		hair = addComponent(texture_atlas.findRegion("cow_hair"));
		hair.setOrigin(hair.getWidth() / 2f, 0);
		hair.transformation[0] = 0.15f * size;
		hair.transformation[1] = 0.35f * size;
		hair.color_fixed = true;

		hoof1 = addComponent(texture_atlas.findRegion("cow_hoof"));
		hoof1.transformation[0] = 0.15f * size + 0.15f * size;
		hoof1.transformation[1] = -0.46f * size;
		hoof1.color_fixed = true;

		hoof2 = addComponent(texture_atlas.findRegion("cow_hoof"));
		hoof2.transformation[0] = 0.15f * size - 0.15f * size;
		hoof2.transformation[1] = -0.46f * size;
		hoof2.color_fixed = true;

		// This must come after every addComponent call, because setState calls setMouth and
		// setEyebrows, which use the mouth and eyebrow components and the region arrays.
		setState(State.STATE_WALK);
	}

	public void setState(State state, float animation_speed) {
		// Asking for the current state again starts no fade, but it still stores the new speed and
		// reapplies the face regions.
		if (state != this.state) startFade();
		this.state = state;
		this.animation_speed = animation_speed;

		switch (state) {
			case STATE_WALK:
				setMouth(1);
				setEyebrows(2);
				// Move speeds are multiples of size. At size 100, walk gives 30 and run gives 175.
				// Jump sets 100 here, but jump() rewrites the value on every frame.
				preferred_move_speed = size * 0.3f;
				break;
			case STATE_RUN:
				setMouth(0);
				setEyebrows(1);
				preferred_move_speed = size * 1.75f;
				break;
			case STATE_JUMP:
				setMouth(1);
				setEyebrows(2);
				preferred_move_speed = size;
				break;
			case STATE_IDLE:
				setMouth(5);
				setEyebrows(2);
				preferred_move_speed = 0;
				break;
			case STATE_WAVE:
				setMouth(4);
				setEyebrows(4);
				preferred_move_speed = 0;
				break;
			case STATE_STUNNED:
				setMouth(3);
				setEyebrows(0);
				preferred_move_speed = 0;
				break;
			case STATE_SCARED:
				// An index past the end of the mouth regions is clamped by setMouth, so a smaller
				// atlas shows its last mouth instead.
				setMouth(8);
				setEyebrows(0);
				preferred_move_speed = 0;
				break;
			case STATE_HAPPY:
				setMouth(4);
				setEyebrows(3);
				preferred_move_speed = 0;
				break;
			case STATE_INNOCENT:
				setMouth(7);
				setEyebrows(3);
				preferred_move_speed = 0;
				break;
			case STATE_CELEBRATE:
				setMouth(7);
				setEyebrows(3);
				preferred_move_speed = 0;
				break;
			case STATE_FLY:
				setMouth(6);
				setEyebrows(4);
				preferred_move_speed = 0;
				break;
			case STATE_HURT:
				setMouth(2);
				setEyebrows(0);
				preferred_move_speed = 0;
				break;
		}
	}

	/**
	 * Uses an animation speed of 1.
	 */
	public void setState(State state) {
		setState(state, 1f);
	}

	public State getState() {
		return state;
	}

	@Override
	protected void applyTransformationToPosition() {
		// Moves the position along the component x axis by the cow's horizontal animation offset.
		position.add(component_vx.x * animation[0], component_vx.y * animation[0]);
		// Subtracts half of the height lost to vertical scaling from the vertical offset. For
		// example, size 100 with animation[4] = 0.9 gives (100 - 90) / 2 = 5, so the cow drops by
		// 5.
		float y = animation[1] - (size - size * animation[4]) / 2f;
		position.add(component_vy.x * y, component_vy.y * y);
	}

	private void setMouth(int idx) {
		// The index is clamped to the last region, for example 8 becomes 5 when six regions exist.
		// The atlas must therefore supply at least one region for each name, or the get call has
		// no valid index.
		idx = Math.min(idx, regions_mouth.size - 1);
		mouth.setRegionCenteredWithInterpolation(regions_mouth.get(idx), sprite_scale);
	}

	private void setEyebrows(int idx) {
		idx = Math.min(idx, regions_eyebrow.size - 1);
		// Both eyebrows receive the same region; eyebrow2's mirroring comes from its scale of -1.
		eyebrow1.setRegionCenteredWithInterpolation(regions_eyebrow.get(idx), sprite_scale);
		eyebrow2.setRegionCenteredWithInterpolation(regions_eyebrow.get(idx), sprite_scale);
	}

	@Override
	public void updateAnimation(float delta) {
		// Runs once per update call. Each branch advances progress by its own rate times delta, so
		// the state alone sets the speed of the motion.
		switch (state) {
			case STATE_WALK:
				walk(delta);
				break;
			case STATE_RUN:
				run(delta);
				break;
			case STATE_JUMP:
				jump(delta);
				break;
			case STATE_IDLE:
				idle(delta);
				break;
			case STATE_WAVE:
				wave(delta);
				break;
			case STATE_STUNNED:
				stunned(delta);
				break;
			case STATE_SCARED:
				scared(delta);
				break;
			case STATE_HAPPY:
				happy(delta);
				break;
			case STATE_INNOCENT:
				innocent(delta);
				break;
			case STATE_CELEBRATE:
				celebrate(delta);
				break;
			case STATE_FLY:
				fly(delta);
				break;
			case STATE_HURT:
				hurt(delta);
				break;
		}
	}

	private void walk(float delta) {
		// progress is a phase in radians, advanced here at 5 radians per second of delta, so a
		// full stride takes about 1.26 seconds.
		progress += 5 * delta;
		float hoof_move = size / 20;

		float s = MathUtils.sin(progress);
		float c = MathUtils.cos(progress);
		hoof1.animation[0] = s * hoof_move;
		// Clamping the cosine at zero lifts a hoof only during half of each cycle, and it rests on
		// the ground for the other half. With size 100, hoof_move is 5, so at phase 0 hoof1 is 10
		// up and hoof2 is down.
		hoof1.animation[1] = Math.max(0, c) * hoof_move * 2f;
		hoof2.animation[0] = -s * hoof_move;
		hoof2.animation[1] = Math.max(0, -c) * hoof_move * 2f;

		// The rear pair runs one radian behind the front pair. Within each pair, the two hooves
		// move in opposite phase.
		s = MathUtils.sin(progress + 1);
		c = MathUtils.cos(progress + 1);
		hoof3.animation[0] = s * hoof_move;
		hoof3.animation[1] = Math.max(0, c) * hoof_move * 2f;
		hoof4.animation[0] = -s * hoof_move;
		hoof4.animation[1] = Math.max(0, -c) * hoof_move * 2f;

		animation[0] = 2f * s * (size / 200);
		animation[1] = size / 150 * c;
		animation[2] = 2.5f * c;

		hair.animation[2] = -6f * s;
		ear1.animation[2] = 12 * c;
		ear2.animation[2] = -c * 12;
		tail.animation[2] = 10 * c;

		mouth.animation[1] = size / 100 * c;
		nose.animation[1] = size / 100 * c;

		eyel2.animation[0] = size / 50;
		eyer2.animation[0] = size / 50;

		// Vertical scale breathes between 0.965 and 1.035 in step with the stride.
		animation[4] = 1 + 0.035f * c;
	}

	private void run(float delta) {
		// At 7.5 radians per second, one gallop cycle takes about 0.84 seconds.
		progress += 7.5f * delta;

		float hoof_move = size / 13;
		float s = MathUtils.sin(progress);
		float c = MathUtils.cos(progress);

		float r = c * 10;
		hoof1.animation[0] = (0.25f + s) * hoof_move;
		hoof1.animation[1] = Math.max(0, c) * hoof_move * 2f;
		// With r = 10 (c = 1) this gives 4*10 - 10 = 30 degrees. With r = -10 it gives 0 + 10 = 10
		// degrees, so the front hooves tip forward much further on one half of the cycle.
		hoof1.animation[2] = Math.max(0, r) * 4f - r;
		hoof2.animation[0] = (0.25f + s) * hoof_move;
		hoof2.animation[1] = Math.max(0, c) * hoof_move * 2.5f;
		hoof2.animation[2] = Math.max(0, r) * 4f - r;
		hoof3.animation[0] = -c * hoof_move;
		hoof3.animation[1] = Math.max(-0.5f, s) * hoof_move * 1.5f;
		// Tips the opposite way: -20 - 10 = -30 at r = 10, and 10 at r = -10.
		hoof3.animation[2] = -Math.max(0, r) * 2f - r;
		hoof4.animation[0] = -c * hoof_move;
		hoof4.animation[1] = Math.max(-0.5f, s) * hoof_move * 1.5f;
		hoof4.animation[2] = -Math.max(0, r) * 2f - r;

		animation[0] = size / 7.5f * s;
		// Lift ranges from 0 at c = -1 to 3.5*size/8 at c = 1, which is 43.75 at size 100.
		animation[1] = 1.75f * (1 + c) * (size / 8f);
		animation[2] = r;
		// Horizontal stretch never drops below 1, while vertical scale swings between 0.9 and 1.1.
		animation[3] = Math.max(1f, 1f + 0.1f * c);
		animation[4] = 1 - 0.1f * c;

		hair.animation[1] = size / 75 * s;
		hair.animation[2] = -s * 20;
		ear1.animation[2] = 20 * c;
		ear2.animation[2] = -c * 20;
		tail.animation[2] = -25 - 30 * c;

		eyebrow1.animation[1] = size / 75 * c;
		eyebrow2.animation[1] = size / 75 * c;
		mouth.animation[1] = size / 75 * c;
		nose.animation[1] = size / 50 * c;

		eyel2.animation[0] = size / 50;
		eyel2.animation[1] = size / 75 * c;
		eyer2.animation[0] = size / 50;
		eyer2.animation[1] = size / 75 * c;
	}

	private void jump(float delta) {
		progress += 4.5f * delta;

		float s = MathUtils.sin(progress);
		float c = MathUtils.sin(progress);
		// arch holds the positive half of the sine and fold the size of the negative half, so at
		// any phase one of them is zero: the airborne half versus the crouch.
		float arch = Math.max(0, s);
		float fold = -Math.min(0, s);
		// Overrides the speed set in setState, so the cow moves forward only while airborne,
		// reaching size at the peak.
		preferred_move_speed = size * arch;

		// Peak height is half of size, for example 50 at size 100.
		animation[1] = size / 2 * arch;
		animation[2] = -arch * 10f + 2.5f * fold;
		// Squashes only while crouching, down to 0.85 at s = -1, and never stretches above 1.
		animation[4] = 1 + Math.min(0, 0.15f * s);

		hoof1.animation[0] = -arch * (size / 15) - (size / 35) * fold;
		hoof1.animation[1] = -fold * (size / 35);
		hoof1.animation[2] = -arch * 20;
		hoof2.animation[0] = -fold * (size / 30) + (size / 25) * arch;
		hoof2.animation[2] = -arch * 15;
		hoof3.animation[0] = -fold * (size / 35) + (size / 15) * arch;
		hoof3.animation[1] = (size / 35) * fold;
		hoof3.animation[2] = 20 * arch;

		ear1.animation[2] = 25 * s;
		ear2.animation[2] = -s * 25;
		tail.animation[2] = -15f + 20 * s;

		eyebrow1.animation[1] = size / 40 * arch;
		eyebrow2.animation[1] = size / 40 * arch;

		nose.animation[1] = -s * (size / 50);
		mouth.animation[1] = -s * (size / 50);
		hair.animation[1] = size / 30 * arch;
		hair.animation[2] = 30f * c;
	}

	private void idle(float delta) {
		progress += 4.5f * delta;

		float s = MathUtils.sin(progress);
		float c = MathUtils.cos(progress);
		// Envelope for a scratching motion. It is positive only while sin(progress/3) is positive,
		// so at 4.5 radians per second the cow scratches for about 2.1 seconds out of every 4.2.
		float scratch = Math.max(0, MathUtils.sin(progress / 3f));
		// Oscillates three times faster than progress and is scaled by the envelope, so it fades
		// to zero whenever the scratch is not active.
		float scratchs = scratch * MathUtils.sin((progress) * 3f);
		float scratchc = scratch * MathUtils.cos((progress) * 3f);

		hair.animation[1] = -c * (size / 120);
		hair.animation[2] = 4f * scratchs;

		horns.animation[1] = -c * (size / 150);

		hoof2.animation[0] = size / 35 * scratchs;
		hoof2.animation[1] = Math.max(0, scratchc) * (size / 25);
		// hoof2 tilts by up to 30 degrees at the height of a scratch.
		hoof2.animation[2] = -scratch * 30;

		eyel1.animation[1] = -c * (size / 175);
		eyel2.animation[1] = -c * (size / 100) - (size / 100) * scratch;
		eyer1.animation[1] = -c * (size / 175);
		eyer2.animation[1] = -c * (size / 100) - (size / 100) * scratch;

		ear1.animation[1] = -c * (size / 100);
		ear1.animation[2] = -c * 5 - scratchc * 5;
		ear2.animation[1] = -c * (size / 100);
		ear2.animation[2] = c * 5 + scratchc * 5;

		nose.animation[0] = -s * (size / 250);
		nose.animation[1] = -c * (size / 200) + (size / 150) * scratchc;

		mouth.animation[0] = size / 65 * s;
		// (c - 1) keeps the breathing offset at or below 0 before the scratch term is added.
		mouth.animation[1] = (c - 1) * (size / 150) + (size / 150) * scratchc;
		mouth.animation[2] = 6f * s;

		animation[2] = 0.5f * scratchc;
		// Vertical scale breathes by ±0.005 and sinks by up to 0.03 while scratching.
		animation[4] = 1 + 0.005f * c - 0.03f * scratch;

		// The tail swings on the slower progress/3 phase, with a small scratch flick added.
		s = MathUtils.sin(progress / 3f);
		tail.animation[2] = -s * 10 - 2f * scratchs;

		s = MathUtils.sin(progress / 8f);
	}

	private void wave(float delta) {
		progress += 3 * delta;

		// raise comes out as 1, so every raise term gives its full offset.
		float raise = Math.max(0, 1);
		// The wave runs at progress*5, so 15 radians per second, about 2.4 waves per second.
		float wave = raise * MathUtils.sin(progress * 5);

		animation[2] = -wave * 0.5f;
		animation[4] = 1 + 0.01f * wave;

		hoof1.animation[0] = -raise * (size / 25);
		hoof2.animation[0] = -wave * (size / 40) - (size / 40) * raise;
		// At size 100 the waving hoof holds between 15 and 25 above its rest.
		hoof2.animation[1] = size / 5 * raise + size / 20 * wave;
		hoof2.animation[2] = wave * raise * 15;
		hoof3.animation[0] = size / 25 * raise;

		mouth.animation[1] = size / 100 * wave;
		nose.animation[1] = size / 100 * wave;

		eyel1.animation[1] = size / 150 * wave;
		eyel2.animation[1] = size / 150 * wave;
		eyebrow1.animation[1] = size / 200 * wave;
		eyer1.animation[1] = size / 150 * wave;
		eyer2.animation[1] = size / 150 * wave;
		eyebrow2.animation[1] = size / 200 * wave;

		hair.animation[2] = wave * 5;
		ear1.animation[2] = wave * 5;
		ear2.animation[2] = -wave * 5;
	}

	private void stunned(float delta) {
		progress += 3 * delta;

		// Half-rate phase at 3 radians per second gives a slow sway of about 4.2 seconds per
		// cycle, tilting up to ±7.5 degrees.
		float s = MathUtils.sin(progress / 2);
		float rotation = s * 7.5f;

		animation[0] = -s * (size / 20);
		animation[2] = rotation;

		hoof1.animation[1] = -s * (size / 35);
		// Each hoof gets the opposite of the body's tilt angle.
		hoof1.animation[2] = -rotation;
		hoof2.animation[2] = -rotation;
		hoof3.animation[1] = (size / 35) * s;
		hoof3.animation[2] = -rotation;
		hoof4.animation[2] = -rotation;

		ear1.animation[0] = size / 50;
		ear1.animation[1] = -size / 30;
		ear1.animation[2] = 10f * s + 30;
		ear2.animation[0] = -size / 50;
		ear2.animation[1] = -size / 30;
		ear2.animation[2] = -30f + -s * 10f;

		eyel2.animation[0] = -s * (size / 40);
		eyel2.animation[1] = size / 25;
		eyer2.animation[0] = -s *(size / 40);
		eyer2.animation[1] = size / 25;

		nose.animation[1] = -size / 40;

		// Holds the mouth size/20 lower, with a small wobble on its own faster phase.
		mouth.animation[1] = -MathUtils.sin(progress * 1.5f) * (size / 150) - size / 20;
		mouth.animation[2] = 1.5f * rotation;

		hair.animation[2] = -rotation * 2f;
		tail.animation[2] = rotation * 2f;
	}

	private void scared(float delta) {
		// At 60 radians per second the shake repeats about 9.5 times per second.
		progress += 60f * delta;

		float s = MathUtils.sin(progress);
		float c = MathUtils.cos(progress);

		animation[0] = size / 90 * s;
		animation[1] = size / 115 * c;
		animation[4] = 0.95f;

		// Each hoof gets the body's vertical shake offset with the opposite sign.
		hoof1.animation[1] = -animation[1];
		hoof2.animation[1] = -animation[1];
		hoof3.animation[1] = -animation[1];
		hoof4.animation[1] = -animation[1];

		// The ears take the same opposite shake offset, plus a fixed drop of size/30.
		ear1.animation[1] = -animation[1] - size / 30;
		ear1.animation[2] = 7f *c +20;
		ear2.animation[1] = -animation[1] - size / 30;
		ear2.animation[2] = -c * 7f - 20;

		mouth.animation[0] = size / 200 * s;
		mouth.animation[1] = -size / 20;
		nose.animation[0] = size / 200 * s;
		nose.animation[1] = -size / 50;
		eyel1.animation[1] = -size / 50;
		eyebrow1.animation[1] = -size / 65;
		eyebrow1.animation[2] = 15;
		eyer1.animation[1] = -size / 50;
		eyebrow2.animation[1] = -size / 65;
		eyebrow2.animation[2] = -15;
		horns.animation[1] = -size / 50;

		hair.animation[2] = 10f * c;
		tail.animation[2] = 2f * s;

		hoof1.animation[0] = -size / 30;
		hoof2.animation[0] = size / 30;
		hoof3.animation[0] = size / 30;
	}

	private void happy(float delta) {
		progress += 8f * delta;

		float s = MathUtils.sin(progress);
		float c = MathUtils.cos(progress);

		animation[2] = 1.5f * s;

		hoof1.animation[1] = Math.max(0, s) * (size / 25);
		hoof2.animation[1] = Math.max(0, -s) * (size / 25);
		hoof3.animation[1] = Math.max(0, -c) * (size / 25);
		hoof4.animation[1] = Math.max(0, c) * (size / 25);

		hair.animation[2] = -s * 10f;
		tail.animation[2] = -c * 15f;

		s = MathUtils.sin(progress/2);
		// Squaring |sin(progress/2)| gives a smooth hop value from 0 to 1 that repeats every 2π of
		// progress, about 0.79 seconds at 8 radians per second.
		float raise = Math.abs(MathUtils.sin(progress/2));
		raise *= raise;

		animation[0] = (size/60) * raise;
		animation[1] = (size/12.5f) * raise;
		animation[3] = 1 - 0.025f * raise;
		animation[4] = 1 + 0.015f * raise;

		hoof1.animation[0] = -raise * (size / 40);
		// These subtractions rely on the hoof y values being freshly assigned above in the same
		// call. If those assignments are removed or moved after this line, the offsets build up
		// from frame to frame.
		hoof1.animation[1] -= size / 20 * raise;
		hoof1.animation[2] = 5f * raise;
		hoof2.animation[0] = (size / 60) * raise;
		hoof2.animation[1] -= size / 20 * raise;
		hoof2.animation[2] = 5f * raise;

		hoof3.animation[0] = (size/35) * raise;
		hoof3.animation[1] -= size/17.5f * raise;
		hoof3.animation[2] = 5f * raise;
		hoof4.animation[0] = (size/35) * raise;
		hoof4.animation[1] -= size/17.5f * raise;
		hoof4.animation[2] = -raise * 5f;

		ear1.animation[2] = raise * 25;
		ear2.animation[2] = -raise * 25;

		nose.animation[1] = size / 50 * raise;
		mouth.animation[1] = size / 35 * raise;
		eyebrow1.animation[1] = size / 40 * raise;
		eyebrow2.animation[1] = size / 40 * raise;
	}

	private void innocent(float delta) {
		progress += 4.5f * delta;

		float s = MathUtils.sin(progress / 2);
		// Sways up to ±3 degrees at 2.25 radians per second.
		float rotation = s * 3f;

		animation[0] = -s * (size / 40);
		animation[2] = rotation;

		hoof1.animation[1] = -s * (size / 45);
		hoof1.animation[2] = -rotation;
		hoof2.animation[2] = -rotation;
		hoof3.animation[1] = (size / 45) * s;
		hoof3.animation[2] = -rotation;
		hoof4.animation[2] = -rotation;

		eyel2.animation[0] = -s * (size / 40);
		eyel2.animation[1] = size / 25;
		eyer2.animation[0] = -s * (size / 40);
		eyer2.animation[1] = size / 25;

		// The second half switches to a full-rate phase for a vertical scale between 0.97 and 1.03
		// and for an eyebrow lift that happens only while s is positive.
		s = MathUtils.sin(progress);
		animation[4] = 1 + 0.03f * s;

		eyebrow1.animation[1] = Math.max(0, s) * (size / 75);
		eyebrow2.animation[1] = Math.max(0, s) * (size / 75);

		ear1.animation[0] = size / 50;
		ear1.animation[1] = -size / 30;
		ear1.animation[2] = 10f * s;
		ear2.animation[0] = -size / 50;
		ear2.animation[1] = -size / 30;
		ear2.animation[2] = -s * 10f;

		nose.animation[1] = -size / 40;

		hair.animation[2] = -rotation * 4f;
		tail.animation[2] = 4f * rotation;
	}

	private void celebrate(float delta) {
		progress += 6f * delta;

		float s = MathUtils.sin(progress);
		float c = MathUtils.sin(progress);
		// Same arch and fold split as jump, but move speed is left unchanged. Tilt is smaller (-2
		// per unit of arch), hoof4 moves too, and the eyebrows and mouth lift higher at the peak.
		float arch = Math.max(0, s);
		float fold = -Math.min(0, s);

		animation[1] = size / 2 * arch;
		animation[2] = -arch * 2f + 2.5f * fold;
		// As in jump, vertical scale only squashes, reaching 0.85 at the bottom of the crouch.
		animation[4] = 1 + Math.min(0, 0.15f * s);

		hoof1.animation[0] = -arch * (size / 15) - (size / 35) * fold;
		hoof1.animation[1] = -fold * (size / 35);
		hoof1.animation[2] = -arch * 20;
		hoof2.animation[0] = -fold * (size / 30) + (size / 25) * arch;
		hoof2.animation[2] = -arch * 15;
		hoof3.animation[0] = -fold * (size / 35) + (size / 15) * arch;
		hoof3.animation[1] = (size / 35) * fold;
		hoof3.animation[2] = 20 * arch;
		hoof4.animation[1] = size / 25 * arch;
		hoof4.animation[2] = 15 * arch;

		ear1.animation[2] = 25 * s;
		ear2.animation[2] = -s * 25;
		tail.animation[2] = -15f + 20 * s;

		eyebrow1.animation[1] = size / 20 * arch;
		eyebrow2.animation[1] = size / 20 * arch;

		nose.animation[1] = -s * (size / 50);
		mouth.animation[1] = -s * (size / 50) + size / 30 * arch;
		hair.animation[1] = size / 30 * arch;
		hair.animation[2] = 30f * c;
	}

	private void fly(float delta) {
		progress += 6f * delta;

		float s = MathUtils.sin(progress);

		// Each hoof below uses its own frequency multiplier and phase shift, so the four drift out
		// of step rather than together.
		hoof1.animation[0] = -(size/35) * (1 - s * 0.2f);
		hoof1.animation[1] = (size/10) * (0.9f - s * 0.2f);
		hoof1.animation[2] = 15 - 6f * s;

		s = MathUtils.sin(progress * 1.3f + 1);
		hoof2.animation[0] = (size/35) * (1 - s * 0.2f);
		hoof2.animation[1] = (size/25) * (0.9f - s * 0.2f);
		hoof2.animation[2] = 3f * s;

		s = MathUtils.sin(progress * 1.2f + 2.5f);
		hoof3.animation[0] = (size/35) * (1 - s * 0.2f);
		hoof3.animation[1] = (size/10) * (0.9f - s * 0.2f);
		hoof3.animation[2] = - 15 - 6f * s;

		s = MathUtils.sin(progress * 1.1f + 2.7f);
		hoof4.animation[0] = (size/35) * (1 - s * 0.2f);
		// hoof4's vertical term swings with half the amplitude (0.1) of the others.
		hoof4.animation[1] = (size/25) * (0.9f - 0.1f * s);
		hoof4.animation[2] = 6f * s;

		s = MathUtils.sin(progress * 1.25f);
		ear1.animation[2] = 5 + 8f * s;
		ear2.animation[2] = -5 - 8f * s;

		// This phase drives the tail, the hair, the flap factor and the vertical scale together.
		s = MathUtils.sin(progress * 1.5f);
		tail.animation[2] = -25 + 8f * s;
		hair.animation[2] = 30 + 5f * s;

		// flap ranges from 0.8 to 1.2 and scales how far the face parts are lifted.
		float flap = (1 - s * 0.2f);
		eyebrow1.animation[1] = (size/60) * flap;
		eyebrow2.animation[1] = (size/60) * flap;
		horns.animation[1] = (size/40) * flap;
		nose.animation[1] = (size/30) * flap;
		mouth.animation[1] = (size/20) * flap;

		animation[4] = 1 - 0.005f * s;
	}

	private void hurt(float delta) {
		// Trembles at 60 radians per second like scared, but also shrinks the cow to 0.95 on both
		// axes.
		progress += delta * 60f;
		float s = MathUtils.sin(progress);
		float c = MathUtils.cos(progress);

		animation[0] = size / 160 * s;
		animation[1] = size / 200 * c;
		animation[3] = 0.95f;
		animation[4] = 0.95f;

		tail.animation[2] = 2f + c * 5f;
		hair.animation[2] = c * 5f;

		// Ears are held near -40 and 40 degrees, with a ±5 degree tremble.
		ear1.animation[2] = -40 + s * 5f;
		ear2.animation[2] = 40 - s * 5f;

		eyebrow1.animation[1] = -size / 60;
		eyebrow2.animation[1] = -size / 60;
		eyel1.animation[1] = -size / 60;
		eyel2.animation[1] = -size / 60;
		eyer1.animation[1] = -size / 60;
		eyer2.animation[1] = -size / 60;

		nose.animation[1] = -size / 45;
		mouth.animation[1] = -size / 50;
		horns.animation[1] = -size / 45;

		// All hooves lift by size/20 and hold fixed angles, so in this state only the body, tail,
		// hair and ears keep moving.
		hoof1.animation[1] = size / 20;
		hoof1.animation[2] = -20;
		hoof2.animation[1] = size / 20;
		hoof2.animation[2] = 25;
		hoof3.animation[1] = size / 20;
		hoof3.animation[2] = 20;
		hoof4.animation[1] = size / 20;
		hoof4.animation[2] = 20;
	}

}
