/*
 * Circular body whose collision treats every other body as a circle of that body's bounding radius
 * and separates the two along the line between their centers. Its touch radius is the bounding
 * radius enlarged by a display-scaled increment.
 */
package com.pridavo.collision;

import com.pridavo.input.DisplayScale;

public class CircleBody extends Body {

	private float touch_radius;
	
	/**
	 * bounding_radius must be set first because the touch radius is computed from it once. A later
	 * setRadius leaves the touch radius unchanged.
	 */
	public CircleBody(float radius, float touch_radius_increment) {
		super.bounding_radius = radius;
		setTouchRadiusIncrement(touch_radius_increment);
	}
	
	/**
	 * The increment defaults to the radius, giving a touch radius of radius times (1 +
	 * touch_scale).
	 */
	public CircleBody(float radius) {
		this(radius, radius);
	}

	
	@Override
	public boolean isAt(float x, float y) {
		return position.dst(x, y) < bounding_radius;
	}
	
	@Override
	public boolean isAtWithIncrement(float x, float y, float radius_increment) {
		return position.dst(x, y) < bounding_radius + radius_increment;
	}
	
	@Override
	public boolean touchAt(float x, float y) {
		return position.dst(x, y) < touch_radius;
	}
	
	
	@Override
	public boolean collideWith(Body other_body) {
		boolean collided = false;
		// Two immovable bodies are never tested.
		if(weight > 0 || other_body.weight > 0) {
			float dx = position.x - other_body.position.x;
			float dy = position.y - other_body.position.y;
			float radius_sum = bounding_radius + other_body.bounding_radius;
			float distance = (float) Math.sqrt(dx*dx+dy*dy);
			// Coincident centers are skipped because the division below would fail. Such pairs
			// report no collision.
			if(distance <= radius_sum && distance!=0) {
				if(sensor || other_body.sensor)
					collided = true;
				else {
					// Scales the center difference to the overlap: radii 3 and 2 with centers 4
					// apart on x give dx 4, to_diff 0.25 and a push of (1, 0), which is the
					// overlap.
					float to_diff = radius_sum/distance - 1;
					collisionResponse(other_body, dx*to_diff, dy*to_diff);
					collided = true;
				}			
			}
		}
		return collided;
	}
	
	public void setRadius(float radius) {
		bounding_radius = radius;
	}

	public void setTouchRadiusIncrement(float radius_increment) {
		touch_radius = bounding_radius + DisplayScale.touch_scale * radius_increment;
	}


}
