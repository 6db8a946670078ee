/*
 * Drives NinjaCow headless for tests, standing in as both its score store and its event observer.
 * The constructor installs the mocked libGDX statics, builds and creates the game, and renders
 * frames until the first observer event arrives, which leaves the main menu up. Tests then send
 * input through the multiplexer the game last gave to Gdx.input, advance time with frames, and
 * inspect the stage, the physics world and the private GameLogic. Every frame is rendered with the
 * same 1/60 s delta, so 60 frames are one second of game time.
 */
package com.pelvevan.ninjacow;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.pelvevan.ninjacow.system.GameObserver;
import com.pelvevan.ninjacow.system.ScoreControl;
import com.pridavo.HeadlessGdx;

/**
 * Runs the real NinjaCow headless at 60 frames a second, standing in for the launcher: it keeps
 * the kill counts and records the game events. Sounds are mocks, by file name.
 */
class GameRunner implements ScoreControl, GameObserver
{
    /**
     * The delta every stubbed clock returns, so each render advances exactly one sixtieth of a
     * second and frame counts turn into seconds at 60 per second.
     */
    static final float STEP = 1 / 60f;
    /**
     * Static and keyed by file name, so a later runner's sounds replace an earlier runner's mocks
     * of the same name, and a lookup made after constructing a runner gets that runner's mock.
     */
    static final Map<String, Sound> sounds = new HashMap<String, Sound>();

    /**
     * Observer callbacks in arrival order, as "menu", "start", "reset", or "over" followed by the
     * kill count.
     */
    final List<String> events = new ArrayList<String>();
    /**
     * The stored counts the game reads and writes through ScoreControl; the constructor seeds them
     * so tests can start from saved totals.
     */
    int total_kills;
    int max_kills;
    final NinjaCow game;

    /**
     * HeadlessGdx.init installs a fresh Gdx.graphics mock on every call, so these stubs are
     * applied again after it each time rather than once.
     */
    static void init()
    {
        HeadlessGdx.init();
        when(Gdx.graphics.getDeltaTime()).thenReturn(STEP);
        when(Gdx.graphics.getRawDeltaTime()).thenReturn(STEP);
        when(Gdx.graphics.getFramesPerSecond()).thenReturn(60);
        Gdx.audio = mock(Audio.class);
        // Each newSound call yields a new mock, so plays can be verified per file.
        when(Gdx.audio.newSound(any())).thenAnswer(invocation -> {
            Sound sound = mock(Sound.class);
            sounds.put(((FileHandle)invocation.getArgument(0)).name(), sound);
            return sound;
        });
    }

    GameRunner(boolean muted, int total_kills, int max_kills)
    {
        // Runs before the game is built so that creation sees the mocked clock and audio.
        init();
        this.total_kills = total_kills;
        this.max_kills = max_kills;
        game = new NinjaCow(this, this);
        // Set before create, so the flag is already in place while create runs.
        game.setMuted(muted);
        game.create();
        // The splash screen runs until the repository is loaded and the main menu shows.
        for (int i = 0; i < 100 && events.isEmpty(); i++)
            game.render();
        // One more frame after the menu event, so the menu has rendered once before a test touches
        // it; if 100 frames pass with no event, construction goes on and the test's own checks
        // fail.
        frames(1);
    }

    GameRunner()
    {
        this(false, 0, 0);
    }

    void frames(int count)
    {
        for (int i = 0; i < count; i++)
            game.render();
    }

    InputMultiplexer input()
    {
        // Assumes the game installs an InputMultiplexer; the cast fails otherwise.
        return (InputMultiplexer)HeadlessGdx.inputProcessor();
    }

    /** The current screen's stage, last in the input chain. */
    Stage screen()
    {
        // peek gives the last processor, which is cast to Stage without a check.
        return (Stage)input().getProcessors().peek();
    }

    void click(Actor actor)
    {
        // The actor's centre, for a 100 by 40 actor local (50, 20), goes to stage and then to
        // screen coordinates, whose y grows downward, so the touch lands on the actor as drawn.
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(point);
        // Pointer 0 and button 0, pressed and released at one point; the frame after lets the
        // result of the click show.
        input().touchDown((int)point.x, (int)point.y, 0, 0);
        input().touchUp((int)point.x, (int)point.y, 0, 0);
        frames(1);
    }

    /** Touches the screen where the world point is shown. */
    void touchWorld(Vector2 position)
    {
        // Assumes the arena is centred on the world origin and fills the 800 by 480 screen: world
        // (0, 0) maps to pixel (400, 240). Unlike click, no frame is rendered here, so callers
        // advance time themselves.
        int x = (int)(HeadlessGdx.WIDTH / 2 + position.x * HeadlessGdx.WIDTH / GameLogic.ARENA_WIDTH);
        // The minus flips y, as world y grows upward and screen y downward.
        int y = (int)(HeadlessGdx.HEIGHT / 2 - position.y * HeadlessGdx.HEIGHT / GameLogic.ARENA_HEIGHT);
        input().touchDown(x, y, 0, 0);
        input().touchUp(x, y, 0, 0);
    }

    void key(int keycode)
    {
        // Only keyDown is sent; no keyUp follows.
        input().keyDown(keycode);
        frames(1);
    }

    /**
     * Depth-first and pre-order: a matching group is added before its descendants, so indexes into
     * the result follow the tree's order, which the tests use to pick buttons.
     */
    static <T extends Actor> Array<T> actors(Group group, Class<T> type, Array<T> found)
    {
        for (Actor actor : group.getChildren())
        {
            if (type.isInstance(actor))
                found.add(type.cast(actor));
            if (actor instanceof Group)
                actors((Group)actor, type, found);
        }
        return found;
    }

    static <T extends Actor> Array<T> actors(Stage stage, Class<T> type)
    {
        return actors(stage.getRoot(), type, new Array<T>());
    }

    GameLogic logic()
    {
        try
        {
            // Reads the game's private logic field by reflection; a missing field becomes an
            // AssertionError, so the test fails without a checked exception.
            Field field = NinjaCow.class.getDeclaredField("logic");
            field.setAccessible(true);
            return (GameLogic)field.get(game);
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }

    /** Bodies in the world whose actor is of the given type and, if asked, active. */
    static <T> Array<Body> bodies(GameLogic logic, Class<T> type, boolean active_only)
    {
        Array<Body> all = new Array<Body>();
        // getBodies fills the array with every body in the world; the filter then keeps those
        // whose user data is an instance of the type, which leaves out bodies with no user data.
        logic.getWorld().getBodies(all);
        Array<Body> found = new Array<Body>();
        for (Body body : all)
            if (type.isInstance(body.getUserData()) && (body.isActive() || !active_only))
                found.add(body);
        return found;
    }

    /**
     * The counts live on the runner, so tests read the game's writes straight from the fields.
     */
    @Override public int getTotalKills() { return total_kills; }
    @Override public void setTotalKills(int kills) { total_kills = kills; }
    @Override public int getMaxKills() { return max_kills; }
    @Override public void setMaxKills(int kills) { max_kills = kills; }
    @Override public void onMainMenu() { events.add("menu"); }
    @Override public void onGameStarted() { events.add("start"); }
    @Override public void onGameReset() { events.add("reset"); }
    @Override public void onGameOver(int kills) { events.add("over " + kills); }
}
