/*
 * Lists groups with an icon, name, member count, creation date and description, and routes taps on
 * them. A row tap sends logged-out users to login, members to a conversation, classification-1
 * groups to a team info screen and other groups to a group info screen. Non-members of groups
 * whose classification is not 1 get a join button. It opens an input dialog built by CustomDialog
 * and posts the typed message through applyGetInGroup, which shows the server's answer as a toast.
 * The dialog and its two buttons live in shared fields that CustomDialog overwrites, so listeners
 * are attached only after it returns.
 */
package com.brabeno.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ConversationActivity;
import com.brabeno.app.activity.GroupInfoActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.TeamInfoActivity;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Set by CustomDialog; the join flow reads dialog, okButton and cancelButton right after
	 * calling it, so they refer to the most recently built dialog.
	 */
	public Dialog dialog = null;
	public Button okButton;
	public Button cancelButton;
	List<Group> myGrouplist;
	
	public GroupListAdapter(Context context,List<Group> list) {
		this.context = context;
		myGrouplist = list;
	}

	@Override
	public int getCount() {
		return myGrouplist.size();
	}

	@Override
	public Object getItem(int position) {
		return myGrouplist.get(position);
	}
/**
 * Appends to the same list the adapter reads; the list only redraws once the caller invokes
 * notifyDataSetChanged.
 */
public void addItemLast(List<Group> datas) {
		myGrouplist.addAll(datas);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		// A fresh holder is made on every call, but a recycled view replaces it with the holder
		// stored in its tag.
		ViewHolder holder=new ViewHolder();
		if(convertView==null){
		    convertView = LayoutInflater.from(context).inflate(R.layout.group_list_item, null);
		    holder.pic = (CircleImageView) convertView.findViewById(R.id.group_item_icon);
		    holder.tv_name = (TextView) convertView.findViewById(R.id.group_item_name);
		    holder.tv_count = (TextView) convertView.findViewById(R.id.group_item_count);
		    holder.tv_describ =(TextView) convertView.findViewById(R.id.group_item_describ);
		    holder.tv_createtime =(TextView) convertView.findViewById(R.id.group_item_createtime);
		    holder.btn  =(Button) convertView.findViewById(R.id.group_item_join);
		    convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final Group group = myGrouplist.get(position);
		ImageContainer[] icGroup = group.getImage();
		// Only the first image's small variant becomes the icon; with no images or no small
		// variant the icon is not set here.
		if (icGroup!=null && icGroup.length>0) {
			if (icGroup[0].getSmall() != null) {
				String imgUrl = icGroup[0].getSmall().getUrl();
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.displayImage(imgUrl, holder.pic,App.getPortraitImageLoaderDisplayOpition());
			}
		}
		holder.tv_name.setText(group.getName());
		holder.tv_count.setText("("+group.getMemberCount()+")");
		String createtime = group.getCreateTime();
		// Keeps the first ten characters, the date part of a yyyy-MM-dd prefix; a non-empty value
		// must be at least ten characters long or substring throws.
		if(createtime != null&&!"".equals(createtime)){
			createtime = createtime.substring(0,10);
		}else{
			createtime ="";
		}
		holder.tv_createtime.setText(createtime);
		// Only an empty description gets the placeholder text; a null one goes to setText
		// unchanged.
		holder.tv_describ.setText("".equals(group.getDescription())?"暂无相关介绍":group.getDescription());
		// Members get a joined badge, and the click listener is cleared so a listener from a
		// recycled row cannot fire.
		if(group.getIsUserInGroup()==1){
			holder.btn.setVisibility(View.VISIBLE);
			holder.btn.setBackgroundResource(R.drawable.group_joined);
			holder.btn.setOnClickListener(null);
		}else{
			if(group.getClassification() == 1){
				holder.btn.setVisibility(View.GONE);
			}else{
				holder.btn.setVisibility(View.VISIBLE);
				holder.btn.setBackgroundResource(R.drawable.add_school_guide_center_coord_img);
				holder.btn.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View view) {
						if(!checkUserState()){
							context.startActivity(new Intent(context, LoginActivity.class));
						}else{
							// The empty message hides the dialog's content text, and the nonzero
							// layout id selects the input layout over the default.
							CustomDialog(context, "申请加入圈子", "", R.layout.custom_input_dialog);
							final EditText input=(EditText)dialog.findViewById(R.id.view_input);
							input.setHint("请输入请求信息");
							okButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Whitespace-only input gives a toast and keeps the dialog
									// open; otherwise the trimmed text is sent and the dialog
									// closes before any response arrives.
									if(input.getText().toString().trim().equals("")){
										ToastUtil.showL(context, "输入不能为空");
									}else{
										applyGetInGroup(group.getId(), input.getText().toString().trim());
										dialog.dismiss();
									}
								}
							});
							cancelButton.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();

								}
							});
						}
					}
					
				});
			}
		}
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!checkUserState()){
					context.startActivity(new Intent(context, LoginActivity.class));
					return;
				}else{
					if(group.getIsUserInGroup()==1){
						//已加入
						context.startActivity(new Intent(context,ConversationActivity.class)
								.putExtra("targetId", group.getId())
								.putExtra("type", 3)
								.putExtra("title", group.getName()));
					}else{
						if(group.getClassification() == 1){
							Intent t_intent = new Intent(context,TeamInfoActivity.class);
							t_intent.putExtra("groupId", group.getId());
							t_intent.putExtra("groupName", group.getName());
							// The member count is sent as a String, built by concatenation.
							t_intent.putExtra("count", ""+group.getMemberCount());
							t_intent.putExtra("type", group.getType());
							t_intent.putExtra("founderId", group.getFounderId());
							context.startActivity(t_intent);
						}else{
							//未加入
							context.startActivity(new Intent(context,GroupInfoActivity.class).putExtra("groupId", group.getId()));
						}
					}
				}
			}
		});
		return convertView;
	}
	/**
	 * Reads only the local "hasLogin" flag, which defaults to false when absent; it does not look
	 * at the token that applyGetInGroup sends.
	 */
	public boolean checkUserState() {
		SharedPreferences shared = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        boolean flag = shared.getBoolean("hasLogin", false);
        return flag;
	}
	/**
	 * A layoutId of 0 falls back to custom_dialog. The chosen layout must contain view_titletext
	 * and view_content, which are used here without null checks, and btn_yes and btn_no, which
	 * callers use. The returned dialog is the same object stored in the dialog field.
	 */
	public Dialog CustomDialog(Context context, String title,
			String message, int layoutId) {
		View layout = null;
		if (layoutId == 0) {
			layoutId = R.layout.custom_dialog;
		}
		layout = LayoutInflater.from(context).inflate(layoutId, null);
		((TextView) layout.findViewById(R.id.view_titletext)).setText(title);
		TextView textView = (TextView) layout.findViewById(R.id.view_content);
		dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
		// A null or empty message hides the content view; the equals call on the literal also
		// copes with null.
		if ("".equals(message) || message == null) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(message);
		}
		okButton = (Button) layout.findViewById(R.id.btn_yes);
		cancelButton = (Button) layout.findViewById(R.id.btn_no);
		dialog.addContentView(layout, params);
		dialog.show();
		return dialog;
	}
	public class ViewHolder {
		public CircleImageView pic;
		public TextView tv_name;
		public TextView tv_count;
		public TextView tv_describ;
		public TextView tv_createtime;
		public Button btn;
	}
	/**
	 * Sends the token, user id, group id and message as query parameters on a POST to
	 * APPLY_GROUP_GET_IN. A JSON code of 200 confirms the submission. Any other code is shown
	 * together with the server's message, and a network failure shows a generic retry toast. A
	 * response that is not JSON is only printed as a stack trace.
	 */
	private void applyGetInGroup(String groupId,String applyInfo){
		HttpUtils client = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("message", applyInfo);
		client.send(HttpRequest.HttpMethod.POST, Config.APPLY_GROUP_GET_IN, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "group apply get in***"+responseInfo.result);
				try {
					JSONObject result =new JSONObject(responseInfo.result);
					Log.d("Info", "code"+String.valueOf(result.optInt("code")));
					if(result.optInt("code")==200){
						ToastUtil.showL(context, "已提交申请");
					}else{
						ToastUtil.showL(context, result.optInt("code")+"  "+result.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showL(context, "操作失败，请稍后重试");
			}
		});
	}
}
