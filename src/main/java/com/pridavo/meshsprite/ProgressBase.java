package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * A base class for progress indicators. Provides several animation/effect methods like a more appealing way to update the progress.
 */
public abstract class ProgressBase extends MeshSprite {
  protected static final float BACKGROUND_COLOR = 0.3f;
  protected static final float BACKGROUND_ALPHA = 0.6f;
  
  protected float progress = 0.0f;
  protected float full_color, transparent_color, background_color;
  
  protected float size;
  protected float width, height;
  
  protected float update_feedback_progress = 1f;
  protected float update_feedback_scale = 0.25f;
  protected float update_feedback_speed = 2f;
  
  protected float flash_progress = 1f;
  protected float flash_scale = 1f;
  protected float flash_speed = 3f;
  protected boolean flash_active;

  /**
   * Instantiate progress indicator. Does <b>not</b> provide a Texture, the {@link MeshSprite#setTexture(Texture)}
   * method must be explicitly called.
   * @param num_vertices Number of vertices for the class implementation
   * @param size Initial size of the progress indicator
   */
  protected ProgressBase(int num_vertices, float size) {
    // size is only stored here; width and height stay 0 until setTexture or setTextureRegion calls
    // setSize.
    super(num_vertices);
    this.size = size;
  }
  
  /**
   * Sets the progress of the progress indicator. Triggers update of internal data structures.
   * @param progress A percentage value, 0 for 0%, 1 for 100%. Range is clipped.
   */
  public void setProgress(float progress) {
    // Clamped before comparison, so setting 1.5 when already at 1 changes nothing and triggers no
    // feedback animation.
    progress = Math.max(0f, Math.min(1f, progress));
    if(progress != this.progress) {
      // The update feedback pulse only runs for intermediate values; reaching 0 or 1 ends any
      // running pulse at once.
      if(progress > 0f && progress < 1f) {
        this.update_feedback_progress = 0f;
      } else {
        this.update_feedback_progress = 1f;
      }
      this.progress = progress;

      positions_dirty = true;
    }
  }
  
  /**
   * Retrieves the current progress
   * @return The progress, between 0 and 1
   */
  public float getProgress() {
    return this.progress;
  }
  
  /**
   * Set the additional scale that is applied as the progress is updated
   * @param scale The scale which is added while the update feedback animation runs. The added scale will be
   * update_feedback_scale * (1 - update_feedback_progress). The default is 0.25f.
   */
  public void setUpdateFeedbackScale(float scale) {
    this.update_feedback_scale = scale;
  }
  
  /**
   * Set the additional scale that is applied to the progress bar when flash() is called
   * @param scale The scale which is added during the flash animation, beginning with the full scale and reducing. The added scale will be
   * flash_scale * (1 - flash_progress). The default is 1.
   */
  public void setFlashScale(float scale) {
    this.flash_scale = scale;
  }
  
  /**
   * Set the speed of the flash animation.
   * You can check the active state by invoking {@link #isFlashActive()}.
   * @param speed The speed at which the flash progresses, per time unit. The default is 3f,
   * which means the flash is active for roughly 1/3 of a second.
   */
  public void setFlashSpeed(float speed) {
    this.flash_speed = speed;
  }
  
  /**
   * Activate flash, meaning that the mesh will be temporarily enlarged. The size will be
   * naturally restored during the next frames.
   * @see #setFlashScale, #setFlashSpeed
   */
  public void flash() {
    this.flash_active = true;
    this.flash_progress = 0f;
  }
  
  /**
   * Check if flash animation is currently active or not.
   * @return active True if the animation is still active, false otherwise
   */
  public boolean isFlashActive() {
    return this.flash_active;
  }
  
  @Override
  public void update(float deltatime) {
    if(this.flash_active) {
      // At the default speed of 3, the flash ends after about 0.33 time units; progress is clamped
      // to 1 so the extra flash scale becomes exactly 0.
      this.flash_progress += this.flash_speed * deltatime;
      if(this.flash_progress >= 1f) {
        this.flash_progress = 1f;
        this.flash_active = false;
      }
      positions_dirty = true;
    }
    // Keeps marking positions dirty on every frame while the pulse runs, so the scale is
    // re-applied each frame.
    if(update_feedback_progress < 1f) {
      this.update_feedback_progress = Math.min(1f, update_feedback_progress + update_feedback_speed * deltatime);
      positions_dirty = true;
    }
  }
  
  @Override
  protected void updateAbsolutePositions() {
    final float rad = rotation * MathUtils.degRad;
    final float cos = MathUtils.cos(rad);
    final float sin = MathUtils.sin(rad);
    
    final float additional_scale = getAdditionalScale();
    
    for(int i = 0; i < num_vertices; i++) {
      final float x = relative_positions[i * 2];
      final float y = relative_positions[i * 2 + 1];
      // The additional scale is added to, not multiplied with, each axis scale, so a flash with
      // scale 1 on scale_x 2 briefly gives 3.
      vertices[i * 5 + 0] = position.x + (x * cos - y * sin) * (scale_x + additional_scale);
      vertices[i * 5 + 1] = position.y + (x * sin + y * cos) * (scale_y + additional_scale);
    }
  }
  
  /**
   * Retrieve the scale that is added depending on if the animation is active
   * @return The additional scale on top of scale_x or scale_y
   */
  public float getAdditionalScale() {
    // Each term is scale * (1 - progress); right after flash() with defaults this is 1 * 1 + 0.25
    // * (1 - 1) = 1.
    return flash_scale * (1f - flash_progress) + update_feedback_scale * (1f - update_feedback_progress);
  }
  
  @Override
  public void setTexture(Texture texture) {
    super.setTexture(texture);
    // Re-applied so the size is fitted to the new texture's aspect ratio; subclasses that override
    // setSize also rebuild their geometry here.
    setSize(this.size);
  }
  
  @Override
  public void setTextureRegion(TextureRegion texture_region) {
    super.setTextureRegion(texture_region);
    setSize(this.size);
  };
  
  /**
   * Sets the size of the progress indicator. Triggers update of internal data structures.
   * @param size The new size
   */
  public void setSize(float size) {
    this.size = size;
    
    final Vector2 fitted_size = getFittedSize(size);
    // Stored as half-extents, because subclasses place vertices from -width to +width around the
    // centre.
    this.width = fitted_size.x / 2f;
    this.height = fitted_size.y / 2f;
    
    positions_dirty = true;
  }
  
  @Override
  public float getWidth() {
    return this.width;
  }
  
  @Override
  public float getHeight() {
    return this.height;
  }
  
  @Override
  public void setColor(float r, float g, float b, float a) {
    this.full_color =          toFloatColor(r, g, b, a);
    // The background is the colour dimmed to 30% with 60% of its alpha.
    this.background_color =    toFloatColor(r * BACKGROUND_COLOR, g * BACKGROUND_COLOR, b * BACKGROUND_COLOR, a * BACKGROUND_ALPHA);
    // Same RGB with zero alpha, so the fully revealed parts blend out without darkening.
    this.transparent_color =   toFloatColor(r, g, b, 0f);
    this.r = r;
    this.g = g;
    this.b = b;
    this.a = a;
  }
  
  /**
   * Unlike setColor(), this does not draw a visible background; the background and the transparent parts are fully transparent
   * @param r Red value in [0,1]
   * @param g Green value in [0,1]
   * @param b Blue value in [0,1]
   * @param a Alpha value in [0,1]
   */
  public void setColorWithoutBackground(float r, float g, float b, float a) {
    this.full_color =          toFloatColor(r, g, b, a);
    this.background_color =    toFloatColor(r * BACKGROUND_COLOR, g * BACKGROUND_COLOR, b * BACKGROUND_COLOR, 0f);
    this.transparent_color =   this.background_color;
    this.r = r;
    this.g = g;
    this.b = b;
    this.a = a;
  }
}
