/*
 * Tests Accelerometer2d steering and DisplayScale against mocked input. Without an accelerometer
 * the arrow keys steer; with one, the device roll and pitch do. When there is no input, getAngle
 * returns the angle it was given and the speed is 0.
 */
package com.pridavo.input;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.when;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.pridavo.HeadlessGdx;

public class InputTest
{
    @Before
    public void setUp()
    {
        HeadlessGdx.init();
    }

    @Test
    public void arrowKeysSteerOnTheDesktop()
    {
        Accelerometer2d accelerometer = new Accelerometer2d();
        // With no key pressed, the speed is 0 and the given angle 123 is returned unchanged.
        assertEquals(123f, accelerometer.getAngle(123f), 0f);
        assertEquals(0f, accelerometer.getSpeed(), 0f);

        when(Gdx.input.isKeyPressed(Input.Keys.UP)).thenReturn(true);
        when(Gdx.input.isKeyPressed(Input.Keys.LEFT)).thenReturn(true);
        // Up with left points up-left, at 135 degrees, so the direction's x is -cos 45°.
        assertEquals(135f, accelerometer.getAngle(0), 0.01f);
        // Diagonals are no faster.
        assertEquals(1f, accelerometer.getSpeed(), 0f);
        assertEquals(1f, accelerometer.getRoll(), 0f);
        assertEquals(1f, accelerometer.getPitch(), 0f);
        assertEquals(-0.7071f, accelerometer.getDirection().x, 0.001f);
    }

    @Test
    public void tiltSteersWhereThereIsAnAccelerometer()
    {
        when(Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)).thenReturn(true);
        Accelerometer2d accelerometer = new Accelerometer2d();
        // A roll of 1 is below what steers, so the speed stays 0 and the given angle is kept.
        when(Gdx.input.getRoll()).thenReturn(1f);
        assertEquals(0f, accelerometer.getSpeed(), 0f);
        assertEquals(42f, accelerometer.getAngle(42f), 0f);

        when(Gdx.input.getRoll()).thenReturn(15f);
        when(Gdx.input.getPitch()).thenReturn(15f);
        // An 800x480 screen at 160 ppi is 5.8 inches: a larger screen steers harder.
        assertEquals(1f, accelerometer.getSpeed(), 0f);
        assertEquals(1f, accelerometer.getRoll(), 0f);
    }

    @Test
    public void displayScaleFollowsTheScreenDiagonal()
    {
        DisplayScale.init();
        // 800/160 and 480/160 are 5 and 3 inches; the expected scale is their diagonal, 5.83,
        // divided by 4.
        float diagonal = (float)Math.sqrt(5 * 5 + 3 * 3) / 4;
        assertEquals(diagonal, DisplayScale.diagonal_scale, 0.001f);
        // Only the desktop keeps touch speed unscaled; the headless backend is not the desktop.
        assertEquals(1 / diagonal, DisplayScale.touch_scale, 0.001f);
    }
}
