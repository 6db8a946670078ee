/*
 * Stand-in for Google Play Services' banner sizes (not on Maven Central): only the size that the
 * launcher uses.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
