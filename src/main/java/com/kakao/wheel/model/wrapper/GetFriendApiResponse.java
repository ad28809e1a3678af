/*
 * Friend list with a separate count field that nothing here ties to the list size.
 */
package com.kakao.wheel.model.wrapper;

import com.kakao.wheel.model.Friend;

import java.util.List;

/*
{
	"count": 10,
	"list": [{
		"uid": ...,
		"nickname": ...,
		"profile_image_url": ...
	}, ...]
}
 */
public class GetFriendApiResponse
{
    public int count;
    public List<Friend> list;
}
