/*
 * Wraps an OrthographicCamera so that at least the given minimum area stays visible, stretching
 * one axis to match the screen's aspect ratio. The position setters only move camera.position, so
 * update must run before the combined matrix is handed to a batch. The pixel conversions share one
 * scratch Vector3 and one Vector2. The int overload returns that shared Vector2, which the next
 * call overwrites.
 */
package com.pridavo.gfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.math.Frustum;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * A camera that ensures that a specific minimum viewport is visible.
 */
public class ProportionalCamera {
	protected OrthographicCamera camera;
	protected float min_viewport_width;
	protected float min_viewport_height;
	protected float desired_aspect_ratio;
	protected float rotation;
	
	/**
	 * Scratch vectors reused by the conversion methods, so no vector is allocated per call.
	 */
	private Vector3 conversion_helper = new Vector3(0,0,0);
	private Vector2 position_helper = new Vector2(0,0);

	public ProportionalCamera(float viewport_min_size) {
		this(viewport_min_size, viewport_min_size);
	}
	
	public ProportionalCamera(float viewport_min_width, float viewport_min_height) {
		this.min_viewport_width = viewport_min_width;
		this.min_viewport_height = viewport_min_height;
		desired_aspect_ratio = viewport_min_width / viewport_min_height;
		
		// prepare camera
		camera = new OrthographicCamera(viewport_min_width, viewport_min_height);
	}

	public void resizeViewport(float aspect_ratio) {
		// update viewport size of camera
		if (aspect_ratio < desired_aspect_ratio) {
			camera.viewportWidth = min_viewport_width;
			camera.viewportHeight = min_viewport_width / aspect_ratio;
		} else {
			camera.viewportWidth = min_viewport_height * aspect_ratio;
			camera.viewportHeight = min_viewport_height;
		}
		
		// get new matrix
		camera.update();
	}
	
	public void update() {
		camera.update();
	}
	
	public void updateAndApply(float dt) {
		update();
	}
	
	public void setZoom(float zoom) {
		camera.zoom = zoom;
	}
	
	public float getZoom() {
		return camera.zoom;
	}
	
	public float getRelativeZoom() {
		return 1.0f;
	}
	
	public void setPosition(float x, float y) {
		camera.position.x = x;
		camera.position.y = y;
	}
	
	public void setPosition(Vector2 p) {
		setPosition(p.x, p.y);
	}
	
	public void movePosition(float dx, float dy) {
		camera.position.x += dx;
		camera.position.y += dy;
	}
	
	public void movePosition(Vector2 d) {
		movePosition(d.x, d.y);
	}
	
	public Vector3 getPosition() {
		return camera.position;
	}
	
	public void setRotation(float angle) {
		// Rotates by the difference from the stored angle so the camera ends at the absolute angle
		// given; going from 30 to 45 rotates 15 degrees about the z axis.
		camera.rotate(-rotation + angle, 0, 0, 1);
		camera.update();
		rotation = angle;
	}
	
	public float getRotation() {
		return rotation;
	}
	
	public float getWidth() {
		return camera.viewportWidth;
	}
	
	public float getHeight() {
		return camera.viewportHeight;
	}
	
	public Frustum getFrustum() {
		return camera.frustum;
	}
	
	public void limitPositionToRectangle(Rectangle rect) {
		limitPositiontoRectangle(camera.position, rect);
	}
	
	/**
	 * Writes into the given vector and does not call update.
	 */
	protected void limitPositiontoRectangle(final Vector3 position, final Rectangle rect) {
		// If the zoomed view is wider than the rectangle, the camera centers on it; otherwise it
		// clamps so that no edge leaves it. For rect x 0, width 100 and a zoomed width of 20, x is
		// clamped to [10, 90].
		if (camera.viewportWidth * camera.zoom > rect.getWidth()) {
			position.x = rect.getX() + rect.getWidth() / 2.0f;
		} else {
			position.x = Math.min(position.x, rect.getX() + rect.getWidth() - camera.viewportWidth * camera.zoom / 2.0f);
			position.x = Math.max(position.x,rect.getX() + camera.viewportWidth * camera.zoom / 2.0f);
		}
		if (camera.viewportHeight * camera.zoom > rect.getHeight()) {
			position.y = rect.getY() + rect.getHeight() / 2.0f;
		} else {
			position.y = Math.min(position.y, rect.getY() + rect.getHeight() - camera.viewportHeight * camera.zoom / 2.0f);
			position.y = Math.max(position.y, rect.getY() + camera.viewportHeight * camera.zoom / 2.0f);
		}
	}
	
	public void pixelToWorldCoordinates(Vector2 position) {
		conversion_helper.x = position.x;
		conversion_helper.y = position.y;
		// Camera.unproject reads window coordinates with y measured downward from the top edge.
		camera.unproject(conversion_helper);
		position.set(conversion_helper.x, conversion_helper.y);
	}
	
	public Vector2 pixelToWorldCoordinates(int x, int y) {
		conversion_helper.x = x;
		conversion_helper.y = y;
		camera.unproject(conversion_helper);
		// The returned vector is shared and is overwritten by the next call.
		position_helper.set(conversion_helper.x, conversion_helper.y);
		return position_helper;
	}

	public void worldToPixelCoordinates(Vector2 position) {
		conversion_helper.x = position.x;
		conversion_helper.y = position.y;
		camera.project(conversion_helper);
		position.set(conversion_helper.x, conversion_helper.y);
	}
	
	public void draggedPixelsToWorldCoordinates(Vector2 diff) {
		// Scales a pixel delta by world units per pixel on each axis without flipping y; a 20-unit
		// view at zoom 1 on a 1000 px screen turns 50 px into 1 unit.
		diff.x *= camera.viewportWidth * camera.zoom / Gdx.graphics.getWidth();
		diff.y *= camera.viewportHeight * camera.zoom / Gdx.graphics.getHeight();
	}
	
	public float pixelsToSize(float pixels) {
		float size_x = camera.viewportWidth * camera.zoom * pixels / Gdx.graphics.getWidth();
		float size_y = camera.viewportHeight * camera.zoom * pixels / Gdx.graphics.getHeight();
		// Taking the smaller scale keeps the result from exceeding either axis.
		return Math.min(size_x, size_y);
	}
	
	public void applyToSpriteBatch(SpriteBatch sprite_batch) {
		sprite_batch.setProjectionMatrix(camera.combined);
	}
	
	public void applyToSpriteCache(SpriteCache sprite_cache) {
		sprite_cache.setProjectionMatrix(camera.combined);
	}
	
	/**
	 * The edges come from the unrotated viewport, so any rotation set through setRotation is not
	 * taken into account.
	 */
	public float getLeftX() {
		return camera.position.x - camera.viewportWidth * camera.zoom / 2.0f;
	}
	
	public float getRightX() {
		return camera.position.x + camera.viewportWidth * camera.zoom / 2.0f;
	}
	
	public float getBottomY() {
		return camera.position.y - camera.viewportHeight * camera.zoom / 2.0f;
	}
	
	public float getTopY() {
		return camera.position.y + camera.viewportHeight * camera.zoom / 2.0f;
	}
	
	public Matrix4 getCombinedMatrix() {
		return camera.combined;
	}
	
	public Camera getCamera() {
		return camera;
	}
}
