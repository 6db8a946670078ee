/*
 * Runs the Android launcher under Robolectric and checks what it keeps and shows. Kill counts and
 * the mute flag live in the "NinjaCow" preferences, read at launch and written on pause. A banner
 * layout holds an ad above the game's GL view, each game event sends analytics hits, and rotation
 * brings a fresh banner. Tests seed preferences before launching and read them back after pausing.
 */
package com.pelvevan.ninjacow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest
{
    private SharedPreferences preferences()
    {
        // The same preferences file the launcher uses, so a test can seed values before launch and
        // read them after pause.
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("NinjaCow", Context.MODE_PRIVATE);
    }

    private ActivityController<AndroidLauncher> launch()
    {
        // setup takes the activity through create, start and resume, so the game view and banner
        // exist on return.
        return Robolectric.buildActivity(AndroidLauncher.class).setup();
    }

    private LinearLayout banner_layout(AndroidLauncher launcher)
    {
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // The banner layout is taken as the last view in the content frame.
        return (LinearLayout)content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void launchReadsSavedCountsAndPutsTheBannerAboveTheGame()
    {
        // commit writes the values before the launch reads them.
        preferences().edit().putInt("total_kills", 42).putInt("max_kills", 7).putBoolean("mute", true).commit();
        AndroidLauncher launcher = launch().get();

        assertEquals(42, launcher.getTotalKills());
        assertEquals(7, launcher.getMaxKills());
        LinearLayout layout = banner_layout(launcher);
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof AdView);
        // The ad request is already under way once launch returns.
        assertTrue(((AdView)layout.getChildAt(0)).isLoading());
        assertTrue(layout.getChildAt(1) instanceof GLSurfaceView);
    }

    @Test
    public void firstLaunchStartsWithNoKillsAndSoundOn()
    {
        // With no saved values, pause writes what the launcher started with.
        AndroidLauncher launcher = launch().pause().get();

        assertEquals(0, launcher.getTotalKills());
        assertEquals(0, launcher.getMaxKills());
        // The default passed here is true, so reading false proves the launcher wrote the flag
        // rather than the key being absent.
        assertFalse(preferences().getBoolean("mute", true));
    }

    @Test
    public void pauseStoresCountsAndTheGamesMuteFlagForTheNextLaunch()
    {
        preferences().edit().putBoolean("mute", true).commit();
        ActivityController<AndroidLauncher> controller = launch();
        // Set as the game would set them, then stored by the pause.
        controller.get().setTotalKills(12);
        controller.get().setMaxKills(5);
        controller.pause();

        assertEquals(12, preferences().getInt("total_kills", 0));
        assertEquals(5, preferences().getInt("max_kills", 0));
        // The flag read at launch reached the game, which onPause asks.
        assertTrue(preferences().getBoolean("mute", false));

        // A second launch in the same test reads what the pause stored.
        AndroidLauncher next = launch().get();
        assertEquals(12, next.getTotalKills());
        assertEquals(5, next.getMaxKills());
    }

    @Test
    public void gameEventsSendScreensAndEventHits()
    {
        AndroidLauncher launcher = launch().get();
        launcher.onMainMenu();
        launcher.onGameStarted();
        launcher.onGameReset();
        launcher.onGameOver(9);

        List<Map<String, String>> hits = launcher.getTracker().getSentHits();
        // Four calls give seven hits: the main menu gives one and start and game over two each, at
        // 1 and 2 and at 5 and 6, so reset's hits are 3 and 4.
        assertEquals(7, hits.size());
        // Map.of equality also shows that a hit carries no keys beyond those listed.
        assertEquals(Map.of("type", "screenview", "screen", "Main Menu"), hits.get(0));
        assertEquals(Map.of("type", "screenview", "screen", "Ingame"), hits.get(1));
        assertEquals(Map.of("type", "event", "screen", "Ingame", "category", "Game", "action", "Game Event", "label", "Start"), hits.get(2));
        assertEquals("Reset", hits.get(4).get("label"));
        assertEquals(Map.of("type", "screenview", "screen", "Game Over"), hits.get(5));
        // The kill count travels as the string value "9".
        assertEquals(Map.of("type", "event", "screen", "Game Over", "category", "Game", "action", "Game Event", "label", "Game Over", "value", "9"), hits.get(6));
    }

    @Test
    public void rotationReplacesTheBannerWithANewOneOnTop()
    {
        AndroidLauncher launcher = launch().get();
        // The layout is fetched before rotation and checked after it, so the launcher keeps the
        // same layout and swaps only the ad inside it.
        LinearLayout layout = banner_layout(launcher);
        AdView old_banner = (AdView)layout.getChildAt(0);

        Configuration landscape = new Configuration(launcher.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Called directly rather than recreating the activity, so the same launcher instance
        // handles the change.
        launcher.onConfigurationChanged(landscape);

        assertEquals(2, layout.getChildCount());
        assertNotSame(old_banner, layout.getChildAt(0));
        assertTrue(((AdView)layout.getChildAt(0)).isLoading());
        assertTrue(layout.getChildAt(1) instanceof GLSurfaceView);
    }
}
