/*
 * One labeled line of text within a call history receipt section.
 */
package com.kakao.wheel.model;

public class CallHistoryReceiptItem extends BaseModel {
    public String label;
    public String text;
}
