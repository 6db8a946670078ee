/*
 * Sets up libGDX for tests without a display or GPU. init starts the headless backend once per
 * JVM, then on every call installs new Mockito mocks for GL, graphics and input. Stubs and
 * recorded calls from an earlier test therefore never reach the next one, and callers add their
 * own stubbing after init. The other helpers work against those mocks: inputProcessor recovers
 * what the code handed to Gdx.input, anyRegionAtlas answers any region lookup, and drawn captures
 * what a SpriteBatch would have drawn, so tests can check vertex positions, texture coordinates
 * and alpha.
 */
package com.pridavo;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Shared test set-up: libGDX's headless backend with its natives, a GL20 mock whose shaders
 * compile and link, and an 800x480 Gdx.graphics that each test may stub further.
 */
public final class HeadlessGdx
{
    public static final int WIDTH = 800;
    public static final int HEIGHT = 480;

    /**
     * Guards the one-time start of the headless application; the backend stays up for the rest of
     * the JVM.
     */
    private static boolean started;

    private HeadlessGdx()
    {
    }

    /**
     * synchronized so two callers cannot both see started as false.
     */
    public static synchronized void init()
    {
        if (!started)
        {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // No render loop: the tests drive the code themselves.
            config.updatesPerSecond = -1;
            // Constructed only to start the backend and set libGDX's static state; the empty
            // adapter gives it nothing to do.
            new HeadlessApplication(new ApplicationAdapter() {}, config);
            started = true;
        }
        // Set after the backend starts so these mocks replace what it installed, and set again on
        // every call so each test starts from unused mocks.
        Gdx.gl = Gdx.gl20 = mockGl();
        Gdx.graphics = mockGraphics();
        Gdx.input = mock(Input.class);
    }

    /**
     * The processor that the code under test last gave to Gdx.input.
     */
    public static InputProcessor inputProcessor()
    {
        // atLeastOnce captures every call since the last init and getValue gives the last one;
        // with no call at all, verify throws and the test fails.
        ArgumentCaptor<InputProcessor> captor = ArgumentCaptor.forClass(InputProcessor.class);
        verify(Gdx.input, atLeastOnce()).setInputProcessor(captor.capture());
        return captor.getValue();
    }

    /** A plain white texture of the given size. */
    public static Texture texture(int width, int height)
    {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        // The pixmap is not needed once the texture is made; the texture is left to the caller.
        pixmap.dispose();
        return texture;
    }

    /**
     * An atlas that has every region asked for, each a 64x32 region of the texture at a place of
     * its own (so regions tell apart by their u); findRegions gives two of a name.
     */
    public static TextureAtlas anyRegionAtlas()
    {
        final Texture texture = texture(1024, 1024);
        return new TextureAtlas()
        {
            private final ObjectMap<String, TextureAtlas.AtlasRegion> regions = new ObjectMap<String, TextureAtlas.AtlasRegion>();

            @Override
            public TextureAtlas.AtlasRegion findRegion(String name, int index)
            {
                // Regions are made on first request and cached by name and index, so repeat
                // lookups return the same object; findRegion(name) uses index -1, which is a
                // different region from those findRegions gives for 0 and 1.
                String key = name + "#" + index;
                if (!regions.containsKey(key))
                {
                    // The slot is the number of regions made so far, laid out 16 to a row: slot 17
                    // sits at (64, 32), and the 1024-pixel texture holds 16 by 32 slots.
                    int slot = regions.size;
                    TextureAtlas.AtlasRegion region = new TextureAtlas.AtlasRegion(texture, (slot % 16) * 64, (slot / 16) * 32, 64, 32);
                    region.name = name;
                    region.index = index;
                    regions.put(key, region);
                }
                return regions.get(key);
            }

            @Override
            public TextureAtlas.AtlasRegion findRegion(String name)
            {
                return findRegion(name, -1);
            }

            @Override
            public Array<TextureAtlas.AtlasRegion> findRegions(String name)
            {
                return Array.with(findRegion(name, 0), findRegion(name, 1));
            }
        };
    }

    /** Each vertex array (x, y, colour, u, v per vertex) that the drawing sends to a mock batch. */
    public static List<float[]> drawn(Consumer<SpriteBatch> drawing)
    {
        SpriteBatch batch = mock(SpriteBatch.class);
        List<float[]> drawn = new ArrayList<float[]>();
        // Only the draw(Texture, float[], int, int) overload is recorded; other draw calls fall to
        // the mock's defaults and do not appear in the list.
        doAnswer(invocation -> {
            float[] vertices = invocation.getArgument(1);
            int offset = invocation.getArgument(2);
            // Copies just the range sent, from offset to offset plus count, because the caller's
            // array may be reused; a quad of four vertices is 20 floats.
            drawn.add(Arrays.copyOfRange(vertices, offset, offset + (int)invocation.getArgument(3)));
            return null;
        }).when(batch).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());
        // The drawing runs against the mock at once, so the list is complete on return.
        drawing.accept(batch);
        return drawn;
    }

    /** The alpha of a packed vertex colour. */
    public static float alpha(float packed_color)
    {
        Color color = new Color();
        // abgr8888ToColor reverses the packing of a colour into one float, the form vertex colours
        // take.
        Color.abgr8888ToColor(color, packed_color);
        return color.a;
    }

    private static GL20 mockGl()
    {
        GL20 gl = mock(GL20.class);
        // Non-zero handles, since in GL a zero handle means the create failed.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Writes 1, meaning true, into the status buffer, so every compile and link reads as
        // successful; other queries keep the mock's defaults.
        doAnswer(invocation -> {
            ((IntBuffer)invocation.getArgument(2)).put(0, 1);
            return null;
        }).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(invocation -> {
            ((IntBuffer)invocation.getArgument(2)).put(0, 1);
            return null;
        }).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        return gl;
    }

    private static Graphics mockGraphics()
    {
        Graphics graphics = mock(Graphics.class);
        // Logical and back-buffer sizes agree, so screen and pixel coordinates coincide;
        // getDeltaTime and other unstubbed calls return 0 until a test stubs them.
        when(graphics.getWidth()).thenReturn(WIDTH);
        when(graphics.getHeight()).thenReturn(HEIGHT);
        when(graphics.getBackBufferWidth()).thenReturn(WIDTH);
        when(graphics.getBackBufferHeight()).thenReturn(HEIGHT);
        when(graphics.getPpiX()).thenReturn(160f);
        when(graphics.getPpiY()).thenReturn(160f);
        return graphics;
    }
}
