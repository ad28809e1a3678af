/*
 * Gathers friends across several FriendsResponse results. merge appends each result's list to one
 * growing list, while id and total count are replaced by those of the latest result.
 */
package com.kakao.wheel.model;

import com.kakao.friends.response.FriendsResponse;
import com.kakao.friends.response.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendsInfo extends BaseModel {
    private final List<FriendInfo> friendInfoList = new ArrayList<>();

    /**
     * Returns the internal list itself, so changes made by a caller are seen here.
     */
    public List<FriendInfo> getFriendInfoList() {
        return friendInfoList;
    }

    private String id;
    private int totalCount;

    /**
     * Performs no de-duplication: merging the same response twice adds its friends twice. Entries
     * keep the order of the merge calls.
     */
    public void merge(FriendsResponse friendsResponse) {
        id = friendsResponse.getId();
        totalCount = friendsResponse.getTotalCount();
        friendInfoList.addAll(friendsResponse.getFriendInfoList());
    }

    public String getId() {
        return id;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
