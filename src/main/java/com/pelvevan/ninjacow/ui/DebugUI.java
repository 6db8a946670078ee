/*
 * Debug overlay stage on a screen-sized viewport that shows frames per second and the game's kill
 * count, refreshed on every act, plus a help line. keyDown toggles Box2D debug drawing on P and
 * mute on M by calling into the game object passed to the constructor.
 */
package com.pelvevan.ninjacow.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.pelvevan.ninjacow.NinjaCow;

public class DebugUI extends Stage
{

    protected NinjaCow ninjacow;
    protected Label fps_label;
    protected Label kill_label;
    protected Label info_label;
    protected Label info_label2;

    public DebugUI(Batch batch, NinjaCow ninjacow)
    {
        super(new ScreenViewport(), batch);

        this.ninjacow = ninjacow;

        Label.LabelStyle label_style = new Label.LabelStyle();
        // Uses the built-in default bitmap font, so this overlay does not depend on the
        // repository's assets.
        label_style.font = new BitmapFont();
        label_style.fontColor = Color.WHITE;

        fps_label = new Label("FPS", label_style);
        kill_label = new Label("Kills", label_style);
        info_label = new Label("[P] toggle physics [M] toggle mute", label_style);
        info_label2 = new Label("", label_style);

        Table table = new Table();
        table.setFillParent(true);
        // First row: kills on the left, FPS on the right. The expanded middle row pushes the info
        // lines to the bottom.
        table.row().expandX();
        table.add(kill_label).top().left();
        table.add(fps_label).top().right();
        table.row().expandY().colspan(2);
        table.add(info_label).bottom();
        table.row().colspan(2);
        table.add(info_label2).bottom();

        addActor(table);
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        fps_label.setText(Gdx.graphics.getFramesPerSecond() + " FPS");
        kill_label.setText(ninjacow.getEnemiesKilled() + " Kills");
    }

    @Override
    public boolean keyDown(int keycode)
    {
        switch (keycode)
        {
            case Input.Keys.P:
                ninjacow.toggleBox2dDebug();
                break;
            case Input.Keys.M:
                ninjacow.setMuted(!ninjacow.isMuted());
                break;
            default:
                // Unhandled keys return false, so the event is reported as not consumed.
                return false;
        }
        return true;
    }
}
