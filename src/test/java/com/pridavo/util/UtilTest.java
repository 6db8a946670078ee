/*
 * Checks the util helpers through worked values: angle wrapping and stepping, float array
 * resampling, ray and circle intersection, fixed-decimal formatting, Perlin noise, 2D segments,
 * placing a body on a circle and rounding polyline corners. Each test calls the helpers or builds
 * small objects directly, with no shared state or setup.
 */
package com.pridavo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.FloatArray;
import com.pridavo.collision.CircleBody;

public class UtilTest
{
    @Test
    public void anglesWrapIntoTheirRanges()
    {
        // Angles come out in 0 to 360, so straight down is 270, not -90.
        assertEquals(270f, MathHelper.getAngle(0, -1), 0.01f);
        // getDiffRotation takes the second angle from the first the short way: 350 - 10 = 340
        // wraps to -20, and 10 - 350 to 20.
        assertEquals(-20f, MathHelper.getDiffRotation(350, 10), 0.01f);
        assertEquals(20f, MathHelper.getDiffRotation(10, 350), 0.01f);
        // Along the shorter arc across 0: halfway from 350 to 10 is 0 (or 360).
        assertEquals(0f, MathHelper.interpolateAngle(350, 10, 0.5f) % 360, 0.01f);
        // moveAngleTo steps at most 5 degrees, and from 88 stops at 90 instead of passing to 93.
        assertEquals(5f, MathHelper.moveAngleTo(0, 90, 5), 0.01f);
        assertEquals(90f, MathHelper.moveAngleTo(88, 90, 5), 0.01f);
        // fadeToZero moves by 0.5 toward zero without crossing it: 0.3 ends at 0, and -2 becomes
        // -1.5.
        assertEquals(0f, MathHelper.fadeToZero(0.3f, 0.5f), 0f);
        assertEquals(-1.5f, MathHelper.fadeToZero(-2f, 0.5f), 0f);
    }

    @Test
    public void interpolateFloatArrayResamples()
    {
        FloatArray same = MathHelper.interpolateFloatArray(FloatArray.with(1, 2, 3), 3);
        // An equal target size gives the values back; 2 values to 4 keep the first at 0 and rise
        // after it.
        assertTrue(Arrays.equals(new float[] {1, 2, 3}, same.toArray()));

        FloatArray up = MathHelper.interpolateFloatArray(FloatArray.with(0, 4), 4);
        assertEquals(4, up.size);
        assertEquals(0f, up.get(0), 0f);
        assertTrue(up.get(3) > up.get(2) && up.get(2) > up.get(1));

        // Downsampling averages the samples summed, so a constant stays constant.
        FloatArray down = MathHelper.interpolateFloatArray(FloatArray.with(1, 1, 1, 1, 1, 1), 3);
        assertTrue(Arrays.equals(new float[] {1, 1, 1}, down.toArray()));
        FloatArray steps = MathHelper.interpolateFloatArray(FloatArray.with(0, 0, 0, 6, 6, 6), 2);
        assertEquals(0f, steps.get(0), 0f);
        // The second output is 6 / 4 = 1.5, not 6, so zeros from before the step enter its
        // average.
        assertEquals(6f / 4, steps.get(1), 0.001f);
    }

    @Test
    public void rayCircleIntersectionFindsTheNearHitOrNone()
    {
        Vector2 origin = new Vector2(0, 0);
        Vector2 along_x = new Vector2(1, 0);

        Vector2 hit = MathHelper.rayCircleIntersection(origin, along_x, new Vector2(5, 0), 1);
        // The ray along x from the origin meets the radius-1 circle at (5, 0) first at x 4; moved
        // to y 3 the circle is out of reach.
        assertEquals(4f, hit.x, 0.001f);
        assertNull(MathHelper.rayCircleIntersection(origin, along_x, new Vector2(5, 3), 1));
        // From inside, the far side is hit.
        assertEquals(6f, MathHelper.rayCircleIntersection(new Vector2(5, 0), new Vector2(6, 0), new Vector2(5, 0), 1).x, 0.001f);
        // A circle wholly behind the origin is not hit.
        assertNull(MathHelper.rayCircleIntersection(origin, along_x, new Vector2(-5, 0), 1));
    }

    @Test
    public void formatsSignedValuesWithTheirDecimals()
    {
        // One decimal rounds 3.14159 to 3.1, and a negative value keeps its sign, even -0.5, but
        // -0.04 rounds to 0.0 without one.
        assertEquals("3.1", StringHelper.formatFloat1Decimal(3.14159f));
        assertEquals("-1.5", StringHelper.formatFloat1Decimal(-1.5f));
        assertEquals("-0.5", StringHelper.formatFloat1Decimal(-0.5f));
        assertEquals("0.0", StringHelper.formatFloat1Decimal(-0.04f));
        assertEquals("3.14", StringHelper.formatFloat2Decimals(3.14159f));
        assertEquals("-3.14", StringHelper.formatFloat2Decimals(-3.14f));
        // Two decimals keep the leading zero of 0.05.
        assertEquals("0.05", StringHelper.formatFloat2Decimals(0.05f));
    }

    @Test
    public void perlinNoiseIsSmoothAndDefinedForNegativeInput()
    {
        PerlinNoise noise = new PerlinNoise();
        // Zero at the integers, where each octave's gradient term vanishes.
        assertEquals(0f, noise.value(3, 1, 1, 0.5f), 0.0001f);
        assertEquals(0f, noise.value(-3, 1, 1, 0.5f), 0.0001f);
        float a = noise.value(-2.5f, 1, 4, 0.5f);
        float b = noise.value(-2.5001f, 1, 4, 0.5f);
        // Inputs 0.0001 apart give values within 0.01, and a far negative input stays under 2 in
        // magnitude.
        assertEquals(a, b, 0.01f);
        assertTrue(Math.abs(noise.value(-1000.3f, 1, 8, 0.5f)) < 2f);
    }

    @Test
    public void line2dIntersectsSegmentsAndMeasuresSides()
    {
        Line2d line = new Line2d(new Vector2(0, 0), new Vector2(10, 0));
        Vector2 intersection = new Vector2();

        // The segment from (0, 0) to (10, 0) crosses a vertical one at (5, 0); one at x 15 lies
        // past its end, and the parallel at y 1 never meets it.
        assertTrue(line.intersectWith(new Line2d(new Vector2(5, -5), new Vector2(5, 5)), intersection));
        assertEquals(new Vector2(5, 0), intersection);
        assertFalse(line.intersectWith(new Line2d(new Vector2(15, -5), new Vector2(15, 5)), intersection));
        assertFalse(line.intersectWith(new Line2d(new Vector2(0, 1), new Vector2(10, 1)), intersection));

        assertEquals(10f, line.getLength(), 0f);
        // (3, 2) is on the positive side, 2 away; (3, -2) gives -2, so the distance is signed.
        assertTrue(line.getPointOrientation(new Vector2(3, 2)) > 0);
        assertEquals(2f, line.getDistanceToPoint(new Vector2(3, 2)), 0.001f);
        assertEquals(-2f, line.getDistanceToPoint(new Vector2(3, -2)), 0.001f);
    }

    @Test
    public void circlePlacerWalksAlongTheCircleFacingTangentially()
    {
        CirclePlacer placer = new CirclePlacer();
        placer.init(10, 90);
        CircleBody body = new CircleBody(1);
        placer.apply(body);
        // Radius 10 at 90 degrees places the body at (0, 10), facing 180, a further 90 degrees
        // along the tangent.
        assertEquals(0f, body.getPosition().x, 0.001f);
        assertEquals(10f, body.getPosition().y, 0.001f);
        assertEquals(180f, body.getRotation(), 0.01f);

        // A quarter of the circumference is another 90 degrees.
        placer.move(2 * 10 * 3.1415927f / 4);
        // The arc 2 * pi * 10 / 4, about 15.71, turns the angle to 180, where the point is (-10,
        // 0); applying with 0.5 gives half that, (-5, 0).
        placer.apply(body, 0.5f);
        assertEquals(-5f, body.getPosition().x, 0.001f);
        assertEquals(0f, body.getPosition().y, 0.001f);
    }

    @Test
    public void smoothVerticesRoundsCornersOnly()
    {
        ArrayList<Vector2> straight = new ArrayList<Vector2>(Arrays.asList(new Vector2(0, 0), new Vector2(10, 0)));
        // A two-point line has no corner, so the same list object comes back.
        assertTrue(straight == MeshHelper.smoothVertices(straight, 2, 0.5f));

        ArrayList<Vector2> corner = new ArrayList<Vector2>(Arrays.asList(new Vector2(0, 0), new Vector2(10, 0), new Vector2(10, 10)));
        ArrayList<Vector2> smooth = MeshHelper.smoothVertices(corner, 2, 0.5f);
        // The corner at (10, 0) gets extra points while both end points stay.
        assertTrue(smooth.size() > 3);
        assertEquals(new Vector2(0, 0), smooth.get(0));
        assertEquals(new Vector2(10, 10), smooth.get(smooth.size() - 1));
        // The rounded corner keeps clear of the sharp one.
        for (Vector2 p : smooth)
            assertTrue(p.dst(10, 0) > 0.5f);
    }
}
