/*
 * Groups a promotion's start, end and announcement dates and carries them through Android parcels.
 * Each date is written as epoch milliseconds in a fixed order, and -1 stands for a missing date.
 * The public constructor takes all three dates; the protected one is used only by CREATOR.
 */
package com.kakao.wheel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class PromotionDate extends BaseModel implements Parcelable {
    public Date startDate;
    public Date endDate;
    public Date announcementDate;

    public PromotionDate(Date startDate, Date endDate, Date announcementDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.announcementDate = announcementDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order start, end, announcement must match the Parcel constructor; a null date is written
     * as -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
        dest.writeLong(this.announcementDate != null ? this.announcementDate.getTime() : -1);
    }

    /**
     * Reads the three values in the write order and turns each -1 back into null.
     */
    protected PromotionDate(Parcel in) {
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        long tmpAnnouncementDate = in.readLong();
        this.announcementDate = tmpAnnouncementDate == -1 ? null : new Date(tmpAnnouncementDate);
    }

    public static final Parcelable.Creator<PromotionDate> CREATOR = new Parcelable.Creator<PromotionDate>() {
        @Override
        public PromotionDate createFromParcel(Parcel source) {
            return new PromotionDate(source);
        }

        @Override
        public PromotionDate[] newArray(int size) {
            return new PromotionDate[size];
        }
    };
}
