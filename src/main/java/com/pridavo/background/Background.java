package com.pridavo.background;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.pridavo.gfx.ProportionalCamera;
import com.pridavo.gfx.Renderable;
import com.pridavo.meshsprite.GradientBase;

/**
 * Base class for backgrounds. That is, things that render behind the game's level, and sometimes move based on the
 * game's camera. The background implementation may use any number of camera projections to create graphics.
 * They must, however, have a "camera" member that moves based on the game camera and is used to apply appropriate
 * updates to any background sprites and gradients. Note, a more specific gradient background class may be
 * implemented that extends this abstract class. The user provides an initialized type of gradient to the abstract
 * class' constructor and can still use the abstract methods defined here.
 */
public abstract class Background implements Renderable {
	/**
	 * World units of the background camera. The gradient subclasses build their gradients larger
	 * than this.
	 */
	public static final float VIEWPORT_SIZE = 30.0f;

	protected Array<BackgroundSprite> sprites;
	protected GradientBase gradient;
	protected ProportionalCamera camera;
	protected ProportionalCamera game_camera;
	protected float game_camera_translation_scale;
	protected float y_offset;

	public Background(GradientBase gradient) {
		this.gradient = gradient;
		camera = new ProportionalCamera(VIEWPORT_SIZE);
		sprites = new Array<BackgroundSprite>();
	}

	public void updateSize(float aspect_ratio) {
		camera.resizeViewport(aspect_ratio);
	}

	public BackgroundSprite addSprite() {
		BackgroundSprite sprite = new BackgroundSprite(camera);
		sprites.add(sprite);
		return sprite;
	}

	public BackgroundSprite addSprite(Texture texture, float size, float y_offset) {
		BackgroundSprite sprite = addSprite();
		sprite.setTexture(texture);
		sprite.setSize(size);
		sprite.setYOffset(y_offset);
		return sprite;
	}

	/**
	 * Subclass hook. It runs after sprites have read the camera and before the gradient is
	 * rescaled.
	 */
	protected void updatePositions() {

	}

	// Set the gradient's x/y scaling as appropriate to make sure it covers the entire viewport
	private void updateGradientScale() {
		float x = gradient.getX();
		float y = gradient.getY();

		// Make sure the gradient covers the entire viewport
		float dx0 = Math.max(0, camera.getRightX()-x);
		float dx1 = Math.min(0, camera.getLeftX()-x);
		float maxdx = Math.max(dx0, -dx1);
		float scale_x = Math.max(1.0f, maxdx/(gradient.getWidth()/2));

		float dy0 = Math.max(0, camera.getTopY()-y);
		float dy1 = Math.min(0, camera.getBottomY()-y);
		float maxdy = Math.max(dy0, -dy1);
		float scale_y = Math.max(1.0f, maxdy/(gradient.getHeight()/2));

		// Update gradient scale
		gradient.setScale(scale_x, scale_y);
	}

	/**
	 * Order matters: move the camera first, then sprites read it, and the gradient scale uses the
	 * final camera bounds.
	 */
	public void update(float delta) {

		// Apply game camera updates
		if (game_camera != null) {
			// A translation scale below 1 moves the background less than the game camera, which
			// gives parallax.
			float x = game_camera.getPosition().x*game_camera_translation_scale;
			float y = game_camera.getPosition().y*game_camera_translation_scale;
			setPosition(x, y);
			// Blends between zoom 1 and the game zoom. For example, scale 0.5 with game zoom 2
			// gives 1.5.
			camera.setZoom(1.0f-game_camera_translation_scale+game_camera.getZoom()*game_camera_translation_scale);
			camera.update();
		}

		// Apply camera projection to sprites
		for (int i = 0; i < sprites.size; ++i) {
			sprites.get(i).applyCamera();
		}

		// Implementation updates
		updatePositions();

		// Update gradient scale
		updateGradientScale();
	}

	@Override
	public void render(SpriteBatch sprite_batch, float delta) {
		// Update
		update(delta);

		// Render
		sprite_batch.begin();
		// The gradient is drawn opaque underneath everything. Blending is restored before sprites
		// draw.
		sprite_batch.disableBlending();
		gradient.draw(sprite_batch);
		sprite_batch.enableBlending();
		renderAfterGradient(sprite_batch, delta);

		for (int i = 0; i < sprites.size; ++i) {
			sprites.get(i).draw(sprite_batch);
		}

		renderAfterSprites(sprite_batch, delta);
		sprite_batch.end();
	}

	// These methods may be overridden
	protected void renderAfterGradient(SpriteBatch sprite_batch, float delta) {};
	protected void renderAfterSprites(SpriteBatch sprite_batch, float delta) {};

	public void setGradientColors(Color color1, Color color2) {
		gradient.setTwoColors(color1, color2);
	}

	public void setGradientColors(float r0, float g0, float b0, float a0, float r1, float g1, float b1, float a1) {
		gradient.setTwoColors(r0, g0, b0, a0, r1, g1, b1, a1);
	}

	public void setPosition(float x, float y) {
		camera.setPosition(x, y_offset+y);
		camera.update();
	}

	public void setYOffset(float offset) {
		float old_y_offset = y_offset;
		y_offset = offset;
		// Removes the old offset to recover the base y, and setPosition then adds the new one. For
		// example, y 7 with offset 2 becomes base 5, and with new offset 3 it becomes 8.
		setPosition(camera.getPosition().x, camera.getPosition().y-old_y_offset);
	}

	/**
	 * A null game camera turns off camera tracking in update.
	 */
	public void setGameCamera(ProportionalCamera game_camera, float translation_scale) {
		this.game_camera = game_camera;
		game_camera_translation_scale = translation_scale;
	}

	public ProportionalCamera getCamera() {
		return camera;
	}
}
