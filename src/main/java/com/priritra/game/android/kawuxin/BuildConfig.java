package com.priritra.game.android.kawuxin;

public final class BuildConfig {
   public final static boolean DEBUG = false;
}
