/*
 * Reads only base into baseFare and fare into fare. Other keys such as meter are ignored.
 */
package com.kakao.wheel.model.wrapper;

import com.google.gson.annotations.SerializedName;

/*
{
	"meter": 55555,
	"base" : 3000,
	"fare" : 7000,
	...
}
 */
public class MeterApiResponse
{
    @SerializedName("base")
    public int baseFare;

    @SerializedName("fare")
    public int fare;
}
