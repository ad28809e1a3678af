// Stand-in (stubs/sdk) for the map SDK's deploy phases named by WheelApplication.
package com.kakao.vectormap;

public enum KakaoMapPhase {
    SANDBOX, REAL
}
