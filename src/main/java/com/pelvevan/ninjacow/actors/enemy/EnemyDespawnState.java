/*
 * Short disappear state: on entry the body is stopped and deactivated and smoke plays at a random
 * angle, and after about 0.2 seconds of updates it moves to the inactive state.
 */
package com.pelvevan.ninjacow.actors.enemy;

import com.badlogic.gdx.math.MathUtils;

public class EnemyDespawnState extends EnemyState {

    private static final float STATE_DURATION = 0.2f;
    private float timer;

    public EnemyDespawnState(Enemy enemy) {
        super(enemy);
    }

    @Override
    public void enter() {
        timer = STATE_DURATION;
        enemy.body.setLinearVelocity(0, 0);
        enemy.body.setActive(false);
        enemy.smoke.start(enemy.getBody().getPosition().x, enemy.getBody().getPosition().y, MathUtils.random(0f, 360f));
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        timer -= delta;
        if (timer < 0) {
            enemy.setState(enemy.inactive_state);
        }
    }
}
