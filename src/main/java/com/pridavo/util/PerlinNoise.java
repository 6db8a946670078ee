package com.pridavo.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * <p>
 * A class that allows generating one-dimensional perlin noise.
 */
public class PerlinNoise {

    private static final int NUM_VALUES = 100;

    private float[]          gradient   = new float[NUM_VALUES];

    public PerlinNoise() {

        // random gradients in [-1, 1]
        for (int i = 0; i < NUM_VALUES; i++) {
            // The gradients are fixed per instance, so the same instance always returns the same
            // noise for the same input.
            gradient[i] = MathUtils.random(-1.0f, 1.0f);
        }

    }

    private float noise(float x) {
        float p = MathUtils.floor(x);

        // pick the gradients at the integers to the left and right of x
        float g0 = gradient[Math.floorMod((int) p, NUM_VALUES)];
        float g1 = gradient[Math.floorMod((int) (p + 1), NUM_VALUES)];

        // determine how to mix them depending on how "far" from each end we are
        float x_fraction = x - p;

        // dot product
        float w0 = g0 * x_fraction;
        float w1 = g1 * (x_fraction - 1);

        // blend between the w values with a quintic polynomial
        return interpolate(x_fraction, w0, w1);
    }

    private float interpolate(float s, float v1, float v2) {
        // a more advanced smoothstep function...
        float t = (10 * s * s * s) - (15 * s * s * s * s)
                + (6 * s * s * s * s * s);
        return ((1 - t) * v1) + t * v2;
    }

    /*
     * Returns the perlin noise corresponding to the given value, summing up
     * octaves from f_min to f_max
     */
    public float value(float x, float f_min, float f_max, float persistence) {
        float a = 1;
        float result = 0;

        // Frequencies double from f_min, so f_min must be above 0 or the loop never ends.
        // Amplitude falls by persistence each octave.
        for (float f = f_min; f <= f_max; f *= 2) {
            result += noise(f * x) * a;

            a *= persistence;

        }

        return result;
    }
}
