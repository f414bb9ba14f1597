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
 * The client core: init it once with the app's context and the backend's address; the services
 * and the local database then work on those.
 */
public class QDClient {
    private static final QDClient INSTANCE = new QDClient();

    private Context context;
    private QDDbHelper dbHelper;
    private QDAccService accService;
    private QDCloudService cloudService;
    private QDFileService fileService;
    private QDFriendService friendService;
    private QDGroupService groupService;
    private QDTabService tabService;
    private final QDSelfManager selfManager = new QDSelfManager();

    public static QDClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String serverUrl) {
        this.context = context.getApplicationContext();
        dbHelper = new QDDbHelper(this.context);
        accService = HttpServices.create(QDAccService.class, serverUrl);
        cloudService = HttpServices.create(QDCloudService.class, serverUrl);
        fileService = HttpServices.create(QDFileService.class, serverUrl);
        friendService = HttpServices.create(QDFriendService.class, serverUrl);
        groupService = HttpServices.create(QDGroupService.class, serverUrl);
        tabService = HttpServices.create(QDTabService.class, serverUrl);
    }

    public Context getContext() {
        return context;
    }

    public QDDbHelper getDbHelper() {
        return dbHelper;
    }

    public QDAccService getAccService() {
        return accService;
    }

    public QDCloudService getCloudService() {
        return cloudService;
    }

    public QDFileService getFileService() {
        return fileService;
    }

    public QDFriendService getFriendService() {
        return friendService;
    }

    public QDGroupService getGroupService() {
        return groupService;
    }

    public QDTabService getTabService() {
        return tabService;
    }

    public QDSelfManager getSelfManager() {
        return selfManager;
    }
}
