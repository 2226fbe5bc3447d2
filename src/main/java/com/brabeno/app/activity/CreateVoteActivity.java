/*
 * Builds a vote from a form and publishes it in three chained network steps. User input fills the
 * cover bitmap, the per-option picture adapters and the radio and toggle fields. validate checks
 * these fields, builds voteItems and gathers option pictures into mOptPicList. Then uploadCoverPic
 * posts the cover, uploadOptionPic posts the option pictures and doCreateVote posts the vote as
 * JSON, each step started from the previous step's success callback. Picking a picture goes out to
 * MediaPickerActivity and a crop activity and comes back through onActivityResult, where
 * operAdapter records which option grid receives the next picked picture.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Vote;
import com.brabeno.app.model.VoteItem;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PictureManageUtil;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.WarpGridView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Screen for composing a vote. It is its own click listener for the cover image, the delete
 * button, the two time fields and the add-option row, and onClick also handles ids that initView
 * does not register, such as the two publish buttons.
 */
public class CreateVoteActivity extends NormalActivity implements View.OnClickListener {
	private RadioGroup rg_vote_range,rg_vote_type,rg_vote_share;
	private RadioButton rb_circle,rb_school,rb_friend,rb_national,rb_type_single,rb_type_multiple,rb_share_all,rb_share_school,rb_share_friend,rb_share_me;
	private ToggleButton tb_anonymous,tb_share, tb_changeable;
	private TextView tv_vote_starttime,tv_vote_endtime;
	private LinearLayout lay_add_option,lay_share;

	private EditText et_vote_title,et_vote_opt1,et_vote_opt2;
	private ImageView iv_cover_pic;
	private ImageButton btn_pic_del;
	private WarpGridView picview_opt1,picview_opt2;
	private GridAdapter pAda_opt1,pAda_opt2;

	/**
	 * Request codes that onActivityResult uses to tell apart the cover pick, the cover crop and an
	 * option-picture pick.
	 */
	private static final int REQUEST_TOP_MEDIA = 100;
	private static final int REQUEST_CUTPIC = 300;
	private static final int REQUEST_OPT_PIC = 400;

	/**
	 * Cropped cover image decoded in onActivityResult. validate refuses to go on while it is null,
	 * and the delete button recycles it.
	 */
	private Bitmap bitmap = null;
	private MediaItem mediaItem = null;
	/**
	 * Comma-joined small and large image ids returned by the cover upload; doCreateVote copies
	 * them into the vote.
	 */
	private String cover_smallimgs = "";
	private String cover_largeimgs = "";
	/**
	 * Comma-joined ids from the option-picture upload; the same ids are also written onto each
	 * matching entry of voteItems.
	 */
	private String opt_smallImgs = "";
	private String opt_largeImgs = "";
	/**
	 * Number of options that have a picture, recounted at the start of each validate.
	 */
	private int currentNum = 0;
	/**
	 * Number of option rows added beyond the two fixed ones, so the total number of options is
	 * newOptCount + 2. It goes up on each add and down on each delete.
	 */
	private int newOptCount = 0;
	/**
	 * Integer codes sent in the vote, set by the radio listeners: type is 0 or 1, range and moment
	 * visibility are 0 to 3. Range starts at 3, the value that the fourth range button maps to.
	 */
	private int rgTypeValue = 0;
	private int rgRangeValue = 3;
	private int rgShareValue = 0;
	private LinearLayout newOptionContainer;
	/**
	 * Options in display order, rebuilt by checkOptionItems during validation and sent by
	 * doCreateVote; index i holds the option with seq i.
	 */
	private VoteItem[] voteItems = null;
	/**
	 * Layout params the cover view had before the first cover was shown, kept so that deleting the
	 * cover can restore the original size.
	 */
	private RelativeLayout.LayoutParams rlparams;
	/**
	 * Read from the launching intent. When true, a successful publish always ends with the
	 * confirmation dialog rather than the plain toast.
	 */
	private boolean fastPublish = false;
	/**
	 * Adapter that receives the next REQUEST_OPT_PIC result; each option grid sets it just before
	 * opening the picker.
	 */
	private GridAdapter operAdapter = null;
	/**
	 * First picture of each option that has one, in option order. getOptionPicCount fills it and
	 * uploadOptionPic uploads it.
	 */
	private List<MediaItem> mOptPicList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_vote);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initView();
		fastPublish = getIntent().getBooleanExtra("fastpublish", false);
	}

	private void initView() {
		iv_cover_pic = (ImageView) findViewById(R.id.vote_top_pic);
		btn_pic_del = (ImageButton) findViewById(R.id.vote_top_pic_del_btn);
		et_vote_title = (EditText) findViewById(R.id.vote_et_title);
		et_vote_opt1 = (EditText) findViewById(R.id.vote_et_option1);
		et_vote_opt2 = (EditText) findViewById(R.id.vote_et_option2);

		picview_opt1 = (WarpGridView) findViewById(R.id.photoview_opt1);
		picview_opt2 = (WarpGridView) findViewById(R.id.photoview_opt2);
		pAda_opt1 = new GridAdapter(context);
		pAda_opt2 = new GridAdapter(context);
		picview_opt1.setAdapter(pAda_opt1);
		picview_opt2.setAdapter(pAda_opt2);
		// A tap on the first option's grid opens a single-photo picker and sends its result to
		// pAda_opt1 through operAdapter.
		picview_opt1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				operAdapter = pAda_opt1;
				MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
				if (options != null) {
					MediaPickerActivity.open(CreateVoteActivity.this,REQUEST_OPT_PIC, options);
				}
			}
		});
		// Same as above for the second option, with the result sent to pAda_opt2.
		picview_opt2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				operAdapter = pAda_opt2;
				MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
				if (options != null) {
					MediaPickerActivity.open(CreateVoteActivity.this,REQUEST_OPT_PIC, options);
				}
			}
		});

		tv_vote_starttime = (TextView) findViewById(R.id.vote_tv_starttime);
		tv_vote_endtime = (TextView) findViewById(R.id.vote_tv_endtime);

		rg_vote_range = (RadioGroup)findViewById(R.id.vote_range_rg);
		rb_circle = (RadioButton)findViewById(R.id.vote_range_rb1);
		rb_friend = (RadioButton)findViewById(R.id.vote_range_rb2);
		rb_school = (RadioButton)findViewById(R.id.vote_range_rb3);
		rb_national = (RadioButton)findViewById(R.id.vote_range_rb4);
		tb_anonymous = (ToggleButton)findViewById(R.id.vote_toggle_anonymous);
		tb_changeable = (ToggleButton)findViewById(R.id.vote_toggle_changeable);
		tb_share = (ToggleButton)findViewById(R.id.vote_toggle_share);
		newOptionContainer = (LinearLayout)findViewById(R.id.new_option_container);
		lay_add_option = (LinearLayout)findViewById(R.id.add_option_lay);
		lay_share = (LinearLayout)findViewById(R.id.vote_share_option);
		rg_vote_type = (RadioGroup)findViewById(R.id.vote_type_rg);
		rb_type_single = (RadioButton)findViewById(R.id.vote_type_rb1);
		rb_type_multiple = (RadioButton)findViewById(R.id.vote_type_rb2);
		rg_vote_share = (RadioGroup)findViewById(R.id.vote_share_rg);
		rb_share_all = (RadioButton)findViewById(R.id.vote_share_rb_all);
		rb_share_school = (RadioButton)findViewById(R.id.vote_share_rb_school);
		rb_share_friend = (RadioButton)findViewById(R.id.vote_share_rb_friend);
		rb_share_me = (RadioButton)findViewById(R.id.vote_share_rb_me);

		iv_cover_pic.setOnClickListener(this);
		btn_pic_del.setOnClickListener(this);
		tv_vote_starttime.setOnClickListener(this);
		tv_vote_endtime.setOnClickListener(this);

		/*默认设定开始时间*/
		String curTime = TimeUtils.getTimeString();
		// Prefills the start time with the current time string, with its last two characters
		// replaced by "00".
		tv_vote_starttime.setText(curTime.substring(0, curTime.length()-2) + "00");

		// The share-visibility choices are shown only while sharing is switched on.
		tb_share.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					lay_share.setVisibility(View.VISIBLE);
				}else{
					lay_share.setVisibility(View.GONE);
				}
			}
		});

		// Maps the checked button to the type code; a checked id other than these two leaves the
		// previous value in place.
		rg_vote_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.vote_type_rb1){
					rgTypeValue = 0;
				}else if(checkedId==R.id.vote_type_rb2){
					rgTypeValue = 1;
				}
			}
		});

		// Range codes 0 to 3 follow the order of the four range button ids.
		rg_vote_range.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.vote_range_rb1){
					rgRangeValue = 0;
				}else if(checkedId==R.id.vote_range_rb2){
					rgRangeValue = 1;
				}else if(checkedId==R.id.vote_range_rb3){
					rgRangeValue = 2;
				}else if(checkedId==R.id.vote_range_rb4){
					rgRangeValue = 3;
				}
			}
		});

		// Visibility codes are all 0, school 1, friend 2 and me 3.
		rg_vote_share.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.vote_share_rb_all){
					rgShareValue = 0;
				}else if(checkedId==R.id.vote_share_rb_school){
					rgShareValue = 1;
				}else if(checkedId==R.id.vote_share_rb_friend){
					rgShareValue = 2;
				}else if(checkedId==R.id.vote_share_rb_me){
					rgShareValue = 3;
				}
			}
		});
		lay_add_option.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.vote_top_pic:
				MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
				if (options != null) {
					MediaPickerActivity.open(CreateVoteActivity.this,REQUEST_TOP_MEDIA, options);
				}
				break;
			// Clears the picked cover, restores the placeholder background and puts back the
			// layout params saved in rlparams, so the view returns to its size from before the
			// cover. bitmap becomes null, so validate refuses to publish until a new cover is
			// cropped.
			case R.id.vote_top_pic_del_btn:
				mediaItem = null;
				if (bitmap != null) {
					bitmap.recycle();
					bitmap = null;
				}
				iv_cover_pic.setLayoutParams(rlparams);
				iv_cover_pic.setImageBitmap(null);
				iv_cover_pic.setBackgroundResource(R.drawable.cover_pic);
				btn_pic_del.setVisibility(View.GONE);
				break;
			case R.id.starttime_button:
			case R.id.vote_tv_starttime:
				showDateTimeSelecterAfterNow(tv_vote_starttime);
				break;
			case R.id.endtime_button:
			case R.id.vote_tv_endtime:
				showDateTimeSelecterAfterNow(tv_vote_endtime);
				break;
			// Builds one removable option row at run time (a delete icon, a text field and a
			// one-column picture grid) and appends it to newOptionContainer. Example: the first
			// add makes newOptCount 1, sets the row id and the delete tag to 0, and numbers the
			// hint 3, which is newOptCount + 2.
			case R.id.add_option_lay:
				newOptCount ++;
				final LinearLayout layout = new LinearLayout(context);
				// The id and the delete button's tag share this value.
				layout.setId(newOptCount - 1);
				Log.i("info", "setid="+(newOptCount - 1));
				LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,dp2px(70));
				layoutparams.setMargins(0, 0, 0, dp2px(1));
				layout.setLayoutParams(layoutparams);
				layout.setPadding(15,0,5,0);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				layout.setBackgroundColor(Color.parseColor("#ffffff"));
				final ImageView img_del = new ImageView(context);
				img_del.setBackgroundResource(R.drawable.icon_delete);
				img_del.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
				img_del.setTag(newOptCount - 1);
				img_del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row to remove is the parent of the tapped delete button. Afterwards
						// the hints of the remaining rows are renumbered from 3 upward, following
						// their position in the container.
						LinearLayout layout = (LinearLayout) v.getParent();
						newOptionContainer.removeView(layout);
						// newOptCount drops by one so that it keeps matching the number of rows in
						// the container.
						newOptCount --;
						for(int i = 0;i<newOptionContainer.getChildCount();i++){
							LinearLayout liner = (LinearLayout) newOptionContainer.getChildAt(i);
							for(int j = 0;j< liner.getChildCount();j++){
								View opt = liner.getChildAt(j);
								if(opt instanceof EditText){
									((EditText)opt).setHint("\u8bf7\u8f93\u5165\u9009\u62e9\u9879"+(3+i));
								}
							}
						}
					}
				});
				final EditText et_title = new EditText(context);
				// Hides the text field's own background.
				et_title.getBackground().setAlpha(0);
				et_title.setGravity(Gravity.CENTER_VERTICAL);
				et_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14.0f);
				et_title.setTextColor(Color.BLACK);
				et_title.setSingleLine(false);
				// Option text is capped at 200 characters.
				et_title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
				et_title.setEllipsize(TextUtils.TruncateAt.END);
				et_title.setHint("\u8bf7\u8f93\u5165\u9009\u62e9\u9879"+ (newOptCount + 2));
				// Zero width with weight 1 lets the text field fill the space left between the
				// delete icon and the picture grid.
				LinearLayout.LayoutParams edtparams = new LinearLayout.LayoutParams(0,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
				edtparams.gravity = Gravity.CENTER_VERTICAL;
				edtparams.setMargins(0,0,dp2px(5),0);
				et_title.setLayoutParams(edtparams);
				layout.addView(img_del);
				layout.addView(et_title);

				final WarpGridView picview = new WarpGridView(context);
				picview.setNumColumns(1);
				picview.setLayoutParams(new LinearLayout.LayoutParams(dp2px(65),dp2px(65)));
				final GridAdapter pAda = new GridAdapter(context);

				picview.setAdapter(pAda);
				// Opens the picker only when the add cell is tapped (its position equals the photo
				// count) and the row has no picture yet, so each added option holds at most one
				// picture.
				picview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if(position == pAda.getPhotos().size()){
							if(pAda.getPhotos().size()<1){
								operAdapter = pAda;
								MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
								if (options != null) {
									MediaPickerActivity.open(CreateVoteActivity.this,REQUEST_OPT_PIC, options);
								}
							}
						}
					}
				});
				layout.addView(picview);

				newOptionContainer.addView(layout);
				break;
			// Both publish buttons start the same chain of validation, uploads and vote creation.
			case R.id.vote_publish_btn:
				validate();
				break;
			case R.id.vote_create_top_btn:
				validate();
				break;
			default:
				break;
		}
	}

	/**
	 * Checks the form in a fixed order and stops at the first failure with a toast; the upload
	 * chain starts only when every check passes. getOptionPicCount runs first because it also
	 * refills mOptPicList for uploadOptionPic. checkOptionItems runs before checkDuplicateOption
	 * because it builds the voteItems array that the duplicate check reads.
	 */
	private void validate(){
		currentNum = getOptionPicCount();
		if(bitmap == null){
			showCustomToast("\u8bf7\u6dfb\u52a0\u4e00\u4e2a\u5c01\u9762\u56fe\u7247");
			return;
		}
		if("".equals(et_vote_title.getText().toString().trim())){
			showCustomToast("\u6295\u7968\u4e3b\u9898\u4e0d\u80fd\u4e3a\u7a7a");
			return;
		}

		// The title length bounds come from getWordCount: a count below 4 or above 160 is
		// rejected.
		if (!"".equals(et_vote_title.getText().toString()) && getWordCount(et_vote_title.getText().toString())<4) {
			showCustomToast("\u6295\u7968\u4e3b\u9898\u8fc7\u77ed");
			return;
		}

		if (!"".equals(et_vote_title.getText().toString()) && getWordCount(et_vote_title.getText().toString())>160) {
			showCustomToast("\u6295\u7968\u4e3b\u9898\u8fc7\u957f");
			return;
		}

		if("".equals(et_vote_opt1.getText().toString().trim()) || "".equals(et_vote_opt2.getText().toString().trim())){
			showCustomToast("\u81f3\u5c11\u8981\u8f93\u5165\u4e24\u4e2a\u9009\u62e9\u9879\u5185\u5bb9\u54e6");
			return;
		}
		// Option pictures are all or nothing: either none, or exactly one per option. Example:
		// with one added row there are 3 options, so 0 or 3 pictures pass and 2 is rejected. This
		// rule is what lets uploadOptionPic pair the returned images with voteItems by index.
		if(currentNum!=0 && currentNum!=(newOptCount+2)){
			showCustomToast("\u914d\u56fe\u6570\u91cf\u5e94\u4e0e\u9009\u9879\u6570\u91cf\u4e00\u81f4");
			return;
		}
		if(tv_vote_starttime.getText().toString().equals("")){
			showCustomToast("\u8bf7\u8bbe\u7f6e\u5f00\u59cb\u65f6\u95f4");
			return;
		}
		if(tv_vote_endtime.getText().toString().equals("")){
			showCustomToast("\u8bf7\u8bbe\u7f6e\u7ed3\u675f\u65f6\u95f4");
			return;
		}
		// The end time is first compared with the current time string, then the start time with
		// the end time. Both comparisons use DateTimePicker.compareDateTimeByString, and a result
		// on the rejecting side stops validation.
		if(DateTimePicker.compareDateTimeByString(tv_vote_endtime.getText().toString(), TimeUtils.getTimeString())>=0){
			showCustomToast("\u7ed3\u675f\u65f6\u95f4\u5e94\u665a\u4e8e\u5f53\u524d\u65f6\u95f4");
			return;
		}
		if(DateTimePicker.compareDateTimeByString(tv_vote_starttime.getText().toString(), tv_vote_endtime.getText().toString())<=0){
			showCustomToast("\u7ed3\u675f\u65f6\u95f4\u5e94\u665a\u4e8e\u5f00\u59cb\u65f6\u95f4");
			return;
		}
		if(!checkOptionItems()){
			showCustomToast("\u9009\u62e9\u9879\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
			return;
		}
		if(checkDuplicateOption()){
			showCustomToast("\u9009\u9879\u540d\u79f0\u4e0d\u80fd\u6709\u91cd\u590d");
			return;
		}
		uploadCoverPic();
	}

	/**
	 * Rebuilds voteItems from the two fixed fields (seq 0 and 1) and from each added row's text
	 * field (seq i + 2 for container child i). A blank added row clears voteItems and returns
	 * false; blanks in the two fixed fields were already rejected earlier in validate. Example:
	 * two added rows named "x" and "y" give an array of 4 items with seqs 0 to 3.
	 */
	private boolean checkOptionItems(){
		voteItems = null;
		voteItems = new VoteItem[newOptCount+2];
		VoteItem item1 = new VoteItem();
		item1.setName(et_vote_opt1.getText().toString().trim());
		item1.setSeq(0);
		VoteItem item2 = new VoteItem();
		item2.setName(et_vote_opt2.getText().toString().trim());
		item2.setSeq(1);
		voteItems[0]=item1;
		voteItems[1]=item2;
		if(newOptCount!=0){
			for(int i=0;i<newOptionContainer.getChildCount();i++){
				LinearLayout liner = (LinearLayout) newOptionContainer.getChildAt(i);
				for(int j=0;j<liner.getChildCount();j++){
					View ve = liner.getChildAt(j);
					if(ve instanceof EditText){
						String string = ((EditText)ve).getText().toString().trim();
						if(!"".equals(string)){
							VoteItem item = new VoteItem();
							item.setSeq(i+2);
							item.setName(string);
							voteItems[i+2] = item;
						}else{
							voteItems = null;
							return false;
						}
					}
				}
			}
		}
		return true;
	}


	/**
	 * Counts the non-empty option names and compares that count with the size of a set of the same
	 * names; the count is larger only when some name repeats. Example: "a", "b", "a" give 3 names
	 * and a set of 2, so it returns true. It reads voteItems, so checkOptionItems must fill it
	 * first.
	 */
	public boolean checkDuplicateOption(){
		if(voteItems.length<=1){
			return false;
		}
		int len1 = 0;
		int len2 = 0;
		Set<String> set = new HashSet<>();
		for (VoteItem s : voteItems){
			if (!TextUtils.isEmpty(s.getName())){
				set.add(s.getName());
				len1 ++;
			}
		}
		len2 = set.size();
		return len1 > len2;
	}

	/**
	 * Counts the options that have a picture and puts each one's first picture into mOptPicList.
	 * It walks the first option, then the second, then the added rows in container order, so the
	 * list follows option order.
	 */
	private int getOptionPicCount(){
		int count = 0;
		mOptPicList.clear();
		if(pAda_opt1.getPhotos().size()>0){
			count++;
			mOptPicList.add(pAda_opt1.getPhotos().get(0));
		}
		if(pAda_opt2.getPhotos().size()>0){
			count++;
			mOptPicList.add(pAda_opt2.getPhotos().get(0));
		}
		if(newOptCount!=0){
			for(int i=0;i<newOptionContainer.getChildCount();i++){
				LinearLayout liner = (LinearLayout) newOptionContainer.getChildAt(i);
				for(int j=0;j<liner.getChildCount();j++){
					View vi = liner.getChildAt(j);
					if(vi instanceof WarpGridView){
						GridAdapter adapter = (GridAdapter)(((WarpGridView)vi).getAdapter());
						if(adapter.getPhotos().size()>0){
							mOptPicList.add(adapter.getPhotos().get(0));
							count++;
						}
					}
				}
			}
		}
		return count;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cover flow, step one: the first picked item, if it is a photo, is passed by its original
		// path to the crop screen.
		if(requestCode==REQUEST_TOP_MEDIA && resultCode==RESULT_OK){
			List<MediaItem> mList = MediaPickerActivity.getMediaItemSelected(data);
			if (mList != null && mList.get(0).isPhoto()) {
				mediaItem = mList.get(0);
				String path = mediaItem.getPathOrigin(CreateVoteActivity.this);
				Intent intent = new Intent(context, ActivityCoverCutActivity.class);
				intent.putExtra("path", path);
				startActivityForResult(intent, REQUEST_CUTPIC);
			}
		}else if(requestCode==REQUEST_CUTPIC && resultCode==RESULT_OK){
			// Cover flow, step two: the crop screen returns the cover as encoded bytes under
			// "coverpic", which are decoded here into bitmap.
			byte[] coverpic = data.getByteArrayExtra("coverpic");
			bitmap = BitmapFactory.decodeByteArray(coverpic, 0, coverpic.length);
			if (bitmap != null) {
				// Captured only once, before the first replacement, so rlparams keeps the original
				// size rather than the enlarged one.
				if(rlparams==null){
					rlparams = (android.widget.RelativeLayout.LayoutParams) iv_cover_pic.getLayoutParams();
				}
				iv_cover_pic.setImageBitmap(null);
				iv_cover_pic.setBackgroundResource(0);
				// The cover height is the screen width divided by 2.2, truncated; a screen 1080 px
				// wide gives 490 px.
				iv_cover_pic.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,((int)(dm.widthPixels/(2.2)))));
				iv_cover_pic.setImageBitmap(bitmap);
				btn_pic_del.setVisibility(View.VISIBLE);
			}
		}else if(requestCode==REQUEST_OPT_PIC && resultCode==RESULT_OK){
			if(operAdapter!=null){
				List<MediaItem> mList = MediaPickerActivity.getMediaItemSelected(data);
				if (mList != null) {
					operAdapter.setPhotos(mList);
				}
			}
		}
	}

	/**
	 * 上传投票封面图片，然后上传选择项图片(解耦处理)
	 */
	private void uploadCoverPic() {
		// Saves the cropped bitmap to a file and posts it as a multipart form together with the
		// user id and token id; nothing is sent while offline. On code 200 the returned small and
		// large ids are joined, and uploadOptionPic continues the chain. Any other code shows the
		// server message.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			final RequestParams params = HttpTools.getRequestParams();
			try {
				if(bitmap!=null){
					File img_path = PictureManageUtil.saveBitmap2file(bitmap);
					if(img_path == null){
						stopProcess();
						showCustomToast("\u622a\u53d6\u56fe\u7247\u5931\u8d25");
						return;
					}
					MultipartEntity multipartEntity = new MultipartEntity();
					multipartEntity.addPart("images", new FileBody(img_path));
					multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()));
					multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()));
					params.setBodyEntity(multipartEntity);
				}
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					setProcessMsg("\u4e0a\u4f20\u56fe\u7247");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						// The percentage is current / total * 100, truncated; 512 of 2048 bytes
						// shows 25.
						setProcessMsg("\u8fdb\u5ea6: " + (int) ((float) current / total * 100) + "%");
					} else {
						setProcessMsg("\u8fdb\u5ea6: " + (int) ((float) current / total * 100) + "%");
					}

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {

					stopProcess();
					String result = responseInfo.result;
					Log.i("info", "result===" + result);
					try {
						JSONObject json = new JSONObject(result);
						if (json.optInt("code") == 200) {
							JSONArray array = json.getJSONArray("result");
							List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
							Log.i("info", "imglist-" + imglist);
							String ids = "";
							String ids2 = "";
							for (ImageContainer ic : imglist) {
								ids += ic.getSmall().getId() + ",";
								ids2 += ic.getLarge().getId() + ",";
							}
							// Drops the trailing comma: ids 7 and 9 build "7,9," and become "7,9".
							cover_smallimgs = ids.substring(0, ids.length() - 1);
							cover_largeimgs = ids2.substring(0, ids2.length() - 1);
							uploadOptionPic();
						} else {
							Log.i("info", json.toString());
							showCustomToast(json.optInt("code") + " : " + json.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25,\u7a0d\u540e\u8bf7\u91cd\u8bd5");
				}
			});
		} else {
			showCustomToast("\u7f51\u7edc\u672a\u8fde\u63a5");
		}
	}

	/**
	 * 上传选择项配图，然后才执行新建投票动作(解耦)
	 */
	private void uploadOptionPic(){
		// Posts every collected option picture as repeated "images" parts in one request. With no
		// option pictures it skips the upload and calls doCreateVote directly.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			final RequestParams params = HttpTools.getRequestParams();
			try {
				if(mOptPicList.size()>0){
					MultipartEntity multipartEntity = new MultipartEntity();
					for(int i=0;i<mOptPicList.size();i++){
						multipartEntity.addPart("images", new FileBody( new File(mOptPicList.get(i).getPathOrigin(context))));
					}

					multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()));
					multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()));
					params.setBodyEntity(multipartEntity);

				}else{
					// The vote is created without option pictures, so voteItems carry no image
					// ids.
					doCreateVote();
					return;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							setProcessMsg("\u4e0a\u4f20\u914d\u56fe");
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							if (isUploading) {
								setProcessMsg("\u8fdb\u5ea6: " + (int) ((float) current / total * 100) + "%");
							} else {
								setProcessMsg("\u8fdb\u5ea6: " + (int) ((float) current / total * 100) + "%");
							}

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String result = responseInfo.result;
							Log.i("info", "opt pic result===" + result);
							try {
								JSONObject json = new JSONObject(result);
								if (json.optInt("code") == 200) {
									JSONArray array = json.getJSONArray("result");
									List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
									Log.i("info", "imglist-" + imglist);
									String ids = "";
									String ids2 = "";
									int i =0;
									for (ImageContainer ic : imglist) {
										ids += ic.getSmall().getId() + ",";
										ids2 += ic.getLarge().getId() + ",";
										// The i-th image in the response is written onto
										// voteItems[i]. validate allows only zero pictures or one
										// per option, and mOptPicList follows option order, so
										// index i points at the option the i-th picture came from.
										VoteItem vi = voteItems[i];
										vi.setSmallImageUrl(ic.getSmall().getId());
										vi.setLargeImageUrl(ic.getLarge().getId());
										voteItems[i] = vi;
										i++;
									}
									opt_smallImgs = ids.substring(0, ids.length() - 1);
									opt_largeImgs = ids2.substring(0, ids2.length() - 1);
									doCreateVote();
								} else {
									Log.i("info", json.toString());
									showCustomToast(json.optInt("code") + " : " + json.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("\u914d\u56fe\u4e0a\u4f20\u5931\u8d25,\u7a0d\u540e\u8bf7\u91cd\u8bd5");
						}
					});
		} else {
			showCustomToast("\u7f51\u7edc\u672a\u8fde\u63a5");
		}
	}

	/**
	 * 新建投票操作
	 */
	private void doCreateVote(){
		// Sends the vote as a JSON body, with the token as a query parameter, using the ids
		// gathered by the two uploads and the current form state.
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		Vote vote = new Vote();
		vote.setUserId(AppConstants.TOKENINFO.getUserId());
		vote.setTitle(et_vote_title.getText().toString().trim());
		vote.setSmallImageUrl(cover_smallimgs);
		vote.setLargeImageUrl(cover_largeimgs);
		vote.setVoteItems(voteItems);
		vote.setActionRange(rgRangeValue);
		vote.setIsShare(tb_share.isChecked() ? 1 : 0);
		vote.setMomentVisible(rgShareValue);
		vote.setDescription("");
		vote.setStartTime(tv_vote_starttime.getText().toString());
		vote.setExpireTime(tv_vote_endtime.getText().toString());
		vote.setIsAnon(tb_anonymous.isChecked() ? 1 : 0);
		vote.setRepeatable(tb_changeable.isChecked() ? 1 : 0);
		vote.setType(rgTypeValue);
		params.setHeader("Content-Type", "application/json");
		try {
			// The request body is the JSON form of the vote, encoded as UTF-8.
			StringEntity entity = new StringEntity(JSONBuilder
					.getBuilder().toJson(vote), "utf-8");
			params.setBodyEntity(entity);
			Log.i("info", JSONBuilder.getBuilder().toJson(vote).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		httpUtils.send(HttpRequest.HttpMethod.POST, Config.VOTE_CREATE, params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				setProcessMsg("\u53d1\u5e03\u6295\u7968");
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.d("info","doCreateVote**************************"+result);
				try {
					JSONObject object = new JSONObject(result);
					int code = object.getInt("code");
					stopProcess();
					if(code==200){
						// On success, a normal publish from the user's own college closes the
						// screen with a toast and flags the list for refresh. A fast publish, or a
						// different index college, instead asks whether to open the list.
						if(!fastPublish && AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
							showCustomToast("\u53d1\u5e03\u6210\u529f\uff01");
							VoteListActivity.isRefresh = true;
							finish();
						}else{
							CustomDialog(context,"\u786e\u8ba4","\u53d1\u5e03\u6210\u529f\uff01\u662f\u5426\u524d\u5f80\u5217\u8868\u67e5\u770b\uff1f",0);
							okButton.setText("\u7acb\u5373\u67e5\u770b");
							okButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// The index college is switched to the user's college and the
									// change is broadcast before the list opens with that college
									// id.
									if(!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
										AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
										//学校切换了，发广播通知
										Intent intent = new Intent();
										intent.setAction("action_demo_changecollege");
										sendBroadcast(intent);
									}
									Intent intent = new Intent(context, VoteListActivity.class);
									intent.putExtra("collegeId",AppConstants.indexCollegeId);
									startActivity(intent);
									finish();
								}
							});
							cancelButton.setText("\u4e0d\u7528\u4e86");
							cancelButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									VoteListActivity.isRefresh = true;
									finish();
								}
							});
						}
					}else{
						showCustomToast(object.optInt("code")+" : "+object.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				// stopProcess runs again here so that the progress display closes whichever way
				// the response parsing ends.
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("\u53d1\u5e03\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5..");
			}
		});
	}

	@Override
	public void back(View v) {
		finish();
	}

	/**
	 * Single-picture grid adapter in which the cell after the last photo is the add cell. Example:
	 * with no photo there is one cell, the add icon. With one photo there are two cells, the photo
	 * and an add cell that is hidden because its position is 1, so at most one picture shows.
	 */
	public class GridAdapter extends BaseAdapter {
		private List<MediaItem> photos = new ArrayList<MediaItem>();
		private LayoutInflater inflater;

		public List<MediaItem> getPhotos() {
			return photos;
		}

		public GridAdapter(Context context) {
			super();
			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * Replaces the held list with the given items and redraws the grid.
		 */
		public void setPhotos(List<MediaItem> photos) {
			this.photos.clear();
			this.photos.addAll(photos);
			notifyDataSetChanged();
		}

		public void clear() {
			photos.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// One extra cell for the add button.
			return photos.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_published_grida_vote, parent, false);
			}
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			holder.deletePhotoBtn = (ImageButton) convertView
					.findViewById(R.id.photo_item_delete_btn);
			// The delete button on any cell clears every photo in this adapter.
			holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clear();
				}
			});
			convertView.setTag(holder);
			holder.image.setVisibility(View.VISIBLE);
			if (position == photos.size()) {// 设置添加按钮的样式
				holder.image
						.setImageResource(R.drawable.icon_addpic_unfocused);
				holder.deletePhotoBtn.setVisibility(View.GONE);
				if (position == 1) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				ImageViewAware imageViewAware = new ImageViewAware(
						holder.image, false);
				ImageLoader.getInstance().displayImage(
						photos.get(position).getUriOrigin().toString(),
						imageViewAware, App.getImageLoaderDisplayOpition());
				holder.deletePhotoBtn.setVisibility(View.VISIBLE);

			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public ImageButton deletePhotoBtn;
		}
	}
}
