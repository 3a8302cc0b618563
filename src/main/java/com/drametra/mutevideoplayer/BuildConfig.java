package com.drametra.mutevideoplayer;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
