/*
 * Checkable rating option whose toString returns its display text; isCheck starts false for every
 * new instance.
 */
package com.kakao.wheel.model;

public class RatingCategoryData extends BaseModel {
    public int key;
    public String value;
    public boolean isCheck;

    public RatingCategoryData(int key, String value) {
        this.key = key;
        this.value = value;
        isCheck = false;
    }

    @Override
    public String toString() {
        return value;
    }
}
