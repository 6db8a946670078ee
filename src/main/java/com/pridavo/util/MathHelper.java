package com.pridavo.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.FloatArray;

/**
 * <p>
 * This class contains several methods to manipulate vectors, angles.
 */
public class MathHelper {

    /**
     * Shared scratch vectors, so these methods are not reentrant or thread safe, and
     * rayCircleIntersection returns i1, which the next call overwrites.
     */
    private static Vector2 normal   = new Vector2();
    private static Vector2 v        = new Vector2();
    private static Vector2 h        = new Vector2();
    private static Vector2 i1       = new Vector2();

    /**
     * Returns the angle of the vector (x, y) in degrees, in the range [0, 360)
     * 
     * @param x
     *            The x coordinate of the vector
     * @param y
     *            The y coordinate of the vector
     * @return The angle of the vector
     */
    public static float getAngle(float x, float y) {

        float angle = MathUtils.atan2(y, x) * MathUtils.radiansToDegrees;

        // atan2 gives (-180, 180], so negative results wrap, for example -90 becomes 270.
        if (angle < 0)
            angle = 360 + angle;
        return angle;
    }

    /**
     * Interpolates angle1 and angle2 for the given interpolation factor along
     * the shorter arc.
     * 
     * @param angle1
     *            The first angle
     * @param angle2
     *            The second angle
     * @param factor
     *            The interpolation factor
     * @return The interpolated angle
     */
    public static float interpolateAngle(float angle1, float angle2,
            float factor) {
        // Java's % keeps the sign, so negative inputs stay negative here.
        angle1 = angle1 % 360;
        angle2 = angle2 % 360;

        if (Math.abs(angle2 - angle1) <= 180) {
            // the angles are at most 180 degrees apart, interpolate directly
            return (angle2 - angle1) * factor + angle1;
        } else {
            float new_angle1, new_angle2;
            float middle_angle;

            // When the gap is over 180, both angles are shifted so the larger one lands on 0/360
            // and the arc no longer wraps. The shift is undone afterwards.
            if (angle1 > angle2) {
                middle_angle = 360.0f - angle1;
                new_angle1 = 0.0f;
                new_angle2 = angle2 + middle_angle;
            } else {
                middle_angle = 360.0f - angle2;
                new_angle1 = angle1 + middle_angle;
                new_angle2 = 0.0f;
            }

            float result;

            result = (new_angle2 - new_angle1) * factor + new_angle1;
            result = result - middle_angle;
            return result % 360;
        }
    }

    /**
     * Returns the angle difference between a and b
     * 
     * @param a
     *            The first angle
     * @param b
     *            The second angle
     * @return The signed angle difference a - b, in the range [-180, 180]
     */
    public static float getDiffRotation(float a, float b) {

        // Both angles are brought into [-180, 180] first, then the difference is wrapped again.
        // Example: a=350 and b=10 become -10 and 10, giving -20.
        a = a % 360;
        if (a > 180) {
            a = a - 360;
        } else if (a < -180) {
            a = a + 360;
        }

        b = b % 360;
        if (b > 180) {
            b = b - 360;
        } else if (b < -180) {
            b = b + 360;
        }

        float diff = a - b;
        if (diff < -180) {
            diff += 360;
        } else if (diff > 180) {
            diff -= 360;
        }

        return diff;
    }

    /**
     * Moves the starting angle to the goto angle.
     * 
     * @param angle_start
     *            The starting angle to be moved
     * @param angle_goto
     *            The angle to move to
     * @param rotation
     *            The amount to rotate by each step
     * @return The start angle after moving it by the rotation value
     */
    public static float moveAngleTo(float angle_start, float angle_goto,
            float rotation) {
        float angle_diff = getDiffRotation(angle_start, angle_goto);
        // The step is capped at the remaining difference, so the target is never overshot.
        if (angle_diff < 0) {
            angle_start += Math.min(rotation, -angle_diff);
        } else if (angle_diff > 0) {
            angle_start -= Math.min(rotation, angle_diff);
        }

        return angle_start;
    }

    /**
     * Rotates an angle to point towards a direction
     * 
     * @param start_angle
     *            Initial angle to be rotated
     * @param direction
     *            Direction vector to be matched with the start angle
     * @param max_rotation
     *            Max amount to rotate by each step
     * @return The start angle after the rotation
     */
    public static float moveRotationTo(float start_angle, Vector2 direction,
            float max_rotation) {
        float goto_angle = direction.angle();
        return MathHelper.moveAngleTo(start_angle, goto_angle, max_rotation);
    }

    /**
     * Returns the angle between vectors a and b
     * 
     * @param a
     *            The first vector
     * @param b
     *            The second vector
     * @return The angle between vectors a and b, in degrees
     */
    public static float getAngleBetweenVectors(Vector2 a, Vector2 b) {

        float dot = a.x * b.x + a.y * b.y;

        // Perpendicular vectors return early, which also avoids dividing by a zero dot below.
        if (dot == 0) {
            return 90f;
        } else {
            dot /= (float) Math
                    .sqrt((a.x * a.x + a.y * a.y) * (b.x * b.x + b.y * b.y));

            // Taking the absolute value folds the result into [0, 90]. Callers such as
            // smoothVertices use the dot sign to tell obtuse angles apart.
            if (dot < 0.0) {
                dot = -dot;
            }

            // atan(sin/cos) gives the angle. A zero-length vector makes dot NaN here.
            return (float) Math.atan(Math.sqrt(1.0f - dot * dot) / dot) * MathUtils.radiansToDegrees;
        }
    }

    public static float sinc(float x) {
        // Near zero the function returns exactly 1 instead of dividing by a tiny x, which makes a
        // step at |x| = 0.2.
        return Math.abs(x) < 0.2f ? 1.0f : MathUtils.sin(x) / x;
    }

    public static float getPeak(float exponent_multiplicator, float a,
            float h, float x) {

        // When a is 0 the result is 0, although the formula below would give -0.5 there.
        if (a == 0) {
            return 0.0f;
        } else {
            x = x - h;
            return ((a + 0.5f) / (0.4f * (float) Math.sqrt(2.0f * Math.PI))
                    * (float) Math.exp(-(double) (x * x) / exponent_multiplicator) - 0.5f);
        }
    }

    /**
     * Returns the value if n is a number, or the default value if it isn't.
     * 
     * @param n
     *            The object to be cast as a float
     * @param defvalue
     *            The value to be returned if the object is not a number
     * @return The float value, or the default value
     */
    public static float asFloat(Object n, float defvalue) {

        if (n instanceof Number) {
            return ((Number) n).floatValue();
        }

        return defvalue;
    }

    /**
     * Returns the value if n is a number, or 0 if it isn't.
     * 
     * @param n
     *            The object to be cast as a float value
     * @see MathHelper#asFloat(Object, float)
     * @return The float value, or 0
     */
    public static float asFloat(Object n) {
        return asFloat(n, 0);
    }

    /**
     * Returns the value if n is a number, or the default value if it isn't.
     * 
     * @param n
     *            The object to be cast as an integer
     * @see MathHelper#asFloat(Object, float)
     * @param defvalue
     *            The value to be returned if the object is not a number
     * @return The integer value, or the default value
     */
    public static int asInt(Object n, int defvalue) {
        if (n instanceof Number) {
            return ((Number) n).intValue();
        }

        return defvalue;
    }

    /**
     * Returns an interpolated FloatArray from values with num_values_new
     * elements
     * 
     * @param values
     *            Initial float array to be interpolated
     * @param num_values_new
     *            The size of the new float array
     * @return Interpolated float array
     */
    public static FloatArray interpolateFloatArray(FloatArray values,
            int num_values_new) {
        FloatArray ivalues = new FloatArray(num_values_new);

        if (values.size == 0) {
            for (int i = 0; i < num_values_new; i++) {
                ivalues.add(0);
            }

            return ivalues; // an empty array yields only zeros
        }

        if (values.size == num_values_new) {
            ivalues.addAll(values);
        } else if (values.size < num_values_new) {

            // This uses size - 1 over the new size, so the last output index stays below the last
            // input index.
            float s = (float) (values.size - 1) / num_values_new;
            for (int i = 0; i < num_values_new; i++) {

                float t = i * s;
                int idx = MathUtils.floor(t);

                float v1 = values.get(idx);
                float v2 = values.get(Math.min(values.size - 1, idx + 1));
                // This keeps only the fractional part used as the blend factor.
                t %= 1.0f;

                // smoothstep when rising, linear interpolation otherwise
                if (v1 < v2) {
                    t = -2.0f * t * t * t + 3.0f * t * t;
                }

                ivalues.add((1.0f - t) * v1 + v2 * t);
            }
        } else {

            // Each output averages a window of about s inputs ending at round(i*s), and indices
            // are clamped at the array ends.
            float s = (float) values.size / num_values_new;
            for (int i = 0; i < num_values_new; i++) {
                int idx_end = Math.round(i * s);
                int idx_start = Math.round(idx_end - s);

                float average = 0.0f;
                for (int j = idx_start; j <= idx_end; j++) {
                    average += values.get(MathUtils.clamp(j, 0,
                            values.size - 1));
                }

                ivalues.add(average / (idx_end - idx_start + 1));
            }
        }

        return ivalues;
    }

    public static void reflectRay(Vector2 origin, Vector2 ray,
            Vector2 circle_center) {

        // normal of the circle at the ray's origin
        normal.set(origin.x - circle_center.x, origin.y - circle_center.y);
        normal.nor();

        float A = ray.dot(normal);
        // only reflect if the ray points into the circle
        if (A < 0) {
            // assuming a is a normalized direction vector ,
            // and n is a normalized wall normal ,
            // compute r = a-2 (a*n)n
            float rx = ray.x - normal.x * 2 * A;
            float ry = ray.y - normal.y * 2 * A;
            ray.set(rx, ry);
            ray.nor();
        }

    }

    public static float getAvoidAngle(Vector2 p, Vector2 dir1,
            Vector2 center) {
        // The cross product sign tells which side of dir1 the centre lies on, and it is scaled by
        // 10 before clamping.
        float z = MathUtils.clamp(
                (dir1.x * (center.y - p.y) - (center.x - p.x) * dir1.y) * 10,
                -1.0f, 1.0f);

        // Every magnitude below 1 becomes +1, so the result is only -1 or +1.
        if (Math.abs(z) < 1.0f) {
            z = 1.0f;
        }

        return z;
    }

    /**
     * This method calculates the intersection of a ray with a circle
     * 
     * @param ray_origin
     *            The origin of the ray
     * @param ray_direction
     *            A second point the ray passes through
     * @param circle_center
     *            The center coordinates of the circle
     * @param circle_radius
     *            The radius of the circle
     * @return The point of intersection, or null if there is none
     */
    public static Vector2 rayCircleIntersection(Vector2 ray_origin,
            Vector2 ray_direction, Vector2 circle_center, float circle_radius) {

        // ray_direction is a point the ray passes through, and v becomes the unit direction from
        // the origin.
        v.set(ray_direction.x - ray_origin.x, ray_direction.y - ray_origin.y);
        v.nor();

        h.set(circle_center.x - ray_origin.x, circle_center.y - ray_origin.y);

        float lf = v.dot(h);
        // s is r² minus the squared distance from the centre to the ray line, and a negative value
        // means the ray misses.
        float s = circle_radius * circle_radius - h.dot(h) + lf * lf;

        if (s < 0.0) {
            return null;
        }

        s = (float) Math.sqrt(s);
        // When the origin is inside the circle, lf - s would lie behind it, so the far hit lf + s
        // is used instead; when lf + s lies behind it too, the circle is wholly behind the ray.
        if (lf < s) {
            if (lf + s < 0) {
                return null;
            }
            s = -s;
        }

        i1.set(ray_origin.x + v.x * (lf - s), ray_origin.y + v.y * (lf - s));
        return i1;
    }

    /**
     * Fades a value to 0.
     * 
     * @param value
     *            The current value
     * @param speed
     *            The fading speed
     * @return The new value
     */
    public static float fadeToZero(float value, float speed) {

        // The value never crosses zero. Example: (0.3, 0.5) gives 0, and (-2, 0.5) gives -1.5.
        return value > 0 ? Math.max(0, value - speed) : Math.min(0, value
                + speed);

    }

}
