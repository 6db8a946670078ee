/*
 * Tests the fixed-step loop and the startup of GameControl and its 2d and 3d subclasses, with Gdx
 * mocked by HeadlessGdx. updateGame turns a frame's delta into whole 1/60 s steps and returns the
 * game time it advanced. Short frames accumulate, an empty frame can still be made to run a step,
 * and a one-second stall is capped. The 2d tests check that a splash screen spreads repository
 * loading over several renders before the game renders, that resizes pass a clamped aspect ratio,
 * and that mute applies only once a repository exists.
 */
package com.pridavo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.AdditionalMatchers.aryEq;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.nio.Buffer;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.pridavo.HeadlessGdx;
import com.pridavo.gfx.Loader;

public class GameControlTest
{
    /**
     * One fixed game step, the same value the mocked delta times report.
     */
    private static final float STEP = 1.0f / 60.0f;

    /** Counts the fixed steps that updateGame runs. */
    static class SteppingGame extends GameControl
    {
        int steps;

        SteppingGame()
        {
            super("en");
        }

        /**
         * Exposes the protected updateGame; the returned value is the game time run during this
         * call.
         */
        float update(float delta) { return updateGame(delta); }
        /**
         * Sets the protected flag that forces at least one step per frame. The empty-frame test
         * leaves it at its starting value and still gets a step.
         */
        void setMinOneUpdate(boolean min_one) { min_one_game_update_per_frame = min_one; }

        @Override protected void updateGameStep() { steps++; }
        @Override protected void onGameResize(int width, int height, float aspect_ratio) {}
        @Override protected void onGamePause() {}
        @Override protected void onGameResume() {}
        @Override protected void onSplashRender(float delta) {}
        @Override protected void onGameCreate() {}
        @Override protected void onGameRender(float delta) {}
        @Override protected void onGameDispose() {}
    }

    /** A repository with three sounds, and a 2d game that may load it behind a splash screen. */
    static class ThreeSounds extends AssetRepository
    {
        enum Sounds implements SoundIdBase { A, B, C }

        /**
         * No textures, atlases or particle effects, and three sounds, so the repository has three
         * entries.
         */
        ThreeSounds() { super(0, 0, 0, 3); }

        @Override protected void registerTextures() {}
        @Override protected void registerTextureMaps() {}
        @Override protected void registerParticleEffects() {}
        @Override protected void registerSounds()
        {
            for (Sounds id : Sounds.values())
                registerSound(id, "test.wav");
        }
        @Override protected BitmapFont createFontCopy() { return new BitmapFont(); }
    }

    static class LoadingGame extends GameControl2d
    {
        final boolean with_splash;
        int creates, renders;
        float resized_to;

        LoadingGame(boolean with_splash)
        {
            super("en");
            this.with_splash = with_splash;
        }

        @Override protected AssetRepository onRepositoryCreate() { return new ThreeSounds(); }
        @Override protected SplashScreen onSplashCreate()
        {
            // The repository must already exist when the splash is created, because its entry
            // count is passed to the splash.
            return with_splash ? new RotatingSplashScreen(HeadlessGdx.texture(8, 8), repository.getNumEntries()) : null;
        }
        @Override protected void onGameCreate()
        {
            // Each call loads one entry, so with three sounds onGameCreate has to run at least
            // three times before loading ends.
            creates++;
            repository.loadNext();
        }
        @Override protected void onGameRender(float delta) { renders++; }
        @Override protected void onGameResize(int width, int height, float aspect_ratio) { resized_to = aspect_ratio; }
        @Override protected void updateGameStep() {}
        @Override protected void onGamePause() {}
        @Override protected void onGameResume() {}
        @Override protected void onGameDispose() {}
    }

    static class Game3d extends GameControl3d
    {
        Game3d(String language_code) { super(language_code); }
        String languageCode() { return language_code; }

        @Override protected void onGameResize(int width, int height, float aspect_ratio) {}
        @Override protected void onGamePause() {}
        @Override protected void onGameResume() {}
        @Override protected void onGameCreate() {}
        @Override protected void onGameRender(float delta) {}
        @Override protected void onGameDispose() {}
        @Override protected void updateGameStep() {}
    }

    private SteppingGame game;

    @Before
    public void setUp()
    {
        HeadlessGdx.init();
        // Both delta sources report exactly one step.
        when(Gdx.graphics.getRawDeltaTime()).thenReturn(STEP);
        when(Gdx.graphics.getDeltaTime()).thenReturn(STEP);
        game = new SteppingGame();
    }

    @Test
    public void shortFramesAccumulateIntoOneFixedStep()
    {
        when(Gdx.graphics.getFramesPerSecond()).thenReturn(120);
        game.setMinOneUpdate(false);

        // Half a step runs nothing and returns 0. The second half completes the step, and that
        // call returns STEP.
        assertEquals(0f, game.update(STEP / 2), 0f);
        assertEquals(0, game.steps);
        assertEquals(STEP, game.update(STEP / 2), 1e-6f);
        assertEquals(1, game.steps);
    }

    @Test
    public void minOneUpdateRunsAStepEvenForAnEmptyFrame()
    {
        when(Gdx.graphics.getFramesPerSecond()).thenReturn(60);

        // A zero delta still runs one step when the minimum-one flag is at its starting value and
        // the rate is 60 frames a second.
        assertEquals(STEP, game.update(0f), 1e-6f);
        assertEquals(1, game.steps);
    }

    @Test
    public void longFramesStepAndBacklogIsCappedAtTwoSteps()
    {
        when(Gdx.graphics.getFramesPerSecond()).thenReturn(30);
        game.setMinOneUpdate(false);
        // 0.034 s is just over two steps (2 × 0.0167 = 0.0333), so at least one step's worth of
        // time must be returned.
        assertTrue(game.update(0.034f) >= STEP);

        // A stall of a whole second still runs no more than two steps.
        game = new SteppingGame();
        // A fresh game under the same 30 frames-a-second mock, fed a whole second at once.
        game.update(1f);
        assertTrue(game.steps <= 2);
    }

    @Test
    public void aSteadyFortyFiveFramesASecondRunNearRealTime()
    {
        when(Gdx.graphics.getFramesPerSecond()).thenReturn(45);
        float game_time = 0;
        // Each 1/45 s frame is 1.33 steps, so frames run one or two steps, and the total returned
        // over 45 frames must stay near one second.
        for (int i = 0; i < 45; i++)
            game_time += game.update(1 / 45f);
        // Within a few steps of the second that passed.
        assertEquals(1f, game_time, 4 * STEP + 0.001f);
    }

    @Test
    public void splashScreenSpreadsLoadingOverFramesThenTheGameRenders()
    {
        LoadingGame loading = new LoadingGame(true);
        // With a splash screen, create puts off the game: onGameCreate has not run yet.
        loading.create();
        assertEquals(0, loading.creates);

        // Renders until the game's own render runs, bounded at 100 frames so a stuck load cannot
        // loop forever.
        for (int i = 0; i < 100 && loading.renders == 0; i++)
            loading.render();
        assertTrue(loading.creates >= 3);
        assertFalse(loading.repository.loadNext());
        // The headless screen is 800 by 480, which gives 1.667 as the first aspect ratio.
        assertEquals(800 / 480f, loading.resized_to, 0.001f);

        // Resizes are clamped to the aspect limits.
        loading.resize(4000, 10);
        // 4000/10 is 400, which is clamped to 10. 10/4000 is 0.0025, which is clamped to 0.1.
        assertEquals(10f, loading.resized_to, 0f);
        loading.resize(10, 4000);
        assertEquals(0.1f, loading.resized_to, 0f);
    }

    @Test
    public void withoutSplashScreenTheGameIsCreatedAtOnce()
    {
        LoadingGame loading = new LoadingGame(false);
        loading.create();
        // Without a splash, create runs onGameCreate and the first resize at once, and the first
        // render call reaches onGameRender.
        assertEquals(1, loading.creates);
        assertEquals(800 / 480f, loading.resized_to, 0.001f);
        loading.render();
        assertEquals(1, loading.renders);
    }

    @Test
    public void muteReachesTheRepositoryOnceThereIsOne()
    {
        LoadingGame loading = new LoadingGame(false);
        // Before create there is no repository, so the mute is not kept and isMuted stays false.
        loading.setMuted(true);
        assertFalse(loading.isMuted());

        loading.create();
        loading.setMuted(true);
        assertTrue(loading.isMuted());
        assertTrue(loading.repository.isMuted());
        loading.setMuted(false);
        assertFalse(loading.repository.isMuted());
    }

    @Test
    public void game3dKeepsItsLanguage()
    {
        assertEquals("de", new Game3d("de").languageCode());
        Loader.init("de");
    }

    @Test
    public void game3dDrawsADecalWithTheCameraItApplies()
    {
        Game3d game3d = new Game3d("en");
        game3d.create();
        PerspectiveCamera camera = new PerspectiveCamera(67, 8, 6);
        camera.position.set(0, 0, 5);
        camera.lookAt(0, 0, 0);
        camera.update();
        // The camera sits at z 5 looking at the origin. The decal batch is expected to draw with
        // exactly this camera's combined matrix.
        game3d.graphics_control.applyCamera(camera);

        game3d.decal_batch.add(Decal.newDecal(1, 1, new TextureRegion(HeadlessGdx.texture(4, 4))));
        game3d.decal_batch.flush();
        verify(Gdx.gl20).glDrawElements(anyInt(), anyInt(), anyInt(), any(Buffer.class));
        // The uniform upload must be a single 4x4 matrix, not transposed, whose values equal
        // camera.combined.
        verify(Gdx.gl20).glUniformMatrix4fv(anyInt(), eq(1), eq(false), aryEq(camera.combined.val), eq(0));
        game3d.dispose();
    }
}
