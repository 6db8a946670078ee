package com.pridavo.util;

import com.badlogic.gdx.math.Vector2;

/**
 * <p>
 * A 2-dimensional line segment. It also provides helper methods for
 * calculating intersections.
 */
public class Line2d {

    /**
     * Shared scratch vector used by getDistanceToPoint, so that method is not thread safe.
     */
    private static Vector2 helper = new Vector2();

    // the line is defined by its two endpoints
    private Vector2        start  = new Vector2();
    private Vector2        end    = new Vector2();

    /**
     * The normal and length are only computed in set, so add leaves both unchanged, which holds
     * because a translation keeps them the same.
     */
    private Vector2        normal = new Vector2();
    private float          length;

    /**
     * Creates an unitialized line
     */
    public Line2d() {

    }

    /**
     * Creates a new line from p1 to p2
     * 
     * @param p1
     *            The start point
     * @param p2
     *            The end point
     */
    public Line2d(Vector2 p1, Vector2 p2) {

        set(p1.x, p1.y, p2.x, p2.y);
    }

    /**
     * Sets the line to draw from p1 to p2
     * 
     * @param p1
     *            The start point
     * @param p2
     *            The end point
     */
    public void set(Vector2 p1, Vector2 p2) {

        set(p1.x, p1.y, p2.x, p2.y);
    }

    /**
     * Sets the line to draw from (x1, y1) to (x2, y2)
     * 
     * @param x1
     *            x-coordinate of the start point
     * @param y1
     *            y-coordinate of the start point
     * @param x2
     *            x-coordinate of the end point
     * @param y2
     *            y-coordinate of the end point
     */
    public void set(float x1, float y1, float x2, float y2) {

        start.set(x1, y1);
        end.set(x2, y2);

        // normal, as unit vector
        normal.set(-(y2 - y1), (x2 - x1));
        // For a zero-length line this normalises a zero vector, and length becomes 0.
        normal.nor();

        length = start.dst(end);

    }

    /**
     * Adds a vector to the endpoints of the line -- Moves the line by v
     * 
     * @param v
     *            The vector to be added to the line
     */
    public void add(Vector2 v) {
        add(v.x, v.y);
    }

    /**
     * Adds a vector to the endpoints of the line -- Moves the line by (x, y)
     * 
     * @param x
     *            The x component of the vector to be added to the line
     * @param y
     *            The y component of the vector to be added to the line
     */
    public void add(float x, float y) {
        // Only the endpoints move, and the cached normal and length stay valid because the line is
        // only translated.
        start.add(x, y);
        end.add(x, y);
    }

    /**
     * Calculates the point of intersection between two lines, if any
     * 
     * @param other
     *            The other line
     * @param intersection
     *            The intersection point
     * @return Bool return value on whether the two lines intersect or not
     */
    public boolean intersectWith(Line2d other, Vector2 intersection) {

        // This is the cross product of the two direction vectors, and it is zero when the lines
        // are parallel.
        float denominator = (other.end.y - other.start.y)
                * (this.end.x - this.start.x) - (other.end.x - other.start.x)
                * (this.end.y - this.start.y);

        float numeratorA = (other.end.x - other.start.x)
                * (this.start.y - other.start.y) - (other.end.y - other.start.y)
                * (this.start.x - other.start.x);

        float numeratorB = (this.end.x - this.start.x)
                * (this.start.y - other.start.y) - (this.end.y - this.start.y)
                * (this.start.x - other.start.x);

        // if the two lines are collinear
        if (Math.abs(denominator) < 0.001f && Math.abs(numeratorA) < 0.001f
                && Math.abs(numeratorB) < 0.001f) {

            // Collinear overlapping segments only count as intersecting when they share a start or
            // an end point, and the reported point is then this.start.
            if (other.start.equals(this.start) || other.end.equals(this.end)) {
                intersection.set(this.start);
                return true;
            } else {
                return false;
            }

        }

        // Parallel but not collinear lines reach here with a denominator near 0, so uA and uB
        // become huge or infinite and fail the range check below.
        float uA = numeratorA / denominator;
        float uB = numeratorB / denominator;

        // the intersection has to lie on both segments
        if (uA < 0 || uA > 1 || uB < 0 || uB > 1) {
            return false;
        }

        // uA is the fraction along this line, so 0 gives start and 1 gives end.
        intersection.x = this.start.x + uA * (this.end.x - this.start.x);
        intersection.y = this.start.y + uA * (this.end.y - this.start.y);

        return true;
    }

    /**
     * @return Length of the line
     */
    public float getLength() {
        return this.length;
    }

    /**
     * Sets v as the unit vector that points from start to end
     * 
     * @param v
     *            The vector into which the unit vector is set
     */
    public void getUnitVector(Vector2 v) {

        // Dividing by a length of 0 gives NaN components.
        v.set((end.x - start.x) / length, (end.y - start.y) / length);
    }

    /**
     * Returns the vector normal to this line, as a unit vector
     * 
     * @return Normal vector to this line
     */
    public Vector2 getNormal() {
        return this.normal;
    }

    /**
     * Calculates the orientation of point relative to this line. The result
     * is positive if the point lies left of the line (looking from start to
     * end), negative if it lies to the right, and zero if the point is on the
     * line.
     * 
     * @param point
     *            The point to calculate the orientation for
     * @return The orientation
     * @see Line2d#getDistanceToPoint(Vector2)
     */
    public float getPointOrientation(Vector2 point) {
        // This is the cross product of (end - start) and (point - start), so its magnitude is the
        // distance times getLength().
        return (end.x - start.x) * (point.y - start.y) - (point.x - start.x)
                * (end.y - start.y);
    }

    /**
     * Returns the signed distance of the point to the infinite line through
     * start and end, measured along the normal.
     * 
     * @param point
     *            The point whose distance to the line is to be calculated
     * @return The distance between the point and the line
     * @see Line2d#getPointOrientation(Vector2)
     */
    public float getDistanceToPoint(Vector2 point) {

        // The distance is signed and is positive on the side the normal points to, which is left
        // when looking from start to end.
        helper.set(point.x - start.x, point.y - start.y);

        // project point onto normal
        float dot = this.normal.dot(helper);

        return dot;
    }

}
