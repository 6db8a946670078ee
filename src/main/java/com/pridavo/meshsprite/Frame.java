/*
 * Builds a nine-patch frame from a 3×3 grid of quads around an inner width × height rectangle,
 * with a border_size band outside it. Four x and four y grid lines are fixed at construction. Each
 * time texture coordinates update, the texture is split at 25% and 75%, and then positions and
 * texture coordinates of all 36 vertices are written together. Corners keep their texture scale
 * while the edges and centre stretch.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Frame extends MeshSprite
{
    /**
     * Column lines: outer left, inner left, inner right, outer right. The row lines follow the
     * same order from bottom to top.
     */
    private float[] vertex_x = new float[4];
    private float[] vertex_y = new float[4];

    private float[] vertex_u = new float[4];
    private float[] vertex_v = new float[4];

    private float width;
    private float height;

    private Frame (float width, float height, float border_size)
    {
    		// 3 rows × 3 quads × 4 vertices.
    		super(3*12);
        this.width = width;
        this.height = height;

        float half_width = width / 2;
        float half_height = height / 2;

        vertex_x[0] = -half_width - border_size;
        vertex_x[1] = -half_width;
        vertex_x[2] =  half_width;
        vertex_x[3] =  half_width + border_size;

        vertex_y[0] = -half_height - border_size;
        vertex_y[1] = -half_height;
        vertex_y[2] =  half_height;
        vertex_y[3] =  half_height + border_size;
    }

    public Frame (Texture texture, float width, float height, float border_size)
    {
        this(width, height, border_size);
        setTexture(texture);
    }

    public Frame (TextureRegion texture_region, float width, float height, float border_size)
    {
        this(width, height, border_size);
        setTextureRegion(texture_region);
    }

    private void updateVertices ()
    {
        // Row 0 uses grid rows 3 and 2, so the rows are built top to bottom. Each quad runs
        // top-left, bottom-left, bottom-right, top-right.
        for (int row = 0; row < 3; ++ row)
        {
            int start_idx = row * 12;
            setVertex(start_idx+0, 0, 3-row);
            setVertex(start_idx+1, 0, 2-row);
            setVertex(start_idx+2, 1, 2-row);
            setVertex(start_idx+3, 1, 3-row);

            setVertex(start_idx+4, 1, 3-row);
            setVertex(start_idx+5, 1, 2-row);
            setVertex(start_idx+6, 2, 2-row);
            setVertex(start_idx+7, 2, 3-row);

            setVertex(start_idx+8, 2, 3-row);
            setVertex(start_idx+9, 2, 2-row);
            setVertex(start_idx+10,3, 2-row);
            setVertex(start_idx+11,3, 3-row);
        }
    }

    /**
     * One column/row pair indexes both positions and texture coordinates, so each grid corner maps
     * to a fixed texture point.
     */
    private void setVertex (int vertex_idx, int column, int row)
    {
        relative_positions  [vertex_idx*2+0] = vertex_x[column];
        relative_positions  [vertex_idx*2+1] = vertex_y[row];
        texture_coordinates [vertex_idx*2+0] = vertex_u[column];
        texture_coordinates [vertex_idx*2+1] = vertex_v[row];
    }

    @Override
    protected void updateTextureCoordinates ()
    {
        vertex_u[0] = u;
        // Example with du 1: u lines at 0, 0.25, 0.75, 1. The outer quarters go to the border
        // columns.
        vertex_u[1] = u + du * 0.25f;
        vertex_u[2] = u + du * 0.75f;
        vertex_u[3] = u + du;

        vertex_v[0] = v;
        vertex_v[1] = v + dv * 0.25f;
        vertex_v[2] = v + dv * 0.75f;
        vertex_v[3] = v + dv;

        // Runs after the u/v lines are set, because it copies them into every vertex.
        updateVertices();
    }

    @Override
    public float getWidth ()
    {
        // Inner width, not counting the border.
        return width;
    }

    @Override
    public float getHeight ()
    {
        return height;
    }

}
