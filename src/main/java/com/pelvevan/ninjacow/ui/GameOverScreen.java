/*
 * Game-over stage on an 800x480 extend viewport: the run's kill count sits on a spinning disc,
 * with exit and retry buttons below it and an optional wobbling highscore badge. The constructor
 * builds and lays out the widgets, attaches the click listeners and hides the badge. The owner
 * then calls setKills, showHighscore and enter to fill in the screen and play the pop-in
 * animations. Retry resets and restarts the game, while exit and the back or delete keys return to
 * the main menu.
 */
package com.pelvevan.ninjacow.ui;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.pelvevan.ninjacow.NinjaCow;
import com.pelvevan.ninjacow.Repository;

public class GameOverScreen extends Stage
{
    private NinjaCow ninjacow;
    private Repository repository;
    private Label kill_label;
    private Image kill_background;
    private Image highscore;
    private Button retry_button;
    private Button exit_button;
    private Image highscore_bg1;

    public GameOverScreen(NinjaCow ninjacow, Repository repository, Batch batch)
    {
        super(new ExtendViewport(800, 480), batch);
        this.ninjacow = ninjacow;
        this.repository = repository;

        // Create fonts
        Label.LabelStyle label_style = new Label.LabelStyle();
        label_style.font = repository.getFontCopy();
        label_style.font.getData().setScale(1f);
        label_style.fontColor = Color.WHITE;

        kill_label = new Label("5", label_style);
        kill_label.setAlignment(Align.center);

        kill_background = new Image(new TextureRegionDrawable(repository.getTextureAtlas(
                Repository.TextureAtlasId.MENU).findRegion("button_bg")));
        // Origin at the center of the 180x180 cell the table gives it, so the endless turn of -50
        // degrees per second spins the disc in place.
        kill_background.setOrigin(90, 90);
        kill_background.addAction(Actions.forever(Actions.rotateBy(-50, 1)));

        highscore = new Image(new TextureRegionDrawable(repository.getTextureAtlas(
                Repository.TextureAtlasId.MENU).findRegion("highscore")));
        // Center of the 108x88 cell. The badge rocks between -3 and 3 degrees every 1.4 seconds
        // and pulses its scale down and back by 0.05 every 0.7 seconds.
        highscore.setOrigin(54, 44);
        highscore.addAction(Actions.forever(Actions.sequence(
                Actions.rotateTo(-3, 0.7f, Interpolation.sine), Actions.rotateTo(3, 0.7f,
                        Interpolation.sine))));
        highscore.addAction(Actions.forever(Actions.sequence(
                Actions.scaleBy(-.05f, -.05f, 0.35f, Interpolation.sine), Actions.scaleBy(.05f, .05f,
                        0.35f, Interpolation.sine))));

        retry_button = new Button(repository, "reset");
        exit_button = new Button(repository, "exit");

        highscore_bg1 = new Image(repository.getTextureAtlas(Repository.TextureAtlasId.GAME)
                .findRegion("powerupbg1"));
        // A one-degree turn with no duration, repeated forever, keeps the badge background
        // spinning around its 45,45 center.
        highscore_bg1.addAction(Actions.forever(Actions.rotateBy(1)));
        highscore_bg1.setOrigin(45, 45);

        // Lay out the widgets
        Table table = new Table();
        table.setFillParent(true);
        // Negative paddings pull rows over each other: the label row's -200 top pad places the
        // number on the disc, and the badge's -690 top pad lifts the badge toward the top.
        table.row().colspan(2).padBottom(-70).bottom();
        table.add(highscore_bg1).width(90).height(90);
        table.row().colspan(2).padTop(80);
        table.add(kill_background).center().width(180).height(180);
        table.row().colspan(2).padTop(-200).padLeft(-8);
        table.add(kill_label).center().width(180);
        // Exit and retry share one row, one per column, while the other rows span both columns.
        table.row().padTop(10).padLeft(20).padRight(20);
        table.add(exit_button);
        table.add(retry_button);
        table.row().colspan(2);
        table.add(highscore).center().width(108).height(88).padTop(-690);

        addActor(table);

        // The badge stays hidden until the owner calls showHighscore(true).
        registerListeners();
        showHighscore(false);
    }

    private void registerListeners()
    {
        retry_button.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                GameOverScreen.this.repository.play(Repository.SoundId.MENU_RESTART, .5f);
                // Reset comes before start, so the restarted game begins from the reset state.
                GameOverScreen.this.ninjacow.resetGame();
                GameOverScreen.this.ninjacow.startOrResumeGame();
            }
        });

        exit_button.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                GameOverScreen.this.ninjacow.showMainMenu();
            }
        });
    }

    public void enter()
    {
        // Each widget snaps to zero scale or alpha and then pops back after a stagger: the disc at
        // 0.1 s, the number at 0.2 s and the buttons at 0.4 s, each taking 0.3 s.
        kill_background.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.delay(.1f),
                Actions.scaleTo(1, 1, .3f, Interpolation.bounceOut)));
        kill_label.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(.2f),
                Actions.alpha(1, .3f)));
        retry_button.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.delay(.4f),
                Actions.scaleTo(1, 1, .3f, Interpolation.bounceOut)));
        exit_button.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.delay(.4f),
                Actions.scaleTo(1, 1, .3f, Interpolation.bounceOut)));
    }

    public void setKills(int kills)
    {
        kill_label.setText(String.valueOf(kills));
    }

    @Override
    public void draw()
    {
        super.draw();
    }

    public void showHighscore(boolean show)
    {
        if (show)
        {
            // The badge background pops in after 0.4 s and the badge after 0.6 s; when hiding, no
            // animation runs and both are simply made invisible.
            highscore_bg1.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.delay(.4f),
                    Actions.scaleTo(1, 1, .3f, Interpolation.bounceOut)));
            highscore.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.delay(.6f),
                    Actions.scaleTo(1, 1, .3f, Interpolation.bounceOut)));
        }
        highscore.setVisible(show);
        highscore_bg1.setVisible(show);
    }

    @Override
    public boolean keyDown(int keyCode)
    {
        switch (keyCode)
        {
            // Back and delete both go to the main menu and consume the key; any other key returns
            // false.
            case Keys.BACK:
            case Keys.DEL:
                this.ninjacow.showMainMenu();
                return true;
        }
        return false;
    }
}
