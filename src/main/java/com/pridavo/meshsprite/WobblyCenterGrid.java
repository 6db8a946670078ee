/*
 * Wobbles the grid most strongly at its center, fading with distance from the center, with the
 * whole-grid rocking turned off.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class WobblyCenterGrid extends WobblyGrid
{
	public WobblyCenterGrid( Texture texture, float size, int num_subdivisions )
	{
		super( texture, size, num_subdivisions );
		
		setWobbleRotation( 0 );
	}
	
	public WobblyCenterGrid( TextureRegion texture_region, float size, int num_subdivisions )
	{
		super( texture_region, size, num_subdivisions );
		
		setWobbleRotation( 0 );
	}
	
	@Override
	protected void initAnimation()
	{
		super.initAnimation();
		
		int x, y, point_idx = 0, num_subdivisions_half = num_subdivisions / 2;
		float sx, sy, s;
		
		for( x = -num_subdivisions_half; x <= num_subdivisions_half; x++ )
			for( y = -num_subdivisions_half; y <= num_subdivisions_half; y++ )
			{
				sx = (float) x / (float) num_subdivisions_half;
				sy = (float) y / (float) num_subdivisions_half;
				// The scale is 1 minus the distance from the center in half-grid units; with 4
				// subdivisions the center gets 1, an edge midpoint gets 0 and a corner gets about
				// -0.41, so corners move the other way with a smaller reach.
				s = 1 - (float) Math.sqrt( sx * sx + sy * sy );
				animation_scale[point_idx] = s;
				animation_scale[++point_idx] = s;
				point_idx++;
			}
	}
}
