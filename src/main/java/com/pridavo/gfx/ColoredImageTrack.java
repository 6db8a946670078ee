/*
 * Draws an image track whose steps blend from color1 at the oldest visible step towards color2 at
 * the newest, with the track alpha scaling the blended alpha. Both colours start as all-zero
 * libGDX Colors, so steps draw fully transparent until setColor1 and setColor2 are called.
 */
package com.pridavo.gfx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class ColoredImageTrack extends ImageTrack
{
	private Color color1 = new Color();
	private Color color2 = new Color();
	
	public ColoredImageTrack(TextureRegion texture_region, float size, int num_steps, float step_interval)
	{
		super(texture_region, size, num_steps, step_interval);
	}
	
  public void setColor1(float r, float g, float b, float a)
  {
  	color1.set(r, g, b, a);
  }
  
  public void setColor2(float r, float g, float b, float a)
  {
  	color2.set(r, g, b, a);
  }
	
	public void draw(SpriteBatch sprite_batch)
	{
		if (alpha <= 0) return;
		int num_visible = steps.size-num_steps_empty;
		for (int i=0; i<num_visible; i++)
		{
			// For i = 0 this is the oldest filled slot; for the last i it wraps round to
			// current_step, the newest.
			Vector2 p = steps.get((current_step+num_steps_empty+i+1)%steps.size);
			sprite.setPosition(p.x, p.y);
			// s runs from 0 up to (n-1)/n and never reaches 1; with 4 visible steps it takes 0,
			// 0.25, 0.5 and 0.75.
			float s = (float)i/ num_visible; 
    	sprite.setColor(color2.r*s + color1.r*(1-s), 
    			            color2.g*s + color1.g*(1-s), 
    			            color2.b*s + color1.b*(1-s), 
    			            alpha * (color2.a * s + color1.a*(1-s)));			
			sprite.draw(sprite_batch);
		}
	}
}
