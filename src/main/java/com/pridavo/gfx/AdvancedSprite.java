/*
 * Wraps a libGDX Sprite so it can be drawn through Renderable, sized to fit a square box while
 * keeping its region's aspect ratio, and placed by its centre point. The sized constructor and
 * setPositionCentered both rely on setSizeAndCenter keeping the origin in the middle.
 */
package com.pridavo.gfx;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AdvancedSprite extends Sprite implements Renderable
{
  public AdvancedSprite(TextureRegion texture_region, float size)
  {
    super(texture_region);

    float w = size, h = size;

    float aspect_ratio =
      (float)texture_region.getRegionWidth() / (float)texture_region.getRegionHeight();
    
    // The longer side becomes size: a 200x100 region with size 10 gives aspect 2 and 10x5, a
    // 100x200 region gives 0.5 and 5x10, and a square one stays 10x10.
    if (aspect_ratio > 1)
    {
      h /= aspect_ratio;
    }
    else
    {
      w *= aspect_ratio;
    }
    
    setSizeAndCenter(w, h);
  }

  public AdvancedSprite(TextureRegion texture_region)
  {
    super(texture_region);
  }
  
  public void render(SpriteBatch sprite_batch, float delta)
  {
    draw(sprite_batch);
  }



  public void setSizeAndCenter(float width, float height)
  {
    setSize(width, height);
    setOrigin(width/2.0f, height/2.0f);
  }

  public void setPositionCentered(float x, float y) {
    // This centres the sprite on (x, y) only while the origin is at the middle, as
    // setSizeAndCenter leaves it.
    setPosition(x - getOriginX(), y - getOriginY());
  }
}
