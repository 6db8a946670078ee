package com.pridavo.graphicscontrol;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

/**
 * Mesh rendering interface.
 */
public abstract class MeshPainter {
	// Constants for the draw methods
	public int TRIANGLES;
	public int TRIANGLE_FAN;
	public int TRIANGLE_STRIP;
	
	/**
	 * Free allocated memory.
	 */
	public abstract void dispose();
	
	/**
	 * Render a mesh with an alpha mask and more importantly without clearing the color depth.
	 * Make sure to make room on the depth map before via a depth pass.
	 * @param draw_method triangle strip, fan or list
	 * @param mesh 3D mesh
	 * @param texture texture that gets blend onto the mesh
	 * @param mask used as alpha mask
	 */
	public abstract void draw3dWithTextureBlending(
			int draw_method,
			Mesh mesh,
			Texture texture,
			Texture mask,
			Matrix4 transformation
	);
	
	/**
	 * Add this mesh to a depth pass.
	 * @param draw_method triangle strip, fan or list
	 * @param mesh 3D mesh
	 * @param texture texture that gets blend onto the mesh
	 */
	public abstract void draw3d(
			int draw_method,
			Mesh mesh,
			Texture texture,
			Matrix4 transformation
	);
	
	/**
	 * Given method with blending, and per-vertex colors ignored.
	 * @param draw_method triangle strip, fan or list
	 * @param mesh 3D mesh
	 * @param texture texture that gets blend onto the mesh
	 */
	public abstract void drawWithBlend(int draw_method, Mesh mesh, Texture texture);
	
	/**
	 * Given method with blending, and per-vertex colors ignored.
	 * @param draw_method triangle strip, fan or list
	 * @param mesh 3D mesh
	 * @param texture texture that gets blend onto the mesh
	 * @param mask alpha mask that is applied to the mesh
	 */
	public abstract void drawWithBlend(int draw_method, Mesh mesh, Texture texture, Texture mask);
	
	/**
	 * Given method without blending, and per-vertex colors ignored.
	 * @param draw_method triangle strip, fan or list
	 * @param mesh 3D mesh
	 * @param texture texture that gets blend onto the mesh
	 */
	public abstract void drawWithoutBlend(int draw_method, Mesh mesh, Texture texture);
	
	/**
	 * Given method without blending, and per-vertex colors ignored.
	 * @param draw_method triangle strip, fan or list
	 * @param mesh 3D mesh
	 * @param texture texture that gets blend onto the mesh
	 * @param mask alpha mask that is applied to the mesh
	 */
	public abstract void drawWithoutBlend(int draw_method, Mesh mesh, Texture texture, Texture mask);
	
	/**
	 * Given method with blending, and per-vertex colors NOT ignored.
	 * @param draw_method triangle strip, fan or list
	 * @param mesh 3D mesh
	 * @param texture texture that gets blend onto the mesh
	 */
	public abstract void drawWithColorAndBlend(int draw_method, Mesh mesh, Texture texture);
	
	/**
	 * Given method with blending, and per-vertex colors NOT ignored.
	 * @param draw_method triangle strip, fan or list
	 * @param mesh 3D mesh
	 * @param texture texture that gets blend onto the mesh
	 * @param mask alpha mask that is applied to the mesh
	 */
	public abstract void drawWithColorAndBlend(int draw_method, Mesh mesh, Texture texture, Texture mask);
	
	/**
	 * Given method without blending, and per-vertex colors NOT ignored.
	 * @param draw_method triangle strip, fan or list
	 * @param mesh 3D mesh
	 * @param texture texture that gets blend onto the mesh
	 */
	public abstract void drawWithColorAndWithoutBlend(int draw_method, Mesh mesh, Texture texture);
	
	/**
	 * Given method without blending, and per-vertex colors NOT ignored.
	 * @param draw_method triangle strip, fan or list
	 * @param mesh 3D mesh
	 * @param texture texture that gets blend onto the mesh
	 * @param mask alpha mask that is applied to the mesh
	 */
	public abstract void drawWithColorAndWithoutBlend(int draw_method, Mesh mesh, Texture texture, Texture mask);
	
	/**
	 * Render with a user-defined shader.
	 * @param shader user-defined shader used to render
	 * @param draw_method triangle strip, fan or list
	 * @param mesh 3D mesh
	 * @param texture texture that gets blend onto the mesh
	 */
	public abstract void drawWithShader(ShaderProgram shader, int draw_method, Mesh mesh, Texture texture);
	
	/**
	 * Render with a user-defined shader.
	 * @param shader user-defined shader used to render
	 * @param draw_method triangle strip, fan or list
	 * @param mesh 3D mesh
	 * @param texture texture that gets blend onto the mesh
	 * @param mask alpha mask that is applied to the mesh
	 */
	public abstract void drawWithShader(ShaderProgram shader, int draw_method, Mesh mesh, Texture texture, Texture mask);
}
