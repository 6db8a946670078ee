/*
 * Places bodies, animated objects or menu items on a circle around the origin, tracking the
 * position as arc length. init must run first: it derives the degrees-per-arc-unit factor and
 * turns the start angle into arc length. move walks along the arc, and each apply turns the
 * position back into an angle and places and rotates the target. All instances share one static
 * scratch vector.
 */
package com.pridavo.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.pridavo.animatedobject.AnimatedObject;
import com.pridavo.collision.Body;
import com.pridavo.menu.items.Item;

/**
 * <p>
 * A simple class to place game elements (Bodies) on a circle
 */
public class CirclePlacer {

    private static Vector2 helper = new Vector2();

    private float          radius;
    private float          circumference;
    private float          position;
    private float          position_to_angle;

    public void init(float radius, float angle) {

        this.radius = radius;
        this.circumference = 2.0f * radius * MathUtils.PI;
        // Example: radius 10 gives a circumference of about 62.83, so one arc unit is about 5.73
        // degrees.
        this.position_to_angle = 360.0f / this.circumference;

        this.position = angle / this.position_to_angle;

    }

    /**
     * d is arc length, so the same d turns a larger circle by a smaller angle.
     */
    public void move(float d) {
        this.position += d;
    }

    public final void apply(Body body) {
        apply(body, 1.0f);
    }

    public final void apply(Body body, float multiplicator) {

        float angle = this.position * this.position_to_angle;
        // multiplicator scales the distance from the origin: 1 lands on the circle, 0.5 halfway to
        // the center.
        helper.set(multiplicator, 0);
        helper.rotate(angle);

        body.setPosition(helper.x * radius, helper.y * radius);
        // Adding 90 degrees turns the target from the radial direction to the tangent.
        body.setRotation(90.0f + angle);
    }

    public final void apply(AnimatedObject object) {
        apply(object, 1.0f);
    }

    public final void apply(AnimatedObject object, float multiplicator) {
        float angle = this.position * this.position_to_angle;

        helper.set(multiplicator, 0);
        helper.rotate(angle);

        object.setPosition(helper.x * radius, helper.y * radius);
        object.setRotation(90.0f + angle);
    }

    public final void apply(Item item) {
        apply(item, 1.0f);
    }

    public final void apply(Item item, float multiplicator) {
        float angle = this.position * this.position_to_angle;

        helper.set(multiplicator, 0);
        helper.rotate(angle);

        item.setPosition(helper.x * radius, helper.y * radius);
        item.setRotation(90.0f + angle);
    }

}
