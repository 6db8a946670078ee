/*
 * Checks the vertices each mesh sprite emits after moves, rotations, scales, colours and shape
 * changes. Each sprite is drawn through HeadlessGdx.drawn and its first float array is read as
 * five floats per vertex through the at and color helpers, so assertions name a vertex and a field
 * rather than a raw index. setUp starts the headless backend and makes a fresh 64x64 texture
 * before each test.
 */
package com.pridavo.meshsprite;

import static com.pridavo.HeadlessGdx.alpha;
import static com.pridavo.HeadlessGdx.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.FloatArray;
import com.pridavo.HeadlessGdx;

public class MeshSpriteTest
{
    /**
     * Field offsets inside one vertex: x, y, the packed colour, then u; v at 4 is not read here.
     */
    private static final int X = 0, Y = 1, COLOR = 2, U = 3;
    private static final int VERTEX = 5;

    private Texture texture;

    @Before
    public void setUp()
    {
        HeadlessGdx.init();
        texture = HeadlessGdx.texture(64, 64);
    }

    /**
     * Draws the sprite alone and returns the first float array it produced, which holds its
     * vertices.
     */
    private static float[] vertices(MeshSprite sprite)
    {
        return drawn(sprite::draw).get(0);
    }

    private static float at(float[] vertices, int vertex, int field)
    {
        return vertices[vertex * VERTEX + field];
    }

    private static Color color(float[] vertices, int vertex)
    {
        Color color = new Color();
        // The colour field is a packed ABGR float, so it is unpacked into a Color to compare
        // channels.
        Color.abgr8888ToColor(color, at(vertices, vertex, COLOR));
        return color;
    }

    @Test
    public void meshIsRotatedScaledAndMovedAndColouredPerEdge()
    {
        LinearGradient gradient = new LinearGradient(texture, 4, 2);
        gradient.setPosition(10, 5);
        gradient.setRotation(90);
        gradient.setScale(2);
        gradient.setTwoColors(1, 0, 0, 1, 0, 0, 1, 0.5f);

        float[] v = vertices(gradient);
        // (-2, -1) turned by 90 degrees is (1, -2), doubled and moved.
        assertEquals(12f, at(v, 0, X), 0.001f);
        assertEquals(1f, at(v, 0, Y), 0.001f);
        // setTwoColors gives the first pair of vertices red at alpha 1 and the second pair blue at
        // alpha 0.5.
        assertEquals(Color.RED, color(v, 0));
        assertEquals(Color.RED, color(v, 1));
        assertEquals(0.5f, color(v, 2).a, 0.01f);
        assertEquals(1f, color(v, 3).b, 0f);

        // A draw with alpha fades both colours for that draw only.
        float[] faded = drawn(batch -> gradient.draw(batch, 0.5f)).get(0);
        // The draw alpha multiplies each vertex alpha: 1 * 0.5 = 0.5 and 0.5 * 0.5 = 0.25; a later
        // plain draw shows 1 again.
        assertEquals(0.5f, alpha(at(faded, 0, COLOR)), 0.01f);
        assertEquals(0.25f, alpha(at(faded, 2, COLOR)), 0.01f);
        assertEquals(1f, alpha(at(vertices(gradient), 0, COLOR)), 0f);
    }

    @Test
    public void linearProgressSplitsAtItsProgress()
    {
        HorizontalLinearProgress progress = new HorizontalLinearProgress(texture, 2);
        // Feedback scale 0 keeps setProgress from adding scale, which would move the vertices
        // checked below.
        progress.setUpdateFeedbackScale(0);
        progress.setColor(1, 1, 1, 1);
        progress.setProgress(0.25f);

        float[] v = vertices(progress);
        // The filled quad ends, and the background quad starts, a quarter of the way across.
        assertEquals(-0.5f, at(v, 1, X), 0.001f);
        assertEquals(-0.5f, at(v, 4, X), 0.001f);
        assertEquals(0.25f, at(v, 1, U), 0.001f);
        // The filled part keeps the set colour, while the background is drawn at alpha 0.6 and red
        // 0.3.
        assertEquals(1f, alpha(at(v, 0, COLOR)), 0f);
        assertEquals(0.6f, alpha(at(v, 4, COLOR)), 0.01f);
        assertEquals(0.3f, color(v, 4).r, 0.01f);

        // Progress above 1 is clamped to 1, which moves the split to the right edge at x 1.
        progress.setProgress(1.5f);
        assertEquals(1f, progress.getProgress(), 0f);
        assertEquals(1f, at(vertices(progress), 1, X), 0.001f);
    }

    @Test
    public void progressFlashAndUpdateFeedbackEnlargeItForAWhile()
    {
        VerticalLinearProgress progress = new VerticalLinearProgress(texture, 2);
        progress.setUpdateFeedbackScale(0);
        float corner = at(vertices(progress), 0, X);

        progress.flash();
        progress.update(0);
        assertTrue(progress.isFlashActive());
        // While the flash is active, vertex 0 lies twice as far out; after 0.34 more seconds it
        // has ended and the corner is back.
        assertEquals(2 * corner, at(vertices(progress), 0, X), 0.001f);
        progress.update(0.34f);
        assertFalse(progress.isFlashActive());
        assertEquals(corner, at(vertices(progress), 0, X), 0.001f);

        progress.setUpdateFeedbackScale(0.25f);
        progress.setProgress(0.5f);
        // With feedback 0.25, a progress change sets an additional scale of 0.25, and one second
        // of update brings it back to 0.
        assertEquals(0.25f, progress.getAdditionalScale(), 0.001f);
        progress.update(1f);
        assertEquals(0f, progress.getAdditionalScale(), 0f);
    }

    @Test
    public void circleVerticesLieOnItsRadius()
    {
        Circle circle = new Circle(texture, 8, 3);
        float[] v = vertices(circle);
        float max = 0;
        for (int i = 0; i < v.length / VERTEX; i++)
            max = Math.max(max, new Vector2(at(v, i, X), at(v, i, Y)).len());
        // The farthest vertex lies on radius 3, and the width is the diameter 6.
        assertEquals(3f, max, 0.001f);
        assertEquals(6f, circle.getWidth(), 0f);
    }

    @Test
    public void bouncyQuadOffsetShiftsOnlyItsTopEdge()
    {
        BouncyQuad quad = new BouncyQuad(texture, 20, 2);
        float[] v = vertices(quad);
        // Bottom edge: vertices 0 and 3; top edge: 1 and 2.
        assertEquals(-10f, at(v, 0, X), 0.001f);
        assertEquals(10f, at(v, 3, X), 0.001f);
        // The top corners are the bottom ones at -10 and 10 shifted left by 2, to -12 and 8.
        assertEquals(-12f, at(v, 1, X), 0.001f);
        assertEquals(8f, at(v, 2, X), 0.001f);
    }

    @Test
    public void perspectiveGridKeepsTheSpritesAlpha()
    {
        PerspectiveGrid grid = new PerspectiveGrid(texture, 4, 2);
        grid.setColor(1, 1, 1, 0.5f);
        assertEquals(0.5f, alpha(at(vertices(grid), 0, COLOR)), 0.01f);
        // Reading a second draw gives the same alpha, so repeated draws do not change it.
        assertEquals(0.5f, alpha(at(vertices(grid), 0, COLOR)), 0.01f);

        // Tilting darkens or lightens the colour, never the alpha.
        grid.setRotation(30, 0);
        float[] tilted = vertices(grid);
        // A 30 degree tilt moves the red channel of vertex 0 away from 1 while alpha stays 0.5.
        assertEquals(0.5f, alpha(at(tilted, 0, COLOR)), 0.01f);
        assertTrue(color(tilted, 0).r != 1f);
    }

    @Test
    public void quadBorderFollowsEachNewSetOfCorners()
    {
        QuadBorder border = new QuadBorder(texture, 1);
        border.setVertices(-1, 1, 1, 1, 1, -1, -1, -1);
        float first = at(vertices(border), 0, X);

        border.setVertices(-5, 5, 5, 5, 5, -5, -5, -5);
        float second = at(vertices(border), 0, X);
        // With corners at 1, vertex 0 stays right of -5; with corners at 5 it reaches -5 or
        // beyond, so each setVertices rebuilds the mesh, and the width is 5 - (-5) = 10.
        assertTrue(second <= -5 && first > -5);
        assertEquals(10f, border.getWidth(), 0f);

        // Corners listed as the diagram draws them (y down): the border goes outward, and what
        // lies within the corners is inside.
        border.setVertices(-5, -5, 5, -5, 5, 5, -5, 5);
        // Vertex 1 has y below -5, so the border lies outside the corner (-5, -5); isInside
        // accepts (1, 2) and rejects points 1 past the x 5 and y -5 edges.
        assertTrue(at(vertices(border), 1, Y) < -5);
        assertTrue(border.isInside(new Vector2(1, 2)));
        assertFalse(border.isInside(new Vector2(6, 0)));
        assertFalse(border.isInside(new Vector2(0, -6)));

        // Corners far from the origin measure their own box.
        border.setVertices(2000, 2010, 2010, 2010, 2010, 2000, 2000, 2000);
        // Width and height come from the corners' own minimum and maximum, 2010 - 2000 = 10.
        assertEquals(10f, border.getWidth(), 0f);
        assertEquals(10f, border.getHeight(), 0f);
    }

    @Test
    public void polygonMeasuresAndMapsItsOwnBoundingBox()
    {
        ArrayList<Vector2> triangle = new ArrayList<Vector2>();
        triangle.add(new Vector2(2000, 2000));
        triangle.add(new Vector2(2004, 2000));
        triangle.add(new Vector2(2000, 2002));
        Polygon polygon = new Polygon(texture, triangle);
        // The bounding box runs x 2000 to 2004 and y 2000 to 2002, giving 4 by 2; u maps across
        // that box, so vertex 0 at x 2000 gets 0 and vertex 1 at x 2004 gets 1.
        assertEquals(4f, polygon.getWidth(), 0f);
        assertEquals(2f, polygon.getHeight(), 0f);
        float[] v = vertices(polygon);
        assertEquals(0f, at(v, 0, U), 0.001f);
        assertEquals(1f, at(v, 1, U), 0.001f);
    }

    @Test
    public void curveOfEqualValuesLiesOnItsBottomEdge()
    {
        Curve curve = new Curve(texture, 4, 0.1f, 8, 2);
        curve.setValues(FloatArray.with(3, 3, 3));
        float[] v = vertices(curve);
        for (int i = 0; i < v.length / VERTEX; i++)
            assertEquals(-1f, at(v, i, Y), 0.001f);

        // Values beyond any fixed bound still span the full height: the smallest bar has none.
        curve.setValues(FloatArray.with(200000, 300000));
        v = vertices(curve);
        float lowest_top = 1, highest_top = -1;
        for (int quad = 0; quad < 4; quad++)
        {
            // Vertex quad * 4 + 2 is read as each quad's top corner; a lowest top of -1 and
            // highest of 1 show the values spread from their own minimum to maximum.
            lowest_top = Math.min(lowest_top, at(v, quad * 4 + 2, Y));
            highest_top = Math.max(highest_top, at(v, quad * 4 + 2, Y));
        }
        assertEquals(-1f, lowest_top, 0.001f);
        assertEquals(1f, highest_top, 0.001f);
    }

    @Test
    public void trapezoidReportsItsWholeHeight()
    {
        TrapezoidGradient trapezoid = new TrapezoidGradient(texture, 4, 2, 1);
        // For these arguments the expected unscaled height is 4.
        assertEquals(4f, trapezoid.getUnscaledHeight(), 0f);
    }
}
