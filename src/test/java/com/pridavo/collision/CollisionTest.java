/*
 * Exercises circle and pill collision bodies: point containment, touch hit-testing with a wider
 * radius, and pushing overlapping bodies apart by weight. Weight 0 makes a body immovable, and a
 * sensor reports an overlap without moving anything. Two immovable bodies report no collision even
 * when they overlap. Touch tests read the static DisplayScale.touch_scale, so the first test pins
 * it to 1 to keep its radius checks independent of the screen.
 */
package com.pridavo.collision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.pridavo.input.DisplayScale;

public class CollisionTest
{
    @Test
    public void circlePointAndTouchTests()
    {
        DisplayScale.touch_scale = 1;
        // Radius 2 around x 10 takes 11.9 but not 12.1. An increment of 1 stretches this to 12.5,
        // and the second constructor argument lets touches reach 12.9 but not 13.1.
        CircleBody circle = new CircleBody(2, 1);
        circle.setPosition(10, 0);

        assertTrue(circle.isAt(11.9f, 0));
        assertFalse(circle.isAt(12.1f, 0));
        assertTrue(circle.isAtWithIncrement(12.5f, 0, 1));
        // Touches get the more forgiving radius.
        assertTrue(circle.touchAt(12.9f, 0));
        assertFalse(circle.touchAt(13.1f, 0));
    }

    @Test
    public void overlappingCirclesArePushedApartByWeight()
    {
        CircleBody light = new CircleBody(5);
        CircleBody heavy = new CircleBody(5);
        heavy.setWeight(3);
        heavy.setPosition(6, 0);

        assertTrue(light.collideWith(heavy));
        // They end up 10 apart; the lighter one moves three quarters of the 4 units.
        assertEquals(-3f, light.getPosition().x, 0.001f);
        assertEquals(7f, heavy.getPosition().x, 0.001f);

        // The bodies are now at -3 and 7.1, 10.1 apart, which is beyond the summed radii of 10, so
        // there is no overlap.
        heavy.setPosition(7.1f, 0);
        assertFalse(light.collideWith(heavy));
    }

    @Test
    public void immovableBodiesAndSensors()
    {
        CircleBody wall = new CircleBody(5);
        wall.setWeight(0);
        CircleBody ball = new CircleBody(5);
        ball.setPosition(6, 0);
        // The immovable wall stays at 0, so the ball takes the whole 4-unit push and ends at 10.
        assertTrue(wall.collideWith(ball));
        assertEquals(0f, wall.getPosition().x, 0f);
        assertEquals(10f, ball.getPosition().x, 0.001f);

        CircleBody sensor = new CircleBody(5);
        sensor.setSensor(true);
        sensor.setPosition(4, 0);
        // The sensor at 4 and the ball at 10 are 6 apart, under 10, so they overlap and it is
        // reported, but neither body moves.
        assertTrue(sensor.collideWith(ball));
        assertEquals(4f, sensor.getPosition().x, 0f);
        assertEquals(10f, ball.getPosition().x, 0f);

        CircleBody other_wall = new CircleBody(5);
        other_wall.setWeight(0);
        other_wall.setPosition(1, 0);
        // Two weight-0 bodies 1 apart overlap, yet no collision is reported.
        assertFalse(wall.collideWith(other_wall));
    }

    @Test
    public void pillTestsItsMiddleAndEndsAlongItsRotation()
    {
        // The assertions fit a pill 2 wide and 10 long along y, with a straight part from y -4 to
        // 4 and end caps of radius 1. For example, (0.9, 4.9) lies 1.27 from the cap centre (0,
        // 4), so it is outside.
        PillBody pill = new PillBody(2, 10);
        pill.setPosition(0, 0);
        assertTrue(pill.isAt(0.9f, 3.9f));
        assertFalse(pill.isAt(1.1f, 0));
        assertTrue(pill.isAt(0, 4.9f));
        assertFalse(pill.isAt(0.9f, 4.9f));

        // Turning the pill by 90 degrees lays it along x, so the cap reach moves from y to x.
        pill.setRotation(90);
        assertTrue(pill.isAt(-4.9f, 0));
        assertFalse(pill.isAt(0, 4.9f));

        // A circle beside the middle is pushed out sideways.
        CircleBody ball = new CircleBody(1);
        ball.setPosition(0, 1.5f);
        assertTrue(pill.collideWith(ball));
        // The ball sits 1.5 from the pill's axis, with combined radii of 1 + 1. It must end
        // exactly 2 from the pill's centre.
        assertEquals(2f, pill.getPosition().dst(ball.getPosition()), 0.001f);
    }
}
