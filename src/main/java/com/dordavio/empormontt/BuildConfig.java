package com.dordavio.empormontt;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
