/*
 * Decides whether an event popup for a URL should show. It checks the single suppression record
 * kept by the UserSession singleton.
 */
package com.kakao.wheel.model;

import com.kakao.wheel.g.UserSession;

import java.util.Calendar;
import java.util.Date;

public class EventPopupInfo {
    String eventUrl;
    Date preventDate;
    boolean isNoShowAgain;

    public EventPopupInfo(String eventUrl, Date preventDate, boolean isNoShowAgain) {
        this.eventUrl = eventUrl;
        this.preventDate = preventDate;
        this.isNoShowAgain = isNoShowAgain;
    }

    /**
     * Returns false only when the stored record has the same URL and either isNoShowAgain is set
     * or now is not after preventDate. No record, a different URL, or any exception gives true. A
     * null eventUrl argument or a null preventDate throws inside the try, so both show the popup.
     */
    public static boolean isNeedToShowEvent(String eventUrl) {
        UserSession session = UserSession.getInstance();

        EventPopupInfo preventShowEventUrl = session.getPreventShowEventUrl();

        if (preventShowEventUrl != null) {
            // The calendar is set to now and read straight back, so the comparison is against the
            // current time.
            Calendar calendar = Calendar.getInstance();

            Date now = new Date();
            calendar.setTime(now);

            try {
                if (eventUrl.equals(preventShowEventUrl.eventUrl)) {
                    if (!preventShowEventUrl.isNoShowAgain && calendar.getTime().after(preventShowEventUrl.preventDate)) {
                        return true;
                    }
                    return false;
                }
            } catch (Exception ex) {
                return true;
            }
        }

        return true;
    }
}
