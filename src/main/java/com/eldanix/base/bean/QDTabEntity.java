/*
 * Mutable tab record that QDTabDao fills from and writes to the tab table, and that QDSelfManager
 * edits before saving it back.
 */
package com.eldanix.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the home page. Status 1 shows it there, 0 hides it; a new entity is shown.
 */
public class QDTabEntity {
    private String id;
    private String name;
    private int status = 1;
    private int sort;
    /**
     * Starts empty rather than null, so QDTabDao can always join it; it is stored as one
     * comma-joined string, e.g. [a, b] as "a,b".
     */
    private List<String> chatIdList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * The ids of the tab's sessions.
     */
    public List<String> getChatIdList() {
        return chatIdList;
    }

    public void setChatIdList(List<String> chatIdList) {
        this.chatIdList = chatIdList;
    }
}
