/*
 * Names the app's screens as plain constants with no data attached; their declaration order fixes
 * each ordinal.
 */
package app.navigation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public  enum Screen {
    Register,
    Login,
    Agreement,
    Unpaid,
    BlockUser,
    Splash,
    Coupon,
    Setting,
    DrivingHistory,
    PaymentHistory,
    MyPage,
    PhoneNumber,
    Withdrawal,
    Card,
    Lock,
    Cars,
    CarsRegister,
    SimpleMessage,
    Notice,
    CS,
    Help,
    ServicePolicy,
    LocationPolicy,
    PrivacyPolicy,
    OpenSource;

    /**
     * Built once from values() when the class is initialized, so getEntries returns the same list
     * in declaration order on every call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
