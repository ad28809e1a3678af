/*
 * Describes a bottom banner with four mutable, nullable strings: type, image, link, background.
 */
package com.kakao.wheel.dto

import com.google.gson.u.c_2

data class MainBottomBannerDto (
    @c_2("type")
    var type: String?,
    @c_2("image_url")
    var imageUrl: String?,
    @c_2("link_url")
    var linkUrl: String?,
    @c_2("background")
    var background: String?
)
