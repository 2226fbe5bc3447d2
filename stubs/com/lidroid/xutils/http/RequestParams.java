// Replacement of xUtils 2 (com.lidroid.xutils), written from this project's calls.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

/**
 * What one request carries besides its method and URL: headers, query string parameters and
 * a body (form fields, files sent as multipart, or an entity given whole).
 */
public class RequestParams {

    private String charset = "UTF-8";

    private final List<HeaderItem> headers = new ArrayList<HeaderItem>();
    private List<NameValuePair> queryStringParams;
    private List<NameValuePair> bodyParams;
    private List<Object[]> fileParams;
    private HttpEntity bodyEntity;

    public RequestParams() {
    }

    public RequestParams(String charset) {
        if (charset != null && charset.length() > 0) {
            this.charset = charset;
        }
    }

    public String getCharset() {
        return charset;
    }

    /** Sets a header, replacing any header of the same name when the request is sent. */
    public void setHeader(Header header) {
        headers.add(new HeaderItem(header));
    }

    public void setHeader(String name, String value) {
        setHeader(new BasicHeader(name, value));
    }

    public void addQueryStringParameter(String name, String value) {
        if (queryStringParams == null) {
            queryStringParams = new ArrayList<NameValuePair>();
        }
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public void addQueryStringParameter(List<NameValuePair> nameValuePairs) {
        if (nameValuePairs == null) {
            return;
        }
        for (NameValuePair pair : nameValuePairs) {
            addQueryStringParameter(pair.getName(), pair.getValue());
        }
    }

    public void addBodyParameter(String name, String value) {
        if (bodyParams == null) {
            bodyParams = new ArrayList<NameValuePair>();
        }
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    /** A file field: the body is then sent as multipart/form-data. */
    public void addBodyParameter(String name, File file) {
        if (fileParams == null) {
            fileParams = new ArrayList<Object[]>();
        }
        fileParams.add(new Object[]{name, file});
    }

    /** The whole body; form fields and files added before or after are then not sent. */
    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /** The body to send, or null when there is none. */
    public HttpEntity getEntity() {
        if (bodyEntity != null) {
            return bodyEntity;
        }
        try {
            if (fileParams != null) {
                MultipartEntity multipart = new MultipartEntity();
                if (bodyParams != null) {
                    Charset text = Charset.forName(charset);
                    for (NameValuePair pair : bodyParams) {
                        multipart.addPart(pair.getName(), new StringBody(pair.getValue() == null ? "" : pair.getValue(), "text/plain", text));
                    }
                }
                for (Object[] file : fileParams) {
                    multipart.addPart((String) file[0], new FileBody((File) file[1]));
                }
                return multipart;
            }
            if (bodyParams != null) {
                return new UrlEncodedFormEntity(bodyParams, charset);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return null;
    }

    /** The query string parameters in the order added, or null when none were added. */
    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    public List<HeaderItem> getHeaders() {
        return headers;
    }

    public static class HeaderItem {
        public final Header header;

        public HeaderItem(Header header) {
            this.header = header;
        }
    }
}
