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

import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

/**
 * Shared test set-up: libGDX's headless backend with its natives, a GL20 mock whose shaders
 * compile and link, and an 800x480 Gdx.graphics that each test may stub further.
 */
public final class HeadlessGdx
{
    public static final int WIDTH = 800;
    public static final int HEIGHT = 480;

    private static boolean started;

    private HeadlessGdx()
    {
    }

    public static synchronized void init()
    {
        if (!started)
        {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // No render loop: the tests drive the code themselves.
            config.updatesPerSecond = -1;
            new HeadlessApplication(new ApplicationAdapter() {}, config);
            started = true;
        }
        Gdx.gl = Gdx.gl20 = mockGl();
        Gdx.graphics = mockGraphics();
        Gdx.input = mock(Input.class);
    }

    /**
     * The processor that the code under test last gave to Gdx.input.
     */
    public static InputProcessor inputProcessor()
    {
        ArgumentCaptor<InputProcessor> captor = ArgumentCaptor.forClass(InputProcessor.class);
        verify(Gdx.input, atLeastOnce()).setInputProcessor(captor.capture());
        return captor.getValue();
    }

    private static GL20 mockGl()
    {
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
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
        when(graphics.getWidth()).thenReturn(WIDTH);
        when(graphics.getHeight()).thenReturn(HEIGHT);
        when(graphics.getBackBufferWidth()).thenReturn(WIDTH);
        when(graphics.getBackBufferHeight()).thenReturn(HEIGHT);
        when(graphics.getPpiX()).thenReturn(160f);
        when(graphics.getPpiY()).thenReturn(160f);
        return graphics;
    }
}
