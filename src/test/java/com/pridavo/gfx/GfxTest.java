/*
 * Tests the gfx sprites, image tracks, popup, highscore, camera, particle effect and loader by
 * drawing into a headless batch and reading back the vertex arrays it receives. Vertices are five
 * floats each, so COLOR picks the packed colour of vertex 0, and alpha extracts its alpha. An
 * empty draw list means nothing was drawn. Each test starts from a 64 by 32 region, twice as wide
 * as it is tall.
 */
package com.pridavo.gfx;

import static com.pridavo.HeadlessGdx.alpha;
import static com.pridavo.HeadlessGdx.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.pridavo.HeadlessGdx;

public class GfxTest
{
    /**
     * Offset of the packed colour within a vertex; it also indexes vertex 0's colour directly.
     */
    private static final int COLOR = 2;

    private TextureRegion region;

    @Before
    public void setUp()
    {
        HeadlessGdx.init();
        Loader.init("en");
        region = new TextureRegion(HeadlessGdx.texture(64, 32));
    }

    @Test
    public void advancedSpriteFitsItsRegionIntoTheSize()
    {
        // A width of 10 keeps the region's 2:1 ratio, so the height is 5. Centring on the origin
        // then puts x at -5.
        AdvancedSprite sprite = new AdvancedSprite(region, 10);
        assertEquals(10f, sprite.getWidth(), 0f);
        assertEquals(5f, sprite.getHeight(), 0f);
        sprite.setPositionCentered(0, 0);
        assertEquals(-5f, sprite.getX(), 0f);
    }

    @Test
    public void fadingSpriteFadesOutOnceStarted()
    {
        FadingSprite sprite = new FadingSprite(region, 4);
        assertTrue(drawn(sprite::draw).isEmpty());

        sprite.start();
        // After 0.1 s progress is 0.3, and the drawn alpha is 1 minus that, 0.7.
        sprite.update(0.1f);
        assertEquals(0.3f, sprite.getProgressPercent(), 0.001f);
        assertEquals(0.7f, alpha(drawn(sprite::draw).get(0)[COLOR]), 0.01f);
        // The fade is not kept in the sprite's own colour.
        assertEquals(1f, sprite.getColor().a, 0f);

        // A further 0.3 s passes the end, so progress is clamped at 1 and the sprite stops
        // drawing.
        sprite.update(0.3f);
        assertTrue(sprite.isComplete());
        assertEquals(1f, sprite.getProgressPercent(), 0f);
        assertTrue(drawn(sprite::draw).isEmpty());
    }

    @Test
    public void flashSpriteShrinksAndSpinsFromItsAngle()
    {
        FlashSprite sprite = new FlashSprite(region, 4);
        sprite.setRandomRotation(false);
        sprite.setRotation(30);
        sprite.setRotationSpeed(10);
        sprite.start();
        // With random rotation off, the spin starts from the 30 degrees that were set; after 1/6 s
        // the scale has halved.
        sprite.update(1 / 6f);

        assertEquals(0.5f, sprite.getScaleX(), 0.001f);
        assertEquals(35f, sprite.getRotation(), 0.001f);
    }

    @Test
    public void oscillatingSpriteSwingsBetweenItsAlphas()
    {
        OscillatingSprite sprite = new OscillatingSprite(region, 4);
        sprite.setAlpha(0.2f, 0.6f);
        sprite.setPeriod(4);
        // With a period of 4, after 1 s (a quarter period) alpha is at its high of 0.6. Two more
        // seconds bring it to three quarters, at the low of 0.2.
        sprite.update(1);
        assertEquals(0.6f, alpha(drawn(sprite::draw).get(0)[COLOR]), 0.01f);
        sprite.update(2);
        assertEquals(0.2f, alpha(drawn(sprite::draw).get(0)[COLOR]), 0.01f);
    }

    @Test
    public void imageTrackLaysStepsAtEvenIntervals()
    {
        // The steps are asserted to fall one unit apart, the last argument. clear after placing
        // the track at the origin leaves it empty.
        ImageTrack track = new ImageTrack(region, 2, 5, 1);
        track.setPosition(0, 0);
        track.clear();
        assertTrue(track.isEmpty());

        track.setPosition(2, 0);
        assertEquals(1, track.update(0));
        track.setPosition(5.5f, 0);
        // 3.5 units from the newest step: three more steps, one unit apart.
        assertEquals(3, track.update(0));
        List<float[]> steps = drawn(track::draw);
        assertEquals(4, steps.size());
        // The fourth step is centred at 5; with size 2, its vertex 0 x, the left edge, is at 4.
        assertEquals(5f - 1, steps.get(3)[0], 0.001f);

        FadingImageTrack fading = new FadingImageTrack(region, 2, 5, 1);
        fading.setPosition(0, 0);
        fading.clear();
        fading.setPosition(3, 0);
        fading.update(0);
        fading.setPosition(6, 0);
        fading.update(0);
        assertFalse(drawn(fading::draw).isEmpty());
        // Ten seconds outlasts the fade, so every step is gone.
        fading.update(10f);
        assertTrue(fading.isEmpty());
    }

    @Test
    public void popupGrowsInShowsItsContentAndHides()
    {
        Popup popup = new Popup(region, region, 20, 10);
        popup.show();
        drawn(batch -> popup.render(batch, 0.25f));
        assertTrue(popup.getContentAlpha() < 0);
        // The content alpha is below zero while the popup is still growing. After a longer frame
        // it is clamped at 1.
        drawn(batch -> popup.render(batch, 1f));
        assertEquals(1f, popup.getContentAlpha(), 0f);

        popup.hide();
        drawn(batch -> popup.render(batch, 0.1f));
        // Hiding lowers the content alpha, to 0.25 after 0.1 s and to 0 after 0.2 s more. After
        // that the popup draws nothing.
        assertEquals(0.25f, popup.getContentAlpha(), 0.001f);
        drawn(batch -> popup.render(batch, 0.2f));
        assertEquals(0f, popup.getContentAlpha(), 0f);
        assertTrue(drawn(batch -> popup.render(batch, 0.1f)).isEmpty());
    }

    @Test
    public void highscoreRollsItsDigitsToTheScore()
    {
        Texture digits = HeadlessGdx.texture(16, 160);
        // The digit texture is 16 by 160, ten rows of 16 pixels. In the assertions below, vertex
        // 2's v for digit d is d × 0.1.
        Highscore highscore = new Highscore(digits, 1);
        highscore.setScore(42);
        // Skips the rolling so that 42 shows at once.
        highscore.finishAnimation();

        List<float[]> drawn = drawn(batch -> highscore.render(batch, 0));
        // The background, then eight digits; vertex 2's v shows the digit.
        assertEquals(9, drawn.size());
        // Draws 6, 7 and 8 are the last three of the eight digits of 00000042, showing 0, 4 and 2.
        // Index 2 × 5 + 4 is vertex 2's v.
        assertEquals(0f, drawn.get(1 + 5)[2 * 5 + 4], 0.001f);
        assertEquals(0.4f, drawn.get(1 + 6)[2 * 5 + 4], 0.001f);
        assertEquals(0.2f, drawn.get(1 + 7)[2 * 5 + 4], 0.001f);
    }

    @Test
    public void proportionalCameraKeepsItsMinimumViewAndConverts()
    {
        // The minimum view is 10 by 10. At 800/480 the height stays 10 and the width grows to
        // 16.667; at 0.5 the width stays 10 and the height grows to 20.
        ProportionalCamera camera = new ProportionalCamera(10, 10);
        camera.resizeViewport(800 / 480f);
        assertEquals(10f, camera.getHeight(), 0.001f);
        assertEquals(16.667f, camera.getWidth(), 0.001f);
        camera.resizeViewport(0.5f);
        assertEquals(10f, camera.getWidth(), 0.001f);
        assertEquals(20f, camera.getHeight(), 0.001f);

        camera.resizeViewport(800 / 480f);
        // Pixel (800, 0) is the top-right corner, since pixel rows count down from the top. It
        // maps to x 16.667/2 = 8.333 and to y 5, the top of the view; one pixel spans 10/480
        // units.
        Vector2 point = new Vector2(800, 0);
        camera.pixelToWorldCoordinates(point);
        assertEquals(8.333f, point.x, 0.001f);
        assertEquals(5f, point.y, 0.001f);
        camera.worldToPixelCoordinates(point);
        assertEquals(800f, point.x, 0.01f);
        assertEquals(10f / 480, camera.pixelsToSize(1), 0.0001f);
    }

    @Test
    public void autoResetParticleEffectKeepsItsScaleAcrossStarts()
    {
        ParticleEffect prototype = new ParticleEffect();
        ParticleEmitter emitter = new ParticleEmitter();
        emitter.getXScale().setHigh(1);
        prototype.getEmitters().add(emitter);

        ParticleEffect effect = new AutoResetParticleEffect(prototype);
        // Scaling after construction must survive two starts without being reset or applied twice,
        // so the x scale high max stays 2.
        effect.scaleEffect(2);
        effect.start();
        effect.start();
        assertEquals(2f, effect.getEmitters().first().getXScale().getHighMax(), 0.001f);
    }

    @Test
    public void loaderFallsBackForMissingFiles()
    {
        // Missing files fall back to the dummy texture, a null sound, an empty particle effect and
        // a pixmap 1 pixel wide.
        assertTrue(Loader.loadTexture("missing.png") == Loader.getDummyTexture());
        assertEquals(null, Loader.loadSound("missing.wav"));
        assertTrue(Loader.loadParticleEffect("missing.p", null).getEmitters().isEmpty());
        assertEquals(1, Loader.loadPixmap("missing.png").getWidth());
    }
}
