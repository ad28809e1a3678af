/*
 * After the superclass handling of a push token refresh, calls DeviceRegistrar.postDeviceToServer
 * with the application context.
 */
package com.kakao.wheel.service;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.util.DeviceRegistrar;

public class InstanceIDService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        DeviceRegistrar.postDeviceToServer(BaseApplication.context);
    }
}
