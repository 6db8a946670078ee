/*
 * Composite item that owns child items and forwards rendering, position, scale, alpha and colors
 * to them in list order. Children added earlier draw underneath those added later.
 */
package com.pridavo.menu.items;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

public abstract class Group extends Item
{
	protected Array<Item> items = new Array<Item>();
	
	protected Group(float size)
	{
		super(size);
	}
	
	@Override
	public void render(SpriteBatch sprite_batch, float delta)
	{
		// Runs Item's click feedback decay for the group itself, then draws the children. Hidden
		// children are skipped here but still receive every forwarded setter.
		super.render(sprite_batch, delta);
		for(int idx = 0; idx < items.size; ++idx)
		{
			Item item = items.get(idx);
			if(item.isVisible())
				item.render(sprite_batch, delta);
		}
	}
	
	@Override
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		// Children are anchored at the group position plus the group's scaled offset. Each child
		// then adds its own offset when it renders.
		for(int idx = 0; idx < items.size; ++idx)
			items.get(idx).setPosition(x + position_offset.x * scale, y + position_offset.y * scale);
	}
	
	@Override
	public void setScale(float scale)
	{
		super.setScale(scale);
		for(int idx = 0; idx < items.size; ++idx)
			items.get(idx).setScale(scale);
	}
	
	@Override
	public void setAlpha(float alpha)
	{
		super.setAlpha(alpha);
		// Passes the raw value rather than the stored one, because each child applies Item's
		// fourth-power curve itself.
		for(int idx = 0; idx < items.size; ++idx)
			items.get(idx).setAlpha(alpha);
	}
	
	@Override
	public void setForegroundColor(float r, float g, float b, float a)
	{
		for(int idx = 0; idx < items.size; ++idx)
			items.get(idx).setForegroundColor(r, g, b, a);
	}
	
	@Override
	public void setBackgroundColor(float r, float g, float b, float a)
	{
		for(int idx = 0; idx < items.size; ++idx)
			items.get(idx).setBackgroundColor(r, g, b, a);
	}
	
	public float getWidth()
	{
		// The first child defines the extent, so at least one child must exist before this is
		// called.
		return items.get(0).getWidth();
	}
	
	public float getHeight()
	{
		return items.get(0).getHeight();
	}

}
