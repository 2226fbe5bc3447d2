/*
 * A dialog-style activity lets the user enter a name and returns it to the launching screen as a
 * PostName. The launching intent supplies a mode in "type" (0 to 3), an optional existing
 * PostName, list positions and a content number. initViews prefills the edit field for modes 2 and
 * 3. On commit, onClick builds a new bean (modes 0 and 1) or renames the passed one (modes 2 and
 * 3), then finishes with result code 2002, 2003 or 2004. A result for request 2001 supplies an
 * image url that is shown in the icon view.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.PostName;

public class ZhiWuSetDialog extends NormalActivity implements View.OnClickListener {
	@Bind(R.id.school_daoyou_bigname)
	TextView schoolDaoyouBigname;
	@Bind(R.id.school_daoyou_bigname_layout)
	LinearLayout schoolDaoyouBignameLayout;
	@Bind(R.id.school_daoyou_name)
	TextView schoolDaoyouName;
	@Bind(R.id.school_daoyou_name_content)
	EditText schoolDaoyouNameContent;
	@Bind(R.id.school_daoyou_icon)
	ImageView schoolDaoyouIcon;
	@Bind(R.id.school_daoyou_commit)
	Button schoolDaoyouCommit;
	@Bind(R.id.school_daoyou_dialog)
	LinearLayout schoolDaoyouDialog;

	/**
	 * Bean passed in under "schoolViewBean". Modes 2 and 3 rename and return it, and mode 1 uses
	 * its post code as the parent code of the new bean.
	 */
	private PostName schoolViewBean;
	private String msg;
	/**
	 * Selects the branch in initViews and onClick; any value other than 0 to 3 makes commit do
	 * nothing.
	 */
	private int type = 0;
	private int position = -1;
	private int rightPosition = -1;
	/**
	 * Copied as a string into the content of each newly built bean.
	 */
	private int content;

	/**
	 * Stays empty until request 2001 returns a url; reFreshView skips loading while it is empty.
	 */
	private String  url="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhiwuzhicheng_set_layout);
		ButterKnife.bind(this);
		schoolViewBean = (PostName) getIntent().getExtras().getSerializable("schoolViewBean");
//		提示
		msg = getIntent().getStringExtra("msg");
		type = getIntent().getIntExtra("type", 0);
		// The default here is 0, so the -1 initializers only hold if onCreate never runs.
		position = getIntent().getIntExtra("position", 0);
		rightPosition = getIntent().getIntExtra("rightPosition", 0);
		content = getIntent().getIntExtra("content", 0);
		initViews();
	}

	private void initViews() {
		schoolDaoyouIcon.setOnClickListener(this);
		schoolDaoyouCommit.setOnClickListener(this);
		// Mode 2 prefills the current name, while modes 0 and 1 start with an empty field.
		if (type == 2) {
			if (schoolViewBean != null) {
				if (!TextUtils.isEmpty(schoolViewBean.getPostName()))
					schoolDaoyouNameContent.setText(schoolViewBean.getPostName());
			}
		} else if (type == 3) {
//			修改二级名称  
			if (schoolViewBean != null) {
				// Mode 3 also reveals the upper name row and relabels the input.
				schoolDaoyouBignameLayout.setVisibility(View.VISIBLE);
				schoolDaoyouName.setText("输入名称");
				if (!TextUtils.isEmpty(schoolViewBean.getPostName()))
					schoolDaoyouNameContent.setText(schoolViewBean.getPostName());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the commit button acts; the icon's click listener is registered but reaches no
		// branch here.
		if (v == schoolDaoyouCommit) {
			String nameContent = schoolDaoyouNameContent.getText().toString().trim();
			if (type == 0) {
				if (!TextUtils.isEmpty(nameContent)) {
					// A name whose getWordCount exceeds 8 is rejected with a toast, and the dialog
					// stays open for correction.
					if (getWordCount(nameContent) > 8) {
						showCustomToast("大类名称不能超过4个字");
						return;
					}
					PostName zBean = new PostName();
					zBean.setPostName(nameContent);
					zBean.setContent(content + "");
					// Mode 0 creates a bean with parent code "0" and returns it with result 2002
					// and the caller's position.
					zBean.setParentCode("0");
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("schoolViewBean", zBean);
					intent.putExtra("position", position);
					intent.putExtras(bundle);
					setResult(2002, intent);
					finish();
				} else {
					showCustomToast("请输入名称");
				}
			} else if (type == 1) {
				// In mode 1 an empty name does nothing, with no toast, and the dialog stays open.
				if (!TextUtils.isEmpty(nameContent)) {
					PostName zBean = new PostName();
					zBean.setPostName(nameContent);
					zBean.setContent(content + "");
					zBean.setParentCode( schoolViewBean.getPostCode());
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("schoolViewBean", zBean);
					intent.putExtra("position", position);
					intent.putExtras(bundle);
					setResult(2002, intent);
					finish();
				} 
			} else if (type == 2) {
				if (schoolViewBean != null) {
					if (!TextUtils.isEmpty(nameContent)) {
						// In mode 2 an empty field keeps the old name, and the bean is still
						// returned with result 2003.
						schoolViewBean.setPostName(nameContent);
					}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("schoolViewBean", schoolViewBean);
					intent.putExtra("position", position);
					intent.putExtras(bundle);
					setResult(2003, intent);
					finish();
				}
			} else if (type == 3) {
				if (schoolViewBean != null) {
					if (!TextUtils.isEmpty(nameContent)) {
						schoolViewBean.setPostName(nameContent);
					}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("schoolViewBean", schoolViewBean);
					intent.putExtra("position", position);
					// Mode 3 also echoes rightPosition and uses result 2004, so the caller can
					// tell the cases apart by code.
					intent.putExtra("rightPosition", rightPosition);
					intent.putExtras(bundle);
					setResult(2004, intent);
					finish();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the 2001/2002 request and result pair is handled; the url comes from the returned
		// intent.
		if (requestCode == 2001 && resultCode == 2002) {
			url  = data.getStringExtra("url");
			reFreshView();
		}
	}

	private void reFreshView() {
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.getInstance().displayImage(url, schoolDaoyouIcon, App.getImageLoaderDisplayOpition());
		}
	}
}
