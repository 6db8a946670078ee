/*
 * Places the parts of a sheep, built from "sheep"-prefixed atlas regions, around its body by
 * writing each component's base transformation after the superclass constructor has created them.
 * Left-side parts take positive index-1 offsets and right-side parts the mirrored negative ones.
 * Most parts are marked color_fixed, while the ears, the body and the optional horns are not.
 */
package com.pridavo.animatedobject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TopSheep extends TopQuadruped {
	public TopSheep(TextureAtlas texture_atlas, float size) {
		super(texture_atlas, size, "sheep");

		// Front hooves sit at size/2.5 and rear hooves at -size/3.5: for size 70 that is x 28 and
		// -20, with y ±20.
		hoof1.transformation[0] = size / 2.5f;
		hoof1.transformation[1] = size / 3.5f;
		hoof1.color_fixed = true;
		hoof2.transformation[0] = size / 2.5f;
		hoof2.transformation[1] = -size / 3.5f;
		hoof2.color_fixed = true;
		hoof3.transformation[0] = -size / 3.5f;
		hoof3.transformation[1] = size / 3.5f;
		hoof3.color_fixed = true;
		hoof4.transformation[0] = -size / 3.5f;
		hoof4.transformation[1] = -size / 3.5f;
		hoof4.color_fixed = true;

		tongue.transformation[0] = size / 1.45f;
		tongue.color_fixed = true;
		nose.transformation[0] = size / 1.85f;
		nose.color_fixed = true;

		body.transformation[4] = .85f;

		// The tail pivots half its height in from its far end, so it swings about the point
		// nearest the body.
		tail.setOrigin(tail.getWidth() - tail.getHeight() / 2, tail.getHeight() / 2);
		tail.transformation[0] = -size / 2.5f;
		tail.color_fixed = true;

		eyel1.transformation[0] = size / 2.25f;
		eyel1.transformation[1] = size / 6.5f;
		eyel1.color_fixed = true;
		// Chained assignments record the base eye positions setEyeRotation offsets from; the
		// superclass never sets them, so this must happen here.
		eyel2.transformation[0] = eyel2_orig_x_transformation = size / 2.1f;
		eyel2.transformation[1] = eyel2_orig_y_transformation = size / 6.5f;
		eyel2.color_fixed = true;
		eyer1.transformation[0] = size / 2.25f;
		eyer1.transformation[1] = -size / 6.5f;
		eyer1.color_fixed = true;
		eyer2.transformation[0] = eyer2_orig_x_transformation = size / 2.1f;
		eyer2.transformation[1] = eyer2_orig_y_transformation = -size / 6.5f;
		eyer2.color_fixed = true;

		eyebrow1.transformation[0] = size / 3f;
		eyebrow1.transformation[1] = size / 5.75f;
		eyebrow1.color_fixed = true;
		eyebrow2.transformation[0] = size / 3f;
		eyebrow2.transformation[1] = -size / 5.75f;
		eyebrow2.transformation[4] = -1;
		eyebrow2.color_fixed = true;

		// Each ear pivots half its width in from opposite ends: the first near its top edge, the
		// second near its bottom edge.
		ear1.setOrigin(ear1.getWidth() / 2, ear1.getWidth() / 2);
		ear1.transformation[0] = size / 3;
		ear1.transformation[1] = size / 3.5f;
		ear1.transformation[2] = -5;
		ear2.setOrigin(ear2.getWidth() / 2, ear2.getHeight() - ear2.getWidth() / 2);
		ear2.transformation[0] = size / 3;
		ear2.transformation[1] = -size / 3.5f;
		ear2.transformation[2] = 5;

		hair.transformation[0] = size / 4;
		hair.setOrigin(hair.getWidth() * .85f, hair.getHeight() / 2);
		hair.color_fixed = true;
	}
}
