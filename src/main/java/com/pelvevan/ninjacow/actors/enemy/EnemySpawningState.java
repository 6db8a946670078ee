/*
 * Appearing state: the skeleton becomes visible and smoke plays at the body's position while the
 * body stays inactive. After 0.5 seconds the alpha is forced to 1 and the enemy goes idle.
 */
package com.pelvevan.ninjacow.actors.enemy;

public class EnemySpawningState extends EnemyState {

    private static final float SPAWN_TIME = 0.5f;
    private float spawn_timer;

    public EnemySpawningState(Enemy enemy) {
        super(enemy);
    }

    @Override
    public void enter() {
        spawn_timer = SPAWN_TIME;
        enemy.skeleton_visible = true;
        enemy.smoke.start(enemy.getBody().getPosition().x, enemy.getBody().getPosition().y, 0);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        spawn_timer -= delta;
        if (spawn_timer < 0) {
            enemy.skeleton.getColor().a = 1;
            enemy.setState(enemy.idle_state);
        }
    }
}
