// Replacement of xUtils 2 (com.lidroid.xutils), written from this project's calls.
package com.lidroid.xutils.http.client.multipart;

import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;

/**
 * A multipart/form-data body built on httpmime: addPart(name, body) with the StringBody,
 * ByteArrayBody and FileBody beside it. Part headers and file names are written in UTF-8.
 */
@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

    public MultipartEntity() {
        super(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
    }
}
