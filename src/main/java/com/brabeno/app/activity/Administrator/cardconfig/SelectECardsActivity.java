/*
 * Lets the user pick card machines, identified by window number, from a paged server list and
 * returns the picks as one comma-separated string in the result intent. onCreate reads the college
 * id, the optional config id and any preselected ids from the intent, then getECards fetches page
 * 1. Its callback merges that page into friendList and has the adapter grow cbStatus, a parallel
 * list of check flags. The activity and the inner adapter share both lists, and they must stay
 * index-aligned: entry i of cbStatus is the check state of row i. One callback serves refresh,
 * search and load-more, so the isRefresh and isLoadMore flags tell it whether to replace the list
 * or append to it.
 */
package com.brabeno.app.activity.Administrator.cardconfig;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.cardconfig.bean.WindowNoNameVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择卡机
 *
 */
public class SelectECardsActivity extends NormalActivity implements View.OnClickListener,
		XSwipeMenuListView.IXListViewListener {
	/**
	 * Tracks which action the select-all button performs next: check every row, or fall back to
	 * the preselected set.
	 */
	private boolean selectedAll = false;
	private XSwipeMenuListView mListView;
	private TextView btn_selectAll;
	private EditText searchEdit;
	private FriendSelectAdapter mAdapter;

	private LinearLayout type_layout;
	private TextView type1_tv;
	private TextView type2_tv;

	private List<WindowNoNameVo> friendList = new ArrayList<WindowNoNameVo>();
	/**
	 * Window numbers passed in as "ids". They are forced checked on each data change and merged
	 * into the returned result.
	 */
	private String[] stableUsers = null;
	private int currentPage = 1;
	private int pageSize = 0;
	private int totalPage = 0;
	private boolean isRefresh = false;
	private boolean isLoadMore = false;

	/**
	 * 0 when a config id is given and the type bar is hidden, otherwise 1 or 2 as chosen by the
	 * two tabs. It is sent to the server and also decides whether rows show a checkbox (0 or 1) or
	 * the window name (2).
	 */
	private int type = 0;

	private String collegeId;//学校id
	private String configId;//配置id

	// 每一项的勾选状态
	private List<Boolean> cbStatus = new ArrayList<Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_ecards);

		btn_selectAll = (TextView) findViewById(R.id.select_all_btn);
		searchEdit = findViewById(R.id.search_edit);

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//隐藏键盘
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}

					// A search restarts at page 1 in refresh mode, so its results replace the list
					// instead of being appended.
					isRefresh = true;
					currentPage = 1;
					String s = searchEdit.getText().toString();
					getECards(currentPage, s);
					return true;
				}
				return false;
			}
		});

		type_layout = findViewById(R.id.type_layout);
		type1_tv = findViewById(R.id.type1_tv);
		type2_tv = findViewById(R.id.type2_tv);

		type1_tv.setOnClickListener(this);
		type2_tv.setOnClickListener(this);

		mListView = (XSwipeMenuListView) findViewById(R.id.select_friend_listview);
		mListView.setXListViewListener(this);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);

		// add stable users
		if (getIntent().getStringArrayExtra("ids") != null) {
			stableUsers = getIntent().getStringArrayExtra("ids");
		}

		collegeId = getIntent().getStringExtra("collegeId");
		configId = getIntent().getStringExtra("configId");
		// For example, configId "5" hides the type bar and sends type=0 with id=5, while an empty
		// configId shows the bar and starts with type 1.
		if(!TextUtils.isEmpty(configId)){
			type_layout.setVisibility(View.GONE);
			type = 0;
		}else{
			type_layout.setVisibility(View.VISIBLE);
			type = 1;
		}

		mAdapter = new FriendSelectAdapter();
		mListView.setAdapter(mAdapter);

		isRefresh = true;
		// isRefresh is set first so the first page fills the empty list through the replace path.
		getECards(currentPage,"");
    }

	private void getECards(int page,String windowNo){
		showProcess();
		// Every request carries the token, user id, college id, type and page number; the window
		// number and config id are added only when non-empty.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("type", type+"");
		params.addQueryStringParameter("curPage", page+"");
		// The window number is sent only when one is typed; otherwise the whole list is asked for.
		if(!TextUtils.isEmpty(windowNo)){
			params.addQueryStringParameter("windowNo", windowNo);
		}
		if(!TextUtils.isEmpty(configId)){
			params.addQueryStringParameter("id", configId);
		}

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,Config.GET_UNCONFIG_WINDOW_BY_CID,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int code = jsonObject.getInt("code");
					// Only code 200 changes the list; any other code leaves the list and the
					// refresh/load flags as they were.
					if (code == 200) {
						List<WindowNoNameVo> list = JSONBuilder.getBuilder()
								.jsonToObjects(jsonObject.getString("body"),WindowNoNameVo.class);
						if (list != null && list.size() > 0) {
							if (isRefresh){
								// Both lists are cleared together so cbStatus stays aligned with
								// friendList before notifyDateChanged regrows it.
								friendList.clear();
								cbStatus.clear();
								friendList.addAll(list);
								mListView.stopRefresh();
								isRefresh = false;
							}

							if (isLoadMore){
								friendList.addAll(list);
								mListView.stopLoadMore();
								isLoadMore = false;
							}


							// The preselected ids are reapplied after every page, so matching rows
							// on a newly loaded page also come up checked.
							if (stableUsers != null && stableUsers.length>0){
								mAdapter.setStableUsers(stableUsers);
							}
							mAdapter.notifyDateChanged();
						}else {
							// An empty refresh empties the list, while an empty load-more only
							// reports that there is no more data.
							if (isRefresh) {
								mListView.stopRefresh();
								isRefresh = false;
								friendList.clear();
								cbStatus.clear();
								mAdapter.notifyDateChanged();
							}
							if (isLoadMore){
								mListView.stopLoadMore();
								isLoadMore = false;
								showCustomToast("没有数据了");
							}
						}

					}
				} catch (Exception e) {
					if (isRefresh) {
						mListView.stopRefresh();
						isRefresh = false;
					}

					if (isLoadMore){
						// The page counter is rolled back so the next load-more asks for the same
						// page again.
						currentPage --;
						mListView.stopLoadMore();
						isLoadMore = false;
					}

					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				if (isRefresh){
					mListView.stopRefresh();
					isRefresh = false;
				}

				if (isLoadMore){
					currentPage --;
					mListView.stopLoadMore();
					isLoadMore = false;
				}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.select_friends_top_btn) {
			if (friendList == null || friendList.size()==0) {
				showCustomToast("没有可选择的卡机");
				return;
			}

			Intent data = new Intent();
			// "friendIds" carries the comma-separated window numbers built by getSelectedResult.
			data.putExtra("friendIds", mAdapter.getSelectedResult());
			setResult(RESULT_OK, data);
			finish();
		} else if (v.getId() == R.id.select_all_btn) {
			if (!selectedAll) {
				// 全选
				selectedAll = true;
				btn_selectAll.setText("取消全选");
				if (mAdapter != null) {
					mAdapter.selectAll();
				}
			} else {
				selectedAll = false;
				// 取消全选
				btn_selectAll.setText("全选");
				if (mAdapter != null) {
					mAdapter.unSelectAll();
				}
			}
		} else if (v.getId() == R.id.type1_tv) {
			// Switching tabs changes the type sent to the server and reloads from page 1, keeping
			// the current search text.
			type = 1;
			type1_tv.setTextColor(Color.parseColor("#ffffff"));
			type2_tv.setTextColor(Color.parseColor("#ff808080"));
			onRefresh();
		} else if (v.getId() == R.id.type2_tv) {
			type = 2;
			type1_tv.setTextColor(Color.parseColor("#ff808080"));
			type2_tv.setTextColor(Color.parseColor("#ffffff"));
			onRefresh();
		}
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		currentPage = 1;
		String s = searchEdit.getText().toString();
		getECards(currentPage,s);
	}

	@Override
	public void onLoadMore() {
		// Load-more stops once currentPage has reached totalPage.
		if (currentPage >= totalPage) {
			showCustomToast("已经是最后一页了");
			mListView.stopLoadMore();
			isLoadMore = false;
			return;
		}
		isLoadMore = true;
		currentPage ++;
		String s = searchEdit.getText().toString();
		getECards(currentPage,s);
	}

	/**
	 * The adapter reads the activity's friendList and cbStatus directly; checkedStr is its
	 * reference to the preselected window numbers.
	 */
	public class FriendSelectAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		private String[] checkedStr = null;

		public FriendSelectAdapter() {
			inflater = LayoutInflater.from(context);
		}

		public void setStableUsers(String[] checkedStr) {
			this.checkedStr = checkedStr;
			initData();
		}

		public void notifyDateChanged() {
			initData();
			notifyDataSetChanged();
		}

		/**
		 * Appends false flags so that cbStatus covers friendList, then sets true on each row whose
		 * window number is in checkedStr. For example, checkedStr {"A3"} with rows A1 and A3 gives
		 * flags false, true. This method only sets flags to true; unchecking happens in the row
		 * click handler and in unSelectAll.
		 */
		public void initData() {
			int len = 0;
			if (cbStatus.size() > 0) {
				len = cbStatus.size() - 1;
			}
			for (int i = len; i < friendList.size(); i++) {
				cbStatus.add(false);
			}

			if (checkedStr != null && checkedStr.length > 0) {
				for (int j = 0; j < friendList.size(); j++) {
					boolean isChecked = false;
					for (String s : checkedStr) {
						if (s.equals(friendList.get(j).getWindowNo())) {
							isChecked = true;
						}
					}
					if (isChecked) {
						cbStatus.set(j, true);
					}
				}
			}
		}

		@Override
		public View getView(int pos, View v, ViewGroup parent) {
			if (v == null) {
				v = inflater.inflate(R.layout.ecard_select_list_item, null);
			}

			TextView nameTextView = (TextView) v
					.findViewById(R.id.friend_name);
			TextView nameTextView_window = (TextView) v
					.findViewById(R.id.window_name);

			final CheckBox cb = (CheckBox) v.findViewById(R.id.friend_item_cb);
			// Views are recycled, so the row position is stored on the checkbox for the click
			// listener to read back.
			cb.setTag(pos);
			if (type==0||type==1){
				cb.setVisibility(View.VISIBLE);
				nameTextView_window.setVisibility(View.GONE);
			}else if(type == 2){
				cb.setVisibility(View.GONE);
				nameTextView_window.setVisibility(View.VISIBLE);
			}

			int position = Integer.parseInt(cb.getTag().toString());

			WindowNoNameVo bean = friendList
					.get(position);
			nameTextView.setText(bean.getWindowNo()==null?"未知卡机":bean.getWindowNo());
			nameTextView_window.setText(bean.getName()==null?"":bean.getName());
			// The check state comes from cbStatus rather than from the recycled view, so a reused
			// view shows its new row's state.
			cb.setChecked(cbStatus.get(position));
			

			// select current item
			cb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int selectedItemPos = Integer.parseInt(cb.getTag()
							.toString());
					String oneId = friendList
							.get(selectedItemPos).getWindowNo();
					// Unchecking a preselected row also removes its id from stableUsers and from
					// the adapter's checkedStr, so later data changes and getSelectedResult do not
					// check it or add it back. For example, {"A1","A3"} becomes {"A1"} when A3 is
					// unchecked.
					if (!((CheckBox) v).isChecked()) {
						cbStatus.set(selectedItemPos, false);
						if (checkedStr != null && checkedStr.length > 0) {
							List<String> stableIdList = new ArrayList<String>();
							for (String sid : checkedStr) {
								stableIdList.add(sid);
							}
							for (int i = 0; i < stableIdList.size(); i++) {
								if (stableIdList.get(i).equals(oneId)) {
									stableIdList.remove(i);
								}
							}
							stableUsers = new String[stableIdList.size()];
							if (stableUsers.length > 0) {
								for (int j = 0; j < stableIdList.size(); j++) {
									stableUsers[j] = stableIdList.get(j);
								}
								mAdapter.setStableUsers(stableUsers);
							}else{
								mAdapter.setStableUsers(stableUsers);
							}
						}
					} else {
						cbStatus.set(selectedItemPos, true);
					}
				}

			});

			return v;
		}


		/**
		 * Only existing flags are set, so cbStatus must already cover friendList.
		 */
		public void selectAll() {
			for(int i=0;i< friendList.size();i++){
				cbStatus.set(i,true);
			}
			notifyDataSetChanged();
		}

		/**
		 * Rather than clearing everything, this restores the preselected rows as checked and
		 * unchecks the rest.
		 */
		public void unSelectAll() {
			if (checkedStr != null && checkedStr.length>0) {
				for (int j = 0; j < friendList.size(); j++) {
					boolean isChecked = false;
					for (String s : checkedStr) {
						if (s.equals(friendList.get(j).getWindowNo())) {
							isChecked = true;
						}
					}
					if (isChecked) {
						cbStatus.set(j, true);
					}else{
						cbStatus.set(j,false);
					}
				}
			}else {
				for (int i = 0; i < friendList.size(); i++) {
					cbStatus.set(i, false);
				}
			}

			notifyDataSetChanged();
		}

		/**
		 * Joins the window numbers of checked rows, each followed by a comma, then appends
		 * preselected ids not already present, such as ids on pages that were never loaded.
		 * Entries of "null," are then dropped and the last comma is trimmed. For example, checked
		 * A1 and A2 with preselected A2 and B7 gives "A1,A2,B7".
		 */
		public String getSelectedResult() {
			String result = "";
			for (int i = 0; i < friendList.size(); i++) {
				boolean flag = cbStatus.get(i);
				if (flag) {
					result += friendList.get(i).getWindowNo() + ",";
				}
			}
			if (checkedStr != null && checkedStr.length > 0) {
				String[] split = null;
				// A result without a comma is treated as a single item, which covers the empty
				// string when nothing is checked.
				if (result.equals("") || !result.contains(",")) {
					split = new String[]{result};
				} else {
					split = result.split(",");
				}
				for (int i = 0; i < checkedStr.length; i++) {
					String s = checkedStr[i];
					if (!isHave(s, split)) {
						result += s + ",";
					}
				}
			}
			if (result.contains("null,")) {
				result = result.replace("null,", "");
			}
			if (result.contains("null")) {
				result.replace("null", "");
			}
			if (!"".equals(result)) {
				result = result.substring(0, result.length() - 1);// to delete
																	// the final
																	// ','
			}
			return result;
		}

		@Override
		public int getCount() {
			return friendList.size();
		}

		@Override
		public Object getItem(int position) {
			return friendList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	/**
	 * Linear search by exact string equality; the first match ends the loop.
	 */
	private boolean isHave(String item, String[] items) {
		boolean flag = false;
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(item)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
}
