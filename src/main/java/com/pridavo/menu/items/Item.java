/*
 * Base class for menu elements. It holds position, offset, rotation, scale, alpha, visibility and
 * a click feedback value, and provides a circular hit test. Subclasses draw themselves and supply
 * width, height and colors.
 */
package com.pridavo.menu.items;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.pridavo.gfx.Renderable;

public abstract class Item implements Renderable
{
	private static final float IS_AT_RADIUS_INCREMENT = 1.0f;
	
	protected Vector2 position = new Vector2();
	protected Vector2 position_offset = new Vector2();
	protected float rotation;
	protected float alpha = 1;
	protected float radius_is_at;
	protected float scale = 1;
	protected float click_feedback;
	protected boolean visible = true;
	protected float size;
	
	protected Item(float size)
	{
		// The hit radius is half the size plus 1, so size 4 gives 3. It is set only here.
		radius_is_at = size / 2 + IS_AT_RADIUS_INCREMENT;
		this.size = size;
	}
	
	public void render(SpriteBatch sprite_batch, float delta)
	{
		// Feedback decays by 6 per second, so a click value of 1 fades to 0 in about 0.17 seconds.
		click_feedback = Math.max(0, click_feedback - 6 * delta);
	}
	
	public void setPosition(float x, float y)
	{
		position.set(x, y);
	}

	public Vector2 getPosition()
	{
		// Returns the internal vector, so changing it moves the item.
		return position;
	}
	
	public void setPositionOffset(float x, float y)
	{
		position_offset.set(x, y);
	}

	public void setRotation(float rotation)
	{
		this.rotation = rotation;
	}

	public float getRotation()
	{
		return rotation;
	}
	
	public void setAlphaAndScale(float alpha)
	{
		// Uses one value for both, so animating it from 0 to 1 grows and fades the item in
		// together.
		setScale(alpha);
		setAlpha(alpha);
	}
	
	public void setScale(float scale)
	{
		this.scale = scale;
	}
	
	public float getScale()
	{
		return scale;
	}

	public void setAlpha(float alpha)
	{
		// Stored as the fourth power, so 0.5 gives 0.0625 and a fade stays faint until it nears 1.
		this.alpha = alpha * alpha * alpha * alpha;
	}
	
	public abstract void setForegroundColor(float r, float g, float b, float a);
	public abstract void setBackgroundColor(float r, float g, float b, float a);
	
	// returns true if this item is at and has been "clicked"
	public boolean isAtAndClick(Vector2 position)
	{
		boolean is_hit;
		
		// Tests against position only and ignores position_offset, so the hit circle stays at the
		// anchor. A hit also starts the click feedback.
		if(this.position.dst(position) > radius_is_at)
		{
			is_hit = false;
		}
		else
		{
			click();
			is_hit = true;
		}
		
		return is_hit;
	}

	public void click()
	{
		click_feedback = 1.0f;				
	}
	
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	
	public boolean isVisible()
	{
		return visible;
	}
	
	public abstract float getWidth();
	public abstract float getHeight();
}
