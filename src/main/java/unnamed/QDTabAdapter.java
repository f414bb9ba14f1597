/*
 * Backs a draggable list of tab rows with one mutable list that the drag library reorders in
 * place, and the screen reads the new order back through getTabList. Rows are told apart only by
 * id: an empty id marks a title row, the id "all" marks the fixed row, and any other id is a real
 * tab. The drag check, the allowed range and the status set on each move all rescan that same
 * list, so they follow any reorder or reload without extra state.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldanix.base.bean.QDTabEntity;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.lc.eldanix.R;
import com.lc.eldanix.activity.QDTabAddOrModifyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the tab manage screen. A row without an id is a section title; titles and "全部"
 * can't be dragged, and no tab can be dropped above "全部". A tab dropped below the last title
 * ("可添加的") is hidden (status 0), above it shown (status 1). A tap on a tab opens it for
 * modifying.
 */
public class QDTabAdapter extends RecyclerView.Adapter<QDTabAdapter.TabViewHolder>
        implements DraggableItemAdapter<QDTabAdapter.TabViewHolder> {
    /**
     * Held by reference: setTabList keeps the caller's list and getTabList returns that same
     * object, so moves made here are seen by whoever passed it in.
     */
    private List<QDTabEntity> tabList = new ArrayList<>();

    public QDTabAdapter() {
        // Stable ids let the drag library follow a row while positions shift, so getItemId must
        // give each row a value that does not depend on its position.
        setHasStableIds(true);
    }

    public List<QDTabEntity> getTabList() {
        return tabList;
    }

    public void setTabList(List<QDTabEntity> tabList) {
        this.tabList = tabList;
        notifyDataSetChanged();
    }

    /**
     * True only for real tabs: an empty id (a title) and "all" both fail, so neither can be
     * dragged nor opened.
     */
    private static boolean isTab(QDTabEntity entity) {
        return !TextUtils.isEmpty(entity.getId()) && !TextUtils.equals(entity.getId(), "all");
    }

    @Override
    public long getItemId(int position) {
        // The id is tied to the entity object, not to its position, so a row keeps its id while it
        // moves.
        return System.identityHashCode(tabList.get(position));
    }

    @Override
    public int getItemCount() {
        return tabList.size();
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        final QDTabEntity entity = tabList.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(entity.getName());
        // Only title rows get the grey background; "all" has an id, so it stays white like a tab.
        view.setBackgroundColor(TextUtils.isEmpty(entity.getId()) ? 0xFFEEEEEE : 0xFFFFFFFF);
        // Titles and "all" get a null listener, which also clears a listener left on a recycled
        // view by an earlier bind.
        view.setOnClickListener(!isTab(entity) ? null : new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(v.getContext(), QDTabAddOrModifyActivity.class);
                intent.putExtra("contactId", entity.getId());
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCheckCanStartDrag(TabViewHolder holder, int position, int x, int y) {
        return isTab(tabList.get(position));
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(TabViewHolder holder, int position) {
        // Scans the whole list and keeps the position just after the last "all"; with no "all" row
        // the range starts at 0. Example: a title at 0 and "all" at 1 give a range from 2 to the
        // last row.
        int start = 0;
        for (int i = 0; i < tabList.size(); i++) {
            if (TextUtils.equals(tabList.get(i).getId(), "all")) {
                start = i + 1;
            }
        }
        return new ItemDraggableRange(start, tabList.size() - 1);
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Remove then insert keeps the size unchanged and leaves the entity at toPosition in the
        // new order.
        QDTabEntity entity = tabList.remove(fromPosition);
        tabList.add(toPosition, entity);
        // titleIndex ends at the last row with an empty id, the header above hidden tabs, or stays
        // 0 when there is none.
        int titleIndex = 0;
        for (int i = 0; i < tabList.size(); i++) {
            if (TextUtils.isEmpty(tabList.get(i).getId())) {
                titleIndex = i;
            }
        }
        // Only the moved entity's status changes. Example: rows title, all, A, title, B; moving A
        // from 2 to 4 gives title, all, title, B, A, so titleIndex is 2 and A gets status 0.
        entity.setStatus(toPosition > titleIndex ? 0 : 1);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Drops are limited only by the range from onGetItemDraggableRange.
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebinds every row after the drop so each view shows the reordered list.
        notifyDataSetChanged();
    }

    public static class TabViewHolder extends AbstractDraggableItemViewHolder {
        public TabViewHolder(View itemView) {
            super(itemView);
        }
    }
}
