/*
 * Friend invitation promotion data holding recommended and existing friend lists, a date range
 * note, and an invited flag that stays false unless the response sets it.
 */
package com.kakao.wheel.model.wrapper;

import com.kakao.wheel.model.Friend;
import com.kakao.wheel.model.PromotionDate;

import java.util.List;

/*
{
  "recommend_friends": [
    {
      "uid": ...,
      "nickname": ...,
      "profile_image_url": ...
    },
    ...
  ],
  "friends": [...],
  "invited": true,
  "note": {
    "start_date": ...,
    "end_date": ...
  }
}
 */

public class PromotionFriendApiResponse
{
    public List<Friend> recommendFriends;
    public List<Friend> friends;
    public boolean invited = false;
    public PromotionDate note;

}
