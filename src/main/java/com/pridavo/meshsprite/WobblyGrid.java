/*
 * Splits the texture into a square grid of cells and gives each cell its own four vertices. Every
 * grid point then moves by its own sine and cosine phase, so the image wobbles. Cells that share a
 * corner compute its offset from the same point index, so the mesh stays closed.
 * updateAbsolutePositions lets the base class place the vertices under an extra slowly rocking
 * rotation, then adds the per-point offsets. initAnimation fills the phases and scales and is the
 * hook that subclasses override.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class WobblyGrid extends MeshSprite
{
	private float wobble_speed = 1;
	private float wobble_rotation = 5;
	private float wobble_amount, dx, dy;
	protected float width, height;
	private float elapsed_time;
	protected float size, animation_scale[], animation_time_offset[];
	protected int num_subdivisions;
	
	private WobblyGrid( float size, int num_subdivisions )
	{
		// Each cell gets its own four vertices, so 4 subdivisions need 64.
		super( num_subdivisions * num_subdivisions * 4 );
		
		// An odd count is only reported to the application log; construction goes on.
		if( num_subdivisions % 2 != 0 )
			Gdx.app.error( "WobblyGrid", "num_subdivisions has to be an even number" );
		
		// The default wobble reach is a thirtieth of the size; for example size 90 gives 3 units
		// before scaling.
		wobble_amount = size / 30;
		this.num_subdivisions = num_subdivisions;
		this.size = size;
		// Two entries per grid point, for the x and y phases; 4 subdivisions give 25 points and 50
		// entries, indexed by ((n + 1) * x + y) * 2.
		int num_points = ( num_subdivisions + 1 ) * 2 * ( num_subdivisions + 1 );
		animation_time_offset = new float[num_points];
		animation_scale = new float[num_points];
		
		// This runs inside the constructor, so a subclass override runs before that subclass's
		// constructor body and may rely only on fields set above.
		initAnimation();
	}
	
	public WobblyGrid( Texture texture, float size, int num_subdivisions )
	{
		this( size, num_subdivisions );
		setTexture( texture );
	}
	
	public WobblyGrid( TextureRegion texture_region, float size, int num_subdivisions )
	{
		this( size, num_subdivisions );
		setTextureRegion( texture_region );
	}
	
	protected void initAnimation()
	{
		for( int i = 0; i < animation_scale.length; i++ )
		{
			// Gives each entry a random phase in [0, 1000) so the points do not move in step.
			animation_time_offset[i] = MathUtils.random( 1000.0f );
			animation_scale[i] = 1;
		}
	}
	
	@Override
	public void update( float delta )
	{
		elapsed_time += wobble_speed * delta;
		positions_dirty = true;
	}
	
	@Override
	public void setTexture( Texture texture )
	{
		super.setTexture( texture );
		// Reapplies the stored size so the width and height are fitted to the new texture.
		setSize( size );
	}
	
	@Override
	public void setTextureRegion( TextureRegion texture_region )
	{
		super.setTextureRegion( texture_region );
		setSize( size );
	}
	
	/**
	 * Update the size of the wobbly grid, keeping the ratio between the two edges the same.
	 * @param size The biggest dimension of the wobbly grid.
	 */
	public void setSize( float size )
	{
		this.size = size;
		
		Vector2 fitted_size = getFittedSize( size );
		width = fitted_size.x;
		height = fitted_size.y;
		
		// Cell size; for example width 100 with 4 subdivisions gives cells 25 wide, spanning x
		// from -50 to 50.
		dx = width / num_subdivisions;
		dy = height / num_subdivisions;
		updateRelativePositions();
		positions_dirty = true;
	}
	
	/**
	 * Update the size of the wobbly grid.
	 * @param width The width of the wobbly grid.
	 * @param height The height of the wobbly grid.
	 */
	public void setSize( float width, float height )
	{
		// Keeps the larger side so that a later setTexture refits with it.
		this.size = Math.max( width, height );
		
		this.width = width;
		this.height = height;
		
		dx = width / num_subdivisions;
		dy = height / num_subdivisions;
		updateRelativePositions();
		positions_dirty = true;
	}
	
	public void setCustomTextureCoordinates( float u, float v, float du, float dv )
	{
		this.u = u;
		this.v = v;
		this.du = du;
		this.dv = dv;
		updateTextureCoordinates();
		texture_coordinates_dirty = true;
	}
	
	private void updateRelativePositions()
	{
		int vertex_idx = 0;
		
		// Cells run from -n/2 to n/2 - 1 so the grid is centered on the sprite position; corners
		// go bottom left, top left, top right, bottom right.
		for( int x = -num_subdivisions / 2; x < num_subdivisions / 2; x++ )
			for( int y = -num_subdivisions / 2; y < num_subdivisions / 2; y++ )
			{
				updateRelativePosition( vertex_idx++, x, y );
				updateRelativePosition( vertex_idx++, x, y + 1 );
				updateRelativePosition( vertex_idx++, x + 1, y + 1 );
				updateRelativePosition( vertex_idx++, x + 1, y );
			}
	}
	
	protected void updateRelativePosition( int vertex_idx, int x, int y )
	{
		relative_positions[vertex_idx * 2 + 0] = x * dx;
		relative_positions[vertex_idx * 2 + 1] = y * dy;
	}
	
	@Override
	protected void updateAbsolutePositions()
	{
		// Apply the wobble rotation only temporarily for the base transformation
		float orig_rotation = rotation;
		// Rocks by up to wobble_rotation degrees, 5 by default, at a fifth of the wobble rate;
		// restoring it afterwards keeps the offset from building up across frames.
		rotation += MathUtils.sin( elapsed_time / 5 ) * wobble_rotation;
		
		super.updateAbsolutePositions();
		
		rotation = orig_rotation;
		
		int vertex_idx = 0;
		
		// Same cell order as updateRelativePositions, so vertex_idx matches, but x and y here are
		// grid-point indices from 0 to n.
		for( int x = 0; x < num_subdivisions; x++ )
			for( int y = 0; y < num_subdivisions; y++ )
			{
				updateAbsoluteVertex( vertex_idx++, x, y );
				updateAbsoluteVertex( vertex_idx++, x, y + 1 );
				updateAbsoluteVertex( vertex_idx++, x + 1, y + 1 );
				updateAbsoluteVertex( vertex_idx++, x + 1, y );
			}
	}
	
	private void updateAbsoluteVertex( int vertex_idx, int x, int y )
	{
		// For example, with 4 subdivisions the point x 1, y 2 maps to (5 + 2) * 2 = 14.
		int point_idx = ( ( num_subdivisions + 1 ) * x + y ) * 2;
		// The offset is added after the base transform, along the world axes and scaled by scale_x
		// and scale_y.
		vertices[vertex_idx * 5 + 0] += MathUtils.sin( elapsed_time + animation_time_offset[point_idx] ) * animation_scale[point_idx] * scale_x * wobble_amount;
		vertices[vertex_idx * 5 + 1] += MathUtils.cos( elapsed_time + animation_time_offset[point_idx + 1] ) * animation_scale[point_idx + 1] * scale_y * wobble_amount;
	}
	
	@Override
	protected void updateTextureCoordinates()
	{
		int vertex_idx = 0;
		
		for( int x = -num_subdivisions / 2; x < num_subdivisions / 2; x++ )
			for( int y = -num_subdivisions / 2; y < num_subdivisions / 2; y++ )
			{
				// The column maps to a fraction of the region; with 4 subdivisions, column -2
				// starts at u and the last corner reaches u + du.
				texture_coordinates[vertex_idx * 2 + 0] = u + du * ( x + num_subdivisions / 2.0f ) / (float) num_subdivisions;
				texture_coordinates[vertex_idx * 2 + 1] = v + dv * ( y + num_subdivisions / 2.0f ) / (float) num_subdivisions;
				vertex_idx++;
				texture_coordinates[vertex_idx * 2 + 0] = u + du * ( x + num_subdivisions / 2.0f ) / (float) num_subdivisions;
				texture_coordinates[vertex_idx * 2 + 1] = v + dv * ( y + 1 + num_subdivisions / 2.0f ) / (float) num_subdivisions;
				vertex_idx++;
				texture_coordinates[vertex_idx * 2 + 0] = u + du * ( x + 1 + num_subdivisions / 2.0f ) / (float) num_subdivisions;
				texture_coordinates[vertex_idx * 2 + 1] = v + dv * ( y + 1 + num_subdivisions / 2.0f ) / (float) num_subdivisions;
				vertex_idx++;
				texture_coordinates[vertex_idx * 2 + 0] = u + du * ( x + 1 + num_subdivisions / 2.0f ) / (float) num_subdivisions;
				texture_coordinates[vertex_idx * 2 + 1] = v + dv * ( y + num_subdivisions / 2.0f ) / (float) num_subdivisions;
				vertex_idx++;
			}
	}
	
	public void setWobbleAmount( float amount )
	{
		wobble_amount = amount;
	}
	
	public void setWobbleSpeed( float speed )
	{
		wobble_speed = speed;
	}
	
	public void setWobbleRotation( float rotation )
	{
		wobble_rotation = rotation;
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
