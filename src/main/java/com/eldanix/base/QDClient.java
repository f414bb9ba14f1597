/*
 * Holds one process-wide Retrofit instance and database helper, both built by init, and hands out
 * the typed HTTP services, the helper and the self manager. init must run before any getter is
 * used, since until then retrofit and dbHelper are null; QDApplication calls it at process start.
 * The DAOs reach the database and QDSelfManager reaches the services through getInstance, so they
 * all share this one state.
 */
package com.eldanix.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.eldanix.base.database.QDDbHelper;
import com.eldanix.base.http.service.QDAccService;
import com.eldanix.base.http.service.QDCloudService;
import com.eldanix.base.http.service.QDFileService;
import com.eldanix.base.http.service.QDFriendService;
import com.eldanix.base.http.service.QDGroupService;
import com.eldanix.base.http.service.QDTabService;
import com.eldanix.base.manager.QDSelfManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client core: init it with the app's context and the backend's address; the local database
 * and the services, created on that address, then work on those.
 */
public class QDClient {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final QDClient INSTANCE = new QDClient();

    private Retrofit retrofit;
    private QDDbHelper dbHelper;
    private final QDSelfManager selfManager = new QDSelfManager();

    public static QDClient getInstance() {
        return INSTANCE;
    }

    /**
     * Calling init again replaces both objects, and later getters use the new address and database
     * helper.
     */
    public void init(Context context, String serverUrl) {
        retrofit = new Retrofit.Builder().baseUrl(serverUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Answers reach the callbacks on the main thread, where the screens handle them.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        // The application context outlives any screen, so the helper holds no activity.
        dbHelper = new QDDbHelper(context.getApplicationContext());
    }

    public QDDbHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Each getter builds a fresh service proxy from the shared Retrofit instance.
     */
    public QDAccService getAccService() {
        return retrofit.create(QDAccService.class);
    }

    public QDCloudService getCloudService() {
        return retrofit.create(QDCloudService.class);
    }

    public QDFileService getFileService() {
        return retrofit.create(QDFileService.class);
    }

    public QDFriendService getFriendService() {
        return retrofit.create(QDFriendService.class);
    }

    public QDGroupService getGroupService() {
        return retrofit.create(QDGroupService.class);
    }

    public QDTabService getTabService() {
        return retrofit.create(QDTabService.class);
    }

    public QDSelfManager getSelfManager() {
        return selfManager;
    }
}
