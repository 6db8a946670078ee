/*
 * libGDX pool of enemies; each new enemy gets its physics body in the game's world as it is built.
 */
package com.pelvevan.ninjacow.actors.enemy;

import com.badlogic.gdx.utils.Pool;
import com.pelvevan.ninjacow.GameLogic;
import com.pelvevan.ninjacow.Repository;

public class EnemyPool extends Pool<Enemy> {

    private Repository repository;
    private GameLogic logic;

    public EnemyPool(Repository repository, int initialCapacity, GameLogic logic) {
        super(initialCapacity);
        this.repository = repository;
        this.logic = logic;
    }

    @Override
    protected Enemy newObject() {
        Enemy enemy = new Enemy(repository, logic);
        enemy.createBody(logic.getWorld());
        return enemy;
    }

    /**
     * Pre-creates enemies by freeing fresh objects into the pool, so later obtain calls reuse them
     * instead of building skeletons and bodies mid-game.
     */
    public void fill(int objects) {
        for (int i = 0; i < objects; i++)
            free(newObject());
    }
}
