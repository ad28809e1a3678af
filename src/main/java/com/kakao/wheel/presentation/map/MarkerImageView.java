package com.kakao.wheel.presentation.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.databinding.map.MarkerImageBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MarkerImageView extends MarkerBitmapFactory.MarkerLayout {
    public static final int $stable = 8;
    private final MarkerImageBinding binding;

    public MarkerImageView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mask 2 makes the four-argument constructor replace attrs with null. This is the same as
        // calling (context, null).
        this(context, null, 2, (DefaultConstructorMarker)null);
    }

    // Default-argument constructor: bit 2 of the mask means attrs was omitted.
    public MarkerImageView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        // Only bit 2 is tested, so other mask bits have no effect.
        if ((mask & 2) != 0) {
            attrs = null;
        }

        this(context, attrs);
    }

    public MarkerImageView(Context context, AttributeSet attrs) {
        Intrinsics.checkNotNullParameter(context, "context");
        super(context, attrs);
        // attachToParent is true, so the inflated marker content becomes a child of this view when
        // the constructor runs.
        MarkerImageBinding binding = MarkerImageBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        this.binding = binding;
    }

    public final MarkerImageBinding getBinding() {
        return this.binding;
    }
}
