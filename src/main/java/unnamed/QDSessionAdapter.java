/*
 * Adapter over QDSession rows. The mode is fixed at construction and decides both the row layout
 * and whether taps toggle; in mode 1 the selection is kept as ids in selectedIdList, which callers
 * may fill before showing the list or read afterwards.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.eldanix.base.bean.QDSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Sessions in a ListView. Mode 0 shows plain rows; mode 1 rows with a check box, which
 * onItemClick toggles, the checked ids kept in selectedIdList.
 */
public class QDSessionAdapter extends BaseAdapter {
    /**
     * Final and public: QDSelectSessionActivity seeds it and returns this same list as its result.
     */
    public final ArrayList<String> selectedIdList = new ArrayList<>();
    private final Context context;
    private final int mode;
    private List<QDSession> sessionList = new ArrayList<>();

    public QDSessionAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public List<QDSession> getSessionList() {
        return sessionList;
    }

    public void setSessionList(List<QDSession> sessionList) {
        this.sessionList = sessionList;
        notifyDataSetChanged();
    }

    public void onItemClick(int position) {
        // Other modes ignore taps and leave selectedIdList unchanged.
        if (mode == 1) {
            String id = sessionList.get(position).getId();
            // remove returns false when the id was absent, so this one call toggles: an absent id
            // is added, a present one removed.
            if (!selectedIdList.remove(id)) {
                selectedIdList.add(id);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return sessionList.size();
    }

    @Override
    public QDSession getItem(int position) {
        return sessionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The mode never changes, so a recycled row already has the layout this mode inflates.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(mode == 1
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, parent, false));
        QDSession session = getItem(position);
        view.setText(session.getName());
        // Only mode 1 rows are CheckedTextViews, so the cast stays inside this check.
        if (mode == 1) {
            ((CheckedTextView) view).setChecked(selectedIdList.contains(session.getId()));
        }
        return view;
    }
}
