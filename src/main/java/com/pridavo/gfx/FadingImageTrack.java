/*
 * Image track that also empties itself over time. update adds elapsed time to hide_progress and,
 * each time that passes the interval for the current count of empty slots, hides one more of the
 * oldest steps before the base update lays new ones. draw fades each step by its age and by how
 * far the next hide has got, and clear resets the hide timer along with the steps.
 */
package com.pridavo.gfx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class FadingImageTrack extends ImageTrack
{
 	private static final float AUTO_HIDE_INTERVAL = 0.1f;
 	float hide_progress = 0;
 	float[] interval_length;
 	
  public FadingImageTrack(TextureRegion texture_region, float size, int num_steps, float step_interval, float fade_speed)
  {
    super(texture_region, size, num_steps, step_interval);
    // One interval per possible count of empty slots, 0 to num_steps, because num_steps_empty can
    // reach steps.size; the interval triples across that range, e.g. step_interval 1, size 1,
    // fade_speed 1 gives 0.5 at i = 0 and 1.5 at i = num_steps.
    interval_length = new float[num_steps+1];
    for (int i=0; i<=num_steps; i++) {
    	interval_length[i] = 
    		AUTO_HIDE_INTERVAL
  			* (1 + 2.0f* i /num_steps)
    		* (step_interval / size) * 5 / fade_speed;
    }
  }

  public FadingImageTrack(TextureRegion texture_region, float size, int num_steps, float step_interval)
  {
  	this(texture_region, size, num_steps, step_interval, 1.0f);
  }
  
  @Override
  public void clear() {
  	super.clear();
  	hide_progress = 0;
  }
  
  @Override
  public void draw(SpriteBatch sprite_batch)
  {
  	if (alpha <= 0) 
  	{  		
  		return;
  	}
    int num_visible = steps.size-num_steps_empty;
    // As hide_progress approaches the interval this rises towards 1/steps.size, sliding each
    // step's alpha (i+1)/steps.size down by one step's share so the oldest reaches zero just as it
    // is hidden.
    float alpha_offset = hide_progress/interval_length[num_steps_empty]/steps.size; 
    for (int i=0; i<num_visible; i++)
    {
      Vector2 p = steps.get((current_step+num_steps_empty+i+1)%steps.size);
      sprite.setPosition(p.x, p.y);
      sprite.draw(sprite_batch, alpha * Math.max(0, (float)(i+1)/steps.size-alpha_offset));
    }
  }

  @Override
  public int update(float delta)
  {
  	hide_progress += delta;
  	float interval = interval_length[num_steps_empty];
  	// A long frame can hide several steps in one call, all measured with the interval read on
  	// entry; the count is capped at steps.size.
  	while (hide_progress >= interval) {
  		num_steps_empty = Math.min(steps.size, num_steps_empty+1);
  		hide_progress -= interval;
  	}
  	return super.update(delta);
  }
}
