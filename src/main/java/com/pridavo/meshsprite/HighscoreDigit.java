/*
 * Shows one digit as three stacked quads that show a vertical strip of a texture in which each
 * digit takes 0.1 of v. setDigit moves the target v forward. update then slides y_current toward
 * it over deltas adding up to 1 and rewrites the texture coordinates. The middle quad shows the
 * current digit, and the quads above and below show its neighbours. setColor fades their outer
 * edges to transparent.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;

public class HighscoreDigit extends MeshSprite
{
	private static final float FADE_OUT_COLOR = 0.75f;
    private static final float FADE_OUT_ALPHA = 0.0f;

    private int digit = 0;
	private float progress = 0f;
	private float y_end = 0f;
	private float y_start = 0f;
	private float y_current = 0f;
	private float width;
	private float height;

	private HighscoreDigit(float width, float height)
	{
		// 3 quads × 4 vertices.
		super(4*3);
		this.width = width;
		this.height = height;

		float half_height = height / 2;

		// Each quad runs top-right, top-left, bottom-left, bottom-right. The quads span height →
		// height/2, height/2 → −height/2 and −height/2 → −height, with x from 0 to width.
		relative_positions [0] =    width;
		relative_positions [1] =    height;

		relative_positions [2] =    0;
		relative_positions [3] =    height;

		relative_positions [4] =    0;
		relative_positions [5] =    half_height;

		relative_positions [6] =    width;
		relative_positions [7] =    half_height;

		relative_positions [8] =    width;
		relative_positions [9] =    half_height;

		relative_positions [10] =   0;
		relative_positions [11] =   half_height;

		relative_positions [12] =   0;
		relative_positions [13] =   -half_height;

		relative_positions [14] =   width;
		relative_positions [15] =   -half_height;

		relative_positions [16] =   width;
		relative_positions [17] =   -half_height;

		relative_positions [18] =   0;
		relative_positions [19] =   -half_height;

		relative_positions [20] =   0;
		relative_positions [21] =   -height;

		relative_positions [22] =   width;
		relative_positions [23] =   -height;
	}

	public HighscoreDigit (Texture texture, float width, float height)
	{
		this(width, height);
		setTexture(texture);
	}

	@Override
	public void update(float delta)
	{
		if ( this.progress < 1.0f ) {
			// Progress is clamped at 1, so the animation ends after deltas add up to 1.
			this.progress = Math.min(1.0f, progress+delta);
			updateTextureCoordinates();
		}
	}

	@Override
	protected void updateTextureCoordinates()
	{
		// Linear blend between the start and target v.
		this.y_current = this.y_start * (1.0f-this.progress) + this.y_end * this.progress;

		// The top vertices of the upper quad sit one digit back (y − 0.1), the middle quad spans y
		// to y + 0.1, and the lower quad ends at y + 0.2.
		this.texture_coordinates[1] =  this.texture_coordinates[3] = this.y_current-0.1f;
		this.texture_coordinates[5] =  this.texture_coordinates[7] = this.texture_coordinates[9] = this.texture_coordinates[11] = this.y_current;
		this.texture_coordinates[13] = this.texture_coordinates[15] = this.texture_coordinates[17] = this.texture_coordinates[19] = this.y_current+0.1f;
		this.texture_coordinates[21] = this.texture_coordinates[23] = this.y_current+0.2f;

		// Vertices on the right edge, with x = width, take u 1.
		for ( int i=0; i < num_vertices; ++i )
			if ( relative_positions[i*2+0] > 0.0f )
				this.texture_coordinates[i*2] = 1.0f;

		this.texture_coordinates_dirty = true;
	}

	@Override
	public void setColor(
		float red,
		float green,
		float blue,
		float alpha
	) {
        this.r = red;
        this.g = green;
        this.b = blue;
        this.a = alpha;

        // Set desired colours (for middle text)
        float color = toFloatColor(red, green, blue, alpha);

        //And other darker ones which are used to create a faded effect
        float faded_color = toFloatColor(
        		red*FADE_OUT_COLOR,
                green*FADE_OUT_COLOR,
                blue*FADE_OUT_COLOR,
                alpha*FADE_OUT_ALPHA );

        // Five floats per vertex with the packed colour at offset 2. Indices 2, 7, 52 and 57 are
        // vertices 0, 1, 10 and 11, the outer edges, which fade to alpha 0.
        this.vertices [2] =
        this.vertices [7] =
        this.vertices [52] =
        this.vertices [57] = faded_color;

        // middle text
        for ( int i=2; i < num_vertices-2; ++i )
        	this.vertices[i*5+2] = color;
	}

	/**
	 * Makes the texture slide to another digit
	 * position to display current digit.
	 * @param digit Digit that will be displayed by this HighscoreDigit
	 */
	public void setDigit (int digit)
	{
		if ( digit != this.digit)
		{
			// Starting from the current position keeps a change made mid-slide smooth.
			this.y_start = this.y_current;
			// Moving to a lower digit wraps forward. From 7 to 2: (2 + 10 − 7)·0.1 = 0.5. From 3
			// to 5 the shift is 0.2.
			if ( digit < this.digit)
				this.y_end += (digit + 10 - this.digit)*0.1f;
			else
				this.y_end += (digit - this.digit)*0.1f;
			this.digit = digit;
			this.progress = 0.0f;
		}
	}

	/**
	 * Finish animation anytime you want.
	 * Looks better when you make sure every ticker has the same digit displayed, though.
	 */
	public void finishAnimation()
	{
		if ( progress < 1.0f ) {
			// Jumps straight to the target.
			this.progress = 1.0f;
			updateTextureCoordinates();
		}
	}

	public void reset()
	{
		this.digit = 0;
		this.progress = 0f;
		this.y_end = 0f;
		this.y_start = 0f;
		this.y_current = 0f;
		// Back to v 0, showing the first digit cell.
		updateTextureCoordinates();
	}

	@Override
	public float getWidth()
	{
		return this.width;
	}

	@Override
	public float getHeight()
	{
		return this.height;
	}
}
