package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A 2D gradient that simulates a linear gradient between two positions.
 */
public class LinearGradient extends GradientBase
{
	/**
	 * Vertices run counterclockwise from the bottom-left. setTwoColors and
	 * updateTextureCoordinates use the same order.
	 */
	private LinearGradient(float width, float height)
	{
		super(4, width, height);

		float half_width = width / 2;
		float half_height = height / 2;

		relative_positions[0] = -half_width;
		relative_positions[1] = -half_height;
		relative_positions[2] =  half_width;
		relative_positions[3] = -half_height;
		relative_positions[4] =  half_width;
		relative_positions[5] =  half_height;
		relative_positions[6] = -half_width;
		relative_positions[7] =  half_height;
	}

	/**
	 * Constructs a linear gradient for the given texture and size.
	 * The width and height of the size may differ from the size of the texture.
	 */
	public LinearGradient(Texture texture, float width, float height)
	{
		this(width, height);
		setTexture(texture);
	}

	/**
	 * Constructs a linear gradient for the given texture region and size.
	 * The width and height of the size may differ from the size of the texture.
	 */
	public LinearGradient(TextureRegion texture_region, float width, float height)
	{
		this(width, height);
		setTextureRegion(texture_region);
	}

	@Override
	public void setTwoColors(float r1, float g1, float b1, float a1,
		                     float r2, float g2, float b2, float a2)
	{
		// The first color goes to the bottom edge (vertices 0 and 1) and the second to the top
		// edge (vertices 2 and 3).
		float color_bottom = toFloatColor(r1, g1, b1, a1);
		float color_top = toFloatColor(r2, g2, b2, a2);

		vertices[2 + VERTEX_SIZE * 1] = color_bottom;
		vertices[2 + VERTEX_SIZE * 0] = color_bottom;
		vertices[2 + VERTEX_SIZE * 3] = color_top;
		vertices[2 + VERTEX_SIZE * 2] = color_top;

		super.setTwoColors(r1, g1, b1, a1, r2, g2, b2, a2);
	}

	@Override
	protected void updateTextureCoordinates()
	{
		// v is the bottom edge and dv points upward (negative for a whole texture), so vertex 0 at
		// the bottom-left samples the lower left of the image.
		texture_coordinates[2 * 0 + 0] = u;
		texture_coordinates[2 * 0 + 1] = v;

		texture_coordinates[2 * 1 + 0] = u + du;
		texture_coordinates[2 * 1 + 1] = v;

		texture_coordinates[2 * 2 + 0] = u + du;
		texture_coordinates[2 * 2 + 1] = v + dv;

		texture_coordinates[2 * 3 + 0] = u;
		texture_coordinates[2 * 3 + 1] = v + dv;
	}
}
