/*
 * Base for menus built from pages that share one proportional camera and receive touch and key
 * events. Pages render in insertion order, between the subclass's bottom and top layers. Input
 * goes only to the first visible page and falls through to the subclass hooks when that page does
 * not handle it. The show methods switch which page is visible and then notify the subclass
 * through onPageShown.
 */
package com.pridavo.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.pridavo.gfx.ProportionalCamera;
import com.pridavo.input.SimpleTouchInputProcessor;
import com.pridavo.menu.pages.PageBase;

public abstract class MenuHandler extends SimpleTouchInputProcessor
{
	protected static final float VIEWPORT_SIZE = 30.0f;
	
	protected Array<PageBase> pages = new Array<PageBase>();
	private Vector2 input_position = new Vector2();
		
	protected ProportionalCamera camera;

	protected MenuHandler()
	{
		camera = new ProportionalCamera(VIEWPORT_SIZE);
		// The camera needs the window's aspect ratio before the first pixel-to-world conversion.
		camera.resizeViewport((float)Gdx.graphics.getWidth() / (float)Gdx.graphics.getHeight());
	}
	
	protected PageBase addPage(PageBase page)
	{
		pages.add(page);
		return page;
	}
	
	public void render(SpriteBatch sprite_batch, float delta)
	{
		camera.applyToSpriteBatch(sprite_batch);
		
		// render stuff behind pages (implemented by subclass) 
		renderCustomBottom(sprite_batch, delta);
		
		// render all pages
		for(int idx = 0; idx < pages.size; idx++)
			pages.get(idx).render(sprite_batch, delta);
		
		// render stuff in front of pages (implemented by subclass)
		renderCustomTop(sprite_batch, delta);		
	}
	
	// returns null if no page is visible
	private PageBase getVisiblePage()
	{
		// The first visible page in insertion order wins, so if two pages are visible during a
		// transition, the one added earlier gets the input.
		PageBase page = null;
		for(int idx = 0; idx < pages.size; idx++)
		{
			PageBase visible_page = pages.get(idx); 
			if(visible_page.isVisible())
			{
				page = visible_page;
				break;
			}
		}
		return page;
	}
	
	/**
	 * Shows page and hides every other page through hide and show rather than the Immediately
	 * variants. A null page hides all pages and skips onPageShown.
	 */
	protected void showPage(PageBase page)
	{	
		for(int idx = 0; idx < pages.size; idx++)
		{
			PageBase temp_page = pages.get(idx);
			if(temp_page != page)
			{
				temp_page.hide();
			}
			else
			{
				temp_page.show();
			}
		}
		
		if(page != null)
			onPageShown();
	}

	protected void showPageImmediately(PageBase page)
	{	
		for(int idx = 0; idx < pages.size; idx++)
		{
			PageBase temp_page = pages.get(idx);
			if(temp_page != page)
			{
				temp_page.hideImmediately();
			}
			else
			{
				temp_page.showImmediately();
			}
		}
				
		// Called even when page is null, unlike in showPage.
		onPageShown();
	}
	
	/**
	 * Shows the target at once with showImmediately, while every other page goes through the
	 * normal hide.
	 */
	protected void showPageImmediatelyNormalHide(PageBase page)
	{	
		for(int idx = 0; idx < pages.size; idx++)
		{
			PageBase temp_page = pages.get(idx);
			if(temp_page != page)
			{
				temp_page.hide();
			}
			else
			{
				temp_page.showImmediately();
			}
		}
				
		onPageShown();
	}
	
	// hides all pages
	public void hide()
	{
		showPage(null);
	}
	
	public ProportionalCamera getCamera()
	{
		return camera;
	}
	
	// call this if the window or screen size changed (pixelToWorldCoordinates might not work otherwise)
	public void resizeViewport(float aspect_ratio)
	{
		camera.resizeViewport(aspect_ratio);	
		// Re-centres the camera at the origin after resizing.
		camera.setPosition(0, 0);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{				
		boolean handled = false;
		
		if(pointer == 0)	// only react to first touch
		{
			PageBase visible_page = getVisiblePage();
			// Touches are ignored while the page alpha is below 1, so a page that is still fading
			// in cannot be pressed. touchUp has no such check.
			if((visible_page != null) && visible_page.getAlpha() >= 1)
			{
				input_position.set(x, y);
				// Converts the reused input_position in place, so handlers get the same vector
				// object on every event and must copy it if they keep it.
				camera.pixelToWorldCoordinates(input_position);
				handled = visible_page.onTouchDown(input_position);
				
				if(!handled)
					handled = touchDownCustom(input_position);
			}
		}
		
		return handled;
	}
	
	protected boolean touchDownCustom(Vector2 position)
	{
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{			
		boolean handled = false;
		
		if(pointer == 0)	// only react to first touch
		{
			PageBase visible_page = getVisiblePage();
			if(visible_page != null)
			{			
				input_position.set(x, y);	 
				camera.pixelToWorldCoordinates(input_position);

				handled = visible_page.onTouchUp(input_position);
								
				if(!handled)
					handled = touchUpCustom(input_position);
			}
		}
		
		return handled;
	}	
	
	protected boolean touchUpCustom(Vector2 position)
	{
		return false;
	}
	
	@Override
	public boolean keyDown(int keycode)
	{
		boolean handled = false;
		
		PageBase visible_page = getVisiblePage();
		if(visible_page != null)
		{
			switch(keycode)
			{
				// Both the platform back key and DEL act as back.
				case Keys.BACK:
				case Keys.DEL:
					handled = visible_page.onBackPressed();
					break;
			}
		}
		
		return handled;
	}
	
	// render stuff behind pages (implement in subclass) 
	protected abstract void renderCustomBottom(SpriteBatch sprite_batch, float delta);
	
	// render stuff in front of pages (implemented by subclass)
	protected abstract void renderCustomTop(SpriteBatch sprite_batch, float delta);
	
	/**
	 * Called after a page switch. showPage skips it for null, but both Immediately variants always
	 * call it.
	 */
	protected abstract void onPageShown();

	
}
