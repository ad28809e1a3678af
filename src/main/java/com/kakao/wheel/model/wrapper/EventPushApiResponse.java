/*
 * Carries one boolean, accept, which is false unless set.
 */
package com.kakao.wheel.model.wrapper;

public class EventPushApiResponse
{
    public boolean accept;
}
