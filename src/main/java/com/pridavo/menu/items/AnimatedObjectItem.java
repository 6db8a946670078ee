/*
 * Adapts an AnimatedObject to the menu Item interface. Position, rotation, scale and foreground
 * color are forwarded to the object, and each render advances its animation and draws it with the
 * item's alpha.
 */
package com.pridavo.menu.items;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pridavo.animatedobject.AnimatedObject;

public class AnimatedObjectItem extends Item
{
	protected AnimatedObject animated_object;
	
	public AnimatedObjectItem(AnimatedObject animated_object)
	{
		super(animated_object.getSize());
		this.animated_object = animated_object;
	}

	@Override
	public void render(SpriteBatch sprite_batch, float delta)
	{
		// The offset is multiplied by scale, so a scaled-down item moves toward its anchor
		// position.
		float x = position.x + position_offset.x * scale;
		float y = position.y + position_offset.y * scale;
		animated_object.setPosition(x, y);
		// Position is set before update. Update runs once per render call with that call's delta,
		// so rendering twice in one frame would advance the animation twice.
		animated_object.update(delta);
		animated_object.draw(sprite_batch, alpha);				
	}
	
	@Override
	public void setRotation(float rotation)
	{
		super.setRotation(rotation);
		animated_object.setRotation(rotation);
	}
	
	@Override
	public void setScale(float scale)
	{
		super.setScale(scale);
		animated_object.setScale(scale);
	}
	
	@Override
	public void setForegroundColor(float r, float g, float b, float a)
	{
		animated_object.setColor(r, g, b, a);
	}
	
	@Override
	public void setBackgroundColor(float r, float g, float b, float a)
	{
		// not supported
	}
	
	public float getWidth()
	{
		// Returns the constructor size for both axes.
		return size;	// FIXME currently expected to be square
	}
	
	public float getHeight()
	{
		return size;	// FIXME currently expected to be square
	}
	
	public AnimatedObject getAnimatedObject()
	{
		return animated_object;
	}
}
