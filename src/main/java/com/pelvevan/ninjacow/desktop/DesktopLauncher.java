/*
 * Starts the desktop game with LWJGL3 and hands one launcher object to the game both as its score
 * store and as its event observer. Kill totals live only in two fields, so they start at zero each
 * run and are lost on exit. Each game event writes one line to the log under the tag "NinjaCow".
 */
package com.pelvevan.ninjacow.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.pelvevan.ninjacow.NinjaCow;
import com.pelvevan.ninjacow.system.GameObserver;
import com.pelvevan.ninjacow.system.ScoreControl;

/**
 * Desktop start: the game in an 800x480 window, kill counts kept in memory and game events
 * written to the log.
 */
public class DesktopLauncher implements ScoreControl, GameObserver {

    /**
     * Both start at 0 and are not saved anywhere.
     */
    private int total_kills;
    private int max_kills;

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Ninja Cow");
        config.setWindowedMode(800, 480);
        // Frames are capped at 60 per second while the window has focus.
        config.setForegroundFPS(60);
        DesktopLauncher launcher = new DesktopLauncher();
        // The same launcher serves as ScoreControl and GameObserver.
        new Lwjgl3Application(new NinjaCow(launcher, launcher), config);
    }

    @Override
    public int getTotalKills() {
        return total_kills;
    }

    @Override
    public void setTotalKills(int kills) {
        total_kills = kills;
    }

    @Override
    public int getMaxKills() {
        return max_kills;
    }

    @Override
    public void setMaxKills(int kills) {
        max_kills = kills;
    }

    @Override
    public void onMainMenu() {
        Gdx.app.log("NinjaCow", "Main Menu");
    }

    @Override
    public void onGameStarted() {
        Gdx.app.log("NinjaCow", "Start");
    }

    @Override
    public void onGameReset() {
        Gdx.app.log("NinjaCow", "Reset");
    }

    @Override
    public void onGameOver(int score) {
        Gdx.app.log("NinjaCow", "Game Over: " + score);
    }
}
