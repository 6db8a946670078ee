/*
 * Draws a texture split into a num_subdivisions × num_subdivisions grid of quads that, after
 * explode(), fly outward from the centre, spin, shrink and vanish. update advances progress and
 * marks positions dirty. updateAbsolutePositions then rebuilds every quad from progress and the
 * per-quad random direction, distance and rotation. Drawing stops once progress reaches 1, and
 * reset puts the quads back in place.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.pridavo.util.MathHelper;

public class ExplodingGrid extends MeshSprite
{
    /**
     * Static scratch vectors shared by every instance. Their values do not carry over between
     * calls.
     */
    private static Vector2 helper = new Vector2 ();
    private static Vector2 helper_x = new Vector2 ();
    private static Vector2 helper_y = new Vector2 ();


    private float dx, dy;
    private boolean exploding;
    private boolean finished;
    private float height;
    private float progress;
    private float speed = 1f;
    private int num_subdivisions;
    private float size;
    private float distance;

    private float[] animation_direction;
    private float[] animation_distance;
    private float[] animation_rotation;

    private float width;

    private ExplodingGrid (float size, int num_subdivisions)
    {
    		// Four vertices per quad.
    		super(num_subdivisions * num_subdivisions * 4);
        // Only an error is logged. Construction continues.
        if ((num_subdivisions % 2) != 0)
            Gdx.app.error("ExplodingGrid", "num_subdivisions has to be an even number");
        this.num_subdivisions = num_subdivisions;
        this.size = size;
        this.distance = size;
        int num_quads = num_subdivisions * 2 * num_subdivisions;
        animation_direction = new float[num_quads];
        animation_distance = new float[num_quads];
        animation_rotation = new float[num_quads];
        initAnimation();
    }

    public ExplodingGrid (Texture texture, float size, int num_subdivisions)
    {
        this(size, num_subdivisions);
        setTexture(texture);
    }

    public ExplodingGrid (TextureRegion texture_region, float size, int num_subdivisions)
    {
        this(size, num_subdivisions);
        setTextureRegion(texture_region);
    }

    private void initAnimation ()
    {
        int i = 0;
        int half_num = num_subdivisions / 2;
        for (int x = -half_num; x < half_num; ++ x)
            for (int y = -half_num; y < half_num; ++ y)
            {
                // The +0.5 aims from the grid centre to the quad's centre, so no quad has a zero
                // offset. Up to ±10 degrees of jitter is added.
                float angle = MathHelper.getAngle(x + 0.5f, y + 0.5f);
                animation_direction[i] = angle + MathUtils.random(-10f, 10f);
                // Outer quads fly farther. With half_num 4, a corner quad (max |x|,|y| = 4) gets
                // factor 1.0 and a central one gets 0.4, each times 0.9–1.1.
                animation_distance[i] = MathUtils.random(0.9f, 1.1f)
                    * (0.4f + 0.6f * Math.max(Math.abs(x), Math.abs(y)) / half_num);
                // 200–400 degrees of spin over the whole animation, with a random direction.
                animation_rotation[i] = MathUtils.random(200f, 400f);
                if (MathUtils.randomBoolean())
                    animation_rotation[i] *= -1;
                i ++;
            }
    }

    @Override
    public void update (float delta)
    {
        if (exploding)
        {
            // progress reaches 1 once the deltas add up to 1/speed.
            progress += speed * delta;
            positions_dirty = true;
            // Clamped to 1, and draw stops from then on.
            if (progress >= 1)
            {
                progress = 1;
                finished = true;
            }
        }
    }

    @Override
    public void draw (SpriteBatch sprite_batch)
    {
        if (!finished)
        {
            super.draw(sprite_batch);
        }
    }

    @Override
    public void setTexture (Texture texture)
    {
        super.setTexture(texture);
        // The size is refitted once the new texture is in place, so width and height follow it.
        setSize(size);
    }

    @Override
    public void setTextureRegion (TextureRegion texture_region)
    {
        super.setTextureRegion(texture_region);
        setSize(size);
    }

    public void setSize (float size)
    {
        this.size = size;
        Vector2 fitted_size = getFittedSize(size);
        this.width = fitted_size.x;
        this.height = fitted_size.y;
        dx = width / num_subdivisions;
        dy = height / num_subdivisions;
        // Positions depend on dx and dy, so they are rebuilt right after those change.
        updateRelativePositions();
        positions_dirty = true;
    }

    private void updateRelativePositions ()
    {
        int quad_idx = 0;
        for (int x = -num_subdivisions/2; x < num_subdivisions/2; ++ x)
            for (int y = -num_subdivisions/2; y < num_subdivisions/2; ++ y)
            {
                updateRelativeQuadVertexPositions(quad_idx, x, y);
                ++ quad_idx;
            }
    }

    private void updateRelativeQuadVertexPositions (int quad_idx, int x, int y)
    {
        int vertex_idx = quad_idx * 4;

        float cx = 0f, cy = 0f;
        if (exploding)
        {
            // Explosion offset: distance times the quad's factor times progress, along its
            // direction.
            helper.set(animation_distance[quad_idx] * distance * progress, 0);
            helper.rotate(animation_direction[quad_idx]);
            cx = helper.x;
            cy = helper.y;
        }

        // The quad shrinks to half size by progress 0.75, then falls linearly to zero by 1.
        // Example: at 0.9, (1 − 0.45)·(0.1·4) = 0.22. At 0.75 both formulas give 0.625, so there
        // is no jump.
        float progress_scale = 1f - (progress * 0.5f);
        if ((progress > 0.75f))
            progress_scale *= (1-progress) * 4;

        // Both half-edge vectors turn by the same angle, so each quad keeps its shape while it
        // spins.
        helper_x.set(dx * progress_scale / 2, 0);
        helper_x.rotate(animation_rotation[quad_idx] * progress);
        helper_y.set(0, dy * progress_scale / 2);
        helper_y.rotate(animation_rotation[quad_idx] * progress);
        // Grid cell centre, with cells centred on the origin.
        cx += (x+0.5f) * dx;
        cy += (y+0.5f) * dy;

        // lower left
        relative_positions[vertex_idx*2 + 0] = cx - helper_x.x - helper_y.x;
        relative_positions[vertex_idx*2 + 1] = cy - helper_x.y - helper_y.y;
        // upper left
        relative_positions[vertex_idx*2 + 2] = cx - helper_x.x + helper_y.x;
        relative_positions[vertex_idx*2 + 3] = cy - helper_x.y + helper_y.y;
        // upper right
        relative_positions[vertex_idx*2 + 4] = cx + helper_x.x + helper_y.x;
        relative_positions[vertex_idx*2 + 5] = cy + helper_x.y + helper_y.y;
        // lower right
        relative_positions[vertex_idx*2 + 6] = cx + helper_x.x - helper_y.x;
        relative_positions[vertex_idx*2 + 7] = cy + helper_x.y - helper_y.y;
    }

    @Override
    protected void updateAbsolutePositions ()
    {
        // Rebuilding relative positions here means every refresh reflects the current progress.
        updateRelativePositions();
        super.updateAbsolutePositions();
    }

    @Override
    protected void updateTextureCoordinates ()
    {
        int vertex_idx = 0;
        for (int x = -num_subdivisions/2; x < num_subdivisions/2; ++ x)
            for (int y = -num_subdivisions/2; y < num_subdivisions/2; ++ y)
            {
                // Corner order matches the positions: lower-left, upper-left, upper-right,
                // lower-right. Adding n/2 maps the columns to 0..n. Example: n = 4, x = -2 covers
                // u to u + du/4.
                texture_coordinates[vertex_idx*2 + 0] = u + du * (x + num_subdivisions/2f) / num_subdivisions;
                texture_coordinates[vertex_idx*2 + 1] = v + dv * (y + num_subdivisions/2f) / num_subdivisions;
                vertex_idx ++;

                texture_coordinates[vertex_idx*2 + 0] = u + du * (x + num_subdivisions/2f) / num_subdivisions;
                texture_coordinates[vertex_idx*2 + 1] = v + dv * (y +1 + num_subdivisions/2f) / num_subdivisions;
                vertex_idx ++;

                texture_coordinates[vertex_idx*2 + 0] = u + du * (x+1 + num_subdivisions/2f) / num_subdivisions;
                texture_coordinates[vertex_idx*2 + 1] = v + dv * (y+1 + num_subdivisions/2f) / num_subdivisions;
                vertex_idx ++;

                texture_coordinates[vertex_idx*2 + 0] = u + du * (x+1 + num_subdivisions/2f) / num_subdivisions;
                texture_coordinates[vertex_idx*2 + 1] = v + dv * (y + num_subdivisions/2f) / num_subdivisions;
                vertex_idx ++;
            }
    }

    /**
     * Read on the next position rebuild, so it also affects a running explosion.
     */
    public void setDistance (float distance)
    {
        this.distance = distance;
    }

    public void setSpeed (float speed)
    {
        this.speed = speed;
    }

    public void explode ()
    {
        finished = false;
        exploding = true;
        progress = 0f;
        // New random directions for each explosion.
        initAnimation();
    }

    public void reset ()
    {
        finished = false;
        exploding = false;
        progress = 0f;
        // With progress 0 the scale is 1, the rotation is 0 and there is no offset, so the quads
        // return to their grid cells.
        positions_dirty = true;
    }

    @Override
    public float getWidth ()
    {
        return width;
    }

    @Override
    public float getHeight ()
    {
        return height;
    }

}
