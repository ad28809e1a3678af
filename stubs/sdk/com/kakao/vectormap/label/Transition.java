// Stand-in (stubs/sdk) for the kinds of label transition the app names.
package com.kakao.vectormap.label;

public enum Transition {
    None
}
