/*
 * Hosts the game on Android. On create it restores kill counts and the mute flag from shared
 * preferences, builds the game with this activity serving as both its score store and its game
 * observer, and stacks a banner ad above the game view in a vertical layout. The game reads and
 * writes kill counts through the getters and setters, which only change fields; onPause writes
 * them, along with the game's current mute state, back to preferences. Observer callbacks become
 * screen and event hits on an analytics tracker that is created on first use. The banner is
 * paused, resumed and destroyed along with the activity, and rebuilt when the configuration
 * changes.
 */
package com.pelvevan.ninjacow.android;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.pelvevan.ninjacow.NinjaCow;
import com.pelvevan.ninjacow.system.GameObserver;
import com.pelvevan.ninjacow.system.ScoreControl;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AndroidLauncher extends AndroidApplication implements ScoreControl, GameObserver {
    private static final String PREFS_NAME = "NinjaCow";
    private static final String ADMOB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private SharedPreferences shared_preferences;
    private SharedPreferences.Editor shared_editor;

    private boolean mute;

    private static String ID_TOTAL_KILLS = "total_kills";
    private static String ID_MAX_KILLS = "max_kills";
    private static String ID_MUTE = "mute";

    private int total_kills = 0;
    private int max_kills = 0;

    private LinearLayout layout;
    private AdView adview;

    private NinjaCow ninjacow;

    protected Tracker tracker;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shared_preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The editor is kept for the life of the activity and reused by each onPause; nothing
        // reaches storage until the commit there.
        shared_editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        // Missing keys fall back to zero kills and unmuted, which is the state on first launch.
        total_kills = shared_preferences.getInt(ID_TOTAL_KILLS, 0);
        max_kills = shared_preferences.getInt(ID_MAX_KILLS, 0);
        mute = shared_preferences.getBoolean(ID_MUTE, false);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The activity is passed for both interfaces it implements, so score storage and game
        // events both come back here.
        ninjacow = new NinjaCow(this, this);

        View game_view = initializeForView(ninjacow, config);
        // The saved flag is pushed into the game here, but onPause reads it back from the game
        // rather than from this field, so a mute toggled during play is what gets saved.
        ninjacow.setMuted(mute);

        adview = createAdView();
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Adding the banner at index 0 of the vertical layout puts it above the game view added
        // next.
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(adview, 0);
        layout.addView(game_view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adview.loadAd(createAdRequest());
    }

    private AdView createAdView() {
        AdView adview = new AdView(this);
        adview.setAdUnitId(ADMOB_ID);
        adview.setAdSize(AdSize.SMART_BANNER);
        return adview;
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder()
                .build();
    }

    /**
     * Lazily creates the tracker from the game_tracker XML resource; synchronized so two
     * concurrent first calls cannot both build one.
     */
    synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this)
                    .newTracker(R.xml.game_tracker);
        }
        return tracker;
    }

    private void sendScreen(String screen) {
        Tracker t = getTracker();
        t.setScreenName(screen);
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Sends a "Game" category event labelled with the name and carrying a value; for example
     * onGameOver(12) sends label "Game Over" with value 12.
     */
    private void sendGameEvent(String name, int data) {
        Tracker t = getTracker();
        t.send(new HitBuilders.EventBuilder()
                .setCategory("Game")
                .setAction("Game Event")
                .setLabel(name)
                .setValue(data)
                .build());
    }

    /**
     * Same event as the overload above, but with no value attached.
     */
    private void sendGameEvent(String name) {
        Tracker t = getTracker();
        t.send(new HitBuilders.EventBuilder()
                .setCategory("Game")
                .setAction("Game Event")
                .setLabel(name)
                .build());
    }

    @Override
    public void onPause() {
        // Preferences are written before super.onPause, and commit writes them synchronously, so
        // the counts are stored before the pause goes on.
        shared_editor.putInt(ID_TOTAL_KILLS, total_kills);
        shared_editor.putInt(ID_MAX_KILLS, max_kills);
        shared_editor.putBoolean(ID_MUTE, ninjacow.isMuted());
        shared_editor.commit();
        adview.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adview.resume();
    }

    @Override
    public void onDestroy() {
        adview.destroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged( Configuration config )
    {
        super.onConfigurationChanged( config );
        // A smart banner takes its size from the screen width when it is created, so a fresh one
        // is built after rotation. The old one is removed and destroyed first so only one banner
        // sits at index 0.
        layout.removeView(adview);
        adview.destroy();
        adview = createAdView();
        layout.addView(adview, 0);
        adview.loadAd(createAdRequest());
    }

    // Getters and setters

    @Override
    public int getMaxKills() {
        return max_kills;
    }

    @Override
    public int getTotalKills() {
        return total_kills;
    }

    /**
     * Setters change memory only; the values reach preferences at the next onPause.
     */
    @Override
    public void setMaxKills(int kills) {
        this.max_kills = kills;
    }

    @Override
    public void setTotalKills(int kills) {
        this.total_kills = kills;
    }

    @Override
    public void onGameOver(int score) {
        sendScreen("Game Over");
        sendGameEvent("Game Over", score);
    }

    @Override
    public void onGameStarted() {
        sendScreen("Ingame");
        sendGameEvent("Start");
    }

    @Override
    public void onGameReset() {
        sendScreen("Ingame");
        sendGameEvent("Reset");
    }

    @Override
    public void onMainMenu() {
        sendScreen("Main Menu");
    }
}
