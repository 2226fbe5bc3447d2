/*
 * A general text entry screen that takes a title, initial content and an optional character limit
 * from intent extras. It returns the edited text to the caller under the "content" extra with
 * RESULT_OK. When limit is nonzero it shows a live "(len/limit)" counter that turns red past the
 * limit, and submit is refused with the overflow count until the text fits.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.R;

/**
 * 
 * 信息通用输入界面
 * 
 *
 */
public class ContentInputActivity extends NormalActivity{
	public static final int REQUEST_COTENT_INPUT = 222;
	
	private TextView tv_title;
	private EditText et_content;
	private TextView tv_wordCount;
	private TextView btn_submit;
	/**
	 * Maximum allowed length. 0 means no extra was given, and the counter, hint and text watcher
	 * are then left unset.
	 */
	private int limit = 0;
	private String titleString = "";
	private String contentString = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_input);
		limit = getIntent().getIntExtra("limit", 0);
		titleString = getIntent().getStringExtra("title");
		contentString = getIntent().getStringExtra("content");
		
		tv_title = (TextView)findViewById(R.id.title_tv);
		tv_title.setText(titleString);
		
		tv_wordCount = (TextView)findViewById(R.id.wordcount);
		et_content = (EditText)findViewById(R.id.et_content);
		btn_submit = (TextView)findViewById(R.id.submit_btn); 
		btn_submit.setOnClickListener(this);
		// Initial content is placed in the field only when a limit is set; with limit 0 the field
		// starts empty.
		if(limit != 0){
			tv_wordCount.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(contentString)){
				// Shows the starting length before any typing, for example 12 chars of initial
				// content with limit 50 gives "(12/50)".
				tv_wordCount.setText("("+contentString.length()+"/"+limit+")");
			} else{
				tv_wordCount.setText("(0"+"/"+limit+")");
			}
			et_content.setHint("最多输入"+limit+"个字");
			et_content.setText(contentString);
			et_content.addTextChangedListener(new TextWatcher() {

	            @Override
	            public void onTextChanged(CharSequence s, int start, int before, int count) {

	            }

	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	            }

	            @Override
	            public void afterTextChanged(Editable s) {
	                int len = s.toString().length();
	                // Only colors the counter; typing past the limit is allowed here and blocked
	                // at submit.
	                if (len > limit) {
	                    tv_wordCount.setTextColor(Color.RED);
	                } else {
	                    tv_wordCount.setTextColor(Color.BLACK);
	                }

	                String sLen = "("+len+"/"+limit+")";
	                tv_wordCount.setText(sLen);
	            }
	        });
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submit_btn:
			// Measures the same string length as the counter; for example limit 50 and 53 chars
			// gives a toast saying 3 over, and the screen stays open.
			if(!TextUtils.isEmpty(et_content.getText().toString()) && et_content.getText().toString().length()>limit){
				showCustomToast("内容长度最多"+limit+"字哦^_^，"+"您已超出"+(et_content.getText().toString().length()-limit)+"字~");
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("content", et_content.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * A TextWatcher that hard-truncates an EditText to maxLen chars while typing and keeps the
	 * cursor within the new text.
	 */
	class MaxLengthWatcher implements TextWatcher {

        private int maxLen = 0;
        private EditText editText = null;

        public MaxLengthWatcher(int maxLen, EditText editText) {
            this.maxLen = maxLen;
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editText.getText();
            int len = editable.length();

            // Example: maxLen 5, text grows to 7 with the cursor at 7; the text is cut to 5 and
            // the cursor clamped to 5. The nested setText fires this method again, but the length
            // then equals maxLen, so the branch is skipped and it does not loop.
            if (len > maxLen) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLen);
                editText.setText(newStr);
                // setText replaces the Editable, so the new one is fetched before the cursor is
                // placed on it.
                editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
