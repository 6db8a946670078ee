/*
 * Resting state of a pooled enemy: entry reports it to GameLogic as gone and disables body and
 * skeleton. It is the only state that accepts spawn.
 */
package com.pelvevan.ninjacow.actors.enemy;

public class EnemyInactiveState extends EnemyState {

    public EnemyInactiveState(Enemy enemy) {
        super(enemy);
    }

    @Override
    public void enter() {
        enemy.logic.onEnemyLeftStage(enemy);
        enemy.body.setLinearVelocity(0, 0);
        enemy.body.setActive(false);
        enemy.skeleton_visible = false;
    }

    @Override
    public void spawn(float x, float y) {
        // The position is set while the body is still inactive, so the spawning state's smoke
        // starts at the new spot.
        enemy.body.setTransform(x, y, 0);
        enemy.setState(enemy.spawn_state);
    }
}
