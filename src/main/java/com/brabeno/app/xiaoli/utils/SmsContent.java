package com.brabeno.app.xiaoli.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信监听器
 */
public class SmsContent extends ContentObserver {
    /**
     * Register against an SMS content URI. Each change reads the newest unread inbox message.
     */
    private Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    private Context context = null;
    private String smsContent = "";
    private EditText verifyText = null;

    public SmsContent(Context c, Handler handler, EditText verifyCode) {
        super(handler);
        context = c;
        verifyText = verifyCode;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        ContentResolver cr = context.getContentResolver();
        String[] projection = new String[]{"body"};
        // Unread messages only, newest first, so the first row is the latest.
        String where = " read= '0'";
        Cursor cur = cr.query(SMS_INBOX, projection, where, null, "date desc");
        if (null == cur)
            return;
        cur.moveToFirst();
        if (cur.moveToFirst()) {
            String smsBody = cur.getString(cur.getColumnIndex("body"));
            System.out.println("----------------------->>>" + smsBody);
            // Only messages carrying this tag are used. Every digit in the body is kept, so "code
            // 1234, valid 5 min" yields "12345".
            if (smsBody.contains("【示例应用】")) {
                // 去掉所有非数字字符，剩下的即为验证码
                Pattern pattern = Pattern.compile("[^0-9]");
                Matcher matcher = pattern.matcher(smsBody.toString());
                smsContent = matcher.replaceAll("").trim().toString();
                // setText must run on the UI thread, so the Handler passed in should belong to it.
                verifyText.setText(smsContent);
            }
        }
    }
}
