/*
 * Image track that records a rotation for each laid step. setTransformation sets the target point
 * and the current angle, update stamps that angle on every slot the base update just filled, and
 * draw rotates each step by its stored angle while fading older ones.
 */
package com.pridavo.gfx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Footsteps extends ImageTrack
{
  private float angle;
  private float[] angles;
  
  public Footsteps(TextureRegion texture_region, float size, int num_steps, float step_interval)
  {
    super(texture_region, size, num_steps, step_interval);
    // One angle per ring slot, indexed like steps.
    angles = new float[num_steps];
  }

  public void setTransformation(float x, float y, float angle)
  {
    position.set(x - sprite.getOriginX(), y - sprite.getOriginY());
    this.angle = angle;
  }
  
  @Override
  public void draw(SpriteBatch sprite_batch)
  {
    if (alpha <= 0) return;
    int num_visible = steps.size-num_steps_empty;
    for (int i=0; i<num_visible; i++)
    {
      int idx = (current_step+num_steps_empty+i+1)%steps.size;
      Vector2 p = steps.get(idx);
      sprite.setPosition(p.x, p.y);
      sprite.setRotation(angles[idx]);
      // Alpha grows with position in the ring; with 4 slots all filled the steps draw at 0, 0.25,
      // 0.5 and 0.75 of alpha, so the oldest is invisible.
      sprite.draw(sprite_batch, alpha * (num_steps_empty+i) /steps.size);
    }
  }

  @Override
  public int update(float delta)
  {
    int num_new_steps = super.update(delta);
    
    for (int i=0; i<num_new_steps; i++)
    {
      // The new steps are current_step and the slots just before it; adding steps.size keeps the
      // index non-negative, since update never returns more than steps.size.
      angles[(current_step + steps.size - i) % steps.size] = angle;
    }
    return num_new_steps;
  }
}
