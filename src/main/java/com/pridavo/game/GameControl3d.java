/*
 * 3D variant of GameControl: create() obtains a GraphicsControl3d and its decal batch before the
 * base create, and dispose() runs onGameDispose, then releases graphics, then the base resources.
 */
package com.pridavo.game;

import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.pridavo.graphicscontrol.GraphicsControl3d;

public abstract class GameControl3d extends GameControl {

	protected GraphicsControl3d graphics_control;

    
    
    
    public GameControl3d(String language_code) {
        super(language_code);
    }
    
    
    
    
    @Override
    public void create() {
    	graphics_control = GraphicsControl3d.create(language_code);
    	decal_batch=   graphics_control.decal_batch;
    	
        super.create();
    }




    @Override
    public void dispose() {
    	onGameDispose();
    	graphics_control.dispose();

        super.dispose();
    }
    
    
    
    
	/**
	 * Draws nothing during a splash phase.
	 */
	@Override
	protected void onSplashRender(float delta) {
		// no splash screen in 3d
	}
	
	
	
	protected DecalBatch decal_batch;
}
