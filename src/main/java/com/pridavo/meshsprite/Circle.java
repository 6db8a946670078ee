/*
 * Builds a filled disc from wedge-shaped quads around the centre and maps a square texture area
 * onto it. Each segment uses four vertices, two on the rim at neighbouring angles, and texture
 * coordinates come from each vertex's position over texture_size.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public class Circle extends MeshSprite
{
    private float radius;
    private float texture_size;
    
    private Circle(int num_segments,float radius,float texture_size)
    {
        super(num_segments * 4);
        
        this.radius = radius;
        this.texture_size = texture_size;
                       
        int vertex_idx = 0;
        float increment = 360.0f/num_segments;
        
        // Each segment is a quad whose first and last vertex stay at the center
        for (int i=0;i<num_segments;++i)
        {
            vertex_idx++;
            // Example: 4 segments give 90-degree steps, so segment 0 puts vertex 1 at 90 degrees,
            // (radius, 0), and vertex 2 at 0 degrees, (0, -radius).
            initRelativePosition(vertex_idx++,(i+1) * increment);
            initRelativePosition(vertex_idx++,i * increment);
            vertex_idx++;
        }        
    }
    
    public Circle(Texture texture,int num_segments,float radius)
    {
        this(num_segments,radius,2*radius);
        setTexture(texture);
    }
    
    public Circle(Texture texture,int num_segments,float radius,float texture_size)
    {
        this(num_segments,radius,texture_size);
        setTexture(texture);
    }
    
    public Circle(TextureRegion texture_region,int num_segments,float radius)
    {
        this(num_segments,radius,2*radius);
        setTextureRegion(texture_region);
    }
    
    private void initRelativePosition(int vertex_idx, float angle)
    {
        // Angle 0 points down and 90 to the right, because x uses sine and y uses negative cosine.
        relative_positions[vertex_idx*2+0] = MathUtils.sinDeg(angle)*radius;
        relative_positions[vertex_idx*2+1] = -MathUtils.cosDeg(angle)*radius;
    }

    @Override
    protected void updateTextureCoordinates()
    {
        for (int i=0;i<num_vertices;++i)
        {
            // texture_size 2*radius stretches the region across the whole disc; with radius 1 the
            // rim point (1, 0) maps to 1 and 0.5 of the region. A larger texture_size shows only
            // its centre.
            float dx = relative_positions[i*2+0]/texture_size + 0.5f;
            float dy = relative_positions[i*2+1]/texture_size + 0.5f;
              
            texture_coordinates[i*2+0] = u + du * dx;
            texture_coordinates[i*2+1] = v + dv * dy;
        }
    }
    
    @Override
    public float getWidth()
    {
        return radius * 2.0f;
    }

    @Override
    public float getHeight()
    {
        return radius * 2.0f;
    }
}
