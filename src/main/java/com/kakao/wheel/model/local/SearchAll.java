/*
 * Pairs an address search result with a place search result.
 */
package com.kakao.wheel.model.local;

public class SearchAll
{
    public SearchAddress addressResult;
    public SearchPlace placeResult;

}
