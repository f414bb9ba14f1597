/*
 * Turns the inherited contact-selection screen into a phone-contact sync picker. It sets the base
 * into sync mode, caps the selection at 50, and shows the list only while contacts permission is
 * held; otherwise it shows a permission panel. Granting permission, either directly or after
 * returning from settings, runs initData, which builds the end dialog and fills the adapter from
 * SyncContactUtil. The sync button hands the selection and that dialog to SyncContactUtil, whose
 * outcome arrives in onSyncEnd. A "finishSync" string posted on EventBus also closes the screen.
 */
package com.lc.eldanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lc.eldanix.R;
import com.lc.eldanix.view.QDSyncEndDialog;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.util.QDUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.MultiClickListener;
import unnamed.SyncContactUtil;
import unnamed.QDAuthUtil;
import unnamed.QDPermissions;
import unnamed.QDPermissionUtil;

/**
 * 同步通讯录
 */

public class QDSyncContactActivity extends QDSelectContactActivity implements QDSyncEndDialog.OnSyncEndListener{
    /**
     * Created only in initData, so it stays unset until contacts permission has been confirmed.
     */
    public QDSyncEndDialog endDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSyncMode = true;

        tvTitleBack.setText(R.string.sync_contact);

        maxSelectCount = 50;

        boolean hasContactPermission = QDPermissionUtil.hasPermissions(context, QDPermissions.CONTACTS);
        if(!hasContactPermission){
            contentLayout.setVisibility(View.GONE);
            permissionLayout.setVisibility(View.VISIBLE);
        } else {
            initData();
        }

        permissionButton.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                QDAuthUtil.requestContactPermission(context, new QDResultCallBack() {
                    // On refusal, the settings dialog is opened with request code 162, which
                    // onActivityResult matches to re-check the permission on return.
                    @Override
                    public void onError(String error) {
                        // 权限被拒绝时引导用户去设置页开启
                        QDAuthUtil.showPermissionDialog(context, 162, "通讯录", QDPermissions.CONTACTS);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        contentLayout.setVisibility(View.VISIBLE);
                        permissionLayout.setVisibility(View.GONE);
                        initData();
                    }
                });
            }
        });

        syncButton.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // An empty selection stops here with a toast, so SyncContactUtil never receives an
                // empty list.
                if (selectedContactList.size() == 0) {
                    QDUtil.showToast(context, R.string.warn_select_user_or_dept_first);
                    return;
                }
                SyncContactUtil.syncContacts(context, getWarnDialog(), endDialog, selectedContactList);
            }
        });
        // Registered last and unregistered in onDestroy, so the bus stops delivering to this
        // screen once it is destroyed.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onInfoEvent(String eventName) {
        // Every String posted on the default bus reaches this method, and the match ignores case.
        if (eventName.equalsIgnoreCase("finishSync")) {
            onBackPressed();
        }
    }

    public final void initData(){
        endDialog = new QDSyncEndDialog(context, this);
        SyncContactUtil.loadContacts(context);
        contactAdapter.setContactList(SyncContactUtil.getContactList());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 162){
            boolean hasContactPermission = QDPermissionUtil.hasPermissions(context, QDPermissions.CONTACTS);
            if(hasContactPermission){
                contentLayout.setVisibility(View.VISIBLE);
                permissionLayout.setVisibility(View.GONE);
                initData();
            }

        }
    }

    @Override
    public void onSyncEnd(boolean isOK) {
        // True continues syncing: both selection lists are cleared together, and the adapter and
        // selection view are refreshed from that empty state. False leaves the screen.
        if (isOK) {
            // 继续同步：重新加载通讯录并清空已选
            SyncContactUtil.loadContacts(context);
            selectedList.clear();
            selectedContactList.clear();
            contactAdapter.setSelectedList(selectedList);
            updateSelectView();
        } else {
            onBackPressed();
        }
    }
}
