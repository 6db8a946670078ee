/*
 * Menu item that draws one Sprite centred on the item position, fitting textures or atlas regions
 * into a square size box while keeping their aspect ratio. Rotation, scale and horizontal flipping
 * are stored on the item and mirrored onto the sprite.
 */
package com.pridavo.menu.items;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Image extends Item
{
	protected Sprite sprite;
	protected boolean rotated;
	protected boolean flipped;
	
	public Image(TextureAtlas.AtlasRegion atlas_region, float size)
	{
		super(size);
		// Regions packed rotated need the 90 degree correction in setRotation, so the flag is
		// captured here.
		rotated = atlas_region.rotate;
		sprite = new Sprite(atlas_region);
		setSize(size);
		setRotation(0);
	}
	
	public Image(Texture texture, float size)
	{
		super(size);
		sprite = new Sprite(texture);
		setSize(size);
	}
		
	public Image(Sprite sprite)
	{
		// Keeps the sprite's current dimensions, and the size box is its larger side.
		super(Math.max(sprite.getWidth(), sprite.getHeight()));	// TODO check if it's a square image?
		this.sprite = sprite;
	}
	
	@Override
	public void render(SpriteBatch sprite_batch, float delta)
	{
		float x = position.x + position_offset.x * scale;
		float y = position.y + position_offset.y * scale;
		// Sprite.setPosition places the lower-left corner, so subtracting the centred origin
		// centres the sprite on the item position.
		sprite.setPosition(x - sprite.getOriginX(), y - sprite.getOriginY());
		sprite.draw(sprite_batch, alpha);		
	}
	
	@Override
	public void setRotation(float rotation)
	{
		super.setRotation(rotation);
		// Undoes the packer's rotation of the region, so the image appears upright at rotation 0.
		float sprite_rotation = rotated ? rotation - 90 : rotation;
		sprite.setRotation(sprite_rotation);
	}
	
	@Override
	public void setScale(float scale)
	{
		super.setScale(scale);
		if(flipped)
			sprite.setScale(-1 * scale, scale);
		else
			sprite.setScale(scale);
	}
	
	public void setFlipped(boolean flipped)
	{
		this.flipped = flipped;
		// Reapplies the current scale so the flip takes effect immediately.
		setScale(scale);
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
	
	public void setTexture(Texture texture)
	{
		sprite.setTexture(texture);
		// Resets the sprite to the new texture's pixel size first, so setSize computes the aspect
		// ratio from the new texture and not the old one.
		sprite.setSize(texture.getWidth(), texture.getHeight());
		setSize(size);
	}
	
	public void setTextureRegion(TextureAtlas.AtlasRegion atlas_region)
	{
		sprite.setRegion(atlas_region);
		sprite.setSize(atlas_region.getRegionWidth(), atlas_region.getRegionHeight());
		rotated = atlas_region.rotate;
		setSize(size);
		// The new region's rotate flag may differ, so the rotation is reapplied.
		setRotation(rotation);
	}
	
	public void setSize(float size)
	{
		// work around for missing size setting functionality in sprite
		this.size = size;
		float width = size;
		float height = size;
		// Example: a 200 by 100 sprite with size 4 has ratio 2 and becomes 4 by 2, while a 100 by
		// 200 sprite becomes 2 by 4.
		float aspect_ratio = sprite.getWidth() / sprite.getHeight();
		if(aspect_ratio >= 1)
			height /= aspect_ratio;
		else
			width *= aspect_ratio;
		
		sprite.setSize(width, height);
		// A centred origin makes rotation and scaling pivot around the middle, and render uses it
		// for centring.
		sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
	}

	public void setSize(float width, float height)
	{
		// helper to allow resizing of bounding box in both x and y
		this.size = Math.max(width, height);
		sprite.setSize(width, height);
		sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
	}
	
	@Override
	public float getRotation()
	{
		return rotation;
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
