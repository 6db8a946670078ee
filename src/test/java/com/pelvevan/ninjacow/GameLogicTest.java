/*
 * Checks the round rules on a real GameLogic in a headless setup. The repository is fully loaded
 * and the HUD is a Mockito spy, so its calls can be verified while it still behaves normally. The
 * helpers run fixed steps, each followed by a drawn frame, just like the game, and find the cow
 * and the sheep through their physics bodies. Waits are loops with step limits that are followed
 * by asserts, so a rule that stops holding fails the test rather than hanging it.
 */
package com.pelvevan.ninjacow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.pelvevan.ninjacow.actors.cow.Cow;
import com.pelvevan.ninjacow.actors.enemy.Enemy;
import com.pelvevan.ninjacow.effects.SwordKillEffect;
import com.pelvevan.ninjacow.ui.GameHud;
import com.pelvevan.ninjacow.ui.VerticalLinearProgressWidget;
import com.pridavo.HeadlessGdx;
import com.pridavo.gfx.Loader;

/**
 * The rules of a round, on GameLogic as NinjaCow builds it: with the loaded repository and the HUD.
 */
public class GameLogicTest
{
    private SpriteBatch batch;
    private Repository repository;
    private GameHud hud;
    private GameLogic logic;

    @Before
    public void setUp()
    {
        GameRunner.init();
        // A fixed seed gives the same spawn positions on each run, so the step limits below hold
        // every time.
        MathUtils.random.setSeed(7);
        Loader.init("en");
        repository = new Repository();
        // Loads every entry, skeletons included, before Cow needs the COW skeleton.
        while (repository.loadNext())
            ;
        batch = new SpriteBatch();
        // The game passed to the HUD is null, which these tests never use.
        hud = spy(new GameHud(null, repository, batch));
        logic = new GameLogic(repository, hud);
    }

    /** Fixed steps as NinjaCow runs them, each followed by a drawn frame. */
    private void steps(int count)
    {
        for (int i = 0; i < count; i++)
        {
            // Rendering after each update matches the game, where enemies can leave the stage
            // while they are drawn.
            logic.update(GameRunner.STEP);
            batch.begin();
            logic.render(batch, GameRunner.STEP);
            batch.end();
        }
    }

    private Cow cow()
    {
        return (Cow)GameRunner.bodies(logic, Cow.class, false).first().getUserData();
    }

    private Array<Body> sheep()
    {
        return GameRunner.bodies(logic, Enemy.class, true);
    }

    private void waitForSheep()
    {
        // Up to 600 steps for the first spawn, then fails if none came.
        for (int i = 0; i < 600 && sheep().isEmpty(); i++)
            steps(1);
        assertFalse(sheep().isEmpty());
    }

    /** Dashes at sheep until the kill count reaches at least the given number. */
    private void killUntil(int kills)
    {
        for (int i = 0; i < 6000 && logic.getKills() < kills; i++)
        {
            // Every 20 steps the cow dashes again at the first sheep's current position, since
            // sheep keep moving.
            if (i % 20 == 0 && !sheep().isEmpty())
                logic.onTouch(sheep().first().getPosition().x, sheep().first().getPosition().y);
            steps(1);
        }
        assertTrue(logic.getKills() >= kills);
    }

    @Test
    public void sheepSpawnAwayFromTheCowAndChaseIt()
    {
        waitForSheep();
        Body sheep = sheep().first();
        // The cow starts at the origin, so this is the sheep's distance to the cow; it must be at
        // least the 5 of SPAWN_CLEARANCE.
        float distance = sheep.getPosition().len();
        assertTrue(distance >= 5f);

        steps(30);
        // The push toward the cow has to bring the sheep closer within 30 steps.
        assertTrue(sheep.getPosition().len() < distance);
    }

    @Test
    public void dashingCowKillsTheSheepItMeetsWithoutHarm()
    {
        waitForSheep();
        Body sheep = sheep().first();
        // A dash counts as an attack, so meeting the sheep kills it.
        logic.onTouch(sheep.getPosition().x, sheep.getPosition().y);
        for (int i = 0; i < 60 && logic.getKills() == 0; i++)
            steps(1);

        assertEquals(1, logic.getKills());
        assertFalse(sheep.isActive());
        // No flash means the cow took no damage.
        verify(hud, never()).flash();
    }

    @Test
    public void sheepReachingAnIdleCowVanishesAndHurtsIt()
    {
        waitForSheep();
        Body sheep = sheep().first();
        // The cow stays idle at the origin until the sheep reaches it.
        for (int i = 0; i < 600 && sheep.isActive(); i++)
            steps(1);

        assertFalse(sheep.isActive());
        assertEquals(0, logic.getKills());
        // One hit takes health from 1 to 0.75.
        verify(hud).setHealth(0.75f);
        verify(hud, atLeastOnce()).flash();
        assertFalse(logic.isRoundOver());
    }

    @Test
    public void healthRunsOutAfterFourHitsAndTheHeartTurnsRedBelowAThird()
    {
        VerticalLinearProgressWidget heart = GameRunner.actors(hud, VerticalLinearProgressWidget.class).first();
        // Steps until the heart is no longer white.
        for (int i = 0; i < 6000 && heart.getColor().equals(Color.WHITE); i++)
            steps(1);
        verify(hud).setHealth(0.5f);
        verify(hud).setHealth(0.25f);
        // By then health has been 0.5 and 0.25, and the heart is red at 0.25, below a third, but
        // the round still goes on.
        assertEquals(Color.RED, heart.getColor());
        assertFalse(logic.isRoundOver());

        for (int i = 0; i < 6000 && !logic.isRoundOver(); i++)
            steps(1);
        // The fourth hit takes 0.25 to 0, which ends the round.
        verify(hud).setHealth(0f);
        assertTrue(logic.isRoundOver());
    }

    @Test
    public void everyFifthKillArmsTheCowWithHammerThenSword()
    {
        assertEquals(Cow.WeaponState.NONE, cow().getWeapon());
        killUntil(5);
        // The fifth kill gives 5/5 = 1, odd, so hammer.
        assertEquals(Cow.WeaponState.HAMMER, cow().getWeapon());
        // The power-up sound has to play at volume 0.5.
        verify(GameRunner.sounds.get("powerup.wav")).play(0.5f);

        killUntil(10);
        // The tenth kill gives 10/5 = 2, even, so sword.
        assertEquals(Cow.WeaponState.SWORD, cow().getWeapon());
    }

    @Test
    public void anArmedCowKillsSheepThatReachItUntilTheWeaponRunsOut()
    {
        killUntil(5);
        int kills = logic.getKills();
        waitForSheep();
        // The cow dashes to a stop short of the sheep and waits for it.
        Body sheep = sheep().first();
        // Point 4 units from the sheep on the line toward the cow: the offset from sheep to cow is
        // set to length 4 and added to the sheep's position.
        Vector2 stop = new Vector2(cow().getBody().getPosition()).sub(sheep.getPosition()).setLength(4f).add(sheep.getPosition());
        logic.onTouch(stop.x, stop.y);
        // Before this step the cow's velocity is still zero, so the wait for it to stop would end
        // at once.
        steps(1);
        for (int i = 0; i < 60 && !cow().getBody().getLinearVelocity().isZero(); i++)
            steps(1);
        // The sheep is still alive once the cow stops, so the kill that follows comes from the
        // weapon, not the dash.
        assertTrue(sheep.isActive());
        for (int i = 0; i < 120 && sheep.isActive(); i++)
            steps(1);

        assertFalse(sheep.isActive());
        assertTrue(logic.getKills() > kills);
        verify(hud, never()).flash();

        // With 1/60 s steps, 60 × 5 steps cover the 5 s the weapon lasts.
        steps(60 * 5);
        assertEquals(Cow.WeaponState.NONE, cow().getWeapon());
        assertFalse(cow().isAttacking());
    }

    @Test
    public void swordKillsSecondSlashGrowsFromNothingOnEveryPlay()
    {
        SwordKillEffect effect = new SwordKillEffect(repository);
        for (int play = 0; play < 2; play++)
        {
            effect.play(3, 4);
            // Before its delay the second slash has no size: all its corners coincide.
            float[] second = HeadlessGdx.drawn(batch -> effect.render(batch, 0.05f)).get(1);
            assertEquals(second[0], second[10], 0.001f);
            assertEquals(second[1], second[11], 0.001f);
            // Renders until the effect draws nothing (at most 20 frames), so the next play starts
            // from a finished effect.
            for (int i = 0; i < 20 && !HeadlessGdx.drawn(batch -> effect.render(batch, 0.05f)).isEmpty(); i++)
                ;
        }
    }

    @Test
    public void dashStopsOnTheTargetKeptInsideTheWalls()
    {
        // The target is clamped to (10.6, -5.8); 60 steps are enough to reach it.
        logic.onTouch(100, -100);
        steps(60);

        Body cow = cow().getBody();
        assertEquals(GameLogic.ARENA_WIDTH / 2 - Cow.RADIUS, cow.getPosition().x, 0.01f);
        assertEquals(-GameLogic.ARENA_HEIGHT / 2 + Cow.RADIUS, cow.getPosition().y, 0.01f);
        assertEquals(0f, cow.getLinearVelocity().len(), 0.01f);
        // The dash has ended and no weapon is held, so the cow no longer attacks.
        assertFalse(cow().isAttacking());
    }

    @Test
    public void resetClearsTheRound()
    {
        // Before the reset the round has kills, a weapon and a dash under way.
        killUntil(5);
        steps(60);
        logic.onTouch(5, 5);
        steps(2);

        logic.reset();
        assertEquals(0, logic.getKills());
        assertEquals(0f, cow().getBody().getPosition().len(), 0.001f);
        assertEquals(Cow.WeaponState.NONE, cow().getWeapon());
        assertFalse(cow().isAttacking());
        assertTrue(sheep().isEmpty());
        // Twice: once by the reset in the constructor and once here.
        verify(hud, org.mockito.Mockito.times(2)).setHealth(1f);

        // The sheep leave through their smoke and return to the pool, whose capacity is enough.
        steps(60 * 30);
        // 20 is the size the pool was built with.
        assertTrue(GameRunner.bodies(logic, Enemy.class, false).size <= 20);
    }
}
