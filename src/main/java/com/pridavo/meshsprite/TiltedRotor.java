/*
 * Draws a square quad that spins about its own center and is squashed along the sprite's local y
 * axis to look like a rotor disc seen at an angle. update advances the spin angle, recomputes a
 * brightness factor from the sprite rotation and marks the positions dirty.
 * updateAbsolutePositions scales each corner, spins it by the rotor angle, flattens the spun y by
 * the tilt, then applies the sprite rotation and position. Both draw methods darken the color by
 * the brightness factor for one base draw and then put the stored color back.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
* This is a MeshSprite that is designed to simulate a spinning rotor seen at a tilt.
*/
public class TiltedRotor extends MeshSprite
{
	private static final Vector2 LIGHT_DIRECTION = new Vector2( 1, 1 ).nor();
	/**
	 * One scratch vector shared by all instances; update overwrites it before it reads it.
	 */
	private static Vector2 normal = new Vector2();
	
	/**
	 * Starts at 1 so a rotor drawn before its first update is not shaded.
	 */
	private float lighting = 1;
	private float rotor_rotation;
	private float tilt = 0.5f;
	/**
	 * In degrees per unit of delta, since the angle is converted with degreesToRadians.
	 */
	private float rotor_speed = 800;
	private float size;
	
	/**
	 * Corners sit at plus or minus half the size, so size is the full edge length; the order is
	 * bottom left, top left, top right, bottom right, which updateTextureCoordinates follows.
	 */
	private TiltedRotor( float size )
	{
		super( 4 );
		
		this.size = size;
		float radius = size / 2;
		
		relative_positions[0] = -radius; relative_positions[1] = -radius;
		relative_positions[2] = -radius; relative_positions[3] = radius;
		relative_positions[4] = radius; relative_positions[5] = radius;
		relative_positions[6] = radius; relative_positions[7] = -radius;
	}
	
	/**
	* Creates a TiltedRotor with a texture and a size.
	*/
	public TiltedRotor( Texture texture, float size )
	{
		this( size );
		
		setTexture( texture );
	}
	
	/**
	* Creates a TiltedRotor from a texture region and a size.
	*/
	public TiltedRotor( TextureRegion texture_region, float size )
	{
		this( size );
		
		setTextureRegion( texture_region );
	}
	
	/**
	* Updates the rotor.
	*/
	@Override
	public void update( float delta )
	{
		rotor_rotation += rotor_speed * delta;
		normal.set( MathUtils.cosDeg( rotation ), -MathUtils.sinDeg( rotation ) );
		// The dot product lies in [-1, 1], so the inner term lies in [0.6, 1] and lighting lies in
		// [1 - 0.4 * tilt, 1]; for example rotation 0 gives a dot of about 0.707, and tilt 0.5
		// then gives 0.5 + 0.941 * 0.5, about 0.97.
		lighting = ( 1 - tilt ) + ( 0.8f + LIGHT_DIRECTION.dot( normal ) * 0.2f ) * tilt;
		positions_dirty = true;
	}
	
	@Override
	public void draw( SpriteBatch sprite_batch )
	{
		// Alpha is left as it is; restoring r, g and b keeps the tint from compounding on later
		// frames.
		float orig_r = r, orig_g = g, orig_b = b;
		setColor( r * lighting, g * lighting, b * lighting, a );
		super.draw( sprite_batch );
		setColor( orig_r, orig_g, orig_b, a );
	}
	
	@Override
	public void draw( SpriteBatch sprite_batch, float alpha )
	{
		float orig_r = r, orig_g = g, orig_b = b, orig_a = a;
		setColor( r * lighting, g * lighting, b * lighting, a * alpha );
		// The alpha factor reaches the batch only through the color, because the base draw is
		// called without it.
		super.draw( sprite_batch );
		setColor( orig_r, orig_g, orig_b, orig_a );
	}
	
	/**
	* Changes the tilt of the rotor, clamped between 0 (no tilt) and 1 (fully tilted).
	*/
	public void setTilt( float tilt )
	{
		this.tilt = MathUtils.clamp( tilt, 0, 1 );
	}
	
	/**
	* Changes the rotation speed of the rotor.
	*/
	public void setRotorSpeed( float speed )
	{
		rotor_speed = speed;
	}
	
	@Override
	protected void updateAbsolutePositions()
	{
		float rad = rotation * MathUtils.degreesToRadians;
		float cos = MathUtils.cos( rad );
		float sin = MathUtils.sin( rad );
		float rotor_rad = rotor_rotation * MathUtils.degreesToRadians;
		float rotor_cos = MathUtils.cos( rotor_rad );
		float rotor_sin = MathUtils.sin( rotor_rad );
		float x, y, n_tilt = 1 - tilt;
	
		for( int i = 0; i < num_vertices; i++ )
		{
			x = relative_positions[i * 2] * scale_x;
			y = relative_positions[i * 2 + 1] * scale_y;
			
			float rx = x * rotor_cos - y * rotor_sin;
			float ry = x * rotor_sin + y * rotor_cos;
			
			// The spun y is multiplied by 1 - tilt before the sprite rotation; for example tilt
			// 0.5, both angles 0 and scale 1 turn the corner (32, 32) into (32, 16).
			vertices[i * 5] = position.x + ( rx * cos - ry * sin * n_tilt );
			vertices[i * 5 + 1] = position.y + ( rx * sin + ry * cos * n_tilt );
		}
	}
	
	@Override
	protected void updateTextureCoordinates()
	{
		texture_coordinates[0] = u; texture_coordinates[1] = v;
		texture_coordinates[2] = u; texture_coordinates[3] = v + dv;
		texture_coordinates[4] = u + du; texture_coordinates[5] = v + dv;
		texture_coordinates[6] = u + du; texture_coordinates[7] = v;
	}
	
	@Override
	public float getWidth()
	{
		// Width and height stay at the constructor size whatever the tilt or spin.
		return size;
	}

	@Override
	public float getHeight()
	{
		return size;
	}
}
