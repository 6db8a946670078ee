/*
 * Death state that picks one of three animations from the weapon recorded in Enemy.hitBy. It waits
 * DELAY_DURATION, plays the chosen animation for STATE_DURATION, then moves to the inactive state.
 */
package com.pelvevan.ninjacow.actors.enemy;

import com.badlogic.gdx.math.Vector2;
import com.pelvevan.ninjacow.actors.cow.Cow;

public class EnemyDyingState extends EnemyState {

    private enum AnimationType {
        ZIPLINE, FLY_OUT, SWORD;
    }

    private static final float STATE_DURATION = 0.3f;
    private static final float DELAY_DURATION = 0.1f;
    private float timer;
    private float delay_timer;
    private AnimationType animation_type = AnimationType.ZIPLINE;
    private Vector2 zip_direction = new Vector2();

    public EnemyDyingState(Enemy enemy) {
        super(enemy);
    }

    @Override
    public void enter() {
        timer = STATE_DURATION;
        delay_timer = DELAY_DURATION;
        enemy.body.setLinearVelocity(0, 0);
        enemy.body.setActive(false);
        // No weapon: the skeleton is hidden and a zipline starts at the enemy, aimed from the
        // enemy toward the cow's hit position; a cow straight above gives 90 degrees.
        if (enemy.last_hit_weapon == Cow.WeaponState.NONE) {
            enemy.smoke.start(enemy.getBody().getPosition().x, enemy.getBody().getPosition().y, 0);
            zip_direction.set(enemy.last_hit_cow_position);
            zip_direction.sub(enemy.body.getPosition());
            enemy.skeleton_visible = false;
            animation_type = AnimationType.ZIPLINE;
            enemy.zipline.start(
                    enemy.getBody().getPosition().x,
                    enemy.getBody().getPosition().y,
                    zip_direction.angle()
            );
        } else if (enemy.last_hit_weapon == Cow.WeaponState.HAMMER) {
            animation_type = AnimationType.FLY_OUT;
        } else {
            animation_type = AnimationType.SWORD;
            enemy.swordkill.play(enemy.getBody().getPosition().x, enemy.getBody().getPosition().y);
            enemy.smoke.start(enemy.getBody().getPosition().x, enemy.getBody().getPosition().y, 0.0f);
        }
    }

    @Override
    public void update(float delta) {
        // While the delay runs, neither timer advances nor the skeleton moves, so the whole state
        // lasts about 0.1 + 0.3 = 0.4 seconds.
        delay_timer -= delta;
        if (delay_timer > 0) return;

        if (animation_type == AnimationType.FLY_OUT) {
            // progress falls from 1 to 0 as timer runs down, so the scale grows from 1 to 10 while
            // the rotation unwinds from 360 to 0. At timer 0.15, progress 0.5 gives scale 5.5 and
            // 180 degrees.
            float progress = timer / STATE_DURATION;

            float start_scale = 10f;
            float end_scale = 1f;

            float angle_total = 360f;

            float scale = start_scale - ((start_scale - end_scale) * progress);

            enemy.skeleton.getRootBone().setRotation(angle_total * progress);
            enemy.skeleton.getRootBone().setScaleX(scale);
            enemy.skeleton.getRootBone().setScaleY(scale);
            enemy.skeleton.updateWorldTransform();
        } else {
            // Only the non-fly-out animations sync the skeleton position to the body.
            super.update(delta);
        }

        timer -= delta;
        if (timer < 0) {
            enemy.setState(enemy.inactive_state);
        }
    }
}
