/*
 * Checks the gradient and menu backgrounds by rendering them into a headless batch and reading
 * back the vertex arrays each draw call submits. The helpers read each array as five floats per
 * vertex: x at offset 0, y at offset 1 and the packed colour at offset 2. From these the tests
 * take the left edge of a quad and the colour of each vertex. setUp runs HeadlessGdx.init and
 * Loader.init before every test, so each background is built and drawn after that setup.
 */
package com.pridavo.background;

import static com.pridavo.HeadlessGdx.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.pridavo.HeadlessGdx;
import com.pridavo.gfx.Loader;
import com.pridavo.gfx.ProportionalCamera;

public class BackgroundTest
{
    @Before
    public void setUp()
    {
        HeadlessGdx.init();
        Loader.init("en");
    }

    /**
     * Reads every fifth float, which is the x of each vertex, and returns the smallest one, the
     * leftmost edge of the drawn quad.
     */
    private static float minX(float[] vertices)
    {
        float min = Float.MAX_VALUE;
        for (int i = 0; i < vertices.length; i += 5)
            min = Math.min(min, vertices[i]);
        return min;
    }

    /**
     * Unpacks the float-encoded ABGR colour at offset 2 of the given vertex; for example, vertex 3
     * reads index 17.
     */
    private static Color color(float[] vertices, int vertex)
    {
        Color color = new Color();
        Color.abgr8888ToColor(color, vertices[vertex * 5 + 2]);
        return color;
    }

    @Test
    public void gradientCoversTheViewportAsItWidens()
    {
        BiLinearGradientBackground background = new BiLinearGradientBackground();
        background.setGradientColors(Color.RED, Color.BLUE);

        // Aspect ratio 2 gives a camera 60 units wide, so the gradient centred on the origin
        // starts at -30. Aspect 4 doubles the width to 120 and moves the left edge to -60.
        background.updateSize(2);
        assertEquals(60f, background.getCamera().getWidth(), 0.001f);
        float[] gradient = drawn(batch -> background.render(batch, 0)).get(0);
        assertEquals(-30f, minX(gradient), 0.001f);

        background.updateSize(4);
        gradient = drawn(batch -> background.render(batch, 0)).get(0);
        assertEquals(-60f, minX(gradient), 0.001f);
        // Both end colours must still appear among the vertices after the resize, which shows the
        // gradient was stretched to the new width and not cut off.
        boolean red = false, blue = false;
        for (int i = 0; i < gradient.length / 5; i++)
        {
            red |= color(gradient, i).equals(Color.RED);
            blue |= color(gradient, i).equals(Color.BLUE);
        }
        assertTrue(red && blue);
    }

    @Test
    public void followsTheGameCameraWithParallax()
    {
        LinearGradientBackground background = new LinearGradientBackground();
        ProportionalCamera game_camera = new ProportionalCamera(30);
        game_camera.setPosition(10, 4);
        game_camera.setZoom(2);
        // With parallax 0.5, the game camera at (10, 4) maps to (5, 2). Zoom 2 is expected to
        // become 1.5, which equals 1 + (2 − 1) × 0.5 and not 2 × 0.5.
        background.setGameCamera(game_camera, 0.5f);
        // The camera values are read only after one update with no time passing.
        background.update(0);

        assertEquals(5f, background.getCamera().getPosition().x, 0.001f);
        assertEquals(2f, background.getCamera().getPosition().y, 0.001f);
        assertEquals(1.5f, background.getCamera().getZoom(), 0.001f);
    }

    @Test
    public void horizonGradientTakesFourColours()
    {
        HorizonGradientBackground background = new HorizonGradientBackground();
        background.setGradientColors(Color.BLUE, Color.WHITE, Color.GREEN, Color.BLACK);
        background.updateSize(1);
        float[] gradient = drawn(batch -> background.render(batch, 0)).get(0);
        // Only the first (sky) and last (ground) of the four colours are looked for among the
        // vertices.
        boolean sky = false, ground = false;
        for (int i = 0; i < gradient.length / 5; i++)
        {
            sky |= color(gradient, i).equals(Color.BLUE);
            ground |= color(gradient, i).equals(Color.BLACK);
        }
        assertTrue(sky && ground);
    }

    @Test
    public void legacyMenuBackgroundKeepsItsGroundAtTheBottomUnderRays()
    {
        // The view is 30 units tall at aspect 1, so the expected y offset of -15 is the bottom
        // edge of the view.
        LegacyMenuBackground background = new LegacyMenuBackground(HeadlessGdx.texture(64, 16));
        background.updateSize(1);
        assertEquals(-15f, background.sprite.getYOffset(), 0.001f);

        List<float[]> drawn = drawn(batch -> background.render(batch, 4));
        // The gradient, the rays above the horizon, then the ground sprite at the bottom edge.
        assertTrue(drawn.size() > 3);
        // The last draw call is the ground. Its vertices 0 and 1 have y at indices 1 and 6, and
        // the lower of the two must sit on the -15 edge.
        float[] ground = drawn.get(drawn.size() - 1);
        assertEquals(-15f, Math.min(ground[1], ground[6]), 0.001f);
    }
}
