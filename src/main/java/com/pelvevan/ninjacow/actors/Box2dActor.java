package com.pelvevan.ninjacow.actors;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

/**
 * An actor with a Box2D body whose user data is the actor itself. When two actors touch, the one
 * with the higher priority handles the contact.
 */
public interface Box2dActor {

    Body getBody();

    void createBody(World world);

    /**
     * The higher value handles the contact. Cow returns 100.
     */
    float getPriority();
}
