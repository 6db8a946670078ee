package com.pridavo.graphicscontrol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pridavo.gfx.Loader;
import com.pridavo.gfx.ProportionalCamera;

/**
 * Controls the state of the OpenGL graphics stack, encapsules a SpriteBatch and a MeshPainter.
 */
public abstract class GraphicsControl2d {
	public MeshPainter mesh_painter;
	public SpriteBatch sprite_batch;
	
	/**
	 * Construct a new GraphicsControl instance.
	 */
	@SuppressWarnings("deprecation") 
	public GraphicsControl2d(String language_code, MeshPainter mesh_painter) {
		// initialize fields
		this.mesh_painter = mesh_painter;
		
		// Vertical sync is enabled for the whole application, not only for this instance.
		Gdx.graphics.setVSync(true);
		this.sprite_batch = new SpriteBatch();
		
		// initialize Loader
		Loader.init(language_code);
	}
	
	/**
	 * Deallocate manually allocated memory.
	 */
	public void dispose() {
		// dispose members
		sprite_batch.dispose();
		// The mesh painter is disposed here even though it was handed in, so this instance takes
		// ownership of it.
		mesh_painter.dispose();
		
		Loader.dispose();
	}
	
	public static GraphicsControl2d create(String language_code) {
		return new GraphicsControl2dGl20(language_code);
	}
	
	public abstract void initFrame();
	public abstract void applyCamera(ProportionalCamera camera);
}
