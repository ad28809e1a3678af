// Stand-in (stubs/sdk) for the login SDK's deploy phases and ServerHosts.withPhase, written from
// WheelApplication: a phase prefixes the API host, the form that net/daum/mf/asr reads back.
package com.kakao.sdk.partner.model

import com.kakao.sdk.common.model.ServerHosts

enum class KakaoPhase(val hostPrefix: String) {
    SANDBOX("sandbox-"),
    PRODUCTION(""),
}

fun ServerHosts.Companion.withPhase(phase: KakaoPhase): ServerHosts =
    ServerHosts(kapi = phase.hostPrefix + ServerHosts().kapi)
