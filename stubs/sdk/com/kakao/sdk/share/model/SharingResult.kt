// Stand-in (stubs/sdk) for the sharing result: the intent that the app starts.
package com.kakao.sdk.share.model

import android.content.Intent

class SharingResult(val intent: Intent)
