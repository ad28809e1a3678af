// Stand-in (stubs/sdk) for the ad SDK's resource ids that the app names: keys of
// NativeAdLoader.setTag only, so they are plain numbers, not Android resources.
package com.kakao.adfit.ads;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int adfit_dev_arg1 = 0x7f5a0001;
        public static final int adfit_dev_arg2 = 0x7f5a0002;

        private id() {
        }
    }
}
