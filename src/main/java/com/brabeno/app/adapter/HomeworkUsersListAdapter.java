/*
 * Binds HomeworkUser records to list rows that show a portrait, a nickname and, for users who have
 * read the homework, their read time and last reply time. For a reader who has replied, the look
 * button opens WorkReplyListActivity with the homework id, the group id passed to the constructor
 * and the user id. For a non-reader, the notify button calls doNotify, which sends a PUT request
 * and reports the outcome through showCustomToast. The adapter keeps the caller's list by
 * reference rather than copying it.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.WorkReplyListActivity;
import com.brabeno.app.model.HomeworkUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.HandyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkUsersListAdapter extends BaseAdapter {
	private Context context;
	private List<HomeworkUser> hwlist;
	private LayoutInflater inflater = null;

	/**
	 * Holds the constructor's flag argument and is only forwarded as the groupId extra when the
	 * reply list is opened.
	 */
	private String groupid;

	public HomeworkUsersListAdapter(Context cxt, List<HomeworkUser> result,String flag) {
		inflater = LayoutInflater.from(cxt);
		context = cxt;
		hwlist = result;
		groupid = flag;
	}

	@Override
	public int getCount() {
		return hwlist.size();
	}

	@Override
	public Object getItem(int position) {
		return hwlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends straight into the shared list without notifying observers, so the list refreshes
	 * only after notifyDataSetChanged is called.
	 */
	public void addItemLast(List<HomeworkUser> datas) {
		hwlist.addAll(datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call, but for a recycled row it is replaced by the
		// holder stored in the view's tag.
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.homework_users_list_item, parent,
					false);

			holder.iv_po = (CircleImageView) convertView
					.findViewById(R.id.item_portrait);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.item_nickname);
			holder.tv_readtime = (TextView) convertView
					.findViewById(R.id.item_readtime);
			holder.tv_replytime = (TextView) convertView
					.findViewById(R.id.item_replytime);
			holder.btn_look = (TextView) convertView
					.findViewById(R.id.item_look);
			holder.btn_notify = (TextView) convertView
					.findViewById(R.id.item_notify);
			holder.readlay = (LinearLayout) convertView
					.findViewById(R.id.item_read_layout);
			holder.unReadReplyCountTv= (TextView) convertView.findViewById(R.id.replyUnreadCount_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For each non-null item, both branches below set the visibility of every optional view,
		// because a recycled row still carries the state of the item it showed before.
		final HomeworkUser hu =hwlist.get(position);
		if(hu!=null) {
			if (hu.getSmallPortrait() != null)
				ImageLoader.getInstance().displayImage(hu.getSmallPortrait(),
						holder.iv_po, App.getPortraitImageLoaderDisplayOpition());
			else
				ImageLoader.getInstance().displayImage(
						"drawable://" + R.drawable.default_portrait,
						holder.iv_po);
			holder.tv_name.setText(hu.getNickName());
			if (hu.isRead()) {
				holder.tv_readtime.setVisibility(View.VISIBLE);
				holder.btn_notify.setVisibility(View.GONE);
				// A time longer than 16 characters is split into two bold lines: characters 0 to 9
				// in grey, then character 11 to the end in black, with character 10 dropped. For
				// example, a 19-character value gives a 10-character first line and an 8-character
				// second line. Shorter values are shown unchanged.
				if(!TextUtils.isEmpty(hu.getReadTime()) && hu.getReadTime().length()>16){
		        	StringBuilder builder = new StringBuilder();
		      		builder.append("<font color='#666666'><b>").append(hu.getReadTime().substring(0,10)).append("</b></font>");
		      		builder.append("<br>");
		      		builder.append("<font color='#000000'><b>").append(hu.getReadTime().substring(11,hu.getReadTime().length())).append("</b></font>");
		      		holder.tv_readtime.setText(Html.fromHtml(builder.toString()));
		      	}else {
		      		holder.tv_readtime.setText(hu.getReadTime());
		      	}
				// A non-empty last reply time is what enables the reply time, the look button and
				// the unread-reply badge; otherwise all three are hidden.
				if(!TextUtils.isEmpty(hu.getLastReplyTime())){
					if(hu.getLastReplyTime().length()>16){
			        	StringBuilder builder = new StringBuilder();
			      		builder.append("<font color='#666666'><b>").append(hu.getLastReplyTime().substring(0,10)).append("</b></font>");
			      		builder.append("<br>");
			      		builder.append("<font color='#000000'><b>").append(hu.getLastReplyTime().substring(11,hu.getLastReplyTime().length())).append("</b></font>");
			      		holder.tv_replytime.setText(Html.fromHtml(builder.toString()));
			      	}else{
			      		holder.tv_replytime.setText(hu.getLastReplyTime());
			      	}
					// The badge shows only when the count is positive, and INVISIBLE keeps its
					// space in the layout.
					if(hu.getReplyUnreadCount() > 0 ) {
						holder.unReadReplyCountTv.setVisibility(View.VISIBLE);
					} else {
						holder.unReadReplyCountTv.setVisibility(View.INVISIBLE);
					}
					holder.tv_replytime.setVisibility(View.VISIBLE);
					holder.btn_look.setVisibility(View.VISIBLE);

					// The listener is replaced on every bind and captures this row's item, so a
					// recycled row opens the replies of the user it currently shows.
					holder.btn_look.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(context, WorkReplyListActivity.class);
							intent.putExtra("id",hu.getHomeworkId());
							intent.putExtra("groupId", groupid);
							intent.putExtra("sentUserId", hu.getUserId());
							// The receiving activity is passed a fixed marker string here, not a
							// value taken from the item.
							intent.putExtra("fromHomework", "fromHomework");
							context.startActivity(intent);
						}
					});
				}else{
					holder.tv_replytime.setVisibility(View.INVISIBLE);
					holder.btn_look.setVisibility(View.INVISIBLE);
					holder.unReadReplyCountTv.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.tv_readtime.setVisibility(View.INVISIBLE);
				holder.tv_replytime.setVisibility(View.INVISIBLE);
				holder.btn_look.setVisibility(View.GONE);
				holder.btn_notify.setVisibility(View.VISIBLE);
				holder.unReadReplyCountTv.setVisibility(View.INVISIBLE);

				holder.btn_notify.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passes the nested user's id as the unread id, whereas the look button
						// uses getUserId.
						doNotify(hu.getHomeworkId(),hu.getUser().getId());
					}
				});
			}
		}
		
		return convertView;
	}
	
	/**
	 * Sends the current token, the logged-in user id, the homework id and the unread user's id as
	 * query parameters. The response code decides the toast: 200 shows that the reminder was sent,
	 * any other code shows the code and the message, a body that is not JSON only prints the stack
	 * trace, and a transport failure shows a retry-later message.
	 */
	private void doNotify(String homeworkId,String unreadId) {
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);// 缓存0.5秒
		RequestParams rp = HttpTools.getRequestParams();// 统一封装的请求参数
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		rp.addQueryStringParameter("homeworkId", homeworkId);
		rp.addQueryStringParameter("unreadId", unreadId);
		http.send(HttpRequest.HttpMethod.PUT,
				Config.HOMEWORK_UNREAD_NOTIFY, rp, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", " unread notify" + responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							Log.d("info",
									"code"
											+ String.valueOf(object
													.optInt("code")));
							if (object.optInt("code") == 200) {
								showCustomToast("已发送提醒");
							} else {
								showCustomToast(object.optInt("code") + " "
										+ object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						showCustomToast("提醒失败，稍后请重试");
					}
				});
	}

	public class ViewHolder {
		public CircleImageView iv_po;
		public TextView tv_name;
		public TextView tv_readtime;
		public TextView tv_replytime;
		public TextView btn_look;
		public TextView btn_notify;
		public LinearLayout readlay;
		public TextView unReadReplyCountTv;
	}
	/**
	 * Inflates the common_toast layout, puts the message into its text view and shows it centred
	 * for a short duration, so every message from this adapter uses that custom look.
	 */
	protected void showCustomToast(String content) {
		View toastRoot = LayoutInflater.from(context).inflate(
				R.layout.common_toast, null);
		((HandyTextView) toastRoot.findViewById(R.id.toast_text))
				.setText(content);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}
}
