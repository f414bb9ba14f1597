/*
 * Registered with QDTabUpdateCallBackManager, which calls onTabUpdate on each listener.
 */
package com.eldanix.base.callback;

/**
 * Told after the stored tabs change.
 */
public interface QDTabUpdateCallBack {
    void onTabUpdate();
}
