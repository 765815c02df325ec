package com.km.instruments.piano;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
