/*
 * Pairs a Uri with a flag telling whether a splash should show; the only constructor always sets
 * both.
 */
package com.kakao.wheel.model;

import android.net.Uri;

public class CustomScheme {

    public Uri uri;
    public boolean needShowSplash = true;

    public CustomScheme(Uri uri, boolean needShowSplash) {
        this.uri = uri;
        this.needShowSplash = needShowSplash;
    }
}
