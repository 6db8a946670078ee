package com.pridavo.graphicscontrol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.math.Vector3;
import com.pridavo.gfx.Loader;

/**
 * Controls the state of the OpenGL graphics stack, encapsules a DecalBatch and a MeshPainter.
 */
public abstract class GraphicsControl3d {
	public DecalBatch decal_batch;
	protected CameraGroupStrategy decal_strategy;
	public MeshPainter mesh_painter;
	
	/**
	 * The light direction is public and can be changed; it is sent to the painter every frame from
	 * initFrame, so normalise any new value.
	 */
	public Vector3 light_direction;
	
	/**
	 * Construct a new GraphicsControl instance.
	 */
	@SuppressWarnings("deprecation") 
	public GraphicsControl3d(String language_code, MeshPainter mesh_painter) {		
		// The light direction is normalised at the end of the constructor, so (1, 1, -1) is stored
		// as roughly (0.577, 0.577, -0.577).
		light_direction = new Vector3(1, 1, -1);
		
		// initialize fields
		this.mesh_painter = mesh_painter;
		
		Gdx.graphics.setVSync(true);
		// Draws with the camera that applyCamera hands on; a placeholder camera until then.
		decal_strategy = new CameraGroupStrategy(new PerspectiveCamera());
		this.decal_batch = new DecalBatch(decal_strategy);
		
		// initialize Loader
		Loader.init(language_code);
		
		light_direction.nor();
	}
	
	/**
	 * Deallocate manually allocated memory.
	 */
	public void dispose() {
		// dispose members
		decal_batch.dispose();
		decal_strategy.dispose();
		// The mesh painter passed in is disposed together with the decal batch, and the static
		// Loader is disposed as well.
		mesh_painter.dispose();
		
		Loader.dispose();
	}
	
	public static GraphicsControl3d create(String language_code) {
		return new GraphicsControl3dGl20(language_code);
	}
	
	public abstract void initFrame();
	public abstract void applyCamera(PerspectiveCamera camera);
}
