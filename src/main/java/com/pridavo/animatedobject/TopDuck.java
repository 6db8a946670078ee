/*
 * Builds a duck on the top-view bird base by passing the "duck" image prefix to it. The
 * constructor then places the inherited feet, wings, head, eyes and hair relative to the body, all
 * in proportion to size. The three overridden methods supply the duck's foot-spacing factors.
 */
package com.pridavo.animatedobject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Represents a duck from top view.
 */
public class TopDuck extends TopBird {

    public TopDuck(TextureAtlas texture_atlas, float size) {
        super(texture_atlas, size, "duck");

        // At size 60 the feet sit at (12, ±15), the wings at (20, ±16) and the head at x about
        // 32.4.
        foot1.transformation[0] = size / 5;
        foot1.transformation[1] = size / 4;
        // color_fixed is set on the feet, eyes and hair but left unset on the wings and head.
        foot1.color_fixed = true;

        foot2.transformation[0] = size / 5;
        foot2.transformation[1] = -size / 4;
        foot2.color_fixed = true;

        wing1.transformation[0] = size / 3;
        wing1.transformation[1] = size / 3.75f;
        wing1.transformation[2] = 90;
        // The wing pivot lies 75% across the width and 15% of the width up the other axis; both
        // values are measured from the width.
        wing1.setOrigin(wing1.getWidth() * 0.75f, wing1.getWidth() * 0.15f);

        wing2.transformation[0] = size / 3;
        wing2.transformation[1] = -size / 3.75f;
        wing2.transformation[2] = -90;
        // Only the second wing gets -1 in slot 4, and its rotation is the negative of the first
        // wing's.
        wing2.transformation[4] = -1;
        wing2.setOrigin(wing2.getWidth() * 0.75f, wing2.getWidth() * 0.15f);

        head.transformation[0] = size / 1.85f;

        eyel1.transformation[0] = size / 1.8f;
        eyel1.transformation[1] = size / 7.5f;
        eyel1.color_fixed = true;

        eyel2.transformation[0] = size / 1.75f;
        eyel2.transformation[1] = size / 7.5f;
        // The second eye images get 0.85 in both slot 3 and slot 4.
        eyel2.transformation[3] = eyel2.transformation[4] = 0.85f;
        eyel2.color_fixed = true;

        eyer1.transformation[0] = size / 1.8f;
        eyer1.transformation[1] = -size / 7.5f;
        eyer1.color_fixed = true;

        eyer2.transformation[0] = size / 1.75f;
        eyer2.transformation[1] = -size / 7.5f;
        eyer2.transformation[3] = eyer2.transformation[4] = 0.85f;
        eyer2.color_fixed = true;

        hair.transformation[0] = size / 2.75f;
        hair.transformation[2] = 90;
        hair.setOrigin(hair.getHeight() * 0.85f, hair.getWidth() / 2);
        hair.color_fixed = true;
    }

    @Override
    protected float getWalkFootDistanceFactor() {
        // The duck's factors are 6, 4.5 and 3, where the hawk's are 5.5, 4 and 4.5.
        return 6;
    }

    @Override
    protected float getRunFootDistanceFactor() {
        return 4.5f;
    }

    @Override
    protected float getFlyFootOffsetFactor() {
        return 3;
    }
}
