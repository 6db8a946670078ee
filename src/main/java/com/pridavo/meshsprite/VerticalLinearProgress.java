/*
 * A progress bar that fills from bottom to top. Before each position update it moves the middle
 * row of four vertices to a y set by progress, and afterwards it writes their v coordinate
 * directly into the vertex array, so the texture is cut off at that height rather than squashed.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class VerticalLinearProgress extends LinearProgress
{
	public VerticalLinearProgress( Texture texture, float size )
	{
		super( texture, size );
	}
	
	public VerticalLinearProgress( TextureRegion texture_region, float size )
	{
		super( texture_region, size );
	}
	
	@Override
	protected void updateAbsolutePositions()
	{
		// Progress 0 puts the row at -height and 1 at +height; for example height 50 and progress
		// 0.25 give -25.
		float progress_y = height * ( 2 * progress - 1 );
		relative_positions[7] = relative_positions[5] = relative_positions[11] = relative_positions[9] = progress_y;
		
		super.updateAbsolutePositions();
		
		// Offset 4 in each five-float vertex receives this v, so the visible part of the texture
		// ends at the same fraction as the geometry.
		float progress_v = v + dv * progress;
		
		vertices[19] = vertices[14] = vertices[29] = vertices[24] = progress_v;
	}
	
	@Override
	protected void updateTextureCoordinates()
	{
		texture_coordinates[14] = texture_coordinates[8] = texture_coordinates[6] = texture_coordinates[0] = u; // Left
		texture_coordinates[12] = texture_coordinates[10] = texture_coordinates[4] = texture_coordinates[2] = u + du; // Right
		texture_coordinates[1] = texture_coordinates[3] = v;
		// The v values of the middle vertices are not set here because updateAbsolutePositions
		// writes them from the current progress.
		texture_coordinates[13] = texture_coordinates[15] = v + dv;
	}
}
