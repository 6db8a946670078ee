/*
 * Builds a mouse on the top-view quadruped base by passing the "mouse" image prefix to it. The
 * constructor places the inherited hooves, tongue, nose, tail, eyes, eyebrows, ears and hair
 * relative to the body in proportion to size. It also records the second eyes' starting positions
 * in inherited fields.
 */
package com.pridavo.animatedobject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TopMouse extends TopQuadruped {

    public TopMouse(TextureAtlas texture_atlas, float size) {
        super(texture_atlas, size, "mouse");

        // The four hooves sit at the corners of a rectangle, ±size/3.5 along the body and
        // ±size/3.75 across it; at size 70 that is (±20, about ±18.7).
        hoof1.transformation[0] = size / 3.5f;
        hoof1.transformation[1] = size / 3.75f;
        hoof1.color_fixed = true;

        hoof2.transformation[0] = size / 3.5f;
        hoof2.transformation[1] = -size / 3.75f;
        hoof2.color_fixed = true;

        hoof3.transformation[0] = -size / 3.5f;
        hoof3.transformation[1] = size / 3.75f;
        hoof3.color_fixed = true;

        hoof4.transformation[0] = -size / 3.5f;
        hoof4.transformation[1] = -size / 3.75f;
        hoof4.color_fixed = true;

        // The tongue, nose and tail lie on the centre line; at size 58 the tongue is at 40, the
        // nose at about 30.5 and the tail at -23.2.
        tongue.transformation[0] = size / 1.45f;
        tongue.color_fixed = true;

        nose.transformation[0] = size / 1.9f;
        nose.color_fixed = true;

        // The tail's pivot is the centre of a square of side equal to its height, at the image's
        // far end.
        tail.setOrigin(tail.getWidth() - tail.getHeight() / 2, tail.getHeight() / 2);
        tail.transformation[0] = -size / 2.5f;
        tail.color_fixed = true;

        eyel1.transformation[0] = size / 3.5f;
        eyel1.transformation[1] = size / 8;
        eyel1.color_fixed = true;

        // This chained assignment places the second eye and records the same starting value in the
        // inherited fields, so the start position stays available after transformation changes.
        eyel2_orig_x_transformation = eyel2.transformation[0] = size / 3.4f;
        eyel2_orig_y_transformation = eyel2.transformation[1] = size / 8;
        eyel2.color_fixed = true;

        eyer1.transformation[0] = size / 3.5f;
        eyer1.transformation[1] = -size / 8;
        eyer1.color_fixed = true;

        eyer2_orig_x_transformation = eyer2.transformation[0] = size / 3.4f;
        eyer2_orig_y_transformation = eyer2.transformation[1] = -size / 8;
        eyer2.color_fixed = true;

        eyebrow1.transformation[0] = size / 5.5f;
        eyebrow1.transformation[1] = size / 7.75f;
        eyebrow1.color_fixed = true;

        eyebrow2.transformation[0] = size / 5.5f;
        eyebrow2.transformation[1] = -size / 7.75f;
        // Only the second eyebrow gets -1 in slot 4.
        eyebrow2.transformation[4] = -1;
        eyebrow2.color_fixed = true;

        // The ear pivots sit half a width in from opposite ends: ear1 near the origin side, ear2
        // near the far end of its height. Their tilts of +10 and -10 mirror each other.
        ear1.setOrigin(ear1.getWidth() / 2, ear1.getWidth() / 2);
        ear1.transformation[0] = size / 10;
        ear1.transformation[1] = size / 6;
        ear1.transformation[2] = 10;

        ear2.setOrigin(ear2.getWidth() / 2, ear2.getHeight() - ear2.getWidth() / 2);
        ear2.transformation[0] = size / 10;
        ear2.transformation[1] = -size / 6;
        ear2.transformation[2] = -10;

        // The hair pivot lies 85% across the image's width, at half its height.
        hair.transformation[0] = size / 9;
        hair.setOrigin(hair.getWidth() * 0.85f, hair.getHeight() / 2);
        hair.color_fixed = true;
    }
}
