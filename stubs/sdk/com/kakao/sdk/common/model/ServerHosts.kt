// Stand-in (stubs/sdk) for the login SDK's server hosts: only the API host that the speech code reads
// (kapi). Nothing calls these hosts: sign-in is a plain stand-in on this machine.
package com.kakao.sdk.common.model

class ServerHosts(val kapi: String = "kapi.sdk.invalid") {
    companion object
}
