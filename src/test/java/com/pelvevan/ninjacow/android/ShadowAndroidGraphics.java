package com.pelvevan.ninjacow.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

/**
 * Stands in for the device's GL driver: libGDX asks EGL whether OpenGL ES 2.0 is there, and
 * Robolectric has no EGL.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics
{
    @Implementation
    protected boolean checkGL20()
    {
        // Always reports OpenGL ES 2.0, so the launcher's graphics set-up goes on.
        return true;
    }
}
