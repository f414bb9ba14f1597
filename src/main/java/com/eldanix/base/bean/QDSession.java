/*
 * Immutable session record that QDSessionDao reads from the session table and QDSessionAdapter
 * lists, showing the name and keying selection by id.
 */
package com.eldanix.base.bean;

/**
 * A chat session. Type 0 or 1 is a user, 2 a group, any other an app.
 */
public class QDSession {
    private String id;
    private String name;
    private int type;

    public QDSession(String id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
