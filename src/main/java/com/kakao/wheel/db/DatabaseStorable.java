/*
 * Contract for entities stored under a primary key and written as ContentValues rows.
 */
package com.kakao.wheel.db;

import android.content.ContentValues;

public interface DatabaseStorable<T> {
    String getPrimaryKey();

    ContentValues toContentValues();
}
