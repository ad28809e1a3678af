// Stand-in (stubs/sdk) for the ways a label turns with the map that the app names.
package com.kakao.vectormap.label;

public enum TransformMethod {
    AbsoluteRotation_Decal
}
