/*
 * SQL that creates location_item, keyed by a text key, with the item JSON in column v.
 */
package com.kakao.wheel.db;

public final class DataBases {
    public static final String _CREATE =
            "create table location_item(key text primary key, history_source text, generated_from text, selected_at integer, v text);";
}
