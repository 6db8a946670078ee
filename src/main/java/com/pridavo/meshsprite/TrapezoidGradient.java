package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TrapezoidGradient extends GradientBase
{
	protected float height, lower_width, upper_width;
	
	private TrapezoidGradient( float height, float lower_width, float upper_width )
	{
		// The base receives the full height and the larger width, while this class keeps
		// half-extents.
		super( 4, Math.max( lower_width, upper_width ), height );
		
		this.height = height / 2;
		this.lower_width = lower_width / 2;
		this.upper_width = upper_width / 2;
		
		updateRelativePositions();
	}
	
	public TrapezoidGradient( Texture texture, float height, float lower_width, float upper_width )
	{
		this( height, lower_width, upper_width );
		
		setTexture( texture );
	}
	
	public TrapezoidGradient( TextureRegion texture_region, float height, float lower_width, float upper_width )
	{
		this( height, lower_width, upper_width );
		
		setTextureRegion( texture_region );
	}
	
	@Override
	public void setTwoColors( float r1, float g1, float b1, float a1, float r2, float g2, float b2, float a2 )
	{
		float color_bottom = toFloatColor( r1, g1, b1, a1 );
		float color_top = toFloatColor( r2, g2, b2, a2 );
		
		// Each vertex has 5 floats, and the color is at offset 2. Vertices 0 and 1 are the bottom
		// edge and 2 and 3 are the top edge, matching updateRelativePositions.
		vertices[2] = vertices[7] = color_bottom;
		vertices[12] = vertices[17] = color_top;
		
		super.setTwoColors( r1, g1, b1, a1, r2, g2, b2, a2 );
	}
	
	protected void updateRelativePositions()
	{
		float lower_y = getLowerY();
		float upper_y = getUpperY();
		
		relative_positions[0] = -lower_width; relative_positions[1] = lower_y; // Bottom left
		relative_positions[2] = lower_width; relative_positions[3] = lower_y; // Bottom Right
		relative_positions[4] = upper_width; relative_positions[5] = upper_y; // Top Right
		relative_positions[6] = -upper_width; relative_positions[7] = upper_y; // Top Left
	}
	
	protected float getLowerY()
	{
		return -height;
	}
	
	protected float getUpperY()
	{
		return height;
	}
	
	@Override
	protected void updateTextureCoordinates()
	{
		texture_coordinates[0] = u; texture_coordinates[1] = v;
		texture_coordinates[2] = u + du; texture_coordinates[3] = v;
		texture_coordinates[4] = u + du; texture_coordinates[5] = v + dv;
		texture_coordinates[6] = u; texture_coordinates[7] = v + dv;
	}
	
	/**
	* Changes the size of the gradient.
	* @param height The height of the gradient.
	* @param lower_width The width of the bottom edge.
	* @param upper_width The width of the top edge.
	*/
	public void setSize( float height, float lower_width, float upper_width )
	{
		// Values are stored as half-extents. Example: a height of 10 stores 5, and the shape spans
		// from -5 to +5 in the base class.
		this.height = height / 2;
		this.lower_width = lower_width / 2;
		this.upper_width = upper_width / 2;
		
		updateRelativePositions();
		// Texture coordinates are refilled and marked dirty along with the positions.
		updateTextureCoordinates();
		texture_coordinates_dirty = true;
		positions_dirty = true;
	}
	
	/**
	* Changes the width of the gradient, keeping the height the same.
	* @param lower_width The width of the bottom edge.
	* @param upper_width The width of the top edge.
	*/
	public void setWidths ( float lower_width, float upper_width )
	{
		// The stored height is a half-extent, so it is doubled back before being passed to
		// setSize.
		setSize( height * 2, lower_width, upper_width );
	}
	
	public float getUnscaledHeight()
	{
		return height * 2;
	}
}
