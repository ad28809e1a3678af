/*
 * Declares Retrofit endpoints for local searches, place and address lookup, suggestions, location
 * info, place details and route finding. Each call is a POST whose map entries are sent as URL
 * query parameters. Each returns an RxJava Observable that runs the request when subscribed and
 * emits the parsed response.
 */
package com.kakao.wheel.api.local;

import com.kakao.wheel.model.LocationItem;
import com.kakao.wheel.model.local.FindRouteApiResonse;
import com.kakao.wheel.model.local.LocInfos;
import com.kakao.wheel.model.local.SearchAddress;
import com.kakao.wheel.model.local.SearchAll;
import com.kakao.wheel.model.local.SearchPlace;
import com.kakao.wheel.model.local.Suggest;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface LocalApiService {
  /**
   * The paths have no leading slash, so Retrofit resolves them against the base URL and keeps any
   * path that URL already has.
   */
  @POST("search")
  Observable<SearchAll> search(@QueryMap HashMap<String, String> hashMap);

  @POST("locinfos")
  Observable<LocInfos> getLocationInfos(@QueryMap HashMap<String, String> hashMap);

  @POST("search/place")
  Observable<SearchPlace> searchPlace(@QueryMap HashMap<String, String> params);

  @POST("search/address")
  Observable<SearchAddress> searchAddress(@QueryMap HashMap<String, String> params);

  @POST("suggest")
  Observable<Suggest> suggest(@QueryMap HashMap<String, String> params);

  @POST("place")
  Observable<LocationItem> getPOIInfos(@QueryMap HashMap<String, String> params);

  @POST("route")
  Observable<FindRouteApiResonse> findRoute(@QueryMap HashMap<String, String> params);
}
