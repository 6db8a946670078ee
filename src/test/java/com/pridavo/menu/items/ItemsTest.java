/*
 * Tests the menu items on a headless graphics setup, checking their state and what they draw.
 * setUp must run first each time: it starts HeadlessGdx and the loader and builds the atlas and
 * font source that the items read. Draw checks use HeadlessGdx.drawn, which returns the float
 * arrays drawn during the callback.
 */
package com.pridavo.menu.items;

import static com.pridavo.HeadlessGdx.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FloatArray;
import com.pridavo.HeadlessGdx;
import com.pridavo.animatedobject.TopCow;
import com.pridavo.game.AssetRepository;
import com.pridavo.gfx.Loader;

public class ItemsTest
{
    private TextureAtlas atlas;
    private AssetRepository fonts;

    @Before
    public void setUp()
    {
        HeadlessGdx.init();
        Loader.init("en");
        atlas = HeadlessGdx.anyRegionAtlas();
        // An AssetRepository whose registration hooks do nothing and whose font copy is a default
        // BitmapFont, so labels get a usable font without loading any asset files.
        fonts = new AssetRepository(0, 0, 0, 0)
        {
            @Override protected void registerTextures() {}
            @Override protected void registerTextureMaps() {}
            @Override protected void registerParticleEffects() {}
            @Override protected void registerSounds() {}
            @Override protected BitmapFont createFontCopy() { return new BitmapFont(); }
        };
    }

    /** Sprite-drawn quads (20 floats) whose corners all lie in the given box. */
    private static int quadsWithin(List<float[]> drawn, float x1, float y1, float x2, float y2)
    {
        int found = 0;
        for (float[] quad : drawn)
        {
            // Only arrays of exactly 20 floats, one four-corner quad, are counted, so a longer
            // array such as a whole label's glyphs is skipped.
            boolean inside = quad.length == 20;
            // Walks the four corners five floats apart, testing x at i and y at i + 1; the 0.01
            // margin absorbs float rounding on the box edges.
            for (int i = 0; inside && i < 20; i += 5)
                inside = quad[i] >= x1 - 0.01f && quad[i] <= x2 + 0.01f && quad[i + 1] >= y1 - 0.01f && quad[i + 1] <= y2 + 0.01f;
            if (inside)
                found++;
        }
        return found;
    }

    @Test
    public void itemsAreHitWithinHalfTheirSizePlusOne()
    {
        // Size 2 gives a hit reach of 2 / 2 + 1 = 2 around x 5, so 6.9 is inside and 7.1 outside;
        // the position offset of (10, 10) does not move that area.
        Image image = new Image(atlas.findRegion("button"), 2);
        image.setPosition(5, 5);
        image.setPositionOffset(10, 10);
        assertTrue(image.isAtAndClick(new Vector2(6.9f, 5)));
        assertEquals(1f, image.click_feedback, 0f);
        assertFalse(image.isAtAndClick(new Vector2(7.1f, 5)));
        // Alpha goes to the fourth power.
        image.setAlphaAndScale(0.5f);
        // 0.5 to the fourth is 0.0625, while the scale takes the value unchanged.
        assertEquals(0.0625f, image.alpha, 0.0001f);
        assertEquals(0.5f, image.getScale(), 0f);
    }

    @Test
    public void imageOfARotatedRegionReportsItsOwnRotation()
    {
        TextureAtlas.AtlasRegion region = atlas.findRegion("rotated");
        region.rotate = true;
        Image image = new Image(region, 2);
        image.setRotation(30);
        assertEquals(30f, image.getRotation(), 0f);
        // The stored-rotated region makes the sprite turn 90 degrees less, 30 - 90 = -60, while
        // getRotation still reports the 30 that was set.
        assertEquals(-60f, image.sprite.getRotation(), 0f);
    }

    @Test
    public void imageRefitsToANewTextureOrRegion()
    {
        Image image = new Image(HeadlessGdx.texture(64, 64), 2);
        image.setTexture(HeadlessGdx.texture(64, 32));
        // The width stays 2 and the height follows the new aspect: 2 * 32 / 64 = 1.
        assertEquals(2f, image.getWidth(), 0f);
        assertEquals(1f, image.getHeight(), 0f);

        // The atlas's regions are 64x32; one stored rotated is turned back.
        TextureAtlas.AtlasRegion region = atlas.findRegion("rotated");
        region.rotate = true;
        Image square = new Image(HeadlessGdx.texture(64, 64), 2);
        square.setRotation(30);
        square.setTextureRegion(region);
        // Swapping in the rotated region keeps both the 2 x 1 fit and the earlier rotation of 30,
        // again shown on the sprite as -60.
        assertEquals(2f, square.getWidth(), 0f);
        assertEquals(1f, square.getHeight(), 0f);
        assertEquals(-60f, square.sprite.getRotation(), 0f);
    }

    @Test
    public void labelAlignsItsWrapBoxAndWrapsLongText()
    {
        LargeLabel label = new LargeLabel(fonts, "the quick brown fox jumps over the lazy dog");
        label.setMaxWidth(4);
        label.setPosition(10, 0);
        // With a wrap width of 4, the default alignment centres the box, putting its left edge at
        // 10 - 4 / 2 = 8; right alignment gives 10 - 4 = 6 and left alignment 10.
        assertEquals(8f, label.aligned_x, 0f);
        label.setAlignment(Align.right);
        assertEquals(6f, label.aligned_x, 0f);
        label.setAlignment(Align.left);
        assertEquals(10f, label.aligned_x, 0f);

        float[] glyphs = drawn(batch -> label.render(batch, 0)).get(0);
        Set<Float> lines = new TreeSet<Float>();
        for (int i = 0; i < glyphs.length; i += 20)
        {
            // Index i is a quad's first corner x and i + 10 its third, both kept within the
            // left-aligned box from 10 to 14; the set of first-corner y values counts distinct
            // lines.
            assertTrue(glyphs[i] >= 10 - 0.05f && glyphs[i + 10] <= 14 + 0.05f);
            lines.add(glyphs[i + 1]);
        }
        assertTrue(lines.size() > 1);

        MediumLabel medium = new MediumLabel(fonts, "x");
        medium.setScale(2);
        // The font scale is 0.7 times the set scale 2 times Label.MAGIC_FONT_SCALE.
        assertEquals(0.7f * 2 * Label.MAGIC_FONT_SCALE, medium.font.getData().scaleX, 0.0001f);
    }

    @Test
    public void graphDrawsItsAxesOnTheBottomAndLeftEdges()
    {
        Graph graph = new Graph(atlas, 20, 10, 2);
        graph.setValues(FloatArray.with(1, 3, 2));
        graph.setPosition(0, 0);
        List<float[]> drawn = drawn(batch -> graph.render(batch, 0));

        // The boxes put the graph's edges at x -10 and 10 and y -5 and 5; exactly one quad must
        // lie in a thin strip just below the bottom edge and one just left of the left edge.
        assertEquals(1, quadsWithin(drawn, -10.5f, -6, 10.5f, -5));
        assertEquals(1, quadsWithin(drawn, -11, -5, -10, 5));
    }

    @Test
    public void groupsMoveScaleAndFadeTheirItems()
    {
        Highscore highscore = new Highscore(HeadlessGdx.texture(16, 160), 1, 4);
        highscore.setScale(2);
        highscore.setPosition(3, 4);
        highscore.setAlpha(0.5f);
        highscore.setScore(1234);
        highscore.finishAnimation();
        assertEquals(4f, highscore.getWidth(), 0f);

        List<float[]> drawn = drawn(batch -> highscore.render(batch, 0));
        assertEquals(5, drawn.size());
        // The last digit shows 4 and sits at its scaled offset right of the centre.
        float[] last = drawn.get(4);
        // last[2 * 5 + k] is field k of the third corner: +4 is its v, expected 0.4 for the digit
        // 4.
        assertEquals(0.4f, last[2 * 5 + 4], 0.001f);
        // The corner x is the group's x of 3 plus the offset -0.15 - 2 + 3 = 0.85 times the scale
        // 2, giving 4.7.
        assertEquals(3 + (-0.15f - 2 + 3) * 2, last[2 * 5], 0.001f);
        // The group alpha of 0.5 reaches the digit raised to the fourth power, as with Image:
        // 0.0625.
        assertEquals(0.0625f, HeadlessGdx.alpha(last[2 * 5 + 2]), 0.01f);
    }

    @Test
    public void animatedObjectItemFollowsItsScaledOffset()
    {
        TopCow cow = new TopCow(atlas, 2);
        AnimatedObjectItem item = new AnimatedObjectItem(cow);
        item.setPosition(1, 1);
        item.setPositionOffset(2, 0);
        item.setScale(3);
        drawn(batch -> item.render(batch, 0));
        // The check follows a draw; (7, 1) is the position (1, 1) plus the offset (2, 0) times the
        // scale 3.
        assertEquals(new Vector2(7, 1), cow.getPosition());
        assertEquals(3f, cow.getScaleX(), 0f);
    }
}
