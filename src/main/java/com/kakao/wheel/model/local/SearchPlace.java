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
        - place : 장소 정보
        - jibun : 지번주소
        - type : 지오코딩 정보
*/
public class SearchPlace extends BaseLocInfosResponse
{
    /**
     * Stays null when the response has no places field.
     */
    public ArrayList<LocationItem> places;
}
