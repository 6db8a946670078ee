/*
 * Lays out an eight-vertex progress bar as two quads covering the same rectangle. One quad is
 * tinted with the full color and the other with the background color, and subclasses move the edge
 * they share.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class LinearProgress extends ProgressBase
{
	private LinearProgress(float size)
	{
		super(8, size);
	}

	public LinearProgress(Texture texture, float size)
	{
		this(size);
		setTexture(texture);
	}

	public LinearProgress(TextureRegion texture_region, float size)
	{
		this(size);
		setTextureRegion(texture_region);
	}

	@Override
	public void setSize(float size)
	{
		super.setSize(size);

		// Vertices 0-3 and 4-7 get the same corners, spanning -width to width and -height to
		// height, so width and height act as half extents here.
		relative_positions[0] = relative_positions[8]   = -width;
		relative_positions[1] = relative_positions[9]   = -height;
		relative_positions[2] = relative_positions[10]  = width;
		relative_positions[3] = relative_positions[11]  = -height;

		relative_positions[4] = relative_positions[12]  = width;
		relative_positions[5] = relative_positions[13]  = height;
		relative_positions[6] = relative_positions[14]  = -width;
		relative_positions[7] = relative_positions[15]  = height;
	}

	@Override
	public void setColor(float r, float g, float b, float a)
	{
		super.setColor(r, g, b, a);

		// Relies on super.setColor having set full_color and background_color first.
		for (int i = 0; i < 4; i++)
			vertices[2 + i * VERTEX_SIZE] = full_color;

		for (int i = 4; i < 8; i++)
			vertices[2 + i * VERTEX_SIZE] = background_color;
	}
}
