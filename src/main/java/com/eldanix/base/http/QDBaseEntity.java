/*
 * Gson fills the fields by name from each answer; data stays a raw JsonElement so each caller
 * reads its own shape, e.g. addTag reads data.id.
 */
package com.eldanix.base.http;

import com.google.gson.JsonElement;

/**
 * The backend's answer to every call: {"code", "msg", "data"}. Code 200 is success.
 */
public class QDBaseEntity {
    private int code;
    private String msg;
    private JsonElement data;

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
