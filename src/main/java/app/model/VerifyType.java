package app.model;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * Four verification kinds. The entries list is built once from values(), so it keeps declaration
 * order.
 */
public enum VerifyType {
    PHONE_CHANGE_FROM_SETTING,
    PHONE_VERIFY_BY_TAKEN,
    CAR,
    AGREEMENT;

    private static final EnumEntries<VerifyType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
