/*
 * Empty marker interface; JsonBodyMap implements it to be typed as a JSON body.
 */
package com.kakao.wheel.dto;

public interface JsonBodyDto {
}
