/*
 * Lets the user edit an introduction text received in the "introduce" extra and hands the edited
 * text back to the calling screen. onCreate prefills the editor and sets up the title bar. The
 * back button closes the screen without returning a result. The submit button runs validate, which
 * checks the trimmed text and then calls submit to return it with RESULT_OK. The caller only
 * receives the text if it started this screen for a result.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class SetSceneIntroduceActivity extends NormalActivity implements View.OnClickListener {
    private EditText contentEdit;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_scene_introduce_layout);
        // If the extra is absent this is null, and TextView.setText(null) shows an empty field.
        content = getIntent().getStringExtra("introduce");
        contentEdit = (EditText) findViewById(R.id.college_introduce_text);
        contentEdit.setText(content);
        initTitle();
    }

    private void initTitle() {
        ImageButton left_btn = (ImageButton) findViewById(R.id.left_btn);
        TextView title_text = (TextView) findViewById(R.id.titleTxt);
        left_btn.setVisibility(View.VISIBLE);
        left_btn.setOnClickListener(this);
        title_text.setVisibility(View.VISIBLE);
        title_text.setText("添加校园概况说明");
        title_text.setTextColor(getResources().getColor(R.color.white));
        title_text.setTextSize(18);
        TextView right_btn = (TextView) findViewById(R.id.tv_titlebar_right);
        right_btn.setText("提交");
        right_btn.setTextColor(getResources().getColor(R.color.white));
        right_btn.setTextSize(16);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch ((view.getId())) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.tv_titlebar_right:
                validate();
            default:
                break;
        }
    }

    /**
     * Trims the text before checking, so input made only of spaces counts as empty and is
     * rejected.
     */
    void validate() {
        content = contentEdit.getText().toString().trim();
        if (content == null || "".equals(content)) {
            showCustomToast("校园概况说明不能为空");
            return;
        } else {
            // The length is counted in chars after trimming. For example, 5003 chars fails here
            // and the toast reports 3 over the limit.
            if (!TextUtils.isEmpty(content) && content.length() > 5000) {
                showCustomToast("校园概况说明最多5000字哦^_^，您已超出" +
                        (content.length() - 5000) + "字~");
                return;
            }
        }
        submit();
    }

    /**
     * Uses the same "introduce" key it read in onCreate, so the caller can read the value back
     * under the key it sent. Leaving with the back button returns no data and keeps the default
     * RESULT_CANCELED.
     */
    void submit() {
        //返回数据给上一界面
        Intent intent = new Intent();
        intent.putExtra("introduce", content);
        setResult(RESULT_OK, intent);
        finish();
    }
}
