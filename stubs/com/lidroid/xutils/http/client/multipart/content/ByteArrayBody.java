// Replacement of xUtils 2 (com.lidroid.xutils), written from this project's calls.
package com.lidroid.xutils.http.client.multipart.content;

/**
 * A file part of a MultipartEntity from bytes in memory (e.g. a compressed bitmap).
 */
public class ByteArrayBody extends org.apache.http.entity.mime.content.ByteArrayBody {

    public ByteArrayBody(byte[] data, String filename) {
        super(data, "application/octet-stream", filename);
    }
}
