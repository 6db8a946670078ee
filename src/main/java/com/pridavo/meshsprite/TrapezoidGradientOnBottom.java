/*
 * Places the trapezoid so that it grows upward from the sprite position instead of being centered
 * on it. The bottom edge moves to y 0 and the top edge to the full height.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TrapezoidGradientOnBottom extends TrapezoidGradient
{
	public TrapezoidGradientOnBottom( Texture texture, float height, float lower_width, float upper_width )
	{
		super( texture, height, lower_width, upper_width );
	}
	
	public TrapezoidGradientOnBottom( TextureRegion texture_region, float height, float lower_width, float upper_width )
	{
		super( texture_region, height, lower_width, upper_width );
	}
	
	@Override
	protected float getLowerY()
	{
		return 0;
	}
	
	@Override
	protected float getUpperY()
	{
		// height holds half the given height, so this is the full height; a height of 10 puts the
		// top edge at 10.
		return 2 * height;
	}
}
