/*
 * Drives a frame-by-frame procedural animation for a bird built from atlas regions whose names
 * start with a given prefix. The constructor adds feet, body, wings, head, two-part eyes and hair
 * as components, then enters the walk state. setState switches state and sets the preferred move
 * speed; updateAnimation then sends each frame to the routine for the current state. Each routine
 * advances the shared progress phase at its own rate and writes sine and cosine offsets into the
 * components' animation arrays and the object's own array. Subclasses supply only the foot spacing
 * factors.
 */
package com.pridavo.animatedobject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;

public abstract class TopBird extends AnimatedObject {
	public enum State 
	{
		STATE_WALK,
		STATE_RUN,
		STATE_FLY,
		STATE_IDLE,
		STATE_SCARED
	};
	
	protected State state;
	
	// Body
	protected AnimatedComponent foot1;
	protected AnimatedComponent foot2;
	protected AnimatedComponent wing1;
	protected AnimatedComponent wing2;
	protected AnimatedComponent head;
	protected AnimatedComponent eyel1;		// Border
	protected AnimatedComponent eyel2;		// Center
	protected AnimatedComponent eyer1;		// Border
	protected AnimatedComponent eyer2;		// Center
	protected AnimatedComponent hair;
	
	/**
	 * Each factor divides size to give a foot's swing along index 0, so a larger factor gives a
	 * shorter stride; with size 100 and a factor of 10, each foot swings 10 units either side.
	 */
	protected abstract float getWalkFootDistanceFactor();
	protected abstract float getRunFootDistanceFactor();
	protected abstract float getFlyFootOffsetFactor();

	protected TopBird(TextureAtlas texture_atlas, float size, String prefix) 
	{
		super(size);
		
		// Ratio of body-region pixel width to logical size, e.g. a 200-pixel body with size 100
		// gives 2.0.
		sprite_scale = texture_atlas.findRegion(prefix+"_body").getRegionWidth() / size;
		
		foot1 = addComponent(texture_atlas.findRegion(prefix+"_foot"));
		foot1.color_fixed = true;

		foot2 = addComponent(texture_atlas.findRegion(prefix+"_foot"));
		foot2.color_fixed = true;
		
		body_component = addComponent(texture_atlas.findRegion(prefix+"_body"));

		wing1 = addComponent(texture_atlas.findRegion(prefix+"_wing"));
		wing2 = addComponent(texture_atlas.findRegion(prefix+"_wing"));
		
		// The second wing is a copy of the first with index 4 of its transformation set to -1.
		wing2.transformation[4] = -1.0f;
		
		head = addComponent(texture_atlas.findRegion(prefix+"_head"));
		
		eyel1 = addComponent(texture_atlas.findRegion(prefix+"_eye1"));
		eyel1.color_fixed = true;
		
		eyel2 = addComponent(texture_atlas.findRegion(prefix+"_eye2"));
		eyel2.color_fixed = true;
		
		eyer1 = addComponent(texture_atlas.findRegion(prefix+"_eye1"));
		eyer1.color_fixed = true;
		
		eyer2 = addComponent(texture_atlas.findRegion(prefix+"_eye2"));
		eyer2.color_fixed = true;
		
		hair = addComponent(texture_atlas.findRegion(prefix+"_hair"));
		hair.color_fixed = true;
		
		// state is still null here, so this counts as a change and runs startFade and
		// randomizeAnimationProgress once.
		setState(State.STATE_WALK);
	}
	
	public void setState(State state, float animation_speed)
	{
		// Fading and re-randomising progress happen only on a real change, so calling again with
		// the same state only updates the speeds.
		if(state != this.state)
		{
			startFade();
			this.state = state;
			randomizeAnimationProgress();
		}
		
		this.animation_speed = animation_speed;
		
		switch(state)
		{
		case STATE_WALK:
			// Speeds scale with size: with size 100, walk gives 75, run 175 and fly 250, while
			// idle and scared stand still.
			preferred_move_speed = size * 0.75f;
			break;
		case STATE_RUN:
			preferred_move_speed = size * 1.75f;
			break;
		case STATE_FLY:
			preferred_move_speed = size * 2.5f;
			break;
		case STATE_IDLE:
			preferred_move_speed = 0.0f;
			break;
		case STATE_SCARED:
			preferred_move_speed = 0.0f;
			break;
		}
	}
	
	public void setState(State state)
	{
		setState(state, 1.0f);
	}
	
	public State getState()
	{
		return state;
	}
	
	@Override
	protected void applyTransformationToPosition()
	{
		// The object's own offsets at indices 0 and 1 are added to position along the component_vx
		// and component_vy axes rather than the world axes.
		position.add(component_vx.x * animation[0], component_vx.y * animation[0]);
		position.add(component_vy.x * animation[1], component_vy.y * animation[1]);
	}

	@Override
	public void updateAnimation(float delta) 
	{
		switch(state)
		{
		case STATE_WALK:
			walk(delta);
			break;
		case STATE_RUN:
			run(delta);
			break;
		case STATE_FLY:
			fly(delta);
			break;
		case STATE_IDLE:
			idle(delta);
			break;
		case STATE_SCARED:
			scared(delta);
			break;
		}
	}
	
	private void walk(float delta)
	{
		// Each state advances progress at its own rate: walk 4, run 6, fly 7, idle 2 and scared 60
		// per unit of delta.
		progress += 4.0f * delta;
		
		float s = MathUtils.sin(progress);
		float c = MathUtils.cos(progress);
		
		// The feet use opposite signs of the same cosine, so one moves forward while the other
		// moves back; both lift together by up to size/40 on index 1.
		foot1.animation[0] = (size / getWalkFootDistanceFactor()) * c;
		foot1.animation[1] = (size / 40.0f) * s;
		
		foot2.animation[0] = -c * (size / getWalkFootDistanceFactor());
		foot2.animation[1] = (size / 40.0f) * s;
		
		head.animation[2] = -c * 7.5f;
		
		eyel1.animation[0] = (size / 60.0f) * c;
		// The eye borders copy the head's index-2 value, so this must run after the head line
		// above.
		eyel1.animation[2] = head.animation[2];
		
		eyel2.animation[0] = (size / 60.0f) * c;
		eyel2.animation[1] = (size / 150.0f) * c;
		
		eyer1.animation[0] = -c * (size / 60.0f);
		eyer1.animation[2] = head.animation[2];
		
		eyer2.animation[0] = -c * (size / 60.0f);
		eyer2.animation[1] = (size / 150.0f) * c;
		
		// The object dips by up to size/75 and tilts by up to 7.5 in step with the sine, reaching
		// both extremes twice per stride.
		animation[1] = -s * (size / 75.0f);
		animation[2] = -s * 7.5f;
		
		// At |s| = 1, index 3 becomes 1.04 and index 4 becomes 0.96; both return to 1 when s is 0.
		animation[3] = 1.0f + Math.abs(s) * 0.04f;
		animation[4] = 1.0f - Math.abs(s) * 0.04f;
		
		hair.animation[2] = -s * 10.0f;
	}
	
	private void run(float delta)
	{
		progress += 6.0f * delta;
		
		float s = MathUtils.sin(progress);
		float c = MathUtils.cos(progress);
		
		foot1.animation[0] = (size / getRunFootDistanceFactor()) * c;
		foot1.animation[1] = (size / 40.0f) * s;
		
		foot2.animation[0] = -c * (size / getRunFootDistanceFactor());
		foot2.animation[1] = (size / 40.0f) * s;
		
		// Because s*s lies between 0 and 1, wing1 stays between -30 and -25 and wing2 mirrors it
		// between 25 and 30.
		wing1.animation[2] = -30.0f + s * s * 5.0f;
		wing2.animation[2] = 30.0f - s * s * 5.0f;
		
		head.animation[0] = (size / 50.0f) * s;
		
		head.animation[2] = 7.5f * s;
		
		eyel1.animation[0] = (size / 100.0f) * s;
		
		eyel2.animation[0] = (size / 100.0f) * s;
		
		eyer1.animation[0] = (size / 100.0f) * s;
		
		eyer2.animation[0] = (size / 100.0f) * s;
		
		animation[1] = (-s) * (size / 20.0f);
		animation[2] = -s * 5.0f;
		
		animation[3] = 1.0f + Math.abs(s) * 0.15f;
		animation[4] = 1.0f - Math.abs(s) * 0.12f;
		
		hair.animation[0] = (size / 100.0f) * s;
		hair.animation[2] = -s * 10.0f;
	}
	
	private void fly(float delta)
	{
		progress += 7.0f * delta;
		
		float s = MathUtils.sin(progress);
		float c = MathUtils.sin(progress);
		
		// Both feet share the same fixed backward offset and swing; only their index-1 values
		// differ in sign, placing them on opposite sides.
		foot1.animation[0] = -(size / getFlyFootOffsetFactor()) + (size / 40.0f) * s;
		foot1.animation[1] = -(size / 15.0f);
		
		foot2.animation[0] = -(size / getFlyFootOffsetFactor()) + (size / 40.0f) * s;
		foot2.animation[1] = (size / 15.0f);
		
		// The wings sweep from ±110 toward ±30 as s*s goes from 0 to 1, the widest motion of any
		// state.
		wing1.animation[2] = -110.0f + s * s * 80.0f;
		wing2.animation[2] = 110.0f - s * s * 80.0f;
		
		head.animation[0] = s * s * (size / 50.0f);
		head.animation[2] = -s * 5.0f;
		
		hair.animation[0] = s * s * (size / 75.0f);
		
		animation[0] = s * s * (size / 10.0f);
		animation[2] = 3.0f * c;
		
		animation[3] = 1.2f + Math.abs(s) * 0.125f;
		animation[4] = 1.0f + Math.abs(s) * 0.125f;
	}
	
	private void idle(float delta)
	{		
		progress += 2.0f * delta;
		
		float s = MathUtils.sin(progress);
		float c = MathUtils.cos(progress);
		
		// raise keeps only the positive half of the slow sine. flap is non-zero only while both
		// raise and sin(progress/2) are positive, and oscillates ten times faster within that
		// window. shake keeps the positive half of the cosine.
		float raise = Math.max(0.0f, s);
		float flap = Math.max(0.0f, MathUtils.sin(progress / 2.0f)) * raise * MathUtils.sin(progress * 10.0f);
		float shake = Math.max(0.0f, c);
		
		wing1.animation[2] = -raise * flap * 10.0f;
		wing2.animation[2] = raise * flap * 10.0f;
		
		animation[1] = -shake * flap * (size / 25.0f);
		animation[2] = shake * flap * 5.0f;
		
		// s is reused at a third of the phase, so the head, eyes and hair turn more slowly than
		// the flap cycle above.
		s = MathUtils.sin(progress / 3.0f);
		eyel1.animation[0] = -s * (size / 20.0f);
		eyel1.animation[2] = 15.0f * s;
		
		eyel2.animation[0] = -s * (size / 20.0f);
		
		eyer1.animation[0] = (size / 20.0f) * s;
		eyer1.animation[2] = 15.0f * s;
		
		eyer2.animation[0] = (size / 20.0f) * s;
		
		head.animation[2] = 15.0f * s;
		
		hair.animation[1] = -s * (size / 25.0f);
		hair.animation[2] = 15.0f * s + raise * flap * 10.0f;
	}
	
	private void scared(float delta)
	{
		// The phase runs fast here, so the object jitters by size/90 and size/115 around its
		// position while indices 3 and 4 stay fixed at 0.9 and 0.95.
		progress += delta * 60.0f;
		
		float s = MathUtils.sin(progress);
		float c = MathUtils.cos(progress);
		
		animation[0] = (size / 90.0f) * s;
		animation[1] = (size / 115.0f) * c;
		
		animation[3] = 0.9f;
		animation[4] = 0.95f;
		
		wing1.animation[2] = s * 5.0f;
		wing2.animation[2] = -s * 5.0f;
		
		// The head, hair and eyes all share this backward offset of size/15, so they move back
		// together; the hair and eyes add their own forward corrections.
		float head_back = -(size / 15.0f);
		
		head.animation[0] = (size / 100.0f) * s + head_back;
		
		hair.animation[0] = (size / 60.0f) * s + head_back + (size / 25.0f);
		
		eyel1.animation[0] = (size / 50.0f) * s + head_back + (size / 50.0f);
		eyel1.animation[1] = -(size / 50.0f);
		
		eyel2.animation[0] = (size / 50.0f) * s + head_back + (size / 50.0f);
		eyel2.animation[1] = -(size / 50.0f);
		
		eyer1.animation[0] = (size / 50.0f) * s + head_back + (size / 50.0f);
		eyer1.animation[1] = (size / 50.0f);
		
		eyer2.animation[0] = (size / 50.0f) * s + head_back + (size / 50.0f);
		eyer2.animation[1] = (size / 50.0f);
	}
}
