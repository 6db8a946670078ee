/*
 * Normal live state: entry makes the skeleton fully opaque and visible and activates the body.
 */
package com.pelvevan.ninjacow.actors.enemy;

public class EnemyIdleState extends EnemyState {
    public EnemyIdleState(Enemy enemy) {
        super(enemy);
    }

    @Override
    public void enter() {
        enemy.skeleton.getColor().a = 1;
        enemy.body.setActive(true);
        enemy.skeleton_visible = true;
    }
}
