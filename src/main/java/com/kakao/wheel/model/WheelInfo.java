/*
 * Vehicle record usable both as a Parcelable and as a DatabaseStorable row. The database row holds
 * only key, created_at and the raw json string, under the columns key, created_at and v, while the
 * parcel also carries model, number, color and type. getIndex and setIndex read and rewrite an idx
 * entry inside json.
 */
package com.kakao.wheel.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.kakao.wheel.type.WheelType;
import com.kakao.wheel.db.DatabaseStorable;
import com.kakao.wheel.util.TextFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public class WheelInfo extends BaseModel implements Parcelable, DatabaseStorable<WheelInfo>
{
    public static final String COL_KEY = "key";
    public static final String COL_CREATED_AT = "created_at";
    public static final String COL_V = "v";

    public String carModel; // 닉네임
    public String carNumber; // 차량번호
    public String carColor; // 차량색상
    public WheelType wheelType; // 차량종류

    public String key;
    public String created_at;
    public String json;

    @Override
    public ContentValues toContentValues()
    {
        ContentValues cv = new ContentValues();
        cv.put(COL_KEY, key);
        cv.put(COL_CREATED_AT, created_at);
        cv.put(COL_V, json);
        return cv;
    }

    @Override
    public String getPrimaryKey()
    {
        // Wraps the key in double quotes, and a null key yields the text null in quotes.
        return "\"" + getKey() + "\"";
    }

    /**
     * Hashes model,number through TextFormatter.getMD5, so model A and number 12 give A,12, and
     * null fields format as null. The result is not stored in key.
     */
    public String toKey()
    {
        return TextFormatter.getMD5(String.format("%s,%s", carModel, carNumber));
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return key;
    }

    /**
     * Returns 0 when json is null, fails to parse or has no idx, since optInt defaults to 0.
     */
    public int getIndex()
    {
        int idx = 0;
        if(json == null) {
            return idx;
        }
        try {
            JSONObject jObj = new JSONObject(json);
            idx = jObj.optInt("idx");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return idx;
    }

    /**
     * Does nothing when json is null, and on a parse error json keeps its old value.
     */
    public void setIndex(int idx)
    {
        if(json != null) {
            try {
                JSONObject jObj = new JSONObject(json);
                jObj.put("idx", idx);
                json = jObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public SpannableStringBuilder toSpannableStringBuilder()
    {
        String ret = "차량정보 오류";
        // An empty model keeps the fixed fallback text as the start, and each nonempty later part
        // follows a slash separator.
        if(!TextUtils.isEmpty(carModel)) {
            ret = carModel;
        }

        if(!TextUtils.isEmpty(carNumber)) {
            ret += " / " + carNumber;
        }

        if(wheelType != null) {
            ret += " / " + wheelType.toString();
        }

        if(!TextUtils.isEmpty(carColor)) {
            ret += " / " + carColor;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(ret);
        int index = 0;
        // Greys each slash from position 1 onward, including any inside field values; for A / 12
        // the single span covers index 2.
        while ( (index = ret.indexOf('/', index +1)) != -1) {
            ssb.setSpan(new ForegroundColorSpan(0xFFB2B2B2), index, index + 1, 0);
        }
        return ssb;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.carModel);
        dest.writeString(this.carNumber);
        dest.writeString(this.carColor);
        // Stores the enum ordinal, with -1 for null, so the constructor below must index
        // WheelType.values() in the same enum order.
        dest.writeInt(this.wheelType == null ? -1 : this.wheelType.ordinal());
        dest.writeString(this.key);
        dest.writeString(this.created_at);
        dest.writeString(this.json);
    }

    public WheelInfo()
    {
    }

    protected WheelInfo(Parcel in)
    {
        this.carModel = in.readString();
        this.carNumber = in.readString();
        this.carColor = in.readString();
        int tmpWheelType = in.readInt();
        this.wheelType = tmpWheelType == -1 ? null : WheelType.values()[tmpWheelType];
        this.key = in.readString();
        this.created_at = in.readString();
        this.json = in.readString();
    }

    public static final Parcelable.Creator<WheelInfo> CREATOR = new Parcelable.Creator<WheelInfo>()
    {
        @Override
        public WheelInfo createFromParcel(Parcel source)
        {
            return new WheelInfo(source);
        }

        @Override
        public WheelInfo[] newArray(int size)
        {
            return new WheelInfo[size];
        }
    };
}
