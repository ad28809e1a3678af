/*
 * Holds one payment card as read from server fields and turns it into display text.
 * getCardSimpleText builds "name / type", getCardText appends the masked card number, and
 * makeStringBuilder greys every slash; the two spannable methods and toString all go through these
 * helpers. Equality and hashing use only cardKey. The Parcel write order must match the Parcel
 * constructor's read order field by field.
 */
package com.kakao.wheel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;
import com.kakao.wheel.R;
import com.kakao.wheel.application.BaseApplication;

import java.util.ArrayList;

public class CardInfo extends BaseModel implements Parcelable {
    @SerializedName("autopay_card_key")
    public String cardKey;
    @SerializedName("name")
    public String cardName;
    @SerializedName("is_business_card")
    public boolean isBusinessCard;
    @SerializedName("status")
    public CardStatus status;

    public String cardNum;

    private String getCardSimpleText() {
        // A null or empty name is replaced by a fixed error label, so the text always starts with
        // something readable.
        String cardText = !TextUtils.isEmpty(cardName) ? cardName : "결제정보 오류";
        // The type label is loaded from string resources through BaseApplication.context, so that
        // context must already be set when any text method runs.
        cardText += " / " + (isBusinessCard? BaseApplication.context.getString(R.string.card_type_company) : BaseApplication.context.getString(R.string.card_type_private));

        return cardText;
    }

    private String getCardText() {
        String cardText = getCardSimpleText();

        // The number part is added only for a non-empty cardNum; otherwise the result equals the
        // simple text.
        if (!TextUtils.isEmpty(cardNum)) {
            cardText += " / " + maskCardNum(cardNum);
        }

        return cardText;
    }

    /**
     * Records hyphen positions, then overwrites the characters strictly between the last two with
     * '*'. For "1234-5678-9012-3456" the hyphens are at 4, 9 and 14, so indices 10 to 13 are
     * masked, giving "1234-5678-****-3456". With fewer than two hyphens the input comes back
     * unchanged. The search starts at index 1, so a hyphen at index 0 is not recorded.
     */
    private String maskCardNum(String cardNum) {
        ArrayList<Integer> hyphens = new ArrayList<>();

        StringBuilder builder = new StringBuilder(cardNum);

        try {
            int index = 0;
            // Stops when indexOf returns -1 or when the last hyphen found is the final character.
            while (index + 1 < cardNum.length()) {
                index = cardNum.indexOf('-', index + 1);

                if (index == -1) {
                    break;
                } else {
                    hyphens.add(index);
                }
            }

            // Mask the digits between the last two hyphens
            if (hyphens.size() > 1) {
                for (int i = hyphens.get(hyphens.size() - 2) + 1; i < hyphens.get(hyphens.size() - 1); i++) {
                    builder.setCharAt(i, '*');
                }
            }
        } catch (Exception e) {
            // On any exception the trace is printed and the builder is returned as masked so far.
            e.printStackTrace();
        }

        return builder.toString();
    }

    /**
     * Scans the text for '/' and spans each slash with one colour, over exactly one character. For
     * "A / B" the slash at index 2 gets the span [2, 3). As in maskCardNum, a character at index 0
     * is not examined.
     */
    private SpannableStringBuilder makeStringBuilder(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        int index = 0;
        while (index + 1 < text.length()) {
            index = text.indexOf('/', index + 1);

            if (index == -1) {
                break;
            } else {
                builder.setSpan(new ForegroundColorSpan(0xffb2b2b2), index, index + 1, 0);
            }
        }

        return builder;
    }


    public SpannableStringBuilder toSpannableSimpleStringBuilder() {
        return makeStringBuilder(getCardSimpleText());
    }

    public SpannableStringBuilder toSpannableStringBuilder() {
        return makeStringBuilder(getCardText());
    }

    @Override
    public String toString() {
        return getCardText();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CardInfo)) return false;

        CardInfo cardInfo = (CardInfo) o;

        // TextUtils.equals treats two null keys as equal. Cards built with the four-argument
        // constructor have no key, so they all compare equal to each other.
        return TextUtils.equals(cardKey, cardInfo.cardKey);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null key hashes to 0, like every other keyless card.
        return cardKey != null ? cardKey.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardKey);
        dest.writeString(this.cardName);
        dest.writeByte(this.isBusinessCard ? (byte) 1 : (byte) 0);
        // Status is written as its ordinal, or -1 for null. The reader maps it back with values(),
        // so the enum constant order must stay the same on both sides.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeString(this.cardNum);
    }

    public CardInfo() {
    }

    protected CardInfo(Parcel in) {
        this.cardKey = in.readString();
        this.cardName = in.readString();
        this.isBusinessCard = in.readByte() != 0;
        int tmpStatus = in.readInt();
        // -1 restores null; any other value indexes CardStatus.values() by ordinal.
        this.status = tmpStatus == -1 ? null : CardStatus.values()[tmpStatus];
        this.cardNum = in.readString();
    }

    /**
     * Leaves cardKey null, so these instances take part in equals and hashCode only as keyless
     * cards.
     */
    public CardInfo(String cardName, String cardNum, CardStatus status, boolean isBusinessCard) {
        this.cardName = cardName;
        this.cardNum = cardNum;
        this.isBusinessCard = isBusinessCard;
        this.status = status;
    }

    public static final Parcelable.Creator<CardInfo> CREATOR = new Parcelable.Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel source) {
            return new CardInfo(source);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };

    public enum CardStatus {
        /**
         * Each SerializedName matches the constant's title, so JSON values and toCardStatus accept
         * the same words.
         */
        @SerializedName("OK")
        OK("OK"),
        @SerializedName("HOLD")
        HOLD("HOLD"),
        @SerializedName("EXPIRED")
        EXPIRED("EXPIRED"),
        @SerializedName("DEL")
        DEL("DEL");

        /**
         * Compares titles ignoring case, so "ok" gives OK. An unknown string, or null
         * (equalsIgnoreCase(null) is false), falls through to HOLD.
         */
        public static CardStatus toCardStatus(String status) {
            for (CardStatus item : CardStatus.values()) {
                if (item.title.equalsIgnoreCase(status)) {
                    return item;
                }
            }

            return HOLD;
        }

        private String title;
        CardStatus(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
