/*
 * Shows an article preview from a Fangle and a raw content string passed in the launching Intent.
 * It fills the title, author, college and time fields, then renders the content into a
 * PictureAndTextEditorView. A missing Fangle shows a toast and finishes the screen without
 * building any views. Content with line breaks is rewritten into a list of text and attachment
 * segments for setmContentList; content on a single line is set as plain text.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Fangle;
import com.brabeno.app.util.FileTypeUtil;
import com.brabeno.app.view.ClickableMovementMethod;
import com.brabeno.app.view.PictureAndTextEditorView;

import java.util.ArrayList;
import java.util.List;

public class SchoolNewsPreviewActivity extends NormalActivity{
	private TextView title, authorname, collegename, time; // 标题、作者、来源大学、时间
	private ScrollView scrollview;
	private PictureAndTextEditorView contentEditText;
	private Fangle fangleEntity = null; // 传递过来的实体类
	private List<String> contentlist = new ArrayList<String>();
	private String contentString = ""; // 传递过来的内容
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_news_preview);
		fangleEntity = (Fangle) getIntent().getSerializableExtra("fangle");// 接收文章对象实体类
		contentString = getIntent().getStringExtra("content");
		if(fangleEntity==null){
			showCustomToast("参数传递错误");
			finish();
		}else{
			initViews();
			showDetailInfo(fangleEntity);
		}
	}
	/**
	 * 初始化View
	 */
	private void initViews() {
		title = (TextView) findViewById(R.id.tv_fangle_title);
		contentEditText = (PictureAndTextEditorView) findViewById(R.id.content_edit_text);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		authorname = (TextView) findViewById(R.id.tv_fangle_author);
		collegename = (TextView) findViewById(R.id.tv_fangle_schname);
		time = (TextView) findViewById(R.id.tv_fangle_time);
	}
	/**
	 * 展示文章信息
	 * @param fangle
	 */
	private void showDetailInfo(Fangle fangle){
		title.setText(fangle.getTitle());
		// If the college lookup returns an empty name, "所有大学" is shown instead.
		String college = SelectCollegeActivity.getCollegeNameById(context,fangle.getCollege());
		college = "".equals(college) ? "所有大学" : college;
		String author = fangle.getNickName();
		authorname.setText(author);
		collegename.setText(college);
		// Keeps the first 19 characters of createTime, so the value must be at least 19 characters
		// long or substring throws.
		time.setText(fangle.getCreateTime().substring(0, 19));
		if (!TextUtils.isEmpty(contentString)) {
			if (contentString.contains("\n")) {

				if(contentString.contains("☆")){
					// As an example, "a\n☆img.png☆\nb" first becomes "a▲■img.png☆\nb" and then
					// "a▲■img.png■▲b". Splitting on ▲ gives "a", "■img.png■" and "b".
					contentString = contentString.replace("\n☆", "▲■"); // 将换行加☆换成 ▲■
					contentString = contentString.replace("☆\n", "■▲");
				}
				String[] text = contentString.split("▲"); // 提取内容

				String modifyConent = ""; // 修改过的内容

				for (String string : text) {
					// A piece wrapped in ■ holds a file name. If FileTypeUtil does not class it as
					// an image, it becomes plain text on its own line. An image keeps its ■☆name☆■
					// wrapping.
					if (string.startsWith("■") && string.endsWith("■")) {
						String fileType = string.substring(1, string.length() - 1);
						if (!FileTypeUtil.isImageFileType(fileType)) {
							string = "\n" + fileType + "\n";
						} else {
							string = "■" + "☆" + fileType + "☆" + "■";
						}
					}

					modifyConent += string;
				}

				contentlist.clear();
				// Without any ■ marker the reformatted content is passed as a single entry.
				if (modifyConent.length() > 0
						&& modifyConent.contains("■")) {
					// Continuing the example with an image name, "a■☆img.png☆■b" splits into "a",
					// "☆img.png☆" and "b". These become the segments the editor view renders.
					String[] contents = modifyConent.split("■");
					for (String s : contents) {
						contentlist.add(s);
					}
				} else {
					contentlist.add(modifyConent);
				}

				contentEditText.setmContentList(contentlist);
				// Turns on every Linkify link type, and ClickableMovementMethod makes the detected
				// links respond to taps.
				contentEditText.setAutoLinkMask(Linkify.ALL);// 设置自动链接。
				contentEditText
						.setMovementMethod(ClickableMovementMethod.getInstance());

			}else{
				// Content without a line break has no attachment markers to expand, so it is shown
				// as plain text with the same link handling.
				contentEditText.setText(contentString);
				contentEditText.setAutoLinkMask(Linkify.ALL);// 设置自动链接。
				contentEditText.setMovementMethod(ClickableMovementMethod.getInstance());
			}

		}

	}

	@Override
	public void back(View v) {
		finish();
	}

}
