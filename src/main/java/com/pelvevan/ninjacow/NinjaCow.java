/*
 * Drives the game through the base class hooks. The repository is created first and then loaded
 * one entry per onGameCreate() call. After the last entry, createGame() builds the camera, the
 * HUD, GameLogic and the screens, and opens the main menu. From then on each frame updates the
 * round only on the GAME screen, draws the background, draws the arena everywhere but the main
 * menu, and then draws the current screen's stage. setScreen() is the one place that changes the
 * screen, the drawn stage and the input chain together. Scores are written to the ScoreControl
 * when a round ends.
 */
package com.pelvevan.ninjacow;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.pelvevan.ninjacow.android.BuildConfig;
import com.pelvevan.ninjacow.system.GameObserver;
import com.pelvevan.ninjacow.system.ScoreControl;
import com.pelvevan.ninjacow.ui.DebugUI;
import com.pelvevan.ninjacow.ui.GameHud;
import com.pelvevan.ninjacow.ui.GameOverScreen;
import com.pelvevan.ninjacow.ui.MainMenu;
import com.pridavo.background.Background;
import com.pridavo.background.BiLinearGradientBackground;
import com.pridavo.game.AssetRepository;
import com.pridavo.game.GameControl2d;
import com.pridavo.game.RotatingSplashScreen;
import com.pridavo.game.SplashScreen;
import com.pridavo.gfx.Loader;
import com.pridavo.gfx.ProportionalCamera;

/**
 * The game: loads the repository behind a rotating splash screen, then switches between the main
 * menu, the round with its HUD and the game-over screen. Kill counts go to the ScoreControl and
 * game events to the GameObserver, both handed in by the launcher.
 */
public class NinjaCow extends GameControl2d {

    /**
     * The game world is drawn on GAME and GAME_OVER, so a finished round stays visible behind the
     * game-over screen.
     */
    private enum Screen {
        MAIN_MENU, GAME, GAME_OVER
    }

    private ScoreControl score_control;
    private GameObserver observer;
    /**
     * Kept here as well, because the launcher sets it before create() makes the repository.
     */
    private boolean muted;
    /**
     * Counts loadNext() calls that returned true.
     */
    private int entries_loaded;

    private ProportionalCamera camera;
    private Background background;
    private GameLogic logic;
    private MainMenu main_menu;
    private GameHud hud;
    private GameOverScreen game_over;
    private DebugUI debug_ui;
    private Box2DDebugRenderer box2d_debug_renderer;
    private boolean box2d_debug;

    private Screen screen;
    private Stage stage;
    /**
     * Set once as the input processor in createGame(); setScreen() swaps what it contains.
     */
    private InputMultiplexer input = new InputMultiplexer();
    private Vector2 touch = new Vector2();

    /**
     * Input during a round: a touch is converted from pixels to world coordinates and becomes the
     * cow's dash target. Back or Delete returns to the main menu without resetting, so the round
     * can be resumed.
     */
    private InputProcessor game_input = new InputAdapter() {
        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
            camera.pixelToWorldCoordinates(touch.set(x, y));
            logic.onTouch(touch.x, touch.y);
            return true;
        }

        @Override
        public boolean keyDown(int keycode) {
            if (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL) {
                showMainMenu();
                return true;
            }
            return false;
        }
    };

    public NinjaCow(ScoreControl score_control, GameObserver observer) {
        super("en");
        this.score_control = score_control;
        this.observer = observer;
    }

    @Override
    protected AssetRepository onRepositoryCreate() {
        Repository repository = new Repository();
        // Applies a mute state the launcher may have set before the repository existed.
        repository.setMuted(muted);
        return repository;
    }

    @Override
    protected SplashScreen onSplashCreate() {
        // The splash gets the full entry count, including the skeletons Repository adds.
        return new RotatingSplashScreen(Loader.loadTexture("splash.png"), repository.getNumEntries());
    }

    /**
     * Loads one entry per call and builds the game right after the last one; later calls do
     * nothing.
     */
    @Override
    protected void onGameCreate() {
        // The counter only rises when loadNext() returned true, so createGame() runs once, when it
        // equals getNumEntries(). After that the repository's loadNext() returns false and the
        // call does nothing.
        if (repository.loadNext() && ++entries_loaded == repository.getNumEntries())
            createGame();
    }

    private void createGame() {
        // The field holds the base type; the game's repository has the skeleton getters.
        Repository repository = (Repository) this.repository;

        camera = new ProportionalCamera(GameLogic.ARENA_WIDTH, GameLogic.ARENA_HEIGHT);
        background = new BiLinearGradientBackground();
        background.setGradientColors(0.35f, 0.6f, 0.25f, 1.0f, 0.2f, 0.4f, 0.15f, 1.0f);

        hud = new GameHud(this, repository, sprite_batch);
        // The HUD has to exist first, because GameLogic's constructor resets the round and sets
        // the HUD's health.
        logic = new GameLogic(repository, hud);
        main_menu = new MainMenu(this, repository, sprite_batch);
        game_over = new GameOverScreen(this, repository, sprite_batch);
        // Outside debug builds debug_ui stays null, which is why every use of it checks for null.
        if (BuildConfig.DEBUG)
            debug_ui = new DebugUI(sprite_batch, this);
        box2d_debug_renderer = new Box2DDebugRenderer();

        Gdx.input.setInputProcessor(input);
        // Catching the Android back key sends it to game_input's keyDown instead of closing the
        // app.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        showMainMenu();
    }

    @Override
    protected void onGameResize(int width, int height, float aspect_ratio) {
        camera.resizeViewport(aspect_ratio);
        background.updateSize(aspect_ratio);
        main_menu.getViewport().update(width, height, true);
        hud.getViewport().update(width, height, true);
        game_over.getViewport().update(width, height, true);
        if (debug_ui != null)
            debug_ui.getViewport().update(width, height, true);
    }

    @Override
    protected void onGameRender(float delta) {
        if (screen == Screen.GAME) {
            updateGame(delta);
            // Checked each frame; after the switch the screen is no longer GAME, so showGameOver()
            // and the score update run once per round.
            if (logic.isRoundOver())
                showGameOver();
        }

        graphics_control.initFrame();
        graphics_control.applyCamera(background.getCamera());
        background.render(sprite_batch, delta);

        if (screen != Screen.MAIN_MENU) {
            graphics_control.applyCamera(camera);
            sprite_batch.begin();
            logic.render(sprite_batch, delta);
            sprite_batch.end();
            if (box2d_debug)
                box2d_debug_renderer.render(logic.getWorld(), camera.getCombinedMatrix());
        }

        // stage is whichever screen setScreen() chose last.
        stage.act(delta);
        stage.draw();
        if (debug_ui != null) {
            debug_ui.act(delta);
            debug_ui.draw();
        }
    }

    @Override
    protected void updateGameStep() {
        // A finished round is not stepped again until reset() refills health.
        if (!logic.isRoundOver())
            logic.update(GAME_STEP_DELTA);
    }

    @Override
    protected void onGamePause() {
    }

    @Override
    protected void onGameResume() {
    }

    @Override
    protected void onGameDispose() {
        // Nothing was built when the game closes during loading.
        if (logic == null)
            return;
        main_menu.dispose();
        hud.dispose();
        game_over.dispose();
        if (debug_ui != null)
            debug_ui.dispose();
        box2d_debug_renderer.dispose();
        logic.dispose();
    }

    /**
     * The debug overlay, when there is one, sees input before the screen.
     */
    private void setScreen(Screen screen, Stage stage, InputProcessor screen_input) {
        this.screen = screen;
        this.stage = stage;
        input.clear();
        if (debug_ui != null)
            input.addProcessor(debug_ui);
        input.addProcessor(screen_input);
    }

    public void showMainMenu() {
        // Totals are read again on each visit, so the menu shows what the last game over wrote.
        main_menu.setTotalKills(score_control.getTotalKills());
        main_menu.setMaxKills(score_control.getMaxKills());
        main_menu.enter();
        setScreen(Screen.MAIN_MENU, main_menu, main_menu);
        observer.onMainMenu();
    }

    /**
     * Resumes a round left through the main menu; a finished round is reset first.
     */
    public void startOrResumeGame() {
        // isRoundOver() is true only after health reached 0, so a round left with Back keeps its
        // state.
        if (logic.isRoundOver())
            logic.reset();
        restartFrameCounter();
        setScreen(Screen.GAME, hud, game_input);
        observer.onGameStarted();
    }

    public void resetGame() {
        logic.reset();
        observer.onGameReset();
    }

    /**
     * After resetGame() the round is not over, so startOrResumeGame() does not reset it a second
     * time.
     */
    public void onUserRestart() {
        resetGame();
        startOrResumeGame();
    }

    /**
     * Adds the round's kills to the total. The maximum only changes on a strictly larger count:
     * with a maximum of 7, a round of 7 is not a highscore.
     */
    private void showGameOver() {
        int kills = logic.getKills();
        score_control.setTotalKills(score_control.getTotalKills() + kills);
        boolean highscore = kills > score_control.getMaxKills();
        if (highscore)
            score_control.setMaxKills(kills);

        game_over.setKills(kills);
        game_over.showHighscore(highscore);
        game_over.enter();
        setScreen(Screen.GAME_OVER, game_over, game_over);
        observer.onGameOver(kills);
    }

    public int getEnemiesKilled() {
        return logic.getKills();
    }

    /**
     * When on, render() outlines the Box2D bodies over the arena with the world camera's matrix.
     */
    public void toggleBox2dDebug() {
        box2d_debug = !box2d_debug;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
        super.setMuted(muted);
    }

    @Override
    public boolean isMuted() {
        // Returns the stored flag, which holds before the repository exists.
        return muted;
    }
}
