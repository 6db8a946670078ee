/*
 * Draws a string with its own copy of the font, wrapped inside a box max_width wide that is
 * aligned left, centre or right on the position. setPosition turns position and alignment into
 * aligned_x, the box's left edge, and render adds the scaled offset and page alpha each frame.
 */
package com.pridavo.menu.items;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.pridavo.game.AssetRepository;

public abstract class Label extends Item
{
    private static final float DEFAULT_MAX_WIDTH = 20f;
    
    protected static final float MAGIC_FONT_SCALE = 0.03f;
    
    protected BitmapFont font;
    protected String text;
    protected int alignment = Align.center;
    
    private float max_width = DEFAULT_MAX_WIDTH;
    private float max_width_half = max_width / 2;
    protected float aligned_x;
    
    public Label(AssetRepository repository, String text)
    {
        super(2f);

        this.text = text;
        // Assigned before setScale below, because setScale and any subclass override write into
        // this font's data.
        this.font = repository.getFontCopy();

        setScale(1f);
        setForegroundColor(1f,1f,0.9f,1f);
    }

    @Override
    public void render(SpriteBatch sprite_batch, float delta)
    {
        super.render(sprite_batch, delta);

        float x = aligned_x + position_offset.x * scale;
        // Lifts the text by two thirds of the cap height; with a cap height of 0.6 it is drawn at
        // position.y plus 0.4 plus the scaled offset.
        float y = position.y + position_offset.y * scale + font.getCapHeight()/1.5f;
        
        Color color = font.getColor();
        float orig_alpha = color.a;
        // Alpha is folded into the font colour only for this draw; restoring it afterwards keeps
        // it from shrinking again on every frame.
        color.a *= alpha;
        font.setColor(color);
        font.draw(sprite_batch, text, x, y, max_width, alignment, true);
        color.a = orig_alpha;
        font.setColor(color);
    }

    @Override
    public void setPosition(float x, float y)
    {
        position.set(x,y);
        
        // Example: width 20, x = 5 and centre alignment give aligned_x = -5, so the wrap box spans
        // -5 to 15; other alignment values leave aligned_x unchanged.
        switch (alignment)
        {
            case Align.left:
                aligned_x = position.x;
                break;
            case Align.center:
                aligned_x = position.x - max_width_half;
                break;
            case Align.right:
                aligned_x = position.x - max_width;
                break;
        }
    }

    @Override
    public void setRotation(float rotation) {
        // Nothing to do for labels
    }

    @Override
    public void setScale(float scale)
    {
        super.setScale(scale);
        font.getData().setScale(scale * MAGIC_FONT_SCALE);
    }

    @Override
    public void setForegroundColor(float r, float g, float b, float a)
    {
        font.setColor(r,g,b,a);
    }

    @Override
    public void setBackgroundColor(float r, float g, float b, float a) {
        // No background color for labels
    }
    
    public void setText(String text)
    {
        this.text = text;
    }
    
    public void setAlignment(int alignment)
    {
        this.alignment = alignment;
        
        setPosition(position.x,position.y);
    }
    
    public void setMaxWidth(float width)
    {
        this.max_width = width;
        this.max_width_half = max_width/2;
    }

    @Override
    public float getWidth() { return max_width; }

    @Override
    public float getHeight() { return font.getCapHeight(); }
}
