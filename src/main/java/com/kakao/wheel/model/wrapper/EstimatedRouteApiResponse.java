/*
 * Gson fills the four package-private fields from estimated_route, surge, fare_range_info and
 * outback, and callers read them through getters only. Any key missing from the response leaves
 * its field null, so each getter can return null.
 */
package com.kakao.wheel.model.wrapper;

import com.google.gson.annotations.SerializedName;
import com.kakao.wheel.model.EstimateRoute;
import com.kakao.wheel.model.FareRangeInfo;
import com.kakao.wheel.model.OutBack;
import com.kakao.wheel.model.SurgeFare;

public class EstimatedRouteApiResponse
{
    @SerializedName("estimated_route")
    EstimateRoute estimatedRoute;

    @SerializedName("surge")
    SurgeFare surgeFare;

    @SerializedName("fare_range_info")
    FareRangeInfo fareRangeInfo;

    @SerializedName("outback")
    OutBack outBack;

    public EstimatedRouteApiResponse()
    {
    }

    public EstimateRoute getEstimatedRoute()
    {
        return estimatedRoute;
    }

    public SurgeFare getSurgeFare()
    {
        return surgeFare;
    }

    public FareRangeInfo getFareRangeInfo()
    {
        return fareRangeInfo;
    }

    public OutBack getOutBack()
    {
        return outBack;
    }
}
