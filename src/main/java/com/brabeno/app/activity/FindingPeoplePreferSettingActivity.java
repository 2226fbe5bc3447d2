/*
 * Loads the signed-in user's people-finding preferences from the server, shows them, lets the user
 * edit each field, and posts the whole set back on save. onCreate runs initViews and then
 * readSetting, whose callback hands the parsed UserLookPreference to showInfo to fill the views
 * and the fields sexValue, hobbyValue, placeValue and toggleValue. Edits arrive through child
 * activities (onClick starts them, onActivityResult applies their results) or through in-place
 * multi-select dialogs. doSetting rebuilds the request from that same view and field state:
 * code-based fields keep a display label in the view's text and the codes in its tag, and the two
 * must be set together.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.model.UserLookPreference;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class FindingPeoplePreferSettingActivity extends NormalActivity implements View.OnClickListener{

	/**
	 * Extra key holding the sex picker's result; onActivityResult reads it.
	 */
	public static final String SEXCODE="KEY_SEXCODE";
	public static final String PLACECODE="PLACE_CODE";
	public static final String COLLEGENAME="KEY_COLLEGENAME";
	public static final String COLLEGECODE="KEY_COLLEGECODE";
	/**
	 * Request codes for startActivityForResult; onActivityResult matches sex with the literal 0,
	 * which equals SEXREQUEST.
	 */
	public static final int SEXREQUEST=0;
	public static final int PLACEREQUEST=10;
	public static final int COLLEGEREQUEST=101;
	public static final int AGERANGEREQUEST= 201;
	public static final int RANGEREQUEST=301;

	private LinearLayout ll_sex;
	private LinearLayout ll_age;
	private LinearLayout ll_blood;
	private LinearLayout ll_height;
	private LinearLayout ll_constellation;
	private LinearLayout ll_hobby;
	private LinearLayout ll_emotion;
	private LinearLayout ll_college;
	private LinearLayout ll_program;
	private LinearLayout ll_place;
	private TextView tv_college;
	private TextView tv_program;
	private TextView tv_place;
	private TextView tv_agerange;
	private TextView tv_heightrange;
	private ImageView iv_sex;
	private TextView tv_nosex;
	private TextView tv_bloodtype;
	private TextView tv_constellation;
	private TextView tv_emotion;
	private LinearLayout hobbyLay;
	private TextView tv_nohobby;
	private ToggleButton ishide_btn;
	private TextView btn_save;

	/**
	 * -1 means no sex preference: doSetting then leaves sex unset on the request, while 0 and 1
	 * are sent.
	 */
	private int sexValue=-1;
	/**
	 * Comma-separated interests; it drives the chips built by showHobbys and is sent as the
	 * interest field when non-empty.
	 */
	private String hobbyValue="";
	/**
	 * Comma-joined cities, shown as-is in tv_place and sent as the city field when non-empty.
	 */
	private String placeValue="";
	/**
	 * Last age-range result; doSetting reads tv_agerange's text, which holds the same string.
	 */
	private String ageRangeValue="";
	/**
	 * 1 while the hide toggle is checked and 0 otherwise; doSetting always sends it as privacy.
	 */
	private int toggleValue=0;
	/**
	 * Last preference loaded from the server; doSetting builds a new object and does not read this
	 * one.
	 */
	private UserLookPreference preference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finding_people_prefer_setting);

		// Views must be bound first, because readSetting's callback writes into them through
		// showInfo.
		initViews();

		readSetting();
	}


	private void initViews(){
		ll_sex = (LinearLayout)findViewById(R.id.ll_sex);
		ll_age = (LinearLayout)findViewById(R.id.ll_age);
		ll_blood = (LinearLayout)findViewById(R.id.ll_blood);
		ll_constellation = (LinearLayout)findViewById(R.id.ll_constellation);
		ll_height = (LinearLayout)findViewById(R.id.ll_height);
		ll_hobby = (LinearLayout)findViewById(R.id.ll_hobby);
		ll_emotion = (LinearLayout)findViewById(R.id.ll_emotion);
		ll_college = (LinearLayout)findViewById(R.id.ll_college);
		ll_program = (LinearLayout)findViewById(R.id.ll_program);
		ll_place = (LinearLayout)findViewById(R.id.ll_place);
		hobbyLay=(LinearLayout)findViewById(R.id.lookup_lay_hobby);
		iv_sex = (ImageView)findViewById(R.id.lookup_iv_sex);
		tv_nosex = (TextView)findViewById(R.id.lookup_tv_nosex);
		tv_agerange = (TextView)findViewById(R.id.lookup_tv_agerange);
		tv_bloodtype = (TextView)findViewById(R.id.lookup_tv_blood);
		tv_constellation = (TextView)findViewById(R.id.lookup_tv_constellation);
		tv_heightrange = (TextView)findViewById(R.id.lookup_tv_height);
		tv_nohobby = (TextView)findViewById(R.id.lookup_tv_nohobby);
		tv_emotion = (TextView)findViewById(R.id.lookup_tv_emotion);
		tv_college = (TextView)findViewById(R.id.lookup_tv_college);
		tv_program = (TextView)findViewById(R.id.lookup_tv_program);
		tv_place = (TextView)findViewById(R.id.lookup_tv_place);
		btn_save=(TextView)findViewById(R.id.save_btn);
		ishide_btn=(ToggleButton)findViewById(R.id.ishide_button);
		// Keeps toggleValue in step with the button, including when showInfo calls setChecked and
		// the state changes.
		ishide_btn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					toggleValue=1;
				}else{
					toggleValue=0;
				}
			}
		});
		ll_college.setOnClickListener(this);
		ll_hobby.setOnClickListener(this);
		ll_program.setOnClickListener(this);
		ll_place.setOnClickListener(this);
		ll_sex.setOnClickListener(this);
		ll_age.setOnClickListener(this);
		ll_blood.setOnClickListener(this);
		ll_constellation.setOnClickListener(this);
		ll_height.setOnClickListener(this);
		ll_emotion.setOnClickListener(this);
		// The hobby row and the chip container both open the same interest picker in onClick.
		hobbyLay.setOnClickListener(this);

		btn_save.setOnClickListener(this);
	}

	/**
	 * 获取寻人偏好列表
	 */
	private void readSetting(){
		// The progress indicator shown here is stopped on every path through both callbacks,
		// including parse errors.
		showProcess();
		RequestParams params= HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

		HttpUtils httpUtils= HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.FIND_PERSON_GET_PREFER_SETTING, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject=new JSONObject(responseInfo.result);
					// Code 200 with a body fills the screen, and 200 without a body leaves the
					// layout defaults. Any other code shows a toast of the code and message, so
					// code 500 with message "x" shows "500 x".
					if(jsonObject.getInt("code")==200){
						if(jsonObject.has("body")){
							preference=JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"),UserLookPreference.class);
							showInfo(preference);
							stopProcess();
						}else{
							stopProcess();
						}
					}else{
						stopProcess();
						showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
					}
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("载入偏好失败，稍后请重试");
			}
		});
	}

	/**
	 * A null preference changes nothing. Each list field is applied only when non-null and
	 * non-empty; otherwise its view keeps its current content. Code fields get display text from
	 * transValue and keep the raw joined codes as the tag that doSetting sends.
	 */
	private void showInfo(UserLookPreference info){
		if(info!=null){
			// Null selects the no-preference label, 0 the male icon and 1 the female icon; any
			// other value leaves sexValue and the views as they were.
			if(info.getSex() == null){
				sexValue=-1;
				iv_sex.setVisibility(View.GONE);
				tv_nosex.setVisibility(View.VISIBLE);
			}else if(info.getSex()==0){
				sexValue=0;
				iv_sex.setVisibility(View.VISIBLE);
				tv_nosex.setVisibility(View.GONE);
				iv_sex.setBackgroundResource(R.drawable.sexmale);
			}else if(info.getSex()==1){
				sexValue=1;
				iv_sex.setVisibility(View.VISIBLE);
				tv_nosex.setVisibility(View.GONE);
				iv_sex.setBackgroundResource(R.drawable.sexfemale);
			}

			if(info.getAgeList()!=null&&info.getAgeList().length>0){
				tv_agerange.setText(arrConverToString(info.getAgeList()));
			}
			if(info.getBloodTypeList()!=null&&info.getBloodTypeList().length>0){
				tv_bloodtype.setText(transValue(R.array.blood_item,R.array.blood_code,arrConverToString(info.getBloodTypeList())));
				tv_bloodtype.setTag(arrConverToString(info.getBloodTypeList()));
			}
			if(info.getConstellationList()!=null&&info.getConstellationList().length>0){
				tv_constellation.setText(transValue(R.array.constellation_item,R.array.constellation_code,arrConverToString(info.getConstellationList())));
				tv_constellation.setTag(arrConverToString(info.getConstellationList()));
			}
			if(info.getHeightList()!=null&&info.getHeightList().length>0){
				tv_heightrange.setText(transValue(R.array.query_heightrange_item,R.array.heightrange_code,arrConverToString(info.getHeightList())));
				tv_heightrange.setTag(arrConverToString(info.getHeightList()));
			}
			if(info.getInterestList()!=null&&info.getInterestList().length>0){
				// Interests are kept as the joined string and drawn as chips, not put into a
				// TextView.
				hobbyValue=arrConverToString(info.getInterestList());
				showHobbys();
			}
			if(info.getEmotionStatusList()!=null&&info.getEmotionStatusList().length>0){
				tv_emotion.setText(transValue(3,arrConverToString(info.getEmotionStatusList())));
				tv_emotion.setTag(arrConverToString(info.getEmotionStatusList()));
			}
			if(info.getCollegeIdList()!=null&&info.getCollegeIdList().length>0){
				// College names are looked up from the joined ids, and the ids stay in the tag for
				// saving.
				tv_college.setText(SelectCollegeActivity.getCollegeNameById(context,arrConverToString(info.getCollegeIdList())));
				tv_college.setTag(arrConverToString(info.getCollegeIdList()));
			}
			if(info.getCityList()!=null&&info.getCityList().length>0){
				tv_place.setText(arrConverToString(info.getCityList()));
				placeValue=arrConverToString(info.getCityList());
			}
			tv_program.setText(info.getProgram());//专业
			// setChecked below also triggers the toggle listener when the state changes, which
			// sets toggleValue to the same value.
			toggleValue=info.getPrivacy();
			if(toggleValue==1){
				ishide_btn.setChecked(true);
			}else{
				ishide_btn.setChecked(false);
			}
		}
	}

	/**
	 * Builds the request only from current view and field state. A code field is included only
	 * when its view shows text, and then its tag is read, so any code path that sets that text
	 * must also set the tag. Age is sent as its display text, while program and privacy are always
	 * sent.
	 */
	private void doSetting(){
		showProcess();
		RequestParams params= HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

		HttpUtils httpUtils= HttpTools.getHttpUtils();
		// The body below is the JSON form of the preference object, so the header declares JSON.
		params.setHeader("Content-Type", "application/json");
		UserLookPreference userLookPreference=new UserLookPreference();
		userLookPreference.setUserId(AppConstants.TOKENINFO.getUserId());
		if(sexValue!=-1){
			userLookPreference.setSex(sexValue);
		}
		if(!TextUtils.isEmpty(tv_agerange.getText().toString())){
			userLookPreference.setAge(tv_agerange.getText().toString());
		}
		if(!TextUtils.isEmpty(tv_bloodtype.getText().toString())){
			userLookPreference.setBloodType(tv_bloodtype.getTag().toString());
		}
		if(!TextUtils.isEmpty(tv_constellation.getText().toString())){
			userLookPreference.setConstellation(tv_constellation.getTag().toString());
		}
		if(!TextUtils.isEmpty(tv_heightrange.getText().toString())){
			userLookPreference.setHeight(tv_heightrange.getTag().toString());
		}
		if(!TextUtils.isEmpty(hobbyValue)){
			userLookPreference.setInterest(hobbyValue);
		}
		if(!TextUtils.isEmpty(tv_emotion.getText().toString())){
			userLookPreference.setEmotionStatus(tv_emotion.getTag().toString());
		}
		if(!TextUtils.isEmpty(tv_emotion.getText().toString())){
			userLookPreference.setEmotionStatus(tv_emotion.getTag().toString());
		}
		if(!TextUtils.isEmpty(tv_college.getText().toString())){
			userLookPreference.setCollegeId(tv_college.getTag().toString());
		}
		if(!TextUtils.isEmpty(placeValue)){
			userLookPreference.setCity(placeValue);
		}
		userLookPreference.setProgram(tv_program.getText().toString());

		userLookPreference.setPrivacy(toggleValue);

		// If the entity can't be built, the body stays unset and the POST below is still sent.
		try {
			StringEntity entity=new StringEntity(JSONBuilder.getBuilder().toJson(userLookPreference), "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.FIND_PERSON_SET_PREFER_SETTING, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject=new JSONObject(responseInfo.result);
					// On success the caller receives RESULT_OK and this screen closes. Any other
					// code keeps the screen open and shows the code and message.
					if(jsonObject.getInt("code")==200){
						stopProcess();
						showCustomToast("偏好设置成功");
						setResult(RESULT_OK);
						finish();
					}else{
						stopProcess();
						showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
					}
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("偏好设置失败，稍后请重试");
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Sex, interests, place, college, program and age open child activities whose results
		// return through onActivityResult. Constellation, height and blood open a dialog that
		// writes both text and tag of the given view directly.
		switch (v.getId()) {
		case R.id.ll_sex://性别选择
			Intent sexIntent = new Intent(context,SexSelectActivity.class);
			// The sex picker receives REQUESTFROM = 200.
			sexIntent.putExtra("REQUESTFROM", 200);
			startActivityForResult(sexIntent, SEXREQUEST);
			break;
		case R.id.ll_hobby://爱好选择
		case R.id.lookup_lay_hobby:
			Intent intent = new Intent(context,SelectInterestActivity.class);
			// Request code 1 is matched by the literal 1 in onActivityResult.
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_place://地区选择
			startActivityForResult(new Intent(context, SelectAreaActivity.class).putExtra("stranger", "stranger"), PLACEREQUEST);
			break;
		case R.id.ll_college://院系选择
			startActivityForResult(new Intent(context, PickMultipleCollegesActivity.class), COLLEGEREQUEST);
			break;
		case R.id.ll_program:
			// Opens a text editor titled with the program label, preloaded with the current
			// program text and a limit of 1000; its result comes back under request code 222.
			Intent intent2=new Intent(context, ContentInputActivity.class);
			intent2.putExtra("title", "专业");
			intent2.putExtra("content", tv_program.getText().toString());
			intent2.putExtra("limit", 1000);
			startActivityForResult(intent2, 222);
			break;
		case R.id.save_btn:
			doSetting();
			break;
		case R.id.ll_age://年龄区间选择
			Intent ageRangeIntent=new Intent(context, AgeRangeMultipleChoiceActivity.class);
			startActivityForResult(ageRangeIntent, AGERANGEREQUEST);
			break;
		case R.id.ll_constellation://星座选择
			showMultipleSelectDialogArray(R.array.query_constellation_item,R.array.constellation_code,tv_constellation);
			break;
		case R.id.ll_height://身高区间选择
			showMultipleSelectDialogArray(R.array.query_heightrange_item,R.array.heightrange_code,tv_heightrange);
			break;
		case R.id.ll_blood://血型选择
			showMultipleSelectDialogArray(R.array.query_blood_item,R.array.blood_code,tv_bloodtype);
			break;
		case R.id.ll_emotion://情感状态选择
			showMultipleSelectDialog(3,tv_emotion);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==0&&resultCode==RESULT_OK){//性别页回传结果
			// The extra is read through toString and parsed, so a non-numeric value throws here.
			// Any parsed value is stored in sexValue, but only -1, 0 and 1 change the icon and
			// label.
			int sex=Integer.parseInt(data.getExtras().get(SEXCODE).toString());
			if(sex==0){
				iv_sex.setVisibility(View.VISIBLE);
				iv_sex.setBackgroundResource(R.drawable.sexmale);
				tv_nosex.setVisibility(View.GONE);
			}else if(sex==1){
				iv_sex.setVisibility(View.VISIBLE);
				iv_sex.setBackgroundResource(R.drawable.sexfemale);
				tv_nosex.setVisibility(View.GONE);
			}else if(sex==-1){
				iv_sex.setVisibility(View.GONE);
				tv_nosex.setVisibility(View.VISIBLE);
			}
			sexValue=sex;
		}else if(requestCode==1&&resultCode==RESULT_OK){//爱好列表
			// Replaces all interests with the picker's comma string and rebuilds the chips.
			hobbyValue=data.getExtras().get("KEY_HOBBYCODE").toString();
			showHobbys();
		}else if(requestCode==COLLEGEREQUEST&&resultCode==RESULT_OK){
			// Names become the visible text and ids the tag, matching what showInfo sets and what
			// doSetting sends.
			String collegeName=data.getStringExtra("name");
			String collegeId=data.getStringExtra("ids");
			Log.i("picked",collegeName.toString());
			tv_college.setText(collegeName);
			tv_college.setTag(collegeId);
		}else if(requestCode==PLACEREQUEST&&resultCode==RESULT_OK){
			// The place result is both stored for saving and shown unchanged.
			placeValue=data.getExtras().get("KEY_PLACECODE").toString();
			tv_place.setText(placeValue);
		}else if(requestCode==222&&resultCode==RESULT_OK){//专业
			String s=data.getStringExtra("content");
			tv_program.setText(s);
		}else if(requestCode==AGERANGEREQUEST&&resultCode==RESULT_OK){//年龄区间
			// The age result is shown as-is; doSetting sends this text as the age.
			String info = data.getStringExtra("AGERESULT");
			ageRangeValue=info;
			tv_agerange.setText(ageRangeValue);
		}
	}

	/**
	 * 设置兴趣爱好栏位数据展示
	 */
	private void showHobbys(){
		hobbyLay.removeAllViews();
		String text=hobbyValue;
		if (text!=null && !"".equals(text)){
			hobbyLay.setVisibility(View.VISIBLE);
			tv_nohobby.setVisibility(View.GONE);
			String[] hobbys =text.split(",");
			for (int i=0;i<hobbys.length;i++){
				TextView tv = new TextView(this);
				LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				tv.setLayoutParams(layoutParams);
				tv.setGravity(Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL);
				tv.setPadding(20, 5, 20, 3);
				tv.setText(hobbys[i]);
				tv.setSingleLine(true);
				if(i==0){
					tv.setBackgroundResource(R.drawable.hobby_1);
				}else if(i==1){
					tv.setBackgroundResource(R.drawable.hobby_2);
				}else{
					tv.setBackgroundResource(R.drawable.hobby_3);
				}
				hobbyLay.addView(tv);
			}
		}else{
			hobbyLay.setVisibility(View.GONE);
			tv_nohobby.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showMultipleSelectDialogArray(int itemArray,int codeArray,final TextView tv){
		String[] stringsItem = getResources().getStringArray(itemArray);
		String[] stringsCode = getResources().getStringArray(codeArray);
		ArrayList<String> dataSource = new ArrayList<String>();
		for (int i = 0; i < stringsItem.length; i++) {
			dataSource.add(stringsItem[i]);
		}
		ArrayList<String> codeList = new ArrayList<String>();
		for (int i = 0; i < stringsCode.length; i++) {
			codeList.add(stringsCode[i]);
		}
		ArrayList<String> mDataSource = (ArrayList<String>) dataSource.clone();
		ArrayList<String> mCodeSource = (ArrayList<String>) codeList.clone();
		View v = getLayoutInflater().inflate(R.layout.multiple_dropdown_list_view, null);
		final Dialog dialog = new Dialog(this, R.style.dialog_style);// 创建自定义样式dialog
		// Dismissing by an outside tap leaves the target view unchanged, since only row 0 and the
		// confirm button write to it.
		dialog.setCanceledOnTouchOutside(true);
		dialog.addContentView(v, new AbsListView.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,	LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.show();

		String selectedTxt=  tv.getText().toString();
		ListView list = (ListView) v.findViewById(R.id.dropdown_list);
		final MultipleSelectListAdapter adapter = new MultipleSelectListAdapter(this, mDataSource,mCodeSource,selectedTxt);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
				MultipleSelectListAdapter.ViewHolder holder = (MultipleSelectListAdapter.ViewHolder) convertView.getTag();
				// The selection map is reached through the adapter class, not this instance, and
				// checkedNum is kept in step with each toggle before the checkbox itself flips.
				if (position != 0) {
					if (!holder.cb.isChecked()) {
						MultipleSelectListAdapter.getIsSelected().put(position,	true);
						adapter.checkedNum++;
					} else {
						MultipleSelectListAdapter.getIsSelected().put(position,	false);
						adapter.checkedNum--;
					}
					holder.cb.toggle();
				} else {
					tv.setText("");
					tv.setTag("");
					dialog.dismiss();
				}

			}
		});

		TextView btn_ok = (TextView) v.findViewById(R.id.btn_submit);//多选确定按钮
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text and tag are written together so that doSetting, which tests the text and
				// sends the tag, sends codes that match the shown labels.
				tv.setText(adapter.getSelectedResult());
				tv.setTag(adapter.getSelectedCodeResult());
				dialog.dismiss();
			}
		});

	}


	/** The entries joined by ",", as the select dialogs write codes into a tag. */
	private String arrConverToString(String[] arr) {
		return TextUtils.join(",", arr);
	}
}
