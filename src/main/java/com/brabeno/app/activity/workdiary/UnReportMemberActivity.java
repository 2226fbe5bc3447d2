/*
 * Lists the members of a group who have not submitted a work diary for a given date, and lets the
 * user send each of them a reminder. onCreate reads the group, college name and date from the
 * launching Intent, builds the title bar and pull-to-refresh list, then fetches the members with
 * getMembers. Pulling down runs the same fetch again. The inner adapter draws the shared userList
 * field, which getMembers replaces as a whole on a successful response. Each row's remind button
 * posts that row's user id through remind.
 */
package com.brabeno.app.activity.workdiary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 未提交日记人员列表
 */
public class UnReportMemberActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	private Context mContext;
	private XSwipeMenuListView mListView;
	private String groupId;
	private String collegeName;
	private String date;
	/**
	 * Starts empty, so the adapter reports zero rows until the first response arrives. getMembers
	 * assigns a new list here rather than filling this one.
	 */
	private List<User> userList = new ArrayList<>();

	/**
	 * Created when the field is initialised, so it already exists when initView attaches it to the
	 * list.
	 */
	private MemberAdapter adapter = new MemberAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unreport_member_list_layout);
		mContext = this;

		// The extras must be read first: initTitle shows collegeName in the centre title, and
		// getMembers sends groupId and date.
		Intent intent = getIntent();
		groupId = intent.getStringExtra("groupId");
		collegeName = intent.getStringExtra("collegeName");
		date = intent.getStringExtra("date");

		initTitle();
		initView();
		// initView has already attached the adapter, so notifyDataSetChanged in the response
		// callback redraws the list.
		getMembers(groupId, date);
	}

	private void initTitle()
	{
		ImageButton left_button = (ImageButton) findViewById(R.id.left_button);
		left_button.setVisibility(View.VISIBLE);
		left_button.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.titleTxt);
		title.setVisibility(View.VISIBLE);
		title.setText("未提交日记人员");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);

		TextView title_c = (TextView) findViewById(R.id.title_center);
		title_c.setVisibility(View.VISIBLE);
		title_c.setText(collegeName);
		title_c.setTextColor(getResources().getColor(R.color.white));
		title_c.setTextSize(12);

		ImageButton right_button = (ImageButton) findViewById(R.id.right_button);
		right_button.setOnClickListener(this);
		right_button.setVisibility(View.GONE);
	}

	private void initView()
	{
		mListView = (XSwipeMenuListView) findViewById(R.id.listview);
		mListView.setAdapter(adapter);
		mListView.setXListViewListener(this);
		// Only pull-to-refresh is enabled, and onLoadMore stays empty, because the whole list
		// comes back in one response.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
	}

	@Override
	public void onRefresh()
	{
		// The refresh header closes at once, and the progress indicator shown by getMembers covers
		// the reload instead.
		mListView.stopRefresh();
		getMembers(groupId, date);
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Sends a GET with the session token, the current user id, the group and the date. Only a
	 * response with code 200 updates the list: body is parsed into User objects, and a null result
	 * becomes an empty list so getCount always has a list to size. Any other code keeps the old
	 * rows and shows nothing. A parse error shows a generic toast.
	 */
	private void getMembers(String groupId, String date)
	{
		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId",groupId);
		params.addQueryStringParameter("date",date);

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_UNREPORT_MEMBER_LIST,params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				stopProcess();
				try
				{
					JSONObject json = new JSONObject(responseInfo.result);
					if(json.getInt("code") == 200)
					{
						userList = JSONBuilder.getBuilder().jsonToObjects(json.getString("body"),User.class);
						if(userList == null)
						{
							userList = new ArrayList<>();
						}
						adapter.notifyDataSetChanged();
					}
				}
				catch (Exception e)
				{
					showCustomToast("出现未知错误");
				}
			}

			@Override
			public void onFailure(HttpException e, String s)
			{
				stopProcess();
				showCustomToast("获取失败，请重试");
			}
		});
	}

	/**
	 * ids carries a single user id here, taken from the tapped row, along with the same group and
	 * date as the list request. The success toast appears only for code 200; any other code just
	 * hides the progress indicator.
	 */
	private void remind(String ids) {
		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId",groupId);
		params.addQueryStringParameter("date",date);
		params.addQueryStringParameter("ids",ids);

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,Config.REMIND_UNREPORT_MEMBER, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					if (json.getInt("code") == 200) {
						showCustomToast("提醒成功，对方会收到一个小纸条哦^_^");
					}
				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("提醒失败");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("提醒失败，请重试");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.left_button:
				finish();
				break;
		}
	}

	class MemberAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return userList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return userList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Rows are recycled, so every view, tag and listener below is set again on each call,
			// and a reused row never keeps data from its earlier position.
			if(convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.unreport_member_list_item_layout,null);
			}

			CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.group_item_icon);
			TextView name = (TextView) convertView.findViewById(R.id.group_item_name);
			final TextView remind = (TextView) convertView.findViewById(R.id.group_item_remind);
			// The click handler reads this tag back to find which entry of userList the row was
			// last bound to.
			remind.setTag(position);

			String url = userList.get(position).getSmallPortrait();
			if(!TextUtils.isEmpty(url))
				ImageLoader.getInstance().displayImage(url, icon, App.getPortraitImageLoaderDisplayOpition());
			else
				ImageLoader.getInstance().displayImage("drawable://"+R.drawable.default_user_icon,icon);

			String nick = userList.get(position).getNickName();
			name.setText(nick == null?"":nick);

			remind.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					int pos = Integer.parseInt(remind.getTag().toString());
					User user = userList.get(pos);
					remind(user.getId());
				}
			});
			return convertView;
		}
	}
}
