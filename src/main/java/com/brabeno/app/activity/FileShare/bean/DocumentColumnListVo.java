package com.brabeno.app.activity.FileShare.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of file share columns, as sent to the server.
 */
public class DocumentColumnListVo implements Serializable {

    private List<DocumentColumn> list;

    public List<DocumentColumn> getList() {
        return list;
    }

    public void setList(List<DocumentColumn> list) {
        this.list = list;
    }
}
