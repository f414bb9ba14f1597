package com.eldanix.base;

import android.content.Context;

import com.eldanix.base.database.QDDbHelper;
import com.eldanix.base.http.service.QDAccService;
import com.eldanix.base.http.service.QDCloudService;
import com.eldanix.base.http.service.QDFileService;
import com.eldanix.base.http.service.QDFriendService;
import com.eldanix.base.http.service.QDGroupService;
import com.eldanix.base.http.service.QDTabService;
import com.eldanix.base.manager.QDSelfManager;

import unnamed.HttpServices;

/**
 * The client core: init it with the app's context and the backend's address; the local database
 * and the services, created on that address, then work on those.
 */
public class QDClient {
    private static final QDClient INSTANCE = new QDClient();

    private String serverUrl;
    private QDDbHelper dbHelper;
    private final QDSelfManager selfManager = new QDSelfManager();

    public static QDClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String serverUrl) {
        this.serverUrl = serverUrl;
        dbHelper = new QDDbHelper(context.getApplicationContext());
    }

    public QDDbHelper getDbHelper() {
        return dbHelper;
    }

    public QDAccService getAccService() {
        return HttpServices.create(QDAccService.class, serverUrl);
    }

    public QDCloudService getCloudService() {
        return HttpServices.create(QDCloudService.class, serverUrl);
    }

    public QDFileService getFileService() {
        return HttpServices.create(QDFileService.class, serverUrl);
    }

    public QDFriendService getFriendService() {
        return HttpServices.create(QDFriendService.class, serverUrl);
    }

    public QDGroupService getGroupService() {
        return HttpServices.create(QDGroupService.class, serverUrl);
    }

    public QDTabService getTabService() {
        return HttpServices.create(QDTabService.class, serverUrl);
    }

    public QDSelfManager getSelfManager() {
        return selfManager;
    }
}
