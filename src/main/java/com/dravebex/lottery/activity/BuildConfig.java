package com.dravebex.lottery.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
