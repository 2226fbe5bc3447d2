package com.brabeno.app.activity.FileShare.bean;

import java.io.Serializable;
import java.util.List;

public class DocumentColumnListVo implements Serializable {

    private List<DocumentColumn> list;

    public void setList(List<DocumentColumn> list) {
        this.list = list;
    }
}
