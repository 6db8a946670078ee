/*
 * Background with a horizon gradient twice the viewport wide and four times tall; the four-color
 * setter casts the stored gradient back to HorizonGradient.
 */
package com.pridavo.background;

import com.badlogic.gdx.graphics.Color;
import com.pridavo.gfx.Loader;
import com.pridavo.meshsprite.HorizonGradient;

public class HorizonGradientBackground extends Background {
	public HorizonGradientBackground() {
		super(
			new HorizonGradient(Loader.getDummyTexture(), Background.VIEWPORT_SIZE*2, Background.VIEWPORT_SIZE*4)
		);
	}

	public void setGradientColors(Color sky_top, Color sky_bottom, Color ground_top, Color ground_bottom) {
		((HorizonGradient)gradient).setFourColors(sky_top, sky_bottom, ground_top, ground_bottom);
	}
}
