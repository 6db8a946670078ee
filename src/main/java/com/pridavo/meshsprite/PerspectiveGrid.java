package com.pridavo.meshsprite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * A grid with 3D perspective.
 */
public class PerspectiveGrid extends MeshSprite
{
	/**
	 * This matches the 45 in the scale formulas, so at the clamp the outer edge scales by 1 ± 0.2.
	 */
	public static final float MAX_ROTATION = 45;

	private static final Vector2 LIGHT_DIRECTION = new Vector2(1, 1).nor();
	private static Vector2 temp_normal = new Vector2();
	private static Vector2 temp_offset = new Vector2();

	private int num_subdivisions;
	private float dx, dy;
	private float rotation_x, rotation_z;
	private float width, height;
	private float size;
	private float lighting = 1;

	private PerspectiveGrid(float size, int num_subdivisions)
	{
		// Each cell is its own quad of four vertices, so no padding is added.
		super(num_subdivisions * num_subdivisions * 4);

		// This is only logged and construction continues. The loops run from -n/2 to n/2 with
		// integer division, so an odd count covers fewer cells than allocated.
		if (num_subdivisions % 2 != 0)
			Gdx.app.error("PerspectiveGrid", "num_subdivisions has to be an even number");

		// num_subdivisions and size must be set before setTexture or setTextureRegion, whose
		// overrides rebuild texture coordinates and call setSize.
		this.num_subdivisions = num_subdivisions;

		this.size = size;
	}

	/**
	 * Constructs a perspective grid for the given texture, fitted to the given size.
	 */
	public PerspectiveGrid(Texture texture, float size, int num_subdivisions)
	{
		this(size, num_subdivisions);
		setTexture(texture);
	}

	/**
	 * Constructs a perspective grid for the given texture region, fitted to the given size.
	 */
	public PerspectiveGrid(TextureRegion texture_region, float size, int num_subdivisions)
	{
		this(size, num_subdivisions);
		setTextureRegion(texture_region);
	}

	@Override
	public void draw(SpriteBatch sprite_batch)
	{
		// setColor overwrites r, g and b, so the originals are kept for restoring after drawing.
		float orig_r = r, orig_g = g, orig_b = b;
		setColor(r * lighting, g * lighting, b * lighting, a);
		super.draw(sprite_batch);
		setColor(orig_r, orig_g, orig_b, a);
	}

	@Override
	public void draw(SpriteBatch sprite_batch, float alpha)
	{
		float orig_r = r, orig_g = g, orig_b = b, orig_a = a;
		setColor(r * lighting, g * lighting, b * lighting, a * alpha);
		super.draw(sprite_batch);
		setColor(orig_r, orig_g, orig_b, orig_a);
	}

	@Override
	public void setTexture(Texture texture)
	{
		super.setTexture(texture);
		setSize(size);
	}

	@Override
	public void setTextureRegion(TextureRegion texture_region)
	{
		super.setTextureRegion(texture_region);
		setSize(size);
	}

	/**
	 * Sets the display size of the grid.
	 * The aspect ratio is determined by the texture or texture region.
	 */
	public void setSize(float size)
	{
		this.size = size;
		Vector2 fitted_size = getFittedSize(size);
		width = fitted_size.x;
		height = fitted_size.y;

		dx = width / num_subdivisions;
		dy = height / num_subdivisions;

		updateRelativePositions();
		positions_dirty = true;
	}

	@Override
	protected void updateTextureCoordinates()
	{
		int vertex_idx = 0;
		for (int x = -num_subdivisions / 2; x < num_subdivisions / 2; x++)
		{
			for (int y = -num_subdivisions / 2; y < num_subdivisions / 2; y++)
			{
				// Grid index x maps to (x + n/2) / n of the texture span: with n = 4, x = -2 gives
				// 0 and x = 2 gives 1. The per-cell vertex order matches updateRelativePositions.
				texture_coordinates[0 + 2 * vertex_idx] = u + du * (x + num_subdivisions / 2f) / num_subdivisions;
				texture_coordinates[1 + 2 * vertex_idx] = v + dv * (y + num_subdivisions / 2f) / num_subdivisions;
				vertex_idx++;

				texture_coordinates[0 + 2 * vertex_idx] = u + du * (x + num_subdivisions / 2f) / num_subdivisions;
				texture_coordinates[1 + 2 * vertex_idx] = v + dv * (y + 1 + num_subdivisions / 2f) / num_subdivisions;
				vertex_idx++;

				texture_coordinates[0 + 2 * vertex_idx] = u + du * (x + 1 + num_subdivisions / 2f) / num_subdivisions;
				texture_coordinates[1 + 2 * vertex_idx] = v + dv * (y + 1 + num_subdivisions / 2f) / num_subdivisions;
				vertex_idx++;

				texture_coordinates[0 + 2 * vertex_idx] = u + du * (x + 1 + num_subdivisions / 2f) / num_subdivisions;
				texture_coordinates[1 + 2 * vertex_idx] = v + dv * (y + num_subdivisions / 2f) / num_subdivisions;
				vertex_idx++;
			}
		}
	}

	/**
	 * Updates all relative vertex positions.
	 */
	private void updateRelativePositions()
	{
		int i = 0;
		for (int x = -num_subdivisions / 2; x < num_subdivisions / 2; x++)
			for (int y = -num_subdivisions / 2; y < num_subdivisions / 2; y++)
			{
				updateRelativePosition(i++, x, y);
				updateRelativePosition(i++, x, y + 1);
				updateRelativePosition(i++, x + 1, y + 1);
				updateRelativePosition(i++, x + 1, y);
			}
	}

	/**
	 * Updates the relative position for a vertex at the given x and y position within the whole grid.
	 */
	private void updateRelativePosition(int vertex_idx, int x, int y)
	{
		// The center has scale 1, and positions grow toward one side and shrink toward the other.
		float perspective_scale = getPerspectiveXScaleByDivision(x) * getPerspectiveYScaleByDivision(y);

		relative_positions[0 + 2 * vertex_idx] = x * dx * perspective_scale;
		relative_positions[1 + 2 * vertex_idx] = y * dy * perspective_scale;
	}

	/**
	 * Returns the perspective scale on the x axis for the column given by the step.
	 */
	private float getPerspectiveXScaleByDivision(int x)
	{
		float rx = x / (float)(num_subdivisions / 2);
		// rx runs from -1 to 1 across the grid. The x scale depends on rotation_z and the y scale
		// on rotation_x. At rotation 45, rx = 1 gives 1.2 and rx = -1 gives 0.8.
		return 1 + rotation_z * rx / 45f * 0.2f;
	}

	/**
	 * Returns the perspective scale on the y axis for the row given by the step.
	 */
	private float getPerspectiveYScaleByDivision(int y)
	{
		float rz = y / (float)(num_subdivisions / 2);
		return 1 + rotation_x * rz / 45f * 0.2f;
	}

	/**
	 * Returns the perspective scale on the x axis at the given x offset.
	 */
	private float getPerspectiveXScaleByOffset(float x)
	{
		// This is the same formula for a continuous offset, where x = width / 2 corresponds to
		// division n/2.
		float rx = x / (width / 2);
		return 1 + rotation_z * rx / 45f * 0.2f;
	}

	/**
	 * Returns the perspective scale on the y axis at the given y offset.
	 */
	private float getPerspectiveYScaleByOffset(float y)
	{
		float rz = y / (height / 2);
		return 1 + rotation_x * rz / 45f * 0.2f;
	}

	/**
	 * Sets the x and z axis rotation around the center in degrees.
	 * Forced to be inside [-MAX_ROTATION, MAX_ROTATION].
	 */
	public void setRotation(float x, float z)
	{
		rotation_x = MathUtils.clamp(x, -MAX_ROTATION, MAX_ROTATION);
		rotation_z = MathUtils.clamp(z, -MAX_ROTATION, MAX_ROTATION);
		updateRelativePositions();

		// The normal is turned by the sprite rotation so the light direction stays fixed on
		// screen. Lighting ranges from 0.6 to 1.0 and is 0.8 with no tilt. x = 45, z = 0, rotation
		// 0 gives about 0.8 - 0.707 * 0.2 = 0.66.
		temp_normal.set(-x, -z);
		temp_normal.rotate(rotation);
		temp_normal.nor();
		lighting = 0.8f + LIGHT_DIRECTION.dot(temp_normal) * 0.2f * Math.max(Math.abs(rotation_x), Math.abs(rotation_z)) / 45f;

		positions_dirty = true;
	}

	/**
	 * Returns the given offset with the perspective scale at that offset applied.
	 */
	public Vector2 getPerspectiveOffset(float x, float y)
	{
		// This returns a shared static vector that the next call overwrites.
		float perspective_scale = getPerspectiveXScaleByOffset(x) * getPerspectiveYScaleByOffset(y);
		temp_offset.x = x * perspective_scale;
		temp_offset.y = y * perspective_scale;
		return temp_offset;
	}

	/**
	 * Returns the scale of a vertex at the given offset.
	 */
	public float getPerspectiveScale(float x, float y)
	{
		return getPerspectiveXScaleByOffset(x) * getPerspectiveYScaleByOffset(y);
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

	public float getRotationX()
	{
		return rotation_x;
	}

	public float getRotationZ()
	{
		return rotation_z;
	}
}
