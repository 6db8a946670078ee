/*
 * Main menu stage on an 800x480 extend viewport: a logo with an animated Spine cow, play, sound
 * and reset buttons, and badges for the total and best kill counts. Clicks call back into the game
 * object to start, mute and restart, while the owner pushes counts in through setTotalKills and
 * setMaxKills and calls enter to replay the fade-in. Each act syncs the sound button with the mute
 * state and advances, poses and places the cow. draw renders the cow after the widgets.
 */
package com.pelvevan.ninjacow.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.pelvevan.ninjacow.NinjaCow;
import com.pelvevan.ninjacow.Repository;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class MainMenu extends Stage
{
    private SkeletonRenderer skeleton_renderer;
    private AnimationState animation_state;
    private Skeleton skeleton;

    protected NinjaCow ninjacow;
    protected Repository repository;
    protected Button play_button;
    protected Button sound_button;
    protected Button reset_button;
    private Image image;

    private Image total_kills_bg;
    private Image max_kills_bg;
    private Label total_kills_label;
    private Label max_kills_label;
    private Table total_kills;
    private Table max_kills;

    public MainMenu(NinjaCow ninjacow, Repository repository, Batch batch)
    {
        super(new ExtendViewport(800, 480), batch);
        this.ninjacow = ninjacow;
        this.repository = repository;

        skeleton_renderer = new SkeletonRenderer();
        SkeletonData skeletonData = repository.getSkeletonData(Repository.SkeletonDataId.COW);
        AnimationStateData stateData = new AnimationStateData(skeletonData); // Defines mixing between
                                                                                                  // animations.
        animation_state = new AnimationState(stateData); // Holds the animation state for a skeleton
                                                                                     // (current animation, time, etc).
        animation_state.setAnimation(0, "idle", true);
        skeleton = new Skeleton(skeletonData);
        skeleton.setSkin("cow");
        // Starts fully transparent; act raises alpha by delta each frame, so the cow fades in over
        // one second.
        skeleton.getColor().a = 0;

        play_button = new Button(repository, "play");
        sound_button = new Button(repository, "sound");
        reset_button = new Button(repository, "reset");

        image = new Image(repository.getTextureAtlas(Repository.TextureAtlasId.MENU).findRegion(
                "main_menu_logo"));

        total_kills_bg = new Image(repository.getTextureAtlas(Repository.TextureAtlasId.MENU)
                .findRegion("total_kills_bg"));
        max_kills_bg = new Image(repository.getTextureAtlas(Repository.TextureAtlasId.MENU)
                .findRegion("kills_bg"));

        Label.LabelStyle label_style = new Label.LabelStyle();
        label_style.font = repository.getFontCopy();
        // Both count labels share this style: small black text drawn over the badge images.
        label_style.font.getData().setScale(0.4f);
        label_style.fontColor = Color.BLACK;

        total_kills_label = new Label("0", label_style);
        total_kills_label.setAlignment(Align.right);

        max_kills_label = new Label("0", label_style);
        max_kills_label.setAlignment(Align.right);

        total_kills = new Table();
        total_kills.row();
        total_kills.add(total_kills_bg).width(181).height(50).left();
        // The -110 left pad pulls the right-aligned, 100-wide label back over the 181-wide badge
        // image, so the number sits on the badge rather than beside it.
        total_kills.add(total_kills_label).width(100).left().padLeft(-110).padTop(-6);

        max_kills = new Table();
        max_kills.row();
        max_kills.add(max_kills_bg).width(183).height(45).left();
        max_kills.add(max_kills_label).width(100).left().padLeft(-110).padTop(-10);

        Table table = new Table();
        table.setFillParent(true);

        table.row().colspan(2);
        // The logo is shown at one third of its region's natural size.
        table.add(image).width(image.getPrefWidth() / 3f).height(image.getPrefHeight() / 3f)
                .padBottom(10);
        table.row().colspan(2);
        table.add(play_button).width(120).height(120).bottom();
        // Row defaults apply to both cells that follow, making the sound and reset buttons 80x80.
        table.row().center().width(80).height(80);
        table.add(sound_button);
        table.add(reset_button);
        table.row();
        table.add(total_kills).padTop(15);
        table.add(max_kills).padTop(17);

        addActor(table);

        registerListeners();
    }

    @Override
    public void draw()
    {
        super.draw();

        // Stage.draw has already ended its batch, so the cow needs its own begin and end. The
        // batch still holds the stage camera's projection, so the cow is drawn in stage
        // coordinates on top of the widgets.
        getBatch().begin();
        skeleton_renderer.draw(getBatch(), skeleton);
        getBatch().end();
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        // Checked tints the icon, so the sound button shows the checked tint whenever the game is
        // muted, whether the mute came from this button or from elsewhere.
        sound_button.setChecked(ninjacow.isMuted());

        animation_state.update(delta);
        animation_state.apply(skeleton); // Poses skeleton using current animations. This sets the bones' local SRT.

        // Alpha grows by delta and is clamped to 1; at 60 frames per second it reaches full
        // opacity after about 60 frames.
        skeleton.getColor().a = MathUtils.clamp(skeleton.getColor().a + delta, 0, 1);
        // Set after apply, so any root scale the animation sets is overridden before the world
        // transforms are computed.
        skeleton.getRootBone().setScaleX(25f);
        skeleton.getRootBone().setScaleY(25f);

        // The cow is placed relative to the logo, so it follows the logo wherever the table layout
        // puts it.
        skeleton.setX(image.getX() + 50);
        skeleton.setY(image.getY() + 88);

        // Must run last, so the world transforms reflect this frame's pose, scale and position.
        skeleton.updateWorldTransform(); // Uses the bone's local SRT to compute their world SRT.
    }

    private void registerListeners()
    {
        play_button.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                MainMenu.this.repository.play(Repository.SoundId.MENU_CLICK, .5f);
                MainMenu.this.ninjacow.startOrResumeGame();
            }
        });

        sound_button.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                MainMenu.this.ninjacow.setMuted(!MainMenu.this.ninjacow.isMuted());
                MainMenu.this.repository.play(Repository.SoundId.MENU_CLICK, .5f);
            }
        });

        reset_button.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                MainMenu.this.repository.play(Repository.SoundId.MENU_RESTART, .5f);
                MainMenu.this.ninjacow.onUserRestart();
            }
        });
    }

    public void enter()
    {
        // Widgets fade in from zero alpha with staggered delays of 0.1 to 0.4 s, each over one
        // second. The buttons fade because Button draws with its own color alpha.
        image.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.delay(0.1f),
                Actions.alpha(1f, 1f)));
        play_button.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.delay(0.2f),
                Actions.alpha(1f, 1f)));
        sound_button.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.delay(0.3f),
                Actions.alpha(1f, 1f)));
        reset_button.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.delay(0.3f),
                Actions.alpha(1f, 1f)));
        total_kills.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.delay(0.4f),
                Actions.alpha(1f, 1f)));
        max_kills.addAction(Actions.sequence(Actions.alpha(0.0f), Actions.delay(0.4f),
                Actions.alpha(1f, 1f)));
        // Resets the cow to transparent, so act fades it in again alongside the widgets.
        skeleton.getColor().a = 0;
    }

    public void setTotalKills(int total_kills)
    {
        total_kills_label.setText(String.valueOf(total_kills));
    }

    public void setMaxKills(int max_kills)
    {
        max_kills_label.setText(String.valueOf(max_kills));
    }
}
