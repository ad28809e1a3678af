/*
 * A map marker view, based on MarkerBitmapFactory.MarkerLayout, that inflates the marker-image
 * binding into itself when it is built and exposes that binding so callers can fill in its views.
 * The one- and four-argument constructors follow Kotlin's default-argument pattern and pass
 * through to the two-argument constructor, which does the inflation.
 */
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
        this(context, null, 2, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Default-argument constructor: bit 2 of the mask means attrs was omitted.
    public MarkerImageView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    public MarkerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating with this view as the parent and attachToRoot true adds the layout's views as
        // children right away, so no separate addView call is needed.
        MarkerImageBinding binding = MarkerImageBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        this.binding = binding;
    }

    public final MarkerImageBinding getBinding() {
        return this.binding;
    }
}
