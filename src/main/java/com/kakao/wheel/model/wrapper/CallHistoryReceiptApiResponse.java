/*
 * Receipt history response whose kind Gson maps from approval or cancel. An unrecognised kind
 * string leaves kind null.
 */
package com.kakao.wheel.model.wrapper;

import com.google.gson.annotations.SerializedName;
import com.kakao.wheel.model.CallHistoryReceipt;

import java.util.List;

public class CallHistoryReceiptApiResponse
{
    public enum CallHistoryReceiptKind {
        @SerializedName("approval")
        Approval,
        @SerializedName("cancel")
        Cancel
    }

    public CallHistoryReceiptKind kind;
    public List<CallHistoryReceipt> receipt;
    public String kaccountEmail;
}
