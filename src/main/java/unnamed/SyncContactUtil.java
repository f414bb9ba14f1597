/*
 * Keeps one shared list of contacts read from the phone and posts a chosen subset of them to the
 * backend as JSON. loadContacts must run before getContactList has anything to show. syncContacts
 * never reads the shared list; it sends whatever list it is given and reports back only through
 * the two dialogs passed in.
 */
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Reads the phone's contacts and sends the selected ones to the backend.
 */
public class SyncContactUtil {
    /**
     * Static and final, so every caller shares one list object across screens and reloads; it is
     * only ever cleared and refilled.
     */
    private static final List<Map<String, String>> contactList = new ArrayList<>();

    /**
     * Reads each contact's name and number from the contacts provider. The list of getContactList
     * is refilled in place, so an adapter holding it sees the new load.
     */
    public static void loadContacts(Context context) {
        // Cleared before the query, so an empty query leaves the list empty rather than holding
        // the previous load.
        contactList.clear();
        // The columns are requested in this order, so index 0 is the name and 1 the number; rows
        // come sorted by display name, and try-with-resources closes the cursor even if reading
        // throws.
        try (Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME)) {
            // A null cursor simply skips the loop and leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                // One map per phone row, so a contact with two numbers appears twice.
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
        // The list becomes a JSON array of name and phone maps sent as one field; enqueue runs the
        // call in the background and answers through the callback.
        QDClient.getInstance().getFriendService().syncContacts(new Gson().toJson(contacts)).enqueue(new Callback<QDBaseEntity>() {
            @Override
            public void onResponse(Call<QDBaseEntity> call, Response<QDBaseEntity> response) {
                // A non-2xx status gives HttpException's message, such as "HTTP 500 Server Error";
                // a 2xx answer is then judged by the body's own success flag.
                if (!response.isSuccessful()) {
                    fail(new HttpException(response).getMessage());
                } else if (response.body().isSuccess()) {
                    endDialog.show();
                } else {
                    fail(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<QDBaseEntity> call, Throwable failure) {
                fail(failure.getMessage());
            }

            // Shared by all three failure paths, so every error ends up in the same dialog.
            private void fail(String message) {
                warnDialog.setContent(message);
                warnDialog.showDialog();
            }
        });
    }
}
