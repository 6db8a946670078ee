/*
 * Builds an eight-vertex gradient from two stacked quads that meet along y = 0: vertices 0-3 form
 * the sky half above and vertices 4-7 the ground half below. Colors are written straight into each
 * vertex's color slot, so each half fades between its own top and bottom colors. The two vertex
 * pairs on the horizon are colored separately. Every color setter here ends in the sixteen-float
 * setFourColors.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

/**
 * A gradient with a sky part and a ground part, each with its own top and bottom color.
 */
public class HorizonGradient extends GradientBase
{
	private HorizonGradient(float width, float height)
	{
		super(8, width, height);

		float half_width = width / 2;
		float half_height = height / 2;

		// Sky quad: its bottom edge lies on the horizon at y = 0 and its top edge at +half_height.
		relative_positions[0 ] = -half_width;
		relative_positions[1 ] =  0;
		relative_positions[2 ] =  half_width;
		relative_positions[3 ] =  0;
		relative_positions[4 ] =  half_width;
		relative_positions[5 ] =  half_height;
		relative_positions[6 ] = -half_width;
		relative_positions[7 ] =  half_height;

		relative_positions[8 ] = -half_width;
		relative_positions[9 ] = -half_height;
		relative_positions[10] =  half_width;
		relative_positions[11] = -half_height;
		relative_positions[12] =  half_width;
		relative_positions[13] =  0;
		relative_positions[14] = -half_width;
		relative_positions[15] =  0;
	}

	/**
	 * Constructs a horizon gradient for the given texture and size.
	 * The width and height of the size may differ from the size of the texture.
	 */
	public HorizonGradient(Texture texture, float width, float height)
	{
		this(width, height);
		setTexture(texture);
	}

	/**
	 * Sets the four gradient colors.
	 */
	public void setFourColors(Color sky_top, Color sky_bottom, Color ground_top, Color ground_bottom)
	{
		setFourColors(sky_top.r   , sky_top.g   , sky_top.b   , sky_top.a   ,
		              sky_bottom.r, sky_bottom.g, sky_bottom.b, sky_bottom.a,
		              ground_top.r   , ground_top.g   , ground_top.b   , ground_top.a,
		              ground_bottom.r, ground_bottom.g, ground_bottom.b, ground_bottom.a);
	}

	/**
	 * Sets the four gradient colors.
	 */
	public void setFourColors(float r1, float g1, float b1, float a1,
		                      float r2, float g2, float b2, float a2,
		                      float r3, float g3, float b3, float a3,
		                      float r4, float g4, float b4, float a4)
	{
		float color_sky_top = toFloatColor(r1, g1, b1, a1);
		float color_sky_bottom = toFloatColor(r2, g2, b2, a2);
		float color_ground_top = toFloatColor(r3, g3, b3, a3);
		float color_ground_bottom = toFloatColor(r4, g4, b4, a4);

		// Slot 2 of each five-float vertex holds the packed color. Vertices 0-1 sit on the
		// horizon, 2-3 at the sky's top, 4-5 at the ground's bottom and 6-7 on the horizon.
		vertices[2 + VERTEX_SIZE * 0] = color_sky_bottom;
		vertices[2 + VERTEX_SIZE * 1] = color_sky_bottom;

		vertices[2 + VERTEX_SIZE * 2] = color_sky_top;
		vertices[2 + VERTEX_SIZE * 3] = color_sky_top;

		vertices[2 + VERTEX_SIZE * 4] = color_ground_bottom;
		vertices[2 + VERTEX_SIZE * 5] = color_ground_bottom;

		vertices[2 + VERTEX_SIZE * 6] = color_ground_top;
		vertices[2 + VERTEX_SIZE * 7] = color_ground_top;
	}

	@Override
	public void setTwoColors(float r1, float g1, float b1, float a1,
		                     float r2, float g2, float b2, float a2)
	{
		// Darkens the outer edges. For example, color1 (1, 0.6, 0.2) gives a sky top of (0.5, 0.3,
		// 0.1) and a horizon of (1, 0.6, 0.2). color2 sits at the ground's top and fades to half
		// at the bottom. Alpha is never halved.
		setFourColors(r1 * 0.5f, g1 * 0.5f, b1 * 0.5f, a1, r1, g1, b1, a1,
		              r2, g2, b2, a2, r2 * 0.5f, g2 * 0.5f, b2 * 0.5f, a2);
		super.setTwoColors(r1, g1, b1, a1, r2, g2, b2, a2);
	}

	@Override
	public void setColor(float r, float g, float b, float a)
	{
		// The ground color is 0.65 of the sky color, so white gives a sky from 0.5 to 1 and a
		// ground from 0.65 to 0.325. The MeshSprite constructor also reaches this method with
		// white.
		setTwoColors(r, g, b, a, 0.65f * r, 0.65f * g, 0.65f * b, a);
	}

	@Override
	protected void updateTextureCoordinates() {}
}
