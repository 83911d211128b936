/*
 * Wraps a list of ServerRecord; the getter returns the stored list itself, which is null until
 * setList runs.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.ServerRecord;

import java.util.ArrayList;

public class ServerList {
    ArrayList<ServerRecord> list;

    public ArrayList<ServerRecord> getList() {
        return list;
    }

    public void setList(ArrayList<ServerRecord> list) {
        this.list = list;
    }
}
