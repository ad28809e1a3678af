// Stand-in (stubs/sdk) for the ad SDK's media view that layouts hold: an empty frame, since no ad is
// loaded.
package com.kakao.adfit.ads.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaAdView extends FrameLayout {
    public MediaAdView(Context context) {
        super(context);
    }

    public MediaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
