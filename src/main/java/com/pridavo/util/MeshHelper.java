package com.pridavo.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.NumberUtils;

import java.util.ArrayList;

public class MeshHelper {

    /**
     * This method rounds the corners of a polyline
     * 
     * @param vertices
     *            List of vertices that make up the polyline
     * @param max_curve_radius
     *            Maximum radius of the rounded corners
     * @param min_edge_length
     *            Approximate length of the edges on the rounded corners
     * @return List of vertices that make up the new polyline
     */
    public static ArrayList<Vector2> smoothVertices(ArrayList<Vector2> vertices,
            float max_curve_radius, float min_edge_length) {

        // Lines with fewer than 3 vertices have no corner to round and are returned as the same
        // list.
        if (vertices.size() < 3) {
            return vertices;
        }

        ArrayList<Vector2> smooth_vertices = new ArrayList<Vector2>();
        smooth_vertices.add(vertices.get(0));

        Line2d l1 = new Line2d();
        Line2d l2 = new Line2d();

        Vector2 v1 = new Vector2();
        Vector2 v2 = new Vector2();
        Vector2 n1 = new Vector2();
        Vector2 n2 = new Vector2();

        Vector2 curve_center = new Vector2();

        for (int i = 1; i < vertices.size() - 1; i++) {

            Vector2 p1 = vertices.get(i - 1);
            Vector2 p2 = vertices.get(i);
            Vector2 p3 = vertices.get(i + 1);

            l1.set(p1, p2);
            l1.getUnitVector(v1);
            n1.set(v1.y, -v1.x);

            l2.set(p2, p3);
            l2.getUnitVector(v2);
            n2.set(v2.y, -v2.x);

            float angle_multiplicator = -1.0f;

            // on which side of the first edge the third vertex lies
            float po = l1.getPointOrientation(p3);
            // po is positive when p3 lies left of the first edge.
            if (po > 0) {
                // let the normals point to the inside of the corner
                n1.scl(-1.0f);
                n2.scl(-1.0f);

                angle_multiplicator = 1.0f;
            } else if (po == 0) {
                // the three vertices are on a line
                smooth_vertices.add(new Vector2(p2));
                continue;
            }

            boolean sharp_corner = false;

            float angle_diff = MathHelper.getAngleBetweenVectors(v1, v2);

            // for sharper corners, use a smaller radius
            if (v1.dot(v2) < 0) {
                angle_diff = 180 - angle_diff;
                sharp_corner = true;
            }

            // the radius is limited by the adjacent edges
            float curve_radius = Math.min(l1.getLength(), l2.getLength());
            // Capping at a quarter of p1 to p3 keeps adjacent rounded corners from overlapping on
            // short edges.
            curve_radius = Math.min(curve_radius, p1.dst(p3) / 4);

            if (sharp_corner) {
                curve_radius /= 2;
            }

            curve_radius = Math.min(max_curve_radius, curve_radius);

            // move both edges inwards by the curve radius...
            l1.add(n1.x * curve_radius, n1.y * curve_radius);
            l2.add(n2.x * curve_radius, n2.y * curve_radius);

            // ...and use their intersection as the curve's center
            if (!l1.intersectWith(l2, curve_center)) {
                curve_center.set(p2);
                curve_radius = 1;
            }

            // n1 now points from the curve center towards the first edge
            n1.scl(-1.0f);

            // pick the number of segments so that they are about
            // min_edge_length long
            int num_segments = Math
                    .round(Math.abs(angle_diff)
                            / (360 / (2 * curve_radius * MathUtils.PI / min_edge_length)));

            // subdivide the curve into the appropriate number of segments
            float angle_increment = Math.abs(angle_diff) * angle_multiplicator
                    / num_segments;

            // The loop uses <= so both tangent points are emitted, giving num_segments + 1
            // vertices.
            for (int segment_idx = 0; segment_idx <= num_segments; segment_idx++) {

                smooth_vertices.add(new Vector2(curve_center.x + n1.x
                        * curve_radius, curve_center.y + n1.y * curve_radius));
                n1.rotate(angle_increment);
            }
        }

        smooth_vertices.add(vertices.get(vertices.size() - 1));
        // The original list is left unchanged, and the first and last vertices are shared by
        // reference, not copied.
        vertices = smooth_vertices;
        return vertices;
    }

    /**
     * This method returns a list of objects that contain the appropriate
     * positions and rotations
     * 
     * @param vertices
     *            The array of vertices which the method will loop through
     * @param distance
     *            The distance between the objects
     * 
     * @return Returns a list of the objects
     */
    public static ArrayList<BorderSpriteInfo> getBorderSpriteInfos(
            ArrayList<Vector2> vertices, float distance) {
        ArrayList<BorderSpriteInfo> infos = new ArrayList<BorderSpriteInfo>();

        // position on the current edge
        float progress = 0;
        float progress_increment = distance;
        float progress_increment_private = 0;
        Vector2 p1 = null;

        // length and direction of the current edge
        float length = 0;
        float dx = 0;
        float dy = 0;

        int points_idx = 0;
        // The polyline is treated as closed, with indices wrapped by modulo.
        while (points_idx <= vertices.size()) {

            progress += progress_increment_private;

            // Carries any overshoot onto the next edge. A zero-length edge makes dx and dy NaN.
            while (progress >= length) {
                progress -= length;

                p1 = vertices.get(points_idx % vertices.size());
                Vector2 p2 = vertices.get((points_idx + 1) % vertices.size());

                length = p1.dst(p2);
                dx = (p2.x - p1.x) / length;
                dy = (p2.y - p1.y) / length;

                int num = (int) Math.ceil(length / progress_increment);
                if (num < 1) {
                    progress = Math.max(length, progress);
                } else {
                    // prevent the objects from being too close together
                    progress_increment_private = Math.max(
                            progress_increment / 2, length / num);

                    // keep some distance to the start of the edge
                    progress = Math.max(progress_increment_private / 3,
                            progress);
                }

                points_idx++;
            }

            float rotation = MathHelper.getAngle(dx, dy);

            // if we're almost at the next corner and the edge isn't that
            // short, also add the rotation of the next edge
            if (progress >= (length - progress_increment_private / 2)
                    && length > 1.5f * progress_increment_private) {

                Vector2 pp1 = vertices.get(points_idx % vertices.size());
                Vector2 pp2 = vertices.get((points_idx + 1) % vertices.size());

                float length2 = pp1.dst(pp2);
                float ddx = (pp2.x - pp1.x) / length2;
                float ddy = (pp2.y - pp1.y) / length2;

                rotation = MathHelper.interpolateAngle(rotation,
                        MathHelper.getAngle(ddx, ddy), 0.5f);
            }

            infos.add(new BorderSpriteInfo(p1.x + progress * dx, p1.y
                    + progress * dy, 90 + rotation
                    + MathUtils.random(-5.0f, 5.0f)));
        }

        return infos;

    }

    /**
     * Returns a float encoded color value from normalized float rgba values
     * 
     * @param r
     *            Red value
     * @param g
     *            Green value
     * @param b
     *            Blue value
     * @param a
     *            Alpha value
     * @return Float encoded representation of the color
     */
    public static float toFloatColor(float r, float g, float b, float a) {
        // Packs the bytes as ABGR. A component of 1.0 becomes 255, and values outside [0, 1] spill
        // into other bytes.
        return NumberUtils.intToFloatColor(((int) (255 * a)) << 24
                | ((int) (255 * b)) << 16 | ((int) (255 * g)) << 8
                | ((int) (255 * r)));
    }

    public static class BorderSpriteInfo {
        public float x;
        public float y;
        public float rotation;

        public BorderSpriteInfo(float x, float y, float rotation) {
            this.x = x;
            this.y = y;
            this.rotation = rotation;
        }
    }
}
