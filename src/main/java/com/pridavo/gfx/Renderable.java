package com.pridavo.gfx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A sprite that can handle its changes over time by itself.
 */
public interface Renderable {
	/**
	 * Handles the drawing and updating of this sprite.
	 * @param dt the time elapsed since the last call
	 */
	public void render(SpriteBatch sprite_batch, float dt);
}
