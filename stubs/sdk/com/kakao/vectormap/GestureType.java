// Stand-in (stubs/sdk) for the map SDK's gesture kinds: Unknown is a move made by the code, Pan a
// drag on the stand-in MapView; the others are the kinds the app switches on and off.
package com.kakao.vectormap;

public enum GestureType {
    Unknown, Pan, Zoom, Rotate, Tilt
}
