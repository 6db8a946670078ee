/*
 * Background whose gradient is linear, spanning twice the viewport size on both axes.
 */
package com.pridavo.background;

import com.pridavo.gfx.Loader;
import com.pridavo.meshsprite.LinearGradient;

public class LinearGradientBackground extends Background {
	public LinearGradientBackground() {
		super(
			new LinearGradient(Loader.getDummyTexture(), Background.VIEWPORT_SIZE*2, Background.VIEWPORT_SIZE*2)
		);
	}
}
