/*
 * Lets the user choose diary-review leaders from a group's leader configuration and returns the
 * choice to the caller. onCreate reads the group id and type from the intent, attaches an adapter
 * and calls getAllLeaders. On a good response the adapter is pointed at the parsed
 * GroupMemberConfig list and checkedList is rebuilt with one entry per row. Rows show the member's
 * nickname and portrait, and ticking a row's checkbox adds its item to selectUsers or removes it.
 * The top button sends selectUsers back as the "leaders" extra with RESULT_OK when the selection
 * is not empty.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.GroupMemberConfig;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指定日志审核领导
 */
public class SetDiaryLeaderActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {
	/** 显示领导的List */
	private XSwipeMenuListView mListView;
	/** 显示领导的适配器 */
	private RoleOrgPeopleAdapter mAdapter;
	/**
	 * The empty list the adapter starts with. After a successful load the adapter is switched to
	 * the parsed list, and this field is not filled.
	 */
	private List<GroupMemberConfig> friendList = new ArrayList<GroupMemberConfig>();
	/**
	 * The ticked leaders. Membership, checked with equals, decides each checkbox's state and is
	 * the result returned to the caller.
	 */
	private ArrayList<GroupMemberConfig> selectUsers = new ArrayList<GroupMemberConfig>();
	private String groupId;
	private int groupType;
	/**
	 * One map per row, each holding a single key equal to the row index. getView reads
	 * checkedList.get(i).get(i), so index and key must match.
	 */
	private List<Map<Integer, CheckBoxState>> checkedList = new ArrayList<Map<Integer, CheckBoxState>>();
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
		// groupType defaults to 0. Both values are sent as query parameters in getAllLeaders.
		groupType = getIntent().getIntExtra("groupType", 0);
		groupId = getIntent().getStringExtra("groupId");
		mListView = (XSwipeMenuListView) findViewById(R.id.select_friend_listview);
		mListView.setPullRefreshEnable(false);
		// Both pull gestures are off, so the list is loaded only once, from onCreate.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		if (mAdapter == null) {
			mAdapter = new RoleOrgPeopleAdapter(context, friendList);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setList(friendList);
		}
		setListViewHeightBasedOnChildren(mListView);
		// The adapter is already attached here, so the response can call mAdapter.setList without
		// a null check.
		getAllLeaders();
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_friends_top_btn:
			// Nothing is returned until at least one leader is ticked. The ArrayList travels as a
			// Serializable extra.
			if (selectUsers == null || selectUsers.size() == 0) {
				showCustomToast("请选择人员");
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

	
///获取所有的领导配置
	public void getAllLeaders(){
		// The user and token ids come from AppConstants.TOKENINFO, which must already be populated
		// when this runs.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupType", groupType+"");
		params.addQueryStringParameter("groupId", groupId);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_LEADER_CONFIG, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							// The callback is typed Object, so the result is turned into text with
							// toString before JSON parsing.
							String strs = responseInfo.result.toString();
							Logs.log("根据群组获取所有领导配置**************************"+strs);
							JSONObject object = new JSONObject(strs);
							// If the response wraps its payload in "exceptionInfo", code, body and
							// message are all read from that nested object instead.
							if(object.has("exceptionInfo")){
								object = object.getJSONObject("exceptionInfo");
							}
							// Rows are built only when "code" is present and equals 200 and "body"
							// is present. Otherwise the error branch runs.
							if (object.has("code") && object.optInt("code") == 200 && object.has("body")) {
								JSONArray array = object.getJSONArray("body");
								List<GroupMemberConfig> list = JSONBuilder.getBuilder().jsonToObjects(
										array.toString(), GroupMemberConfig.class);
								// A null or empty list stops the indicator and returns early. The
								// adapter and checkedList keep whatever they held before.
								if(list==null||list.size()==0){
									stopProcess();
									showCustomToast("没有可选择的审核人");
									return;
								}
								// The adapter now shows the parsed list, and checkedList is
								// rebuilt over the same list so both have the same length.
								mAdapter.setList(list);
								setListViewHeightBasedOnChildren(mListView);
								checkedList.clear();
								if(list!=null&&list.size()>0){
									for(int i = 0;i<list.size();i++){
										CheckBoxState checkState = new CheckBoxState();
										checkState.setChecked(false);
										Map<Integer,CheckBoxState> map = new HashMap<Integer,CheckBoxState>();
										map.put(i, checkState);
										checkedList.add(map);
									}
								}
							} else {
								// optInt yields 0 when "code" is missing and optString yields ""
								// when "message" is missing. For example, a response with neither
								// shows "0 ".
								showCustomToast(object.optInt("code") + " " + object.optString("message"));
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A transport failure leaves the current rows untouched.
						stopProcess();
						showCustomToast("获取数据失败");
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
	 * 可选择的审核领导列表
	 */
	class RoleOrgPeopleAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<GroupMemberConfig> list;

		public RoleOrgPeopleAdapter(Context context, List<GroupMemberConfig> list) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		public void setList(List<GroupMemberConfig> list) {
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
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.set_diary_leader_item_layout,
						parent, false);
				vh = new ViewHolder();
				vh.name = ((TextView) convertView.findViewById(R.id.item_name));
				vh.portrait = ((CircleImageView) convertView
						.findViewById(R.id.photo_img));
				vh.ll_select=(LinearLayout) convertView.findViewById(R.id.ll_select);
				vh.linearLayout1=(LinearLayout) convertView.findViewById(R.id.linearLayout1);
				vh.cb_select=(CheckBox) convertView.findViewById(R.id.cb);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			if (list != null) {
				final GroupMemberConfig item = list.get(position);
				// The display name is read through the nested group-user and user objects of each
				// GroupMemberConfig.
				vh.name.setText(item.getGroupUser().getUser().getNickName());
				String smallPortrait = item.getGroupUser().getUser().getSmallPortrait();
				// A non-empty portrait URL is loaded asynchronously with the app's portrait
				// display options. An empty or null URL shows the default head image.
				if (smallPortrait != null && !"".equals(smallPortrait)) {
					vh.portrait.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							smallPortrait,
							vh.portrait,
							App.getPortraitImageLoaderDisplayOpition());
				} else {
					vh.portrait.setImageResource(R.drawable.default_head);
				}
				// The tick is derived from selectUsers on every bind, so recycled views show the
				// right state.
				final boolean flag = (item != null && selectUsers != null && selectUsers
						.contains(item));
				vh.cb_select.setChecked(flag);
				// Rows are treated as checkable until checkedList is filled, after which each
				// row's CheckBoxState decides.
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
						// flag holds the state captured at bind time. The toggle is followed by
						// notifyDataSetChanged, which rebinds the row so the next tap reads the
						// updated selection.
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
			public ImageView portrait;
			public LinearLayout ll_select;
			public LinearLayout linearLayout1;
		}
	}
}
