/*
 * Reads and deletes LocationItem rows in location_item through one lazily created shared instance.
 * Each row keeps the item as JSON in column v. populateObject rebuilds an item from that JSON and
 * then overwrites the history source, origin, key and selection time with the real columns. The
 * history queries filter by history source and sort newest first. The delete methods remove rows
 * by source, by key, or by both.
 */
package com.kakao.wheel.db;

import android.database.Cursor;

import com.google.gson.Gson;
import com.kakao.wheel.model.LocationItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LocationItemDAO extends BaseDAO<LocationItem> {

    private static LocationItemDAO instance;

    public static final String TABLE_NAME = "location_item";

    /**
     * Double-checked lazy creation; the field is not volatile, unlike the wrapper's instance.
     */
    public static LocationItemDAO instance() {
        if (instance == null) {
            synchronized (LocationItemDAO.class) {
                if (instance == null) {
                    instance = new LocationItemDAO();
                }
            }
        }
        return instance;
    }

    private LocationItemDAO() {
        super(TABLE_NAME);
    }

    @Override
    public String getPrimaryColumnName() {
        return "key";
    }

    @Override
    public LocationItem populateObject(Cursor cursor) {
        String str = cursor.getString(cursor.getColumnIndex("v"));
        LocationItem item = new Gson().fromJson(str, LocationItem.class);
        item.setHistorySource(LocationItem.HistorySource.valueOf(cursor.getString(cursor.getColumnIndex("history_source"))));
        item.setGeneratedFrom(LocationItem.GeneratedFrom.valueOf(cursor.getString(cursor.getColumnIndex("generated_from"))));
        item.setKey(cursor.getString(cursor.getColumnIndex("key")));
        // selected_at is read as an int, so a stored value beyond the int range would be
        // truncated.
        item.setSelectedAt(cursor.getInt(cursor.getColumnIndex("selected_at")));
        return item;
    }

    /**
     * Returns null when no row has this key. When rows match, only the first one is read.
     */
    public LocationItem getLocationItem(int location_id) {
        LocationItem locationItem = null;
        Cursor c = getDB().query(tableName, null, getPrimaryColumnName() + "=" + location_id, null, null, null, null);
        if (c != null) {
            // Positions the cursor on the first row; with zero rows it stays invalid, so the count
            // check must come before reading.
            c.moveToFirst();
            if (c.getCount() == 0) {
                if (!c.isClosed()) {
                    c.close();
                }
                return null;
            } else {
                locationItem = populateObject(c);
                if (!c.isClosed()) {
                    c.close();
                }
            }
        }
        return locationItem;
    }

    /**
     * Items come back newest selected_at first. A limit of -1 means no limit; any other value
     * becomes the SQL LIMIT. With no matching rows it returns null, not an empty list.
     */
    public List<LocationItem> getHistory(int limit, LocationItem.HistorySource historySource) {
        List<LocationItem> list = null;
        Cursor c = getDB().query(tableName,
                null,
                "history_source=\"" + historySource.name() + "\"",
                null,
                null,
                null,
                "selected_at DESC",
                limit == -1 ? null : limit + "");
        if (c != null) {
            c.moveToFirst();
            if (c.getCount() == 0) {
                if (!c.isClosed()) {
                    c.close();
                }
                return null;
            } else {
                list = new ArrayList<>();
                int no = 1;
                // Rows whose key is null are skipped and do not use up an index. For keys a, null,
                // b, the items a and b get indexes 1 and 2.
                do {
                    LocationItem item = populateObject(c);
                    if (item.getKey() != null) {
                        item.setIndex(no++);
                        list.add(item);
                    }
                } while (c.moveToNext());

                if (!c.isClosed()) {
                    c.close();
                }
            }
        }
        return list;
    }

    public void deleteAll() {
        getDB().delete(tableName, null, null);
    }

    /**
     * Removes every row of this history source, whatever its key.
     */
    public void deleteHistory(LocationItem.HistorySource historySource) {
        getDB().delete(tableName, String.format("%s=\"%s\"", "history_source", historySource.name()), null);
    }

    /**
     * Runs one delete per item and removes a row only if both its key and this source match. An
     * empty collection deletes nothing.
     */
    public void deleteHistory(LocationItem.HistorySource historySource, Collection<LocationItem> arrayList) {
        for (LocationItem obj : arrayList) {
            String delete = getPrimaryColumnName() + "=? and history_source=?";
            String[] whereArgs = new String[]{
                    String.valueOf(obj.getPrimaryKey()),
                    String.valueOf(historySource.name())
            };
            getDB().delete(tableName, delete, whereArgs);
        }
    }

    /**
     * Matches on key alone, so the row goes whatever its history source.
     */
    public void delete(LocationItem entity) {
        String delete = getPrimaryColumnName() + "=?";
        String[] whereArgs = new String[]{String.valueOf(entity.getPrimaryKey())};
        getDB().delete(tableName, delete, whereArgs);
    }
}
