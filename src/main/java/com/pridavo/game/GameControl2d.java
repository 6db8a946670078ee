/*
 * Adds 2D drawing to GameControl. create() builds a GraphicsControl2d and takes its sprite batch
 * before the base create runs the hooks. dispose() releases game objects first, then graphics,
 * then the base resources.
 */
package com.pridavo.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pridavo.graphicscontrol.GraphicsControl2d;

public abstract class GameControl2d extends GameControl {

    protected SpriteBatch sprite_batch;
    protected GraphicsControl2d graphics_control;




    public GameControl2d(String language_code) {
        super(language_code);
    }




    @Override
    public void create() {
    	graphics_control = GraphicsControl2d.create(language_code);
        sprite_batch = graphics_control.sprite_batch;
        
        super.create();
    }




    @Override
    public void dispose() {
    	onGameDispose();
    	graphics_control.dispose();

        super.dispose();
    }




    /**
     * Draws the splash through the splash screen's own camera.
     */
    protected void onSplashRender(float delta) {
        graphics_control.initFrame();
	    graphics_control.applyCamera(splash_screen.getCamera());
        splash_screen.render(sprite_batch, delta);
    }    
}
