/*
 * Tracks no-show alarm state for one call id at a time. Each query returns true for any other call
 * id. A setter that switches to a new id first clears the other flag, so flags never carry over
 * between calls.
 */
package com.kakao.wheel.model.wrapper;

import com.kakao.wheel.util.TextFormatter;

public class NoShowInfo
{
    public String call_id = null;
    private boolean is_noshow_alert_fired = false;
    private boolean force_stop_noshow_alarm = false;
    public long lastAlarmTime = 0;

    public NoShowInfo(String call_id)
    {
        this.call_id = call_id;
    }

    public String getPastTimeString()
    {
        if(lastAlarmTime <= 0) return "";
        // The cast to int applies before the division, so 90000 becomes 90.
        return TextFormatter.formatTime((int)lastAlarmTime / 1000);
    }

    public boolean isSameCallId(String call_id)
    {
        // Returns false when no id is stored, and a null argument also compares unequal.
        return this.call_id != null && this.call_id.equals(call_id);
    }

    public boolean isNoshowAlertFired(String call_id)
    {
        if(!isSameCallId(call_id)) {
            return true;
        }
        return is_noshow_alert_fired;
    }

    public void setNoshowAlertFired(String call_id, boolean is_noshow_alert_fired)
    {
        if(!isSameCallId(call_id)) this.force_stop_noshow_alarm = false;
        this.call_id = call_id;
        this.is_noshow_alert_fired = is_noshow_alert_fired;
    }

    public boolean isForceStopNoshowAlarm(String call_id)
    {
        if(!isSameCallId(call_id)) {
            return true;
        }
        return force_stop_noshow_alarm;
    }

    public void setForceStopNoshowAlarm(String call_id, boolean force_stop_noshow_alarm)
    {
        if(!isSameCallId(call_id)) this.is_noshow_alert_fired = false;
        this.call_id = call_id;
        this.force_stop_noshow_alarm = force_stop_noshow_alarm;
    }
}
