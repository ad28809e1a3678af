/*
 * A map marker view, based on MarkerBitmapFactory.MarkerLayout, that inflates the marker-layout
 * binding into itself when it is built and hands that binding to callers through getBinding. Every
 * constructor ends in the two-argument form, which runs the null check and the inflation.
 */
package com.kakao.wheel.presentation.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.databinding.map.MarkerLayoutBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MarkerLayoutView extends MarkerBitmapFactory.MarkerLayout {
    public static final int $stable = 8;
    private final MarkerLayoutBinding binding;

    public MarkerLayoutView(Context context) {
        this(context, null, 2, null);
    }

    // Default-argument constructor: bit 2 of the mask means attrs was omitted.
    public MarkerLayoutView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    public MarkerLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // With attachToRoot true the inflated views become children of this marker at once, and
        // the returned binding is kept for later access.
        MarkerLayoutBinding binding = MarkerLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        this.binding = binding;
    }

    public final MarkerLayoutBinding getBinding() {
        return this.binding;
    }
}
