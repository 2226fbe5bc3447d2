/*
 * Writes crash text to timestamped files on external storage and prunes those older than 90 days.
 * writeLog creates the directory when needed, writes one file per call and then runs
 * deleteUselessFileLog. That method parses the date embedded in each crash file name to decide
 * what to remove. Neither touches the disk unless external storage is mounted.
 */
package com.brabeno.app.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileOperationUtil {

    /**
     * Shared by writer and cleaner; the trailing slash matters because file names are appended
     * directly.
     */
    public final static String path = "/sdcard/crash/taixue/";
    /**
     * 写本地日志
     *
     * @param ex      content 日志记录
     * @param context 上下文标签 用来输出log
     */
    public static String writeLog(String ex, String context) {
        String crashFileName = "";
        try {
            DateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd-HH-mm-ss");
            long timestamp = System.currentTimeMillis();

            String time = formatter.format(new Date());
            // The date-time part feeds the cleaner and the millisecond stamp keeps names distinct
            // within one second, giving crash-<yyyy-MM-dd-HH-mm-ss>-<millis>.log.
            crashFileName = "crash-" + time + "-" + timestamp + ".log";
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path
                        + crashFileName);
                fos.write(ex.toString().getBytes());
                fos.close();
            }
            // Cleanup runs, and the name is returned, even when storage was unmounted and nothing
            // was written; any exception instead logs under the context tag and returns null.
            deleteUselessFileLog();
            return crashFileName;
        } catch (Exception e) {
            Log.e(context, "an error occured while writing file...", e);
            return null;
        }
    }

    /**
     * 删除日志文件
     * 日志文件最多只保留3个月
     */
    public static void deleteUselessFileLog(){
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File dir = new File(path);
            if (!dir.exists()) {
                return;
            }

            File[] files = dir.listFiles();
            for (int i=0;i<files.length;i++) {
                File file=files[i];
                String f = file.getName();
                int start = f.indexOf("crash-");
                // In a crash- name the first hyphen is at index 5, so end is 6 and the ten
                // characters from there are the yyyy-MM-dd part; the length check skips names too
                // short to hold it.
                int end = f.indexOf("-") + 1;
                if (start != -1) {
                    if(end + 10<f.length()){
                        String d_s = f.substring(end, end + 10);
                        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date d_date = formatter.parse(d_s);
                            Date now_date = new Date();
                            long diff = now_date.getTime() - d_date.getTime();
                            // Whole days come from integer division by 86,400,000 ms; only files
                            // more than 90 days old are deleted, and an unparsable date is printed
                            // and the file kept.
                            long days = diff / (1000 * 60 * 60 * 24);
                            if(days > 90){
                                file.delete();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
    }

}
