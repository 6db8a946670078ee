/*
 * Tests AssetRepository loading through a small subclass that registers two textures, one atlas,
 * one particle effect and one sound. loadNext loads one registered entry per call: both textures
 * first, then the atlas, then the remaining two entries. It returns false once all five are done,
 * and an entry that is not yet loaded reads back null. setUp replaces Gdx.audio with a mock that
 * hands out one shared Sound mock, so its plays can be verified.
 */
package com.pridavo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.pridavo.HeadlessGdx;
import com.pridavo.gfx.Loader;

public class AssetRepositoryTest
{
    enum Textures implements AssetRepository.TextureIdBase { PLAIN, MISSING }
    enum Atlases implements AssetRepository.TextureAtlasIdBase { TEST }
    enum Effects implements AssetRepository.ParticleEffectIdBase { WITHOUT_ATLAS }
    enum Sounds implements AssetRepository.SoundIdBase { CLICK }

    static class TestRepository extends AssetRepository
    {
        /**
         * The 2 matches the two registered textures. The total of the four counts is 5, the number
         * getNumEntries reports.
         */
        TestRepository() { super(2, 1, 1, 1); }

        @Override protected void registerTextures()
        {
            // U is set to Repeat and V to ClampToEdge; the test later reads back the U wrap. The
            // boolean argument is false here and true for the missing image.
            registerTexture(Textures.PLAIN, "test.png", false, Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge);
            registerTexture(Textures.MISSING, "missing.png", true);
        }
        @Override protected void registerTextureMaps() { registerTextureAtlas(Atlases.TEST, "test.atlas"); }
        /**
         * This particle effect is registered without an atlas, so null is passed in its place.
         */
        @Override protected void registerParticleEffects() { registerParticleEffect(Effects.WITHOUT_ATLAS, "none.p", null); }
        @Override protected void registerSounds() { registerSound(Sounds.CLICK, "test.wav"); }
        @Override protected BitmapFont createFontCopy() { return new BitmapFont(); }
    }

    private Sound sound;

    @Before
    public void setUp()
    {
        HeadlessGdx.init();
        Loader.init("en");
        sound = mock(Sound.class);
        Gdx.audio = mock(Audio.class);
        // Every newSound call returns the same mock, so verify counts plays made through the
        // repository.
        when(Gdx.audio.newSound(any())).thenReturn(sound);
    }

    @Test
    public void loadsOneEntryPerCallInOrder()
    {
        TestRepository repository = new TestRepository();
        assertEquals(5, repository.getNumEntries());

        assertTrue(repository.loadNext());
        Texture plain = repository.getTexture(Textures.PLAIN);
        // test.png is 8 pixels wide. The missing texture is still null because only one entry has
        // been loaded so far.
        assertEquals(8, plain.getWidth());
        assertEquals(Texture.TextureWrap.Repeat, plain.getUWrap());
        assertNull(repository.getTexture(Textures.MISSING));

        assertTrue(repository.loadNext());
        // A missing image gives the dummy texture rather than failing.
        assertSame(Loader.getDummyTexture(), repository.getTexture(Textures.MISSING));

        assertTrue(repository.loadNext());
        // The region "blue" is marked rotated in test.atlas, and the flag is kept through loading.
        assertTrue(repository.getTextureAtlas(Atlases.TEST).findRegion("blue").rotate);

        assertTrue(repository.loadNext());
        assertTrue(repository.loadNext());
        assertFalse(repository.loadNext());
    }

    @Test
    public void eachSoundPlaysOncePerFrameAndNotWhenMuted()
    {
        TestRepository repository = new TestRepository();
        while (repository.loadNext())
            ;

        repository.play(Sounds.CLICK);
        repository.play(Sounds.CLICK, 0.5f);
        // Within one frame only the first play of a sound goes through, at volume 1; the second
        // play at 0.5 is dropped.
        verify(sound).play(1f);
        verify(sound, never()).play(0.5f);

        // The reset would allow the sound again, but muting blocks it, so the total stays at the
        // one play from before.
        repository.resetPlayedSounds();
        repository.setMuted(true);
        repository.play(Sounds.CLICK, 0.5f);
        verify(sound, times(1)).play(anyFloat());
    }

    @Test
    public void fontCopiesAreIndependentAndPlacedBetweenPixels()
    {
        TestRepository repository = new TestRepository();
        BitmapFont font = repository.getFontCopy();
        // Each call builds a new font, and integer positions are turned off on it.
        assertNotSame(font, repository.getFontCopy());
        assertFalse(font.usesIntegerPositions());
    }
}
