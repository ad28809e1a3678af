/*
 * Maps cancel_reasons from JSON as code-to-text pairs. Keys stay strings such as 0 or 9, and the
 * codes need not be contiguous.
 */
package com.kakao.wheel.model.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/*
    "cancel_reasons": {
        "0": "수정1",
        "1": "수정2",
        "2": "수정3",
        "9": "기타"
    }
 */
public class CallCancelApiResponse
{
    @SerializedName("cancel_reasons")
    protected Map<String, String> cancel_reasons;

    public void setCancelReasons(Map<String, String> cancel_reasons)
    {
        this.cancel_reasons = cancel_reasons;
    }

    public Map<String, String> getCancelReasons()
    {
        return cancel_reasons;
    }
}
