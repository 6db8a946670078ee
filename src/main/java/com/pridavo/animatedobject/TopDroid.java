/*
 * Builds a top-view droid from thirteen sprite components taken from a texture atlas and animates
 * them each frame. The constructor places each component relative to the body, then enters the
 * walking state, so state is set before the first updateAnimation call. setState switches between
 * walking and idle, and updateAnimation hands each frame to the walk or idle routine. Both
 * routines advance the shared progress angle and write per-component animation values.
 * applyTransformationToPosition turns the object's own animation slots 0 and 1 into a shift along
 * component_vx and component_vy.
 */
package com.pridavo.animatedobject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;

/**
 * Represents a droid from top view.
 */
public class TopDroid extends AnimatedObject {
    /**
     * Current mode; it is null only until the constructor's setState call, and updateAnimation
     * switches on it every frame.
     */
    private State state;
    private AnimatedComponent legl;
    private AnimatedComponent legr;
    private AnimatedComponent arml;
    private AnimatedComponent armr;
    private AnimatedComponent body;
    private AnimatedComponent aeriall;
    private AnimatedComponent aerialr;
    private AnimatedComponent eyel1;
    private AnimatedComponent eyel2;
    private AnimatedComponent eyebrowl;
    private AnimatedComponent eyer1;
    private AnimatedComponent eyer2;
    private AnimatedComponent eyebrowr;

    /**
     * Constructs a new droid from a given atlas.
     * @param texture_atlas texture atlas that stores images of this droid
     * @param size size of this animated object
     */
    public TopDroid(TextureAtlas texture_atlas, float size) {
        super(size);
        // Ratio of the body image's width in pixels to the requested size; for example, a
        // 128-pixel body at size 64 gives 2.
        sprite_scale = texture_atlas.findRegion("droid_body").getRegionWidth() / size;

        // Legs and arms reuse the arm image and sit on the body's centre line in slot 0, spread
        // sideways in slot 1; at size 70 the legs sit at ±20 and the arms at about ±31.1.
        legl = addComponent(texture_atlas.findRegion("droid_arm"));
        legl.transformation[0] = 0;
        legl.transformation[1] = -size / 3.5f;

        legr = addComponent(texture_atlas.findRegion("droid_arm"));
        legr.transformation[0] = 0;
        legr.transformation[1] = size / 3.5f;

        arml = addComponent(texture_atlas.findRegion("droid_arm"));
        arml.transformation[0] = 0;
        arml.transformation[1] = -size / 2.25f;

        armr = addComponent(texture_atlas.findRegion("droid_arm"));
        armr.transformation[0] = 0;
        armr.transformation[1] = size / 2.25f;

        // The body is also stored in the inherited body_component field.
        body = body_component = addComponent(texture_atlas.findRegion("droid_body"));

        aeriall = addComponent(texture_atlas.findRegion("droid_aerial"));
        aeriall.transformation[0] = -size / 6;
        aeriall.transformation[1] = size / 5;
        aeriall.transformation[2] = -30;
        // The pivot moves to the image's far horizontal edge and keeps its current vertical
        // origin, so the tilt in slot 2 swings the aerial about that end.
        aeriall.setOrigin(aeriall.getWidth(), aeriall.getOriginY());

        aerialr = addComponent(texture_atlas.findRegion("droid_aerial"));
        aerialr.transformation[0] = -size / 6;
        aerialr.transformation[1] = -size / 5;
        aerialr.transformation[2] = 30;
        aerialr.setOrigin(aerialr.getWidth(), aerialr.getOriginY());

        eyel1 = addComponent(texture_atlas.findRegion("droid_eye1"));
        eyel1.transformation[0] = size / 4;
        eyel1.transformation[1] = size / 5;

        eyel2 = addComponent(texture_atlas.findRegion("droid_eye2"));
        eyel2.transformation[0] = size / 3.75f;
        eyel2.transformation[1] = size / 5;

        eyebrowl = addComponent(texture_atlas.findRegion("droid_eyebrow"));
        eyebrowl.transformation[0] = size / 10;
        eyebrowl.transformation[1] = size / 4;
        // Only the left eyebrow gets -1 in slot 4; the right one leaves that slot unset here.
        eyebrowl.transformation[4] = -1;

        eyer1 = addComponent(texture_atlas.findRegion("droid_eye1"));
        eyer1.transformation[0] = size / 4;
        eyer1.transformation[1] = -size / 5;

        eyer2 = addComponent(texture_atlas.findRegion("droid_eye2"));
        eyer2.transformation[0] = size / 3.75f;
        eyer2.transformation[1] = -size / 5;

        eyebrowr = addComponent(texture_atlas.findRegion("droid_eyebrow"));
        eyebrowr.transformation[0] = size / 10;
        eyebrowr.transformation[1] = -size / 4;

        // Since state is still null, this counts as a change and so triggers the fade and the
        // random progress.
        setState(State.STATE_WALK);
    }

    public enum State {
        STATE_WALK, STATE_IDLE
    }

    /**
     * The fade and the progress randomising happen only on a real change, so repeating the current
     * state just updates the speed. Walking asks for a move speed equal to size, and idle asks for
     * zero.
     */
    public void setState(State state, float animation_speed) {
        if (state != this.state) {
            startFade();
            this.state = state;
            randomizeAnimationProgress();
        }

        this.animation_speed = animation_speed;
        switch (this.state) {
            case STATE_WALK:
                preferred_move_speed = size;
                break;
            case STATE_IDLE:
                preferred_move_speed = 0;
                break;
        }
    }

    /**
     * Shortcut that uses an animation speed of 1.
     */
    public void setState(State state) {
        setState(state, 1);
    }

    public State getState() {
        return state;
    }

    @Override
    protected void applyTransformationToPosition() {
        // Slots 0 and 1 of the object's own animation act as distances along the two component
        // axes and are added to position.
        position.add(component_vx.x * animation[0], component_vx.y * animation[0]);
        position.add(component_vy.x * animation[1], component_vy.y * animation[1]);
    }

    @Override
    public void updateAnimation(float delta) {
        switch (state) {
            case STATE_WALK:
                walk(delta);
                break;
            case STATE_IDLE:
                idle(delta);
                break;
        }
    }

    private void walk(float delta) {
        // Progress gains 4.5 radians per unit of delta, so one full step cycle takes 2π/4.5, about
        // 1.4 units.
        progress += delta * 4.5f;

        float s = MathUtils.sin(progress);
        float c = MathUtils.cos(progress);

        // The legs swing against each other with amplitude size/3.25 (20 at size 65), and each arm
        // moves opposite the leg on its side with amplitude size/7.
        legl.animation[0] = size / 3.25f * s;
        legr.animation[0] = -s * (size / 3.25f);

        arml.animation[0] = -s * (size / 7);
        armr.animation[0] = size / 7 * s;

        aeriall.animation[0] = -s * (size / 70);
        // The aerials tilt by up to 9 in slot 2, reaching it twice per cycle because |cos| peaks
        // at both ends of the swing.
        aeriall.animation[2] = -Math.abs(c) * 9;

        aerialr.animation[0] = size / 70 * s;
        aerialr.animation[2] = Math.abs(c) * 9;

        body.animation[2] = 2 * s;

        eyel2.animation[1] = eyer2.animation[1] = size / 60 * s;

        animation[2] = 6 * s;

        // Slots 3 and 4 get equal values that pulse between 1 and 1.05, peaking whenever cos is
        // ±1, which happens twice per step cycle.
        animation[3] = animation[4] = 1 + Math.abs(c) * 0.05f;
    }

    private void idle(float delta) {
        // Idle advances more slowly, at 3 per unit of delta, and only the aerials sway, ±10 in
        // opposite directions; the other components keep their last values.
        progress += delta * 3;

        float s = MathUtils.sin(progress);

        aeriall.animation[2] = s * 10;
        aerialr.animation[2] = -s * 10;
    }
}
