/*
 * Reads and writes the tab table, turning each row into a QDTabEntity and back; chat ids go in as
 * one comma-joined string and come out split. getTabList and getTabById share one query helper, so
 * both give the same ordering and fresh entities that callers may change and save back.
 */
package com.eldanix.base.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDTabEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QDTabDao {
    private static final QDTabDao INSTANCE = new QDTabDao();

    public static QDTabDao getInstance() {
        return INSTANCE;
    }

    /**
     * Goes through QDClient's helper, which keeps the opened database, so QDClient.init must have
     * run first.
     */
    private SQLiteDatabase db() {
        return QDClient.getInstance().getDbHelper().getWritableDatabase();
    }

    /**
     * A new list on each call: the shown tabs, then the hidden ones, each part by sort.
     */
    public List<QDTabEntity> getTabList() {
        return query(null, null);
    }

    public QDTabEntity getTabById(String id) {
        List<QDTabEntity> list = query("id = ?", new String[]{id});
        // id is the primary key, so at most one row matches; null when none does.
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveTab(QDTabEntity entity) {
        ContentValues values = new ContentValues();
        values.put("id", entity.getId());
        values.put("name", entity.getName());
        values.put("status", entity.getStatus());
        values.put("sort", entity.getSort());
        values.put("chat_ids", TextUtils.join(",", entity.getChatIdList()));
        // CONFLICT_REPLACE makes this an upsert: a row with the same id is replaced whole, so
        // every field must be set on the entity.
        db().insertWithOnConflict("tab", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteTab(String id) {
        db().delete("tab", "id = ?", new String[]{id});
    }

    private List<QDTabEntity> query(String selection, String[] args) {
        List<QDTabEntity> list = new ArrayList<>();
        // status DESC puts status 1 rows before 0, and within each, lower sort comes first: rows
        // (1,2), (0,1), (1,1) come back as (1,1), (1,2), (0,1).
        try (Cursor cursor = db().query("tab", null, selection, args, null, null, "status DESC, sort")) {
            while (cursor.moveToNext()) {
                QDTabEntity entity = new QDTabEntity();
                entity.setId(cursor.getString(0));
                entity.setName(cursor.getString(1));
                entity.setStatus(cursor.getInt(2));
                entity.setSort(cursor.getInt(3));
                String chatIds = cursor.getString(4);
                // Null or empty text gives an empty list; copying into an ArrayList makes the list
                // resizable, which Arrays.asList is not.
                entity.setChatIdList(TextUtils.isEmpty(chatIds) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(chatIds.split(","))));
                list.add(entity);
            }
        }
        return list;
    }
}
