/*
 * Adapter over contact maps for a ListView that draws each row as a checkable text line; the list
 * and the selection are both held by reference, and the setters swap them and redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Phone contacts ({"name", "phone"}) with a check mark on those whose number is selected.
 */
public class QDContactAdapter extends BaseAdapter {
    private final Context context;
    private List<Map<String, String>> contactList = new ArrayList<>();
    private List<String> selectedList = new ArrayList<>();

    public QDContactAdapter(Context context) {
        this.context = context;
    }

    public void setContactList(List<Map<String, String>> contactList) {
        this.contactList = contactList;
        notifyDataSetChanged();
    }

    public void setSelectedList(List<String> selectedList) {
        // QDSelectContactActivity passes its own selectedList, so later changes to that list show
        // at the next redraw.
        this.selectedList = selectedList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contactList.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return contactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; all rows share one layout, so any recycled
        // view fits.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        Map<String, String> contact = getItem(position);
        view.setText(contact.get("name") + "  " + contact.get("phone"));
        // Checked when the row's phone number is in the selection; the text is the name and phone
        // with two spaces between.
        view.setChecked(selectedList.contains(contact.get("phone")));
        return view;
    }
}
