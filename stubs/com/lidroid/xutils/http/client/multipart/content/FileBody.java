// Replacement of xUtils 2 (com.lidroid.xutils), written from this project's calls.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;

/**
 * A file part of a MultipartEntity, read from disk when the request is written.
 */
public class FileBody extends org.apache.http.entity.mime.content.FileBody {

    public FileBody(File file) {
        super(file);
    }
}
