/*
 * Plays NinjaCow end to end through GameRunner the way a player would, by clicking menu buttons,
 * touching sheep and spots in the arena, pressing keys and advancing frames. Each test builds its
 * own runner and checks the recorded observer events, the current screen, the stored kill counts,
 * the mocked sounds and the mocked GL calls. Tests that depend on where sheep appear seed
 * MathUtils.random first, so the play repeats from run to run.
 */
package com.pelvevan.ninjacow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.pelvevan.ninjacow.actors.cow.Cow;
import com.pelvevan.ninjacow.actors.enemy.Enemy;
import com.pelvevan.ninjacow.ui.Button;
import com.pelvevan.ninjacow.ui.GameOverScreen;
import com.pelvevan.ninjacow.ui.MainMenu;

/**
 * The game's jobs, run through NinjaCow as a launcher runs it.
 */
public class NinjaCowTest
{
    /**
     * Replaced in each test; the mocked Gdx statics behind it are fresh for each runner.
     */
    private GameRunner runner;

    private Button menuButton(int index)
    {
        // Play, Sound and Reset, in the order the main menu lays them out
        assertTrue(runner.screen() instanceof MainMenu);
        // With the screen checked first, a call on the wrong screen fails on that check instead of
        // on an index.
        return GameRunner.actors(runner.screen(), Button.class).get(index);
    }

    /** Kills a sheep by touching it, as a player does; returns false when none is on stage. */
    private boolean touchASheep()
    {
        // Only active enemy bodies count, and the first one is touched; no frame is rendered here.
        Array<Body> sheep = GameRunner.bodies(runner.logic(), Enemy.class, true);
        if (sheep.isEmpty())
            return false;
        runner.touchWorld(sheep.first().getPosition());
        return true;
    }

    /** Kills sheep until the given count, then lets them reach the cow until the round is over. */
    private void playUntilRoundOver(int kills)
    {
        // The loop stops as soon as any new event is recorded, normally "over" with the kills, or
        // after 6000 frames, which is 100 seconds of game time.
        int events = runner.events.size();
        for (int i = 0; i < 6000 && runner.events.size() == events; i++)
        {
            // A touch every 20 frames, a third of a second apart, while kills are below the
            // target; with a target of 0, no sheep is ever touched.
            if (runner.game.getEnemiesKilled() < kills && i % 20 == 0)
                touchASheep();
            runner.frames(1);
        }
    }

    @Test
    public void startShowsTheMainMenuOnceTheRepositoryIsLoaded()
    {
        runner = new GameRunner();

        // Exactly one event, so nothing else is reported while the splash screen loads.
        assertEquals(Arrays.asList("menu"), runner.events);
        assertTrue(runner.screen() instanceof MainMenu);
        assertEquals(3, GameRunner.actors(runner.screen(), Button.class).size);
    }

    @Test
    public void muteSetBeforeCreateReachesTheRepository()
    {
        // Muted before create, so Play's click sound is never played.
        runner = new GameRunner(true, 0, 0);
        runner.click(menuButton(0));
        verify(GameRunner.sounds.get("menu_click.wav"), never()).play(anyFloat());

        // The second runner's mocks replace the first's under the same names, so this checks the
        // new mock for a single play at volume 0.5.
        runner = new GameRunner(false, 0, 0);
        runner.click(menuButton(0));
        verify(GameRunner.sounds.get("menu_click.wav")).play(0.5f);
    }

    @Test
    public void mainMenuButtonsPlayToggleSoundAndRestart()
    {
        runner = new GameRunner();

        // Button 1 toggles mute and shows it by its checked state; two clicks restore both.
        runner.click(menuButton(1));
        assertTrue(runner.game.isMuted());
        assertTrue(menuButton(1).isChecked());
        runner.click(menuButton(1));
        assertFalse(runner.game.isMuted());
        assertFalse(menuButton(1).isChecked());

        runner.click(menuButton(0));
        assertEquals("start", runner.events.get(1));
        // 200 frames, about 3.3 seconds, into the round before DEL returns to the menu.
        runner.frames(200);
        runner.key(Input.Keys.DEL);
        assertEquals("menu", runner.events.get(2));

        // Reset reports "reset" and then starts a new round by itself.
        runner.click(menuButton(2));
        assertEquals(Arrays.asList("menu", "start", "menu", "reset", "start"), runner.events);
    }

    @Test
    public void touchMakesTheCowDashThereAndKillTheSheepItMeets()
    {
        // A fixed seed, so sheep appear in the same places every run.
        MathUtils.random.setSeed(3);
        runner = new GameRunner();
        runner.click(menuButton(0));

        Vector2 target = new Vector2(-8, 4);
        runner.touchWorld(target);
        // Half a second of game time is enough for the dash to end within 0.1 of the target on
        // both axes.
        runner.frames(30);
        // Inactive bodies are included so the cow is found whatever its state.
        Body cow = GameRunner.bodies(runner.logic(), Cow.class, false).first();
        assertEquals(target.x, cow.getPosition().x, 0.1f);
        assertEquals(target.y, cow.getPosition().y, 0.1f);

        // Up to 600 frames, ten seconds, touching a sheep every 20 frames; exactly one kill is
        // expected when the loop stops.
        for (int i = 0; i < 600 && runner.game.getEnemiesKilled() == 0; i++)
        {
            if (i % 20 == 0)
                touchASheep();
            runner.frames(1);
        }
        assertEquals(1, runner.game.getEnemiesKilled());
    }

    @Test
    public void roundOverRecordsKillsAndBestThenRetryOrExit()
    {
        MathUtils.random.setSeed(5);
        // Saved totals of 10 kills and a best of 2, so a round of 3 or more kills sets a new best.
        runner = new GameRunner(false, 10, 2);
        runner.click(menuButton(0));

        playUntilRoundOver(3);
        int kills = runner.logic().getKills();
        // At least 3 rather than exactly 3: touching stops at 3 kills, but the count is read only
        // once the round has ended.
        assertTrue(kills >= 3);
        assertEquals("over " + kills, runner.events.get(runner.events.size() - 1));
        // The total adds this round's kills to the saved 10, and the best is replaced because
        // kills exceed 2.
        assertEquals(10 + kills, runner.total_kills);
        assertEquals(kills, runner.max_kills);
        assertTrue(runner.screen() instanceof GameOverScreen);
        // After a second on the game-over screen, the first and third images are shown after a new
        // best; the same check after a round with no new best finds both hidden.
        runner.frames(60);
        Array<Image> images = GameRunner.actors(runner.screen(), Image.class);
        assertTrue(images.get(0).isVisible() && images.get(2).isVisible());

        // Retry, the right button, starts a fresh round.
        runner.click(GameRunner.actors(runner.screen(), Button.class).get(1));
        assertEquals(Arrays.asList("reset", "start"), runner.events.subList(runner.events.size() - 2, runner.events.size()));
        assertEquals(0, runner.game.getEnemiesKilled());

        // A round without a kill is no new best.
        playUntilRoundOver(0);
        // Zero kills leave the best and the total as they were.
        assertEquals("over 0", runner.events.get(runner.events.size() - 1));
        assertEquals(kills, runner.max_kills);
        assertEquals(10 + kills, runner.total_kills);
        runner.frames(60);
        images = GameRunner.actors(runner.screen(), Image.class);
        assertFalse(images.get(0).isVisible() || images.get(2).isVisible());

        // Exit, the left button, goes to the main menu; Play then starts a fresh round.
        runner.click(GameRunner.actors(runner.screen(), Button.class).get(0));
        assertEquals("menu", runner.events.get(runner.events.size() - 1));
        // Play after Exit starts a round that is not over, so the finished round's end state is
        // not carried over.
        runner.click(menuButton(0));
        assertFalse(runner.logic().isRoundOver());
    }

    @Test
    public void backOnTheGameOverScreenGoesToTheMainMenu()
    {
        runner = new GameRunner();
        runner.click(menuButton(0));
        playUntilRoundOver(0);

        // BACK is pressed on the game-over screen, after a round in which no sheep was touched.
        runner.key(Input.Keys.BACK);
        assertTrue(runner.screen() instanceof MainMenu);
        assertEquals("menu", runner.events.get(runner.events.size() - 1));
    }

    @Test
    public void debugKeysToggleMuteAndPhysicsDrawing()
    {
        runner = new GameRunner();
        // M works on the main menu and toggles mute on each press.
        runner.key(Input.Keys.M);
        assertTrue(runner.game.isMuted());
        runner.key(Input.Keys.M);
        assertFalse(runner.game.isMuted());

        runner.click(menuButton(0));
        // The GL mock is fresh since this runner's init, so no GL_LINES draw has happened yet; P
        // turns physics drawing on, and the frame that key renders draws lines.
        verify(Gdx.gl, never()).glDrawArrays(eq(GL20.GL_LINES), anyInt(), anyInt());
        runner.key(Input.Keys.P);
        verify(Gdx.gl, atLeastOnce()).glDrawArrays(eq(GL20.GL_LINES), anyInt(), anyInt());
    }
}
