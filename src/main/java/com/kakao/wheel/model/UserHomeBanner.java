/*
 * Banner model whose type Gson reads from the strings scheme, url or text through the
 * SerializedName tags, alongside content and text strings.
 */
package com.kakao.wheel.model;

import com.google.gson.annotations.SerializedName;

public class UserHomeBanner
{
    public enum Type
    {
        @SerializedName("scheme")
        SCHEME("scheme"),
        @SerializedName("url")
        URL("url"),
        @SerializedName("text")
        TEXT("text");

        private String value;
        Type(String value)
        {
            this.value = value;
        }
    }

    public Type type;
    public String content;
    public String text;
}
