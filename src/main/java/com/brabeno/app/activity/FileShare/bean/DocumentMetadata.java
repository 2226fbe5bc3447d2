/*
 * Holds a file's name, extension, raw size as a long and a ready-made size label, all read through
 * getters.
 */
package com.brabeno.app.activity.FileShare.bean;

import java.io.Serializable;

/**
 * Name, extension and size of a shared file.
 */
public class DocumentMetadata implements Serializable {

    private String ext;
    private String name;
    /**
     * Display text; use size for comparing.
     */
    private String prettySize;
    private long size;

    public String getExt() {
        return ext;
    }

    public String getName() {
        return name;
    }

    public String getPrettySize() {
        return prettySize;
    }

    public long getSize() {
        return size;
    }
}
