/*
 * Location result holding coordinates as doubles plus place, jibun, type and road strings. It has
 * only getters, so the fields stay 0.0 or null unless something else fills them.
 */
package com.kakao.wheel.model.local;

public class LocInfos
{
    protected double lat;
    protected double lng;
    protected String place;
    protected String jibun;
    protected String type;
    protected String road;

    public String getPlace()
    {
        return place;
    }

    public String getJibun()
    {
        return jibun;
    }

    public String getType()
    {
        return type;
    }

    public String getRoad()
    {
        return road;
    }

    public double getLat()
    {
        return lat;
    }

    public double getLng()
    {
        return lng;
    }
}
