/*
 * Unconditional Info-level logging under the "xpf" tag. log(Object) prints any value, including
 * null. log(RequestParams) prints each query parameter and then the request entity body, which it
 * reads through convertStreamToString.
 */
package com.brabeno.app.util;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.NameValuePair;

public class Logs {
    public static void log(Object o){
        // Concatenating with "" turns null into the text "null" instead of throwing.
        Log.i("xpf", "" + o);
    }

    public static void log(RequestParams params) {
        if (params != null && params.getQueryStringParams() != null) {
            for (int i=0; i<params.getQueryStringParams().size(); i++) {
                NameValuePair pair = params.getQueryStringParams().get(i);
                Log.i("xpf", pair.getName() +"="+pair.getValue());
            }
            // As with the query loop, this is only reached when query parameters exist. Reading
            // the entity closes its content stream.
            if (params.getEntity() != null) {
                try {
                    String entity = convertStreamToString(params.getEntity().getContent());
                    Log.i("xpf", "entity="+entity);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closes the stream in finally, even after a read error, and returns the lines read so far.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "/n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
