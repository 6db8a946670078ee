/*
 * Plays one named Spine animation once at a given position and rotation, then hides itself. start
 * resets the skeleton to its setup pose, places and rotates it, and sets the animation on track 0
 * without looping. render does the per-frame work: it advances the animation state, applies it,
 * updates world transforms and draws. It turns the effect off once that track completes.
 */
package com.pelvevan.ninjacow.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.pelvevan.ninjacow.Repository;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class SpineEffect {
    private SkeletonRenderer renderer = new SkeletonRenderer();
    private Skeleton skeleton;
    private Animation animation;
    private AnimationState animation_state;
    private boolean active = false;

    public SpineEffect(Repository repository, Repository.SkeletonDataId skeleton_id, String animation_name) {
        SkeletonData skeleton_data = repository.getSkeletonData(skeleton_id);
        this.skeleton = new Skeleton(skeleton_data);

        animation = skeleton_data.findAnimation(animation_name);
        animation_state = new AnimationState(new AnimationStateData(skeleton_data));
    }

    public void setColor(float r, float g, float b, float a) {
        skeleton.getColor().set(r, g, b, a);
    }

    /**
     * There is no separate update; time only advances while render is called, so skipping render
     * pauses the effect.
     */
    public void render(Batch batch, float delta) {
        if (active) {
            animation_state.update(delta);
            animation_state.apply(skeleton);
            skeleton.updateWorldTransform();
            renderer.draw(batch, skeleton);
            // Completion is checked after drawing so the final frame is still shown once.
            if (animation_state.getCurrent(0).isComplete()) {
                active = false;
            }
        }
    }

    public void start(float x, float y, float rot) {
        // Resetting to the setup pose clears bone changes left by the previous play before the new
        // position and rotation are set.
        skeleton.setToSetupPose();
        skeleton.setX(x);
        skeleton.setY(y);
        skeleton.getRootBone().setRotation(rot);
        active = true;
        // Non-looping, so track 0 reaches completion and render can turn the effect off.
        animation_state.setAnimation(0, animation,  false);
    }

}
