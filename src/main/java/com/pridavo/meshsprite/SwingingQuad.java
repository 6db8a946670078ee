package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
* This is a MeshSprite where the upper vertices swing sideways in a periodic fashion.<br>
* The size is given in the constructor and can be changed with the setSize method.
*/
public class SwingingQuad extends MeshSprite
{
	private float speed = 3.0f;
	private float amplitude = 1.0f;
	private float progress;
	private float size;
	private float width;
	private float height;
	
	/**
	 * Placeholder corners only; the public constructors set a texture, whose setter calls setSize
	 * and replaces them with the fitted width and height.
	 */
	private SwingingQuad( float size )
	{
		super( 4 );
		
		this.size = size;
		
		// Relative positions
		relative_positions[0] = -size; relative_positions[1] = -size;
		relative_positions[2] = -size; relative_positions[3] = size;
		relative_positions[4] = size; relative_positions[5] = size;
		relative_positions[6] = size; relative_positions[7] = -size;
	}
	
	/**
	* Creates a SwingingQuad out of a texture, with a given size.
	*/
	public SwingingQuad( Texture texture, float size )
	{
		this( size );
		
		setTexture( texture );
	}
	
	/**
	* Creates a SwingingQuad out of a texture region, with a given size.
	*/
	public SwingingQuad( TextureRegion texture_region, float size )
	{
		this( size );
		
		setTextureRegion( texture_region );
	}
	
	/**
	* Same as above with an initial offset of the swing phase.
	*/
	public SwingingQuad( Texture texture, float size, float offset )
	{
		this( texture, size );
		
		setOffset( offset );
	}
	
	/**
	* Same as above with an initial offset of the swing phase.
	*/
	public SwingingQuad( TextureRegion texture_region, float size, float offset )
	{
		this( texture_region, size );
		
		setOffset( offset );
	}
	
	/**
	* Resizes the SwingingQuad so that the texture fits into the given size.<br>
	* This also resets the amplitude to a fifth of the smaller side.
	*/
	public void setSize( float size )
	{
		this.size = size;
		
		Vector2 fitted_size = getFittedSize( size );
		// The amplitude is reset on every resize, so a value set with setAmplitude is lost when
		// the size or texture changes. Example: a fitted size of 10 by 5 gives an amplitude of 1.
		amplitude = Math.min( fitted_size.x, fitted_size.y ) / 5;
		
		width = fitted_size.x;
		height = fitted_size.y;
		
		// Vertex order is bottom left, bottom right, top right, top left, which matches
		// updateTextureCoordinates and the i >= 2 check in updateAbsolutePositions.
		relative_positions[0] = -width / 2;
		relative_positions[1] = -height / 2;
		relative_positions[2] = width / 2;
		relative_positions[3] = -height / 2;
		relative_positions[4] = width / 2;
		relative_positions[5] = height / 2;
		relative_positions[6] = -width / 2;
		relative_positions[7] = height / 2;
		
		positions_dirty = true;
	}
	
	@Override
	protected void updateTextureCoordinates()
	{
		texture_coordinates[0] = u; texture_coordinates[1] = v;
		texture_coordinates[2] = u + du; texture_coordinates[3] = v;
		texture_coordinates[4] = u + du; texture_coordinates[5] = v + dv;
		texture_coordinates[6] = u; texture_coordinates[7] = v + dv;
	}
	
	@Override
	public void setTexture( Texture texture )
	{
		super.setTexture( texture );
		// Re-fits the quad to the new texture's aspect ratio using the stored size.
		setSize( size );
	}
	
	@Override
	public void setTextureRegion( TextureRegion texture_region )
	{
	   super.setTextureRegion( texture_region );
	   setSize( size );
	}
	
	/**
	* Advances the swing animation.
	* @param delta The elapsed amount of time since the last call.
	*/
	@Override
	public void update( float delta )
	{
		// Progress is in radians and is passed straight to sin, so a speed of 3 swings about once
		// every 2.1 seconds.
		progress += speed * delta;
		positions_dirty = true;
	}
	
	@Override
	protected void updateAbsolutePositions()
	{
		float rad = rotation * MathUtils.degreesToRadians;
		float cos = MathUtils.cos( rad );
		float sin = MathUtils.sin( rad );
		float x, y;
		
		for( int i = 0; i < num_vertices; i++ )
		{
			x = relative_positions[i * 2];
			y = relative_positions[i * 2 + 1];
			
			// Only vertices 2 and 3, the top edge, get the offset. It is added before rotation, so
			// the swing follows the sprite's rotation.
			if( i >= 2 ) // Upper vertices
				x += MathUtils.sin( progress ) * amplitude;
			
			vertices[i * 5] = position.x + ( x * cos - y * sin ) * scale_x;
			vertices[i * 5 + 1] = position.y + ( x * sin + y * cos ) * scale_y;
		}
	}
	
	/**
	* Changes the swing speed of the SwingingQuad.
	*/
	public void setSpeed( float speed )
	{
		this.speed = speed;
	}
	
	/**
	* Changes the sideways amplitude of the swinging vertices.
	*/
	public void setAmplitude( float amplitude )
	{
		this.amplitude = amplitude;
	}
	
	/**
	* Advances the swing phase by the given offset.
	*/
	public void setOffset( float offset )
	{
		// This adds to the current phase instead of replacing it, so calling it twice adds both
		// offsets.
		progress += offset;
	}
	
	@Override
	public float getWidth()
	{
		return width;
	}
	
	@Override
	public float getHeight()
	{
		return height;
	}
}
