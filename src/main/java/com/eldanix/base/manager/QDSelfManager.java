/*
 * Each public method builds a tab service call and hands it to send with a store step; send runs
 * that step only on a 200 answer, then tells the tab listeners and then the caller. Because
 * QDClient's Retrofit posts callbacks to the main thread, the store step, the listeners and
 * callBack all run there in that order, so listeners read the tabs already stored. A failed call
 * leaves the table as it was.
 */
package com.eldanix.base.manager;

import android.text.TextUtils;

import com.eldanix.base.QDClient;
import com.eldanix.base.bean.QDTabEntity;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.callback.QDTabUpdateCallBackManager;
import com.eldanix.base.database.QDTabDao;
import com.eldanix.base.http.QDBaseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The user's own settings: the home page's tabs. Each change goes to the backend first and is
 * stored only after a 200 answer.
 */
public class QDSelfManager {

    /**
     * An empty id adds a tab, any other modifies it. sessions are {"type", "id"} maps.
     */
    public void addTag(final String id, final String name, final List<Map<String, String>> sessions, QDResultCallBack callBack) {
        send(QDClient.getInstance().getTabService().saveTab(id, name, new Gson().toJson(sessions)), callBack, entity -> {
            // An empty id skips the lookup, and a non-empty id that is not stored locally is also
            // handled as a new tab.
            QDTabEntity tab = TextUtils.isEmpty(id) ? null : QDTabDao.getInstance().getTabById(id);
            if (tab == null) {
                tab = new QDTabEntity();
                // A new tab takes its id from the answer's data.id, not from the argument, and
                // keeps the default status 1.
                tab.setId(entity.getData().getAsJsonObject().get("id").getAsString());
                // The sort goes after the current count, hidden tabs included: with 3 stored tabs
                // the new one gets 4. An existing tab keeps its status and sort.
                tab.setSort(QDTabDao.getInstance().getTabList().size() + 1);
            }
            tab.setName(name);
            // The stored chat list is rebuilt from the sessions' ids alone and replaces the old
            // list; session types are not kept locally.
            List<String> chatIdList = new ArrayList<>();
            for (Map<String, String> session : sessions) {
                chatIdList.add(session.get("id"));
            }
            tab.setChatIdList(chatIdList);
            QDTabDao.getInstance().saveTab(tab);
        });
    }

    public void deleteTag(final String id, QDResultCallBack callBack) {
        send(QDClient.getInstance().getTabService().deleteTab(id), callBack, entity -> QDTabDao.getInstance().deleteTab(id));
    }

    /**
     * tabs holds {"id", "name", "status", "sort"} objects; each stored tab takes its status and sort.
     */
    public void sortTags(final JsonArray tabs, QDResultCallBack callBack) {
        // The local update runs only after a 200 answer; every object must carry id, status and
        // sort, and ids not stored locally are skipped.
        send(QDClient.getInstance().getTabService().sortTabs(tabs.toString()), callBack, entity -> {
            for (JsonElement element : tabs) {
                JsonObject object = element.getAsJsonObject();
                QDTabEntity tab = QDTabDao.getInstance().getTabById(object.get("id").getAsString());
                if (tab != null) {
                    tab.setStatus(object.get("status").getAsInt());
                    tab.setSort(object.get("sort").getAsInt());
                    QDTabDao.getInstance().saveTab(tab);
                }
            }
        });
    }

    /**
     * Sends call; on a 200 answer stores the change, tells the tab listeners and calls onSuccess,
     * otherwise calls onError with the answer's msg, the HTTP status or the failure's message.
     */
    private static void send(Call<QDBaseEntity> call, final QDResultCallBack callBack, final Consumer<QDBaseEntity> store) {
        call.enqueue(new Callback<QDBaseEntity>() {
            @Override
            public void onResponse(Call<QDBaseEntity> call, Response<QDBaseEntity> response) {
                // A non-2xx status: HttpException's message names the status code and its reason.
                if (!response.isSuccessful()) {
                    callBack.onError(new HttpException(response).getMessage());
                    return;
                }
                QDBaseEntity entity = response.body();
                // A 2xx answer can still fail when its code is not 200; its msg goes to onError
                // and nothing is stored.
                if (!entity.isSuccess()) {
                    callBack.onError(entity.getMsg());
                    return;
                }
                // onSuccess later receives the whole wrapper, not only its data.
                store.accept(entity);
                QDTabUpdateCallBackManager.getInstance().notifyTabUpdate();
                callBack.onSuccess(entity);
            }

            @Override
            public void onFailure(Call<QDBaseEntity> call, Throwable failure) {
                callBack.onError(failure.getMessage());
            }
        });
    }
}
