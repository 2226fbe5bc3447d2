/*
 * Test screen that reads a digit string from a text field and logs its digit sum, summing the
 * result's digits again while it stays above 10.
 */
package com.brabeno.app.activity.facerecognition;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class TestActivity extends NormalActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_lay);
        final EditText editText = (EditText) findViewById(R.id.number_et);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input becomes "0"; each character is then parsed with Long.parseLong, so
                // the input must consist of digits only.
                String number = TextUtils.isEmpty(editText.getText().toString())?"0":editText.getText().toString();
                resolve(number.toCharArray());
            }
        });
    }

    // Sums the digits and logs the sum; repeats on the result while it is greater than 10
    private void resolve(char[] data){
        StringBuffer s = new StringBuffer();
        long result = 0;
        for (int i = 0; i < data.length; i++) {
            result+=Long.parseLong(""+data[i]);
            if(i<data.length-1){
                s.append(data[i]+"+");
            }else {
                // The equation line is logged only once, after the last digit has been added.
                s.append(data[i]+"="+result);
                Log.i("结果",s.toString());
            }
        }
        if(result>10){
            resolve((result+"").toCharArray());
        }

    }
}
