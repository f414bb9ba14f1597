/*
 * Builds the adapter in check mode, seeds its selection from the intent, loads all stored sessions
 * and returns the adapter's selection when the title's save is tapped.
 */
package com.lc.eldanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.eldanix.base.database.QDSessionDao;
import com.lc.eldanix.R;

import java.util.ArrayList;

import unnamed.QDSessionAdapter;

/**
 * Picks sessions: those in the "selectedIdList" extra start checked, and save returns RESULT_OK
 * with the checked ids in "selectedIdList".
 */
public class QDSelectSessionActivity extends QDBaseActivity {
    public QDSessionAdapter sessionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_session);
        initTitleView();
        tvTitleBack.setText(R.string.select_session);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(R.string.str_save);

        sessionAdapter = new QDSessionAdapter(context, 1);
        ArrayList<String> selectedIdList = getIntent().getStringArrayListExtra("selectedIdList");
        if (selectedIdList != null) {
            // Seeded before setSessionList, so the first draw already shows the checks.
            sessionAdapter.selectedIdList.addAll(selectedIdList);
        }
        sessionAdapter.setSessionList(QDSessionDao.getInstance().getAllSession());
        ListView listView = findViewById(R.id.lv_list);
        listView.setAdapter(sessionAdapter);
        // A tap toggles that row's id in the adapter's list.
        listView.setOnItemClickListener((parent, view, position, id) -> sessionAdapter.onItemClick(position));

        tvTitleRight.setOnClickListener(v -> {
            // The result lists preset ids first, then new checks in tap order; leaving by back
            // sets no result, so the caller gets RESULT_CANCELED.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectedIdList", sessionAdapter.selectedIdList));
            finish();
        });
    }
}
