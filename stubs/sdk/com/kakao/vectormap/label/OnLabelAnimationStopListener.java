// Stand-in (stubs/sdk) for the listener told when a label animation stops by itself.
package com.kakao.vectormap.label;

public interface OnLabelAnimationStopListener {
    void onAnimationStopped(LabelAnimator animator);
}
