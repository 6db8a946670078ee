/*
 * An Image whose sprite is a FlashSprite. It adds a per-frame update and forwards the flash
 * settings to the sprite, and start and stop switch the effect.
 */
package com.pridavo.menu.items;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pridavo.gfx.FlashSprite;

public class FlashImage extends Image
{
	private FlashSprite flash_sprite;
	
	public FlashImage(TextureAtlas.AtlasRegion atlas_region, float size)
	{
		super(new FlashSprite(atlas_region, size));
		// Image(Sprite) stores the given sprite, so the cast recovers the FlashSprite just
		// created.
		flash_sprite = (FlashSprite)sprite;
	}
	
	@Override
	public void render(SpriteBatch sprite_batch, float delta)
	{
		float x = position.x + position_offset.x * scale;
		float y = position.y + position_offset.y * scale;
		// Sprite.setPosition places the lower-left corner, so subtracting the origin puts the
		// sprite's origin on the item position.
		flash_sprite.setPosition(x - sprite.getOriginX(), y - sprite.getOriginY());
		// Update runs before draw, so the drawn frame already reflects this delta.
		flash_sprite.update(delta);
		flash_sprite.draw(sprite_batch, alpha);		
	}

	public void setRotationSpeed(float speed)
	{
		flash_sprite.setRotationSpeed(speed);
	}
	
	public void setRandomRotation(boolean random)
	{
		flash_sprite.setRandomRotation(random);
	}
	
	public void setFlashScale(float scale)
	{
		flash_sprite.setFlashScale(scale);		
	}
	
	public void setDuration(float duration)
	{
		flash_sprite.setDuration(duration);		
	}
	
	public void start()
	{
		flash_sprite.start();		
	}
	
	public void stop()
	{
		flash_sprite.stop();		
	}

}
