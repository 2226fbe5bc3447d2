/*
 * Hosts a repair-request screen with four tabbed fragments and a top-right popup menu that leads
 * to the other repair screens. onCreate only sets the layout, reads the college name and checks
 * the audit permission. The first onResume builds the title and the tab strip, installs fragment
 * 0, and sends three GET requests: pending counts, whether repair is set up, and system settings.
 * Their callbacks fill fields that showTitleMenu reads later. A tab tap rebuilds the strip and
 * switches fragments by hide/show. The session user and token kept in AppConstants statics are
 * saved and restored with the instance state.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.activity.SchoolRepairPrint.SchoolRepairHasFinishedActivity;
import com.brabeno.app.fragment.SchoolRepairFragment;
import com.brabeno.app.fragment.SchoolRepairFragment2;
import com.brabeno.app.fragment.SchoolRepairFragment3;
import com.brabeno.app.fragment.SchoolRepairFragment4;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.model.EvaluateProjectSetting;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.SystemSetting;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * An element's array index is both the tag that addTab sets on tab i and the position that
     * showFragment receives, so the order must match the tab labels 0..3.
     */
    private Fragment[] mFrags = {new SchoolRepairFragment(), new SchoolRepairFragment2(),
            new SchoolRepairFragment3(), new SchoolRepairFragment4()};
    /**
     * showFragment hides mFrags[currentPosition] before showing the new fragment, so this must
     * always point at a fragment already in the container.
     */
    private int currentPosition = 0;
    private String TAG = "SchoolRepairActivity";
    private LinearLayout ll_notice_detail;
    PopupWindow mPopupWindow;
    private InfoWindow infoWindow;
    private ArrayList<DiaryReceive> data1;
    /**
     * Returns data1[index] when data1 exists and 0 <= index < size, and caches it in diaryReceive.
     * Otherwise it returns whatever was cached last or passed to setDiaryReceive. Example: with
     * size 3, index 3 is out of range, so the earlier value comes back unchanged.
     */
    public DiaryReceive getDiaryReceive() {
    	if(data1!=null){
    		Logs.log(index+" in  "+data1.size());}else{
    		Logs.log("index "+index);
    		
    	}
    	if(data1!=null&&index<data1.size()&&index>=0){
        diaryReceive = data1.get(index);
    	}
        return diaryReceive;
    }

    public void setDiaryReceive(DiaryReceive diaryReceive) {
        this.diaryReceive = diaryReceive;
    }

    public int getIndex() {
        return index;
    }

    /**
     * No bounds check here; getDiaryReceive guards the range when it reads.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public ArrayList<DiaryReceive> getData1() {
        return data1;
    }

    private DiaryReceive diaryReceive;
    private int index = 0;
	private TextView allCountText;
	private boolean isShow = false;
	/**
	 * Filled by getSchoolRepairCount under the keys officerToDoCount, workerToDoCount and all;
	 * showTitleMenu reads the first two and treats a missing key as 0.
	 */
	private Map<String,Integer> countMap = new HashMap<String, Integer>();
	/**
	 * Taken from the SystemSetting response when its body parses to a non-null object.
	 */
	private ArrayList<EvaluateProjectSetting> evaluateProjectSettings;
	private FragmentManager mManager;
	private SystemSetting systemSetting;
	/**
	 * isofficer and isworker stay false until the count response carries officer/worker flags;
	 * they decide which rows the popup menu shows.
	 */
	private boolean isofficer;
	private boolean isworker;
	/**
	 * Set from the boolean body of the isSetPermiss response; it stays false if that request
	 * fails.
	 */
	private boolean isset = false;
	private String collegeName;
	/**
	 * Computed once in onCreate from the audit-operate resource for the indexed college; it
	 * controls the check-repair menu entry.
	 */
	private boolean isCheckRepair = false;
	/**
	 * Set in onCreate and cleared on the first onResume, so view setup and the three requests run
	 * once per instance and not each time a child screen returns.
	 */
	private boolean isOnCreate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	isOnCreate = true;
    	setContentView(R.layout.work_diary_my_received_layout);
    	// May be null; the subtitle is shown only when present, and the value is passed on to the
    	// review screen.
    	collegeName = getIntent().getStringExtra("collegeName");
		isCheckRepair = judgePermission(ResourceId.REPAIR_AUDIT_OPERATE,
				AppConstants.indexCollegeId);
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	// Setup waits for onResume but is gated by isOnCreate, so returning from
    	// NewSchoolRepairAddActivity or a menu screen does not rebuild the tabs or re-add fragment
    	// 0.
    	if(isOnCreate){
    		initTitle();
    		initViews();
    		setData();
    		getSchoolRepairCount();
    		isOnCreate = false;
    		isSetPermiss();
    		getSystemSetting();
    	}
    }
	private void initTitle() {
		ImageButton back_btn = (ImageButton) findViewById(R.id.backbtn);
		TextView txtv_title_text = (TextView) findViewById(R.id.titleTxt);
		back_btn.setVisibility(View.VISIBLE);
		txtv_title_text.setVisibility(View.VISIBLE);
		txtv_title_text.setText("在线报修");
		// The variable holds the white colour resource despite its name; title and subtitle both
		// use it.
		int blue = getResources().getColor(R.color.white);
		txtv_title_text.setTextColor(blue);
        txtv_title_text.setTextSize(18);
        if(collegeName!=null){
        	TextView college_name_text = (TextView) findViewById(R.id.college_name_text);
        	college_name_text.setVisibility(View.VISIBLE);
        	college_name_text.setText(collegeName);
        	college_name_text.setTextColor(blue);
        	college_name_text.setTextSize(12);
        }
		back_btn.setOnClickListener(this);
		ImageButton show_menu_btn = (ImageButton) findViewById(R.id.right_button);
		// The menu button is made visible only when the logged-in user has a non-empty id.
		if(!TextUtils.isEmpty(AppConstants.USERINFO.getId())){
			show_menu_btn.setVisibility(View.VISIBLE);
		}
		show_menu_btn.setOnClickListener(this);

	}

    private void initViews() {
        ll_notice_detail = (LinearLayout) findViewById(R.id.ll_notice_detail);
        // Highlights tab 0 to match the fragment that setData installs.
        addTab(0);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.add).setVisibility(View.VISIBLE);
        allCountText = (TextView) findViewById(R.id.all_count_text);
    }

    private void setData() {
        mManager = getSupportFragmentManager();
        // replace clears the container first; fragment 0 is attached without a "type" argument,
        // unlike the others, which get one in showFragment.
        mManager.beginTransaction().replace(R.id.container, mFrags[0]).show(mFrags[0]).commit();
        currentPosition = 0;
    }



    /**
     * Tapping the current tab does nothing. On the first visit the fragment is added with a Bundle
     * whose "type" is the position; later visits only toggle visibility, so each fragment keeps
     * its state. Example: from 0, tapping 2 hides 0, adds 2 with type 2 and shows it; tapping 0
     * then hides 2 and shows 0.
     */
    public void showFragment(int position) {
        if (currentPosition != position) {
            // Arguments are attached only while the fragment is not yet added, which is why they
            // are set inside this branch.
            if (!mFrags[position].isAdded()) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", position);
                mFrags[position].setArguments(bundle);
                mManager.beginTransaction().hide(mFrags[currentPosition]).add(R.id.container, mFrags[position])
                        .show(mFrags[position]).commit();
            } else {
                mManager.beginTransaction().hide(mFrags[currentPosition]).show(mFrags[position]).commit();
            }
            currentPosition = position;
        }
    }

    // 添加选项卡
    private void addTab(int index) {
        // All four tabs are recreated on every call, so the highlight comes from the index
        // argument instead of being tracked.
        ll_notice_detail.removeAllViews();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Each tab gets a quarter of the display width, e.g. 1080 px gives 270 px per tab.
        int width = wm.getDefaultDisplay().getWidth();
        for (int i = 0; i < 4; i++) {
            RelativeLayout rl_paper_tab = (RelativeLayout) LayoutInflater.from(SchoolRepairActivity.this)
                    .inflate(R.layout.paper_tab_layout, null, true);
            rl_paper_tab.setBackgroundColor(Color.parseColor("#f5f8fe"));
            TextView tv_tab_name = (TextView) rl_paper_tab.findViewById(R.id.tv_tab_1);
            tv_tab_name.setOnClickListener(SchoolRepairActivity.this);
            // onClick reads this tag back as the tab position.
            tv_tab_name.setTag(i);
            TextView tv_tab_bottom_text = (TextView) rl_paper_tab.findViewById(R.id.tv_tab_bottom_text);

            switch (i) {
                case 0:
                    tv_tab_name.setText("最新申报");
                    break;
                case 1:
                    tv_tab_name.setText("维修状态");
                    break;
                case 2:
                    tv_tab_name.setText("承修单位");
                    break;
                case 3:
                    tv_tab_name.setText("维修项目");
                    break;

                default:
                    break;
            }
            // The selected tab gets blue text and a blue underline; the others get dark grey text
            // and a transparent underline.
            if (i == index) {
                tv_tab_name.setTextColor(Color.parseColor("#589be2"));
                tv_tab_bottom_text.setBackgroundColor(Color.parseColor("#589be2"));
            } else {
                tv_tab_name.setTextColor(Color.DKGRAY);
                tv_tab_bottom_text.setBackgroundColor(Color.TRANSPARENT);
            }
            LinearLayout.LayoutParams fillWP = new LinearLayout.LayoutParams(width / 4, LayoutParams.WRAP_CONTENT);
            ll_notice_detail.addView(rl_paper_tab, fillWP);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.tv_tab_1:
                // This local index is the tab position and shadows the list-index field of the
                // same name.
                int index = (Integer) v.getTag();
                addTab(index);
                showFragment(index);
                // The soft keyboard is closed whenever the user leaves the first tab.
                if (index != 0) {
                    closeSoftKeyboard();
                }
                break;
            case R.id.add:
                        // Users who are not logged in go to the login screen, and no further
                        // checks run.
                        if(!checkUserState()){
                            Intent intent = new Intent(context,LoginActivity.class);
                            startActivity(intent);
                            break;
                        }
                        // For this one college id, a session not opened by student number gets a
                        // dialog; its confirm button opens login, and the break skips the module
                        // check.
                        if(App.COLLEGEID.equals("2078")){
                        	if(!App.isLoginByStuNumber){
                            CustomDialog(context, "提示", "请使用学号账号登录报修！", 0);
                                // okButton, cancelButton and dialog are not declared in this
                                // class, so they come from BaseFragmentActivity and are used right
                                // after CustomDialog.
                                okButton.setText("学号报修");
                                okButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(context,
                                                LoginActivity.class));
                                        dialog.dismiss();
                                    }
                                });
                                cancelButton.setText("取消报修");
                                cancelButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            break;
                        	
                        }
                        }
                // Module 24 must report enable == 1 before the add screen opens. A null result or
                // any other value goes to the auth-result dialog with res as it is.
                PostAuthResult res = CollegeParamsConfigActivity.checkModuleAuthByCid(24);
                if(res != null && res.getEnable() != null && res.getEnable() == 1){
                	if(isset){
                		// Request code 1101 comes back through onActivityResult, which forwards it
                		// to fragment 0.
                		startActivityForResult(new Intent(SchoolRepairActivity.this,
                                NewSchoolRepairAddActivity.class), 1101);
                	}else{
            	startActivityForResult(new Intent(SchoolRepairActivity.this,
                        NewSchoolRepairAddActivity.class), 1101);
                	}
                }else{
                	PublishMenuActivity.showAuthResultDialog(context, res);
                }
                break;
            case R.id.right_button:
            	// The badge with the total pending count is hidden once the menu is opened.
            	allCountText.setVisibility(View.GONE);
                showTitleMenu();
                break;
            case R.id.like_repairman:
                // Each menu entry dismisses the popup first so it does not stay over the launched
                // screen.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(SchoolRepairActivity.this,SchoolRepairWorkLikeActivity.class));
                break;
            case R.id.check_repair_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // Passes on the college name so the review screen can show the same subtitle.
                startActivity(new Intent(SchoolRepairActivity.this,SchoolRepairReviewMgrActivity.class)
                .putExtra("collegeName",collegeName
                ));
                break;
            case R.id.accept_unit:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(SchoolRepairActivity.this,MySchoolRepairActivity.class));
                break;
            case R.id.my_acceptance:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(SchoolRepairActivity.this,MyAcceptSchoolRepairActivity.class));
                break;
            case R.id.my_repair:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(SchoolRepairActivity.this,MyRepairActivity.class));
                break;
            case R.id.statistics_view:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(SchoolRepairActivity.this,SchoolRepairType0Activity.class));
                break;
            case R.id.print_tv:
            	if (mPopupWindow != null && mPopupWindow.isShowing()) {
            		mPopupWindow.dismiss();
            	}
            	startActivity(new Intent(SchoolRepairActivity.this,SchoolRepairHasFinishedActivity.class));
            	break;
            case R.id.filter_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(SchoolRepairActivity.this,SchoolRepairFilterActivity.class));
                break;

            default:
                break;
        }
    }

    // 关闭软键盘
    private void closeSoftKeyboard() {
        // Nothing is done when no view holds focus, since there is no window token to hide the
        // keyboard from.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The session lives in AppConstants statics, which a process restart clears. These keys
        // must match the ones read in onRestoreInstanceState.
        outState.putSerializable("USER_INFO", AppConstants.USERINFO);
        outState.putSerializable("TOKEN_INFO", AppConstants.TOKENINFO);
        outState.putString("tokenId", AppConstants.TOKENINFO.getTokenId());
        outState.putString("userId", AppConstants.TOKENINFO.getUserId());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AppConstants.USERINFO = (User) savedInstanceState.getSerializable("USER_INFO");
        AppConstants.TOKENINFO = (Token) savedInstanceState.getSerializable("TOKEN_INFO");
        // The token id and user id are written again after the Token object is restored, from the
        // separately saved strings.
        AppConstants.TOKENINFO.setTokenId(savedInstanceState.getString("tokenId"));
        AppConstants.TOKENINFO.setUserId(savedInstanceState.getString("userId"));
    }

    /**
     * Builds the popup menu from state the background requests have filled. Rows and badges depend
     * on isworker, isofficer, countMap, isCheckRepair and systemSetting, so opening the menu
     * before those responses arrive shows the defaults.
     */
    private void showTitleMenu() {
        View view = findViewById(R.id.user_info_title);
        View mPopView = LayoutInflater.from(this).inflate(R.layout.school_repair_right_top_menu_layout, null);
        TextView accept_unit_tv = (TextView)mPopView.findViewById(R.id.accept_unit);
        TextView my_acceptance_tv = (TextView)mPopView.findViewById(R.id.my_acceptance);
        TextView my_repair_tv = (TextView)mPopView.findViewById(R.id.my_repair);
        TextView statistics_view_tv = (TextView)mPopView.findViewById(R.id.statistics_view);
        TextView like_repairman_tv = (TextView)mPopView.findViewById(R.id.like_repairman);
        TextView accept_count_tv = (TextView)mPopView.findViewById(R.id.accept_count_text);
        TextView repair_count_tv = (TextView)mPopView.findViewById(R.id.repair_count_text);
        TextView print_tv = (TextView)mPopView.findViewById(R.id.print_tv);
        TextView filter_tv = (TextView)mPopView.findViewById(R.id.filter_tv);
        TextView check_repair_tv = (TextView)mPopView.findViewById(R.id.check_repair_tv);
        // The like-repairman entry needs loaded settings with laborLike on; before
        // getSystemSetting succeeds it is hidden.
        if(systemSetting != null && systemSetting.isLaborLike()){
        	like_repairman_tv.setVisibility(View.VISIBLE);
        }else{
        	like_repairman_tv.setVisibility(View.GONE);
        }
        // Counts default to 0 when the count request has not stored them, and the badges below
        // appear only for values above 0.
        int accCount = countMap.containsKey("officerToDoCount") ? countMap.get("officerToDoCount") : 0;
        int repiCount = countMap.containsKey("workerToDoCount") ? countMap.get("workerToDoCount") : 0;
       if(isworker){
    	   mPopView.findViewById(R.id.my_repair_layout).setVisibility(View.VISIBLE);
       }else{
    	   mPopView.findViewById(R.id.my_repair_layout).setVisibility(View.GONE);
       }
       if(isofficer){
    	   mPopView.findViewById(R.id.my_acceptance_layout).setVisibility(View.VISIBLE);
       }else{
    	   mPopView.findViewById(R.id.my_acceptance_layout).setVisibility(View.GONE);
       }
        if (accCount > 0) {
        	accept_count_tv.setText(""+accCount);
        	accept_count_tv.setVisibility(View.VISIBLE);
        }else{
        	accept_count_tv.setVisibility(View.GONE);
        }
        if (repiCount > 0) {
        	repair_count_tv.setText(""+repiCount);
        	repair_count_tv.setVisibility(View.VISIBLE);
        }else{
        	repair_count_tv.setVisibility(View.GONE);
        }
        if (isCheckRepair) {
        	check_repair_tv.setVisibility(View.VISIBLE);
        }else{
        	check_repair_tv.setVisibility(View.GONE);
        }
        // The window is created once and then reused; each call toggles it, dismissing it if
        // showing and otherwise dropping it below the title bar.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mPopView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background drawable, even an empty one, lets outside touches dismiss the
        // popup on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(view);
        }
        accept_unit_tv.setOnClickListener(this);
        my_acceptance_tv.setOnClickListener(this);
        my_repair_tv.setOnClickListener(this);
        statistics_view_tv.setOnClickListener(this);
        like_repairman_tv.setOnClickListener(this);
        print_tv.setOnClickListener(this);
        filter_tv.setOnClickListener(this);
        check_repair_tv.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first fragment receives activity results, including 1101 from the add screen.
        if(mFrags!=null&&mFrags[0]!=null){
            mFrags[0].onActivityResult(requestCode, resultCode, data);
        }
    }

    private void getSchoolRepairCount() {
        // Fetches the pending counts and role flags that drive the title badge and the menu rows.
        String uri = Config.GET_SCHOOL_REPAIR_COUNT;



        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Cache expiry 0 makes each call fetch fresh counts instead of a cached response.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, uri, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                Log.i(TAG, "==getSchoolRepairCount" + json);
                LogForYJP.i(TAG, "getSchoolRepairCount-->onSuccess: "+json);
                try {
                    JSONObject jObject = new JSONObject(json);
                    if (jObject.getInt("code") == 200) {
                        if(jObject.has("body")){
                            //解析body
                            String strBody = jObject.getString("body");
                            JSONObject body = new JSONObject(strBody);
                            if(body.has("officerToDoCount")){
                            	countMap.put("officerToDoCount", body.getInt("officerToDoCount"));
                            }
                            if(body.has("workerToDoCount")){
                            	countMap.put("workerToDoCount", body.getInt("workerToDoCount"));
                            }
                            // The total is stored only when both counts are present, e.g. 3 worker
                            // + 2 officer gives 5.
                            if(body.has("workerToDoCount")&&body.has("officerToDoCount")){
                            	countMap.put("all", (body.getInt("workerToDoCount")+body.getInt("officerToDoCount")));
                            }
                            if(body.has("officer")){
                            	isofficer = body.getBoolean("officer");
                            }
                            if(body.has("worker")){
                            	isworker = body.getBoolean("worker");
                            }
                        }
                        int num = countMap.get("all");
                        // The badge is shown only for a logged-in user and only when the total is
                        // above 0.
                        if(checkUserState()){
                            if(num>0){
                            	allCountText.setText(""+num);
                                allCountText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogForYJP.i(TAG, "getSchoolRepairCount-->onFailure: "+error+" "+msg);
            }
        });
    }
    /**
     * Shows the progress indicator, then asks whether repair has been set up for the college.
     * Every success, error and failure path calls stopProcess, and isset changes only on a 200
     * code with a body.
     */
    public void isSetPermiss(){
		String uri = Config.GET_IS_REPAIR_SET;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, uri,
				params, new RequestCallBack<Object>() {
			
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						stopProcess();
						try {
							String json = responseInfo.result.toString();
							Logs.log("create repair**************************"
									+ json);
							JSONObject jObject = new JSONObject(json);
							if (jObject.has("code") && jObject.optInt("code") == 200) {
								if (jObject.has("body")) {
									// getBoolean throws JSONException if the body is not a
									// boolean; the catch below stops progress and leaves isset
									// unchanged.
									isset = jObject.getBoolean("body");
									
								}
							} else if (jObject.has("code")
									&& jObject.has("message")) {
								// A non-200 reply that carries both code and message is shown as
								// "code : message".
								showCustomToast(jObject.optInt("code") + " : "
										+ jObject.optString("message"));
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("发送失败");
					}
				});
	}
	/**
	 * Loads the college's system settings, which decide whether the like-repairman entry appears
	 * and supply the evaluation list.
	 */
	private void getSystemSetting(){
		RequestParams paras = HttpTools.getRequestParams();
		paras.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		paras.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		paras.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SYSTEM_SETTING, paras, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG,"getSystemSetting:"+responseInfo.result);
				try {
					JSONObject jObject = new JSONObject(responseInfo.result);
					if (jObject.optInt("code") == 200) {

						// JSONBuilder maps the body string onto SystemSetting, and the evaluation
						// list is copied out only when that mapping is non-null.
						systemSetting = JSONBuilder.getBuilder().jsonToObject(jObject.optString("body"), SystemSetting.class);
						if(systemSetting != null){
							evaluateProjectSettings = systemSetting.getEvaluateList();
						}
						stopProcess();
					} else {
						stopProcess();
						// A non-200 code is shown to the user as "code:message", and systemSetting
						// keeps its earlier value.
						showCustomToast(jObject.optInt("code")+":"+jObject.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("数据异常");
					LogForYJP.e(TAG, e.toString());
				} finally {
					// The finally block stops progress after every success path, including a parse
					// error.
					stopProcess();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogForYJP.i(TAG,"getSystemSetting-->onFailure: "+e+" "+s);
				stopProcess();
				showCustomToast(e+" "+s);
			}
		});
	}
	

}
