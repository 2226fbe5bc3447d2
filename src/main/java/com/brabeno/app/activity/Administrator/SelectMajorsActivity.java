/*
 * Lets the user pick majors from a two-level list loaded from the server, and returns the picks to
 * the calling screen. onCreate reads the "multichoice" extra, builds the title bar and the four
 * level tabs, then loads the current level through getData. getData sends a GET request with the
 * token, the level and an optional name filter. rebuildData groups the flat response into parent
 * majors that each hold their children. Tapping a parent shows its children. Child checkboxes add
 * to or remove from checkList, which is shared by every tab and search, and the submit button
 * returns it as "majors".
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeDictionary;
import com.brabeno.app.model.Major;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back button, the submit text and the four level tabs, and as
 * the item listener for the parent list.
 */
public class SelectMajorsActivity extends NormalActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
	
	private ListView parentListView;
	private ListView childListView;
	private TextView zkzyTv;
	private TextView bkzyTv;
	private TextView yjszyTv;
	private TextView bsszyTv;
	private EditText search_edit;
	private MajorAdapter adapter;
	private MajorChildAdapter childAdapter;
	/**
	 * Holds the majors chosen so far. getData never clears it, so picks made under one tab or
	 * search stay chosen after switching. The child adapter checks rows by comparing ids against
	 * it, while the checkbox handler adds and removes with contains/remove.
	 */
	private List<Major> checkList = new ArrayList<Major>();
	//是否是多选
	private boolean isMultiChoice = true;
	
	//zkzy->1,bkzy->2,yjszy->3,bsszy->4,默认选中本科专业
	private int specialtyType = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_majors_activity_layout);
		// When the caller passes no extra, multi-choice mode is used.
		isMultiChoice = getIntent().getBooleanExtra("multichoice", true);
		initTitle();	
		initView();
		initTab(specialtyType);
		// A null filter loads every major of the default level.
		getData(null); 
	}
	
	private void initTitle() {
		ImageButton back_btn = (ImageButton)findViewById(R.id.back_ImgBtn);
		TextView  titleView = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(this);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("选择专业");
		titleView.setTextColor(getResources().getColor(R.color.white));
		titleView.setTextSize(18);
		
		final TextView rightBtn = (TextView)findViewById(R.id.right_text);
		final String submitStr = "提交";
		rightBtn.setText(submitStr);
		rightBtn.setTextColor(getResources().getColor(R.color.white));
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
	}
	
	/**
	 * 初始化view
	 */
	private void initView() {
		zkzyTv = (TextView)findViewById(R.id.zkzy_tv);
		bkzyTv = (TextView)findViewById(R.id.bkzy_tv);
		yjszyTv = (TextView)findViewById(R.id.yjszy_tv);
		bsszyTv = (TextView)findViewById(R.id.bsszy_tv);
		
		zkzyTv.setOnClickListener(this);
		bkzyTv.setOnClickListener(this);
		yjszyTv.setOnClickListener(this);
		bsszyTv.setOnClickListener(this);
		
		parentListView = (ListView)findViewById(R.id.parent_list);
		childListView = (ListView)findViewById(R.id.child_list);
		
		parentListView.setOnItemClickListener(this);
		
			
		search_edit = (EditText)findViewById(R.id.search_edit);
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search key is consumed. Returning false for other actions leaves them
				// to the default handling.
				if(actionId == EditorInfo.IME_ACTION_SEARCH) {
					//强制隐藏软键盘  
					InputMethodManager im = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
					if (im.isActive()) {  
						im.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);  
					} 					
					String searchStr = search_edit.getText().toString();
					// An empty search box reloads the full list of the current level instead of
					// sending an empty name.
					if(!TextUtils.isEmpty(searchStr)) {
						if(NetworkState.hasInternet(SelectMajorsActivity.this)) {
							getData(searchStr);
						} else {
							showCustomToast("当前无可用网络");
						}
					} else {
						getData(null);
					}
					
					return true;
				}
				return false;
			}
        });
	}
	
	/**
	 * 初始化tab选项卡
	 */
	private void initTab(int type) {
		// All four tabs are cleared first so that exactly one stays highlighted; a type outside 1
		// to 4 leaves none highlighted.
		reSet();
		switch (type) {
		case 1:
			zkzyTv.setBackgroundResource(R.drawable.circle_top_switch_bg);
			break;
		case 2:
			bkzyTv.setBackgroundResource(R.drawable.circle_top_switch_bg);
			break;
		case 3:
			yjszyTv.setBackgroundResource(R.drawable.circle_top_switch_bg);
			break;
		case 4:
			bsszyTv.setBackgroundResource(R.drawable.circle_top_switch_bg);
			break;
		default:
			break;
	}
	}
	
	private void reSet() {
		zkzyTv.setBackgroundColor(getResources().getColor(R.color.transparent));
		bkzyTv.setBackgroundColor(getResources().getColor(R.color.transparent));
		yjszyTv.setBackgroundColor(getResources().getColor(R.color.transparent));
		bsszyTv.setBackgroundColor(getResources().getColor(R.color.transparent));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_ImgBtn://返回
			this.finish();		
			break;
		case R.id.zkzy_tv://专科专业
			specialtyType = 1;
			initTab(specialtyType);
			getData(null);
			break;
		case R.id.bkzy_tv://本科专业
			specialtyType = 2;
			initTab(specialtyType);
			getData(null);
			break;
		case R.id.yjszy_tv://研究生专业
			specialtyType = 3;
			initTab(specialtyType);
			getData(null);
			break;
		case R.id.bsszy_tv://博士生专业
			specialtyType = 4;
			initTab(specialtyType);
			getData(null);
			break;
        case R.id.right_text://提交
			// Submitting with nothing chosen only shows a toast and keeps the screen open.
			if(checkList.size() == 0) {
				//请选择专业
				showCustomToast("请选择专业");
				break;
			}
			
			Intent intent = new Intent();
			// The ArrayList is passed as a Serializable extra, so the caller reads it back under
			// "majors".
			intent.putExtra("majors", (Serializable)checkList);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Major checkBean = (Major)parent.getAdapter().getItem(position);
		// Only parentListView has this listener in initView, so this branch handles every click
		// that arrives here.
		if(parent.getId() == R.id.parent_list) {//父目录专业
			childAdapter = new MajorChildAdapter(checkBean.getChilds());
			childListView.setAdapter(childAdapter);
			
			// The stored position makes MajorAdapter.getView paint that row white. Invalidating
			// the data set redraws every row so the old highlight is removed.
			adapter.setSelectItem(position);
			adapter.notifyDataSetInvalidated();
			return;
		}
		
	}
	
	private void getData(String searchResStr) {
		if(NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			// The level is sent as text, for example "2" for the default tab.
			params.addQueryStringParameter("specialtyType", ""+specialtyType);
			// The name filter is added only when it is non-empty, so null and "" both request the
			// unfiltered list.
			if(searchResStr != null && !"".equals(searchResStr))
				params.addQueryStringParameter("name", searchResStr);
			http.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_MAJORS, params, new RequestCallBack<Object>() {
				
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					// The progress indicator is stopped before parsing, so it also disappears when
					// the body is malformed.
					stopProcess();
					String str=responseInfo.result.toString();
					try {
						JSONObject jsonObject=new JSONObject(str);
						int code=jsonObject.optInt("code");
						if(code==200){
							JSONArray array=jsonObject.getJSONArray("body");
							Log.i("info","list->"+array.toString());
							List<CollegeDictionary> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CollegeDictionary.class);	
							
							// Both branches rebuild both adapters, so an empty result also clears
							// the lists from an earlier load. The else branch additionally shows a
							// toast.
							if(list != null && list.size() != 0) {
								List<Major> majors = rebuildData(list);
								
								// A fresh adapter starts with selectPositon 0, which matches the
								// child list below that shows the first parent's children.
								adapter = new MajorAdapter(majors);
								parentListView.setAdapter(adapter);
								
								if(majors != null && majors.size() > 0) {
									childAdapter = new MajorChildAdapter(majors.get(0).getChilds());
									childListView.setAdapter(childAdapter);
								} else {
									childAdapter = new MajorChildAdapter(new ArrayList<Major>());
									childListView.setAdapter(childAdapter);
								}
							} else {
								showCustomToast("没有更多数据了");
								List<Major> majors = rebuildData(list);
								
								adapter = new MajorAdapter(majors);
								parentListView.setAdapter(adapter);
								
								if(majors != null && majors.size() > 0) {
									childAdapter = new MajorChildAdapter(majors.get(0).getChilds());
									childListView.setAdapter(childAdapter);
								} else {
									childAdapter = new MajorChildAdapter(new ArrayList<Major>());
									childListView.setAdapter(childAdapter);
								}
							}
						}else{
							// For a code other than 200, the lists keep their previous contents
							// and the toast shows the code and the server message.
							showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
						}
					} catch (JSONException e) {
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
	
	/**
	 * Builds the tree in two passes: first every entry whose code has exactly 4 characters becomes
	 * a parent, then each parent collects every entry whose longer code starts with its code. For
	 * example, codes 0101, 010101, 010102 and 0201 give parents 0101 (children 010101 and 010102)
	 * and 0201 (no children). Codes shorter than 4 characters, or with no matching parent prefix,
	 * are dropped.
	 */
	private List<Major> rebuildData(List<CollegeDictionary> dates) {
		List<Major> parentMajors = new ArrayList<Major>();
		for(CollegeDictionary dictionary :dates) {
			if(dictionary.getCode().length() == 4) {//大目录类别
				Major parent = new Major();
				parent.setId(dictionary.getId());
				parent.setDescription(dictionary.getDescription());
				parent.setCode(dictionary.getCode());
				parent.setCodeType(dictionary.getCodeType());
				parent.setName(dictionary.getName());
				parentMajors.add(parent);
			}
		}
		for(Major parent :parentMajors) {//给大目录添加小目录
			List<Major> childs = new ArrayList<Major>();
			String parentCode = parent.getCode();
			for(CollegeDictionary dictionary :dates) {//小目录
				String code = dictionary.getCode();
				// The length check keeps a parent from being added as its own child.
				if(code.startsWith(parentCode) && code.length() > 4) {//是大目录的子目录
					Major child = new Major();
					child.setId(dictionary.getId());
					child.setDescription(dictionary.getDescription());
					child.setCode(dictionary.getCode());
					child.setCodeType(dictionary.getCodeType());
					child.setName(dictionary.getName());
					childs.add(child);
				}
			}
			parent.setChilds(childs);
		}
		
		return parentMajors;
	}
	
	class MajorAdapter extends BaseAdapter{
		private List<Major> dates;
		/**
		 * Starts at 0 so that after a load the first parent is highlighted, matching the children
		 * shown.
		 */
		private int selectPositon = 0;
		
		public MajorAdapter(List<Major> dates) {
			super();
			this.dates = dates;
		}

		@Override
		public int getCount() {
			return dates.size();
		}

		@Override
		public Object getItem(int position) {
			return dates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void setSelectItem(int selectItem) {
			this.selectPositon = selectItem;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated only when there is no recycled view; otherwise the recycled
				// row is rebound below.
				convertView = LayoutInflater.from(SelectMajorsActivity.this).inflate(R.layout.select_major_item_layout, null);
			}
			
			TextView nameText = (TextView)convertView.findViewById(R.id.major_name_text);
			TextView numberText = (TextView)convertView.findViewById(R.id.major_number_text);
			
			Major major = dates.get(position);
			nameText.setText(major.getName());
			numberText.setText(major.getCode());
			// Every row's background is set on each bind, since recycled rows would otherwise keep
			// an old highlight.
			if(selectPositon == position) {
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			} else {
				// Unselected parents get a light grey background, so the white selected row stands
				// out.
				convertView.setBackgroundColor(Color.parseColor("#eeeeee"));	
			}
			
			return convertView;
		}
		
	}
	
	class MajorChildAdapter extends BaseAdapter{
		private List<Major> dates;
		
		public MajorChildAdapter(List<Major> dates) {
			super();
			this.dates = dates;
		}

		@Override
		public int getCount() {
			return dates.size();
		}

		@Override
		public Object getItem(int position) {
			return dates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Uses the same row layout as the parent list, with its checkbox made visible
				// below.
				convertView = LayoutInflater.from(SelectMajorsActivity.this).inflate(R.layout.select_major_item_layout, null);
			}
			
			TextView nameText = (TextView)convertView.findViewById(R.id.major_name_text);
			TextView numberText = (TextView)convertView.findViewById(R.id.major_number_text);
			final CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.child_check_box);
			checkBox.setVisibility(View.VISIBLE);
			
			final Major major = dates.get(position);
			nameText.setText(major.getName());
			numberText.setText(major.getCode());
			
			// a recycled row may still carry the checked state of another major
			checkBox.setChecked(false);
			// Each row scans checkList and compares ids, so a row stays checked after tab
			// switches, searches or scrolling. This needs a non-null id on every displayed major.
			if(checkList.size() > 0) {
				for(Major checkItem :checkList) {
					if(major.getId().equals(checkItem.getId())) {
						checkBox.setChecked(true);
					} 
				}
			}
			
			// A new listener is set on every bind, so a recycled checkbox always acts on the major
			// now bound to it.
			checkBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The checkbox has already toggled itself when onClick runs, so isChecked
					// reports the new state. The contains checks keep checkList free of
					// duplicates.
					if(isMultiChoice) {//多选
						if(checkBox.isChecked()) {
							checkBox.setChecked(true);
							if(!checkList.contains(major))
								checkList.add(major);
						} else {
							checkBox.setChecked(false);
							if(checkList.contains(major))
								checkList.remove(major);
						}
					}  else {//单选
						// In single-choice mode, one tap returns that major under "major" and
						// closes the screen without using checkList or the submit button.
						Intent intent = new Intent();
						intent.putExtra("major", major);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			});
		
			return convertView;
		}
		
	}
}
