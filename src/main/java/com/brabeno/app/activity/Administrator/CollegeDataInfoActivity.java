/*
 * An Android screen that loads one college's basic data entries from the server, shows each
 * entry's value in the field matched to its one-letter data type, and posts the edited values
 * back. onCreate reads the college id, wires the title bar and fields, then calls getData, whose
 * GET response is parsed into tmplist and handed to refreshUI. refreshUI fills each field and
 * stores the entry's type in the field's tag. On submit, reBuildData uses those tags to copy each
 * field's text back into the matching tmplist entries through setDataToList, wraps the list in a
 * CollegeBasicDataListVo and sends it with update. tmplist is the state shared by these steps, and
 * submit returns early until a non-empty list has loaded.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeBasicData;
import com.brabeno.app.model.CollegeBasicDataListVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.DateTimePickerDialog;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校数据信息
 */
public class CollegeDataInfoActivity extends NormalActivity implements
		View.OnClickListener {

	/**
	 * Used as the context for the toasts shown by this screen.
	 */
	private Context mContext;
	/**
	 * Taken from the intent extra "collegeId" and sent as the collegeId query parameter on both
	 * the load and the update request.
	 */
	private String collgeId;

	/**
	 * A field gets its data-type key as its tag only in refreshUI, so a field whose type never
	 * arrives from the server keeps a null tag.
	 */
	EditText zhsp_edit;
	// 校园面积
	EditText xymj_edit;
	// 建筑面积
	EditText jzmj_edit;
	// 学生人数
	EditText stu_count_edit;
	// 教师人数
	EditText teacher_count_edit;
	/**
	 * A TextView, not an EditText: its value is set through the date picker opened in onClick
	 * rather than typed in.
	 */
	TextView build_time_edit;
	// 藏书总量
	EditText books_count_edit;
	// 电子图书
	EditText ebook_size_edit;
	// 博士后流动站
	EditText bsh_ldz_count_edit;
	// 国家重点学科
	EditText gjzdxk_count_edit;
	// 国家重点实验室
	EditText gjzdsys_count_edit;
	// 博士生
	EditText bss_count_edit;
	EditText lxs_count_edit;
	EditText zrjs_count_edit;
	EditText zfjs_count_edit;
	// 中国科学院院士
	EditText zgkxyys_count_edit;
	// 中国工程院院士
	EditText zggcyys_count_edit;
	EditText gjjjxms_count_edit;

	/**
	 * Entries from the last successful load. It is null until then, refreshUI reads it,
	 * setDataToList changes its entries in place, and update serializes it as the request body.
	 */
	List<CollegeBasicData> tmplist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.college_data_info_layout);
		mContext = this;
		// getStringExtra gives null when the extra is absent, which the check below treats the
		// same as an empty id.
		collgeId = getIntent().getStringExtra("collegeId");

		if(null==collgeId||"".equals(collgeId)){
			ToastUtil.showL(mContext, "参数错误，请返回重试");
			finish();
		}

		initTitle();
		intiViews();
		// 请求网络获取数据
		getData();
	}

	// 设置头标题内容以及左按钮
	private void initTitle() {
		// 标题栏左按钮
		ImageButton mTitleLeftBtn = (ImageButton) findViewById(R.id.titleLeftButton);
		// 界面大标题
		TextView mTitleTxt = (TextView) findViewById(R.id.titleTxt);
		// 返回箭头 设置为左标题栏
		mTitleLeftBtn.setVisibility(View.VISIBLE);
		// The back arrow is handled in onClick, where it closes the screen.
		mTitleLeftBtn.setOnClickListener(this);
		mTitleTxt.setVisibility(View.VISIBLE);
		mTitleTxt.setText("数据信息");
		mTitleTxt.setTextColor(getResources().getColor(R.color.white));
		mTitleTxt.setTextSize(18);

		// 提交
		TextView mSubmit_btn = (TextView) findViewById(R.id.titleRightText);
		mSubmit_btn.setText("提交");
		mSubmit_btn.setTextSize(16);
		mSubmit_btn.setTextColor(getResources().getColor(R.color.white));
		mSubmit_btn.setVisibility(View.VISIBLE);
		// The right title text acts as the submit button, and onClick routes it to reBuildData.
		mSubmit_btn.setOnClickListener(CollegeDataInfoActivity.this);

	}

	private void intiViews() {
		zhsp_edit = (EditText) findViewById(R.id.zhsp_edit);
		xymj_edit = (EditText) findViewById(R.id.xymj_edit);
		jzmj_edit = (EditText) findViewById(R.id.jzmj_edit);
		stu_count_edit = (EditText) findViewById(R.id.stu_count_edit);
		teacher_count_edit = (EditText) findViewById(R.id.teacher_count_edit);
		build_time_edit = (TextView) findViewById(R.id.build_time_edit);
		build_time_edit.setOnClickListener(this);
		books_count_edit = (EditText) findViewById(R.id.books_count_edit);
		ebook_size_edit = (EditText) findViewById(R.id.ebook_size_edit);
		bsh_ldz_count_edit = (EditText) findViewById(R.id.bsh_ldz_count_edit);
		gjzdxk_count_edit = (EditText) findViewById(R.id.gjzdxk_count_edit);
		gjzdsys_count_edit = (EditText) findViewById(R.id.gjzdsys_count_edit);
		bss_count_edit = (EditText) findViewById(R.id.bss_count_edit);
		lxs_count_edit = (EditText) findViewById(R.id.lxs_count_edit);
		zrjs_count_edit = (EditText) findViewById(R.id.zrjs_count_edit);
		zfjs_count_edit = (EditText) findViewById(R.id.zfjs_count_edit);
		zgkxyys_count_edit = (EditText) findViewById(R.id.zgkxyys_count_edit);
		zggcyys_count_edit = (EditText) findViewById(R.id.zggcyys_count_edit);
		gjjjxms_count_edit = (EditText) findViewById(R.id.gjjjxms_count_edit);
	}

	private void refreshUI(List<CollegeBasicData> list) {
		for (CollegeBasicData data:list) {
			// A null type becomes "" so the equals calls below cannot throw, and it then matches
			// no branch.
			String dataType = (null == data.getDataType() ? "" : data
					.getDataType());
			// A null value, an empty value and the literal text "null" are all shown as a blank
			// field, so a stored "null" appears as "".
			String dataContext = (TextUtils.isEmpty((null == data.getData() ? ""
					: data.getData())) || "null".equals(data.getData())) ? ""
					: data.getData();
			// Types "a" to "r" map to the fields in their declaration order. Other types are
			// ignored, and if two entries share a type the later one's value replaces the earlier
			// text.
			if (dataType.equals("a")) {
				zhsp_edit.setText(dataContext);
				// 存Key
				zhsp_edit.setTag(dataType);
			} else if (dataType.equals("b")) {
				xymj_edit.setText(dataContext);
				// 存Key
				xymj_edit.setTag(dataType);
			} else if (dataType.equals("c")) {
				jzmj_edit.setText(dataContext);
				// 存Key
				jzmj_edit.setTag(dataType);
			} else if (dataType.equals("d")) {
				stu_count_edit.setText(dataContext);
				// 存Key
				stu_count_edit.setTag(dataType);
			} else if (dataType.equals("e")) {
				teacher_count_edit.setText(dataContext);
				// 存Key
				teacher_count_edit.setTag(dataType);
			} else if (dataType.equals("f")) {
				build_time_edit.setText(dataContext);
				// 存Key
				build_time_edit.setTag(dataType);
			} else if (dataType.equals("g")) {
				books_count_edit.setText(dataContext);
				// 存Key
				books_count_edit.setTag(dataType);
			} else if (dataType.equals("h")) {
				ebook_size_edit.setText(dataContext);
				// 存Key
				ebook_size_edit.setTag(dataType);
			} else if (dataType.equals("i")) {
				bsh_ldz_count_edit.setText(dataContext);
				// 存Key
				bsh_ldz_count_edit.setTag(dataType);
			} else if (dataType.equals("j")) {
				gjzdxk_count_edit.setText(dataContext);
				// 存Key
				gjzdxk_count_edit.setTag(dataType);
			} else if (dataType.equals("k")) {
				gjzdsys_count_edit.setText(dataContext);
				// 存Key
				gjzdsys_count_edit.setTag(dataType);
			} else if (dataType.equals("l")) {
				bss_count_edit.setText(dataContext);
				// 存Key
				bss_count_edit.setTag(dataType);
			} else if (dataType.equals("m")) {
				lxs_count_edit.setText(dataContext);
				// 存Key
				lxs_count_edit.setTag(dataType);
			} else if (dataType.equals("n")) {
				zrjs_count_edit.setText(dataContext);
				// 存Key
				zrjs_count_edit.setTag(dataType);
			} else if (dataType.equals("o")) {
				zfjs_count_edit.setText(dataContext);
				// 存Key
				zfjs_count_edit.setTag(dataType);
			} else if (dataType.equals("p")) {
				zgkxyys_count_edit.setText(dataContext);
				// 存Key
				zgkxyys_count_edit.setTag(dataType);
			} else if (dataType.equals("q")) {
				zggcyys_count_edit.setText(dataContext);
				// 存Key
				zggcyys_count_edit.setTag(dataType);
			} else if (dataType.equals("r")) {
				gjjjxms_count_edit.setText(dataContext);
				// 存Key
				gjjjxms_count_edit.setTag(dataType);
			}
		}
	}

	private void getData() {
		// When offline only a toast is shown, no request is sent and tmplist stays as it was.
		if (NetworkState.hasInternet(CollegeDataInfoActivity.this)) {
			showProcess();

			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("collegeId", collgeId);

			http.send(HttpRequest.HttpMethod.GET,
					Config.GET_COLLEGE_BASE_DATA_BY_COLLEGE_ID,
					params, new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> info) {
							stopProcess();
							// The response text is expected to be a JSON object with code, body
							// and message members.
							String json = info.result.toString();

							try {
								JSONObject obj = new JSONObject(json);
								// optInt gives 0 when code is missing, so such a response takes
								// the else branch and shows "0 " followed by the message.
								if (obj.optInt("code") == 200) {
									// getJSONArray throws JSONException when body is missing or
									// not an array, which skips the assignment below and leaves
									// tmplist unchanged.
									JSONArray array = obj
											.getJSONArray("body");
									Log.i("info", "list->" + array.toString());
									// The array is turned back into text and mapped to
									// CollegeBasicData objects by JSONBuilder.
									tmplist = JSONBuilder
											.getBuilder()
											.jsonToObjects(array.toString(),
													CollegeBasicData.class);

									if (tmplist.size() > 0) {
										refreshUI(tmplist);
									} else {
										ToastUtil.showL(mContext,
												"没有获取到数据");
									}
								} else {
									showCustomToast(obj.optInt("code") + " "
											+ obj.optString("message"));
								}
							} catch (JSONException e) {
								// Parse failures only print a stack trace, and the progress
								// indicator has already been stopped above.
								e.printStackTrace();

							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});

		} else {
			showCustomToast("网络未连接");
		}
	}

	// 修改数据
	private void update(CollegeBasicDataListVo base) {
		if (NetworkState.hasInternet(CollegeDataInfoActivity.this)) {
			showProcess();

			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			// The token and user id come from AppConstants.TOKENINFO and go in the query string
			// together with the college id, while the data travels in the body.
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", collgeId);

			try {
				// The whole wrapper, including every loaded entry, is serialized as the JSON
				// request body.
				String jsonstr = JSONBuilder.getBuilder().toJson(base);
				StringEntity entity = new StringEntity(jsonstr, "utf-8");
				params.setHeader("Content-Type", "application/json");
				params.setBodyEntity(entity);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			http.send(HttpRequest.HttpMethod.POST,
					Config.UPDATE_COLLEGE_BASE_DATA_BY_COLLEGE_ID,
					params, new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> info) {

							stopProcess();
							String json = info.result.toString();

							try {
								JSONObject obj = new JSONObject(json);
								// A successful update closes the screen instead of reloading the
								// data.
								if (obj.optInt("code") == 200) {
									showCustomToast("修改成功");
                                    finish();

								} else {
									showCustomToast(obj.optInt("code") + " "
											+ obj.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();

							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("修改失败");
						}
					});

		} else {
			showCustomToast("网络未连接");
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titleLeftButton:
			finish();
			break;
		case R.id.titleRightText:
			reBuildData();
			break;
		case R.id.build_time_edit:
			// The dialog receives its starting value as text in this pattern, so the parsed date
			// is reformatted before being passed in.
			SimpleDateFormat tsdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			String init_date = build_time_edit.getText().toString();
			Date date = new Date();
			// Text already in the field is read as yyyy-MM-dd. When it is empty or fails to parse,
			// the picker starts at the current date and time.
			if (!init_date.isEmpty()) { // 如果init date不空
				SimpleDateFormat init_format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					date = init_format.parse(init_date);
				} catch (ParseException r) {
					r.printStackTrace();
				}
			}
			DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(CollegeDataInfoActivity.this, tsdf.format(date));
			dateTimePickerDialog.setShowTimePicker(false);
			// The dialog is given build_time_edit so that the picked value can be written into
			// that field.
			dateTimePickerDialog.dateTimePicKDialog(build_time_edit, null, true, false);
			break;
		}
	}

	/**
	 * Copies every field's current text back into tmplist and submits it.
	 */
	private void reBuildData() {
		// 数据尚未加载时没有可提交的内容
		if (tmplist == null || tmplist.isEmpty()) {
			return;
		}

		String zhspValue = zhsp_edit.getText().toString();
		// A null tag, left when that field's type never came back, matches no entry in
		// setDataToList, so that field's text is dropped.
		setDataToList((String) zhsp_edit.getTag(), zhspValue);

		String xymjValue = xymj_edit.getText().toString();
		setDataToList((String) xymj_edit.getTag(), xymjValue);

		String jzmjValue = jzmj_edit.getText().toString();
		setDataToList((String) jzmj_edit.getTag(), jzmjValue);

		String stuCountValue = stu_count_edit.getText().toString();
		setDataToList((String) stu_count_edit.getTag(), stuCountValue);

		String teacherCountValue = teacher_count_edit.getText().toString();
		setDataToList((String) teacher_count_edit.getTag(), teacherCountValue);

		String buildTimeValue = build_time_edit.getText().toString();
		setDataToList((String) build_time_edit.getTag(), buildTimeValue);

		String booksCountValue = books_count_edit.getText().toString();
		setDataToList((String) books_count_edit.getTag(), booksCountValue);

		String ebookSizeValue = ebook_size_edit.getText().toString();
		setDataToList((String) ebook_size_edit.getTag(), ebookSizeValue);

		String bshLdzCountValue = bsh_ldz_count_edit.getText().toString();
		setDataToList((String) bsh_ldz_count_edit.getTag(), bshLdzCountValue);

		String gjzdxkCountValue = gjzdxk_count_edit.getText().toString();
		setDataToList((String) gjzdxk_count_edit.getTag(), gjzdxkCountValue);

		String gjzdsysCountValue = gjzdsys_count_edit.getText().toString();
		setDataToList((String) gjzdsys_count_edit.getTag(), gjzdsysCountValue);

		String bssCountValue = bss_count_edit.getText().toString();
		setDataToList((String) bss_count_edit.getTag(), bssCountValue);

		String lxsCountValue = lxs_count_edit.getText().toString();
		setDataToList((String) lxs_count_edit.getTag(), lxsCountValue);

		String zrjsCountValue = zrjs_count_edit.getText().toString();
		setDataToList((String) zrjs_count_edit.getTag(), zrjsCountValue);

		String zfjsCountValue = zfjs_count_edit.getText().toString();
		setDataToList((String) zfjs_count_edit.getTag(), zfjsCountValue);

		String zgkxyysCountValue = zgkxyys_count_edit.getText().toString();
		setDataToList((String) zgkxyys_count_edit.getTag(), zgkxyysCountValue);

		String zggcyysCountValue = zggcyys_count_edit.getText().toString();
		setDataToList((String) zggcyys_count_edit.getTag(), zggcyysCountValue);

		String gjjjxmsCountValue = gjjjxms_count_edit.getText().toString();
		setDataToList((String) gjjjxms_count_edit.getTag(), gjjjxmsCountValue);

		// Entries whose type is bound to no field go back unchanged, because setDataToList only
		// touches entries it matches.
		CollegeBasicDataListVo base = new CollegeBasicDataListVo();
		base.setDatas(tmplist);
		update(base);
	}

	/**
	 * Sets the value of every tmplist entry whose type equals type, so duplicate types all receive
	 * the same text.
	 */
	private void setDataToList(String type, String data) {
		for (CollegeBasicData tmp : tmplist) {
			String dataType = (null == tmp.getDataType() ? "" : tmp
					.getDataType());
			// A null entry type is compared as "", and "".equals(null) is false, so a null tag
			// never matches.
			if (dataType.equals(type)) {
				// Typed text "null" is saved as "", which mirrors how refreshUI shows it as blank.
				tmp.setData("null".equals(data) ? "" : data);
			}
		}
	}
}
