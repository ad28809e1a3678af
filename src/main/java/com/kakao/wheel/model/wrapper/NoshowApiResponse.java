package com.kakao.wheel.model.wrapper;

/*
    Response 200
    {
      "meter": 37491
      "init_meter": 4830,
      "noshow_alert_fired": true
    }
 */
public class NoshowApiResponse
{
    /**
     * Both amounts default to 0 and the flag to false when omitted.
     */
    public double meter;            // 노쇼 시점까지의 미터금액
    public double init_meter;       // 배차 시의 초기 기본요금
    public boolean noshow_alert_fired;
}
