/*
 * Models one selectable location, a place or address with coordinates, that moves between JSON,
 * the local database and Android parcels. Instances come from the static factories, from Gson or
 * from a parcel, and each factory finishes by deriving key: an MD5-based hash of history source,
 * origin, title and coordinates that also serves as the database primary key. setHistorySource and
 * setGeneratedFrom recompute the key, but the other setters and fillLocationInfo leave it
 * unchanged. getTitle, getType and getAddress each pick the first non-empty of name, jibun and
 * road in a fixed order. The two label methods map the origin and the history flag to a display
 * string or a reporting code.
 */
package com.kakao.wheel.model;

import android.content.ContentValues;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.kakao.wheel.R;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.db.DatabaseStorable;
import com.kakao.wheel.util.TextFormatter;
import com.kakao.wheel.model.local.LocInfos;

import java.util.ArrayList;
import java.util.List;

import net.daum.mf.map.api.MapPoint;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationItem implements Parcelable, DatabaseStorable<LocationItem> {
    /**
     * Column names written by toContentValues; COL_V holds the whole item as Gson JSON, and the
     * other columns copy single fields.
     */
    public static final String COL_KEY = "key";
    public static final String COL_HISTORY_SOURCE = "history_source";
    public static final String COL_GENERATED_FROM = "generated_from";
    public static final String COL_SELECTED_AT = "selected_at";
    public static final String COL_V = "v";

    /**
     * Hash produced by toKey; stays null on a plain new LocationItem() until setKey,
     * setHistorySource, setGeneratedFrom or a factory fills it.
     */
    private String key;
    /**
     * source and generatedFrom start as UNKNOWN rather than null because toKey and toContentValues
     * call name() on them; a parcel that carried null restores null instead.
     */
    private HistorySource source = HistorySource.UNKNOWN;
    /**
     * Gson reads and writes this field under the JSON name input_type, both for server JSON and
     * for the stored COL_V column.
     */
    @SerializedName("input_type")
    private GeneratedFrom generatedFrom = GeneratedFrom.UNKNOWN;

    private long selectedAt;

    private String name;
    private String display_name;
    private double lat;
    private double lng;
    private String hcode;
    private String jibun;
    private String road;
    private String category;
    private int idx;
    private String id;
    private String phone;

    /**
     * Explicit type set by fillLocationInfo, Gson or a parcel; while it is null, getType infers a
     * type from the origin and the filled fields.
     */
    private LocationType type;
    /**
     * When true, this flag overrides the origin in getGeneratedFromForCallDriver and switches the
     * search label to the history label in getLocationTypeString.
     */
    private boolean isFromHistoryForKinsight = false;

    public LocationItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJibunAddress() {
        return jibun;
    }

    public void setJibunAddress(String jibunAddress) {
        this.jibun = jibunAddress;
    }

    public String getRoadAddress() {
        return road;
    }

    public void setRoadAddress(String roadAddress) {
        this.road = roadAddress;
    }

    public String getCategoty() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getIndex() {
        return idx;
    }

    public void setIndex(int index) {
        this.idx = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDisplayName() {
        return display_name;
    }

    public void setDisplayName(String display_name) {
        this.display_name = display_name;
    }

    public String getHcode() {
        return hcode;
    }

    public void setHcode(String hcode) {
        this.hcode = hcode;
    }

    public boolean isFromHistoryForKinsight() {
        return isFromHistoryForKinsight;
    }

    public void setFromHistoryForKinsight(boolean isFromHistoryForKinsight) {
        this.isFromHistoryForKinsight = isFromHistoryForKinsight;
    }

    /**
     * Formats "SOURCE,ORIGIN,title[lat,lng]" and hashes it; e.g. UNKNOWN, PLACE_RESULT, name
     * "Cafe", 37.5 and 127.0 give the input "UNKNOWN,PLACE_RESULT,Cafe[37.5,127.0]", so items that
     * differ in any of these five parts get different inputs.
     */
    private String toKey() {
        return TextFormatter.getMD5(String.format("%s,%s,%s[%s,%s]", getHistorySource().name(), getGeneratedFrom().name()
                , getTitle(), getLatitude(), getLongitude()));
    }

    /**
     * Stores the given key as is, without checking it against toKey.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Recomputes the key from the current title and coordinates, so name, addresses and
     * coordinates must be set first if the key should reflect them.
     */
    public void setHistorySource(HistorySource historySource) {
        this.source = historySource;
        key = toKey();
    }

    public HistorySource getHistorySource() {
        return source;
    }

    /**
     * Also recomputes the key; createFromJsonArray relies on this so each item's key includes the
     * origin it was stamped with.
     */
    public void setGeneratedFrom(GeneratedFrom generateFrom) {
        this.generatedFrom = generateFrom;
        key = toKey();
    }

    public GeneratedFrom getGeneratedFrom() {
        return generatedFrom;
    }

    public void setSelectedAt(long selectedAt) {
        this.selectedAt = selectedAt;
    }

    public long getSelectedAt() {
        return selectedAt;
    }

    /**
     * Falls back from name to jibun to road, then to an empty string; e.g. empty name and jibun
     * "A" give "A".
     */
    public String getTitle() {
        return !TextUtils.isEmpty(name) ? name : !TextUtils.isEmpty(jibun) ? jibun : !TextUtils.isEmpty(road) ? road : "";
    }

    /**
     * An explicit type wins; otherwise DIRECT_INPUT maps directly, ADDRESS_RESULT picks JIBUN or
     * ROAD by which address is non-empty, PLACE_RESULT is PLACE, and any other origin falls back
     * to name, jibun and road in that order. E.g. ADDRESS_RESULT with empty jibun and road "B"
     * gives ROAD.
     */
    public LocationType getType() {
        return type != null
                ? type
                : getGeneratedFrom() == GeneratedFrom.DIRECT_INPUT
                ? LocationType.DIRECT_INPUT
                : getGeneratedFrom() == GeneratedFrom.ADDRESS_RESULT
                ? (!TextUtils.isEmpty(jibun) ? LocationType.JIBUN : !TextUtils.isEmpty(road) ? LocationType.ROAD : LocationType.UNKNOWN)
                : getGeneratedFrom() == GeneratedFrom.PLACE_RESULT
                ? LocationType.PLACE
                : !TextUtils.isEmpty(name) ? LocationType.PLACE : !TextUtils.isEmpty(jibun) ? LocationType.JIBUN :
                !TextUtils.isEmpty(road) ? LocationType.ROAD :
                        LocationType.UNKNOWN;
    }

    /**
     * Unlike getTitle, ignores name and returns null rather than an empty string when both
     * addresses are empty.
     */
    public String getAddress() {
        return !TextUtils.isEmpty(jibun) ? jibun : !TextUtils.isEmpty(road) ? road : null;
    }

    public double getLatitude() {
        return lat;
    }

    public double getLongitude() {
        return lng;
    }

    public MapPoint getMapPoint() {
        return MapPoint.mapPointWithGeoCoord(getLatitude(), getLongitude());
    }

    /**
     * Builds a new Location with the provider name "location" on every call; equals uses it for
     * distanceTo.
     */
    public Location getLocation() {
        Location location = new Location("location");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /**
     * Overwrites name, jibun, road and type even with null values, but keeps the existing
     * coordinates wherever the info reports exactly 0; a null info changes nothing. The key is not
     * recomputed here.
     */
    public void fillLocationInfo(LocInfos info) {
        if (info != null) {
            name = info.getPlace();
            jibun = info.getJibun();
            road = info.getRoad();
            // A type string that matches no constant name, or a null one, becomes
            // LocationType.UNKNOWN.
            type = LocationType.toLocationType(info.getType());
            lat = info.getLat() == 0 ? lat : info.getLat();
            lng = info.getLng() == 0 ? lng : info.getLng();
        }
    }

    // Same non-empty title or same coordinates counts as the same location
    public boolean equals(LocationItem location) {

        // A null argument throws NullPointerException inside the try and is reported as false;
        // coordinates count as equal only when distanceTo returns exactly 0.
        try {
            if ((!TextUtils.isEmpty(getTitle()) && getTitle().equals(location.getTitle())) || (getLocation().distanceTo(location.getLocation()) == 0))
                return true;
        } catch (NullPointerException e) {
        }

        return false;
    }

    @Override
    public ContentValues toContentValues() {
        // Only key, source, origin and selection time become separate columns; every other field
        // is recovered from the JSON in COL_V.
        ContentValues cv = new ContentValues();
        cv.put(COL_KEY, getKey());
        cv.put(COL_HISTORY_SOURCE, getHistorySource().name());
        cv.put(COL_GENERATED_FROM, getGeneratedFrom().name());
        cv.put(COL_SELECTED_AT, getSelectedAt());
        // Gson writes every instance field, including key and the explicit type, with the origin
        // under input_type.
        cv.put(COL_V, new Gson().toJson(this));

        return cv;
    }

    @Override
    public String getPrimaryKey() {
        // The double quotes are part of the returned value, so callers receive the key as a quoted
        // literal.
        return "\"" + getKey() + "\"";
    }

    public static LocationItem createFromJSON(JSONObject obj) {
        // Returns null only for a null object.
        if (obj == null) return null;
        // Gson fills fields by their JSON names and builds the item through the no-arg
        // constructor, so fields missing from the JSON keep their initial values, such as UNKNOWN
        // for source and origin.
        LocationItem item = new Gson().fromJson(obj.toString(), LocationItem.class);
        // Any key already present in the JSON is replaced by one recomputed from the parsed
        // fields.
        item.setKey(item.toKey());
        return item;
    }

    public static LocationItem createFromMapPoint(MapPoint mapPoint) {
        // Only the coordinates are set, so the title is empty and the key comes from UNKNOWN,
        // UNKNOWN, an empty title and the coordinates.
        if (mapPoint == null) return null;
        LocationItem item = new LocationItem();
        item.lat = mapPoint.getMapPointGeoCoord().latitude;
        item.lng = mapPoint.getMapPointGeoCoord().longitude;
        item.setKey(item.toKey());
        return item;
    }

    /**
     * Works like createFromMapPoint but reads an Android Location; the origin stays UNKNOWN until
     * the caller sets it.
     */
    public static LocationItem createFromLocation(Location location) {
        if (location == null) return null;
        LocationItem item = new LocationItem();
        item.lat = location.getLatitude();
        item.lng = location.getLongitude();
        item.setKey(item.toKey());
        return item;
    }

    /**
     * Each element is reparsed from its JSON text and stamped with the given origin, whose setter
     * refreshes the key; a null array yields an empty list, and an element that is not a JSON
     * object raises JSONException.
     */
    public static List<LocationItem> createFromJsonArray(JsonArray array, GeneratedFrom
            generatedFrom) throws JSONException {
        List<LocationItem> items = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                LocationItem item = createFromJSON(new JSONObject(array.get(i).toString()));
                if (item != null) {
                    item.setGeneratedFrom(generatedFrom);
                    items.add(item);
                }
            }
        }
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly; the three enums are written as
     * ordinals with -1 for null, so reordering their constants changes what parcels decode to.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeInt(this.source == null ? -1 : this.source.ordinal());
        dest.writeInt(this.generatedFrom == null ? -1 : this.generatedFrom.ordinal());
        dest.writeLong(this.selectedAt);
        dest.writeString(this.name);
        dest.writeString(this.display_name);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.hcode);
        dest.writeString(this.jibun);
        dest.writeString(this.road);
        dest.writeString(this.category);
        dest.writeInt(this.idx);
        dest.writeString(this.id);
        dest.writeString(this.phone);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        // The boolean is written as byte 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.isFromHistoryForKinsight ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the write order; an ordinal of -1 restores null, not the UNKNOWN default.
     */
    protected LocationItem(Parcel in) {
        this.key = in.readString();
        int tmpSource = in.readInt();
        this.source = tmpSource == -1 ? null : HistorySource.values()[tmpSource];
        int tmpGeneratedFrom = in.readInt();
        this.generatedFrom = tmpGeneratedFrom == -1 ? null : GeneratedFrom.values()[tmpGeneratedFrom];
        this.selectedAt = in.readLong();
        this.name = in.readString();
        this.display_name = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.hcode = in.readString();
        this.jibun = in.readString();
        this.road = in.readString();
        this.category = in.readString();
        this.idx = in.readInt();
        this.id = in.readString();
        this.phone = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : LocationType.values()[tmpType];
        this.isFromHistoryForKinsight = in.readByte() != 0;
    }

    public static final Creator<LocationItem> CREATOR = new Creator<LocationItem>() {
        @Override
        public LocationItem createFromParcel(Parcel source) {
            return new LocationItem(source);
        }

        @Override
        public LocationItem[] newArray(int size) {
            return new LocationItem[size];
        }
    };

    public enum GeneratedFrom {
        UNKNOWN,
        CURRENT,
        DIRECT_INPUT,
        ADDRESS_RESULT,
        PLACE_RESULT,
        MAP_POINT

    }

    /**
     * Gson matches constants through the SerializedName strings; value repeats the constant name
     * and is what getValue returns.
     */
    public enum LocationType {
        UNKNOWN("UNKNOWN"),
        @SerializedName("PLACE")
        PLACE("PLACE"),
        @SerializedName("JIBUN")
        JIBUN("JIBUN"),
        @SerializedName("ROAD")
        ROAD("ROAD"),
        @SerializedName("ROAD_LINE")
        ROAD_LINE("ROAD_LINE"),
        @SerializedName("REGION")
        REGION("REGION"),
        @SerializedName("DIRECT_INPUT")
        DIRECT_INPUT("DIRECT_INPUT");

        private String value;

        LocationType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Matches constant names ignoring case, so "place" gives PLACE; null or unmatched input
         * gives UNKNOWN.
         */
        public static LocationType toLocationType(String locationType) {
            for (LocationType type : LocationType.values()) {
                if (type.name().equalsIgnoreCase(locationType)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    public enum HistorySource {
        UNKNOWN,
        HISTORY_START,
        HISTORY_END

    }

    /**
     * Picks a string resource by origin: one label each for CURRENT and MAP_POINT, a search label
     * or, with the history flag, a history label for both result origins, and the unknown label
     * for UNKNOWN and DIRECT_INPUT. It needs BaseApplication.context to be set.
     */
    public String getLocationTypeString() {
        int id;
        switch (generatedFrom) {
            case CURRENT:
                id = R.string.kin_clickcall_location_gps;
                break;
            case ADDRESS_RESULT:
            case PLACE_RESULT:
                id = isFromHistoryForKinsight ? R.string.kin_clickcall_location_history : R.string.kin_clickcall_location_search;
                break;
            case MAP_POINT:
                id = R.string.kin_clickcall_location_map;
                break;
            default:
                id = R.string.kin_clickcall_location_unknown;
                break;
        }

        return BaseApplication.context.getString(id);
    }

    /**
     * The history flag takes precedence over every origin, even CURRENT; otherwise ADDRESS_RESULT
     * and PLACE_RESULT both report SEARCH, and DIRECT_INPUT reports UNKNOWN.
     */
    public String getGeneratedFromForCallDriver() {
        String generatedFrom = "UNKNOWN";
        if (isFromHistoryForKinsight) {
            generatedFrom = "HISTORY";
        }
        else {
            switch (this.generatedFrom) {
                case CURRENT:
                    generatedFrom = "CURRENT";
                    break;
                case ADDRESS_RESULT:
                case PLACE_RESULT:
                    generatedFrom = "SEARCH";
                    break;
                case MAP_POINT:
                    generatedFrom = "MAP_POINT";
                    break;
                default:
                    generatedFrom = "UNKNOWN";
                    break;
            }
        }
        return generatedFrom;
    }
}
