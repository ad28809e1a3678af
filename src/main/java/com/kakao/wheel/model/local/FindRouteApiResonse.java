package com.kakao.wheel.model.local;

/*
 "type":"FastestPath",
 "route":{
 "distance":1295, <<거리(meter)
 "toll":0, <<요금(원)
 "time":333 <<시간(초)
 }
 */
public class FindRouteApiResonse
{
    /**
     * Holds the JSON shown above, with the distance, toll and time read into route.
     */
    public String type;
    public FindRoute route;
}
