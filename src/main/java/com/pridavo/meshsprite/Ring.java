package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * Class Ring allows to create radial borders. The centre of the ring is positioned at
 * 0:0.
 */
public class Ring extends MeshSprite {
  private static final float DEFAULT_SEGMENT_LENGTH = 2.5f;

  private float radius;
  private int num_segments;

  private float border_size;
  private float inner_radius_factor;

  /**
   * Instantiate Ring with the given radius and border size, using a default preference to determine the number of segments.
   * @param texture Texture to use
   * @param radius Radius of the <b>outer point</b> of the ring. The inner boundary will consequently be <i>radius - border_size</i> away from the center.
   * @param border_size The width of the ring, usually very small compared to radius (e.g. 0.01f, 0.1f). Value must be smaller than radius, otherwise
   * "turn-around" effects occur.
   */
  public Ring(Texture texture, float radius, float border_size) {
    this(getPreferredNumSegments(radius), radius, border_size);
    setTexture(texture);
  }
  
  /**
   * Instantiate Ring with the given radius and border size, and overriding the default setting to include num_segments.
   * @param texture Texture to use
   * @param num_segments Number of segments that make up the ring
   * @param radius Radius of the <b>outer point</b> of the ring. The inner boundary will consequently be <i>radius - border_size</i> away from the center.
   * @param border_size The width of the ring, usually very small compared to radius (e.g. 0.01f, 0.1f). Value must be smaller than radius, otherwise
   * "turn-around" effects occur.
   */
  public Ring(Texture texture, int num_segments, float radius, float border_size) {
    this(num_segments, radius, border_size);
    setTexture(texture);
  }
  
  /**
   * Instantiate Ring with the given radius and border size, using a default preference to determine the number of segments.
   * @param texture_region TextureRegion to use
   * @param radius Radius of the <b>outer point</b> of the ring. The inner boundary will consequently be <i>radius - border_size</i> away from the center.
   * @param border_size The width of the ring, usually very small compared to radius (e.g. 0.01f, 0.1f). Value must be smaller than radius, otherwise
   * "turn-around" effects occur.
   */
  public Ring(TextureRegion texture_region, float radius, float border_size) {
    this(getPreferredNumSegments(radius), radius, border_size);
    setTextureRegion(texture_region);
  }

  /**
   * Instantiate Ring with the given radius and border size, and overriding the default setting to include num_segments.
   * @param texture_region TextureRegion to use
   * @param num_segments Number of segments that make up the ring
   * @param radius Radius of the <b>outer point</b> of the ring. The inner boundary will consequently be <i>radius - border_size</i> away from the center.
   * @param border_size The width of the ring, usually very small compared to radius (e.g. 0.01f, 0.1f). Value must be smaller than radius, otherwise
   * "turn-around" effects occur.
   */
  public Ring(TextureRegion texture_region, int num_segments, float radius, float border_size) {
    this(num_segments, radius, border_size);
    setTextureRegion(texture_region);
  }

  /**
   * Class constructor, without texture. The texture must be set afterwards (e.g. by calling setTexture()).
   * @param num_segments Number of segments that make up the ring
   * @param radius Radius of the <b>outer point</b> of the ring. The inner boundary will consequently be <i>radius - border_size</i> away from the center.
   * @param border_size The width of the ring, usually very small compared to radius (e.g. 0.01f, 0.1f). Value must be smaller than radius, otherwise
   * "turn-around" effects occur.
   */
  private Ring(int num_segments, float radius, float border_size) {
    // Each segment is one 4-vertex quad between two angles.
    super(num_segments * 4);
    
    this.num_segments = num_segments;
    this.border_size = border_size;
    // Ratio of the inner to the outer radius, used to place inner texture coordinates; radius 10,
    // border 1 gives 0.9.
    this.inner_radius_factor = (radius - border_size) / radius;
    
    // Has no effect until a texture is set, because setRadius only rebuilds while a texture
    // exists.
    setRadius(radius);
  }
  
  private void initInnerVertex(int segment_idx, int vertex_idx) {
    float x = MathUtils.sinDeg(segment_idx * 360f / num_segments);
    float y = -MathUtils.cosDeg(segment_idx * 360f / num_segments);
    relative_positions[vertex_idx * 2 + 0] = (radius - border_size) * x;
    relative_positions[vertex_idx * 2 + 1] = (radius - border_size) * y;
    // Maps the unit circle onto the texture region, centred at its middle, so the ring samples a
    // circular band of the texture.
    texture_coordinates[vertex_idx * 2 + 0] = u + du / 2f + du * x * inner_radius_factor / 2f;
    texture_coordinates[vertex_idx * 2 + 1] = v + dv / 2f + dv * y * inner_radius_factor / 2f;
  }
  
  private void initOuterRelativeVertex(int segment_idx, int vertex_idx) {
    float x = MathUtils.sinDeg(segment_idx * 360f / num_segments);
    float y = -MathUtils.cosDeg(segment_idx * 360f / num_segments);
    relative_positions[vertex_idx * 2 + 0] = radius * x;
    relative_positions[vertex_idx * 2 + 1] = radius * y;
    texture_coordinates[vertex_idx * 2 + 0] = u + du / 2f + du * x / 2f;
    texture_coordinates[vertex_idx * 2 + 1] = v + dv / 2f + dv * y / 2f;
  }
  
  private static int getPreferredNumSegments(float radius) {
    // Aims for segments of about 2.5 world units along the circumference, with at least one;
    // radius 10 gives round(62.83 / 2.5) = 25.
    return Math.max(1, Math.round(2f * radius * MathUtils.PI / DEFAULT_SEGMENT_LENGTH));
  }
  
  @Override
  protected void updateTextureCoordinates() {
    for(int i = 0 ; i < num_segments; i++) {
      int start_idx = i * 4;
      initInnerVertex(i, start_idx);
      initOuterRelativeVertex(i, start_idx + 1);
      // Segment i+1 of the last quad wraps to 360 degrees, which closes the ring at the start
      // angle.
      initOuterRelativeVertex(i + 1, start_idx + 2);
      initInnerVertex(i + 1, start_idx + 3);
    }
  }

  /**
   * Update the ring's radius, scaling it up or down. Note that the border_size class parameter remains constant!
   * @param radius New radius of the ring
   */
  public void setRadius(float radius) {
    this.radius = radius;
    this.inner_radius_factor = (radius - border_size) / radius;
    if(texture != null) {
      updateTextureCoordinates();
      // Both flags are set because this rebuilds positions as well as texture coordinates.
      texture_coordinates_dirty = true;
      positions_dirty = true;
    }
  }

  @Override
  public float getWidth() {
    // radius is the outer edge, the border lies inside it.
    return radius * 2f;
  }
  
  @Override
  public float getHeight() {
    return radius * 2f;
  }
}
