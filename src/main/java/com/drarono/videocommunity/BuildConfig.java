package com.drarono.videocommunity;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
