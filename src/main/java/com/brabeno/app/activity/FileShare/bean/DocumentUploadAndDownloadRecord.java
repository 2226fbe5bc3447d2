package com.brabeno.app.activity.FileShare.bean;

import java.io.Serializable;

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
