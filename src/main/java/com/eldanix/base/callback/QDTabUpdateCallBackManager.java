/*
 * Process-wide list of tab listeners; QDSelfManager calls notifyTabUpdate after it stores each
 * change, so listeners run on the main thread and see the stored tabs.
 */
package com.eldanix.base.callback;

import java.util.ArrayList;
import java.util.List;

public class QDTabUpdateCallBackManager {
    private static final QDTabUpdateCallBackManager INSTANCE = new QDTabUpdateCallBackManager();

    private final List<QDTabUpdateCallBack> callBacks = new ArrayList<>();

    public static QDTabUpdateCallBackManager getInstance() {
        return INSTANCE;
    }

    public void addCallBack(QDTabUpdateCallBack callBack) {
        // No duplicate check: a listener added twice is called twice, and one remove takes out
        // only one entry.
        callBacks.add(callBack);
    }

    public void removeCallBack(QDTabUpdateCallBack callBack) {
        callBacks.remove(callBack);
    }

    /**
     * Tells every registered listener; a copy is walked, so a listener may remove itself.
     */
    public void notifyTabUpdate() {
        for (QDTabUpdateCallBack callBack : new ArrayList<>(callBacks)) {
            callBack.onTabUpdate();
        }
    }
}
