/*
 * Sprite that spans the background camera's full width as a strip of given height and picks
 * horizontal texture coordinates so the texture tiles and scrolls with camera x. applyCamera
 * recomputes position, size and u range from the camera, so it must run before each draw.
 */
package com.pridavo.background;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.pridavo.gfx.ProportionalCamera;

public class BackgroundSprite extends Sprite {
	private ProportionalCamera background_camera;
	private ProportionalCamera game_camera;
	private float game_camera_translation_scale;
	private float size;
	private float u_offset;
	private float texture_aspect_ratio;
	private float y_offset;

	public BackgroundSprite(ProportionalCamera background_camera) {
		this.background_camera = background_camera;
	}

	@Override
	public void setTexture(Texture texture) {
		texture_aspect_ratio = (float)texture.getWidth()/(float)texture.getHeight();
		setRegion(texture);
		setOrigin(0, 0);
	}

	public void setSize(float size) {
		this.size = size;
	}

	public void setYOffset(float y_offset) {
		this.y_offset = y_offset;
	}

	public float getYOffset() {
		return y_offset;
	}

	public void setGameCamera(ProportionalCamera game_camera, float translation_scale) {
		this.game_camera = game_camera;
		game_camera_translation_scale = translation_scale;
	}

	public void applyCamera() {
		float x = background_camera.getPosition().x;
		float y = 0;
		float scale = background_camera.getZoom();

		// Apply game camera updates
		if (game_camera != null) {
			x += game_camera.getPosition().x*game_camera_translation_scale;
			y += -game_camera.getPosition().y*game_camera_translation_scale;
		}

		// Set position
		x -= background_camera.getWidth()/2.0f;
		// x is used only for the u calculation; the sprite itself is anchored to the camera's left
		// edge.
		setPosition(background_camera.getLeftX(), y_offset+y);

		// Apply scaling
		float width = background_camera.getWidth()*scale;
		float height = size/scale;
		setSize(width, height);

		// Calculate u-coordinates
		float umid = (x*scale+width/2f)/(size*scale)/texture_aspect_ratio%1;
		// du counts texture repeats across the strip: width 40, height 3.75 and aspect 2 give
		// about 5.3.
		float du = width/height/texture_aspect_ratio;
		setU(umid-du/2f+u_offset);
		setU2(umid+du/2f+u_offset);
	}

	/**
	 * Offset in texture widths, added to both u ends by the next applyCamera.
	 */
	public void scrollByX(float delta) {
		u_offset += delta;
	}
}
