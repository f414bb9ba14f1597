/*
 * Item-click twin of MultiClickListener that shares its interval but keeps its own timer.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener that drops a click within MultiClickListener.MIN_INTERVAL ms of the last
 * one it let through.
 */
public abstract class MultiItemClickListener implements AdapterView.OnItemClickListener {
    private long lastClickTime = -MultiClickListener.MIN_INTERVAL;

    public abstract void onMultiItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        // The timer covers the whole list: clicks at 1000 and 1300 ms on different rows let only
        // the first through, while one at 1600 passes.
        if (now - lastClickTime >= MultiClickListener.MIN_INTERVAL) {
            lastClickTime = now;
            onMultiItemClick(parent, view, position, id);
        }
    }
}
