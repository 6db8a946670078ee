/*
 * Builds a rectangle from two stacked quads that meet on a horizontal middle line, so one colour
 * can sit on that line and another on the top and bottom edges. Vertices 0 to 3 form the upper
 * half and 4 to 7 the lower half, and texture coordinates map the middle line to the centre of the
 * region.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BiLinearGradient extends GradientBase
{
    private BiLinearGradient(float width, float height)
    {
        super(8, width, height);

        float half_width = width / 2;
        float half_height = height / 2;

        // Example: height 4 puts the middle row at y 0, the top edge at 2 and the bottom edge at
        // -2, centred on the sprite position.
        relative_positions[0] = -half_width;
        relative_positions[1] = 0;

        relative_positions[2] = half_width;
        relative_positions[3] = 0;

        relative_positions[4] = half_width;
        relative_positions[5] = half_height;

        relative_positions[6] = -half_width;
        relative_positions[7] = half_height;

        relative_positions[8] = -half_width;
        relative_positions[9] = -half_height;

        relative_positions[10] = half_width;
        relative_positions[11] = -half_height;

        relative_positions[12] = half_width;
        relative_positions[13] = 0;

        relative_positions[14] = -half_width;
        relative_positions[15] = 0;
    }

    public BiLinearGradient(Texture texture, float width, float height)
    {
        this(width, height);
        setTexture(texture);
    }

    public BiLinearGradient(TextureRegion texture_region, float width, float height)
    {
        this(width, height);
        setTextureRegion(texture_region);
    }

    @Override
    public void setTwoColors(float r1,float g1,float b1,float a1,float r2,float g2,float b2,float a2)
    {
        float color_middle = toFloatColor(r1,g1,b1,a1);
        float color_top_bottom = toFloatColor(r2,g2,b2,a2);

        // Each vertex takes five floats with its colour third, so these slots are vertices 2 to 5
        // on the outer edges and the next line's are vertices 0, 1, 6 and 7 on the middle line.
        this.vertices[12] = this.vertices[17] = this.vertices[22] = this.vertices[27] = color_top_bottom;
        this.vertices[2] = this.vertices[7] = this.vertices[32] = this.vertices[37] = color_middle;

        super.setTwoColors(r1,g1,b1,a1,r2,g2,b2,a2);
    }
    
    @Override
    protected void updateTextureCoordinates()
    {
        texture_coordinates[0] = u;
        texture_coordinates[1] = v + dv*0.5f;
        texture_coordinates[2] = u + du;
        texture_coordinates[3] = v + dv*0.5f;
        texture_coordinates[4] = u + du;
        texture_coordinates[5] = v + dv;
        texture_coordinates[6] = u;
        texture_coordinates[7] = v + dv;
        texture_coordinates[8] = u;
        texture_coordinates[9] = v;
        texture_coordinates[10] = u + du;
        texture_coordinates[11] = v;
        texture_coordinates[12] = u + du;
        texture_coordinates[13] = v + dv*0.5f;
        texture_coordinates[14] = u;
        texture_coordinates[15] = v + dv*0.5f;
    }    
}
