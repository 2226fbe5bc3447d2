/*
 * Lets the user pick check-in tasks for a group and hands the picks back to the caller. onCreate
 * reads the group id and type from the intent, binds an adapter to friendList and calls getMySign
 * once. The response callbacks append parsed CheckIn rows to friendList and rebuild checkedList so
 * it has one entry per row. The adapter ticks a row's checkbox when selectUsers contains that
 * row's item, and a tap toggles that membership. The top button returns selectUsers to the caller
 * as the "leaders" extra with RESULT_OK, but only when the selection is not empty.
 */
package com.brabeno.app.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择签到
 */
public class ChooseSignActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {
	/** 显示签到的List */
	private XSwipeMenuListView mListView;
	/** 显示签到的适配器 */
	private RoleOrgPeopleAdapter mAdapter;
	/** 保存签到信息的List */
	private List<CheckIn> friendList = new ArrayList<CheckIn>();
	/**
	 * Items the user has ticked. getView ticks a row only when this list contains its item
	 * (compared by equals), and onClick returns this list to the caller.
	 */
	private ArrayList<CheckIn> selectUsers = new ArrayList<CheckIn>();
	private String groupId;
	private int groupType;
	/**
	 * One single-entry map per row, keyed by the row index. For example, three rows give
	 * [{0:s0},{1:s1},{2:s2}], and row 2 reads checkedList.get(2).get(2). The list is rebuilt after
	 * every non-empty load so its size matches friendList.
	 */
	private List<Map<Integer, CheckBoxState>> checkedList = new ArrayList<Map<Integer, CheckBoxState>>();
	/**
	 * When set, the response handlers stop the list's refresh or load-more indicator and reset the
	 * flag. A set isRefresh also makes a successful response clear friendList before the new rows
	 * are added.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	/**
	 * Per-row checkbox flags. isCanCheck starts true, so a row stays enabled unless something sets
	 * it to false.
	 */
	class CheckBoxState {
		private boolean isChecked = false;
		private boolean isCanCheck = true;

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public boolean isCanCheck() {
			return isCanCheck;
		}

		public void setCanCheck(boolean isCanCheck) {
			this.isCanCheck = isCanCheck;
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_diary_leader);
		((TextView) findViewById(R.id.title_tv)).setText("请选择签到");
		// groupType falls back to 0 when the extra is absent. groupId is null if the caller did
		// not supply it.
		groupType = getIntent().getIntExtra("groupType", 0);
		groupId = getIntent().getStringExtra("groupId");
		mListView = (XSwipeMenuListView) findViewById(R.id.select_friend_listview);
		// Pull-to-refresh and load-more are switched off, so rows arrive only through the
		// getMySign call at the end of onCreate.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		// The adapter holds friendList itself and not a copy, so rows later added to friendList
		// are what the list shows.
		if (mAdapter == null) {
			mAdapter = new RoleOrgPeopleAdapter(context, friendList);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setList(friendList);
		}
		// Sizes the list view to its rows. It runs again after data arrives, because the height
		// depends on the row count.
		setListViewHeightBasedOnChildren(mListView);
		// The empty lastId means no lastId parameter is sent, so this requests the first page.
		getMySign(groupId,"");
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_friends_top_btn:
			// An empty selection shows a toast and keeps the screen open. Otherwise the ArrayList
			// goes back as a Serializable extra under "leaders".
			if (selectUsers == null || selectUsers.size() == 0) {
				showCustomToast("请选择签到");
			} else {
				Intent intent = new Intent();
				intent.putExtra("leaders", selectUsers);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;

		default:
			break;
		}

	}

	
	///加载我的签到
	public void getMySign(String groupId,String lastId){
		// The progress indicator shown here is stopped in both onSuccess and onFailure.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("groupId", groupId);
		// lastId is added only when it is non-null and non-empty. For example, onCreate passes "",
		// so no lastId is sent.
		if(lastId != null && !"".equals(lastId)){
			params.addQueryStringParameter("lastId", lastId);
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_CHECK_IN_TASK_LIST, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.log("我发送的"+responseInfo.result);
						stopProcess();
						// friendList is cleared only on a refresh. Otherwise new rows are appended
						// after the ones already shown.
						if (isRefresh) {
							mListView.stopRefresh();
							isRefresh = false;
							friendList.clear();
						}
						if (isLoadMore) {//加载更多
							mListView.stopLoadMore();
							isLoadMore = false;
						}
						String responseStr=responseInfo.result;
						try {
							JSONObject object=new JSONObject(responseStr);
							int code=object.getInt("code");
							// Rows are used only when the response has code 200 and a "body"
							// array. Any other code shows the code number in a toast.
							if(code==200){//请求成功
								if(object.has("body")){
									JSONArray array=object.getJSONArray("body");
									List<CheckIn> list= JSONBuilder.getBuilder().jsonToObjects(array.toString(), CheckIn.class);
									// An empty body leaves the current rows unchanged and only
									// shows the "no more data" toast.
									if(list.size()>0){
										friendList.addAll(list);
										mAdapter.setList(friendList);
										setListViewHeightBasedOnChildren(mListView);
										// checkedList is rebuilt over the whole friendList, not
										// just the new page, so the indices stay aligned. For
										// example, 5 existing rows plus 3 new ones give 8 entries
										// keyed 0 to 7.
										checkedList.clear();
										if(friendList!=null&&friendList.size()>0){
											for(int i = 0;i<friendList.size();i++){
												CheckBoxState checkState = new CheckBoxState();
												checkState.setChecked(false);
												Map<Integer,CheckBoxState> map = new HashMap<Integer,CheckBoxState>();
												map.put(i, checkState);
												checkedList.add(map);
											}
										}
									}else{//没有更多数据了
										showCustomToast("没有更多数据了");
									}
								}else{//没有更多数据了
									showCustomToast("没有更多数据了");
								}
							}else{//服务器返回错误代码
								showCustomToast("获取数据失败："+code);
							}
						}catch(Exception be){//解析json异常
							showCustomToast("获取数据失败："+be.getMessage());
							be.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a transport failure the same indicator cleanup runs and the rows are
						// left unchanged.
						showCustomToast("获取数据失败：" + msg);
						stopProcess();
						if (isRefresh) {
							mListView.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							mListView.stopLoadMore();
							isLoadMore = false;
						}
					}
				});
	}
	
	
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}
	
	/**
	 * 可选择的签到列表
	 */
	class RoleOrgPeopleAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<CheckIn> list;

		/**
		 * Keeps a reference to the given list, so changes made to it through the activity appear
		 * after notifyDataSetChanged.
		 */
		public RoleOrgPeopleAdapter(Context context, List<CheckIn> list) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		public void setList(List<CheckIn> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A new row view is inflated only when none is recycled. Its child views are cached in
			// a ViewHolder tag so later binds skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.set_sign_item_layout,
						parent, false);
				vh = new ViewHolder();
				vh.name = ((TextView) convertView.findViewById(R.id.item_name));
				vh.ll_select=(LinearLayout) convertView.findViewById(R.id.ll_select);
				vh.linearLayout1=(LinearLayout) convertView.findViewById(R.id.linearLayout1);
				vh.cb_select=(CheckBox) convertView.findViewById(R.id.cb);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			if (list != null) {
				final CheckIn item = list.get(position);
				vh.name.setText(item.getName());
				// The tick is recomputed from selectUsers on every bind, not taken from the
				// CheckBox's own state, so recycled views do not carry over another row's tick.
				final boolean flag = (item != null && selectUsers != null && selectUsers
						.contains(item));
				vh.cb_select.setChecked(flag);
				// Before the first successful load checkedList is empty, so every row counts as
				// checkable. After a load, the row's own CheckBoxState decides, and a disabled box
				// gets the cannot-check background.
				boolean isCanCheck = checkedList != null && checkedList.size()>0?checkedList.get(position).get(position).isCanCheck():true;
				vh.cb_select.setEnabled(isCanCheck);
				if(isCanCheck){
					vh.cb_select.setBackgroundDrawable(null);
				}else{
					vh.cb_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
				}
				vh.cb_select.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// flag is the selection state captured at bind time. After the toggle,
						// notifyDataSetChanged rebinds the row so the next tap sees the updated
						// state.
						if (flag) {
							selectUsers.remove(item);
						} else {
							selectUsers.add(item);
						}
						notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}

		class ViewHolder {
			public TextView name;
			public CheckBox cb_select;
			public LinearLayout ll_select;
			public LinearLayout linearLayout1;
		}
	}
}
