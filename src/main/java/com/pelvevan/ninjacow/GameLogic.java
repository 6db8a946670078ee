/*
 * Runs a round as a fixed-step loop: update() steers the cow, pushes every active enemy toward it,
 * steps the Box2D world and only then acts on the actor pairs that the contact listener queued
 * during the step, because bodies cannot be changed inside it. The spawn timer runs last in the
 * step. Enemies come from a pool, join the on-stage list in spawnEnemy() and leave it through
 * onEnemyLeftStage(). Kills, health and the weapon the cow gets are kept here, and health is
 * mirrored to the HUD on each change.
 */
package com.pelvevan.ninjacow;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.pelvevan.ninjacow.actors.Box2dActor;
import com.pelvevan.ninjacow.actors.cow.Cow;
import com.pelvevan.ninjacow.actors.enemy.Enemy;
import com.pelvevan.ninjacow.actors.enemy.EnemyPool;
import com.pelvevan.ninjacow.effects.PowerUp;
import com.pelvevan.ninjacow.ui.GameHud;

/**
 * One round on the Box2D arena: the cow, the enemies on stage and the rules of their contacts.
 * The arena is centred on the origin and walled in.
 */
public class GameLogic {

    /**
     * Walls run along x = ±12 and y = ±7.2, since the arena is centred on the origin.
     */
    public static final float ARENA_WIDTH = 24f;
    public static final float ARENA_HEIGHT = 14.4f;
    /**
     * The cow's centre stays this far inside the walls; enemies spawn within the same bounds.
     */
    private static final float MAX_X = ARENA_WIDTH / 2 - Cow.RADIUS;
    /**
     * Worked out: MAX_X = 12 - 1.4 = 10.6 and MAX_Y = 7.2 - 1.4 = 5.8.
     */
    private static final float MAX_Y = ARENA_HEIGHT / 2 - Cow.RADIUS;

    /**
     * The pool is built with 20 enemies, while spawnEnemy() stops adding once 12 are on stage.
     */
    private static final int ENEMY_POOL_SIZE = 20;
    private static final int MAX_ENEMIES_ON_STAGE = 12;
    /**
     * Seconds between spawn tries; a try whose attempts all fail waits a full interval for the
     * next one.
     */
    private static final float SPAWN_INTERVAL = 1.2f;
    private static final int SPAWN_ATTEMPTS = 10;
    /**
     * Enemies spawn no closer than this to the cow, and twice the enemy radius apart.
     */
    private static final float SPAWN_CLEARANCE = 5f;
    private static final float ENEMY_SPACING = 2.8f;
    /**
     * Used as force = 4 × mass, so every enemy speeds up at 4 units/s² whatever its mass.
     */
    private static final float ENEMY_ACCELERATION = 4f;
    private static final int KILLS_PER_POWERUP = 5;
    /**
     * Taken from a health of 1, so the fourth hit ends the round: 1, 0.75, 0.5, 0.25, 0.
     */
    private static final float DAMAGE = 0.25f;

    private World world;
    private Cow cow;
    private EnemyPool enemy_pool;
    /**
     * Enemies on stage; spawnEnemy() adds them and onEnemyLeftStage() removes them.
     */
    private Array<Enemy> enemies = new Array<Enemy>();
    private PowerUp power_up;
    private GameHud hud;

    /**
     * Actors whose bodies began touching in the last step, two entries a pair.
     */
    private Array<Box2dActor> contacts = new Array<Box2dActor>();

    /**
     * Counts down by each step's delta and is refilled to SPAWN_INTERVAL when it reaches zero.
     */
    private float spawn_timer;
    private int kills;
    private float health;
    /**
     * Reused on every step, so no Vector2 is allocated per enemy.
     */
    private Vector2 helper = new Vector2();

    public GameLogic(Repository repository, GameHud hud) {
        this.hud = hud;

        // No gravity, because the arena is seen from above; the second argument lets resting
        // bodies sleep.
        world = new World(new Vector2(0, 0), true);
        createWalls();
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                // Bodies must not change inside the step, so the pair is handled after it.
                Object a = contact.getFixtureA().getBody().getUserData();
                Object b = contact.getFixtureB().getBody().getUserData();
                // The walls' body has no user data, so contacts with a wall never reach the queue.
                if (a instanceof Box2dActor && b instanceof Box2dActor) {
                    contacts.add((Box2dActor) a);
                    contacts.add((Box2dActor) b);
                }
            }

            @Override
            public void endContact(Contact contact) {
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }
        });

        // The cow's body has to exist before reset() at the end, which moves it to the origin.
        cow = new Cow(repository);
        cow.createBody(world);
        power_up = new PowerUp(repository);
        enemy_pool = new EnemyPool(repository, ENEMY_POOL_SIZE, this);
        enemy_pool.fill(ENEMY_POOL_SIZE);

        // Sets health, kills and the spawn timer, and pushes the starting health to the HUD.
        reset();
    }

    /**
     * Builds one static body with a closed chain around the arena rectangle, from corner (-12,
     * -7.2) round to (-12, 7.2).
     */
    private void createWalls() {
        float w = ARENA_WIDTH / 2;
        float h = ARENA_HEIGHT / 2;
        Body walls = world.createBody(new BodyDef());

        ChainShape shape = new ChainShape();
        shape.createLoop(new float[] {-w, -h, w, -h, w, h, -w, h});

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        // Wall category
        fixtureDef.filter.categoryBits = 2;
        walls.createFixture(fixtureDef);

        // The fixture has been created from the shape, so its native memory can be freed here.
        shape.dispose();
    }

    public World getWorld() {
        return world;
    }

    /**
     * The order matters: dash velocity and enemy forces are set before the step so it uses them,
     * and contacts are read after it, once bodies can change again.
     */
    public void update(float delta) {
        cow.update(delta);
        pushEnemiesTowardCow();

        world.step(delta, 6, 2);
        handleContacts();

        spawn_timer -= delta;
        // At most one spawn try per step; once the accumulated delta reaches 1.2 s the timer
        // refills and spawnEnemy() runs.
        if (spawn_timer <= 0) {
            spawn_timer = SPAWN_INTERVAL;
            spawnEnemy();
        }
    }

    private void pushEnemiesTowardCow() {
        for (int i = 0; i < enemies.size; i++) {
            Body body = enemies.get(i).getBody();
            // Enemies whose body is inactive get no force.
            if (body.isActive()) {
                helper.set(cow.getBody().getPosition()).sub(body.getPosition()).nor();
                // helper is the unit vector from the enemy to the cow, scaled to 4 × mass.
                body.applyForceToCenter(helper.scl(ENEMY_ACCELERATION * body.getMass()), true);
            }
        }
    }

    /**
     * The queue holds pairs at i and i + 1. Each pair is ordered so that the higher priority comes
     * first, which puts the cow (100) before an enemy (50). Only cow–enemy pairs are acted on;
     * enemy–enemy pairs are skipped. The queue is emptied so the next step starts with none.
     */
    private void handleContacts() {
        for (int i = 0; i < contacts.size; i += 2) {
            Box2dActor first = contacts.get(i);
            Box2dActor second = contacts.get(i + 1);
            if (second.getPriority() > first.getPriority()) {
                Box2dActor swap = first;
                first = second;
                second = swap;
            }
            if (first instanceof Cow && second instanceof Enemy)
                onCowMeetsEnemy((Enemy) second);
        }
        contacts.clear();
    }

    /**
     * A cow that is dashing or armed kills the enemy and counts it. Otherwise the enemy is hit and
     * the cow loses 0.25 health, clamped at 0 so isRoundOver() sees exactly 0.
     */
    private void onCowMeetsEnemy(Enemy enemy) {
        if (cow.isAttacking()) {
            enemy.hitBy(cow);
            kills++;
            if (kills % KILLS_PER_POWERUP == 0) {
                // Hammer and sword in turn, the hammer first
                boolean hammer = (kills / KILLS_PER_POWERUP) % 2 == 1;
                // setWeapon() also restarts the weapon timer, so a fresh power-up gives its full
                // duration.
                cow.setWeapon(hammer ? Cow.WeaponState.HAMMER : Cow.WeaponState.SWORD);
                Vector2 position = cow.getBody().getPosition();
                power_up.play(position.x, position.y, hammer ? PowerUp.Type.HAMMER : PowerUp.Type.SWORD);
            }
        } else {
            enemy.hit();
            health = Math.max(0, health - DAMAGE);
            hud.setHealth(health);
            hud.flash();
        }
    }

    /**
     * Does nothing once 12 enemies are on stage. Otherwise it tries up to 10 random centres within
     * ±10.6 by ±5.8 and takes an enemy from the pool for the first free one. When all ten fail, no
     * enemy comes until the next interval.
     */
    private void spawnEnemy() {
        if (enemies.size >= MAX_ENEMIES_ON_STAGE)
            return;

        for (int attempt = 0; attempt < SPAWN_ATTEMPTS; attempt++) {
            float x = MathUtils.random(-MAX_X, MAX_X);
            float y = MathUtils.random(-MAX_Y, MAX_Y);
            if (isFree(x, y)) {
                Enemy enemy = enemy_pool.obtain();
                enemies.add(enemy);
                enemy.spawn(x, y);
                return;
            }
        }
    }

    /**
     * A point is free when it lies at least 5 from the cow and at least 2.8 from every enemy still
     * in the on-stage list.
     */
    private boolean isFree(float x, float y) {
        if (cow.getBody().getPosition().dst(x, y) < SPAWN_CLEARANCE)
            return false;
        for (int i = 0; i < enemies.size; i++) {
            if (enemies.get(i).getBody().getPosition().dst(x, y) < ENEMY_SPACING)
                return false;
        }
        return true;
    }

    /**
     * Called by an enemy when it turns inactive; it goes back to the pool.
     */
    public void onEnemyLeftStage(Enemy enemy) {
        // Removed by identity, so only this instance leaves the list.
        enemies.removeValue(enemy, true);
        enemy_pool.free(enemy);
    }

    /**
     * Touch in world coordinates; the dash target is kept inside the walls.
     */
    public void onTouch(float x, float y) {
        // For example, a touch at (100, -100) becomes the target (10.6, -5.8).
        cow.dashTo(MathUtils.clamp(x, -MAX_X, MAX_X), MathUtils.clamp(y, -MAX_Y, MAX_Y));
    }

    public void render(SpriteBatch batch, float delta) {
        // Backwards, since an enemy can leave the stage while it renders.
        for (int i = enemies.size - 1; i >= 0; i--)
            enemies.get(i).render(batch, delta);
        // Drawn after the enemies, so the cow appears on top of them in the batch.
        cow.render(batch, delta);

        // The power-up effect advances with the frame delta here, not with the fixed step in
        // update().
        power_up.update(delta);
        power_up.render(batch, delta);
    }

    public void reset() {
        // Every enemy on stage is hit; the loop runs backwards so it stays correct if an enemy
        // leaves the list during hit().
        for (int i = enemies.size - 1; i >= 0; i--)
            enemies.get(i).hit();
        // Pairs queued before the reset are dropped.
        contacts.clear();

        kills = 0;
        health = 1;
        hud.setHealth(health);
        cow.reset(0, 0);
        power_up.reset();
        // The first enemy of the new round comes one full interval after the reset.
        spawn_timer = SPAWN_INTERVAL;
    }

    public boolean isRoundOver() {
        return health <= 0;
    }

    public int getKills() {
        return kills;
    }

    public void dispose() {
        // Frees the native world together with all its bodies.
        world.dispose();
    }
}
