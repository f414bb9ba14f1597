/*
 * Creates or edits a grouping of chat sessions and saves or deletes it through the client's self
 * manager. A tab id passed in the "contactId" extra loads the entity from QDTabDao; when it is
 * found, its name and sessions are prefilled and the bottom area is shown, otherwise the count
 * starts at zero. Sessions are picked in QDSelectSessionActivity, which gets the current ids and
 * returns a new id list under request code 100; showSelectedSessions then rebuilds the adapter
 * from it. Saving turns each listed session into a type/id map, and save or delete toasts the
 * outcome and finishes on success.
 */
package com.lc.eldanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.eldanix.R;
import com.lc.eldanix.view.QDWarnDialog;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDSession;
import com.eldanix.base.bean.QDTabEntity;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.database.QDSessionDao;
import com.eldanix.base.database.QDTabDao;
import com.eldanix.base.util.QDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MultiClickListener;
import unnamed.MultiItemClickListener;
import unnamed.QDSessionAdapter;

public class QDTabAddOrModifyActivity extends QDBaseActivity {
    public ListView listView;
    public ImageView lineImage;
    public TextView countText;
    public EditText contentEdit;
    /**
     * Null means a new grouping: saveTag then sends an empty id and shows the add message, and the
     * bottom area stays hidden.
     */
    public QDTabEntity tabEntity;

    public QDSessionAdapter sessionAdapter;

    /**
     * Runs deleteTag only after the user confirms the shared warn dialog, which onCreate sets up
     * with the delete question and a cancel option.
     */
    public QDWarnDialog.OnSureListener warnCallback = new QDWarnDialog.OnSureListener(){
        @Override
        public void onSure() {
            deleteTag();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_add_or_modify);
        initTitleView();
        listView = findViewById(R.id.lv_list);
        lineImage = findViewById(R.id.iv_line);
        countText = findViewById(R.id.tv_count);
        contentEdit = findViewById(R.id.et_content);
        tvTitleBack.setText(R.string.add_grouping);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(R.string.str_save);

        String tabId = getIntent().getStringExtra("contactId");
        if (!TextUtils.isEmpty(tabId)) {
            tabEntity = QDTabDao.getInstance().getTabById(tabId);
        }

        sessionAdapter = new QDSessionAdapter(context, 0);
        listView.setAdapter(sessionAdapter);

        if (tabEntity != null) {
            contentEdit.setText(tabEntity.getName());
            // 将光标移到最后
            contentEdit.setSelection(contentEdit.length());
            // The stored chat id list is resolved against local sessions in the same way as a
            // picker result.
            showSelectedSessions(tabEntity.getChatIdList());

            findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);

        } else {
            countText.setText(getString(R.string.grouping_count, "0"));
        }

        getWarnDialog().setContent("是否删除该分组?");
        getWarnDialog().setCancelVisible(true);
        getWarnDialog().setOnSureListener(warnCallback);

        findViewById(R.id.tv_add).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The ids already listed are passed under "selectedIdList", the same key
                // onActivityResult reads the answer from. An empty adapter sends an empty list.
                Intent intent = new Intent(context, QDSelectSessionActivity.class);

                ArrayList<String> selectedIdList = new ArrayList<>();
                if (sessionAdapter.getSessionList() != null && sessionAdapter.getSessionList().size() > 0) {
                    for (QDSession session : sessionAdapter.getSessionList()) {
                        selectedIdList.add(session.getId());
                    }
                }
                intent.putStringArrayListExtra("selectedIdList", selectedIdList);
                startActivityForResult(intent, 100);
            }
        });

        findViewById(R.id.btn_del).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
               getWarnDialog().showDialog();
            }
        });

        tvTitleRight.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                saveTag();
            }
        });

        listView.setOnItemClickListener(new MultiItemClickListener() {
            @Override
            public void onMultiItemClick(AdapterView<?> parent, View view, int position, long id) {
                sessionAdapter.onItemClick(position);
            }
        });
    }

    public final void saveTag() {
        String tagName = contentEdit.getText().toString();
        // Only an empty name is refused; a name made only of spaces passes this check.
        if (TextUtils.isEmpty(tagName)) {
            QDUtil.showToast(context, getString(R.string.grouping_name_hint));
            return;
        }

        List<Map<String, String>> sessionList = new ArrayList<>();
        // With no sessions the list stays empty, and an empty grouping is still saved.
        if (sessionAdapter.getCount() > 0) {
            for (QDSession session : sessionAdapter.getSessionList()) {
                Map<String, String> map = new HashMap<>();
                int type = session.getType();
                // Session type maps to the server type string: 2 gives group, 0 or 1 give user,
                // and any other value, say 3, falls through to app.
                if (type == 2) {
                    map.put("type", "group");
                } else if (type == 1 || type == 0) {
                    map.put("type", "user");
                } else {
                    map.put("type", "app");
                }
                map.put("id", session.getId());
                sessionList.add(map);
            }
        }

        // An empty id makes addTag create a new tag; an existing entity's id turns the same call
        // into a modification.
        QDClient.getInstance().getSelfManager().addTag((tabEntity == null ? "" : tabEntity.getId()), tagName, sessionList, new QDResultCallBack() {

            @Override
            public void onError(String error) {
                QDUtil.showToast(context, error);
            }

            @Override
            public void onSuccess(Object o) {
                QDUtil.showToast(context, (tabEntity == null ? "添加成功" : "修改成功"));
                finish();
            }
        });
    }

    public final void deleteTag() {
        QDClient.getInstance().getSelfManager().deleteTag(tabEntity.getId(), new QDResultCallBack() {
            @Override
            public void onError(String error) {
                QDUtil.showToast(context, error);
            }

            @Override
            public void onSuccess(Object o) {
                QDUtil.showToast(context, "删除成功");
                finish();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves the current list untouched.
        if (resultCode == RESULT_OK && requestCode == 100 && data != null) {

            ArrayList<String> idList = data.getStringArrayListExtra("selectedIdList");
            showSelectedSessions(idList);

        }
    }

    public final void showSelectedSessions(List<String> chatIdList) {
        // Filtering walks all stored sessions, so the result follows the DAO's order, not the id
        // list's. A repeated id yields its session once, and an id with no stored session is
        // dropped. For example, ids [b, a, x] against stored sessions a, b, c give [a, b].
        List<QDSession> allSessions = QDSessionDao.getInstance().getAllSession();
        List<QDSession> sessions = new ArrayList<>();
        for (QDSession session : allSessions) {
            if (chatIdList.contains(session.getId())) {
                sessions.add(session);
            }
        }

        // The adapter list is replaced, not merged, so the picker's result becomes the whole new
        // selection.
        sessionAdapter.setSessionList(sessions);
        countText.setText(getString(R.string.grouping_count, "" + sessions.size()));
        // The divider line is shown only when at least one session is listed.
        if (sessions.size() > 0) {
            lineImage.setVisibility(View.VISIBLE);
        } else {
            lineImage.setVisibility(View.GONE);
        }
    }

}
