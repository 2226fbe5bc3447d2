/*
 * Shows a workflow document's text in one tab, with each annotated range highlighted and
 * clickable, and lists the annotations in a second tab. onCreate reads the workflow and the
 * end-button flag from the intent. Each onResume reloads the annotation list, builds the list
 * adapter and then rebuilds the highlighted text together with its selection menu. The annotation
 * list is shared state: the adapter, the span click lookup and deletion by position all use the
 * same list object. Selecting text opens WorkFlowPostilDialogActivity to add an annotation, and
 * rows let the user edit or delete their own annotations.
 */
package com.brabeno.app.activity.workflow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ActionMode;
import android.view.ActionMode.Callback;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.activity.workflow.bean.UcWorkflowPostil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.PhoneModelUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 流程批注
 *	
 */
public class WorkFlowPostilDetailActivity extends NormalActivity implements OnClickListener{
	
	/**
	 * Overwritten in onCreate by the "right" extra, which defaults to false, so the end-review
	 * button stays hidden unless the caller asks for it.
	 */
	private boolean showRight = true;

	TextView right_Button;

	private TabHost mTabHost;

	private TextView mTv1;

	private TextView mTv2;

	private ListView readInfoListView;

	private ReadInfoAdapter adapter;

	/**
	 * Null until the first successful load. The adapter holds this same list object, so removing
	 * an item here and notifying the adapter updates the rows.
	 */
	List<UcWorkflowPostil>  ucWorkflowLogList;

	/**
	 * Must be non-null: its id keys every request, its text is the body of the first tab,
	 * getModify decides selectability and its current node is passed on as "flow".
	 */
	private UcWorkflow ucWorkflow;
	
	/**
	 * Non-null while a manually started selection menu is open. onDestroyActionMode resets it, and
	 * the MIUI handlers check it so they don't start a second menu.
	 */
	private ActionMode actionMode;
	
	private Callback callback;
	
	/**
	 * Whitelist of menu item ids that onPrepareActionMode leaves visible; every other item,
	 * including ones the system adds, is hidden.
	 */
	private List<Integer> menuIds = new ArrayList<Integer>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_flow_postil_detail_layout);
		// A missing "ucWorkflow" extra leaves this null, and onResume then fails when
		// getRightPostilList reads its id.
		ucWorkflow = (UcWorkflow) getIntent().getSerializableExtra("ucWorkflow");
		showRight = getIntent().getBooleanExtra("right",false);
		initTitle();
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means that after returning from the add, edit or end dialog
		// the list and the highlights show the server's current state.
		getRightPostilList();
	}

	private void initTitle() {
		ImageButton back_btn = (ImageButton) findViewById(R.id.title_left_imgButton);
		TextView title_tv = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		back_btn.setVisibility(View.VISIBLE);
		title_tv.setVisibility(View.VISIBLE);
		title_tv.setText("批阅详情");
		title_tv.setTextColor(getResources().getColor(R.color.white));
		title_tv.setTextSize(18);
		back_btn.setOnClickListener(this);
		// The case value in onClick must stay equal to this same id, or taps on this
		// button fall through to default.
		right_Button = (TextView) findViewById(R.id.right_text);
		// Opens the dialog with isEnd set and the current node; visibility depends only on
		// showRight here.
		right_Button.setText("结束批阅");
		right_Button.setTextSize(14);
		right_Button.setTextColor(0xffffffff);
		right_Button.setOnClickListener(this);
		if(showRight){
			right_Button.setVisibility(View.VISIBLE);
		}else {
			right_Button.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		// ********设置tabhost************

		RelativeLayout indicator = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout, null);
		mTv1 = (TextView) indicator.findViewById(R.id.tv_tab_1);
		final TextView line1 = (TextView) indicator
				.findViewById(R.id.tv_tab_bottom_text);
		mTv1.setText("文本正文");

		RelativeLayout indicator2 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout, null);
		mTv2 = (TextView) indicator2.findViewById(R.id.tv_tab_1);
		final TextView line2 = (TextView) indicator2
				.findViewById(R.id.tv_tab_bottom_text);
		mTv2.setText("批注详情");
		// Initial look matches tab1 being selected: tab2 gets a transparent underline and white
		// text at 0x80 alpha, about half opacity.
		line2.setBackgroundColor(Color.parseColor("#00000000"));
		mTv2.setTextColor(Color.parseColor("#80ffffff"));
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		mTabHost.setup();
		mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator(indicator)
				.setContent(R.id.linear1));
		mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator(indicator2)
				.setContent(R.id.linear2));

		// Swaps the two styles: the selected tab gets opaque white text and a #fada77 underline,
		// the other tab gets dimmed text and no underline.
		mTabHost.setOnTabChangedListener(new OnTabChangeListener() {

			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					mTv1.setTextColor(Color.parseColor("#ffffffff"));
					line1.setBackgroundColor(Color.parseColor("#fada77"));
					mTv2.setTextColor(Color.parseColor("#80ffffff"));
					line2.setBackgroundColor(Color.parseColor("#00000000"));
				} else {
					mTv1.setTextColor(Color.parseColor("#80ffffff"));
					line1.setBackgroundColor(Color.parseColor("#00000000"));
					mTv2.setTextColor(Color.parseColor("#ffffffff"));
					line2.setBackgroundColor(Color.parseColor("#fada77"));
				}
			}
		});
		// ****************************************
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_imgButton:
			finish();
			break;
		case R.id.right_text:
			Intent intent = new Intent(context,WorkFlowPostilDialogActivity.class);
			intent.putExtra("isEnd", true);
			intent.putExtra("flow", ucWorkflow.getCurrentNode());
			startActivity(intent);
			break;
		case R.id.title_left_text:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Refetches the workflow. When its current node's action is 0 the end button is hidden, and
	 * for any other value it is shown; a null body or node leaves the button as it was.
	 */
	private void getDetail() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", ucWorkflow.getId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_WORK_FLOW_DETAIL,
				params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String json = responseInfo.result.toString();
							JSONObject jb = new JSONObject(json);
							// Success requires a "code" field equal to 200; any other response
							// shows the code and message as a toast.
							if(jb.has("code") && jb.optInt("code") == 200) {
								ucWorkflow = JSONBuilder.getBuilder().jsonToObject(jb.optString("body"),UcWorkflow.class);
								if(ucWorkflow != null && ucWorkflow.getCurrentNode() != null){
									if(ucWorkflow.getCurrentNode().getCurrentAction() == 0){
										right_Button.setVisibility(View.GONE);
									}else {
										right_Button.setVisibility(View.VISIBLE);
									}
								}
							}else {
								showCustomToast(jb.optInt("code")+" "+jb.optString("message"));
							}
							stopProcess();
						}catch (JSONException e) {
							stopProcess();
							showCustomToast("获取数据失败");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				}
		);
	}

	/**
	 * Loads the annotations for this workflow. A successful parse replaces the list and rebuilds
	 * the adapter, and the finally block then redraws the text.
	 */
	private void getRightPostilList() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id", ucWorkflow.getId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_WORK_FLOW_POSTIL_LIST,
				params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String json = responseInfo.result.toString();
							JSONObject jb = new JSONObject(json);
							if(jb.has("code") && jb.optInt("code") == 200) {
								ucWorkflowLogList = JSONBuilder.getBuilder().jsonToObjects(jb.optString("body"), UcWorkflowPostil.class);
								// A null result from jsonToObjects keeps the previous adapter on
								// screen.
								if(ucWorkflowLogList != null){
									refreshRightReadInfoUI();
								}
							}else {
								showCustomToast(jb.optInt("code")+" "+jb.optString("message"));
							}
							stopProcess();
						}catch (JSONException e) {
							stopProcess();
							showCustomToast("获取数据失败");
							e.printStackTrace();
						}finally {
							// Runs after a JSON error or a non-200 code as well, so the text is
							// still shown, highlighted from whatever list is held, possibly none.
							// A network failure skips it.
							refreshLeftUI();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				}
		);
	}

	/**
	 * Builds a new adapter on each load instead of updating the old one, so the adapter field
	 * always wraps the current list.
	 */
	private void refreshRightReadInfoUI() {
		readInfoListView = (ListView) findViewById(R.id.listView2);
		adapter = new ReadInfoAdapter(ucWorkflowLogList);
		readInfoListView.setAdapter(adapter);
	}
	
	/**
	 * Each annotation's startIndex and endIndex are parsed as integers and must satisfy 0 <= start
	 * <= end <= text length, or setSpan throws. For example "3" and "7" color characters 3 to 6
	 * blue and make them tap targets.
	 */
	private void refreshLeftUI(){
		menuIds.add(R.id.menu_postil);
		menuIds.add(R.id.menu_close);
		// Starting from the plain text each time keeps spans from earlier loads from piling up.
		SpannableString ss = new SpannableString(ucWorkflow.getText());
		if(ucWorkflowLogList != null && ucWorkflowLogList.size()>0){
			for(UcWorkflowPostil u:ucWorkflowLogList){
				int start = Integer.valueOf(u.getStartIndex());
				int end = Integer.valueOf(u.getEndIndex());
                ss.setSpan(new ForegroundColorSpan(Color.BLUE),
						start,
						end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   // 颜色
                ss.setSpan(new TextClick(start,end), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   // 点击
			}
		}
		final CustomTextView content_tv = (CustomTextView) findViewById(R.id.content_tv);
		content_tv.setText(ss);
		// LinkMovementMethod is what routes taps to the ClickableSpans; without it
		// TextClick.onClick never fires.
		content_tv.setMovementMethod(LinkMovementMethod.getInstance());
		callback = new Callback(){

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				MenuInflater inflater = mode.getMenuInflater();
				inflater.inflate(R.menu.text_opration_menu, menu);
				return true;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				for(int i=0; i < menu.size(); i++){
					MenuItem item = menu.getItem(i);
					if(!menuIds.contains(item.getItemId())){
						item.setVisible(false);
					}
				}
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				switch (item.getItemId()) {
					case R.id.menu_postil:
						// Defaults to the whole text when the view isn't focused. Otherwise min
						// and max handle a backward selection, and the clamp to 0 covers a -1 "no
						// selection" value. For example selStart 10 and selEnd 4 give start 4, end
						// 10 and length 6.
						int start = 0 ;
						int end = 0 ;
						end = content_tv.getText().length();
						if(content_tv.isFocused()){
							int selStart = content_tv.getSelectionStart();
							int selEnd = content_tv.getSelectionEnd();
							start = Math.max(0, Math.min(selStart, selEnd));
							end = Math.max(0, Math.max(selStart, selEnd));
						}
						// Closing the menu before leaving keeps it from staying on screen over the
						// returning activity.
						mode.finish();
						Intent intent = new Intent(context,WorkFlowPostilDialogActivity.class);
						intent.putExtra("start", start);
						intent.putExtra("end", end);
						intent.putExtra("length", end - start);
						intent.putExtra("text", content_tv.getText().subSequence(start, end).toString());
						intent.putExtra("flow", ucWorkflow.getCurrentNode());
						startActivity(intent);
						return true;
					case R.id.menu_close:
						mode.finish();
						return true;
					default:
						break;
				}
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
				actionMode = null;
				
			}};
			// Only modify == 1 allows normal selection; otherwise the menu can be reached only
			// through the MIUI handlers below.
			if(ucWorkflow.getModify() == 1){
				content_tv.setTextIsSelectable(true);
			}else {
				content_tv.setTextIsSelectable(false);
			}
			content_tv.setCustomSelectionActionModeCallback(callback);
			// On MIUI the menu is started by hand, on a long press or on a click that
			// UIUtil.isFastDoubleClick() reports as fast. The floating type is requested from API
			// 23 up, and older versions use the single-argument call.
			if(PhoneModelUtil.getSystem().equals("sys_miui")){
				content_tv.setOnLongClickListener(new View.OnLongClickListener() {

					@SuppressLint("NewApi")
					@Override
					public boolean onLongClick(View v) {
						if(actionMode != null){
							return false;
						}
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							actionMode = content_tv.startActionMode(callback, ActionMode.TYPE_FLOATING);
						} else {
							actionMode = content_tv.startActionMode(callback);
						}
						v.setSelected(true);
						// Returning false leaves the long press unconsumed, so the view's own
						// long-press handling still runs.
						return false;
					}
				});
				content_tv.setOnClickListener(new OnClickListener() {
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						Log.i("click","click");
						if (UIUtil.isFastDoubleClick()) {
							Log.i("click2","click2");
							if (actionMode != null) {
								return;
							}
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								actionMode = content_tv.startActionMode(callback, ActionMode.TYPE_FLOATING);
							} else {
								actionMode = content_tv.startActionMode(callback);
							}
							v.setSelected(true);
						}
					}

				});
			}
	}
	
	/**
	 * Returns only annotations whose stored start and end strings equal the given numbers, so an
	 * annotation that merely overlaps the tapped range is not included. Returns an empty list when
	 * nothing has been loaded.
	 */
	private List<UcWorkflowPostil> getUcWorkflowLogList(int start,int end) {
		List<UcWorkflowPostil> list = new ArrayList<>();
		if(ucWorkflowLogList != null && ucWorkflowLogList.size()>0){
			for(int i = 0; i < ucWorkflowLogList.size();i ++){
				UcWorkflowPostil postil = ucWorkflowLogList.get(i);
				if(postil.getStartIndex().equals(String.valueOf(start))&&postil.getEndIndex().equals(String.valueOf(end)))
					list.add(postil);
			}
		}
		return list;
	}

	/**
	 * Reads straight from the list it was given, so that list must be non-null.
	 */
	class ReadInfoAdapter extends BaseAdapter {

		private List<UcWorkflowPostil> actList = new ArrayList<UcWorkflowPostil>();

		class ViewHolder {
			CircleImageView iv_icon;
			TextView tv_name;
			TextView tv_time_read;
			TextView tv_atention;
			TextView tv_time;
			TextView tv_edit;
		}

		public ReadInfoAdapter(List<UcWorkflowPostil> actList) {
			this.actList = actList;
		}

		public int getCount() {
			return actList.size();
		}

		public Object getItem(int position) {
			return actList.get(position);
		}

		public long getItemId(int position) {
			return position;
		} 

		/**
		 * Recycled rows are reused, but their views are looked up again on every call. Listeners
		 * are rebound on each call so a recycled row always acts on its current annotation. Only
		 * annotations whose userId equals the current user's id show the tv_time and tv_edit
		 * controls.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder  holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.work_flow_postil_item, null);
			}
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time_read = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tv_atention = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			holder.tv_edit = (TextView)convertView.findViewById(R.id.tv_edit);
			final UcWorkflowPostil postil = actList.get(position);
			if (postil != null) {
				if(postil.getUserId().equals(AppConstants.USERINFO.getId())){
					holder.tv_time.setVisibility(View.VISIBLE);
					holder.tv_edit.setVisibility(View.VISIBLE);
				}else{
					holder.tv_time.setVisibility(View.GONE);
					holder.tv_edit.setVisibility(View.GONE);
				}
				holder.tv_name.setText(postil.getText());
				holder.tv_time_read.setText(postil.getMember().getName() + " " + postil.getCreateTime());
				holder.tv_atention.setText(postil.getPostil());
				holder.tv_time.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The row position is captured so that after the server confirms, the same
						// index is removed from the shared list.
						deletePostil(postil.getId(),position);
					}
				});
				holder.tv_edit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,WorkFlowPostilDialogActivity.class);
						intent.putExtra("id",postil.getId());
						startActivity(intent);
					}
				});
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,WorkFlowPostilDialogActivity.class);
						intent.putExtra("id",postil.getId());
						startActivity(intent);
					}
				});
			}
			return convertView;
		}
	}

	/**
	 * Sends a DELETE for one annotation. On code 200 it drops that index from the shared list and
	 * refreshes the rows. The highlights in the text are not rebuilt here; they change on the next
	 * getRightPostilList.
	 */
	private void deletePostil(String id, final int position) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("workflowPostilId",id);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		showProcess();
		httpUtils.send(HttpRequest.HttpMethod.DELETE,
				Config.DELETE_WORK_FLOW_POSTIL,
				params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
							// getInt throws when "code" is missing; the catch below only prints
							// the stack trace, so no toast appears.
							if (jsonObject.getInt("code") == 200) {
								showCustomToast("操作成功");
								ucWorkflowLogList.remove(position);
								adapter.notifyDataSetChanged();
							} else {
								showCustomToast("操作失败：" + jsonObject.getInt("code") + "=" + jsonObject.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败：" + s);
					}
				}
		);
	}
	
	/**
	 * Remembers the exact range it was attached to. A tap opens WorkFlowPostilLogDialogActivity
	 * with the annotations for that range, or shows a toast when none match.
	 */
	private class TextClick extends ClickableSpan {
		
		private int start,end;
	    public TextClick(int start,int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public void onClick(View widget) {
        	List<UcWorkflowPostil> list = getUcWorkflowLogList(start,end);
        	if(list.size() > 0){
        		startActivity(new Intent(context,WorkFlowPostilLogDialogActivity.class).putExtra("postils",(Serializable)list));
        	}else {
        		showCustomToast("暂无有效批注");
        	}
        }

        /**
         * The base ClickableSpan would apply the link color and an underline here. Leaving the
         * paint unchanged keeps the text plain, apart from the blue set by the separate
         * ForegroundColorSpan.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // no-op to remove underline
        }
    }
}
