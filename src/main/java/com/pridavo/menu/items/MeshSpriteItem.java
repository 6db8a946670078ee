/*
 * Shows a MeshSprite as a menu Item. The Item's size is the sprite's larger side, rotation and
 * scale go to both the Item and the sprite, and the foreground colour tints the sprite. Background
 * colours are ignored.
 */
package com.pridavo.menu.items;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pridavo.meshsprite.MeshSprite;

public class MeshSpriteItem extends Item
{
	protected MeshSprite sprite;
	
	public MeshSpriteItem(MeshSprite sprite)
	{
		// A 40×20 sprite gives the Item a size of 40.
		super(Math.max(sprite.getWidth(), sprite.getHeight()));
		this.sprite = sprite;
	}

	@Override
	public void render(SpriteBatch sprite_batch, float delta)
	{
		// The offset grows with the scale, so a scaled item keeps its offset in proportion.
		float x = position.x + position_offset.x * scale;
		float y = position.y + position_offset.y * scale;
		sprite.setPosition(x, y);
		sprite.update(delta);
		// The Item's alpha is passed when the sprite is drawn.
		sprite.draw(sprite_batch, alpha);
	}
	
	@Override
	public void setRotation(float rotation)
	{
		super.setRotation(rotation);
		sprite.setRotation(rotation);
	}
	
	@Override
	public void setScale(float scale)
	{
		super.setScale(scale);
		sprite.setScale(scale);
	}
	
	@Override
	public void setForegroundColor(float r, float g, float b, float a)
	{
		sprite.setColor(r, g, b, a);
	}
	
	@Override
	public void setBackgroundColor(float r, float g, float b, float a)
	{
		// not supported
	}
	
	public float getWidth()
	{
		return sprite.getWidth();
	}
	
	public float getHeight()
	{
		return sprite.getHeight();
	}
}
