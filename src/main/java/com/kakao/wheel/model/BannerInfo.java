/*
 * Pairs a banner image address with the scheme string attached to it.
 */
package com.kakao.wheel.model;

public class BannerInfo {
    public String image_url;
    public String scheme;
}
