/*
 * Animates a six-legged bug built from atlas regions whose names start with "bug_". The
 * constructor adds every component once and places it with fixed transformation values scaled by
 * size; only the walk state exists. Each frame, updateAnimation advances progress and writes sine
 * and cosine offsets into the legs, mouth parts, body and the object's own animation array.
 * setState and applyTransformationToPosition follow the same pattern as the bird rig.
 */
package com.pridavo.animatedobject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;

public class TopBug extends AnimatedObject {
	public enum State 
	{
		STATE_WALK,
	};
	
	private State state;

	// Body
	// Animation Components
	private AnimatedComponent leg1;
	private AnimatedComponent leg2;
	private AnimatedComponent leg3;
	private AnimatedComponent leg4;
	private AnimatedComponent leg5;
	private AnimatedComponent leg6;
	
	private AnimatedComponent mouthl;
	private AnimatedComponent mouthr;
	
	private AnimatedComponent head;
	private AnimatedComponent body;
	
	private AnimatedComponent eyel1;		// Border
	private AnimatedComponent eyel2;		// Center
	private AnimatedComponent eyer1;		// Border
	private AnimatedComponent eyer2;		// Center

	public TopBug(TextureAtlas texture_atlas, float size) 
	{
		super(size);
		
		// Ratio of the body region's pixel width to the logical size, used for all components.
		sprite_scale = texture_atlas.findRegion("bug_body").getRegionWidth() / size;
		
		leg1 = addComponent(texture_atlas.findRegion("bug_leg"));
		// With size 100, leg1 sits at (-20, about 22.2) with a rotation of 30; legs 4 to 6 reuse
		// the same magnitudes with negative index 1.
		leg1.transformation[0] = -size / 5.0f;
		leg1.transformation[1] = size / 4.5f;
		leg1.transformation[2] = 30.0f;
		// Moves the leg's origin to y = 0 while keeping its x, so rotations turn the leg about
		// that edge rather than its centre.
		leg1.setOrigin(leg1.getOriginX(), 0.0f);
		leg1.color_fixed = true;
		
		leg2 = addComponent(texture_atlas.findRegion("bug_leg"));
		leg2.transformation[0] = size / 16.0f;
		leg2.transformation[1] = size / 4.5f;
		leg2.setOrigin(leg2.getOriginX(), 0.0f);
		leg2.color_fixed = true;
		
		leg3 = addComponent(texture_atlas.findRegion("bug_leg"));
		leg3.transformation[0] = size / 3.5f;
		leg3.transformation[1] = size / 4.0f;
		leg3.transformation[2] = -30.0f;
		leg3.setOrigin(leg3.getOriginX(), 0.0f);
		leg3.color_fixed = true;
		
		leg4 = addComponent(texture_atlas.findRegion("bug_leg"));
		leg4.transformation[0] = -size / 5.0f;
		leg4.transformation[1] = -size / 4.5f;
		leg4.transformation[2] = -30.0f;
		// Index 4 is set to -1 on each leg with negative index 1, making legs 4 to 6 counterparts
		// of legs 1 to 3.
		leg4.transformation[4] = -1.0f;
		leg4.setOrigin(leg4.getOriginX(), 0.0f);
		leg4.color_fixed = true;
		
		leg5 = addComponent(texture_atlas.findRegion("bug_leg"));
		leg5.transformation[0] = size / 16.0f;
		leg5.transformation[1] = -size / 4.0f;
		leg5.transformation[4] = -1.0f;
		leg5.setOrigin(leg5.getOriginX(), 0.0f);
		leg5.color_fixed = true;
		
		leg6 = addComponent(texture_atlas.findRegion("bug_leg"));
		leg6.transformation[0] = size / 3.5f;
		leg6.transformation[1] = -size / 4.5f;
		leg6.transformation[2] = 30.0f;
		leg6.transformation[4] = -1.0f;
		leg6.setOrigin(leg6.getOriginX(), 0.0f);
		leg6.color_fixed = true;
		
		mouthl = addComponent(texture_atlas.findRegion("bug_mouth"));
		mouthl.transformation[0] = size / 1.25f;
		mouthl.transformation[1] = size / 17.5f;
		mouthl.transformation[2] = 30.0f;
		
		mouthr = addComponent(texture_atlas.findRegion("bug_mouth"));
		mouthr.transformation[0] = size / 1.25f;
		mouthr.transformation[1] = -size / 17.5f;
		mouthr.transformation[2] = -30.0f;
		
		head = addComponent(texture_atlas.findRegion("bug_head"));
		head.transformation[0] = size / 1.85f;
		
		body_component = addComponent(texture_atlas.findRegion("bug_body"));
		// The body is also kept in a local field so walk can animate it directly.
		body = body_component;
		
		eyel1 = addComponent(texture_atlas.findRegion("bug_eye1"));
		eyel1.transformation[0] = size / 1.6f;
		eyel1.transformation[1] = size / 5.5f;
		
		eyel2 = addComponent(texture_atlas.findRegion("bug_eye2"));
		eyel2.transformation[0] = size / 1.55f;
		eyel2.transformation[1] = size / 5.5f;
		// The eye centres get 0.95 at indices 3 and 4 and sit slightly further forward (size/1.55
		// against size/1.6) than the eye borders.
		eyel2.transformation[4] = 0.95f;
		eyel2.transformation[3] = 0.95f;
		
		eyer1 = addComponent(texture_atlas.findRegion("bug_eye1"));
		eyer1.transformation[0] = size / 1.6f;
		eyer1.transformation[1] = -size / 5.5f;
		
		eyer2 = addComponent(texture_atlas.findRegion("bug_eye2"));
		eyer2.transformation[0] = size / 1.55f;
		eyer2.transformation[1] = -size / 5.5f;
		eyer2.transformation[4] = 0.95f;
		eyer2.transformation[3] = 0.95f;
		
		// state starts null, so this call always runs the fade and progress randomisation once.
		setState(State.STATE_WALK);
	}
	
	public void setState(State state, float animation_speed)
	{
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
			// With size 100, the preferred move speed is 200.
			preferred_move_speed = size * 2.0f;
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
		}
	}
	
	private void walk(float delta)
	{
		// The phase runs at 16 per unit of delta, four times the bird's walk rate.
		progress += 16.0f * delta;
		
		float s = MathUtils.sin(progress);
		float c = MathUtils.cos(progress);
		
		// Legs 1 and 6 follow +s on index 0, legs 3 and 4 follow -s, and legs 2 and 5 use the
		// cosine with opposite signs, a quarter cycle out of phase with the rest.
		leg1.animation[0] = (size / 20.0f) * s;
		leg1.animation[1] = -s * (size / 20.0f);
		leg1.animation[2] = -s * 15.0f;
		
		leg2.animation[0] = (size / 20.0f) * c;
		leg2.animation[2] = -c * 15.0f;
		
		leg3.animation[0] = -s * (size / 20.0f);
		leg3.animation[1] = -s * (size / 20.0f);
		leg3.animation[2] = s * 15.0f;
		
		leg4.animation[0] = -s * (size / 20.0f);
		leg4.animation[1] = -s * (size / 20.0f);
		leg4.animation[2] = -s * 15.0f;
		
		leg5.animation[0] = -c * (size / 20.0f);
		leg5.animation[2] = -c * 15.0f;
		
		leg6.animation[0] = (size / 20.0f) * s;
		leg6.animation[1] = -s * (size / 20.0f);
		leg6.animation[2] = s * 15.0f;
		
		// The mouth parts rotate in opposite directions by up to 35, opening and closing once per
		// cycle.
		mouthl.animation[2] = 35.0f * s;
		mouthr.animation[2] = -s * 35.0f;
		
		animation[2] = -s * 3.0f;
		
		// s is replaced by the doubled-phase sine, so the forward sway and index 3 below cycle
		// twice per stride, while c keeps the original phase for the side sway, body and index 4.
		s = MathUtils.sin(progress * 2.0f);
		animation[0] = (size / 50.0f) * s;
		animation[1] = (size / 35.0f) * c;
		
		body.animation[0] = (size / 60.0f) * c;
		body.animation[2] = 2.0f * c;
		
		// Indices 3 and 4 deviate by at most 2% from 1.
		animation[3] = 1.0f + 0.02f * s;
		animation[4] = 1.0f + 0.02f * c;
	}
}
