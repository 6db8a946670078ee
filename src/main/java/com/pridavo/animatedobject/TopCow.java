/*
 * Builds a cow by passing the "cow" prefix to the quadruped base and then placing each inherited
 * component with fixed offsets scaled by size. Hooves, tongue, nose, tail, eyes, eyebrows, hair
 * and horns are set to color_fixed. The eye centres' resting offsets are also stored in the
 * inherited *_orig_* fields.
 */
package com.pridavo.animatedobject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TopCow extends TopQuadruped {
	public TopCow(TextureAtlas texture_atlas, float size) {
		super(texture_atlas, size, "cow");
		
		// With size 100, the front hooves sit at x = 40 and the rear hooves at about -33.9, each
		// at y = ±33.3.
		hoof1.transformation[0] = size / 2.5f;
		hoof1.transformation[1] = size / 3.0f;
		hoof1.color_fixed = true;
		
		hoof2.transformation[0] = size / 2.5f;
		hoof2.transformation[1] = -size / 3.0f;
		hoof2.color_fixed = true;
		
		hoof3.transformation[0] = -size / 2.95f;
		hoof3.transformation[1] = size / 3.0f;
		hoof3.color_fixed = true;
		
		hoof4.transformation[0] = -size / 2.95f;
		hoof4.transformation[1] = -size / 3.0f;
		hoof4.color_fixed = true;
		
		tongue.transformation[0] = size / 1.45f;
		tongue.color_fixed = true;
		
		nose.transformation[0] = size / 1.85f;
		nose.color_fixed = true;
		
		// Puts the tail's origin half its height in from its far end, so it rotates about that
		// end.
		tail.setOrigin(tail.getWidth() - tail.getHeight() / 2.0f, tail.getHeight() / 2.0f);
		tail.transformation[0] = -size / 2.5f;
		tail.color_fixed = true;
		
		eyel1.transformation[0] = size / 2.25f;
		eyel1.transformation[1] = size / 6.5f;
		eyel1.color_fixed = true;
		
		// The chained assignment writes the same resting value both into the transformation and
		// into the inherited original-position field.
		eyel2.transformation[0] = eyel2_orig_x_transformation = size / 2.1f;
		eyel2.transformation[1] = eyel2_orig_y_transformation = size / 6.5f;
		eyel2.color_fixed = true;
		
		eyer1.transformation[0] = size / 2.25f;
		eyer1.transformation[1] = -size / 6.5f;
		eyer1.color_fixed = true;
		
		eyer2.transformation[0] = eyer2_orig_x_transformation = size / 2.1f;
		eyer2.transformation[1] = eyer2_orig_y_transformation = -size / 6.5f;
		eyer2.color_fixed = true;
		
		eyebrow1.transformation[0] = size / 2.8f;
		eyebrow1.transformation[1] = size / 5.75f;
		eyebrow1.color_fixed = true;
		
		eyebrow2.transformation[0] = size / 2.8f;
		eyebrow2.transformation[1] = -size / 5.75f;
		eyebrow2.transformation[4] = -1.0f;
		eyebrow2.color_fixed = true;
		
		// ear1 pivots half its width from its lower end, and ear2 pivots the same distance from
		// its upper end, matching their opposite y offsets and rotations.
		ear1.setOrigin(ear1.getWidth() / 2.0f, ear1.getWidth() / 2.0f);
		ear1.transformation[0] = size / 3.0f;
		ear1.transformation[1] = size / 3.2f;
		ear1.transformation[2] = -5.0f;
		
		ear2.setOrigin(ear2.getWidth() / 2.0f, ear2.getHeight() - ear2.getWidth() / 2.0f);
		ear2.transformation[0] = size / 3.0f;
		ear2.transformation[1] = -size / 3.2f;
		ear2.transformation[2] = 5.0f;
		
		hair.transformation[0] = size / 4.0f;
		hair.setOrigin(hair.getWidth() * 0.85f, hair.getHeight() / 2.0f);
		hair.color_fixed = true;
		
		horns.transformation[0] = size / 3.5f;
		horns.color_fixed = true;
	}
}
