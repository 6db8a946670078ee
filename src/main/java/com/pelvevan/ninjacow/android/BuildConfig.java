package com.pelvevan.ninjacow.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
