/*
 * Pooled physics enemy whose behaviour is handed to state objects. One instance of each state is
 * created up front and switched through setState. render drives each frame: the current state
 * updates, the Spine skeleton is animated and drawn if visible, then the zipline, smoke and
 * sword-kill effects are drawn. The states read and write the enemy's protected fields directly.
 * hitBy stores the hitting weapon and cow position before the current state reacts.
 */
package com.pelvevan.ninjacow.actors.enemy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;
import com.pelvevan.ninjacow.GameLogic;
import com.pelvevan.ninjacow.Repository;
import com.pelvevan.ninjacow.actors.Box2dActor;
import com.pelvevan.ninjacow.actors.cow.Cow;
import com.pelvevan.ninjacow.effects.SpineEffect;
import com.pelvevan.ninjacow.effects.SwordKillEffect;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class Enemy implements Box2dActor, Pool.Poolable {

    private SkeletonRenderer skeleton_renderer;
    private AnimationState animation_state;
    protected Skeleton skeleton;
    protected SpineEffect zipline;
    protected SpineEffect smoke;
    protected SwordKillEffect swordkill;
    protected GameLogic logic;

    protected Body body;
    private EnemyState state;

    protected EnemyIdleState idle_state;
    protected EnemyInactiveState inactive_state;
    protected EnemySpawningState spawn_state;
    protected EnemyDespawnState despawn_state;
    protected EnemyDyingState dying_state;

    /**
     * Toggled by the states; while false the skeleton is neither animated nor drawn, but the
     * effects still render.
     */
    protected boolean skeleton_visible = false;
    /**
     * Captured in hitBy so the dying state can choose its animation; the position vector is reused
     * with set rather than reallocated.
     */
    protected Cow.WeaponState last_hit_weapon;
    protected Vector2 last_hit_cow_position = new Vector2();

    public Enemy(Repository repository, GameLogic logic) {
        this.logic = logic;

        zipline = new SpineEffect(repository, Repository.SkeletonDataId.ZIPLINE, "zip");
        zipline.setColor(0.0f, 0.0f, 0.0f, 0.3f);
        smoke = new SpineEffect(repository, Repository.SkeletonDataId.SMOKE, "default");
        swordkill = new SwordKillEffect(repository);

        skeleton_renderer = new SkeletonRenderer();
        SkeletonData skeletonData = repository.getSkeletonData(Repository.SkeletonDataId.COW);
        AnimationStateData stateData = new AnimationStateData(skeletonData);
        animation_state = new AnimationState(stateData);
        animation_state.setAnimation(0, "idle", true);
        skeleton = new Skeleton(skeletonData);
        skeleton.setSkin("sheep");

        idle_state = new EnemyIdleState(this);
        inactive_state = new EnemyInactiveState(this);
        spawn_state = new EnemySpawningState(this);
        despawn_state = new EnemyDespawnState(this);
        dying_state = new EnemyDyingState(this);

        // Assigned directly instead of through setState, so EnemyInactiveState.enter and its
        // onEnemyLeftStage call do not run at construction.
        state = inactive_state;
    }

    public void render(SpriteBatch sprite_batch, float delta) {
        // The state runs before drawing, so the skeleton position that EnemyState.update syncs
        // from the body is the one drawn this frame.
        state.update(delta);

        if (skeleton_visible) {
            animation_state.update(delta);
            animation_state.apply(skeleton);
            skeleton_renderer.draw(sprite_batch, skeleton);
        }

        // Effects render even when the skeleton is hidden, so smoke and zipline keep playing after
        // death or despawn.
        zipline.render(sprite_batch, delta);
        smoke.render(sprite_batch, delta);
        swordkill.render(sprite_batch, delta);
    }

    @Override
    public Body getBody() {
        return body;
    }

    @Override
    public void createBody(World world) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.fixedRotation = true;
        bodyDef.linearDamping = 2.0f;
        body = world.createBody(bodyDef);
        body.setUserData(this);

        CircleShape circle = new CircleShape();
        circle.setRadius(1.4f);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circle;
        fixtureDef.density = 0.1f;
        fixtureDef.friction = 2.0f;
        // Enemy category; collides with categories 1, 2 and 4
        fixtureDef.filter.categoryBits = 8;
        fixtureDef.filter.maskBits = 7;
        fixtureDef.isSensor = false;
        fixtureDef.restitution = 0f;
        body.createFixture(fixtureDef);
        // The body starts inactive and stays so until EnemyIdleState enters, so a pooled or
        // spawning enemy takes no part in the simulation.
        body.setActive(false);

        // Box2D copies the shape into the fixture, so the temporary shape can be released here.
        circle.dispose();
    }

    public void destroyBody(World world) {
        world.destroyBody(body);
    }

    public void setPosition(float x, float y) {
        body.setTransform(x, y, 0.0f);
    }

    @Override
    public float getPriority() {
        return 50;
    }

    /**
     * Only EnemyInactiveState acts on spawn; every other state inherits the empty base method and
     * ignores it.
     */
    public void spawn(float x, float y) {
        state.spawn(x, y);
    }

    public void hitBy(Cow cow) {
        // Recorded before delegating, because EnemyDyingState.enter reads these fields during the
        // state change that follows.
        last_hit_weapon = cow.getWeapon();
        last_hit_cow_position.set(cow.getBody().getPosition());
        state.hitBy(cow);
    }

    protected void setState(EnemyState new_state) {
        // Switching to the current state does nothing, so enter, with its timers and effects, runs
        // only on an actual change.
        if (new_state != state) {
            state = new_state;
            state.enter();
        }
    }

    public void hit() {
        state.hit();
    }

    @Override
    public void reset() {
        skeleton.getRootBone().setRotation(0);
        skeleton.getRootBone().setScaleX(1.0f);
        skeleton.getRootBone().setScaleY(1.0f);
        skeleton.updateWorldTransform();
    }
}
