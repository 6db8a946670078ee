package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.NumberUtils;

/**
 * A sprite with a mesh that has one texture.
 */
public abstract class MeshSprite
{
	private static Vector2 size_helper = new Vector2();
	/**
	 * The layout is x, y, packed color, u, v, as SpriteBatch.draw(Texture, float[], int, int)
	 * expects.
	 */
	protected static final int VERTEX_SIZE = 2 + 1 + 2;

	protected Vector2 position = new Vector2();
	protected float rotation;
	protected float scale_x = 1;
	protected float scale_y = 1;
	protected float r, g, b, a;

	protected boolean positions_dirty = true;
	protected boolean texture_coordinates_dirty = true;

	protected int num_empty_vertices;
	protected int num_vertices;
	protected int vertices_length;
	protected float[] relative_positions;
	protected float[] texture_coordinates;
	protected float[] vertices;
	protected float u, du, v, dv;
	protected Texture texture;
	protected TextureRegion texture_region;

	/**
	 * Constructor that has to be called by subclasses.
	 */
	public MeshSprite(int num_vertices)
	{
		// SpriteBatch takes vertices in quads of four, so the count is padded up: 6 gets 2 extra
		// and 8 gets none. Padding vertices keep a zero relative position and collapse onto the
		// sprite position.
		num_empty_vertices = (4 - num_vertices % 4) % 4;
		this.num_vertices = num_vertices + num_empty_vertices;
		vertices_length = this.num_vertices * VERTEX_SIZE;

		relative_positions = new float[this.num_vertices * 2];
		texture_coordinates = new float[this.num_vertices * 2];
		vertices = new float[vertices_length];

		// setColor can be overridden, and an override runs here before the subclass constructor
		// body.
		setColor(1, 1, 1, 1);
	}

	/**
	 * Updates the mesh sprite if necessary.
	 */
	public void update(float delta)
	{

	}

	/**
	 * Draws the sprite using the given SpriteBatch.
	 */
	public void draw(SpriteBatch sprite_batch)
	{
		sprite_batch.draw(texture, getVertices(), 0, vertices_length);
	}

	/**
	 * Draws the sprite using the given SpriteBatch and custom alpha transparency.
	 */
	public void draw(SpriteBatch sprite_batch, float alpha)
	{
		// setColor rewrites the stored a, so the original value is kept and restored after
		// drawing.
		float orig_alpha = a;
		setColor(r, g, b, orig_alpha * alpha);
		draw(sprite_batch);
		setColor(r, g, b, orig_alpha);
	}

	/**
	 * Sets the Color.
	 */
	public void setColor(Color color)
	{
		setColor(color.r, color.g, color.b, color.a);
	}

	/**
	 * Sets the Color to the given RGBA color.
	 */
	public void setColor(float r, float g, float b, float a)
	{
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;

		float color = toFloatColor(r, g, b, a);
		for (int i = 0; i < num_vertices; i++)
			vertices[2 + i * VERTEX_SIZE] = color;
	}

	/**
	 * Sets the alpha value while preserving the RGB values.
	 */
	public void setAlpha(float a)
	{
		setColor(r, g, b, a);
	}

	/**
	 * Returns a float color from the given RGBA values.
	 */
	protected float toFloatColor(float r, float g, float b, float a)
	{
		// This packs ABGR into one int and truncates each channel, so (1, 0, 0, 1) gives
		// 0xFF0000FF. Channels must lie in [0, 1], because a value above 1 spills into the next
		// channel's byte.
		int build_in_a = (int)(255 * a) << 24;
		int build_in_b = (int)(255 * b) << 16;
		int build_in_g = (int)(255 * g) << 8;
		int build_in_r = (int)(255 * r);
		int int_bits = build_in_a | build_in_b | build_in_g | build_in_r;
		return NumberUtils.intToFloatColor(int_bits);
	}

	/**
	 * Returns a float color from the given Color.
	 */
	protected float toFloatColor(Color color)
	{
		return toFloatColor(color.r, color.g, color.b, color.a);
	}

	/**
	 * Sets the texture.
	 */
	public void setTexture(Texture texture)
	{
		this.texture = texture;
		texture_region = null;

		// For a whole texture, v starts at the bottom edge and dv runs upward, matching
		// setTextureRegion, which uses getV2 as v.
		u = 0;
		v = 1;
		du = 1;
		dv = -1;

		// Coordinates are recomputed now but only copied into vertices on the next draw.
		updateTextureCoordinates();
		texture_coordinates_dirty = true;
	}

	/**
	 * Returns the texture.
	 */
	public Texture getTexture()
	{
		return texture;
	}

	/**
	 * Sets the texture region.
	 */
	public void setTextureRegion(TextureRegion texture_region)
	{
		texture = texture_region.getTexture();
		this.texture_region = texture_region;

		u = texture_region.getU();
		du = texture_region.getU2() - u;
		v = texture_region.getV2();
		dv = texture_region.getV() - v;

		updateTextureCoordinates();
		texture_coordinates_dirty = true;
	}

	/**
	 * Returns the texture region.
	 */
	public TextureRegion getTextureRegion()
	{
		return texture_region;
	}

	/**
	 * Returns the vertex array, aka the mesh.
	 */
	private float[] getVertices()
	{
		if (texture_coordinates_dirty)
		{
			// Texture coordinates are copied before positions are updated, because a subclass's
			// updateAbsolutePositions may write u values into vertices that this copy would
			// otherwise undo.
			for (int i = 0; i < num_vertices; i++)
			{
				vertices[3 + i * VERTEX_SIZE] = texture_coordinates[0 + i * 2];
				vertices[4 + i * VERTEX_SIZE] = texture_coordinates[1 + i * 2];
			}
			texture_coordinates_dirty = false;
		}

		if (positions_dirty)
		{
			updateAbsolutePositions();
			positions_dirty = false;
		}

		return vertices;
	}

	/**
	 * Updates the absolute (meaning not relative) positions of the vertices.
	 */
	protected void updateAbsolutePositions()
	{
		// This rotates counterclockwise by rotation degrees and then scales along the world axes,
		// so scale_x stretches along x even when the sprite is rotated.
		float rotation_radians = rotation * MathUtils.degreesToRadians;
		float cos = MathUtils.cos(rotation_radians);
		float sin = MathUtils.sin(rotation_radians);

		for (int i = 0; i < num_vertices; i++)
		{
			float x = relative_positions[0 + i * 2];
			float y = relative_positions[1 + i * 2];
			float x2 = x * cos - y * sin;
			float y2 = x * sin + y * cos;
			vertices[0 + i * VERTEX_SIZE] = position.x + x2 * scale_x;
			vertices[1 + i * VERTEX_SIZE] = position.y + y2 * scale_y;
		}
	}

	/**
	 * Sets the position of the sprite.
	 */
	public void setPosition(float x, float y)
	{
		position.set(x, y);
		positions_dirty = true;
	}

	/**
	 * Sets the position of the sprite.
	 */
	public void setPosition(Vector2 p)
	{
		setPosition(p.x, p.y);
	}

	/**
	 * Returns the position vector.
	 */
	public Vector2 getPosition()
	{
		// This is the live vector, and changing it directly does not mark positions dirty.
		return position;
	}

	/**
	 * Returns the x position.
	 */
	public float getX()
	{
		return position.x;
	}

	/**
	 * Returns the y position.
	 */
	public float getY()
	{
		return position.y;
	}

	/**
	 * Translates the sprite by the given delta values.
	 */
	public void translate(float dx, float dy)
	{
		setPosition(position.x + dx, position.y + dy);
	}

	/**
	 * Sets the rotation around the center in degrees.
	 */
	public void setRotation(float rotation)
	{
		this.rotation = rotation;
		positions_dirty = true;
	}

	/**
	 * Returns the rotation in degrees.
	 */
	public float getRotation()
	{
		return rotation;
	}

	public void setScale(float scale)
	{
		scale_x = scale_y = scale;
		positions_dirty = true;
	}

	public void setScale(float scale_x, float scale_y)
	{
		this.scale_x = scale_x;
		this.scale_y = scale_y;
		positions_dirty = true;
	}

	public float getScaleX()
	{
		return scale_x;
	}

	public float getScaleY()
	{
		return scale_y;
	}

	/**
	 * Calculates and returns the radius.
	 */
	public float calculateRadius()
	{
		// This uses relative positions only, so scale and rotation are ignored.
		float max = 0;
		for (int i = 0; i < num_vertices; i++)
		{
			float x = relative_positions[0 + i * 2];
			float y = relative_positions[1 + i * 2];
			float distance = (float)Math.sqrt(x * x + y * y);
			max = Math.max(max, distance);
		}
		return max;
	}

	/**
	 * Updates the texture coordinates of the vertices.
	 */
	protected abstract void updateTextureCoordinates();

	/**
	 * Returns the width of the sprite.
	 */
	public abstract float getWidth();

	/**
	 * Returns the height of the sprite.
	 */
	public abstract float getHeight();

	/**
	 * Returns a vector with the size fitted to the aspect ratio of the texture.
	 */
	protected Vector2 getFittedSize(float size)
	{
		// The result is a shared static vector that the next call on any sprite overwrites. The
		// longer side equals size: a 200x100 region with size 10 gives 10 x 5, and a 100x200
		// region gives 5 x 10.
		float aspect_ratio = 1;
		if (texture_region != null)
			aspect_ratio = (float)texture_region.getRegionWidth() / texture_region.getRegionHeight();
		else if (texture != null)
			aspect_ratio = (float)texture.getWidth() / texture.getHeight();

		if (aspect_ratio >= 1)
		{
			size_helper.x = size;
			size_helper.y = size / aspect_ratio;
		}
		else
		{
			size_helper.x = size * aspect_ratio;
			size_helper.y = size;
		}
		return size_helper;
	}
}
