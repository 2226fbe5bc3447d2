package com.brabeno.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * Files of the app under SDPATH on the external storage: saved pictures, downloads and the JSON
 * kept for offline use.
 */
public class FileUtils {

    /** Folder of the app's files, ending with "/". */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/brabeno/";

    /** The folder SDPATH + dirName, made if missing. */
    /** The file that the ID card camera writes its picture to. */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    public static File createSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Writes the bitmap as SDPATH + name + ".JPEG". */
    public static void saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return;
        }
        OutputStream out = null;
        try {
            new File(SDPATH).mkdirs();
            out = new FileOutputStream(new File(SDPATH, name + ".JPEG"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /** JPEG bytes of the bitmap. */
    public static byte[] getByteArrayFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Deletes SDPATH + fileName. */
    public static void delFile(String fileName) {
        File file = new File(SDPATH + fileName);
        if (file.isFile()) {
            file.delete();
        }
    }

    /** Whether SDPATH + fileName exists. */
    public static boolean isFileExist(String fileName) {
        return new File(SDPATH + fileName).exists();
    }

    /** Whether the file at path exists. */
    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Length in bytes of the file at path, 0 if missing. */
    public static long getFileLength(String path) {
        File file = new File(path);
        return file.exists() ? file.length() : 0;
    }

    /** Size of the file at path for people, e.g. "1.25MB". */
    public static String getFileSize(String path) {
        long size = path == null ? 0 : getFileLength(path);
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** An intent that opens the file with an app for its type, or null without a file. */
    public static Intent openFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = ext == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        return intent;
    }

    /** Keeps json under the name key for offline use. */
    public static void writeJsonToDisk(String json, String key) {
        OutputStream out = null;
        try {
            File dir = createSDDir("json");
            out = new FileOutputStream(new File(dir, key));
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /** The JSON kept under key, or "" when there is none. */
    public static String readJsonFromDisk(String key) {
        File file = new File(SDPATH + "json/" + key);
        if (!file.exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
