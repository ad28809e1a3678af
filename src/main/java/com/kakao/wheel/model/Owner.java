/*
 * Builds the account owner from a JSON object, reading flat fields with org.json and the nested
 * current call with the shared Gson instance. The status string is mapped through Status.toStatus,
 * which falls back to NORMAL. The boolean flags have defaults that apply both to new Owner() and
 * to keys missing from the JSON.
 */
package com.kakao.wheel.model;

import com.google.gson.annotations.SerializedName;
import com.kakao.wheel.api.GsonHolder;

import org.json.JSONObject;

public class Owner extends BaseModel {
    public String id;
    public String name;
    public String phone;
    public String ongoing_call_id;
    public Call current_call;
    public boolean agreements_required = true;
    public Status status;
    public boolean pin_code_existed = false;
    public boolean unpaid = false;
    public String pay_agreement;

    /**
     * obj must be non-null. A missing id, phone or pay_agreement becomes an empty string through
     * optString; a missing agreements_required defaults to true and the other flags to false.
     */
    public static Owner createFromJson(JSONObject obj) {
        Owner owner = new Owner();
        owner.id = obj.optString("id");
        owner.phone = obj.optString("phone");
        owner.name = getString(obj, "name");
        owner.ongoing_call_id = getString(obj, "ongoing_call_id");
        owner.status = Status.toStatus(obj.optString("status"));
        owner.agreements_required = obj.optBoolean("agreements_required", true);
        owner.unpaid = obj.optBoolean("unpaid", false);
        owner.pin_code_existed = obj.optBoolean("pin_code_existed", false);
        owner.pay_agreement = obj.optString("pay_agreement");
        // The nested call is parsed from the text that optString returns for current_call.
        owner.current_call = GsonHolder.get().fromJson(obj.optString("current_call"), Call.class);
        return owner;
    }

    public enum Status {
        @SerializedName("init")
        INIT("init"),
        @SerializedName("normal")
        NORMAL("normal"),
        @SerializedName("blocked")
        BLOCKED("blocked"),
        @SerializedName("phone_missed")
        PHONE_MISSED("phone_missed"),
        @SerializedName("deactiviated")
        DEACTIVATED("deactiviated");

        private String value;

        Status(String value) {
            this.value = value;
        }

        /**
         * Compares exact, case-sensitive wire strings, so null, an empty string or any unknown
         * value all map to NORMAL.
         */
        public static Status toStatus(String value) {
            for (Status status : Status.values()) {
                if (status.value.equals(value)) {
                    return status;
                }
            }
            return NORMAL;
        }

        public String getValue() {
            return value;
        }
    }
}
