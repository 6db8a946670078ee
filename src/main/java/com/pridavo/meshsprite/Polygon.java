package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Polygon extends MeshSprite {
	private float min_x, min_y;
	private float max_x, max_y;
	private float extent;
	private float texture_size;
	private float width, height;
	
	/**
	 * Create Polygon with the specified vertices and texture size. The vertices are expected to be already triangulated!
	 * @param triangulated_vertices The MUST BE arranged in the same way as GL_TRIANGLES. Use some library to triangulate a
	 * concave polygon, and then pass the triangulated vertices to this constructor.
	 * @param texture_size The size of the square texture in world coordinates. A value of 10 means that the texture is mapped
	 * 10 world units wide. If you pass 0 or a lower value, the size of the minimal bounding square is used for the texture.
	 */
	private Polygon(ArrayList<Vector2> triangulated_vertices, float texture_size) {
		// Every input triangle becomes one 4-vertex quad, so 9 triangulated vertices give 12 mesh
		// vertices; any count not divisible by 3 drops the leftover vertices.
		super(triangulated_vertices.size() / 3 * 4);
		
		this.calculateExtent(triangulated_vertices);
		
		// Must run after calculateExtent, because the fallback size is the larger bounding-box
		// side.
		if(texture_size <= 0) {
			texture_size = this.extent;
		}
		this.texture_size = texture_size;
		
		for(int i = 0; i < num_vertices; i++) {
			// Maps quad slots 0,1,2,3 onto triangle vertices 0,1,2,2, so the fourth quad vertex
			// repeats the third and the quad degenerates to the triangle. For i = 5: (5/4)*3 +
			// min(2,1) = 4.
			int triangulated_vertex_idx = (i / 4) * 3 + Math.min(2, i % 4);
			Vector2 position = triangulated_vertices.get(triangulated_vertex_idx);
			
			relative_positions[i * 2 + 0] = position.x;
			relative_positions[i * 2 + 1] = position.y;
			texture_coordinates[i * 2 + 0] = (position.x - min_x) / texture_size;
			// The v coordinate is negated so that texture space runs upward from min_y; with
			// texture_size 10, a vertex 5 units above min_y gets v = -0.5.
			texture_coordinates[i * 2 + 1] = -(position.y - min_y) / texture_size;
		}
	}
	
	/**
	 * Create Polygon with the specified vertices. Square texture will be mapped on the minimum bounding square of the vertices
	 * @param texture Texture to use for the Polygon. Will be mapped on the minimum bounding square of the vertices.
	 * @param triangulated_vertices The vertices of the Polygon, MUST BE arranged in the same way as GL_TRIANGLES. Use some 
	 * library to triangulate a concave polygon, and then pass the triangulated vertices to this constructor.
	 */
	public Polygon(Texture texture, ArrayList<Vector2> triangulated_vertices) {
		this(triangulated_vertices, 0f);
		setTexture(texture);
	}
	
	/**
	 * Create Polygon with the specified vertices and texture size. The vertices are expected to be already triangulated!
	 * @param texture Texture to use for the Polygon. Will be mapped on the minimum bounding square of the vertices.
	 * @param triangulated_vertices The vertices of the Polygon, MUST BE arranged in the same way as GL_TRIANGLES. Use some 
	 * library to triangulate a concave polygon, and then pass the triangulated vertices to this constructor.
	 * @param texture_size The size of the square texture in world coordinates. A value of 10 means that the texture is
	 * mapped 10 world units wide. If you pass 0 or a lower value, the size of the minimal bounding square is used for the
	 * texture.
	 */
	public Polygon(Texture texture, ArrayList<Vector2> triangulated_vertices, float texture_size) {
		this(triangulated_vertices, texture_size);
		setTexture(texture);
	}

	/**
	 * Create Polygon with the specified TextureRegion. The vertices are expected to be already triangulated.
	 * @param texture_region Texture to use for the Polygon. Will be mapped on the minimum bounding square of the vertices.
	 * @param triangulated_vertices The vertices of the Polygon, MUST BE arranged in the same way as GL_TRIANGLES. Use some 
	 * library to triangulate a concave polygon, and then pass the triangulated vertices to this constructor.
	 */
	public Polygon(TextureRegion texture_region, ArrayList<Vector2> triangulated_vertices) {
		this(triangulated_vertices, 0f);
		setTextureRegion(texture_region);
	}
	
	/**
	 * Create Polygon with the specified TextureRegion and texture size. The vertices are expected to be already triangulated.
	 * @param texture_region Texture to use for the Polygon. Will be mapped on the minimum bounding square of the vertices.
	 * @param triangulated_vertices The vertices of the Polygon, MUST BE arranged in the same way as GL_TRIANGLES. Use some 
	 * library to triangulate a concave polygon, and then pass the triangulated vertices to this constructor.
	 * @param texture_size The size of the square texture in world coordinates. A value of 10 means that the texture is
	 * mapped 10 world units wide. If you pass 0 or a lower value, the size of the minimal bounding square is used for the
	 * texture.
	 */
	public Polygon(TextureRegion texture_region, ArrayList<Vector2> triangulated_vertices, float texture_size) {
		this(triangulated_vertices, texture_size);
		setTextureRegion(texture_region);
	}
	
	/**
	 * Computes the bounding box plus extent, width and height from all vertices. The min/max start
	 * at the largest floats, so an empty list gives an infinite extent.
	 */
	private void calculateExtent(ArrayList<Vector2> vertices) {
		this.min_x = Float.MAX_VALUE;
		this.min_y = Float.MAX_VALUE;
		this.max_x = -Float.MAX_VALUE;
		this.max_y = -Float.MAX_VALUE;
		for(int i = 0; i < vertices.size(); i++) {
			final Vector2 vertex = vertices.get(i);
			this.min_x = Math.min(this.min_x, vertex.x);
			this.min_y = Math.min(this.min_y, vertex.y);
			this.max_x = Math.max(this.max_x, vertex.x);
			this.max_y = Math.max(this.max_y, vertex.y);
		}
		// extent is the side of the smallest axis-aligned square covering the vertices, e.g. a 4
		// by 10 box gives 10.
		this.extent = Math.max(Math.abs(this.max_x - this.min_x), Math.abs(this.max_y - this.min_y));
		this.width = Math.abs(this.max_x - this.min_x);
		this.height = Math.abs(this.max_y - this.min_y);
	}

	@Override
	protected void updateTextureCoordinates() {
		for(int i = 0; i < num_vertices; i++) {
			float x = relative_positions[i * 2 + 0];
			float y = relative_positions[i * 2 + 1];
			// Unlike the constructor, this maps into the (u, du, v, dv) region and does not negate
			// y, so it overwrites the constructor's coordinates once a texture is set.
			float dx = (x - this.min_x) / this.texture_size;
			float dy = (y - this.min_y) / this.texture_size;
			
			texture_coordinates[i * 2 + 0] = u + du * dx;
			texture_coordinates[i * 2 + 1] = v + dv * dy;
		}
	}

	@Override
	public float getWidth() {
		return this.width;
	}

	@Override
	public float getHeight() {
		return this.height;
	}

}
