/*
 * Shows the current user's repair requests as four tabs (all, awaiting acceptance, awaiting
 * completion, awaiting evaluation), each backed by its own fragment and carrying a count badge.
 * The first onResume after onCreate builds the title, the tab strip and fragment 0, then asks the
 * server whether repair is set up for the college. A tab click rebuilds the strip with the new
 * highlight and switches fragments by hiding and showing them. Counts arrive by broadcast as a
 * RepairListCountVo and are cached in data, so a rebuilt strip can show them again. Login info is
 * saved to and restored from the static AppConstants fields.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.brabeno.app.fragment.MySchoolRepairFragment;
import com.brabeno.app.fragment.MySchoolRepairFragment2;
import com.brabeno.app.fragment.MySchoolRepairFragment3;
import com.brabeno.app.fragment.MySchoolRepairFragment4;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.RepairListCountVo;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MySchoolRepairActivity extends
        BaseFragmentActivity implements OnClickListener {
    /**
     * Container for the tab strip; addTab empties and refills it on every tab change.
     */
    private LinearLayout ll_notice_detail;

    private FragmentManager mManager;

    /**
     * One fragment per tab, indexed like the tab tags 0 to 3. They are created with the activity,
     * so switching tabs reuses the same instances and keeps their state.
     */
    private Fragment[] mFrags = {new MySchoolRepairFragment(), new MySchoolRepairFragment2(),
            new MySchoolRepairFragment3(), new MySchoolRepairFragment4()};
    /**
     * Index of the visible fragment. showFragment hides this one before showing the next, so it
     * must always match what is on screen.
     */
    private int currentPosition = 0;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private int index = 0;
	/**
	 * Count views in tab order. showEveryCount maps each list position to a count key, so this
	 * order must follow the order addTab creates the tabs in.
	 */
	private List<TextView> countTextList= new ArrayList<TextView>();
	
	/**
	 * Registered in onResume and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver=new UpdateCountReceiver();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the next onResume build the UI once; the views are set up there rather than here.
        isOnCreate=true;
        setContentView(R.layout.work_diary_my_received_layout);
    }
    private boolean isOnCreate;
    
    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume after creation builds the title, tabs and first fragment and sends
        // the permission request. Later resumes skip this, so the chosen tab and its fragments are
        // not reset.
        if(isOnCreate){
            initTitle();
            initViews();
            setData();
            isOnCreate=false;
            isSetPermiss();
        }
        IntentFilter intentFilter = new IntentFilter();
        // 加入action
        intentFilter.addAction(UPDATE_MY_SCHOOL_REPAIR_COUNT);
        // 注册这个广播
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
    	// Unregistered before super.onDestroy so the receiver cannot fire into a finished
    	// activity.
    	unregisterReceiver(receiver);
    	super.onDestroy();
    }
    /**
     * 初始化title
     */
    private void initTitle() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.title_back);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        titleTxt.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("我的报修");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        backBtn.setOnClickListener(this);
        
        ImageButton rightButton = (ImageButton) this.findViewById(R.id.right_button);
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(this);
        
    }
    /**
     * Builds the tab strip with tab 0 highlighted and shows the add button that starts a new
     * repair.
     */
    private void initViews() {
        ll_notice_detail = (LinearLayout) findViewById(R.id.ll_notice_detail);
        addTab(0);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.add).setVisibility(View.VISIBLE);
    }
    private void setData() {
        mManager = getSupportFragmentManager();
        // replace clears whatever is in the container and puts fragment 0 there. currentPosition
        // is reset to match, so the first showFragment hides the right fragment.
        mManager.beginTransaction().replace(R.id.container, mFrags[0]).show(mFrags[0]).commit();
        currentPosition = 0;
    }
    
    /**
     * Sends a GET with collegeId and keeps the boolean body in isset. A 200 code with a body sets
     * it; any other code that comes with a message shows "code : message". On network failure or a
     * parse error isset keeps its old value. The progress indicator is started before sending and
     * stopped on every outcome.
     */
    public void isSetPermiss(){
        String url = Config.GET_IS_REPAIR_SET;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        Logs.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("create repair**************************"+result);
                    JSONObject json = new JSONObject(result);
                    // For example {"code":200,"body":true} sets isset to true, while
                    // {"code":500,"message":"x"} shows the toast "500 : x".
                    if(json.has("code") && json.optInt("code") == 200)
                    {
                        if(json.has("body"))
                            isset = json.getBoolean("body");
                    }else{
                        if(json.has("code") && json.has("message"))
                            showCustomToast(json.optInt("code")+" : "+json.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("发送失败");
            }
        });
    }
    /**
     * Calling with the index already shown does nothing. Moving from 0 to 2 the first time hides
     * fragment 0, then adds and shows fragment 2. Later visits to 2 only hide and show. mManager
     * must already be set by setData.
     */
    public void showFragment(int i) {
        if (currentPosition != i) {
            if (!mFrags[i].isAdded()) {
                mManager.beginTransaction().hide(mFrags[currentPosition]).add(R.id.container, mFrags[i]).show(mFrags[i])
                        .commit();
            } else {
                mManager.beginTransaction().hide(mFrags[currentPosition]).show(mFrags[i]).commit();
            }
            currentPosition = i;
        }
    }


    /**
     * Rebuilds all four tabs from scratch and highlights the one at current. Each tab gets a
     * quarter of the screen width; on a 1080-pixel screen that is 270 pixels.
     */
    private void addTab(int current) {
		countTextList.clear();
        ll_notice_detail.removeAllViews();
        int screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();// 屏幕宽度（像素）
        for (int i = 0; i < 4; i++) {
            RelativeLayout ll = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
            ll.setBackgroundColor(Color.parseColor("#f5f8fe"));
            TextView tv1 = (TextView) ll.findViewById(R.id.tv_tab_1);
            TextView tv1_count = (TextView) ll.findViewById(R.id.tv_tab_1_count);
            tv1_count.setVisibility(View.VISIBLE);
            tv1.setOnClickListener(this);
            // The tag carries the tab index, which onClick reads back to pick the fragment.
            tv1.setTag(i);
            tv1_count.setTag(i);
            countTextList.add(tv1_count);
            TextView tv_tab_bottom = (TextView) ll.findViewById(R.id.tv_tab_bottom_text);
            switch (i) {
                case 0:
                    tv1.setText("全部");
                    break;
                case 1:
                    tv1.setText("待受理");
                    break;
                case 2:
                    tv1.setText("待完工");
                    break;
                case 3:
                    tv1.setText("待评价");
                    break;
                default:
                    break;
            }
            // At this point countTextList holds only the tabs built so far, so each pass refills
            // those. The last pass fills all four from the cached data. Before any broadcast
            // arrives data is null and the count views keep their layout defaults.
            if(data != null){
            	showEveryCount(data);
            }
            // The selected tab gets the blue text and underline; every other tab gets dark gray
            // text and a transparent underline.
            if (i == current) {
                tv1.setTextColor(Color.parseColor("#589be2"));
                tv1_count.setTextColor(Color.parseColor("#589be2"));
                tv_tab_bottom.setBackgroundColor(Color.parseColor("#589be2"));
            } else {
                tv1.setTextColor(Color.DKGRAY);
                tv1_count.setTextColor(Color.DKGRAY);
                tv_tab_bottom.setBackgroundColor(Color.TRANSPARENT);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_notice_detail.addView(ll, lp);
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.tv_tab_1:
                // The index stored by addTab. The strip is rebuilt to move the highlight, then the
                // fragment is switched.
                int tag = (Integer) view.getTag();
                addTab(tag);
                showFragment(tag);
                // The soft keyboard is closed whenever the chosen tab is not the first one.
                if(tag != 0){
                    closeSoftKeyboard();
                }
                break;
            case R.id.title_left_text:
                this.finish();
                break;
            case R.id.add:
            	// A user who is not logged in is sent to the login screen, and nothing else
            	// happens.
            	if(!checkUserState()){
            		Intent intent_login = new Intent(context,LoginActivity.class);
            		startActivity(intent_login);
            		return;
            	}
            	// For this college id, a user who did not log in by student number gets a dialog
            	// instead. Its OK button opens login and its cancel button only closes the dialog.
            	if(App.COLLEGEID.equals("2078") && !App.isLoginByStuNumber){
            		CustomDialog(context, "提示", "请使用学号账号登录报修！",0);
        			okButton.setText("学号报修");
        			okButton.setOnClickListener(new OnClickListener() {
        				
        				@Override
        				public void onClick(View v) {
        					startActivity(new Intent(context,LoginActivity.class));
        					dialog.dismiss();
        				}
        			});
        			cancelButton.setText("取消报修");
        			cancelButton.setOnClickListener(new OnClickListener() {
        				
        				@Override
        				public void onClick(View v) {
        					dialog.dismiss();
        				}
        			});
        			return;
            	}
            	// Module 24 must have an auth result whose enable equals 1 before the new-repair
            	// screen opens with request code 1101. Otherwise the auth result dialog is shown.
            	PostAuthResult pr = CollegeParamsConfigActivity.checkModuleAuthByCid(24);
            	if(pr!=null && pr.getEnable()!=null && pr.getEnable()==1){
            		if(!isset){
	            		startActivityForResult(new Intent(this, NewSchoolRepairAddActivity.class),1101);
	            	}else{
	            		startActivityForResult(new Intent(this, NewSchoolRepairAddActivity.class),1101);
	            	}
            	}else{
            		PublishMenuActivity.showAuthResultDialog( context, pr);
            	}
                
                break;
            // Toggles the sort menu. If it is open it is dismissed and dropped, so the next open
            // builds it fresh. initTitle hides this button.
            case R.id.right_button:
                if(mPopupWindow != null && mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }else{
                    showTitleMenu();
                }
                break;
            // Both sort items only close the menu.
            case R.id.order_by_date:
                if(mPopupWindow != null && mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.order_by_repair:
                if(mPopupWindow != null && mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Filled in by the isSetPermiss response; false until the server answers.
     */
    private boolean isset = false;
    /**右侧下拉**/
    PopupWindow mPopupWindow;

    /**
     * Inflates a new menu view each time and creates the popup only if none exists. It then shows
     * the popup below the title bar, or dismisses it if it is already showing.
     */
    private void showTitleMenu() {
        View mRightStateMenulocation = findViewById(R.id.user_info_title);
        View menuView = LayoutInflater.from(this).inflate(R.layout.my_school_repair_right_menu_layout, null);
        TextView order_by_date = (TextView) menuView.findViewById(R.id.order_by_date);
        TextView order_by_repair = (TextView) menuView.findViewById(R.id.order_by_repair);

        if(mPopupWindow == null){
		    mPopupWindow = new PopupWindow(menuView);
        }
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(menuView.getMeasuredHeight() - dp2px(40));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if(mPopupWindow.isShowing())mPopupWindow.dismiss();
        else
            // 显示窗口
            mPopupWindow.showAsDropDown(mRightStateMenulocation);

        order_by_date.setOnClickListener(this);
        order_by_repair.setOnClickListener(this);
    }

    /**
     * Acts only when some view has focus, because the window token comes from that view.
     */
    private void closeSoftKeyboard() {
		if (getCurrentFocus() != null) {
		    InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
		    manager
		        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
		            InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("USER_INFO",AppConstants.USERINFO);
        outState.putSerializable("TOKEN_INFO",AppConstants.TOKENINFO);
        outState.putString("tokenId",AppConstants.TOKENINFO.getTokenId());
        outState.putString("userId",AppConstants.TOKENINFO.getUserId());
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Writes the saved values back into the AppConstants statics. The ids are reapplied to the
        // Token object after it is restored.
        super.onRestoreInstanceState(savedInstanceState);
        AppConstants.USERINFO = (User) savedInstanceState.getSerializable("USER_INFO");
        AppConstants.TOKENINFO = (Token) savedInstanceState.getSerializable("TOKEN_INFO");
        AppConstants.TOKENINFO.setTokenId(savedInstanceState.getString("tokenId"));
        AppConstants.TOKENINFO.setUserId(savedInstanceState.getString("userId"));
    }

    /**
     * Action for the count broadcast; whoever sends the counts must use this exact string.
     */
    public static String UPDATE_MY_SCHOOL_REPAIR_COUNT = "com.ydt.app.update.my.schoolrepair.count";
    /**
     * Most recent counts from a broadcast, kept so addTab can refill the badges after it rebuilds
     * the strip.
     */
    RepairListCountVo data;
	/**
	 * Tabs 0 to 3 read the keys all, officerAudit, workerFinish and userAudit, and each value is
	 * shown in parentheses, so 5 becomes "(5)". A missing key shows "(null)" because of string
	 * concatenation.
	 */
	public void showEveryCount(RepairListCountVo repairListCountVo) {
		Map map = repairListCountVo.getCount();
		for(int i=0;i<countTextList.size();i++){
			TextView tv = countTextList.get(i);
			 switch (i) {
	            case 0:
	            	tv.setText("(" + map.get("all") + ")");
	                break;
	            case 1:
	            	tv.setText("(" + map.get("officerAudit") + ")");
	                break;
	            case 2:
	            	tv.setText("(" + map.get("workerFinish") + ")");
	                break;
	            case 3:
	            	tv.setText("(" + map.get("userAudit") + ")");
	                break;
	            default:
	                break;
	        }
		}
	}
    /**
     * Takes the RepairListCountVo from the "obj" extra, caches it in data and updates the badges
     * at once.
     */
    class UpdateCountReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(UPDATE_MY_SCHOOL_REPAIR_COUNT)){
				data = (RepairListCountVo) intent.getSerializableExtra("obj");
				showEveryCount(data);
			}
		}
    }
}
