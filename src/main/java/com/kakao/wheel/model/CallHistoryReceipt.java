/*
 * Titled receipt section listing labeled text items with a stated count.
 */
package com.kakao.wheel.model;

import java.util.List;

public class CallHistoryReceipt extends BaseModel {
    public String title;
    public int contentCount;
    public List<CallHistoryReceiptItem> content;
}
