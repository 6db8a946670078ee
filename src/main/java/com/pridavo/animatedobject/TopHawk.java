/*
 * Builds a hawk on the top-view bird base by passing the "hawk" image prefix to it. The
 * constructor then places the inherited feet, wings, head, eyes and hair relative to the body in
 * proportion to size. The three overridden methods supply the hawk's own foot-spacing factors.
 */
package com.pridavo.animatedobject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Represents a hawk from top view.
 */
public class TopHawk extends TopBird {

    public TopHawk(TextureAtlas texture_atlas, float size) {
        super(texture_atlas, size, "hawk");

        // The feet, wings, head and hair match the duck's layout; at size 60 the feet sit at (12,
        // ±15).
        foot1.transformation[0] = size / 5;
        foot1.transformation[1] = size / 4;
        foot1.color_fixed = true;

        foot2.transformation[0] = size / 5;
        foot2.transformation[1] = -size / 4;
        foot2.color_fixed = true;

        wing1.transformation[0] = size / 3;
        wing1.transformation[1] = size / 3.75f;
        wing1.transformation[2] = 90;
        wing1.setOrigin(wing1.getWidth() * 0.75f, wing1.getWidth() * 0.15f);

        wing2.transformation[0] = size / 3;
        wing2.transformation[1] = -size / 3.75f;
        wing2.transformation[2] = -90;
        wing2.transformation[4] = -1;
        wing2.setOrigin(wing2.getWidth() * 0.75f, wing2.getWidth() * 0.15f);

        head.transformation[0] = size / 1.85f;

        // The eyes sit further forward and closer together than the duck's; at size 60 they are at
        // x 37.5 and about 38.7, with y ±6.67.
        eyel1.transformation[0] = size / 1.6f;
        eyel1.transformation[1] = size / 9;
        eyel1.color_fixed = true;

        eyel2.transformation[0] = size / 1.55f;
        eyel2.transformation[1] = size / 9;
        // Both slots 3 and 4 are reduced to 0.85 for the second eye image.
        eyel2.transformation[3] = eyel2.transformation[4] = 0.85f;
        eyel2.color_fixed = true;

        eyer1.transformation[0] = size / 1.6f;
        eyer1.transformation[1] = -size / 9;
        eyer1.color_fixed = true;

        eyer2.transformation[0] = size / 1.55f;
        eyer2.transformation[1] = -size / 9;
        eyer2.transformation[3] = eyer2.transformation[4] = 0.85f;
        eyer2.color_fixed = true;

        hair.transformation[0] = size / 2.75f;
        hair.transformation[2] = 90;
        hair.setOrigin(hair.getHeight() * 0.85f, hair.getWidth() / 2);
        hair.color_fixed = true;
    }

    @Override
    protected float getWalkFootDistanceFactor() {
        // A wider walk factor than the run factor, 5.5 against 4; the fly factor is larger than
        // both, at 4.5.
        return 5.5f;
    }

    @Override
    protected float getRunFootDistanceFactor() {
        return 4;
    }

    @Override
    protected float getFlyFootOffsetFactor() {
        return 4.5f;
    }
}
