/*
 * In-game overlay stage on an 800x480 extend viewport, showing the current kill count and a
 * heart-shaped vertical progress meter for health. act copies the kill count from the game on
 * every frame, while setHealth and flash are pushed in from outside.
 */
package com.pelvevan.ninjacow.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.pelvevan.ninjacow.NinjaCow;
import com.pelvevan.ninjacow.Repository;

public class GameHud extends Stage
{

    private NinjaCow ninjacow;

    private Label kill_label;
    private VerticalLinearProgressWidget health;

    public GameHud(NinjaCow ninjacow, Repository repository, Batch batch)
    {
        super(new ExtendViewport(800, 480), batch);

        this.ninjacow = ninjacow;

        Label.LabelStyle label_style = new Label.LabelStyle();
        label_style.font = repository.getFontCopy();
        label_style.font.getData().setScale(0.5f);
        label_style.fontColor = Color.WHITE;

        kill_label = new Label("KILLS", label_style);
        kill_label.setAlignment(Align.right);

        health = new VerticalLinearProgressWidget(repository.getTextureAtlas(Repository.TextureAtlasId.GAME)
                .findRegion("heart"), 30);

        Table table = new Table();
        table.setFillParent(true);

        table.row().expand().top();
        // The negative top pad lifts the label above its cell, and the minimum width leaves room
        // for the right-aligned number as it gains digits.
        table.add(kill_label).padTop(-12).minWidth(100).right();
        table.add(health).left().pad(8.5f);

        addActor(table);
    }

    @Override
    public void act(float delta)
    {
        kill_label.setText(String.valueOf(ninjacow.getEnemiesKilled()));
        super.act(delta);
    }

    public void setHealth(float health)
    {
        // Health is a fraction; below 0.3 the heart turns red, so 0.25 shows red while 0.3 stays
        // white.
        if (health < 0.3f)
            this.health.setColor(Color.RED);
        else
            this.health.setColor(Color.WHITE);

        this.health.setProgress(health);
    }

    public void flash()
    {
        // Forwards to the progress widget's flash effect.
        this.health.flash();
    }
}
