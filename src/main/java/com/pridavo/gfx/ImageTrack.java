/*
 * Leaves a trail of copies of one image behind a moving point, kept in a fixed ring of slots.
 * setPosition sets the target; update lays steps each time the target is more than step_interval
 * from the newest step; draw renders the filled slots oldest to newest. num_steps_empty counts
 * slots not shown; before clear it is 0, so every slot, all at (0,0), counts as shown. Subclasses
 * build on update's returned count and on the same ring indexing.
 */
package com.pridavo.gfx;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class ImageTrack implements Renderable 
{
  /**
   * Kept as the sprite's lower-left corner, with the origin already subtracted.
   */
  protected Vector2 position = new Vector2();
  protected Array<Vector2> steps = new Array<Vector2>();
  /**
   * Slot of the newest step; the slots after it, wrapping round, hold older steps.
   */
  protected int current_step=0;
  protected int num_steps_empty = 0;
  protected float step_interval = 1;
  protected float alpha = 1;
  protected Sprite sprite;
  
  public ImageTrack(TextureRegion texture_region, float size, int num_steps, float step_interval)
  {
    sprite = new Sprite(texture_region);
    sprite.setSize(size, size);
    // Origin at the centre so the subtraction in setPosition centres the image on the given point.
    sprite.setOrigin(sprite.getWidth()/2.0f, sprite.getHeight()/2.0f);
    this.step_interval = step_interval;
    for (int i=0; i<num_steps; i++)
    {
      steps.add(new Vector2(0, 0));
    }    
  }
  
  public void setColor(float r, float g, float b, float a)
  {
    sprite.setColor(r, g, b, a);
  }
  
  public void setAlpha(float alpha)
  {
    this.alpha = alpha;
  }

  public void setPosition(Vector2 position)
  {
    setPosition(position.x, position.y);
  }
  
  public void setPosition(float x, float y)
  {
    position.set(x - sprite.getOriginX(), y - sprite.getOriginY());
  }
  
  public void clear()
  {
    for (int i=0; i<steps.size; i++)
    {
      // Every slot moves to the current target so the next update measures distance from there.
      steps.get(i).set(position);
    }
    current_step=0;
    num_steps_empty = steps.size;
  }
  
  public void render(SpriteBatch sprite_batch, float delta)
  {
    update(delta);
    draw(sprite_batch);
  }
  
  public void draw(SpriteBatch sprite_batch)
  {
    if (alpha <= 0) return;
    int num_visible = steps.size-num_steps_empty;
    for (int i=0; i<num_visible; i++)
    {
      // E.g. 5 slots, current_step 2 and 2 empty: 3 visible at indices 0, 1, 2, newest last.
      Vector2 p = steps.get((current_step+num_steps_empty+i+1)%steps.size);
      sprite.setPosition(p.x, p.y);
      sprite.draw(sprite_batch, alpha);
    }
  }

  public int update(float delta)
  {
    int num_new_steps = 0;
    Vector2 last = steps.get(current_step);
    float d = last.dst(position);
    
    if (d>step_interval)
    {
      float last_x = last.x;
      float last_y = last.y;
      // The first step after clear goes in slot 1 and leaves size-1 slots empty, so only it is
      // drawn.
      if (num_steps_empty==steps.size)
      {
        current_step = 1;
        steps.get(current_step).set(position);
        num_steps_empty = Math.max(0, steps.size - 1);
        num_new_steps = 1;
      }
      else
      {
        // A jump longer than the whole track lays at most one step per slot, the newest ones,
        // since older ones would be overwritten anyway.
        int num_steps_passed = MathUtils.floor(d / step_interval);
        num_new_steps = Math.min(steps.size, num_steps_passed);
        int num_skipped_steps = num_steps_passed - num_new_steps;
        for (int i=1; i<=num_new_steps; i++)
        {
          current_step = (current_step + 1) % steps.size; 
          
          Vector2 p = steps.get(current_step);
          p.set(last_x, last_y);
          // Steps are placed at whole multiples of step_interval from the last step towards the
          // target; e.g. step_interval 1, d 3.5 and 8 slots lay steps at 1, 2 and 3, while 2 slots
          // skip one and lay them at 2 and 3.
          p.lerp(position, ((i+num_skipped_steps)*step_interval)/d);
          
          // Each laid step reveals one more slot, never going below zero.
          num_steps_empty = Math.max(0, num_steps_empty - 1);
        }
      }
    }
    // Subclasses use this count to stamp data on the slots just filled.
    return num_new_steps;
  }
  
  public boolean isEmpty() {
  	return num_steps_empty == steps.size;
  }
}
