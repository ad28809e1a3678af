// Stand-in (stubs/sdk) for the map SDK's life-cycle callback, called by the stand-in MapView.
package com.kakao.vectormap;

public abstract class MapLifeCycleCallback {
    public abstract void onMapDestroy();

    public abstract void onMapError(Exception e);
}
