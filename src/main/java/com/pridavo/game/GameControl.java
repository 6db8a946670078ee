/*
 * Base ApplicationListener that runs a libGDX game through an optional splash phase and then a
 * fixed-step update loop. create() builds the repository and splash screen through hooks. While
 * the splash is showing, each render() alternates onGameCreate and splash_screen.nextStep for at
 * least 15 ms, draws the splash, and switches to game mode once the splash reports finished. In
 * game mode render() clears the per-frame sound flags and passes delta to onGameRender, where
 * subclasses can call updateGame to run updateGameStep at 60 steps per second.
 */
package com.pridavo.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.pridavo.input.DisplayScale;

public abstract class GameControl implements ApplicationListener {

    /**
     * One game step is 1/60 s; SLOWDOWN_START_DELTA caps stored time at two such steps.
     */
    protected static final float GAME_STEP_DELTA = 1.0f / 60.0f;
    protected static final float SLOWDOWN_START_DELTA = 1.0f / 30.0f;
    private static final long SPLASH_SCREEN_FRAME_DURATION = 15;  // ms
    

    /**
     * When true, updateGame runs at least one step per call even if less than a step of time has
     * passed.
     */
    protected boolean min_one_game_update_per_frame;

    protected float min_aspect_ratio;
    protected float max_aspect_ratio;

    protected AssetRepository repository;
    protected SplashScreen splash_screen;
    protected boolean splash_finished;
    protected String language_code;

    /**
     * Counts render calls; getDeltaTime caps delta while this is below 20.
     */
    protected long num_frames;
    protected float game_step_accumulator;




    public GameControl(String language_code) {
    	this.language_code = language_code;
    	this.min_one_game_update_per_frame = true;
    	this.min_aspect_ratio = 0.1f;
    	this.max_aspect_ratio = 10.0f;
    }


    
    @Override
    public void create() {
        DisplayScale.init();
        
        repository = onRepositoryCreate();
        splash_screen = onSplashCreate();
        
        if (splash_screen != null) {
            // The splash gets the raw width/height ratio here, while later resizes pass the
            // clamped ratio.
            splash_screen.resizeViewport((float)Gdx.graphics.getWidth() / Gdx.graphics.getHeight());
            splash_finished = false;
        }
        else {
            splash_finished = true;
            onGameCreate();
            finalizeCreate();
        }
    }




    protected AssetRepository onRepositoryCreate() {
        return null;
    }



    protected SplashScreen onSplashCreate() {
        return null;
    }



    /**
     * Runs once per create, when the game side is ready: it pushes the current size through
     * resize(), which now reaches onGameResize because splash_finished is true.
     */
    protected void finalizeCreate() {
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        System.gc();
    }



    @Override
    public void dispose() {
        if (splash_screen != null)
            splash_screen.dispose();
        
        if (repository != null)
            repository.dispose();
    }



    @Override
    public void resize(int width, int height) {
        // e.g. 3000 by 200 gives 15, clamped to 10 by default; a zero height gives infinity, which
        // also clamps to max_aspect_ratio.
        float aspect_ratio = (float)width / height;
        aspect_ratio = Math.max(min_aspect_ratio, Math.min(max_aspect_ratio, aspect_ratio));  // limit extreme values

        if (!splash_finished)
            splash_screen.resizeViewport(aspect_ratio);
        else
            onGameResize(width,height,aspect_ratio);
    }




    abstract protected void onGameResize(int width, int height, float aspect_ratio);




    @Override
    public void pause() {
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    	onGamePause();
    }




    abstract protected void onGamePause();




    @Override
    public void resume() {
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        onGameResume();
        System.gc();
    }




    abstract protected void onGameResume();




    @Override
    public void render() {
        num_frames++;

        float delta = getDeltaTime();

        if (splash_finished) {
        	// Sound flags are cleared before the frame's game code runs, so each sound can start
        	// once per frame.
        	if (repository != null)
        		repository.resetPlayedSounds();
            onGameRender(delta);
        }
        else {
            long start_time = System.currentTimeMillis();

            // do-while runs at least one onGameCreate/nextStep pair per frame, and then as many
            // more as fit in 15 ms, so onGameCreate is called many times during the splash.
            do {
                onGameCreate();
                splash_screen.nextStep();
            } while (System.currentTimeMillis() - start_time < SPLASH_SCREEN_FRAME_DURATION);

            onSplashRender(delta);

            if (splash_screen.isFinished()) {
                splash_finished = true;
                finalizeCreate();
            }
        }
    }




    abstract protected void onSplashRender(float delta);




    /**
     * Frames 1 to 19 after a start or restartFrameCounter take the raw delta capped at 1/60 s;
     * e.g. a 0.5 s first frame after loading yields 1/60.
     */
    protected float getDeltaTime() {
        return num_frames<20 ? Math.min(GAME_STEP_DELTA, Gdx.graphics.getRawDeltaTime()) : Gdx.graphics.getDeltaTime();
    }




    abstract protected void onGameCreate();
    abstract protected void onGameRender(float delta);
    abstract protected void onGameDispose();
    
    
    
    
    protected void restartFrameCounter() {
        num_frames = 0;
        game_step_accumulator = 0.0f;
    }




    /**
     * Returns the game time actually simulated, always a multiple of 1/60 s. At 60 fps a 0.016 s
     * delta is raised to 1/60, one step runs, 1/60 is returned and the leftover is zeroed; at 30
     * fps a 1/30 delta runs two steps.
     */
    protected float updateGame(float delta) {
        float game_delta = 0.0f;
        // The cap drops any backlog beyond 1/30 s, so after a stall the game slows down instead of
        // running many catch-up steps.
        game_step_accumulator = Math.min(game_step_accumulator + delta, SLOWDOWN_START_DELTA);

        int fps = Gdx.graphics.getFramesPerSecond();
        // At 120 fps this forced step gives 120 steps per second, since the fps check below does
        // not apply.
        if (min_one_game_update_per_frame)
            game_step_accumulator = Math.max(GAME_STEP_DELTA, game_step_accumulator);

        while (game_step_accumulator >= GAME_STEP_DELTA) {
            updateGameStep();

            game_step_accumulator -= GAME_STEP_DELTA;
            game_delta += GAME_STEP_DELTA;
        }

        if (fps>50 && fps<70 && min_one_game_update_per_frame)
            game_step_accumulator = 0.0f;// avoid catching up - we're just one frame off 60hz target time

        return game_delta;
    }




    abstract protected void updateGameStep();




    /**
     * Without a repository, muting is ignored and isMuted reports false.
     */
    public void setMuted(boolean muted) {
    	if (repository != null)
    		repository.setMuted(muted);
    }
    
    
    
    
    public boolean isMuted() {
    	return repository != null ? repository.isMuted() : false;
    }
}
