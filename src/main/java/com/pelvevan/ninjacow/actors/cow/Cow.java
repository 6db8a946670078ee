/*
 * Drives the player's physics body and its Spine skeleton. createBody() makes a dynamic circle
 * that collides only with walls and enemies. Each fixed step, update() sets the dash velocity
 * toward the target and runs down the weapon timer. render() places the skeleton at the body's
 * position and plays its looping idle animation. GameLogic reads isAttacking() to decide whether a
 * contact with an enemy kills it or hurts the cow.
 */
package com.pelvevan.ninjacow.actors.cow;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.pelvevan.ninjacow.Repository;
import com.pelvevan.ninjacow.actors.Box2dActor;

/**
 * The player. A touch makes it dash straight to the touched point; it attacks while dashing and
 * while it holds a weapon, which lasts WEAPON_DURATION seconds.
 */
public class Cow implements Box2dActor {

    public enum WeaponState {
        NONE, HAMMER, SWORD
    }

    public static final float RADIUS = 1.4f;
    private static final float DASH_SPEED = 30f;
    /**
     * Seconds; setWeapon() restarts the countdown even while a weapon is already held.
     */
    private static final float WEAPON_DURATION = 5f;

    private SkeletonRenderer skeleton_renderer;
    private AnimationState animation_state;
    private Skeleton skeleton;

    private Body body;
    /**
     * dash_velocity is reused: it holds the offset to the target first and is then scaled to the
     * dash speed.
     */
    private Vector2 dash_target = new Vector2();
    private Vector2 dash_velocity = new Vector2();
    private boolean dashing;
    private WeaponState weapon = WeaponState.NONE;
    private float weapon_timer;

    public Cow(Repository repository) {
        skeleton_renderer = new SkeletonRenderer();
        SkeletonData skeleton_data = repository.getSkeletonData(Repository.SkeletonDataId.COW);
        animation_state = new AnimationState(new AnimationStateData(skeleton_data));
        animation_state.setAnimation(0, "idle", true);
        skeleton = new Skeleton(skeleton_data);
        skeleton.setSkin("cow");
    }

    @Override
    public void createBody(World world) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        // Fixed rotation keeps the body upright; the damping slows it down after pushes, when it
        // is not dashing.
        bodyDef.fixedRotation = true;
        bodyDef.linearDamping = 2.0f;
        body = world.createBody(bodyDef);
        body.setUserData(this);

        CircleShape circle = new CircleShape();
        circle.setRadius(RADIUS);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circle;
        fixtureDef.density = 1.0f;
        // Cow category; collides with walls (2) and enemies (8)
        fixtureDef.filter.categoryBits = 1;
        // 2 | 8 = 10, so any other category passes through the cow.
        fixtureDef.filter.maskBits = 2 | 8;
        body.createFixture(fixtureDef);

        circle.dispose();
    }

    /**
     * One fixed step: the dash is steered at its target every step, so pushes cannot bend it, and
     * it ends on the target rather than overshooting it.
     */
    public void update(float delta) {
        if (dashing) {
            dash_velocity.set(dash_target).sub(body.getPosition());
            float distance = dash_velocity.len();
            // With a step of 1/60 s the threshold is 30/60 = 0.5: a target closer than that is
            // reached in this step, so the body is placed on it and stopped instead of moving past
            // it.
            if (distance <= DASH_SPEED * delta) {
                body.setTransform(dash_target, 0);
                body.setLinearVelocity(0, 0);
                dashing = false;
            } else {
                // Scales the offset to length 30, for example (6, 8) of length 10 becomes (18,
                // 24).
                body.setLinearVelocity(dash_velocity.scl(DASH_SPEED / distance));
            }
        }

        if (weapon != WeaponState.NONE) {
            // Only counts down while a weapon is held; at zero the cow is unarmed again.
            weapon_timer -= delta;
            if (weapon_timer <= 0)
                weapon = WeaponState.NONE;
        }
    }

    public void render(Batch batch, float delta) {
        // Only the position is copied; the skeleton is not rotated with the body.
        skeleton.setPosition(body.getPosition().x, body.getPosition().y);
        animation_state.update(delta);
        animation_state.apply(skeleton);
        skeleton.updateWorldTransform();
        skeleton_renderer.draw(batch, skeleton);
    }

    public void dashTo(float x, float y) {
        // A new touch replaces the target of a dash already under way.
        dash_target.set(x, y);
        dashing = true;
    }

    public boolean isAttacking() {
        // True during a dash and while a weapon lasts, so a plain contact with an idle cow is a
        // hit on the cow.
        return dashing || weapon != WeaponState.NONE;
    }

    public void setWeapon(WeaponState weapon) {
        this.weapon = weapon;
        weapon_timer = WEAPON_DURATION;
    }

    public WeaponState getWeapon() {
        return weapon;
    }

    @Override
    public Body getBody() {
        return body;
    }

    /**
     * Above the enemies' 50, so the cow handles its contacts with them.
     */
    @Override
    public float getPriority() {
        return 100;
    }

    public void reset(float x, float y) {
        // Also ends any dash and drops the weapon, so isAttacking() is false afterwards.
        body.setTransform(x, y, 0);
        body.setLinearVelocity(0, 0);
        dashing = false;
        weapon = WeaponState.NONE;
    }
}
