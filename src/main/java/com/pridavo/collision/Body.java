/*
 * Abstract base for 2D collision shapes that stores a position, a rotation in degrees, a bounding
 * radius, a sensor flag, a weight and a priority. Subclasses supply point tests and pairwise
 * collision, and call collisionResponse to push overlapping bodies apart in proportion to their
 * weights. The apply methods copy position and rotation onto sprites, mesh sprites and animated
 * objects. getDirection and getPositionInFront return one shared static vector that the next call
 * of either overwrites.
 */
package com.pridavo.collision;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.pridavo.animatedobject.AnimatedObject;
import com.pridavo.meshsprite.MeshSprite;

public abstract class Body {
	
	/**
	 * Shared by every Body and subclass as scratch space, so a vector returned from getDirection
	 * or getPositionInFront must be used or copied before any further call.
	 */
	protected static Vector2 helper = new Vector2();
	
	// Transformation
	protected Vector2 position = new Vector2();
	/**
	 * Degrees, since it is passed to Vector2.rotate and Sprite.setRotation.
	 */
	protected float rotation;
	
	// Bounding
	protected float bounding_radius;
	/**
	 * When either body in a pair is a sensor, collideWith reports the contact but moves neither
	 * body.
	 */
	protected boolean sensor = false;
	
	// Mass
	protected float weight = 1f;
	
	// Priority
	protected float priority;
	
	public abstract boolean isAt(float x, float y);
	
	public boolean isAt(Vector2 position) {
		return isAt(position.x, position.y);
	}
	
	public abstract boolean isAtWithIncrement(float x, float y, float radius_increment);
	
	public boolean isAtWithIncrement(Vector2 position, float radius_increment) {
		return isAtWithIncrement(position.x, position.y, radius_increment);
	}
	
	public abstract boolean touchAt(float x, float y);
	
	public boolean touchAt(Vector2 position) {
		return touchAt(position.x, position.y);
	}
	
	public abstract boolean collideWith(Body other_body);

	public void setPosition(float x, float y) {
		position.set(x, y);		
	}
	
	/**
	 * Returns the live vector, so changing it directly skips setPosition and any subclass override
	 * of it.
	 */
	public Vector2 getPosition() {
		return position;
	}
	
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}
	
	public float getRotation() {
		return rotation;
	}
	
	public void setTransformation(float x, float y, float rotation) {
		setPosition(x, y);
		setRotation(rotation);
	}
	
	public void applyTransformationToSprite(Sprite sprite) {
		applyTransformationToSprite(sprite, 0, 0, 0);
	}
	
	public void applyTransformationToSprite(Sprite sprite, float offset_x, float offset_y) {
		applyTransformationToSprite(sprite, offset_x, offset_y, 0);
	}
	
	public void applyTransformationToSprite(Sprite sprite, float offset_x, float offset_y, float offset_rotation) {
		applyPositionToSprite(sprite, offset_x, offset_y);
		applyRotationToSprite(sprite, offset_rotation);
	}

	public void applyPositionToSprite(Sprite sprite) {
		applyPositionToSprite(sprite, 0, 0);
	}
	
	public void applyPositionToSprite(Sprite sprite, float offset_x, float offset_y) {
		// A Sprite's position is its lower-left corner, so the origin is subtracted to put the
		// sprite origin on the body: origin (16,16) and body (100,50) give a sprite at (84,34).
		sprite.setPosition(position.x - sprite.getOriginX() + offset_x, position.y - sprite.getOriginY() + offset_y);	
	}

	public void applyRotationToSprite(Sprite sprite) {
		applyRotationToSprite(sprite, 0);
	}
	
	public void applyRotationToSprite(Sprite sprite, float offset) {
		sprite.setRotation(rotation + offset);
	}

	public void applyTransformationToMeshSprite(MeshSprite mesh_sprite) {
		applyPositionToMeshSprite(mesh_sprite);
		applyRotationToMeshSprite(mesh_sprite);
	}

	public void applyTransformationToMeshSprite(MeshSprite mesh_sprite, float offset_x, float offset_y) {
		applyPositionToMeshSprite(mesh_sprite, offset_x, offset_y);
		applyRotationToMeshSprite(mesh_sprite);
	}
	
	public void applyTransformationToMeshSprite(MeshSprite mesh_sprite, float offset_x, float offset_y, float offset_rotation) {
		applyPositionToMeshSprite(mesh_sprite, offset_x, offset_y);
		applyRotationToMeshSprite(mesh_sprite, offset_rotation);
	}
	
	public void applyPositionToMeshSprite(MeshSprite mesh_sprite) {
		// Mesh sprites and animated objects get the body position as is, with no origin
		// correction.
		mesh_sprite.setPosition(position.x, position.y);		
	}
	
	public void applyPositionToMeshSprite(MeshSprite mesh_sprite, float offset_x, float offset_y) {
		mesh_sprite.setPosition(position.x + offset_x, position.y + offset_y);	
	}
	
	public void applyRotationToMeshSprite(MeshSprite mesh_sprite) {
		mesh_sprite.setRotation(rotation);
	}

	public void applyRotationToMeshSprite(MeshSprite mesh_sprite, float offset) {
		mesh_sprite.setRotation(rotation + offset);
	}

	public void applyTransformationToAnimatedObject(AnimatedObject animated_object, float offset_x, float offset_y) {
		applyPositionToAnimatedObject(animated_object, offset_x, offset_y);
		applyRotationToAnimatedObject(animated_object);
	}
	
	public void applyPositionToAnimatedObject(AnimatedObject animated_object, float offset_x, float offset_y) {
		animated_object.setPosition(position.x + offset_x, position.y + offset_y);
	}
	
	public void applyRotationToAnimatedObject(AnimatedObject animated_object) {
		animated_object.setRotation(rotation);
	}
	
	public void setSensor(boolean sensor) {
		this.sensor = sensor;
	}	

	public boolean isSensor() {
		return sensor;
	}
	
	public void setWeight(float weight) {
		this.weight = weight;
	}
	
	public float getWeight() {
		return weight;
	}
	
	public float getBoundingRadius() {
		return bounding_radius;
	}
	
	/**
	 * Edges of the square around the bounding circle, with y growing upward.
	 */
	public float getLeft() {
		return position.x - bounding_radius;
	}
	
	public float getRight() {
		return position.x + bounding_radius;
	}
	
	public float getTop() {
		return position.y + bounding_radius;
	}
	
	public float getBottom() {
		return position.y - bounding_radius;
	}
	
	
	/**
	 * The offset (dx, dy) is the full separation that moves this body away from other_body. A
	 * weight of zero or less makes a body immovable, so the other one takes the whole offset.
	 */
	protected void collisionResponse(Body other_body, float dx, float dy) {
		if(weight <= 0)
			other_body.position.sub(dx, dy);
		else if(other_body.weight <= 0)
			position.add(dx, dy);
		else {
			// This body moves by the other's share of the total weight: this weight 1 and other
			// weight 3 give 0.75 of the offset here and 0.25 applied in reverse to the other.
			float weight_factor = other_body.weight/(other_body.weight + weight);
			position.add(dx*weight_factor, dy*weight_factor);
			weight_factor = 1 - weight_factor;
			other_body.position.sub(dx*weight_factor, dy*weight_factor);
		}
	}
	
	public void setPriority(float priority) {
		this.priority = priority;
	}
	
	public float getPriority() {
		return priority;
	}
	
	/**
	 * A vector of length module turned by rotation: rotation 90 and module 2 give (0, 2).
	 */
	public Vector2 getDirection(float module) {
		helper.set(module, 0);
		helper.rotate(rotation);
		return helper;
	}
	
	public Vector2 getDirection() {
		return getDirection(1);
	}
	
	/**
	 * The point distance units ahead of the position along the facing direction.
	 */
	public Vector2 getPositionInFront(float distance) {
		helper.set(distance, 0);
		helper.rotate(rotation);
		helper.add(position);
		return helper;
	}
}
