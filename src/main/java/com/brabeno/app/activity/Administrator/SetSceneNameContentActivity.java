/*
 * Edits the name and content of one scene entry, identified by the "position" extra, under a title
 * taken from the "title" extra. Instead of returning data with setResult, it hands the edited
 * values to a static SceneSettedListener. The caller must register that listener with setListener
 * before the user submits, because submit calls it directly. Validation only requires a non-empty
 * name.
 */
package com.brabeno.app.activity.Administrator;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SceneSettedListener;

import java.util.HashMap;
import java.util.Map;

public class SetSceneNameContentActivity extends NormalActivity implements View.OnClickListener {
    private EditText contentEdit;
    private EditText nameEdit;
    private String name;
    private int position;
    private String content;
    private String titleValue;
    /**
     * Static, so it can be set before this screen starts. It is shared by every instance and stays
     * set until setListener is called again.
     */
    private static SceneSettedListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_scene_name_content_layout);
        titleValue = getIntent().getStringExtra("title");
        // Defaults to 0 when the extra is missing. It is passed back unchanged so the listener can
        // tell which entry was edited.
        position = getIntent().getIntExtra("position", 0);
        name = getIntent().getStringExtra("name");
        content = getIntent().getStringExtra("content");
        nameEdit = (EditText) findViewById(R.id.college_introduce_text);
        contentEdit = (EditText) findViewById(R.id.college_content_text);
        // The null checks leave both fields empty when a new entry is being created.
        if (name != null) {
            nameEdit.setText(name);
        }
        if (content != null) {
            contentEdit.setText(content);
        }
        initTitle();
    }

    private void initTitle() {
        ImageButton left_btn = (ImageButton) findViewById(R.id.left_btn);
        TextView title_text = (TextView) findViewById(R.id.titleTxt);
        left_btn.setVisibility(View.VISIBLE);
        left_btn.setOnClickListener(this);
        title_text.setVisibility(View.VISIBLE);
        title_text.setText(titleValue);
        title_text.setTextColor(getResources().getColor(R.color.white));
        title_text.setTextSize(18);
        TextView right_btn = (TextView) findViewById(R.id.tv_titlebar_right);
        right_btn.setText("提交");
        right_btn.setTextColor(getResources().getColor(R.color.white));
        right_btn.setTextSize(16);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setOnClickListener(this);
    }

    public static void setListener(SceneSettedListener listener) {
        mListener = listener;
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
     * Both values are trimmed. Content is optional and may be passed on as an empty string.
     */
    void validate() {
        name = nameEdit.getText().toString().trim();
        content = contentEdit.getText().toString().trim();
        if (name == null || "".equals(name)) {
            showCustomToast("景点名称不能为空");
            return;
        }
        submit();
    }

    void submit() {
        // The listener receives a map with exactly the keys "name" and "content", plus the
        // position from the intent, and then the screen closes.
        Map<String, String> sceneMap = new HashMap<String, String>();
        sceneMap.put("name", name);
        sceneMap.put("content", content);
        mListener.getSceneInfo(position, sceneMap);
        finish();
    }
}
