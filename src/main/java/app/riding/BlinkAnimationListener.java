/*
 * Callback handed the prepared blink animators so the receiver can run them.
 */
package app.riding;

import android.animation.Animator;

import java.util.ArrayList;

public interface BlinkAnimationListener {
    void startBlinkAnimation(ArrayList<Animator> arrayList);
}
