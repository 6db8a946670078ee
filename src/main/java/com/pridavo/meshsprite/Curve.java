/*
 * Draws a bar chart. The input values are resampled, and each sample becomes one quad that rises
 * from the bottom edge to a height scaled between the minimum and maximum value. Texture
 * coordinates are derived from the bar heights, so setValues must rebuild them after positions.
 * The shape is centred on the origin.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.FloatArray;
import com.pridavo.util.MathHelper;

public class Curve extends MeshSprite {

    private int num_segments;
    private float width;
    private float height;
    /**
     * Width of one bar.
     */
    private float dx;
    /**
     * Left and bottom edges, which centre the chart on the origin.
     */
    private float x_left;
    private float y_bottom;

    private Curve (int num_segments, float width, float height) {
        super(num_segments*4);
        this.num_segments = num_segments;
        this.width = width;
        this.height = height;
        this.dx = width / num_segments;
        this.x_left = -width/2f;
        this.y_bottom = -height/2f;
    }

    public Curve (Texture texture, int num_segments, float thickness, float width, float height) {
        this(num_segments, width, height);
        setTexture(texture);
    }

    public Curve (TextureRegion texture_region, int num_segments, float width, float height) {
        this(num_segments, width, height);
        setTextureRegion(texture_region);
    }

    public void setValues (FloatArray values) {
        // Resampled through MathHelper. The loop below reads the first num_segments entries.
        FloatArray ivalues = MathHelper.interpolateFloatArray(values, num_segments);
        // Repeats the last entry, which then takes part in the min/max search.
        ivalues.add(ivalues.get(ivalues.size-1));
        float min_value = Float.MAX_VALUE, max_value = -Float.MAX_VALUE;
        for (int i = 0; i < ivalues.size; ++ i) {
            float value = ivalues.get(i);
            min_value = Math.min(min_value, value);
            max_value = Math.max(max_value, value);
        }
        // Value units per world unit. Example: values 0..50 with height 100 give dy 0.5, so a
        // value of 25 lands 50 above the bottom, at y 0.
        float dy = (max_value - min_value) / height;
        for (int i = 0; i < num_segments; ++ i) {
            float x1 = i * dx + x_left;
            float x2 = (i+1) * dx + x_left;
            // Scaled so the smallest value sits at the bottom edge and the largest reaches the
            // top; when all values are equal every bar lies on the bottom edge.
            float y = dy > 0 ? (ivalues.get(i) - min_value) / dy + y_bottom : y_bottom;
            // Vertex order per bar: bottom-left, bottom-right, top-right, top-left.
            relative_positions[(i*4+0)*2+0] = x1;
            relative_positions[(i*4+0)*2+1] = y_bottom;
            relative_positions[(i*4+1)*2+0] = x2;
            relative_positions[(i*4+1)*2+1] = y_bottom;
            relative_positions[(i*4+2)*2+0] = x2;
            relative_positions[(i*4+2)*2+1] = y;
            relative_positions[(i*4+3)*2+0] = x1;
            relative_positions[(i*4+3)*2+1] = y;
        }
        this.positions_dirty = true;
        // Texture coordinates read the new bar heights, so this call has to come after the
        // positions are written.
        updateTextureCoordinates();
    }


    @Override
    protected void updateTextureCoordinates () {
        for (int i = 0; i < num_vertices; i += 4) {
            // Bar height, from the top-right y minus the bottom-left y.
            float segment_height = Math.abs(relative_positions[(i+2)*2+1] - relative_positions[i*2+1]);
            // Shorter bars start lower in the region, so the texture is cropped rather than
            // squashed. Example: height 100 and a bar of 25 gives dv_bottom = 0.75·dv, so the bar
            // shows only the top quarter of the region.
            float dv_bottom = dv * (1f - segment_height/height);
            texture_coordinates[(i+0)*2+0] = u;
            texture_coordinates[(i+0)*2+1] = v + dv_bottom;
            texture_coordinates[(i+1)*2+0] = u + du;
            texture_coordinates[(i+1)*2+1] = v + dv_bottom;
            texture_coordinates[(i+2)*2+0] = u + du;
            texture_coordinates[(i+2)*2+1] = v + dv;
            texture_coordinates[(i+3)*2+0] = u;
            texture_coordinates[(i+3)*2+1] = v + dv;
        }
        texture_coordinates_dirty = true;
    }

    @Override
    public float getWidth () {
        return width;
    }

    @Override
    public float getHeight () {
        return height;
    }

}
