/*
 * Read-only access to the session table through QDClient's helper, so QDClient.init must have run
 * first.
 */
package com.eldanix.base.database;

import android.database.Cursor;

import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDSession;

import java.util.ArrayList;
import java.util.List;

public class QDSessionDao {
    private static final QDSessionDao INSTANCE = new QDSessionDao();

    public static QDSessionDao getInstance() {
        return INSTANCE;
    }

    /**
     * The stored sessions, in the order they were stored.
     */
    public List<QDSession> getAllSession() {
        List<QDSession> list = new ArrayList<>();
        // Null columns select all of them in create order, so indexes 0 to 2 are id, name and
        // type; the try block closes the cursor.
        try (Cursor cursor = QDClient.getInstance().getDbHelper().getReadableDatabase()
                .query("session", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                list.add(new QDSession(cursor.getString(0), cursor.getString(1), cursor.getInt(2)));
            }
        }
        // An empty table gives an empty list, never null.
        return list;
    }
}
