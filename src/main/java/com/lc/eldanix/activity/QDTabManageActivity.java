/*
 * Lists the user's groupings for reordering by long-press drag and saves the resulting order.
 * initData builds the displayed list from QDTabDao, adding a "全部" entry and two section headers
 * that carry no id. It runs at start and again whenever QDTabUpdateCallBackManager reports a tab
 * change, such as after a grouping is added from the screen this one opens. Saving walks the
 * adapter's current order, skips the headers and "全部", and sends numbered entries to sortTags
 * while a waiting dialog is shown.
 */
package com.lc.eldanix.activity;

import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.eldanix.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDTabEntity;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.callback.QDTabUpdateCallBack;
import com.eldanix.base.callback.QDTabUpdateCallBackManager;
import com.eldanix.base.database.QDTabDao;
import com.eldanix.base.util.QDUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

import java.util.List;

import unnamed.MultiClickListener;
import unnamed.QDTabAdapter;

public class QDTabManageActivity extends QDBaseActivity implements QDTabUpdateCallBack {

    public RecyclerView recyclerView;
    public Button sureButton;
    public QDTabAdapter tabAdapter;

    public RecyclerViewDragDropManager dragDropManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_manage);
        recyclerView = findViewById(R.id.recycler_view);
        sureButton = findViewById(R.id.btn_sure);
        initTitleView();

        tvTitleBack.setText(R.string.grouping_manage);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(R.string.str_save);

        setupRecyclerView();

        initData();

        sureButton.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, QDTabAddOrModifyActivity.class);
                startActivity(intent);
            }
        });

        tvTitleRight.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                saveTabOrder();
            }
        });

        // Paired with removeCallBack in onDestroy, so tab changes stop triggering initData once
        // the screen is gone.
        QDTabUpdateCallBackManager.getInstance().addCallBack(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QDTabUpdateCallBackManager.getInstance().removeCallBack(this);
    }

    @Override
    public void onTabUpdate() {
        initData();
    }

    public final void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // 垂直方向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        dragDropManager = new RecyclerViewDragDropManager();
        // The cast requires this resource to be a nine-patch; any other drawable type would throw
        // ClassCastException.
        NinePatchDrawable drawable = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.material_shadow_z3);
        dragDropManager.setDraggingItemShadowDrawable(drawable);
        // Dragging starts only from a long press, never from a plain move.
        dragDropManager.setInitiateOnLongPress(true);
        dragDropManager.setInitiateOnMove(false);

        tabAdapter = new QDTabAdapter();

        recyclerView.setLayoutManager(linearLayoutManager);
        // The RecyclerView gets the adapter returned by dragDropManager, not tabAdapter directly.
        recyclerView.setAdapter(dragDropManager.createWrappedAdapter(tabAdapter));

        dragDropManager.attachRecyclerView(recyclerView);
    }

    public final void saveTabOrder() {
        getWaitingDialog().showDialog();

        List<QDTabEntity> tabList = tabAdapter.getTabList();
        // Numbering starts at 1 and advances only for real tabs. For [header, 全部, A, B, header, C]
        // the sorts are A=1, B=2 and C=3.
        int order = 1;
        JsonArray jsonArray = new JsonArray();
        for (QDTabEntity entity : tabList) {
            // 跳过分组标题和“全部”
            if (TextUtils.isEmpty(entity.getId()) || TextUtils.equals(entity.getId(), "all")) {
                continue;
            }
            JsonObject object = new JsonObject();
            object.addProperty("id", entity.getId());
            object.addProperty("name", entity.getName());
            object.addProperty("status", entity.getStatus());
            object.addProperty("sort", order);
            order++;
            jsonArray.add(object);
        }
        QDClient.getInstance().getSelfManager().sortTags(jsonArray, new QDResultCallBack() {

            @Override
            public void onError(String error) {
                // The waiting dialog is dismissed on both outcomes, but only success closes the
                // screen.
                getWaitingDialog().dismissDialog();
                QDUtil.showToast(context, error);
            }

            @Override
            public void onSuccess(Object o) {
                getWaitingDialog().dismissDialog();
                QDUtil.showToast(context, "保存成功");
                finish();
            }
        });
    }

    public final void initData() {
        // Entries are inserted into the list returned here, so the DAO must return a modifiable
        // list.
        List<QDTabEntity> list = QDTabDao.getInstance().getTabList();
        list.add(0, createAllTab());
        // Both inserts go to index 0, so the header ends up first and "全部" second.
        list.add(0, createTabEntity("首页展示"));
        // 在第一个由显示切换为隐藏的位置插入“可添加的”标题
        int addIndex = -1;
        // The first index whose entry has status 0 while the previous one has status 1 wins. For
        // example, in a run A(1), B(1), C(0), D(0) the header goes directly before C, unless an
        // earlier 1-then-0 pair exists.
        for (int i = 0, count = list.size(); i < count; i++) {
            QDTabEntity entity = list.get(i);
            if (i > 0 && entity.getStatus() == 0
                    && list.get(i - 1).getStatus() == 1) {
                addIndex = i;
                break;
            }
        }
        // Without any such pair, for instance when every entry has the same status, the header is
        // appended at the end.
        if (addIndex == -1) {
            list.add(createTabEntity("可添加的"));
        } else {
            list.add(addIndex, createTabEntity("可添加的"));
        }

        tabAdapter.setTabList(list);
    }

    /**
     * Entities built here have no id, which is how saveTabOrder recognises and skips the headers.
     */
    public final QDTabEntity createTabEntity(String name) {
        QDTabEntity entity = new QDTabEntity();
        entity.setName(name);
        return entity;
    }

    /**
     * The fixed id "all" lets saveTabOrder leave this entry out of the saved order.
     */
    public final QDTabEntity createAllTab() {
        QDTabEntity entity = new QDTabEntity();
        entity.setName("全部");
        entity.setId("all");
        return entity;
    }

}
