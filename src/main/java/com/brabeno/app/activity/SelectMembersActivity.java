/*
 * Shows the members of one group in a list sorted and indexed by a leading letter, with a search
 * box, per-row ticks and owner/admin actions. On the first onResume it reads the launching intent,
 * builds the views and fetches the members with a GET request. getData gives each member a sort
 * letter, and setData sorts SourceDateList and builds a new SortAdapter over it, whose row
 * callbacks lead to the weight, manager and profile flows. SourceDateList, adapter and mDialog are
 * shared by every flow. The top button then either posts the selection to the server or returns it
 * to the caller, depending on the type extra.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.model.GroupUserConfigs;
import com.brabeno.app.model.IdListVo;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.PinyinHelper;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.sortlistview.CharacterParser;
import com.brabeno.app.widget.sortlistview.ClearEditText;
import com.brabeno.app.widget.sortlistview.PinyinComparator;
import com.brabeno.app.widget.sortlistview.SideBar;
import com.brabeno.app.widget.sortlistview.SortAdapter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectMembersActivity extends NormalActivity implements View.OnClickListener{

    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ClearEditText mClearEditText;
    /**
     * Group whose members are listed. assignAdmin and cancelAdmin take a groupId parameter that
     * hides this field, so they reach it as SelectMembersActivity.this.groupId when reloading.
     */
    private String groupId;
    /**
     * Mode string from the intent. The values checked are "workSetAddLeader", "workSetAddMember",
     * "workPlanAdd" and "signNew", and any other value, including null, takes the default path in
     * onClick.
     */
    private String type;
    /**
     * Configuration id sent by getAllUsers and addUsers. When it is empty, getAllUsers skips its
     * request and builds the list with the intent's ids.
     */
    private String configId;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Full member list. It stays null until the first fetch returns members. setData and an empty
     * search sort it in place, and the manager and delete flows index into it directly.
     */
    private List<GroupMember> SourceDateList;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    /**
     * Limits the setup in onResume to the first resume. Returning from the profile or login screen
     * does not re-read the intent or reload the members.
     */
    private boolean isOnCreate = true;

    /**
     * Tracks which of setSelectAll or setDisSelectAll the next press of bt calls, and which label
     * bt shows.
     */
    private boolean isSelectAll = false;

    /**
     * When false, the screen is view-only: initViews hides bt and the confirm button and sets a
     * title.
     */
    private boolean isShowCheck = true;
    
    //true单选 false多选
    private boolean isSingle = false;

    /**
     * Comma-joined member ids handed to SortAdapter when it is built. getAllUsers may replace it
     * with the ids stored on the server, so it must be set before setData runs.
     */
    private String ids;
    
    /**
     * Result code for the signNew and default confirm paths. The other confirm paths use 1002, 202
     * or 204.
     */
    public final static int RESULT_CODE = 1001;

    /**
     * Sent as a query parameter by getGroupMembers only when from is "oa". addLeaders sends it
     * both in the query and inside each config entry.
     */
    private int groupType=0;
    
    private String titleValue;
    
    /**
     * The "" initial value is replaced in onResume by the extra, which may be null. The code
     * therefore compares with "oa".equals(from) or checks for null first.
     */
    private String from ="";
    
    /**
     * Holds the dialog opened most recently. Each show method replaces it, so callers dismiss a
     * showing dialog first to avoid leaving an unreachable one on screen.
     */
    private Dialog mDialog;
    
    private Button bt;
    
    
    /**
     * Only the layout is set here. Reading the intent, wiring the views and loading the data
     * happen on the first onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_member_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before any work so that this block cannot run a second time, even if
        // a later step fails.
        if(isOnCreate) {
            isOnCreate = false;
            groupId = getIntent().getStringExtra("groupId");
            isShowCheck = getIntent().getBooleanExtra("isShowCheck", true);
            isSingle = getIntent().getBooleanExtra("isSingle", false);
            ids = getIntent().getStringExtra("ids");
            type = getIntent().getStringExtra("type");
            configId = getIntent().getStringExtra("configId");
            groupType = getIntent().getIntExtra("groupType",0);
            from = getIntent().getStringExtra("from");
            titleValue = getIntent().getStringExtra("title");
            initViews();
            // Without a groupId no request is made and adapter stays null, so the list stays
            // empty.
            if(!TextUtils.isEmpty(groupId)) {
                getGroupMembers(groupId);
            } else {
                showCustomToast("圈子id为空");
            }
        }
    }

    /**
     * Finds the views and attaches listeners. The list's adapter is not created here: it appears
     * only after the members load, which is why the side bar listener checks adapter for null.
     */
    private void initViews() {
    	bt = (Button)findViewById(R.id.bt);
    	bt.setOnClickListener(this);
        if(!isShowCheck) {
        	bt.setVisibility(View.GONE);
            findViewById(R.id.select_friends_top_btn).setVisibility(View.GONE);
            TextView title = (TextView) findViewById(R.id.title);
            if(TextUtils.isEmpty(titleValue)) {
                title.setText("圈子成员");
            } else {
                title.setText(titleValue);
            }
        }
        // In leader mode every tick goes through the weight dialog, so bulk select-all is hidden.
        if(type != null && type.equals("workSetAddLeader")){
        	bt.setVisibility(View.GONE);
        }
        findViewById(R.id.bt_back).setOnClickListener(this);

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        // The side bar shows the touched letter in the dialog TextView and scrolls the list to the
        // first row with that letter.
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if(adapter != null) {
                    // getPositionForSection returns -1 when no row has that letter, and in that
                    // case the list keeps its current scroll position.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        sortListView.setSelection(position);
                    }
                }
            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);

        // Each text change re-filters the list. filterData returns at once while SourceDateList is
        // still null, so typing before the load finishes does nothing.
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        //根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });

    }

    /**
     * Sets a one-letter sort key on each member's User in place and returns the same list. Members
     * with a null user keep no sort letter.
     */
    public List<GroupMember> getData(List<GroupMember> list){
        for(int i = 0; i < list.size(); i++){
            GroupMember contact = list.get(i);
            User userInfo = contact.getUser();
            if(userInfo != null) {
                String sortString = null;
                // The display name is the alias when it is non-empty, otherwise the user's
                // nickname. Its PinyinHelper string is the main sort source, and the phone's
                // string is the fallback when that result is empty.
                sortString = PinyinHelper.getInstance().getPinyins(TextUtils.isEmpty(contact.getAlias())? userInfo.getNickName() : contact.getAlias(), "");
                if(TextUtils.isEmpty(sortString)){
                	sortString = PinyinHelper.getInstance().getPinyins(userInfo.getPhone(), "");
                }
                // Only the first character is kept, upper-cased. For example, if PinyinHelper
                // returns "wang", the key becomes "W"; if it returns "138..." from a phone number,
                // the key becomes "1". An empty result becomes "#".
                sortString = TextUtils.isEmpty(sortString) ? "#" : sortString.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    // Any first character outside A–Z, such as a digit or symbol, is grouped under
                    // "#".
                    userInfo.setSortLetter(sortString
                            .toUpperCase());
                } else {
                    userInfo.setSortLetter("#");
                }
                contact.setUser(userInfo);
            }
        }
        return list;
    }

    /**
     * Builds a new adapter over the sorted SourceDateList on every call, which happens after the
     * first load, after getAllUsers and after each admin reload. Row ticks and preselection
     * therefore come from ids each time.
     */
    public void setData(){
        if (SourceDateList == null) {
            SourceDateList = new ArrayList<>();
        }
        // The list is sorted in place before the adapter gets it. The row position p passed to
        // the click callback is a position in the adapter's list, which may be filtered or trimmed,
        // so the member is found through adapter.getItem(p).
        Collections.sort(SourceDateList, pinyinComparator);

        // The callback's kind selects the action. Kind 1 toggles a tick, 2 opens the member's
        // profile, 3 edits a leader's weight, and 100 opens the owner/admin actions.
        adapter = new SortAdapter(this, SourceDateList, isShowCheck, ids, type, new SortAdapter.onPositionClickListener() {
            @Override
            public void onClick(int p, int kind) {
            	Logs.log("onclick");
            	if(kind == 1) {
            	            // An unticked row goes through showWeightDialog: in leader mode this
            	            // asks for a weight first, and in other modes it toggles the tick
            	            // straight away. A ticked row has its weight cleared and is unticked
            	            // here.
            	            if (!adapter.selectPostions[p]) { //未选中时选中
            	               if(mDialog != null && mDialog.isShowing()){
            	        		mDialog.dismiss();
            	        	 }
            	               showWeightDialog(p, 1);
            	            } else { //已经选中时
            	               if(SourceDateList != null){
            	            	   // Maps the row in the adapter, which may be filtered, back to
            	            	   // the same member object in the full list before its weight is
            	            	   // changed.
            	            	   int idx = SourceDateList.indexOf(adapter.getItem(p));
            	            	   GroupMember g = SourceDateList.get(idx);
                                   g.setWeight("");
                                   // Removing and re-adding at idx keeps the member at the same
                                   // index and the list size unchanged.
                                   SourceDateList.remove(idx);
                                   SourceDateList.add(idx, g);
                               }
            	               if(adapter.selectPostions != null && kind == 1){
            	          		adapter.selectPostions[p] = false;
            	          	}
            	          	adapter.notifyDataSetChanged();
            	            }
            	        
            	}else if(kind == 2){
            		// Opening a profile needs a logged-in user. Without one, the login screen
            		// opens instead.
            		GroupMember  user = adapter.getItem(p);
            		if(!checkUserState()) {
                        startActivity(new Intent(context, LoginActivity.class));
                    }else{
                    	Intent it  = new Intent(SelectMembersActivity.this,UserInfoActivity.class);
                    	it.putExtra("userId", user.getUserId());
                    	startActivity(it);
    				}
            	}else if(kind == 3){
            		// Kind 3 acts only in leader mode. It reopens the weight dialog for a row
            		// without changing its tick.
            		if(type != null && type.equals("workSetAddLeader")){
            			 if(mDialog != null && mDialog.isShowing()){
             	        		mDialog.dismiss();
             	        	 }
            			showWeightDialog(p, 3);
            		}
            	}else if(kind == 100 && SourceDateList != null){
            		//此处是管理员权限的点击
            		GroupMember member = adapter.getItem(p);
            		// index is the member's position in SourceDateList, captured now and later
            		// used by deleteMember to remove the row.
            		int index = SourceDateList.indexOf(member);
            		boolean flag = false;
            		boolean flag2 = false;
            		// Scans the whole list to find the current user's role. flag is set when their
            		// entry is the owner and flag2 when it is an admin, and the owner check is
            		// made first.
            		for(int i =0;i<SourceDateList.size();i++){
            			if(SourceDateList.get(i).getUserId().equals(AppConstants.TOKENINFO.getUserId()) && SourceDateList.get(i).isOwner()){
            				flag = true;
            			}else if(SourceDateList.get(i).getUserId().equals(AppConstants.TOKENINFO.getUserId()) && SourceDateList.get(i).isAdmin()){
            				flag2 = true;
            			}
            		}
            		if(flag || flag2){
            			// The owner can act on any member except the owner. An admin gets "取消管理员"
            			// (kind 0) and a plain member gets "设为管理员" (kind 1), and both dialogs also
            			// offer deletion.
            			if(flag){//管理员是群主
            				
            				if(!member.isOwner()){
            					if(member.isAdmin()){
            						//取消管理员权限
            						 if(mDialog != null && mDialog.isShowing()){
                	        		mDialog.dismiss();
            						 }
            						 showManagerDialog("取消管理员", 0, member.getGroupId(), AppConstants.TOKENINFO.getUserId(), member.getUserId(),index);
            					}else{
            						 if(mDialog != null && mDialog.isShowing()){
                	        		mDialog.dismiss();
             	        	 }
            					showManagerDialog("设为管理员", 1, member.getGroupId(), AppConstants.TOKENINFO.getUserId(), member.getUserId(),index);
            					}
            			}
            			}else{
            				// An admin who is not the owner can act only on plain members, and
            				// kind 2 leaves only the delete option in the dialog.
            				if(flag2){//管理员的管理员
            					if(!member.isOwner()){
            						if(!member.isAdmin()){
            							 if(mDialog != null && mDialog.isShowing()){
                 	        		mDialog.dismiss();
                  	        	 }
            							showManagerDialog("", 2, member.getGroupId(), AppConstants.TOKENINFO.getUserId(), member.getUserId(),index);
            						}
            					}
            				}
            		}
            		
            		
            	}
            	
            	}
            	}
            });
        // Tells the adapter it was opened from the "oa" entry.
        if(from != null && from.equals("oa")){
        	adapter.setFrom(true);
        }
        sortListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        	case R.id.bt:
        	if(adapter != null){
        		// Each press flips between ticking and unticking every row and swaps the button
        		// label to match.
        		if(!isSelectAll){
        			adapter.setSelectAll();
        			bt.setText("取消全选");
        		}else{
        			adapter.setDisSelectAll();
        			bt.setText("全选");
        		}
        		isSelectAll = !isSelectAll;
        	}
        	
        		break;
            case R.id.bt_back:
                finish();
                break;
            // The confirm button does different things by type. Leader and member modes post to
            // the server and close in the response callback. The other modes hand the selection
            // back at once through setResult and finish.
            case R.id.select_friends_top_btn:
                if(type != null && type.equals("workSetAddLeader")){
                	addLeaders();
                }else if(type != null && type.equals("workSetAddMember")){
                	addUsers();
                }else if(type != null && type.equals("workPlanAdd")){
                	Intent intent = new Intent();
                	// The selection goes back as the adapter's id string plus the count of
                	// selected members, with result code 1002.
                	intent.putExtra("friendIds", adapter.getSelectIds());
                	intent.putExtra("count", adapter.getSelect().size());
                	setResult(1002, intent);
                	finish();
                }else if(type != null && type.equals("signNew")){
                	Intent intent = new Intent();
                	// In signNew mode the selected GroupMember objects themselves are passed back,
                	// cast to Serializable, instead of an id string.
                	intent.putExtra("friendIds", (Serializable)adapter.getSelect());
                	intent.putExtra("count", adapter.getSelect().size());
                	setResult(RESULT_CODE, intent);
                	finish();
                }
                
                else{
                	Intent intent = new Intent();
                	intent.putExtra("friendIds", adapter.getSelectIds());
                	intent.putExtra("count", adapter.getSelect().size());
                	// Only single-select mode also returns the selected member's name.
                	if(isSingle) {
                	    intent.putExtra("name", adapter.getSelectName());
                	}
                	setResult(RESULT_CODE, intent);
                	finish();
                }
                break;
        }
    }
    /**
     * 输入权重的弹出框
     * @param p 位置
     * @param kind 点击事件的类型
     */
    private void showWeightDialog(final int p, final int kind){
    	// In leader mode a tick needs a weight, so a dialog asks for one. In every other mode the
    	// branch further down toggles the tick with no dialog.
    	if(type != null && type.equals("workSetAddLeader")){
    		
    	
    	View v = LayoutInflater.from(SelectMembersActivity.this).inflate(R.layout.work_weight_info, null);
		mDialog = new Dialog(SelectMembersActivity.this, R.style.dialog);
		mDialog.setContentView(v);
    	final EditText request_content = (EditText) v.findViewById(R.id.request_content);
    	if (SourceDateList != null) {
    		// Prefills the member's saved weight, or "1" when none is set, so confirming without
    		// typing stores "1".
    		String a = adapter.getItem(p).getWeight();

            if(!TextUtils.isEmpty(a)){
            	request_content.setText(a);
            }else{
            	request_content.setText("1");
            }
            
        }

		
		//设置位置
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p1 = mDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p1.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
		mDialog.getWindow().setAttributes(p1); // 设置生效
		mDialog.show();
		Button cancel_bt = (Button) v.findViewById(R.id.cancel_bt);
		
		Button ok_bt = (Button) v.findViewById(R.id.ok_bt);
		ok_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is parsed only to check that it is numeric, and the trimmed text is
				// what gets stored. For example, " 2.5 " is stored as "2.5", while "abc" shows an
				// error and keeps the dialog open.
				String content = request_content.getText().toString().trim();
				if(TextUtils.isEmpty(content)){
					ToastUtil.showS(SelectMembersActivity.this, "请输入权重");
				}else{
					  try {
	                        double d = Double.parseDouble(content);
	                    } catch (NumberFormatException e) {
	                        showCustomToast("请输入正确的数值");
	                        return;
	                    }
			        InputMethodManager imm =
			            (InputMethodManager) getSystemService(
			                    Context.INPUT_METHOD_SERVICE);
			        imm.hideSoftInputFromWindow(request_content.getWindowToken(), 0);
			        // The weight is written onto the member in the full list, so it remains after
			        // the search filter changes.
			        if (SourceDateList != null) {
			            int idx = SourceDateList.indexOf(adapter.getItem(p));
			            GroupMember g = SourceDateList.get(idx);
			            g.setWeight(content);
			            SourceDateList.remove(idx);
			            SourceDateList.add(idx, g);
			        }
			        // Only kind 1, a new tick, marks the row ticked. Kind 3 just updates the
			        // weight of a row that keeps its current tick.
			        if(adapter.selectPostions != null && kind == 1){
	            		adapter.selectPostions[p] = true;
	            	}
	            	adapter.notifyDataSetChanged();
					mDialog.dismiss();
				}
				
			}
		});
		
		// Cancelling a kind 1 tick leaves the row unticked, so a leader is never ticked without a
		// weight entered through this dialog.
		cancel_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点取消的时候取消掉点击事件
				if(adapter.selectPostions != null && kind == 1){
            		// This undoes the tick only for kind 1. A kind 3 edit keeps the row's existing
            		// tick.
            		adapter.selectPostions[p] = false;
            	}
            	adapter.notifyDataSetChanged();
				mDialog.dismiss();
				//隐藏软键盘
				closeSoftKeyboard();
			}
		});
		
    	}else{
    		 // Modes other than leader mode toggle the tick in place.
    		 if (adapter.selectPostions != null) {
    			
    			 if(isSingle) {
    				adapter.selectPostions[p] = !adapter.selectPostions[p];
                 	// In single-select mode, ticking a row clears every other row. For example,
                 	// with row 0 ticked, ticking row 3 leaves only row 3 ticked. Unticking a row
                 	// leaves the others as they are.
                 	if(adapter.selectPostions[p]) {
                 	  // Also clears the ticks kept for members that a search hides.
                 	  adapter.checkedMembers.clear();
                 	  for(int i = 0; i < adapter.selectPostions.length; i++) {
                 	      if(i != p) {
                 	          adapter.selectPostions[i] = false;
                 	      }
                 	  }
                 	}
                 	adapter.notifyDataSetChanged();
                 } else {
                	 // In multi-select mode each row toggles on its own.
                	 adapter.selectPostions[p] = !adapter.selectPostions[p];
                 	adapter.notifyDataSetChanged();
                 }
             }
    	}
    }
    /**
     * 
     * @param title 标题
     * @param kind 种类：0取消管理员  1设为管理员 2 无管理员权限
     * @param groupId 群组id
     * @param Admin 管理员人员的id
     * @param member 成员id
     * @param position 成员在列表中的位置
     */
     private void showManagerDialog(String title,final int kind,final String groupId,final String Admin ,final String member,final int position){
    	// Builds the manager dialog. The request_title entry runs the admin change, request_title2
    	// deletes the member, and cancel only closes the dialog.
    	View v = LayoutInflater.from(SelectMembersActivity.this).inflate(R.layout.dialog_manager_group, null);
 		mDialog = new Dialog(SelectMembersActivity.this, R.style.dialog);
 		mDialog.setContentView(v);
     	final EditText request_content = (EditText) v.findViewById(R.id.request_content);
     	
     	Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
 		android.view.WindowManager.LayoutParams p1 = mDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
 		p1.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
 		mDialog.getWindow().setAttributes(p1); // 设置生效
 		mDialog.show();
 		Button cancel_bt = (Button) v.findViewById(R.id.cancel_bt);
 		Button ok_bt = (Button) v.findViewById(R.id.ok_bt);
 		TextView request_title0 = (TextView) v.findViewById(R.id.request_title0);
 		TextView request_title = (TextView) v.findViewById(R.id.request_title);
 		TextView request_title2 = (TextView) v.findViewById(R.id.request_title2);
 		// The passed title is the label of the admin-change entry. Kind 2 passes "" because that
 		// entry is hidden.
 		request_title.setText(title);
 		
		// With kind 2, both the admin entry and its divider are hidden, leaving delete and cancel.
		if(kind == 2){
			request_title.setVisibility(View.GONE);
			v.findViewById(R.id.tv_line).setVisibility(View.GONE);
		}
 		// Only kinds 1 and 0 cause a request here. Each call passes the current user as the owner
 		// id.
 		request_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				if(kind == 1){
					assignAdmin(groupId, Admin, member);
					
				}
				if(kind == 0){
					cancelAdmin(groupId, Admin, member);
					
				}
				
 		}
		});
 		// Deletion is offered for every kind. position is the index into SourceDateList that
 		// deleteMember removes on success.
 		request_title2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				deleteMember(groupId, Admin, member,position);
			}
		});

 		cancel_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Builds the rows that match the search text and gives them to the adapter. The
        // comparisons are case-sensitive because indexOf, startsWith and contains are.
        if (SourceDateList == null)
            return;
        List<GroupMember> filterDateList = new ArrayList<GroupMember>();

        // An empty query reuses SourceDateList itself rather than a copy, so the sort below
        // reorders the full list in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            // A member matches when its name contains the text, when characterParser's string for
            // the name starts with the text, or when the phone contains it. For example, "138"
            // matches the phone "13812345678".
            for (GroupMember sortModel : SourceDateList) {
                String name;
                if(TextUtils.isEmpty(sortModel.getAlias())){
                    name = sortModel.getUser() == null || sortModel.getUser().getNickName() == null ? "" : sortModel.getUser().getNickName();
                } else {
                    name = sortModel.getAlias();
                }

                User user = sortModel.getUser();

                String phone = user == null || user.getPhone() == null ? "" : user.getPhone();
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr.toString()) || phone.contains(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter's existing list is replaced, so row positions in click callbacks now refer
        // to the filtered rows.
        adapter.updateListView(filterDateList);
    }

    /**
     * 获取圈子成员
     */
    private void getGroupMembers(String ss) {
        // Loads the group's members and shows them. In workSetAddMember mode the list is built
        // only after getAllUsers has fetched the stored selection.
        Logs.log("获取全部成员开始");
        String url;
        if("oa".equals(from)){
        	url = Config.GET_GROUP_MEMBERS;
        }else{
        	url = Config.GET_GROUP_MEMBERS;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId",ss);
        // groupType is added only for the "oa" entry.
        if("oa".equals(from)){
        	params.addQueryStringParameter("groupType",groupType+"");
        }
        
        HttpUtils httpUtils = HttpTools.getHttpUtils();

        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET,url,params,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String json = objectResponseInfo.result.toString();
                    final JSONObject object = new JSONObject(json);
                    // Success needs code 200 and a body array. A 200 without a body and any other
                    // code both show the code and message. A JSON parse error only hides the
                    // progress indicator.
                    if(object.has("code") && object.optInt("code") == 200) {
                        if(object.has("body")) {
                            JSONArray jsonArray = object.getJSONArray("body");
                            List<GroupMember> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), GroupMember.class);
                            // An empty member list leaves SourceDateList and the adapter
                            // unchanged. After an admin reload, this means the previous rows stay
                            // on screen.
                            if(list == null || list.size() == 0) {
                                stopProcess();
                                showCustomToast("没有更多数据了");
                            } else {
                                stopProcess();
                                Logs.log("获取全部成员完成");
                                SourceDateList = list;
                                Logs.log("排序前**************************" + json);
                                // Sort letters are filled in before the adapter is built or the
                                // list is sorted.
                                getData(SourceDateList);
                                Logs.log("排序后" + json);
                                // The adapter reads ids when it is built, so the stored selection
                                // must arrive before setData runs.
                                if(type != null && type.equals("workSetAddMember")){
                                    getAllUsers();
                                } else {
                                	Logs.log("setData开始");
                                    setData();
                                    Logs.log("setData结束");
                                }
                            }
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " +object.optString("message"));
                        }
                    } else {
                        stopProcess();
                        showCustomToast(object.optInt("code") + " " +object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }
    /*
     * 创建领导
     * */
    private void addLeaders(){
    	// Posts the ticked members as leader configurations and closes the screen once the server
    	// replies.
    	RequestParams params = HttpTools.getRequestParams();
    	 params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
         params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
         params.addQueryStringParameter("groupType",""+groupType);
         params.addQueryStringParameter("groupId",groupId);
         params.setHeader("Content-Type","application/json");
         // Each selected member becomes one map with groupId, groupType, userId, reporterCount "0"
         // and, when valid, weight. The repeated groupId puts store one key.
         List<Map<String, String>> list = new ArrayList<>();
         if (adapter.getSelect() != null && adapter.getSelect().size() > 0) {
        	  for (GroupMember user : adapter.getSelect()) {
                  Map<String, String> ids = new HashMap<>();
                  ids.put("groupId",groupId);
                  ids.put("groupType",""+groupType);
                  ids.put("userId",user.getUser().getId());
                  ids.put("reporterCount","0");
                  ids.put("groupId",groupId);
                  ids.put("groupId",groupId);
                  // The weight is included only when it is present and matches the pattern, such
                  // as "3" or "2.5". An empty weight leaves the key out.
                  if(!TextUtils.isEmpty(user.getWeight()) && user.getWeight().matches("^[0-9]+(.[0-9]*)?$")){
                	  ids.put("weight", user.getWeight());
                  }
                  // After copying, the weight and sort letter on the selected member objects are
                  // cleared, so these list items lose both values.
                  user.setWeight(null);
                  User u = user.getUser();
                  u.setSortLetter(null);
                  user.setUser(u);
                  list.add(ids);
              }
        	 
        	 try {
        		 String head = "{\"configs\":";
        		 // The request body is {"configs":[...]} built by string concatenation around the
        		 // serialized list of maps.
        		 String temp = JSONBuilder.getBuilder().toJson(list);
        		 // Removes literal "weight":null, and "sortLetter":null, fragments from the JSON
        		 // text if the serializer emits them.
        		 temp = temp.replace("\"weight\":null,", "");
        		 temp = temp.replace("\"sortLetter\":null,", "");
        		 String ends = "}";
        		 head = head+temp+ends;
				// If UTF-8 is reported unsupported, the exception is only logged and the request
				// still goes out with no body attached.
				StringEntity  se = new StringEntity(head, "utf-8");
				 params.setBodyEntity(se);
	        	 Logs.log(params);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} 
         }else{
        	 // With nothing selected, no request is sent.
        	 showCustomToast("没有选中作何人.");
        	 return;
         }
        
         
        String url = Config.POST_LEADER_CREATE;
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST,url,params,new RequestCallBack<Object>() {
        	@Override
        	public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
        		 try{
        		 String json = objectResponseInfo.result.toString();
        		 Logs.log("创建领导配置**************************" + json);
        		 JSONObject object = new JSONObject(json);
        		 if(object.has("code") && object.optInt("code") == 200) {
        			 // Code 200 sets result 202. Any other code shows the message, and in both
        			 // cases the screen finishes.
        			 setResult(202);
        		 }else{
        			 showCustomToast(object.optInt("code")+" "+object.optString("message"));
        		 }
        		 finish();
        		 stopProcess();
        		 }catch (JSONException e) {
        			 stopProcess();
        			 e.printStackTrace();
        		 }
        	}

        	@Override
        	public void onFailure(HttpException e, String s) {
        		stopProcess();
        		showCustomToast("获取数据失败");
        	}
        });
    }
    /**
     * 添加汇报人
     */
    private void addUsers(){
    	   // Requires a non-empty id string from the adapter before building the request.
    	   if (adapter.getSelectIds().length() == 0) {
               showCustomToast("请选择汇报接收人");
               return;
           }
           String url = Config.POST_CREATE_USER;
           RequestParams params = HttpTools.getRequestParams();
           params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
           params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
           params.addQueryStringParameter("configId",configId);
           try {
        	   if(!TextUtils.isEmpty(adapter.getSelectIds())){
        		   IdListVo idListVo = new IdListVo();
        		   List<String> list ;
        		   // Turns the comma-joined ids into the list for IdListVo. For example, "a,b"
        		   // becomes [a, b] and "a" becomes [a].
        		   if(adapter.getSelectIds().contains(",")){
        			   String[] a = adapter.getSelectIds().split(",");
        			   list = Arrays.asList(a);
        		   }else{
        			   String[] b = new String[]{adapter.getSelectIds()};
        			   list = Arrays.asList(b);
        		   }
        		   // The JSON of IdListVo is sent as the POST body, with the JSON content type set
        		   // on the request.
        		   idListVo.setIdList(list);
        		   String json = JSONBuilder.getBuilder().toJson(idListVo);
        		   StringEntity entity = new StringEntity(json, "utf-8"); 
        		   params.setHeader("Content-Type","application/json"); 
        		   params.setBodyEntity(entity); 
        		   
        	   }
        	  
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
          
           HttpUtils httpUtils = HttpTools.getHttpUtils();
           showProcess();
           httpUtils.send(HttpRequest.HttpMethod.POST,url,params,new RequestCallBack<Object>() {
               @Override
               public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
            	   try {
					String json = objectResponseInfo.result.toString();
					Logs.log("创建汇报人**************************" + json);
					JSONObject object = new JSONObject(json);
					if(object.has("code") && object.optInt("code") == 200) {
					    // Code 200 sets result 204. Other codes show the message, and the screen
					    // finishes either way.
					    setResult(204);
					}else{
						showCustomToast(object.optInt("code")+" "+object.optString("message"));
					}
					finish();
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
               }

               @Override
               public void onFailure(HttpException e, String s) {
            	   stopProcess();
            	showCustomToast("获取数据失败");
               }
           });   
    }
    /**
     * 获取之前设置汇报人
     * 
     */
    public void getAllUsers(){
    	// Fetches the members already configured for configId so they appear ticked. Every
    	// outcome, including failure, ends in setData, so the list is always shown once this
    	// method runs.
    	if (TextUtils.isEmpty(configId)) {
        	showCustomToast("领导id为空");
        	setData();
            return;
        }
    	RequestParams requestParams = HttpTools.getRequestParams();
    	 String url = Config.GET_USER_LEADER_CONFIG;
		 requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		 requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		 requestParams.addQueryStringParameter("configId", configId);
		 
		 Logs.log("取汇报人");
		 Logs.log(requestParams);
         HttpUtils httpUtils = HttpTools.getHttpUtils();
         httpUtils.send(HttpRequest.HttpMethod.GET,url,requestParams,new RequestCallBack<Object>() {
             @Override
             public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
            	 try {
            		String json = objectResponseInfo.result.toString();
            		Logs.log("根据领导配置ID 获取所有汇报人配置**************************" + json);
            		JSONObject object = new JSONObject(json);
            		// When the reply nests its status under exceptionInfo, that inner object is
            		// the one checked.
            		if(object.has("exceptionInfo")){
                    	object = object.getJSONObject("exceptionInfo");
                    }
            		if(object.has("code") && object.optInt("code") == 200 && object.has("body")) {
            				JSONArray array = object.getJSONArray("body");
            				List<GroupUserConfigs> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), GroupUserConfigs.class);
            				if(list != null && list.size() != 0){
            					String inviteIds = "";
            					// Joins the user ids with trailing commas, then drops the last
            					// comma. For example, u1 and u2 give "u1,u2," and then "u1,u2". An
            					// empty list leaves ids unchanged.
            					for(int i = 0;i<list.size();i++){
            						inviteIds += list.get(i).getUserId()+",";
            					}
            					if(inviteIds.length() > 0){
            			            ids = inviteIds.substring(0, inviteIds.length()-1);
            			        }
            				}
            			
            		}else{
            			showCustomToast(object.optInt("code")+" "+object.optString("message"));
            		}
            		// Builds the list with whatever ids now holds.
            		setData();
            		stopProcess();
            	} catch (JSONException e) {
            		stopProcess();
            		setData();
            		e.printStackTrace();
            	}
             }

             @Override
             public void onFailure(HttpException e, String s) {
            	stopProcess();
            	showCustomToast("获取数据失败");
            	setData();
             }
         });
    }
    
    private void assignAdmin(final String groupId, String ownerId, final  String memberId){
    	showProcess();
        // PUT that makes memberId an admin of groupId, with ownerId as the acting user.
        final String url = Config.PUT_ASSIGN_ADMIN;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("ownerId", ownerId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("memberId",memberId);
        params.addQueryStringParameter("groupId",groupId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT,url,params,new RequestCallBack<Object>() {
        	@Override
        	public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
        		try {
					String json = objectResponseInfo.result.toString();
					Log.d("info", "任命为管理员**************************" + json);
			        JSONObject object = new JSONObject(json);
					// On code 200 the whole member list is fetched again, and setData then
					// rebuilds the adapter with the new roles.
					if(object.optInt("code") == 200) {
						stopProcess();
						getGroupMembers(SelectMembersActivity.this.groupId);
						
					}else{
						showCustomToast(object.optInt("code")+" "+object.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
        		
        	}

        	// A failed request only hides the progress indicator, with no message.
        	@Override
        	public void onFailure(HttpException e, String s) {
        		stopProcess();
        	}
        });
    }
    
    private void cancelAdmin(final String groupId,String ownerId,final String adminId){
    	 showProcess();
         // PUT that removes admin rights from adminId. It has the same reload-on-200 flow as
         // assignAdmin.
         final String url = Config.PUT_CANCEL_ADMIN;
         RequestParams params = HttpTools.getRequestParams();
         params.addQueryStringParameter("ownerId", ownerId);
         params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
         params.addQueryStringParameter("adminId",adminId);
         params.addQueryStringParameter("groupId",groupId);
         HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT,url,params,new RequestCallBack<Object>() {
         	@Override
         	public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
         		try {
 					String json = objectResponseInfo.result.toString();
 					Log.d("info", "取消管理员权限**************************" + json);
 			        JSONObject object = new JSONObject(json);
 					if(object.optInt("code") == 200) {
 						stopProcess();
 						getGroupMembers(SelectMembersActivity.this.groupId);
 						
 					}else{
 						showCustomToast(object.optInt("code")+" "+object.optString("message"));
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
         	}
         });
    }
    /**
     * 
     * @param groupId 群组id
     * @param AdminId 管理员id
     * @param memberId 成员id
     * @param index 成员在列表中的位置
     */
    private void deleteMember(final String groupId, String AdminId, final String memberId,final int index){
    	// Sends a DELETE that removes memberId from the group, then drops the row locally without
    	// reloading.
    	showProcess();
    	Logs.log("删除人员开始");
        final String url = Config.DELETE_MEMBER;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("adminId", AdminId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("memberId",memberId);
        params.addQueryStringParameter("groupId",groupId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,url,params,new RequestCallBack<Object>() {
        	@Override
        	public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
        		try {
					String json = objectResponseInfo.result.toString();
					Log.d("info", "删除群成员**************************" + json);
			        JSONObject object = new JSONObject(json);
					// On code 200, the two broadcasts let other screens that listen for these
					// actions refresh their group data.
					if(object.optInt("code") == 200) {
						Logs.log("删除人员完成");
						Intent intent = new Intent();  
                        intent.setAction(CreateTeamActivity.UPDATE_TEAM);
                        Intent intent2 = new Intent();
                        intent2.setAction("com.brabeno.app.update.groupmember");
                        sendBroadcast(intent);  
                        sendBroadcast(intent2);
                        // Removes by the index captured when the manager dialog opened. Any change
                        // to SourceDateList between opening the dialog and this reply would point
                        // the index at a different member.
                        SourceDateList.remove(index);
                        adapter.notifyDataSetChanged();
                        stopProcess();
					}else{
					    stopProcess();
						showCustomToast(object.optInt("code")+" "+object.optString("message"));
					}
				} catch (JSONException e) {
				    stopProcess();
					e.printStackTrace();
					showCustomToast("删除失败");
				}
        		
        	}
        	@Override
        	public void onFailure(HttpException e, String s) {
        		stopProcess();
        		showCustomToast("删除失败");
        	}
        });
    }

}
