/*
 * Exposes only getters for its integer distance, toll and time fields.
 */
package com.kakao.wheel.model.local;

public class FindRoute
{
    protected int distance;
    protected int toll;
    protected int time;

    public int getDistance()
    {
        return distance;
    }

    public int getTime()
    {
        return time;
    }

    public int getToll()
    {
        return toll;
    }
}
