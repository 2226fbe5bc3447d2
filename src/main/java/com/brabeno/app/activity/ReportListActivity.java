/*
 * Shows a paged list of user feedback entries fetched from the server, with a dropdown filter by
 * feedback type, per-row reply or view-reply, and deletion from a swipe menu or a row icon. Setup
 * runs on the first onResume: the title and views are built, then getAllTeam loads the first page
 * and getIndexData loads per-type counts. The list `data` backs the Adapter, and its last
 * element's id is the paging cursor. `currunType` and `isNewGet` decide what the next getAllTeam
 * asks for and whether it replaces or appends rows. `typeData` feeds both the header label and the
 * popup's rows.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairAddTeamActivity;
import com.brabeno.app.model.Advice;
import com.brabeno.app.model.AdviceTypeCountVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.OnMenuItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportListActivity extends NormalActivity implements OnClickListener{

    /**
     * Header label showing the current type and its count; clicking it toggles the type popup.
     */
    private TextView tv_current_type;
    private final static String TAG="PopupWindowActivity";
    private View layout;
    private PopupWindow pop;
    private ImageButton right_button;
    /**
     * Set to 1 when the popup is shown and back to 0 only when showPopWindow itself closes it, so
     * the pop.isShowing() check is what decides whether the next tap closes or rebuilds the popup.
     */
    private int state;
    private Adapter adapter;
    /**
     * Rows shown by the Adapter, filled only by getAllTeam; deleteById and addArea also change it.
     */
    private ArrayList<Advice> data;
    private XSwipeMenuListView listView;
    private String collageName = "";
    /**
     * Type filter sent as "type"; empty means all types and the parameter is left out.
     */
    private String currunType = "";
    /**
     * When true, the next successful getAllTeam response that has a body replaces `data` instead
     * of appending, and the request carries no lastId.
     */
    private boolean isNewGet = false;
    /**
     * Rows of the type popup, rebuilt each time the popup opens; entry 0 is always the all-types
     * row.
     */
    private List<Map<String, String>> list = new ArrayList<Map<String,String>>();
    /**
     * Per-type counts from getIndexData; if the popup opens before that response arrives, it lists
     * only the all-types row with a count of 0.
     */
    List<AdviceTypeCountVo> typeData  = new ArrayList<AdviceTypeCountVo>();

	/**
	 * Lets the setup in onResume run once per activity instance.
	 */
	private boolean isOnCreate;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_team_layout);

	}
    @Override
	protected void onResume() {
    	super.onResume();
    	// The flag is cleared on the first resume, so later resumes do not reload the list or the
    	// counts.
    	if(isOnCreate){
    		isOnCreate = false;
		
			initTitle();
			initViews();
			getAllTeam();
			getIndexData();
    	}
	}

	private void initTitle() {
		ImageButton imgbtnBack = (ImageButton) findViewById(R.id.title_left_img);
		TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);

		imgbtnBack.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		// The title shows the int extras "a" and "b" as a/b, each defaulting to 0 when the intent
		// lacks it.
		titleTxt.setText("意见反馈("+getIntent().getIntExtra("a",0)+"/"+getIntent().getIntExtra("b",0)+")");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);

		imgbtnBack.setOnClickListener(this);
		
		 //学院名字
	    right_button = (ImageButton) findViewById(R.id.right_button);
	    right_button.setVisibility(View.GONE);
	    right_button.setOnClickListener(this);
	    
	    // Looked up once here and appended to every row's time text by the Adapter.
	    collageName = SelectCollegeActivity.getCollegeNameById(context, 
	    		AppConstants.indexCollegeId);

	}

	private void initViews() {
		tv_current_type = (TextView)findViewById(R.id.current_list_type);
		tv_current_type.setOnClickListener(this);
		tv_current_type.setVisibility(View.VISIBLE);
		data = new ArrayList<Advice>();
		listView=(XSwipeMenuListView) findViewById(R.id.listView_team);
		 // adapter
        adapter = new Adapter();
        listView.setAdapter(adapter);
        // Pull-to-refresh sets isNewGet to reload the first page; load-more appends the page after
        // the current last row.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

		listView.setXListViewListener(new IXListViewListener() {
			
			@Override
			public void onRefresh() {
				isNewGet = true;
				getAllTeam();
			}
			
			@Override
			public void onLoadMore() {
				getAllTeam();
				
			}
		});

		// create creator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			// Each row's swipe menu gets exactly one item, the delete button, at index 0.
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};

		// set creator
		listView.setMenuCreator(creator);

		// 定义point点击事件
		listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// The row is taken from `data` before the switch, so the swipe position is used
				// directly as the index into `data`.
				Advice item = data.get(position);
				switch (index) {
				case 0://deleteItem 按钮事件
				    deleteById(item.getId(),position);
					break;
				}
			}
		});

		View create=findViewById(R.id.tv_reply);
		create.setVisibility(View.GONE);
		create.setOnClickListener(this);
		findViewById(R.id.ll0).setVisibility(View.GONE);

	}
	/**
	 * Sends a DELETE for one feedback id; on code 200 it removes the element at the position
	 * passed in when the request was made and refreshes the list. An empty id stops with a toast
	 * before any request.
	 */
	private void deleteById(String id,final int position) {
		if (TextUtils.isEmpty(id)) {
			showCustomToast("id不能为空");
			return;
		}
		// Every path through both callbacks calls stopProcess, so the progress indicator started
		// here is always closed.
		showProcess();
		String url = Config.DELETE_REPORT;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("adviceId", id);
		HttpTools.getHttpUtils().send(HttpMethod.DELETE, url, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						JSONObject json = null;
						try {
							String s = responseInfo.result.toString();
							Logs.log("dogetMySendNotes**************************"+s);
							json = new JSONObject(s);
							// A response without "code" changes nothing and shows no message, but
							// still stops the progress indicator.
							if (json.has("code")) {
								if (json.optInt("code") == 200) {
									data.remove(position);
									adapter.notifyDataSetChanged();
									showCustomToast("删除成功");
								}else{
									showCustomToast(json.optInt("code")+" "+json.optString("message"));
								}
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("数据异常，请稍后重试.");
						stopProcess();
						
					}
				});
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.current_list_type:
			showPopWindow();
			break;
		case R.id.title_left_text:
		case R.id.title_left_img:
			finish();
			break;
		// This view is hidden in initViews, so this branch runs only if it is made visible again;
		// the current row count is passed as "num".
		case R.id.tv_reply:
			Intent intent = new Intent();
			intent.setClass(this, SchoolRepairAddTeamActivity.class).putExtra("num", data.size());
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads when a child started with request code 1101 returns 1102. isNewGet is not set
		// here, so the request carries lastId and the results are appended.
		if(requestCode == 1101 && resultCode == 1102){
			getAllTeam();
		}
	}


	/**
	 * Both stops are called because either gesture may have started the load.
	 */
	private void stopListViewLoadMore(){
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	private void showPopWindow() {
		// A second tap while the popup is open closes it; any other tap inflates a new layout and
		// a new PopupWindow.
		if (state==1 && pop.isShowing()) {  
			state=0;    
			pop.dismiss();
		} else {
			layout = getLayoutInflater().inflate(R.layout.advice_type_list, null, true);
			ListView listView=(ListView) layout.findViewById(R.id.listView_team);
			pop = new PopupWindow(this);
			pop.setContentView(layout);
			//设置窗口的大小
			pop.setWidth(LayoutParams.MATCH_PARENT);
			pop.setHeight(LayoutParams.WRAP_CONTENT);
			//设置窗口背景
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.update();
			pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			//设置窗口是否可点击
			pop.setTouchable(true);
			//设置窗口是否能够被窗口外的点击事件穿透
			pop.setOutsideTouchable(false);
			//设置窗口是否可以获取焦点
			pop.setFocusable(true);
		    pop.showAsDropDown(tv_current_type); 
			state=1;
			// Touches outside the popup dismiss it and are consumed; all other touches pass
			// through to the popup's own views.
			pop.setTouchInterceptor(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction()==MotionEvent.ACTION_OUTSIDE) {
						pop.dismiss();
						return true;
					}else{
						return false;
					}
				}
			});
			//监听pop弹窗关闭状态
			pop.setOnDismissListener(new poponDismissListener(new ReceiveUnitSetActivity3.OncloseListner() {
				
				@Override
				public void onClosed() {
					
				}
			}));

			list.clear();
			 
			 
			 // The all-types row sums every type's count; for example counts 3 and 5 give "全部（8）"
			 // with type "", so choosing it clears the filter.
			 int num = 0;
			 for(int i=0;i<typeData.size();i++){
				 //全部 = 所有类型
				 num+= typeData.get(i).getCount();
			 }
			 Map<String, String> map ;
			 map = new HashMap<String,String>();
			 map.put("menuItemName", "全部"+"（"+num+"）");
			 map.put("type", "");
			 list.add(map);
			 
			 
			 for(int i=0;i<typeData.size();i++){
				map = new HashMap<String, String>();
				map.put("menuItemName",typeData.get(i).getTypeName()
						+"("+typeData.get(i).getCount()+")");
				// The type is stored as a string so it can be sent unchanged as the "type" query
				// parameter.
				map.put("type",typeData.get(i).getType()+"");
				list.add(map);
			 }
			 


			SimpleAdapter listAdapter = new SimpleAdapter(
					ReportListActivity.this,
					list,R.layout.report_type_list_item,
					new String[] { "menuItemName" },
					new int[] { R.id.tv });
			listView.setAdapter(listAdapter);
			// Choosing a row closes the popup, sets the filter and the header text, and forces a
			// fresh first page through isNewGet.
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					pop.dismiss();
					Map<String, String> map = new HashMap<String, String>();
					map = list.get(pos);
					currunType = map.get("type");
					tv_current_type.setText(""+map.get("menuItemName"));
					isNewGet = true;
					getAllTeam();
				}
			});
		}
	}
	
	/**
	 * 提交回复
	 */
	private void addArea(final String adviceUserId,final String adviceId,final String reply) {
		// Only null arguments are rejected, so an empty reply string is still sent.
		if (adviceUserId == null || adviceId==null || reply==null) {
			showCustomToast("id不能为空");
			return;
		}
		String url = Config.PUT_REPORT;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("adviceUserId", adviceUserId);
		params.addQueryStringParameter("adviceId", adviceId);
		params.addQueryStringParameter("reply", reply);
		showProcess();
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpMethod.PUT, url, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						JSONObject json = null;
						try {
							String s = responseInfo.result.toString();
							Logs.log("create repair**************************"+s);
							json = new JSONObject(s);
							if (json.has("code") && json.optInt("code") == 200) {
								// The list is reloaded only after the user taps the confirmation
								// dialog. Clearing `data` first means getAllTeam finds no last
								// row, sends no lastId, and so fetches the first page, although
								// isNewGet stays false.
								SimpleDialog(context, "提示", "提交成功", 
										new OnClickListener() {
									@Override
									public void onClick(View v) {
										data.clear();
										adapter.notifyDataSetChanged();
										
										getAllTeam();
										// Broadcasts the "readAdvice" action so other components
										// can react to the reply.
										startNofication();
									}
								});
							}else if(json.has("code") && json.has("message")){
								showCustomToast(json.optInt("code")+" : "+json.optString("message"));
							}else{
								showCustomToast("发送失败，稍后请重试");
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
	private void startNofication() {
		//通知意见已读
		Intent intent=new Intent("readAdvice");
		sendBroadcast(intent);
	}
    /**
     * Fetches one page of feedback for the current filter; stopProcess and stopListViewLoadMore
     * run in every outcome.
     */
    private  void getAllTeam() {
		showProcess();
		String url= Config.GET_REPORT;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		
		if(!TextUtils.isEmpty(currunType)){
			params.addQueryStringParameter("type", currunType);
		}
		// For paging, lastId is the id of the last row held; for example, with rows whose ids end
		// at "42", the request asks for entries after "42". A fresh load or an empty list sends no
		// cursor.
		if(!isNewGet){
			if(data.size()>0){
				params.addQueryStringParameter("lastId", data.get(data.size()-1).getId());
			}
		}


		Logs.log(params);
		
		HttpTools.getHttpUtils().send(HttpMethod.GET, url, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						JSONObject json = null;
						try {
							String s = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************"+s);
							json = new JSONObject(s);
							if (json.has("code") && json.optInt("code") == 200) {
								if(json.has("body")){
									JSONArray s2 = json.getJSONArray("body");
									List<Advice> adviceList = JSONBuilder.getBuilder().jsonToObjects(s2.toString(), Advice.class);
									//解析
									if (isNewGet) {
										isNewGet = false;
										data.clear();
									}
									// A null parse result changes nothing silently; an empty one
									// toasts that there is no more data.
									if(adviceList != null){
										if(adviceList.size()>0){
											data.addAll(adviceList);
										}else{
											showCustomToast("没有更多数据了");
										}
									}
								}else{
									showCustomToast("没有更多数据了");
								}
								
								// Notified on every code-200 response, including the
								// cleared-and-empty case, so stale rows never stay drawn.
								adapter.notifyDataSetChanged();
							}else if(json.has("code") && json.has("message")){
								showCustomToast(json.optInt("code")+" : "+json.optString("message"));
							}else{
								showCustomToast("发送失败，稍后请重试");
							}
							stopProcess();
							stopListViewLoadMore();
						} catch (JSONException e) {
							stopProcess();
							stopListViewLoadMore();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						stopListViewLoadMore();
						showCustomToast("获取数据失败");
						
					}
				});
	
	}
	/**
	 * Loads per-type counts with the fixed "model" value 19 and the user id from USERINFO. Errors
	 * are ignored.
	 */
	private void getIndexData(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("model", 19+"");
		
		HttpTools.request(context, Config.GET_ADVICE_TYPE_COUNT, params, HttpMethod.GET,
				AdviceTypeCountVo.class, null, false, new CallBack<AdviceTypeCountVo>() {
					@Override
					public void onBack(AdviceTypeCountVo obj, List<AdviceTypeCountVo> list, int page) {
						// typeData is cleared even when the response is empty, but the header
						// label is then left as it was.
						typeData.clear();
						if(list != null && list.size()>0){
							typeData.addAll(list);
							int num = 0;
							for(int i=0;i<typeData.size();i++){
								num+= typeData.get(i).getCount();
							}
							tv_current_type.setText("全部"+"（"+num+"）");
						}
					}
					@Override
					public void onFail(String message) {
					}
				});
 	}
	/**
	 * 自定义输入对话框
	 * @param context
	 * @param title			对话框标题
	 * @param hintContent	输入框提示内容
	 * @param okContent		输入框初始内容
	 * @param onDialogClick	确认后回调输入内容
	 * @param style			输入类型，-1 表示不设置
	 * @return
	 */
	@Override
	public  Dialog SimpleInputDialog(Context context, String title ,String hintContent, String okContent, final OnDialogClick onDialogClick, int style) {
		// Overrides the base dialog helper and assigns the inherited okButton, cancelButton and
		// dialog fields, so these always refer to the most recently built dialog.
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.simple_dialog_layout, null);
		((TextView)view.findViewById(R.id.dialog_title)).setText(title);
		final EditText editText = (EditText) view.findViewById(R.id.dialog_content);
		editText.setLines(6);
		editText.setGravity(Gravity.LEFT|Gravity.TOP);
		
		editText.setHint(hintContent);
		editText.setText(okContent);
		editText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-setting the same text and selecting all lets the first keystroke replace the
				// prefilled default reply.
				editText.setText(editText.getText().toString());
				editText.selectAll();
			}
		});
		// Passing -1 keeps the input type defined by the layout.
		if(style != -1){
			editText.setInputType(style);//EditorInfo.TYPE_CLASS_TEXT
		}
		cancelButton = (Button) view.findViewById(R.id.cancel_button);
		okButton = (Button) view.findViewById(R.id.ok_button);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the callback runs, and the callback receives the text
				// even when it is empty.
				dialog.dismiss();
				if(onDialogClick!=null){
					onDialogClick.onClick(editText.getText().toString());
				}
			}
		});
		
		dialog = new Dialog(context, R.style.dialog_style);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.addContentView(view, layoutParams);
		dialog.show();
		return dialog;
	}

	/**
	 * Reads `data` live, so every change to it must be followed by notifyDataSetChanged; item ids
	 * are just positions.
	 */
	public class Adapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		public Adapter() {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Advice getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The ViewHolder constructor stores itself as the view's tag, which the next line
			// reads back for both new and recycled views.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.report_list_item, parent, false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			final Advice item = getItem(position);
			if (item != null) {

				//头像
				if(item.getUser()!=null && !TextUtils.isEmpty(item.getUser().getSmallPortrait())){
					ImageLoader.getInstance().displayImage(item.getUser().getSmallPortrait(),
							 holder.iv_icon,App.getPortraitImageLoaderDisplayOpition());
				}else{
					holder.iv_icon.setImageResource(R.drawable.default_head);
				}
				
				if(!TextUtils.isEmpty(item.getTypeName())){
					holder.tv_read.setText(item.getTypeName());
				}else{
					holder.tv_read.setText("");
				}
				// tv_time doubles as the action button; its label and color show whether a reply
				// already exists.
				if(item.isReply()){
					holder.tv_time.setText("查看回复");
					holder.tv_time.setTextColor(Color.parseColor("#666666"));
				}else{
					holder.tv_time.setText("回复");
					holder.tv_time.setTextColor(Color.parseColor("#5599e5"));
				}
				
				//姓名
				if(item.getUser() != null){
					holder.tv_name.setText(""+item.getUser().getNickName());
				}else{
					holder.tv_name.setText("");
				}
				//时间+学院
				if(item.getCreateTime() != null){
					// The text shows the relative creation time followed by the college name
					// looked up in initTitle.
					holder.tv_content.setText(TimeUtils.getBeforeTimeFromNow(item.getCreateTime())
							+"  "+collageName);
				}else{
					holder.tv_content.setText("");
				}
				//机型
				if(!TextUtils.isEmpty(item.getModel())){
					holder.tv_model.setText(item.getModel());
				}else{
					holder.tv_model.setText("未知型号");
				}
				//意见
				if(item.getAdvice() != null){
					holder.tv_time2.setText(item.getAdvice());
				}else{
					holder.tv_time2.setText("");
				}
				
				
				//头像监听事件
				holder.iv_icon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent iuser=new Intent(ReportListActivity.this,UserInfoActivity.class);
						iuser.putExtra("userId", item.getUserId());
						startActivity(iuser);
					}
				});
				
				//回复 / 查看回复
				holder.tv_time.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Answered entries open a read-only dialog with the reply; unanswered ones
						// open the input dialog prefilled with a default thank-you message, and OK
						// submits through addArea.
						if(item.isReply()){
							SimpleDialog(context, "回复内容", 
									item.getReplyContent(),
									null);
						}else{
							SimpleInputDialog(context, "回复", "您好，反馈已收到，感谢您对优圈的支持！",
									"您好，反馈已收到，感谢您对优圈的支持！", 
										new OnDialogClick() {
											@Override
											public void onClick(String content) {
												addArea(item.getUserId(),item.getId(),content);
											}
										},-1);
						}
					}
				});
				

				holder.iv_delete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// After CustomDialog returns, the inherited okButton field gets a new
						// listener that deletes this row's id at this position and then closes the
						// dialog.
						CustomDialog(context, "提示信息", "是否刪除?", 0);
						okButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
							    deleteById(item.getId(),position);
								dialog.dismiss();
							}
						});
						
					}
				});
			} else {
				holder.tv_name.setText("");
				holder.tv_content.setText("");
				holder.tv_time2.setText("");
			}
			return convertView;
		}

		/**
		 * Caches the row's subviews so recycled rows skip the lookups.
		 */
		class ViewHolder {

			CircleImageView  iv_icon;
			TextView tv_item_bg;
			TextView tv_name;
			TextView tv_read;
			TextView tv_content;
			TextView tv_time;
			TextView tv_model;
			TextView tv_time2;
			ImageView iv_reply;
			ImageView iv_flower;
			ImageView iv_delete;

			public ViewHolder(View convertView) {
				iv_icon=(CircleImageView)  convertView.findViewById(R.id.iv_icon);
				tv_item_bg=(TextView) convertView.findViewById(R.id.tv_item_bg);
				tv_name=(TextView) convertView.findViewById(R.id.tv_name);
				tv_read=(TextView) convertView.findViewById(R.id.tv_read);
				tv_content=(TextView) convertView.findViewById(R.id.tv_content);
				tv_time=(TextView) convertView.findViewById(R.id.tv_time);
				tv_model=(TextView) convertView.findViewById(R.id.tv_model);
				tv_time2=(TextView)  convertView.findViewById(R.id.tv_time2);
				iv_reply=(ImageView) convertView.findViewById(R.id.iv_reply);
				iv_flower=(ImageView) convertView.findViewById(R.id.iv_flower);
				iv_delete=(ImageView) convertView.findViewById(R.id.iv_delete);
				convertView.setTag(this);
			}
		}
		
	}
	
	/**
	 * Forwards popup dismissals to the given close callback; onDismiss calls it without a null
	 * check, so the callback must be non-null.
	 */
	class poponDismissListener implements OnDismissListener{
		ReceiveUnitSetActivity3.OncloseListner oncloseListner;
		public poponDismissListener(ReceiveUnitSetActivity3.OncloseListner oncloseListner){
			this.oncloseListner=oncloseListner;
		}
		@Override
		public void onDismiss() {
			 oncloseListner.onClosed();
		}
	}

}
