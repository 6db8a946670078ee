/*
 * Capsule body: a straight middle section along the local y axis capped by two circles centered at
 * position1 and position2. vx and vy are the rotated local axes. The setPosition and setRotation
 * overrides recompute the cap centers, which stay at the origin until one of them is called.
 * Collision treats the other body as a circle of its bounding radius and resolves it against the
 * side or against a cap.
 */
package com.pridavo.collision;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class PillBody extends Body {
	
	private Vector2 position1 = new Vector2(), position2 = new Vector2();
	private float center_length, circle_radius;
	private Vector2 vx = new Vector2(1, 0), vy = new Vector2(0, 1);

	
	/**
	 * Width is the cap diameter and height the full length: width 2 and height 6 give cap radius
	 * 1, center_length 2 and bounding radius 3. A height below the width clamps center_length to
	 * 0, which leaves a plain circle.
	 */
	public PillBody(float width, float height) {
		circle_radius = width/2;
		center_length = Math.max(0, height/2 - circle_radius);
		bounding_radius = center_length + circle_radius;
		super.priority = bounding_radius;
	}

	@Override
	public boolean isAt(float x, float y) {
		boolean inside = false;
		// A point beyond the bounding radius is rejected before the exact test.
		if(!(position.dst(x, y) > bounding_radius)) {
			helper.set(x, y);
			helper.sub(position);
			// Projects the offset onto the local axes, giving the distance across the body (dx)
			// and along it (dy).
			float dx = Math.abs(vx.dot(helper));
			float dy = Math.abs(vy.dot(helper));
			if(dx < circle_radius && dy < center_length)
				inside = true;
			else if(position1.dst(x, y) < circle_radius)
				inside = true;
			else if(position2.dst(x, y) < circle_radius)
				inside = true;
		}
		return inside;
	}
	
	@Override
	public boolean isAtWithIncrement(float x, float y, float radius_increment) {
		Gdx.app.log("PillBody", "isAtWithIncrement not implemented");
		return isAt(x, y);
	}
	
	@Override
	public boolean touchAt(float x, float y) {
		Gdx.app.log("PillBody", "touchAt not implemented");
		return isAt(x, y);
	}
	
	
	@Override
	public boolean collideWith(Body other_body) {
		boolean collided = false;
		if(weight > 0 || other_body.weight > 0) {
			float dx = position.x - other_body.position.x;
			float dy = position.y - other_body.position.y;
			float radius_sum = bounding_radius + other_body.bounding_radius;
			float distance = (float) Math.sqrt(dx*dx+dy*dy);
			if(distance <= radius_sum && distance!=0) {
				// From here the other body is a circle tested against this body's cap radius, and
				// helper points from this body to the other.
				radius_sum = circle_radius + other_body.bounding_radius;
				helper.set(-dx, -dy);
				dx = vx.dot(helper);
				// Circle x axis
				if(Math.abs(vy.dot(helper)) < center_length) {
					// Penetration across the flat side: cap radius 1, other radius 1 and other at
					// local x 1.5 give 0.5.
					distance = radius_sum - Math.abs(dx); 
					if(distance > 0) {
						// When the other body lies on the +vx side, dx is positive, so the push
						// below moves this body along -vx, away from it.
						distance *= Math.signum(dx);
						if(!sensor && !other_body.sensor) {
							collisionResponse(other_body, -vx.x*distance, -vx.y*distance);
						}
						collided = true;
					}
				} // Circle p1
				else {
					// Outside the flat section, the cap at position1 is tried first, and position2
					// only if that misses.
					dx = position1.x - other_body.position.x;
					dy = position1.y - other_body.position.y;
					distance = (float) Math.sqrt(dx*dx+dy*dy);
					if(distance < radius_sum) {
						// A zero distance still counts as a collision but moves nothing, because
						// to_diff cannot be computed.
						if(!sensor && !other_body.sensor && distance != 0) {
							float to_diff = radius_sum/distance - 1;
							collisionResponse(other_body, dx*to_diff, dy*to_diff);
						}
						collided = true;
					} 
					else {
						// Circle p2
						dx = position2.x - other_body.position.x;
						dy = position2.y - other_body.position.y;
						distance = (float) Math.sqrt(dx*dx+dy*dy);
						if(distance < radius_sum) {
							if(!sensor && !other_body.sensor && distance != 0) {
								float to_diff = radius_sum/distance - 1;
								collisionResponse(other_body, dx*to_diff, dy*to_diff);
							}
							collided = true;
						}
					}
				}
			}
		}	
		return collided;
	}
	

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		updatePositions();
	}
	
	private void updatePositions() {
		// position1 is the +vy end and position2 the -vy end, each center_length from the middle.
		position1.set(position.x + vy.x*center_length, position.y + vy.y*center_length);
		position2.set(position.x - vy.x*center_length, position.y - vy.y*center_length);		
	}
	
	@Override
	public void setRotation(float rotation) {
		super.setRotation(rotation);
		// The axes are reset before rotating because Vector2.rotate turns relative to the current
		// direction, so rotations would otherwise add up.
		vx.set(1, 0);
		vx.rotate(rotation);
		vy.set(0, 1);
		vy.rotate(rotation);
		updatePositions();
	}
}
