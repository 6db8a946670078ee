/*
 * Copies a particle effect so that every start restarts it from a reset state.
 */
package com.pridavo.gfx;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class AutoResetParticleEffect extends ParticleEffect
{
  public AutoResetParticleEffect(ParticleEffect particle_effect)
  {
    super(particle_effect);
  }
  
  @Override
  public void start()
  {
    // Resetting first makes a start on a running effect begin again rather than continue.
    reset(false);
    super.start();
  }
}
