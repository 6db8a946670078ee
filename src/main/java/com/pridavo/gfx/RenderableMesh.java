package com.pridavo.gfx;

import com.pridavo.graphicscontrol.MeshPainter;

/**
 * A 3D mesh that can handle its changes over time by itself.
 */
public interface RenderableMesh {
	/**
	 * Handles the drawing and updating of this mesh.
	 * @param dt the time elapsed since the last call
	 */
	public void render(MeshPainter mesh_painter, float dt);
	
	/**
	 * Should be called before this mesh is garbage-collected to free its memory.
	 */
	public void dispose();
}
