/*
 * Sets up GL20 state for 3D drawing. initFrame enables depth testing, face culling and depth
 * writes, disables blending, clears the color and depth buffers and sends the light direction to
 * the mesh painter. applyCamera hands the camera to both the mesh painter and the decal strategy
 * so that meshes and decals share one view.
 */
package com.pridavo.graphicscontrol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;

public class GraphicsControl3dGl20 extends GraphicsControl3d {

	MeshPainterGl20 mesh_painter_gl20;
	GL20 gl;
	
	public GraphicsControl3dGl20(String language_code) {
		super(language_code, new MeshPainterGl20());
		
		mesh_painter_gl20 = (MeshPainterGl20)mesh_painter;
		gl = Gdx.gl20;
	}

	
	@Override
	public void initFrame() {
		// prepare context for 3D
		gl.glEnable(GL20.GL_DEPTH_TEST);
		gl.glEnable(GL20.GL_CULL_FACE);
		gl.glDepthMask(true);
		// Blending is off, so the blend function below applies only once some later draw enables
		// GL_BLEND.
		gl.glDisable(GL20.GL_BLEND);
		gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		// clear color/depth
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// The base constructor has already normalized light_direction.
		mesh_painter_gl20.applyLightDirection(light_direction);
	}

	@Override
	public void applyCamera(PerspectiveCamera camera) {
		mesh_painter_gl20.applyCameraMatrix(camera.combined);
		// Replaces the placeholder camera that the decal strategy was built with.
		decal_strategy.setCamera(camera);
	}

}
