/*
 * Sets up GL20 state for 2D drawing. initFrame turns off depth testing, culling and depth writes
 * and sets alpha blending. applyCamera feeds the camera's combined matrix to both the sprite batch
 * and the mesh painter so that both draw in the same world coordinates.
 */
package com.pridavo.graphicscontrol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.pridavo.gfx.ProportionalCamera;

public class GraphicsControl2dGl20 extends GraphicsControl2d {
	MeshPainterGl20 mesh_painter_gl20;
	GL20 gl;
	
	public GraphicsControl2dGl20(String language_code) {
		super(language_code, new MeshPainterGl20());

		// The cast holds because the constructor passed a MeshPainterGl20 to super.
		mesh_painter_gl20 = (MeshPainterGl20)mesh_painter;
		gl = Gdx.gl20;
	}
	
	@Override
	public void initFrame() {
		// prepare context for 2D
		gl.glDisable(GL20.GL_DEPTH_TEST);
		gl.glDisable(GL20.GL_CULL_FACE);
		gl.glDepthMask(false);
		// This only sets the blend factors; it does not enable GL_BLEND.
		gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void applyCamera(ProportionalCamera camera) {
		camera.applyToSpriteBatch(sprite_batch);
		mesh_painter_gl20.applyCameraMatrix(camera.getCombinedMatrix());
	}
}
