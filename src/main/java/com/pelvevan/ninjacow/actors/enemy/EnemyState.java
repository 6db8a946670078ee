/*
 * Base for the enemy's states, holding the back reference to the owning Enemy and the default
 * reactions that subclasses override.
 */
package com.pelvevan.ninjacow.actors.enemy;

import com.pelvevan.ninjacow.actors.cow.Cow;

public abstract class EnemyState {

    protected Enemy enemy;

    public EnemyState(Enemy enemy) {
        this.enemy = enemy;
    }

    public void update(float delta) {
        // Keeps the skeleton on the body each frame, drawn 0.05 units lower.
        enemy.skeleton.setX(enemy.body.getPosition().x);
        enemy.skeleton.setY(enemy.body.getPosition().y - 0.05f);
        enemy.skeleton.updateWorldTransform();
    }

    public void spawn(float x, float y) {

    }

    public void despawn() {

    }

    public void kill() {

    }

    /**
     * By default a hit from the cow kills the enemy, while hit() despawns it.
     */
    public void hitBy(Cow cow) {
        enemy.setState(enemy.dying_state);
    }

    public void hit() {
        enemy.setState(enemy.despawn_state);
    }

    public abstract void enter();
}
