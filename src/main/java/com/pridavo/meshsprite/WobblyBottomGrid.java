/*
 * Wobbles the grid most strongly along the bottom row and fades the wobble to nothing at the top
 * row, with the whole-grid rocking turned off. For 4 subdivisions the rows from bottom to top get
 * scales 1, 0.75, 0.5, 0.25 and 0.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class WobblyBottomGrid extends WobblyGrid
{
	public WobblyBottomGrid( Texture texture, float size, int num_subdivisions )
	{
		super( texture, size, num_subdivisions );
		
		setWobbleRotation( 0 );
	}
	
	public WobblyBottomGrid( TextureRegion texture_region, float size, int num_subdivisions )
	{
		super( texture_region, size, num_subdivisions );
		
		setWobbleRotation( 0 );
	}
	
	@Override
	protected void initAnimation()
	{
		super.initAnimation();
		
		int x, y, point_idx = 0, num_subdivisions_half = num_subdivisions / 2;
		float s;
		
		for( x = -num_subdivisions_half; x <= num_subdivisions_half; x++ )
			for( y = 0; y <= num_subdivisions; y++ )
			{
				// y 0 is the lowest row; the same value fills the x and y slots of each point.
				s = 1 - ( (float) y / (float) num_subdivisions );
				animation_scale[point_idx] = s;
				animation_scale[++point_idx] = s;
				point_idx++;
			}
	}
}
