package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.eldanix.base.QDClient;
import com.eldanix.base.http.QDBaseEntity;
import com.google.gson.Gson;
import com.lc.eldanix.view.QDSyncEndDialog;
import com.lc.eldanix.view.QDWarnDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's contacts and sends the selected ones to the backend.
 */
public class SyncContactUtil {
    private static final List<Map<String, String>> contactList = new ArrayList<>();

    /**
     * Reads each contact's name and number from the contacts provider. The list of getContactList
     * is refilled in place, so an adapter holding it sees the new load.
     */
    public static void loadContacts(Context context) {
        contactList.clear();
        try (Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                Map<String, String> contact = new HashMap<>();
                contact.put("name", cursor.getString(0));
                contact.put("phone", cursor.getString(1));
                contactList.add(contact);
            }
        }
    }

    public static List<Map<String, String>> getContactList() {
        return contactList;
    }

    /**
     * Sends the contacts in one request; a 200 answer shows endDialog, a failure puts its message
     * into warnDialog and shows it.
     */
    public static void syncContacts(Context context, final QDWarnDialog warnDialog, final QDSyncEndDialog endDialog,
                                    List<Map<String, String>> contacts) {
        QDClient.getInstance().getFriendService().syncContacts(new Gson().toJson(contacts)).enqueue(new Call.Callback<QDBaseEntity>() {
            @Override
            public void onResponse(QDBaseEntity entity) {
                if (entity.isSuccess()) {
                    endDialog.show();
                } else {
                    onFailure(entity.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                warnDialog.setContent(message);
                warnDialog.showDialog();
            }
        });
    }
}
