package com.brabeno.app.activity.FileShare.bean;

import java.io.Serializable;

/**
 * An upload or download of a shared file.
 */
public class DocumentUploadAndDownloadRecord implements Serializable {

    private Document document;
    private String recordTime;

    public Document getDocument() {
        return document;
    }

    public String getRecordTime() {
        return recordTime;
    }
}
