// Stand-in (stubs/sdk) for the login SDK's sharing client, written from its callers (app/dialog
// UiUtils, app/dialog3 UiExtensionsKt). There is no messenger app on this machine, so sharing is not
// available; shareCustom still fills the template's arguments into a plain text share intent.
package com.kakao.sdk.share

import android.content.Context
import android.content.Intent
import com.kakao.sdk.share.model.SharingResult

class ShareClient {
    fun isKakaoTalkSharingAvailable(context: Context): Boolean = false

    fun shareCustom(
        context: Context,
        templateId: Long,
        templateArgs: Map<String, String>? = null,
        callback: (sharingResult: SharingResult?, error: Throwable?) -> Unit,
    ) {
        val text = templateArgs.orEmpty().values.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
            .putExtra(EXTRA_TEMPLATE_ID, templateId)
        callback(SharingResult(intent), null)
    }

    companion object {
        @JvmStatic
        val instance: ShareClient by lazy { ShareClient() }

        const val EXTRA_TEMPLATE_ID = "template_id"
    }
}
