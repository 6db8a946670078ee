/*
 * Shows a texture centred at the origin over a dark gradient background while GameControl advances
 * it one step at a time, and reports finished once num_steps steps are done. resizeViewport fits
 * the sprite's longer side to the texture's pixel size in camera units, keeping the texture's
 * proportions. render draws the background, then the sprite inside its own batch begin/end.
 */
package com.pridavo.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pridavo.background.Background;
import com.pridavo.background.BiLinearGradientBackground;
import com.pridavo.gfx.ProportionalCamera;
import com.pridavo.gfx.Renderable;

public class SplashScreen implements Renderable {

    protected Background background;
    protected Texture texture;
    protected Sprite sprite;

    protected int current_step;
    protected int num_steps;




    public SplashScreen(Texture texture, int num_steps) {
        this.num_steps = num_steps;
        this.background = new BiLinearGradientBackground();

        this.background.setGradientColors(new Color(0.1f,0.1f,0.0f,1.0f), new Color(0.0f,0.0f,0.0f,1.0f));

        this.texture = texture;
        this.sprite = new Sprite(this.texture);
    }




    /**
     * Disposes the texture passed to the constructor, so the splash screen owns it.
     */
    public void dispose() {
        texture.dispose();
    }




    public void nextStep() {
        current_step++;
    }




    public void render(SpriteBatch sprite_batch, float delta) {
        background.render(sprite_batch, delta);

        sprite_batch.begin();
        renderSprites(sprite_batch);
        sprite_batch.end();
    }




    protected void renderSprites(SpriteBatch sprite_batch) {
        sprite.draw(sprite_batch);
    }




    /**
     * e.g. a 200 by 100 texture gets size = pixelsToSize(200) and a sprite of size by size/2.
     */
    public void resizeViewport(float aspect_ratio) {
        background.updateSize(aspect_ratio);

        float width = texture.getWidth();
        float height = texture.getHeight();
        float size = background.getCamera().pixelsToSize(Math.max(width, height));

        if (width >= height)
            applySpriteSize(size, height / width * size);
        else
            applySpriteSize(width / height * size, size);
    }




    public ProportionalCamera getCamera() {
        return background.getCamera();
    }




    public int getCurrentFrame() {
        return current_step;
    }


    
    
    /**
     * True once nextStep has run num_steps times; with num_steps 0 it is finished from the start.
     */
    public boolean isFinished() {
        return current_step >= num_steps;
    }




    /**
     * Fits the sprite inside a 30-unit square times scale; e.g. a 2:1 texture at scale 1 gets 30
     * by 15.
     */
    public void setSpriteScale(float scale) {
        float aspect_ratio = (float)texture.getWidth() / texture.getHeight();
        float w = 30.0f * scale;
        float h = 30.0f * scale;

        if (aspect_ratio >= 1.0f)
            h /= aspect_ratio;
        else
            w *= aspect_ratio;

        applySpriteSize(w, h);
    }




    /**
     * Setting the origin at the centre and the position at minus the origin puts the sprite's
     * centre at (0,0), the point rotation turns it around.
     */
    protected void applySpriteSize(float width, float height) {
        sprite.setSize(width, height);
        sprite.setOrigin(width / 2, height / 2);
        sprite.setPosition(-sprite.getOriginX(), -sprite.getOriginY());
    }




    public void setBackgroundGradientColors(float r1, float g1, float b1, float a1, float  r2, float g2, float b2, float a2) {
        background.setGradientColors(r1,g1,b1,a1, r2,g2,b2,a2);
    }
}
