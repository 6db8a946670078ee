package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.pridavo.util.MathHelper;

public class QuadBorder extends MeshSprite {
	private float border_size;
	
	/**
	 * Corner points, each the start of one border edge running to the next corner in clockwise
	 * order.
	 */
	private Vector2[] points = new Vector2[4];
	private float[] angles = new float[4];
	private float[] lengths = new float[4];
	private float width, height;
	
	/**
	 * Shared static scratch vectors avoid allocation but make these methods unsafe to call from
	 * several threads at once.
	 */
	private static Vector2 helper1 = new Vector2();
	private static Vector2 helper2 = new Vector2();
	private static Vector2 p1_helper = new Vector2();
	private static Vector2 p2_helper = new Vector2();
	private static Vector2 p3_helper = new Vector2();
	private static Vector2 p4_helper = new Vector2();


	
	/**
	 * Convenience constructor with Texture. The vertices are updated whenever setVertices() is called.
	 * @see #setVertices 
	 * @param texture The border texture
	 * @param border_size Size of the border, in the same coordinate space as setVertices() is used for.
	 */
	public QuadBorder(Texture texture, float border_size) {
		this(border_size);
		setTexture(texture);
	}
	/**

	 * Instantiate border with all vertices initially set to zero. Must later call setVertices() before drawing!
	 */
	private QuadBorder(float border_size) {
		// 16 vertices: one 4-vertex quad per side.
		super(16);
		this.border_size = border_size;
		
		for(int i = 0; i < 4; i++) {
			points[i] = new Vector2();
		}
	}
	

	/**
	 * Recalculate border vertices based on the passed corner points. The points are expected to be 
	 * in the following arrangement:
	 * <pre>
	 *   1        2
	 *   x------- |
	 *   |        |
	 *   |        |
	 *   |        |
	 *   x------- |
	 *   4        3
	 *  </pre>
	 *  The corner points define the inner boundary of the border, with the border going outwards. 
	 */
	public void setVertices(Vector2 p1, Vector2 p2, Vector2 p3, Vector2 p4) {
		points[0].set(p1);
		// Edge i runs from corner i to corner i+1; its length is later used to tile the texture
		// along the edge.
		helper1.set(p2); helper1.sub(p1); float a1 = helper1.angle(); lengths[0] = helper1.len();
		points[1].set(p2);
		helper1.set(p3); helper1.sub(p2); float a2 = helper1.angle(); lengths[1] = helper1.len();
		points[2].set(p3);
		helper1.set(p4); helper1.sub(p3); float a3 = helper1.angle(); lengths[2] = helper1.len();
		points[3].set(p4);
		helper1.set(p1); helper1.sub(p4); float a4 = helper1.angle(); lengths[3] = helper1.len();
		
		// angles stores the turn at each corner between consecutive edges.
		angles[0] = MathHelper.getDiffRotation(a1, a2);
		angles[1] = MathHelper.getDiffRotation(a2, a3);
		angles[2] = MathHelper.getDiffRotation(a3, a4);
		angles[3] = MathHelper.getDiffRotation(a4, a1);
		
		float texture_offset = 0f;
		for(int i = 0; i < 4; i++) {
			// The running offset keeps the texture continuous around the corners instead of
			// restarting on each side.
			texture_offset = initBorderVerticesPart(i, texture_offset);
		}
		
		// Bounding box of the corner points
		float x_min = Float.MAX_VALUE;
		float y_min = Float.MAX_VALUE;
		float x_max = -Float.MAX_VALUE;
		float y_max = -Float.MAX_VALUE;
		for(int i = 0; i < 4; i++) {
			Vector2 point = points[i];

			x_min = Math.min(x_min, point.x);
			y_min = Math.min(y_min, point.y);
			x_max = Math.max(x_max, point.x);
			y_max = Math.max(y_max, point.y);
		}
		this.width = Math.abs(x_max - x_min);
		this.height = Math.abs(y_max - y_min);
		positions_dirty = true;
		texture_coordinates_dirty = true;
	}
	
	/**
	 * Convenience method that allows calling setVertices() with x,y coordinates instead of Vector2. 
	 * Does not create objects, it reuses static fields.
	 */
	public void setVertices(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		p1_helper.set(x1, y1);
		p2_helper.set(x2, y2);
		p3_helper.set(x3, y3);
		p4_helper.set(x4, y4);
		setVertices(p1_helper, p2_helper, p3_helper, p4_helper);
	}
	
	
	@Override
	protected void updateTextureCoordinates() { }
	
	@Override
	public float getWidth() {
		return this.width;
	}
	
	@Override
	public float getHeight() {
		return this.height;
	}

	private float initBorderVerticesPart(int part, float texture_offset) {
		Vector2 p1 = points[part];
		Vector2 p2 = points[(part + 1) % 4];
		
		helper1.set(p2.x - p1.x, p2.y - p1.y);
		// Scales the edge direction to border_size, then rotates it by -90 degrees so it points
		// outward for clockwise corners; a zero-length edge divides by zero.
		helper1.scl(border_size / helper1.len());
		helper1.rotate(-90f);
		
		// Needs a texture already set; the v coordinate repeats every border_size / aspect_ratio
		// world units along the edge.
		final float aspect_ratio = texture.getWidth() / (float)texture.getHeight();
		
		int idx = part * 4;
		final float length = lengths[part];
		
		// Point 1
		relative_positions[(idx + 0) * 2 + 0] = p1.x;
		relative_positions[(idx + 0) * 2 + 1] = p1.y;
		texture_coordinates[(idx + 0) * 2 + 0] = 0;
		texture_coordinates[(idx + 0) * 2 + 1] = (texture_offset * aspect_ratio) / (border_size);
		// Point 2
		relative_positions[(idx + 1) * 2 + 0] = p1.x + helper1.x;
		relative_positions[(idx + 1) * 2 + 1] = p1.y + helper1.y;
		texture_coordinates[(idx + 1) * 2 + 0] = 1;
		texture_coordinates[(idx + 1) * 2 + 1] = (texture_offset * aspect_ratio) / (border_size);
		// Point 3
		relative_positions[(idx + 3) * 2 + 0] = p2.x;
		relative_positions[(idx + 3) * 2 + 1] = p2.y;
		texture_coordinates[(idx + 3) * 2 + 0] = 0;
		texture_coordinates[(idx + 3) * 2 + 1] = ((texture_offset + length) * aspect_ratio) / (border_size);
		// Point 4
		relative_positions[(idx + 2) * 2 + 0] = p2.x + helper1.x;
		relative_positions[(idx + 2) * 2 + 1] = p2.y + helper1.y;
		texture_coordinates[(idx + 2) * 2 + 0] = 1;
		texture_coordinates[(idx + 2) * 2 + 1] = ((texture_offset + length) * aspect_ratio) / (border_size);
		
		return texture_offset + length;
	}
	
	/**
	 * In case of border accessories that are positioned <b>inside</b> the quad, a check is necessary to determine whether or not this is the case. If the method returns
	 * true, the accessory may be placed @p.
	 * @param p Point to check
	 * @return True or false, depending on whether the point is inside or outside this QuadBorder's border
	 */
	public boolean isInside(Vector2 p) {
		for(int idx = 0; idx < 4; idx++) {
			Vector2 p1 = points[idx];
			Vector2 p2 = points[(idx + 1) % 4];
			
			helper1.set(p2.x - p1.x, p2.y - p1.y);
			helper1.rotate(-90f);
			helper2.set(p.x - p1.x, p.y - p1.y);
			
			// A positive dot product means p lies beyond that edge on its outward side; points
			// exactly on an edge count as inside.
			if(helper1.dot(helper2) > 0) {
				return false;
			}
		}
		
		return true;
	}
}
