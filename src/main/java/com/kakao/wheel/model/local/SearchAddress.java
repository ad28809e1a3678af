package com.kakao.wheel.model.local;

import com.kakao.wheel.model.LocationItem;
import com.kakao.wheel.model.wrapper.BaseLocInfosResponse;

import java.util.ArrayList;

/*
locInfos
    - totalCount :
    - isEnd :
    - windowMeta : {}
    - window : 윈도우 번호 정보
    - results[] : 결과 리스트
        - lng : 경도
        - lat : 위도
        - jibun : 지번주소
        - type : 지오코딩 정보
        - road : 도로명 주소
 */

public class SearchAddress extends BaseLocInfosResponse
{
    /**
     * Stays null when the response has no addresses field.
     */
    public ArrayList<LocationItem> addresses;

    /**
     * Gson uses this no-argument constructor.
     */
    public SearchAddress()
    {

    }
}
