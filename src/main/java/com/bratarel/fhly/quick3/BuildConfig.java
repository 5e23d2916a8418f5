package com.bratarel.fhly.quick3;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
