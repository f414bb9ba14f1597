/*
 * A multi-select screen over a contact list. selectContact grows and shrinks selectedList and
 * selectedContactList together, and updateSelectView hands that same selectedList object to the
 * adapter and shows the count on the sync button. The limit is checked only when adding.
 */
package com.lc.eldanix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.eldanix.base.util.QDUtil;
import com.lc.eldanix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.QDContactAdapter;

/**
 * Picks phone contacts: a tap selects or unselects one, up to maxSelectCount. The permission part
 * stands in for the list while the contacts permission is missing.
 */
public class QDSelectContactActivity extends QDBaseActivity {
    public boolean isSyncMode;
    /**
     * The default leaves the count unlimited in practice.
     */
    public int maxSelectCount = Integer.MAX_VALUE;
    public View contentLayout;
    public View permissionLayout;
    public Button permissionButton;
    public Button syncButton;
    public QDContactAdapter contactAdapter;
    /** The selected contacts' numbers, index for index with selectedContactList. */
    public List<String> selectedList = new ArrayList<>();
    public List<Map<String, String>> selectedContactList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);
        initTitleView();
        contentLayout = findViewById(R.id.layout_content);
        permissionLayout = findViewById(R.id.layout_permission);
        permissionButton = findViewById(R.id.btn_permission);
        syncButton = findViewById(R.id.btn_sync);
        contactAdapter = new QDContactAdapter(context);
        ListView listView = findViewById(R.id.lv_contact);
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> selectContact(contactAdapter.getItem(position)));
        // Sets the button's count to 0 before any tap.
        updateSelectView();
    }

    public final void selectContact(Map<String, String> contact) {
        // Contacts match by phone number, so two entries with the same number count as one
        // selection.
        int index = selectedList.indexOf(contact.get("phone"));
        if (index >= 0) {
            selectedList.remove(index);
            // Removing at the same index keeps both lists aligned.
            selectedContactList.remove(index);
        } else if (selectedList.size() >= maxSelectCount) {
            QDUtil.showToast(context, getString(R.string.max_select_count, maxSelectCount));
            return;
        } else {
            selectedList.add(contact.get("phone"));
            selectedContactList.add(contact);
        }
        updateSelectView();
    }

    public final void updateSelectView() {
        contactAdapter.setSelectedList(selectedList);
        syncButton.setText(getString(R.string.sync_count, selectedList.size()));
    }
}
