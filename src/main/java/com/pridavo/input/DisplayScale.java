/*
 * Measures the screen diagonal in inches relative to a 4 inch reference and makes touch_scale its
 * inverse except on desktop. An 8 inch screen gives 2 and 0.5. Both fields stay 1 until init runs.
 */
package com.pridavo.input;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class DisplayScale
{
	private static final float DEFAULT_DISPLAY_DIAGONAL = 4.0f;
	public static float diagonal_scale = 1.0f;
	public static float touch_scale = 1.0f;	// touch speed scale
	
	public static void init()
	{
		float width = Gdx.graphics.getWidth() / Gdx.graphics.getPpiX();
		float height = Gdx.graphics.getHeight() / Gdx.graphics.getPpiY();
		diagonal_scale = (float)Math.sqrt(width * width + height * height) / DEFAULT_DISPLAY_DIAGONAL;
		if(Gdx.app.getType() == Application.ApplicationType.Desktop)
			touch_scale = 1;
		else
			touch_scale = 1 / diagonal_scale;
	}

}
