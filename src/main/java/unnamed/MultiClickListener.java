/*
 * Base for debounced click handlers: subclasses put their action in onMultiClick, and each
 * instance keeps its own timer.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a click within MIN_INTERVAL ms of the last one it let through.
 */
public abstract class MultiClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL = 500;
    /**
     * Starting at minus MIN_INTERVAL lets the first click through even at elapsed time 0: 0 -
     * (-500) = 500.
     */
    private long lastClickTime = -MIN_INTERVAL;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
