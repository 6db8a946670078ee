/*
 * Draws a textured quad that can play a squash-and-stretch bounce and carry an overlay sprite that
 * does not rotate. bounce starts a decaying oscillation that update advances each frame; the
 * resulting value widens the quad and flattens it by the same amount, and also scales the overlay.
 * setSize fits the texture to the given size and rebuilds the corner positions, and offset_x
 * shifts the top edge sideways to skew the quad.
 */
package com.pridavo.meshsprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class BouncyQuad extends MeshSprite
{
    private float bounce_speed;
    private float max_scale_percent;
    
    private float progress = 1f;
    private float bounce = 0f;
    private float amount = 1f;
    
    private float size;
    /**
     * Half of the fitted width and height; corners sit at plus or minus these values and getWidth
     * and getHeight return them.
     */
    private float width;
    private float height;
    private float offset_x;
    
    private Sprite non_rotating_overlay;
    private boolean non_rotation_overlay_visible;
    private float non_rotating_overlay_scale = 1.0f;
    
    private BouncyQuad(float size,float offset_x)
    {
        super(4);
        
        this.size = size;
        this.offset_x = offset_x;
        
        non_rotating_overlay = new Sprite();
        non_rotating_overlay.setSize(size,size);
        non_rotating_overlay.setOrigin(size/2,size/2);
        
        // Every quad starts with the soft bounce settings until setHard or setSuperSoft is called.
        setSoft();
    }
    
    public BouncyQuad(Texture texture,float size)
    {
        this(size,0);
        setTexture(texture);
    }
    
    public BouncyQuad(Texture texture,float size,float offset_x)
    {
        this(size,offset_x);
        setTexture(texture);
    }
    
    public BouncyQuad(TextureRegion texture_region,float size)
    {
        this(size,0);
        setTextureRegion(texture_region);
    }
    
    public BouncyQuad(TextureRegion texture_region,float size,float offset_x)
    {
        this(size,offset_x);
        setTextureRegion(texture_region);
    }

    @Override
    public void setTexture(Texture texture)
    {
        super.setTexture(texture);
        
        // Recomputes the corners whenever the texture or region changes, using the stored size.
        setSize(size);
    }
    
    @Override
    public void setTextureRegion(TextureRegion texture_region)
    {
        super.setTextureRegion(texture_region);
        
        setSize(size);
    }    
    
    public void setSize(float size)
    {
        this.size = size;
        Vector2 fitted_size = getFittedSize(size);
        width  = fitted_size.x/2;
        height = fitted_size.y/2;
        
        updateRelativePositions();        
        
        positions_dirty = true;
    }
    
    private void updateRelativePositions()
    {
        // Corners go bottom-left, top-left, top-right, bottom-right; only the top two move by
        // offset_x, so offset 0.5 shifts the top edge 0.5 to the left.
        relative_positions[0] = -width;
        relative_positions[1] = -height;
        relative_positions[2] = -width - offset_x;
        relative_positions[3] = height;
        relative_positions[4] = width - offset_x;
        relative_positions[5] = height;
        relative_positions[6] = width;
        relative_positions[7] = -height;                
    }
    
    @Override
    protected void updateTextureCoordinates()
    {
        texture_coordinates[0] = u;
        texture_coordinates[1] = v;
        texture_coordinates[2] = u;
        texture_coordinates[3] = v + dv;
        texture_coordinates[4] = u + du;
        texture_coordinates[5] = v + dv;
        texture_coordinates[6] = u + du;
        texture_coordinates[7] = v;
    }
    
    @Override
    public void update(float delta)
    {
        // progress runs from 0 to 1: the soft setting of 0.5 per second gives a two-second bounce,
        // hard one second.
        progress += bounce_speed * delta;
        
        // cos(8*pi*p) makes four swings over the bounce, damped by (1-p)^2; with soft settings and
        // amount 1 the first peak at p 0.125 is 0.3*2*0.766*0.95, about 0.44.
        if (progress < 1f)
            bounce = max_scale_percent * (1f-MathUtils.cos(MathUtils.PI * progress * 8f)) * (1f-progress) * (1f-progress) * amount * 0.95f;
        else
            bounce = 0;
        
        positions_dirty = true;
        
        // The overlay follows the same squash but keeps its own extra scale and no rotation.
        non_rotating_overlay.setScale((scale_x+bounce)*non_rotating_overlay_scale,(scale_y-bounce)*non_rotating_overlay_scale);
    }
    
    @Override
    protected void updateAbsolutePositions()
    {
        float rad = rotation * MathUtils.degreesToRadians;
        float cos = MathUtils.cos(rad);
        float sin = MathUtils.sin(rad);

        for (int i=0;i<num_vertices;++i)
        {
            float x = relative_positions[i*2+0];
            float y = relative_positions[i*2+1];                               

            // Scale is applied after rotating, so the squash always runs along the screen axes
            // rather than the quad's own axes.
            vertices[i*5+0] = position.x + (x*cos-y*sin)*(scale_x+bounce);
            vertices[i*5+1] = position.y + (x*sin+y*cos)*(scale_y-bounce);
        }        
    }
    
    @Override
    public void draw(SpriteBatch sprite_batch)
    {
        super.draw(sprite_batch);
        
        if (non_rotation_overlay_visible)
        {
            // The overlay origin is set to size/2 on both axes, so the X origin also serves for y;
            // it is drawn after the mesh and so sits on top.
            non_rotating_overlay.setPosition(position.x - non_rotating_overlay.getOriginX(),position.y - non_rotating_overlay.getOriginX());
            non_rotating_overlay.draw(sprite_batch);
        }
    }
    
    public void setNonRotatingOverlay(TextureRegion texture_region)
    {
        if (texture_region != null)
        {
            non_rotating_overlay.setRegion(texture_region);
            non_rotation_overlay_visible = true;
        } else
            non_rotation_overlay_visible = false;
    }
    
    public void setNonRotatingOverlayScale(float scale)
    {
        non_rotating_overlay_scale = scale;
    }
    
    public void bounce(float amount)
    {
        progress = 0;
        // amount is capped at 2, doubling the soft peak at most.
        this.amount = Math.min(2f,amount);
    }
    
    public void resetBounce()
    {
        bounce = 0;
        // progress 1 ends the animation at once, since update only computes a bounce while
        // progress is below 1.
        progress = 1;
    }
    
    public void setHard()
    {
         max_scale_percent = 0.05f;
         bounce_speed = 1f;
    }
    
    public void setSoft()
    {
        max_scale_percent = 0.3f;
        bounce_speed = 0.5f;
    }
    
    public void setSuperSoft()
    {
        max_scale_percent = 0.15f;
        bounce_speed = 0.35f;
    }
    
    @Override
    public float getWidth()
    {
        return width;
    }     

    @Override
    public float getHeight()
    {
        return height;
    }    
}
