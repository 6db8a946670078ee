/*
 * Draws a radial fill that grows clockwise from straight up over a rectangle centred on the sprite
 * position, using 24 vertices in six groups of four. Groups 0 to 3 each cover one fixed quadrant
 * and are coloured full, background or transparent by progress. Groups 4 and 5 are fans from the
 * centre that split the quadrant holding the fill edge into a filled and an unfilled part.
 * setSize, reached through setTexture or setTextureRegion, lays out the fixed geometry, and each
 * position update moves the fan corners and recolours before ProgressBase applies rotation and
 * scale.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * A radial progress indicator which reveals the texture around its centre according to the progress.
 */
public class RadialProgress extends ProgressBase {
  // Length of the diagonal in one quad, pre-calculated for simplicity
  private float diagonal;

  // Angle at which we split the quadrant
  private float rotation_mid_split = 45f;


  /**
   * Leaves diagonal at zero; the public constructors follow with setTexture or setTextureRegion,
   * whose ProgressBase versions call setSize.
   */
  private RadialProgress(float size) {
    super(24, size);
  }

  /**
   * Instantiate progress indicator.
   * @param texture Texture for displaying the progress indicator
   */
  public RadialProgress(Texture texture, float size) {
    this(size);
    this.setTexture(texture);
  }

  /**
   * Instantiate progress indicator.
   * @param texture_region TextureRegion for displaying the progress indicator
   */
  public RadialProgress(TextureRegion texture_region, float size) {
    this(size);
    this.setTextureRegion(texture_region);
  }
  
  @Override
  public void setSize(float size) {
    super.setSize(size);
    
    // width and height are half sizes, so diagonal reaches each corner, and rotation_mid_split is
    // the clockwise angle from straight up to corner (width, height), 45 degrees for a square.
    this.diagonal = (float)Math.sqrt(width * width + height * height);
    this.rotation_mid_split = (float)Math.atan(width / height) * MathUtils.radiansToDegrees;
    
    updateRelativePositions();
  }
  
  /**
   * Groups 0 to 3 run clockwise: top right (0 to 90 degrees), bottom right, bottom left, top left.
   * Only the fan centres are fixed here.
   */
  private void updateRelativePositions() {
    relative_positions[ 0] = 0f;               relative_positions[ 1] = 0f;
    relative_positions[ 2] = width;            relative_positions[ 3] = 0f;
    relative_positions[ 4] = width;            relative_positions[ 5] = height;
    relative_positions[ 6] = 0f;               relative_positions[ 7] = height;

    relative_positions[ 8] = 0f;               relative_positions[ 9] = -height;
    relative_positions[10] = width ;          relative_positions[11] = -height;
    relative_positions[12] = width;            relative_positions[13] = 0f;
    relative_positions[14] = 0f;               relative_positions[15] = 0f;

    relative_positions[16] = -width;          relative_positions[17] = -height;
    relative_positions[18] = 0f;               relative_positions[19] = -height;
    relative_positions[20] = 0f;               relative_positions[21] = 0f;
    relative_positions[22] = -width;          relative_positions[23] = 0f;

    relative_positions[24] = -width;          relative_positions[25] = 0f;
    relative_positions[26] = 0f;               relative_positions[27] = 0f;
    relative_positions[28] = 0f;               relative_positions[29] = height;
    relative_positions[30] = -width;          relative_positions[31] = height;
    
    relative_positions[32] = 0f;               relative_positions[33] = 0f;
    
    // Fifth border
    relative_positions[40] = 0f;               relative_positions[41] = 0f;
  }
  
  @Override
  protected void updateAbsolutePositions() {
    float rotation_end = this.progress * 360f;
    
    // rotation_start snaps down to the quadrant start and rotation_mid is that quadrant's corner
    // angle capped at rotation_end; for a square at progress 0.3: end 108, start 90, corner 135,
    // mid 108.
    float rotation_start = rotation_end - (rotation_end % 90f);
    float rotation_mid;
    if(rotation_start < 90f || (rotation_start >= 180f && rotation_start < 270f))
      rotation_mid = Math.min(rotation_end, rotation_start + rotation_mid_split);
    else
      rotation_mid = Math.min(rotation_end, (rotation_start + 90f) - rotation_mid_split);
    updateVertex(0 + 17, rotation_start);
    updateVertex(0 + 18, rotation_mid);
    updateVertex(0 + 19, rotation_end);
    
    // The remaining part of the current quadrant
    float old_end = rotation_end;
    // The second fan fills the rest of the quadrant; continuing the example: start 108, end 180,
    // mid max(108, 135) = 135.
    rotation_end = rotation_start + 90f;
    rotation_start = old_end;

    if(rotation_end <= 90f || (rotation_end <= 270f && rotation_end > 180f))
      rotation_mid = Math.max(rotation_start, rotation_mid_split + rotation_end - 90f);
    else
      rotation_mid = Math.max(rotation_start, rotation_end - rotation_mid_split);

    updateVertex(0 + 21, rotation_start);
    updateVertex(0 + 22, rotation_mid);
    updateVertex(0 + 23, rotation_end);
    
    for(int i = 0; i < 6; i++) {
      updateQuarterColor(i);
    }
    
    // Runs last so the fan corners just placed are rotated, scaled and offset like the fixed
    // corners.
    super.updateAbsolutePositions();
  }
  
  private void updateVertex(int vertex_idx, float rotation) {
    // On this circle through the corners at most one coordinate can exceed its half size, so one
    // clamp ratio pulls the point along its ray onto the edge; for a unit square at 30 degrees
    // (0.707, 1.225) times 0.816 gives (0.577, 1).
    float x = MathUtils.sinDeg(rotation) * this.diagonal;
    float y = MathUtils.cosDeg(rotation) * this.diagonal;
    
    // Make sure positions are within quad relative coordinates, preserving the position on the arc around the centre of the quad
    float factor = 1f;
    if(x != 0f) {
      factor *= Math.abs(MathUtils.clamp(x, -width, width) / x);
    }
    if(y != 0f) {
      factor *= Math.abs(MathUtils.clamp(y, -height, height) / y);
    }
    x *= factor;
    y *= factor;
    
    // Update relative and absolute position to point to the correct position
    relative_positions[vertex_idx * 2 + 0] = x;
    relative_positions[vertex_idx * 2 + 1] = y;
    // Offsets 3 and 4 of each five-float vertex hold texture coordinates, mapping -width..width
    // onto u..u+du.
    vertices[vertex_idx * 5 + 3] = u + du * ((x / width) + 1) / 2f;
    vertices[vertex_idx * 5 + 4] = v + dv * ((y / height) + 1) / 2f;
  }
  
  private void updateQuarterColor(int quarter) {
    // A passed quadrant is full, an unreached one background, and the one holding the edge
    // transparent so only the fans show there; at 0.3 quadrant 0 is full, 1 transparent, 2 and 3
    // background.
    float color = this.transparent_color;
    // Quarter q owns vertices 4q to 4q+3; the fans turn transparent once progress reaches 1 and
    // every quadrant is full.
    if(quarter == 4) {
      if(this.progress < 1f)
        color = full_color;
    } else if(quarter == 5) {
      if(this.progress < 1f)
        color = background_color;
    } else if(progress >= 0.25f + (quarter / 4f)) {
      color = full_color;
    } else if((quarter / 4f) > progress) {
      color = background_color;
    }
    
    // TODO This must consider the offset within the MeshSprite!!!
    for(int i = quarter * 4; i < (quarter + 1) * 4; i++) {
      vertices[i * 5 + 2] = color;
    }
  }
  
  /**
   * Fixed corners map by position, the centre to the texture middle; the moving fan corners get
   * theirs in updateVertex.
   */
  @Override
  protected void updateTextureCoordinates() {
    // Position 0
    texture_coordinates[ 0] = u + du / 2f;     texture_coordinates[ 1] = v + dv / 2f;
    // Position 1
    texture_coordinates[ 2] = u + du;         texture_coordinates[ 3] = v + dv / 2f;
    // Position 2
    texture_coordinates[ 4] = u + du;         texture_coordinates[ 5] = v + dv;
    // Position 3
    texture_coordinates[ 6] = u + du / 2f;     texture_coordinates[ 7] = v + dv;
    
    // Position 4
    texture_coordinates[ 8] = u + du / 2f;     texture_coordinates[ 9] = v;
    // Position 5
    texture_coordinates[10] = u + du;         texture_coordinates[11] = v;
    // Position 6
    texture_coordinates[12] = u + du;         texture_coordinates[13] = v + dv / 2f;
    // Position 7
    texture_coordinates[14] = u + du / 2f;     texture_coordinates[15] = v + dv / 2f;
        
    // Position 8
    texture_coordinates[16] = u;              texture_coordinates[17] = v;
    // Position 9
    texture_coordinates[18] = u + du / 2f;     texture_coordinates[19] = v;
    // Position 10
    texture_coordinates[20] = u + du / 2f;     texture_coordinates[21] = v + dv / 2f;
    // Position 11
    texture_coordinates[22] = u;              texture_coordinates[23] = v + dv / 2f;
    
    // Position 12
    texture_coordinates[24] = u;              texture_coordinates[25] = v + dv / 2f;
    // Position 13
    texture_coordinates[26] = u + du / 2f;     texture_coordinates[27] = v + dv / 2f;
    // Position 14
    texture_coordinates[28] = u + du / 2f;     texture_coordinates[29] = v + dv;
    // Position 15
    texture_coordinates[30] = u;              texture_coordinates[31] = v + dv;
    
    // Position 16
    texture_coordinates[32] = u + du / 2f;     texture_coordinates[33] = v + dv / 2f;

    // Fifth border

    // Position 20

    texture_coordinates[40] = u + du / 2f;     texture_coordinates[41] = v + dv / 2f;
    }
}
