/*
 * Receives lifecycle events: main menu, start, reset, and game over with its kill count.
 */
package com.pelvevan.ninjacow.system;

public interface GameObserver
{
    void onMainMenu();
    void onGameStarted();
    void onGameReset();
    void onGameOver(int kills);
}
