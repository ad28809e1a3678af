// Stand-in (stubs/sdk) for the maker's login SDK entry point, which no registry serves: written from
// the app's callers (WheelApplication, net/daum/mf/asr). It keeps the app key, the hosts and the
// application context that the other stand-ins use to keep the signed-in session.
package com.kakao.sdk.common

import android.content.Context
import com.kakao.sdk.common.model.ServerHosts

object KakaoSdk {
    /** Null until init. */
    var appKey: String? = null
        private set

    /** Read from Java as a field (KakaoSdk.hosts), so it has a value before init. */
    @JvmField
    var hosts: ServerHosts = ServerHosts()

    internal var applicationContext: Context? = null
        private set

    fun init(context: Context, appKey: String, hosts: ServerHosts = ServerHosts()) {
        this.applicationContext = context.applicationContext
        this.appKey = appKey
        this.hosts = hosts
    }
}
