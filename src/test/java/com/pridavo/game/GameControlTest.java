package com.pridavo.game;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.when;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.pridavo.HeadlessGdx;

public class GameControlTest
{
    private static final float STEP = 1.0f / 60.0f;

    /** Counts the fixed steps that updateGame runs. */
    static class SteppingGame extends GameControl
    {
        int steps;

        SteppingGame()
        {
            super("en");
        }

        float update(float delta) { return updateGame(delta); }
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

    private SteppingGame game;

    @Before
    public void setUp()
    {
        HeadlessGdx.init();
        game = new SteppingGame();
    }

    @Test
    public void shortFramesAccumulateIntoOneFixedStep()
    {
        when(Gdx.graphics.getFramesPerSecond()).thenReturn(120);
        game.setMinOneUpdate(false);

        assertEquals(0f, game.update(STEP / 2), 0f);
        assertEquals(0, game.steps);
        assertEquals(STEP, game.update(STEP / 2), 1e-6f);
        assertEquals(1, game.steps);
    }

    @Test
    public void minOneUpdateRunsAStepEvenForAnEmptyFrame()
    {
        when(Gdx.graphics.getFramesPerSecond()).thenReturn(60);

        assertEquals(STEP, game.update(0f), 1e-6f);
        assertEquals(1, game.steps);
    }
}
