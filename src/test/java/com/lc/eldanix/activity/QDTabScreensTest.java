/*
 * Drives the tab manage screen, the add or modify screen and the session picker together, with
 * tabs and sessions written straight into the local database and answers coming from the local
 * server. Helpers store tabs and sessions, open each screen from the intent the previous screen
 * started, and drag rows with synthetic touch events. Each test then checks the row order on the
 * manage screen, the form fields sent to the tab endpoints, what the database holds afterwards and
 * whether the screen closed.
 */
package com.lc.eldanix.activity;

import static android.app.Activity.RESULT_OK;
import static java.util.Arrays.asList;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldanix.base.LocalServerTest;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDTabEntity;
import com.eldanix.base.database.QDTabDao;
import com.google.gson.JsonParser;
import com.lc.eldanix.R;
import com.lc.eldanix.view.QDWarnDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.QDTabAdapter;

public class QDTabScreensTest extends LocalServerTest {

    /**
     * asList is wrapped so that the stored chat id list is a growable ArrayList rather than a
     * fixed-size one.
     */
    private static void tab(String id, String name, int status, int sort, String... chatIds) {
        QDTabEntity entity = new QDTabEntity();
        entity.setId(id);
        entity.setName(name);
        entity.setStatus(status);
        entity.setSort(sort);
        entity.setChatIdList(new ArrayList<>(asList(chatIds)));
        QDTabDao.getInstance().saveTab(entity);
    }

    /** Stores tabs A, B, ... (ids a, b, ...) with these statuses, sorted in this order. */
    private static void tabs(int... statuses) {
        for (int i = 0; i < statuses.length; i++) {
            // Position i gives the id and name i letters after a and A, with sort i+1; tabs(1, 1,
            // 0) stores a and b shown with sorts 1 and 2, and c hidden with sort 3.
            tab(String.valueOf((char) ('a' + i)), String.valueOf((char) ('A' + i)), statuses[i], i + 1);
        }
    }

    private static QDTabManageActivity manage() {
        // setupActivity runs the screen through resume, so its list is loaded from the store
        // before the test reads it.
        return Robolectric.setupActivity(QDTabManageActivity.class);
    }

    private static void session(String id, String name, int type) {
        // The values go in column order with no column names, so they must match the layout of the
        // session table.
        QDClient.getInstance().getDbHelper().getWritableDatabase()
                .execSQL("INSERT INTO session VALUES (?, ?, ?)", new Object[]{id, name, type});
    }

    private static List<String> names(QDTabManageActivity activity) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's live list, which drags reorder in place.
        for (QDTabEntity entity : activity.tabAdapter.getTabList()) {
            names.add(entity.getName());
        }
        return names;
    }

    private static QDTabAddOrModifyActivity open(Intent intent) {
        return Robolectric.buildActivity(QDTabAddOrModifyActivity.class, intent).setup().get();
    }

    private static View row(RecyclerView view, int position) {
        // Only rows already laid out have a holder; an off-screen position gives null and this
        // throws.
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A long press on the row at from, moved in steps onto the row at to, then released. */
    private static void drag(RecyclerView view, int from, int to) {
        // Aims 20 px inside the start row and 10 px inside the target row, keeping x fixed at 20.
        float x = 20, y = row(view, from).getY() + 20, toY = row(view, to).getY() + 10;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holds the press past the long-press timeout so that the drag starts.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, MILLISECONDS);
        for (int i = 1; i <= 10; i++) {
            // Ten steps of a tenth of the distance each give the drag library a path to track
            // instead of one jump.
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 10, 0));
            ShadowLooper.idleMainLooper(20, MILLISECONDS);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        // Lets the drop settle before the list is read.
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
    }

    @Test
    public void manageScreenPlacesTheAddableHeaderBeforeTheHiddenTabsOrLast() {
        // Two shown tabs and one hidden: the addable header sits between B and C.
        tabs(1, 1, 0);
        QDTabManageActivity manage = manage();
        assertEquals(asList("首页展示", "全部", "A", "B", "可添加的", "C"), names(manage));
        // Saving a, b and c again replaces their stored status, and initData rebuilds the rows
        // from the new values.
        tabs(0, 0, 0);
        manage.initData();
        // With every tab hidden, the header follows 全部 directly.
        assertEquals(asList("首页展示", "全部", "可添加的", "A", "B", "C"), names(manage));
        tabs(1, 1, 1);
        manage.initData();
        // With every tab shown, the header comes last.
        assertEquals(asList("首页展示", "全部", "A", "B", "C", "可添加的"), names(manage));
    }

    @Test
    public void draggedOrderIsSavedWithStatusAndSort() throws Exception {
        tabs(1, 1, 0);
        QDTabManageActivity manage = manage();
        // With the choreographer paused, frames run only as drag idles the looper.
        ShadowChoreographer.setPaused(true);
        // Row 5 is C under the header; dropping it on row 2 puts it first among the shown tabs, so
        // its status becomes 1.
        drag(manage.recyclerView, 5, 2);
        manage.tvTitleRight.performClick();
        waitForToast("保存成功");
        // Only real tabs are sent, in the new order, each with its status and a sort counting from
        // 1.
        assertEquals(JsonParser.parseString("[{\"id\":\"c\",\"name\":\"C\",\"status\":1,\"sort\":1},"
                        + "{\"id\":\"a\",\"name\":\"A\",\"status\":1,\"sort\":2},{\"id\":\"b\",\"name\":\"B\",\"status\":1,\"sort\":3}]"),
                JsonParser.parseString(received("/api/tabs/sort.html").getQueryParameter("tabs")));
        // The new sort is also stored locally.
        assertEquals(1, QDTabDao.getInstance().getTabById("c").getSort());
        assertTrue(manage.isFinishing());
    }

    @Test
    public void titlesAndAllStayPutAndCrossingTheHeaderHidesATab() {
        tabs(1, 0);
        QDTabAdapter adapter = manage().tabAdapter;
        for (int i = 0; i < 5; i++) {
            // With rows title, all, A, title, B, only positions 2 and 4 can start a drag.
            assertEquals(i == 2 || i == 4, adapter.onCheckCanStartDrag(null, i, 0, 0));
        }
        // The range starts just after "all", which is at position 1.
        assertEquals(2, adapter.onGetItemDraggableRange(null, 2).getStart());
        adapter.onMoveItem(2, 4);
        // Moving A below the last header gives it status 0.
        assertEquals(0, adapter.getTabList().get(4).getStatus());
    }

    @Test
    public void addTabWithPickedSessions() throws Exception {
        session("s1", "张三", 1);
        // The tap at position 1 below picks s2, the session the save is later expected to send.
        session("s2", "项目群", 2);
        QDTabManageActivity manage = manage();
        manage.sureButton.performClick();
        // The add screen is opened from the intent that the manage screen's button started.
        QDTabAddOrModifyActivity add = open(shadowOf(manage).getNextStartedActivity());
        add.findViewById(R.id.tv_add).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        QDSelectSessionActivity picker = Robolectric.buildActivity(QDSelectSessionActivity.class, pick).setup().get();
        ((ListView) picker.findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
        picker.tvTitleRight.performClick();
        // Hands the picker's result to the add screen as if the system had returned it.
        shadowOf(add).receiveResult(pick, RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("已选会话(1)", add.countText.getText().toString());

        add.contentEdit.setText("工作");
        add.tvTitleRight.performClick();
        waitForToast("添加成功");
        Uri sent = received("/api/tabs/save.html");
        // A new tab goes out with an empty id.
        assertEquals(asList("", "工作"), asList(sent.getQueryParameter("id"), sent.getQueryParameter("name")));
        // A session stored with type 2 is sent as a group entry.
        assertEquals(JsonParser.parseString("[{\"type\":\"group\",\"id\":\"s2\"}]"), JsonParser.parseString(sent.getQueryParameter("sessions")));
        // The id t9 from OK becomes the stored tab's id.
        assertEquals(asList("s2"), QDTabDao.getInstance().getTabById("t9").getChatIdList());
        assertTrue(add.isFinishing());
        // The manage screen's list shows the new tab without being reopened.
        assertTrue(names(manage).contains("工作"));
    }

    @Test
    public void modifyTabOpenedFromItsRow() throws Exception {
        session("s1", "张三", 1);
        tab("t1", "旧", 1, 1, "s1");
        QDTabManageActivity manage = manage();
        // Row 2 is the first tab after the title and 全部; its click starts the modify screen.
        row(manage.recyclerView, 2).performClick();
        QDTabAddOrModifyActivity modify = open(shadowOf(manage).getNextStartedActivity());
        assertEquals("旧", modify.contentEdit.getText().toString());
        assertEquals("已选会话(1)", modify.countText.getText().toString());
        // The bottom layout shows when an existing tab is opened.
        assertEquals(View.VISIBLE, modify.findViewById(R.id.layout_bottom).getVisibility());

        modify.contentEdit.setText("新");
        modify.tvTitleRight.performClick();
        waitForToast("修改成功");
        // The existing id is sent, so the save changes that tab instead of adding one.
        assertEquals("t1", received("/api/tabs/save.html").getQueryParameter("id"));
        assertEquals("新", QDTabDao.getInstance().getTabById("t1").getName());
        assertTrue(names(manage).contains("新"));
    }

    @Test
    public void deleteTabAfterTheConfirmDialog() throws Exception {
        tab("t1", "旧", 1, 1);
        // Opened directly with the contactId extra, the same one the adapter's row click sets.
        QDTabAddOrModifyActivity modify = open(new Intent().putExtra("contactId", "t1"));
        modify.findViewById(R.id.btn_del).performClick();
        QDWarnDialog dialog = (QDWarnDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The delete only goes out after the dialog is confirmed.
        dialog.sureButton.performClick();
        waitForToast("删除成功");
        assertEquals("t1", received("/api/tabs/delete.html").getQueryParameter("id"));
        assertNull(QDTabDao.getInstance().getTabById("t1"));
        assertTrue(modify.isFinishing());
    }

    @Test
    public void failedSaveShowsTheMessageAndDismissesTheWaitingDialog() throws Exception {
        tabs(1);
        QDTabManageActivity manage = manage();
        // Body code 500 with a message, which the screen shows as a toast.
        answer("{\"code\":500,\"msg\":\"排序失败\",\"data\":null}");
        manage.tvTitleRight.performClick();
        // Checked right after the click, while the answer is still pending.
        assertTrue(manage.getWaitingDialog().isShowing());
        waitForToast("排序失败");
        assertFalse(manage.getWaitingDialog().isShowing());
        // A failed save leaves the screen open.
        assertFalse(manage.isFinishing());
    }

    @Test
    public void anEmptyNameSendsNothingAndPickedIdsWithoutAStoredSessionAreDropped() {
        session("s1", "张三", 1);
        QDTabAddOrModifyActivity add = open(new Intent());
        // An empty name gives only a toast and sends no request.
        add.tvTitleRight.performClick();
        assertEquals("请输入分组名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
        // The ids come back under selectedIdList; ghost has no stored session and is dropped,
        // leaving a count of 1.
        add.onActivityResult(100, RESULT_OK, new Intent().putStringArrayListExtra("selectedIdList", new ArrayList<>(asList("ghost", "s1"))));
        assertEquals("已选会话(1)", add.countText.getText().toString());
        assertEquals(View.VISIBLE, add.lineImage.getVisibility());
    }
}
