/*
 * Abstract base for meshes that carry a second colour (r2, g2, b2, a2) next to the inherited r, g,
 * b, a, with a fixed width and height. Every colour setter goes through setTwoColors. setColor
 * makes the second colour the same RGB but fully transparent. draw with an alpha scales both
 * alphas, draws, then restores them.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class GradientBase extends MeshSprite {

	/**
	 * Second colour.
	 */
	protected float r2, g2, b2, a2;
	protected float width, height;

	protected GradientBase (int num_vertices, float width, float height) {
		super (num_vertices);
    this.width = width;
    this.height = height;
	}

    @Override
    public void draw (SpriteBatch sprite_batch, float alpha)
    {
        // Example: a = 0.8 and alpha 0.5 draw with 0.4, then 0.8 is restored.
        float orig_alpha1 = a;
        float orig_alpha2 = a2;
        setTwoColors (r, g, b, orig_alpha1 * alpha, r2, g2, b2, orig_alpha2 * alpha);
        draw (sprite_batch);
        setTwoColors (r, g, b, orig_alpha1, r2, g2, b2, orig_alpha2);
    }
	
	@Override
	public void setColor (float r, float g, float b, float a) {
		// Same RGB, alpha 0.
		setTwoColors (r, g, b, a, r, g, b, 0);
	}

	public void setAlpha (float a1, float a2) {
		// Keeps both RGB values and changes only the alphas.
		setTwoColors (r, g, b, a1, r2, g2, b2, a2);
	}

	public void setTwoColors (Color color1, Color color2) {
		setTwoColors (color1.r, color1.g, color1.b, color1.a,
					  color2.r, color2.g, color2.b, color2.a);		
	}

	public void setTwoColors (float r1, float g1, float b1, float a1,
							  float r2, float g2, float b2, float a2) {
		this.r = r1;
		this.g = g1;
		this.b = b1;
		this.a = a1;
		this.r2 = r2;
		this.g2 = g2;
		this.b2 = b2;
		this.a2 = a2;
	}

	@Override
	public float getWidth () {
		return width;
	}

	@Override
	public float getHeight () {
		return height;
	}

}
