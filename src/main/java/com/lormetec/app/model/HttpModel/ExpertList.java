/*
 * Wraps the experts of a server answer, read from the JSON key list.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.Expert;

import java.util.ArrayList;

public class ExpertList {
    ArrayList<Expert> list;

    public ArrayList<Expert> getList() {
        return list;
    }
}
