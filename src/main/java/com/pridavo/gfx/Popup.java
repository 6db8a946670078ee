/*
 * Draws a framed popup through a small state machine that render advances with dt: invisible, then
 * appearing, visible, hiding and invisible again. While appearing, the frame first widens and then
 * grows in height as its alpha rises. content_alpha lags behind so callers can fade their own
 * content in afterwards. show starts the flash sprite, which renders every frame the popup is not
 * invisible.
 */
package com.pridavo.gfx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pridavo.meshsprite.Frame;

/**
 * A popup with a flash effect when it appears.
 */
public class Popup implements Renderable {

	private State state = State.STATE_INVISIBLE;
	
	private Frame frame;
	private float content_alpha;
	private FlashSprite flash_sprite;
	private float width, height;

	private static final float SIZE_FLASH = 150.0f;
	private static final float BORDER_SIZE = 15.0f;

	private float appear_progress;
	private float hide_progress;
	
	public Popup(TextureRegion texture_region_frame, TextureRegion texture_region_flash, float width, float height) {
		this.width = width;
		this.height = height;

		frame = new Frame(texture_region_frame.getTexture(), width, height, BORDER_SIZE) ;
		frame.setTextureRegion(texture_region_frame);
		
		// init flash sprite
		flash_sprite = new FlashSprite(texture_region_flash, SIZE_FLASH);
		flash_sprite.setDuration(1.5f);
		flash_sprite.setRotationSpeed(200.0f);
		// Places the flash sprite so that its origin point sits at (0, 0).
		flash_sprite.setPosition(-flash_sprite.getOriginX(), -flash_sprite.getOriginY());
	}
	
	public void render(SpriteBatch sprite_batch, float dt) {
		if (state != State.STATE_INVISIBLE) {
			float factor_x = 1.0f, factor_y = 1.0f;
			float a = 1.0f;
			if (state == State.STATE_APPEARING) {
				// Advances at 2 per second, so appearing ends at 1.75 after 0.875 s.
				appear_progress += dt * 2;
				
				if (appear_progress >= 1.75f) {
					appear_progress = 1.75f;
					state = State.STATE_VISIBLE;
				}
				
				// Trace at progress 0.25: factor_x 0.5, factor_y 0.1, a 0.25, content_alpha -0.5.
				// At 0.75: factor_x 1, factor_y 0.5, a 0.5, content_alpha 0. At 1.75,
				// content_alpha reaches 1.
				factor_x = Math.min(1.0f, appear_progress * 2.0f);
				factor_y = Math.min(1.0f, Math.max(0.1f, appear_progress * 2.0f - 1.0f));
				a = Math.max(0.25f, factor_y);
				content_alpha = appear_progress - 0.75f;
			} else if (state == State.STATE_HIDING) {
				// Hiding lasts 0.2 s, and its last step returns before anything is drawn.
				hide_progress += 5.0f * dt;
				if (hide_progress > 1.0f) {
					state = State.STATE_INVISIBLE;
					content_alpha = 0.0f;
					return;
				}
				a = 1.0f - hide_progress;
				content_alpha = a * a;
				// Only the height shrinks, down to half, while the width stays at full scale.
				factor_y -= hide_progress * 0.5f;
			}
			
			// Once visible, the frame keeps whatever scale and alpha were last set on it.
			if (state != State.STATE_VISIBLE) {
				frame.setScale(factor_x,factor_y);
				frame.setAlpha(a);
			}
			
			frame.draw(sprite_batch);
			flash_sprite.render(sprite_batch, dt);
		}
	}

	public void show() {
		// A call while hiding restarts the appear animation from zero.
		if (state != State.STATE_VISIBLE) {
			appear_progress = 0.0f;
			state = State.STATE_APPEARING;
			flash_sprite.start();
		}
	}

	/**
	 * The flash sprite is not started here.
	 */
	public void showInstantly() {
		state = State.STATE_VISIBLE;
		content_alpha = 1.0f;
		appear_progress = 1.0f;
		frame.setAlpha(1.0f);
		frame.setScale(1.0f,1.0f);
	}

	public void hide() {
		if (state != State.STATE_INVISIBLE) {
			hide_progress = 0.0f;
			state = State.STATE_HIDING;
		}
	}

	public void hideInstantly() {
		state = State.STATE_INVISIBLE;
		content_alpha = 0.0f;
	}

	public float getContentAlpha() {
		return content_alpha;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	private enum State {
		STATE_APPEARING, STATE_VISIBLE, STATE_HIDING, STATE_INVISIBLE;
	}
}
