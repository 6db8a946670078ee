/*
 * Builds a four-legged creature, seen from above, out of atlas regions named by a prefix, and
 * animates it from a single phase value, progress. setState picks one of seven states. It starts a
 * fade on a real change, shows or hides the tongue, picks an eyebrow region and sets a preferred
 * move speed. Each frame, updateAnimation dispatches to the matching per-state method, which
 * advances progress at its own rate and writes offsets into the animation arrays of the object and
 * its parts. Subclasses place the parts and must record the base positions of the inner eye parts
 * that setEyeRotation offsets from.
 */
package com.pridavo.animatedobject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class TopQuadruped extends AnimatedObject {
	public enum State {
		STATE_WALK, STATE_RUN, STATE_IDLE, STATE_FIRE, STATE_SCARED, STATE_AIM, STATE_STUNNED
	}

	/**
	 * Set to STATE_WALK at the end of the constructor and read by updateAnimation every frame to
	 * choose the per-state method.
	 */
	protected State state;
	protected AnimatedComponent hoof1, hoof2, hoof3, hoof4;
	protected AnimatedComponent tongue;
	protected AnimatedComponent nose, body;
	protected AnimatedComponent tail;
	protected AnimatedComponent eyel1, eyel2, eyer1, eyer2;
	/**
	 * All regions named prefix_eyebrow, in index order; setEyebrows picks one by position in this
	 * array.
	 */
	protected Array<TextureAtlas.AtlasRegion> regions_eyebrow;
	protected AnimatedComponent eyebrow1, eyebrow2;
	protected AnimatedComponent ear1, ear2;
	protected AnimatedComponent hair;
	protected AnimatedComponent horns;

	/**
	 * Base positions of the two inner eye parts, written by a subclass constructor. setEyeRotation
	 * adds its offsets to these rather than to the current transformation, so repeated calls do
	 * not accumulate.
	 */
	protected float eyel2_orig_x_transformation;
	protected float eyel2_orig_y_transformation;
	protected float eyer2_orig_x_transformation;
	protected float eyer2_orig_y_transformation;

	protected TopQuadruped(TextureAtlas texture_atlas, float size, String prefix) {
		super(size);
		// Body region width in pixels per unit of size: a 200-pixel-wide body with size 50 gives
		// 4.
		sprite_scale = texture_atlas.findRegion(prefix + "_body").getRegionWidth() / size;

		regions_eyebrow = texture_atlas.findRegions(prefix + "_eyebrow");

		// All four hooves share one region, the two eye1 and the two eye2 components share theirs,
		// and both eyebrows start on the index-0 eyebrow region.
		hoof1 = addComponent(texture_atlas.findRegion(prefix + "_hoof"));
		hoof2 = addComponent(texture_atlas.findRegion(prefix + "_hoof"));
		hoof3 = addComponent(texture_atlas.findRegion(prefix + "_hoof"));
		hoof4 = addComponent(texture_atlas.findRegion(prefix + "_hoof"));
		tongue = addComponent(texture_atlas.findRegion(prefix + "_tongue"));
		tongue.visible = false;
		nose = addComponent(texture_atlas.findRegion(prefix + "_nose"));
		body = body_component = addComponent(texture_atlas.findRegion(prefix + "_body"));
		body.interpolation_blending = false;
		tail = addComponent(texture_atlas.findRegion(prefix + "_tail"));
		eyel1 = addComponent(texture_atlas.findRegion(prefix + "_eye1"));
		eyel2 = addComponent(texture_atlas.findRegion(prefix + "_eye2"));
		eyer1 = addComponent(texture_atlas.findRegion(prefix + "_eye1"));
		eyer2 = addComponent(texture_atlas.findRegion(prefix + "_eye2"));
		eyebrow1 = addComponent(texture_atlas.findRegion(prefix + "_eyebrow", 0));
		eyebrow2 = addComponent(texture_atlas.findRegion(prefix + "_eyebrow", 0));
		ear1 = addComponent(texture_atlas.findRegion(prefix + "_ear1"));
		ear2 = addComponent(texture_atlas.findRegion(prefix + "_ear2"));
		hair = addComponent(texture_atlas.findRegion(prefix + "_hair"));
		// Horns are optional: without a prefix_horns region the field stays null, which is why the
		// per-state methods check it before use.
		TextureAtlas.AtlasRegion ri_horns = texture_atlas.findRegion(prefix + "_horns");
		if (ri_horns != null)
			horns = addComponent(ri_horns);

		// Runs last because setState touches the tongue and both eyebrows, so they must already
		// exist; state is still null here, so this counts as a change.
		setState(State.STATE_WALK);
	}

	/**
	 * Only a real change starts a fade and hides the tongue, and progress is randomized only when
	 * no fade was running, so a second switch mid-fade keeps the current phase. The speed, eyebrow
	 * and move-speed settings are reapplied even for an unchanged state, so repeating a call just
	 * updates the speed. Walk, idle and aim use eyebrow 0, scared and stunned use 1, run and fire
	 * use 2; stunned shows the tongue again right after the change hid it.
	 */
	public void setState(State state, float animation_speed) {
		if (state != this.state) {
			boolean was_fading = fade;
			startFade();
			tongue.visible = false;
			this.state = state;
			if (!was_fading)
				randomizeAnimationProgress();
		}
		this.animation_speed = animation_speed;

		switch (state) {
		case STATE_WALK:
			setEyebrows(0);
			preferred_move_speed = 0.500f * size;
			break;
		case STATE_RUN:
			setEyebrows(2);
			preferred_move_speed = 2.000f * size;
			break;
		case STATE_IDLE:
			setEyebrows(0);
			preferred_move_speed = 0;
			break;
		case STATE_FIRE:
			setEyebrows(2);
			preferred_move_speed = 0;
			break;
		case STATE_SCARED:
			setEyebrows(1);
			preferred_move_speed = 0;
			break;
		case STATE_AIM:
			setEyebrows(0);
			preferred_move_speed = 0;
			break;
		case STATE_STUNNED:
			setEyebrows(1);
			tongue.visible = true;
			preferred_move_speed = 0;
			break;
		default:
			break;
		}
	}

	public void setState(State state) {
		setState(state, 1);
	}

	public State getState() {
		return state;
	}

	/**
	 * An index past the last eyebrow region falls back to the last one: with two regions, index 2
	 * becomes 1. Both eyebrows always receive the same region.
	 */
	protected void setEyebrows(int idx) {
		idx = Math.min(idx, regions_eyebrow.size - 1);
		eyebrow1.setRegionCenteredWithInterpolation(regions_eyebrow.get(idx), sprite_scale);
		eyebrow2.setRegionCenteredWithInterpolation(regions_eyebrow.get(idx), sprite_scale);
	}

	/**
	 * rotation is read on a 90 scale. rotation/90, clamped to [-1, 1], slides the eyes sideways by
	 * up to half the eye width; the part beyond ±90, clamped to [0, 1], pulls them back by up to
	 * half the eye height. For 45 this gives x 0 and y width/4; for 135, x -height/4 and y
	 * width/2. The left eye's size drives both eyes.
	 */
	public void setEyeRotation(float rotation) {
		float x_offset = -MathUtils.clamp(Math.abs(rotation / 90.f) - 1, 0, 1) * eyel2.getHeight() / 2;
		float y_offset = MathUtils.clamp(rotation / 90.f, -1, 1) * eyel2.getWidth() / 2;

		eyel2.transformation[0] = eyel2_orig_x_transformation + x_offset;
		eyel2.transformation[1] = eyel2_orig_y_transformation + y_offset;
		eyer2.transformation[0] = eyer2_orig_x_transformation + x_offset;
		eyer2.transformation[1] = eyer2_orig_y_transformation + y_offset;
	}

	@Override
	protected void applyTransformationToPosition() {
		position.add(component_vx.x * animation[0], component_vx.y * animation[0]);
		position.add(component_vy.x * animation[1], component_vy.y * animation[1]);
	}

	@Override
	public void updateAnimation(float delta) {
		switch (state) {
		case STATE_WALK:
			walk(delta);
			break;
		case STATE_RUN:
			run(delta);
			break;
		case STATE_IDLE:
			idle(delta);
			break;
		case STATE_FIRE:
			fire(delta);
			break;
		case STATE_SCARED:
			scared(delta);
			break;
		case STATE_AIM:
			aim(delta);
			break;
		case STATE_STUNNED:
			stunned(delta);
			break;
		default:
			break;
		}
	}

	protected void walk(float delta) {
		progress += 4 * delta;

		float s = MathUtils.sin(progress);
		float c = MathUtils.cos(progress);

		// Front hooves swing in opposite phase along index 0 while both take the same cosine on
		// index 1.
		hoof1.animation[0] = size / 10 * s;
		hoof1.animation[1] = -c * (size / 25);

		hoof2.animation[0] = -s * (size / 10);
		hoof2.animation[1] = -c * (size / 25);

		// Rear hooves, tail, nose and hair lag the front hooves by one radian of phase.
		s = MathUtils.sin(progress - 1);
		hoof3.animation[0] = -s * (size / 14);
		hoof4.animation[0] = size / 14 * s;
		tail.animation[2] = -s * 15;
		nose.animation[0] = (size / 100) * s;
		nose.animation[1] = (size / 100) * s;
		hair.animation[2] = 10 * s;
		// Ears and the body bob run at twice the stride frequency.
		s = MathUtils.sin(progress * 2);
		ear1.animation[2] = (15 * s);
		ear2.animation[2] = -(15 * s);
		// max(0) keeps this offset non-negative: with size 50 it peaks at 1 and stays 0 for half
		// of each cycle.
		animation[0] = Math.max(0, (size / 50) * s);
		animation[1] = (size / 100) * c;
		animation[2] = 5 * c;
		animation[3] = .95f - .03f * s;
		animation[4] = .97f + .03f * s;
	}

	protected void run(float delta) {
		progress += 8 * delta;

		// Every amplitude is scaled by fade_progress, so the run motion follows the fade set up in
		// setState.
		float s = MathUtils.sin(progress) * fade_progress;
		float c = MathUtils.cos(progress) * fade_progress;

		hoof1.animation[0] = (size / 7.5f) * s;
		hoof1.animation[1] = (size / 30) * c;

		hoof2.animation[0] = (size / 7.5f) * s;
		hoof2.animation[1] = -c * (size / 30);

		// Rear hooves lag by 1.05 radians; c is not recomputed, so their index-1 motion still uses
		// the front phase.
		s = MathUtils.sin(progress - 1.05f) * fade_progress;
		// 0.75 - s shifts the rear stride: at full fade it spans -size/24 to 7·size/24, e.g. -2 to
		// 14 for size 48.
		hoof3.animation[0] = -(s - 0.75f) * (size / 6);
		hoof3.animation[1] = -c * (size / 50);

		hoof4.animation[0] = -(s - 0.75f) * (size / 6);
		hoof4.animation[1] = (size / 50) * c;

		tail.animation[2] = -s * 10;
		nose.animation[0] = (size / 75) * s;
		nose.animation[1] = (size / 100) * s;
		if (horns != null)
			horns.animation[0] = -s * (size / 70);
		hair.animation[0] = -s * (size / 50);
		hair.animation[2] = MathUtils.sin(progress * 2) * c * 5;

		// Ears stay swept back at ±50 and swing 20 around that.
		ear1.animation[2] = (50 + 20 * s);
		ear2.animation[2] = -(50 + 20 * s);

		eyebrow1.animation[0] = (size / 100) * s;
		eyebrow2.animation[0] = (size / 100) * s;
		animation[0] = -c * (size / 6);
		animation[1] = (size / 100) * c;
		animation[2] = 1.5f * c;
		animation[3] = 1.05f + 0.10f * s;
		animation[4] = 0.95f - 0.05f * s;
	}

	protected void idle(float delta) {
		// move (but don't scratch)
		progress += 1 * delta;

		// A slow sway rotates the body one way and every hoof the opposite way by the same amount.
		float rotation = MathUtils.sin(progress / 3) * 3;
		hoof1.animation[2] = -rotation;
		hoof2.animation[2] = -rotation;
		hoof3.animation[2] = -rotation;
		hoof4.animation[2] = -rotation;
		animation[2] = rotation;

		float s = MathUtils.sin(progress * 5);
		nose.animation[0] = (size / 150) * s;
		eyel1.animation[0] = (size / 200) * s;
		eyel2.animation[0] = (size / 200) * s;
		eyebrow1.animation[0] = (size / 300) * s;
		eyer1.animation[0] = (size / 200) * s;
		eyer2.animation[0] = (size / 200) * s;
		eyebrow2.animation[0] = (size / 300) * s;
		hair.animation[0] = -s * (size / 225);
		if (horns != null)
			horns.animation[0] = -s * (size / 250);
		ear1.animation[2] = (10 * s);
		ear2.animation[2] = -(10 * s);

		s = MathUtils.sin(progress * 2.5f);
		nose.animation[2] = 2 * s;

		// scratch
		float scratch = Math.max(0, MathUtils.sin(progress));
		float scratch_direction = Math.signum(MathUtils.sin(progress / 2));

		// The scratch strokes run ten times faster and are scaled by scratch, so they vanish
		// outside the scratch window.
		float scratchs = scratch * MathUtils.sin(progress * 10);
		float scratchc = scratch * MathUtils.cos(progress * 10);

		// Each branch overwrites index 2 of some hooves set by the sway above, so the sway must be
		// written first.
		if (scratch_direction > 0) {
			hoof1.animation[0] = (size / 20) * scratchs;
			hoof1.animation[1] = (size / 25) * scratch;
			hoof1.animation[2] = 25 * scratch;
			hoof2.animation[2] = -scratch * 35;
			hoof3.animation[0] = (size / 20) * scratch;
			hoof4.animation[2] = -scratch * 15;
		} else {
			hoof2.animation[0] = (size / 20) * scratchs;
			hoof2.animation[1] = -scratch * (size / 25);
			hoof2.animation[2] = -scratch * 25;
			hoof1.animation[2] = scratch * 35;
			hoof4.animation[0] = (size / 20) * scratch;
			hoof3.animation[2] = -scratch * 15;
		}

		// Adds the scratch lean onto the sway rotation already stored in index 2.
		animation[2] += scratch * scratch_direction * 6;
		// The tail's plain swing fades out as scratch rises and a scratch-driven swing replaces
		// it.
		tail.animation[2] = -s * 20 * (1 - scratch) + 15 * scratchs * scratch_direction * scratch;
		animation[0] = (size / 100) * scratchc;
		eyebrow1.animation[0] -= (size / 50) * scratch;
		eyebrow2.animation[0] -= (size / 50) * scratch;
		eyel2.animation[1] = scratch * scratch_direction * (size / 30);
		eyer2.animation[1] = scratch * scratch_direction * (size / 30);
		hair.animation[2] = -scratchc * scratch_direction * 5;
		nose.animation[0] = (size / 125) * scratchs;
		nose.animation[2] = scratch * scratch_direction * 6;
	}

	protected void fire(float delta) {
		progress += 4 * delta;

		// A fixed pose; only the tail swings with progress.
		float s = MathUtils.sin(progress);

		if (horns != null)
			horns.animation[0] = size / 25;
		hair.animation[0] = size / 25;

		hoof1.animation[0] = size / 25;
		hoof1.animation[1] = size / 30;
		hoof1.animation[2] = 20;
		hoof2.animation[0] = size / 25;
		hoof2.animation[1] = -size / 30;
		hoof2.animation[2] = -20;
		hoof3.animation[0] = -size / 30;
		hoof3.animation[1] = size / 40;
		hoof3.animation[2] = -10;
		hoof4.animation[0] = -size / 30;
		hoof4.animation[1] = -size / 40;
		hoof4.animation[2] = 10;

		nose.animation[0] = -size / 100;

		tail.animation[2] = 20 * s;

		ear1.animation[2] = -10;
		ear2.animation[2] = 10;
	}

	protected void scared(float delta) {
		progress += 60 * delta;

		float s = MathUtils.sin(progress);
		float c = MathUtils.cos(progress);

		animation[0] = s * (size / 90);
		animation[1] = c * (size / 115);

		animation[3] = 0.95f;

		// Each hoof offset starts from the negated body offset, so body offset plus hoof offset
		// stays fixed while the body trembles.
		hoof1.animation[0] = -animation[0] + (size / 40);
		hoof1.animation[1] = -animation[1] - (size / 40);
		hoof1.animation[2] = 30;

		hoof2.animation[0] = -animation[0] + (size / 40);
		hoof2.animation[1] = -animation[1] + (size / 40);
		hoof2.animation[2] = -30;

		hoof3.animation[0] = -animation[0] + (size / 40);
		hoof3.animation[1] = -animation[1];

		hoof4.animation[0] = -animation[0] + (size / 40);
		hoof4.animation[1] = -animation[1];

		tail.animation[2] = 7 * s;

		hair.animation[2] = 12 * c;

		ear1.animation[1] = -(size / 30);
		ear1.animation[2] = -45 + s * 20;
		ear2.animation[1] = size / 30;
		ear2.animation[2] = 45 - s * 20;

		eyel1.animation[1] = -(size / 50);
		eyel2.animation[1] = -(size / 50);
		eyebrow1.animation[0] = -(size / 75);
		eyebrow1.animation[2] = -10;
		eyer1.animation[1] = size / 50;
		eyer2.animation[1] = size / 50;
		eyebrow2.animation[0] = -(size / 75);
		eyebrow2.animation[2] = 10;

		nose.animation[0] = -(size / 40);

		// The slow term sin(progress/75) is cubed, which keeps its sign and flattens it near zero:
		// 0.5 becomes 0.125.
		s = MathUtils.sin(progress / 75);
		s *= s * s;

		animation[2] = 5 * s;
		// These use += and -= on values set above, so they must come after them.
		eyel2.animation[1] += (size / 40) * s;
		eyer2.animation[1] += (size / 40) * s;
		hoof1.animation[1] -= (size / 20) * s;
		hoof2.animation[1] -= (size / 20) * s;
	}

	protected void aim(float delta) {
		progress += delta * 10;

		float s = MathUtils.sin(progress);
		float c = MathUtils.cos(progress);

		// A base body offset of size/10; a wobble at four times the frequency is added after s is
		// recomputed.
		animation[0] = (size / 10);
		hoof1.animation[0] = (size / 50) * s + size / 7.5f;
		hoof1.animation[1] = -size / 35;
		// The second front hoof uses cosine, a quarter cycle out of phase with the first.
		hoof2.animation[0] = (size / 50) * c + size / 7.5f;
		hoof2.animation[1] = size / 35;
		hoof3.animation[0] = (size * s) / 75;
		hoof3.animation[1] = -(size / 15);
		hoof4.animation[0] = (size * c) / 75;
		hoof4.animation[1] = (size / 15);

		s = MathUtils.sin(progress * 4);

		animation[0] += (size * s) / 120;
		tail.animation[2] = 7 * s;
		if (horns != null)
			horns.animation[0] = size / 25;
		hair.animation[0] = size / 25;
		hair.animation[2] = c * 4;
	}

	protected void stunned(float delta) {
		progress += 1.25f * delta;

		float s = MathUtils.sin(progress);
		float c = MathUtils.cos(progress);

		// ss never goes negative and repeats twice per cycle; it drives the ear pulse and the
		// index-4 value.
		float ss = s * s;

		float r = 6 * s;

		animation[0] = (size * c) / 50;
		animation[1] = (size * s) / 35;
		animation[2] = r;

		animation[3] = .94f;
		animation[4] = .94f - .02f * ss;

		float hx = size / 100;
		float hy = -size / 25;
		// Hooves subtract the body offsets and the body rotation r, so the sway of the body
		// cancels in each sum.
		hoof1.animation[0] = hx * 4 + ((size * s) / 20) - animation[0];
		hoof1.animation[1] = -hy - ((size * s) / 20) - animation[1];
		hoof1.animation[2] = -20 - r;
		hoof2.animation[0] = hx * 4 - ((size * s) / 20) - animation[0];
		hoof2.animation[1] = hy - ((size * s) / 20) - animation[1];
		hoof2.animation[2] = 20 - r;
		hoof3.animation[0] = ((size * s) / 20) + hx - animation[0];
		hoof3.animation[1] = -hy + ((size * s) / 20) - animation[1];
		hoof3.animation[2] = 10 - r;
		hoof4.animation[0] = hx - ((size * s) / 20) - animation[0];
		hoof4.animation[1] = ((size * s) / 20) + hy - animation[1];
		hoof4.animation[2] = -10 - r;

		ear1.animation[1] = -(size / 30);
		ear1.animation[2] = -55 + 10 * ss;
		ear2.animation[1] = size / 30;
		ear2.animation[2] = 55 - 10 * ss;

		eyel2.animation[0] = -(size / 15);
		eyel2.animation[1] = (size * s) / 20;
		eyer2.animation[0] = -(size / 15);
		eyer2.animation[1] = (size * s) / 20;
		eyebrow1.animation[0] = -(size / 20);
		eyebrow2.animation[0] = -(size / 20);

		tail.animation[2] = 10 * s;
		hair.animation[2] = 20 * s;

		if (horns != null)
			horns.animation[2] = 3 * s;

		// The tongue is made visible by setState for this state; here it only gets a fixed pose.
		tongue.animation[0] = -size / 12.5f;
		tongue.animation[1] = size / 5;
		tongue.animation[2] = 65;
	}
}
