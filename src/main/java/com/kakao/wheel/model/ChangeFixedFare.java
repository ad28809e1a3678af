/*
 * Holds two integer settings that default to 3 and 18 until overwritten.
 */
package com.kakao.wheel.model;

public class ChangeFixedFare {
    public int retryCount = 3;
    public int timeInterval = 18;
}
