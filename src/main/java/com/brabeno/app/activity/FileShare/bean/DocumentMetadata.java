package com.brabeno.app.activity.FileShare.bean;

import java.io.Serializable;

public class DocumentMetadata implements Serializable {

    private String ext;
    private String name;
    private String prettySize;
    private String size;

    public String getExt() {
        return ext;
    }

    public String getName() {
        return name;
    }

    public String getPrettySize() {
        return prettySize;
    }

    public String getSize() {
        return size;
    }
}
