/*
 * Sprite that fades out once after start. update advances progress by three times delta and sets
 * current_alpha falling from 1 to 0 over duration; draw renders only while active, multiplying the
 * colour's alpha by current_alpha and general_alpha for that draw alone. When progress reaches
 * duration the sprite turns inactive and stops drawing, and render runs update before draw.
 */
package com.pridavo.gfx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class FadingSprite extends AdvancedSprite
{
  protected float progress;
  protected boolean active = false;
  protected float general_alpha = 1;
  protected float current_alpha = 1;
  protected float duration = 1.0f;

  public FadingSprite(TextureRegion texture_region)
  {
    super(texture_region);
  }

  public FadingSprite(TextureRegion texture_region, float size)
  {
    super(texture_region, size);
  }
  
  public void update(float delta)
  {
    if (active)
    {
      // With the default duration of 1 the fade lasts about a third of a second of delta; delta
      // 0.1 gives progress 0.3 and alpha 0.7.
      progress += 3.0f * delta;

      if (progress<duration)
      {
        current_alpha = 1 - progress/duration;            	
      }
      else
      {
        // The last frame is not drawn at zero alpha; turning inactive alone hides the sprite.
        progress = duration;
        active = false;            	
      }
    }           
  }
  
  public void draw(Batch sprite_batch)
  {
    if (active)
    {
      Color color = this.getColor();
      // The alpha is put back after drawing so the scaling does not build up over frames or leak
      // into the sprite's own colour.
      float old_alpha = color.a;
      color.a *= current_alpha * general_alpha;
      this.setColor(color);
      super.draw(sprite_batch);          
      color.a = old_alpha;
      this.setColor(color);          
    }
  }
    
  public void render(SpriteBatch sprite_batch, float delta)
  {
    update(delta);
    draw(sprite_batch);
  }

  public void start()
  {
    active = true;
    progress = 0.0f;
  }

  public void stop()
  {
    active = false;
  }
  
  public void setDuration(float duration) {
  	this.duration = duration;
  }
  
  public float getProgressPercent() {
  	// Reports 1 both before the first start and after the fade has finished.
  	if (!active) {
  		return 1.0f;
  	} else {
  		return progress/duration;
  	}
  }
  
  public boolean isComplete() {
  	return !active;
  }
  
  public void setAlpha(float alpha) {
  	general_alpha = alpha;
  }
}
