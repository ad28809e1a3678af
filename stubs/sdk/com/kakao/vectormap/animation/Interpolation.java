// Stand-in (stubs/sdk) for the animation curves the app names.
package com.kakao.vectormap.animation;

public enum Interpolation {
    CubicOut
}
