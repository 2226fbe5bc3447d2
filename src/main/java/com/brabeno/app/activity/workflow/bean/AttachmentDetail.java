/*
 * Read-only attachment of a workflow file: an int type that tells a picture from a file, the url,
 * a small ImageDetail preview, the name and the id. type reads 0 when never set.
 */
package com.brabeno.app.activity.workflow.bean;

import com.brabeno.app.model.ImageDetail;
import java.io.Serializable;

/**
 * An attachment of a workflow file: picture or file.
 */
public class AttachmentDetail implements Serializable {

    private int type;
    private String url;
    private ImageDetail small;
    private String name;
    private String id;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public ImageDetail getSmall() {
        return small;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
