/*
 * Draws a horizontal progress bar as two quads that share a moving edge: the filled quad grows
 * from the left and the background quad covers the rest. The texture u on that shared edge tracks
 * the same fraction.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class HorizontalLinearProgress extends LinearProgress
{
	public HorizontalLinearProgress(Texture texture, float size)
	{
		super(texture, size);
	}

	public HorizontalLinearProgress(TextureRegion texture_region, float size)
	{
		super(texture_region, size);
	}

	@Override
	protected void updateAbsolutePositions()
	{
		// Maps progress 0..1 to x from -width to width, so at 0.5 the split sits at 0. Vertices 1
		// and 2 form the filled quad's right edge, and vertices 4 and 7 form the background quad's
		// left edge.
		float progress_x = width * (2 * progress - 1);
		relative_positions[4] = progress_x;
		relative_positions[2] = progress_x;
		relative_positions[14] = progress_x;
		relative_positions[8] = progress_x;
		super.updateAbsolutePositions();

		float progress_u = u + du * progress;
		vertices[0 + VERTEX_SIZE * 2 + 3] = progress_u;
		vertices[0 + VERTEX_SIZE * 1 + 3] = progress_u;
		vertices[0 + VERTEX_SIZE * 7 + 3] = progress_u;
		vertices[0 + VERTEX_SIZE * 4 + 3] = progress_u;
	}

	@Override
	protected void updateTextureCoordinates()
	{
		// The u values of vertices 1, 2, 4 and 7 are left to updateAbsolutePositions.
		texture_coordinates[0 + 2 * 0 + 0] =
		texture_coordinates[0 + 2 * 3 + 0] = u;

		texture_coordinates[0 + 2 * 5 + 0] =
		texture_coordinates[0 + 2 * 6 + 0] = u + du;

		texture_coordinates[0 + 2 * 0 + 1] =
		texture_coordinates[0 + 2 * 1 + 1] =
		texture_coordinates[0 + 2 * 5 + 1] =
		texture_coordinates[0 + 2 * 4 + 1] = v;

		texture_coordinates[0 + 2 * 2 + 1] =
		texture_coordinates[0 + 2 * 3 + 1] =
		texture_coordinates[0 + 2 * 6 + 1] =
		texture_coordinates[0 + 2 * 7 + 1] = v + dv;
	}
}
