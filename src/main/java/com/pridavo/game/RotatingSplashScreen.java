/*
 * Splash screen whose sprite turns a little further on each step.
 */
package com.pridavo.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class RotatingSplashScreen extends SplashScreen {

    private float rotation_increment;




    public RotatingSplashScreen(Texture texture, int num_steps) {
        super(texture, num_steps);
        // Makes step num_steps - 1 land on a full turn; e.g. 5 steps give -90 degrees per step.
        this.rotation_increment = -360.0f / Math.max(1, num_steps - 1);
    }




    protected void renderSprites(SpriteBatch sprite_batch) {
        sprite.setRotation(current_step * rotation_increment);
        sprite.draw(sprite_batch);
    }
}
