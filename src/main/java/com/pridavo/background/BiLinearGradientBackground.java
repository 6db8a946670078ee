/*
 * Background whose gradient is bilinear, spanning twice the viewport size on both axes.
 */
package com.pridavo.background;

import com.pridavo.gfx.Loader;
import com.pridavo.meshsprite.BiLinearGradient;

public class BiLinearGradientBackground extends Background {
	public BiLinearGradientBackground() {
		super(
			new BiLinearGradient(Loader.getDummyTexture(), Background.VIEWPORT_SIZE*2, Background.VIEWPORT_SIZE*2)
		);
	}
}
