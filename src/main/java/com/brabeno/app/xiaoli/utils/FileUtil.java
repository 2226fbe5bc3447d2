/*
 * Static helpers for file I/O on Android: copying files through NIO channels, reading streams
 * fully into bytes or UTF-8 text, saving bytes, downloaded streams and JPEG-compressed bitmaps,
 * and generating photo file names. The save methods chain together: the URL variant derives a file
 * name and downloads through DownLoadUtil, the stream variant reads everything with
 * readInputStream, and the byte variant writes the file under external storage. I/O failures are
 * logged or swallowed and reported through the return value (0, null or an empty string) rather
 * than thrown.
 */
package com.brabeno.app.xiaoli.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {
    /**
     * Chunk size used by readInputStream for each read.
     */
    public static final int BUFFER_SIZE = 10 * 1024;
    private static final String TAG = "FileUtil";

    /**
     * 文件拷贝
     *
     */
    public static long copyFile(String srcFile, String targetFile) {
        // Returns the byte count reported by transferTo, which can be less than the source size,
        // or 0 when opening or copying throws IOException.
        FileChannel in = null;
        FileChannel out = null;
        try {
            in = new FileInputStream(srcFile).getChannel();
            out = new FileOutputStream(targetFile).getChannel();
            long size = in.size();
            return in.transferTo(0, size, out);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            return 0;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存文件
     */
    public static String saveFile(String dirName, String fileName,
                                  byte[] bytes) {
        // Makes sure dirName exists under the external storage root; the file path is that root +
        // "/" + dirName + "/" + fileName.
        isExist(Environment.getExternalStorageDirectory() + "/" + dirName + "/");
        String filePath = Environment.getExternalStorageDirectory() + "/"
                + dirName + "/" + fileName;
        BufferedOutputStream stream = null;
        try {
            File dir = new File(dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // FileOutputStream replaces any existing file at this path.
            FileOutputStream fstream = new FileOutputStream(filePath);
            stream = new BufferedOutputStream(fstream);
            stream.write(bytes);
            stream.flush();
        } catch (IOException e) {
            // Returns null on IOException and the full path on success.
            return null;
        }finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        return filePath;
    }

    public static String saveFile(String dirName, String fileName,
                                  InputStream is) {
        // A null stream short-circuits to null without creating anything.
        if (is == null)
            return null;
        byte[] bytes = readInputStream(is);
        return saveFile(dirName, fileName, bytes);
    }

    public static String saveFile(String dirName, String uri) {
        // Takes the text after the last slash, so "img/a/b.png" gives "b.png"; with no slash,
        // lastIndexOf returns -1 and the whole uri is used.
        String fileName = uri.substring(uri.lastIndexOf("/") + 1);
        String filePath = dirName + File.separator + fileName;
        File file = new File(filePath);
        // Skips the download when a file already exists at dirName + separator + fileName, checked
        // on that path as given.
        if (file.exists()) {
            return filePath;
        }
        // If DownLoadUtil yields null, the stream overload returns null.
        return saveFile(dirName, fileName, DownLoadUtil.inputStreamFromURL(uri));
    }

    /**
     * inputstream转字符串
     */
    public static String inputStreamToString(InputStream is) {
        String str = null;
        try {
            byte[] bytes = readInputStream(is);
            // str stays null only when UTF-8 is reported unsupported.
            str = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
        }
        return str;
    }

    /**
     * 读取输入流中的数据
     */
    public static byte[] readInputStream(InputStream is) {
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] temp = new byte[BUFFER_SIZE];
            int i;
            // Copies up to 10 KB per read until read returns -1; if reading throws, the exception
            // is logged and the bytes gathered so far are returned.
            while ((i = is.read(temp)) != -1) {
                bos.write(temp, 0, i);
            }
            bos.flush();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return bos.toByteArray();
    }

    public static String saveBitmap2file(Bitmap bitmap, String dirName, String fileName) {
        isExist(Environment.getExternalStorageDirectory() + "/" + dirName + "/");
        String filename = "";
        // Requires a non-null bitmap, a non-empty dirName and a fileName accepted by
        // StringUtils.isImageUrl; otherwise the method returns "".
        if (bitmap != null && StringUtils.isNotEmpty(dirName)
                && StringUtils.isImageUrl(fileName)) {
            StringBuilder sb = new StringBuilder();
            // Without external storage the path starts at the separator, for example
            // "/pics/a.jpg".
            if (SDCardUtil.isSDCardExisted()) {
                sb.append(Environment.getExternalStorageDirectory().getPath());
            }
            sb.append(File.separator).append(dirName).append(File.separator)
                    .append(fileName);
            String filePath = sb.toString();
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            // JPEG at quality 100, the top of compress's 0–100 range.
            int quality = 100;
            OutputStream stream = null;
            try {
                stream = new FileOutputStream(filePath);
                boolean flag = bitmap.compress(format, quality, stream);
                // The path is returned only when compress reports success; otherwise the result is
                // "".
                if (flag) {
                    filename = filePath;
                }
            } catch (FileNotFoundException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return filename;
    }

    public static void isExist(String path) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    public static String saveBitmap2file(Bitmap bitmap, String fileName) {
        // Creates DCIM/Camera under external storage, but the bitmap is written to fileName
        // exactly as passed, so the caller supplies the full path.
        isExist(Environment.getExternalStorageDirectory() + "/DCIM/Camera/");
        String result = "";
        if (bitmap != null && StringUtils.isImageUrl(fileName)) {
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            int quality = 100;
            OutputStream stream = null;
            try {
                stream = new FileOutputStream(fileName);
                boolean flag = bitmap.compress(format, quality, stream);
                if (flag)
                    result = fileName;
            } catch (FileNotFoundException e) {
                Log.e(TAG, e.getMessage());
            } finally {
                // Flushes and then closes the stream whether or not compression succeeded.
                if (stream != null) {
                    try {
                        stream.flush();
                        stream.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        }
        return result;

    }

    /**
     * 根据系统时间生成照片文件名
     */
    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted literal makes each name "IMG_" followed by an 8-digit date, "_", a 6-digit
        // 24-hour time and ".jpg". Calls within the same second produce the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }
}
