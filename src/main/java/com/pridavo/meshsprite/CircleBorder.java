/*
 * Draws a textured ring as a mesh of quads, one quad per segment, lying between radius minus
 * border_size and radius. Each quad has two inner vertices with u = 1 and two outer vertices with
 * u = 0, and v grows along the ring so the texture tiles around the circumference. setRadius
 * recomputes the v step and rebuilds positions and texture coordinates, but only when a texture is
 * already set. Otherwise it just stores the values.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

public class CircleBorder extends MeshSprite
{
	// length of a segment in the circle's ring
	private static final float  DEFAULT_RING_SEGMENT_LENGTH	  = 2.5f;

    private int   num_segments;
    private float radius;
    private float segment_idx_to_v;
    private float border_size;

    private CircleBorder (int num_segments, float radius, float border_size)
    {
    		// Four vertices per segment, one quad each.
    		super(num_segments*4);
        this.num_segments = num_segments;
        this.border_size = border_size;
        setRadius(radius);
    }

    public CircleBorder (Texture texture, float radius, float border_size)
    {
        this(getPreferredNumSegments(radius), radius, border_size);
        setTexture(texture);
    }

    public CircleBorder (Texture texture, int num_segments, float radius, float border_size)
    {
        this(num_segments, radius, border_size);
        setTexture(texture);
    }

    private void initInnerVertex (int segment_idx, int vertex_idx)
    {
        // Segment 0 sits straight below the centre at (0, -1), and the angle grows from there in
        // steps of 360 / num_segments.
        float x = MathUtils.sinDeg(segment_idx * 360f / num_segments);
        float y = -MathUtils.cosDeg(segment_idx * 360f / num_segments);
        // Scaling v by the texture's width/height ratio keeps texture tiles in proportion. This
        // needs a non-null texture.
        float aspect_ratio = (float)texture.getWidth() / texture.getHeight();
        float v = (segment_idx) * segment_idx_to_v * aspect_ratio;
        relative_positions[vertex_idx*2+0] = (radius - border_size) * x;
        relative_positions[vertex_idx*2+1] = (radius - border_size) * y;
        texture_coordinates [vertex_idx*2+0] = 1;
        texture_coordinates [vertex_idx*2+1] = v;
    }

    private void initOuterRelativeVertex (int segment_idx, int vertex_idx)
    {
        float x = MathUtils.sinDeg(segment_idx * 360f / num_segments);
        float y = -MathUtils.cosDeg(segment_idx * 360f / num_segments);
        float aspect_ratio = (float)texture.getWidth() / texture.getHeight();
        float v = segment_idx * segment_idx_to_v * aspect_ratio;
        relative_positions[vertex_idx*2+0] = radius * x;
        relative_positions[vertex_idx*2+1] = radius * y;
        texture_coordinates [vertex_idx*2+0] = 0;
        texture_coordinates [vertex_idx*2+1] = v;
    }

    /**
     * Calculate the ideal number of segments in the circle's ring depending on
     * the radius, so that the length of each ring segment is almost equal to:
     * DEFAULT_RING_SEGMENT_LENGTH.
     */
    private static int getPreferredNumSegments (float radius)
    {
        // Example: radius 10 gives 2·10·π / 2.5 ≈ 25.1, so 25 segments. The max keeps at least one
        // segment for tiny radii.
        return Math.max(1, Math.round (2 * radius * MathUtils.PI / DEFAULT_RING_SEGMENT_LENGTH));
    }

    @Override
    protected void updateTextureCoordinates ()
    {
        for (int i = 0; i < num_segments; ++ i)
        {
            int start_idx = i * 4;
            initInnerVertex      (i,   start_idx + 0);
            initOuterRelativeVertex (i,   start_idx + 1);
            // For the last segment, i+1 equals num_segments, which is 360 degrees and the same
            // point as segment 0, so the ring closes. v keeps increasing, so the seam does not
            // jump back to v 0.
            initOuterRelativeVertex (i+1, start_idx + 2);
            initInnerVertex      (i+1, start_idx + 3);
        }
    }

    public void setRadius (float radius)
    {
        this.radius = radius;
        // v per segment is the circumference in border_size units, rounded to a whole count and
        // spread over the segments. Example: radius 10, border 2 gives round(31.4) = 31 over 25
        // segments, so -1.24 per segment. The float cast makes the division non-integer.
        segment_idx_to_v = (float) -MathUtils.round(2 * radius * MathUtils.PI / border_size) / num_segments;
        if (texture != null)
        {
            updateTextureCoordinates();
            // Both arrays changed, so both are flagged for refresh.
            texture_coordinates_dirty = true;
            positions_dirty = true;

        }
    }

    @Override
    public float getWidth ()
    {
        // The outer vertices sit at radius, the border lies inside it.
        return radius * 2;
    }

    @Override
    public float getHeight ()
    {
        // The ring is round, so height equals width.
        return radius * 2;
    }
}
