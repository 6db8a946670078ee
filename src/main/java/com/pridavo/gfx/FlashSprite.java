/*
 * FadingSprite that also scales and spins while it fades: update sets scale 1 + flash_scale·p and
 * rotation orig_angle + progress·rotation_speed, with p = progress/duration. start picks a random
 * starting angle unless random rotation is off, in which case it returns to the angle last given
 * to setRotation.
 */
package com.pridavo.gfx;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public class FlashSprite extends FadingSprite
{
  private float orig_angle;
  private float rotation_speed = 20.0f;
  /**
   * The default -1 shrinks the sprite from full size towards zero as the flash ends; at p = 0.5
   * the scale is 0.5.
   */
  private float flash_scale = -1;
  private boolean random_rotation = true;

  public FlashSprite(TextureRegion texture_region)
  {
    super(texture_region);
  }
  
  public FlashSprite(TextureRegion texture_region, float size) 
  {
  	super(texture_region, size);
  }

  @Override
  public void update(float delta)
  {
    if (active)
    {
      progress += 3.0f * delta;

      if (progress<duration)
      {
      	float p = progress/duration;
      	float scale = 1f + flash_scale * p;
      	setScale(scale);
      	// Calls the parent setRotation so that orig_angle, which this class's setRotation
      	// overwrites, stays the base of the spin.
      	super.setRotation(orig_angle + progress * rotation_speed);
        current_alpha = 1 - p;            	
      }
      else
      {
        progress = duration;
        active = false;            	
      }
    }           
  }
  
  @Override
  public void start()
  {
  	super.start();
  	if (random_rotation)
  	{
  		// The random angle reaches the sprite only on the next update.
  		orig_angle = MathUtils.random(0f, 360f);
  	}
  	else
  	{
  		super.setRotation(orig_angle);
  	}
  }
  
  @Override
	public void setRotation(float angle) {
		super.setRotation(angle);
		// Stored so start can go back to this angle when random rotation is off.
		orig_angle = angle;
	}
  
  public void setRotationSpeed(float speed)
  {
  	rotation_speed = speed;
  }
  
  public void setRandomRotation(boolean random)
  {
  	random_rotation = random;
  }
  
  public void setFlashScale(float scale)
  {
  	flash_scale = scale;
  }
}
