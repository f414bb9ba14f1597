/*
 * Drives the contact sync screen under Robolectric against a fake contacts provider and the local
 * server. CONTACTS is static so that the provider, which Robolectric builds itself, and the tests
 * share it; each test refills it before the provider is registered. Tests open the screen with or
 * without the read permission, pick rows, press sync, and then check the dialogs, the toasts, the
 * visible layouts and the form field the server received. Permission requests are answered by
 * hand, because no system dialog runs here.
 */
package com.lc.eldanix.activity;

import static android.Manifest.permission.READ_CONTACTS;
import static android.app.Activity.RESULT_OK;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.eldanix.base.LocalServerTest;
import com.google.gson.JsonParser;
import com.lc.eldanix.R;
import com.lc.eldanix.view.QDWarnDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class QDSyncContactTest extends LocalServerTest {
    /**
     * Rows of name and number in the column order the query asks for; rows added later show up on
     * the next query, since each query copies the list afresh.
     */
    private static final List<String[]> CONTACTS = new ArrayList<>();
    /**
     * Set by open, so close can destroy the activity after each test.
     */
    private ActivityController<QDSyncContactActivity> controller;

    /** The phone's contacts provider, holding CONTACTS. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Built with the projection the caller asked for, so each row's values must follow
            // that order; selection and sort order are ignored, so rows come back in list order.
            MatrixCursor cursor = new MatrixCursor(projection);
            CONTACTS.forEach(cursor::addRow);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void fillContacts() {
        CONTACTS.clear();
        CONTACTS.add(new String[]{"张三", "101"});
        CONTACTS.add(new String[]{"李四", "102"});
        CONTACTS.add(new String[]{"王五", "103"});
        // Registered under the contacts authority, so Phone.CONTENT_URI queries reach this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    @After
    public void close() {
        controller.destroy();
    }

    private static void grant() {
        // Grants the permission to the application, so later checks made by the screen find it
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_CONTACTS);
    }

    private QDSyncContactActivity open(boolean permitted) {
        if (permitted) {
            grant();
        }
        // setup runs the activity through create, start and resume, so the permission check and
        // any first load have happened before the test reads the screen.
        controller = Robolectric.buildActivity(QDSyncContactActivity.class).setup();
        return controller.get();
    }

    private static void tap(QDSyncContactActivity sync, int... positions) {
        // Items are clicked one after another in the given order, each with its position as id, so
        // a selection cap is hit by the later taps.
        for (int position : positions) {
            ((ListView) sync.findViewById(R.id.lv_contact)).performItemClick(null, position, position);
        }
    }

    /** Answers the permission request that the permission button made. */
    private static void answerRequest(QDSyncContactActivity sync, int result) {
        // The button makes the request; the shadow records it instead of showing a system dialog.
        sync.permissionButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(sync).getLastRequestedPermission();
        assertEquals(READ_CONTACTS, request.requestedPermissions[0]);
        // The grant is recorded before the result is delivered, so the permission state matches
        // the result the screen is given.
        if (result == PERMISSION_GRANTED) {
            grant();
        }
        // Calls the result handler directly with the recorded request code, as the system would
        // after a real answer.
        sync.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void selectedContactsAreSyncedThenANewRoundOrLeave() throws Exception {
        QDSyncContactActivity sync = open(true);
        // Three rows from the fake provider, loaded during setup because the permission was
        // already granted.
        assertEquals(3, sync.contactAdapter.getCount());
        tap(sync, 0, 2);
        // The button counts the picked rows, so two taps give 2.
        assertEquals("同步(2)", sync.syncButton.getText().toString());
        sync.syncButton.performClick();
        // The sync goes out asynchronously; OK answers it, so the end dialog appears.
        waitFor(() -> sync.endDialog.isShowing());
        // Only rows 0 and 2 are sent, in row order, as a JSON array in the contacts field; the
        // JSON is compared parsed, so spacing does not matter.
        assertEquals(JsonParser.parseString("[{\"name\":\"张三\",\"phone\":\"101\"},{\"name\":\"王五\",\"phone\":\"103\"}]"),
                JsonParser.parseString(received("/api/linkmans/sync_contact.html").getQueryParameter("contacts")));

        // Added after the first load, so a count of 4 proves that the sure button reloads from the
        // provider.
        CONTACTS.add(new String[]{"赵六", "104"});
        sync.endDialog.sureButton.performClick();
        assertEquals(4, sync.contactAdapter.getCount());
        // The new round starts with no picks and a zero count.
        assertEquals("同步(0)", sync.syncButton.getText().toString());
        assertTrue(sync.selectedContactList.isEmpty());
        // Cancel on the end dialog leaves the screen.
        sync.endDialog.cancelButton.performClick();
        assertTrue(sync.isFinishing());
    }

    @Test
    public void withoutThePermissionOnlyItsPartShowsUntilAGrantLoadsTheList() {
        QDSyncContactActivity sync = open(false);
        // Without the permission only the permission layout shows and nothing is loaded.
        assertEquals(View.GONE, sync.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, sync.permissionLayout.getVisibility());
        answerRequest(sync, PERMISSION_GRANTED);
        assertEquals(View.VISIBLE, sync.contentLayout.getVisibility());
        assertEquals(View.GONE, sync.permissionLayout.getVisibility());
        assertEquals(3, sync.contactAdapter.getCount());
    }

    @Test
    public void aRefusalOffersTheSettingsPageAndTheReturnRechecks() {
        QDSyncContactActivity sync = open(false);
        answerRequest(sync, PERMISSION_DENIED);
        QDWarnDialog dialog = (QDWarnDialog) ShadowDialog.getLatestDialog();
        // A denial leads to a warn dialog pointing at the settings page.
        assertEquals("请在设置中开启通讯录权限", dialog.contentText.getText().toString());
        dialog.sureButton.performClick();
        ShadowActivity.IntentForResult settings = shadowOf(sync).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The settings page is opened for a result with request code 162, which the returns below
        // reuse.
        assertEquals(162, settings.requestCode);

        sync.onActivityResult(162, RESULT_OK, null);
        // There is still no permission on the first return, so nothing loads.
        assertEquals(0, sync.contactAdapter.getCount());
        grant();
        // With the permission granted, the same return loads the three contacts and shows the
        // content.
        sync.onActivityResult(162, RESULT_OK, null);
        assertEquals(3, sync.contactAdapter.getCount());
        assertEquals(View.VISIBLE, sync.contentLayout.getVisibility());
    }

    @Test
    public void anEmptySelectionWarnsAndTheCapRefusesOneMore() {
        QDSyncContactActivity sync = open(true);
        // Sync with nothing picked only shows a toast and sends no request.
        sync.syncButton.performClick();
        assertEquals("请先选择联系人", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
        // Lowering the cap to 2 makes the third tap the one that is refused.
        sync.maxSelectCount = 2;
        tap(sync, 0, 1, 2);
        assertEquals("最多选择2人", ShadowToast.getTextOfLatestToast());
        // Only the first two taps are kept.
        assertEquals(2, sync.selectedList.size());
    }

    @Test
    public void aFailedSyncShowsItsMessageAndTheFinishSyncEventClosesTheScreen() throws Exception {
        QDSyncContactActivity sync = open(true);
        tap(sync, 0);
        // HTTP 200 with a body code of 500, so the failure is detected from the body and its
        // message is shown.
        answer("{\"code\":500,\"msg\":\"同步失败\",\"data\":null}");
        sync.syncButton.performClick();
        waitFor(() -> sync.getWarnDialog().isShowing());
        assertEquals("同步失败", sync.getWarnDialog().contentText.getText().toString());
        // The end dialog stays hidden after a failure.
        assertFalse(sync.endDialog.isShowing());
        // Posting the plain string "FinishSync" on the default bus is enough to finish the screen.
        EventBus.getDefault().post("FinishSync");
        assertTrue(sync.isFinishing());
    }
}
