/*
 * Shows the current college's repair-project categories as an expandable list, lets the user edit
 * each project's hours in a small dialog, and saves every category's project list back to the
 * server. On first resume it loads the categories, then sends one request per category for its
 * projects. Each reply adds a group to data and lowers the shared count, and the list is refreshed
 * and the progress indicator stopped when count reaches zero. Hour edits change the Project
 * objects held in data directly, so saving sends those same lists, one PUT per category, again
 * using count to detect the last reply.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairTimeActivity extends NormalActivity implements View.OnClickListener {

	/**
	 * Backing store for the adapter: each entry maps "key" to a ProjectCategory (the group) and
	 * "value" to its List<Project> (the children).
	 */
	private List<HashMap<String, Object>> data;
	private MyAdapter adapter;
	private List<Project> updata = new ArrayList<Project>();
	/**
	 * Set in onCreate and cleared on the first onResume, so setup and loading run once per
	 * activity instance rather than on every return to this screen.
	 */
	private boolean isOnCreate;
	ExpandableListView mainlistview = null;
    private ImageButton right_button;
    /**
     * Number of outstanding requests, shared by loading and saving; whichever callback brings it
     * to zero refreshes the list or stops the progress indicator.
     */
    int count = 0;
    /**
     * Reset at the start of each save; any PUT reply without code 200 sets it, which suppresses
     * the success toast when the last reply arrives.
     */
    private boolean updateFailed;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_time_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs the setup here instead of in onCreate, guarded by the flag, so it happens once
		// after the layout is set.
		if (isOnCreate) {
			isOnCreate = false;
			initTitle();
			initViews();
			getSchoolRepairProjectCategory();
		}
	}

	private void initTitle() {
		ImageButton back = (ImageButton) findViewById(R.id.title_left_back);
		TextView tv = (TextView) findViewById(R.id.titleTxt);
		back.setVisibility(View.VISIBLE);
		tv.setVisibility(View.VISIBLE);
		tv.setText("维修工时");
		tv.setTextColor(getResources().getColor(R.color.white));
		tv.setTextSize(18f);
		back.setOnClickListener(this);

		TextView saveText = (TextView) findViewById(R.id.title_right_text);
		saveText.setText("保存");
		saveText.setTextColor(Color.WHITE);
		saveText.setVisibility(View.VISIBLE);
		saveText.setOnClickListener(this);
		right_button = (ImageButton) findViewById(R.id.right_button);
		right_button.setVisibility(View.GONE);
		right_button.setBackgroundResource(R.drawable.add_friend_button);
		right_button.setOnClickListener(this);
		
		// The college shown under the title is looked up from the same global college id that
		// every request below sends.
		String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
		TextView collegeNameTxt = (TextView) findViewById(R.id.collegeName);
		collegeNameTxt.setTextSize(8f);
		collegeNameTxt.setTextColor(Color.WHITE);
		collegeNameTxt.setVisibility(View.VISIBLE);
		collegeNameTxt.setText(collegeName);

	}

	private void initViews() {
		mainlistview = (ExpandableListView)findViewById(R.id.listView1);
		data = new ArrayList<HashMap<String, Object>>();
		adapter = new MyAdapter();
		mainlistview.setAdapter(adapter);
		// Removes the default group indicator because getGroupView draws its own arrow image.
		mainlistview.setGroupIndicator(null);
		openListViewChild();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_back:
		case R.id.title_left_text:
			finish();
			break;
		// The right-hand title text triggers the save of all categories.
		case R.id.title_right_text:
			doUpdata();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Expands every group currently present in data, one expandGroup call per index.
	 */
	private void openListViewChild() {
		for (int i = 0; i < data.size(); i++) {
			mainlistview.expandGroup(i);
		}
	}
	
	/**
	 * 获取维修项目大类
	 */
	private void getSchoolRepairProjectCategory()
	{
		// The progress indicator shown here is stopped by any failure in this request, or later
		// once the last per-category reply has been counted.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_REPAIR_MATERIAL_PARENT, params, new RequestCallBack<String>() {


			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					Logs.log("项目大类=" + result);
					JSONObject json = new JSONObject(result);
					if (json.getInt("code") == 200) {
						if (json.has("body")) {
							List<ProjectCategory> srs = JSONBuilder.getBuilder().jsonToObjects(json.getString("body"), ProjectCategory.class);
							// Only a non-empty category list starts the second stage; data is
							// cleared and count set to the number of categories before any project
							// request is sent, so every reply has something to decrement.
							if (srs != null && srs.size() != 0) {
								data.clear();
								count = srs.size();
								for (int i = 0; i < srs.size(); i++) {
									ProjectCategory s = srs.get(i);
									getSchoolRepairProject(s);
								}


							} else {
								ToastUtil.showL(context, "没有数据");
								stopProcess();
							}
						} else {
							ToastUtil.showL(context, "未获取维修项目：no value for body");
							stopProcess();
						}
					} else {
						ToastUtil.showL(context, "未获取维修项目：" + json.getInt("code") + "==" + json.getString("message"));
						stopProcess();
					}
				} catch (Exception e) {
					ToastUtil.showL(context, "未获取维修项目：" + e.getMessage());
					stopProcess();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showL(context, "未获取维修项目：" + msg);
				stopProcess();
			}
		});
	}
	
	/**
	 * Fetches the projects of one category and appends them to data as a new group; each outcome,
	 * success or failure, lowers count by one so the last reply finishes loading.
	 */
	private void getSchoolRepairProject(final ProjectCategory categoryId)
	{

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
		params.addQueryStringParameter("categoryId",categoryId.getId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_REPAIR_PROJECT, params, new RequestCallBack<String>() {


			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					Logs.log("项目小类=" + result);
					JSONObject json = new JSONObject(result);
					if (json.getInt("code") == 200) {
						if (json.has("body")) {
							List<Project> srs = JSONBuilder.getBuilder().jsonToObjects(json.getString("body"), Project.class);
							if (srs != null && srs.size()>=0) {
								// Groups are appended in the order replies arrive, which may
								// differ from the order of the categories returned earlier.
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("key",categoryId);
								map.put("value",srs);
								data.add(map);
								count--;
								if(count == 0)
								{
									adapter.notifyDataSetChanged();
									stopProcess();
								}

							} else {
								// A category whose reply fails or lacks a body is not added to
								// data but is still counted as done.
								projectReplyDone();
							}
						} else {
							ToastUtil.showL(context, "未获取维修项目：no value for body");
							projectReplyDone();
						}
					} else {
						ToastUtil.showL(context, "未获取维修项目：" + json.getInt("code") + "==" + json.getString("message"));
						projectReplyDone();
					}
				} catch (Exception e) {
					ToastUtil.showL(context, "未获取维修项目：" + e.getMessage());
					projectReplyDone();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showL(context, "未获取维修项目：" + msg);
				projectReplyDone();
			}
		});
	}

	/**
	 * Shared completion step for failed category replies: with count 3 and one failure, count
	 * drops to 2 and the list waits for the remaining two.
	 */
	private void projectReplyDone() {
		count--;
		if (count == 0) {
			adapter.notifyDataSetChanged();
			stopProcess();
		}
	}
	
	//验证浮点数
    public static final String DOUBLE = "^-?([1-9]//d*//.//d*|0//.//d*[1-9]//d*|0?//.0+|0)$";

    /**
     * Returns false for null or blank input; otherwise the whole string must match the regex, not
     * just a part of it.
     */
    private static boolean Regular(String str,String regex){
        System.out.println("pattern="+regex);
		if(str!=null && str.trim().length()>0) {
			return Pattern.compile(regex).matcher(str).matches();
		}
		return false;
    }
	
    /**
     * Opens an edit dialog prefilled with msg, the current hours of data.get(positionChild); OK
     * parses the text and writes it into that Project.
     */
    private void showManagerDialog(final String msg , final List<Project> data,final int positionChild)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		final View layout = inflater.inflate(R.layout.dialog_sr_tiem_set_layout, null);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(layout);
		Display display = getWindowManager().getDefaultDisplay();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog takes 60% of the screen width, e.g. 648 px on a 1080 px wide display.
		lp.width = (int) (display.getWidth() * 0.6);
		window.setAttributes(lp);
		dialog.show();
		TextView request_title = (TextView) layout.findViewById(R.id.request_title);
		final EditText request_content = (EditText) layout.findViewById(R.id.request_content);
		// Caps input at five characters, so "12.75" fits but "123.45" cannot be typed.
		request_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});//设置输入字符长度
		Button cancel = (Button) layout.findViewById(R.id.cancel_bt);
		Button ok = (Button) layout.findViewById(R.id.ok_bt);
		request_content.setText(msg);
		
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before validation, so bad input is reported only through the
				// toast.
				dialog.dismiss();
				String content = request_content.getText().toString().trim();
				// Text equal to the prefilled value counts as no change; msg comes from a double,
				// so "2.0" is unchanged while "2" differs and is parsed to 2.0.
				if (!TextUtils.isEmpty(content) && !content.equals(msg)) {
					double hours;
					try {
						hours = Double.parseDouble(content);
					} catch (NumberFormatException e) {
						showCustomToast("工时格式不正确");
						return;
					}
					Project updateStr = data.get(positionChild);
					// The Project here is the same object stored in data, so the new hours are
					// included in the next save without copying.
					updateStr.setHours(hours);
						for(int i =0;i<updata.size();i++)
						{
							if(updata.get(i).getId() != null && updateStr.getId() != null &&updateStr.getId().equals(updata.get(i).getId()))
							{
								break;
							}
							else if(i == updata.size())
							{
								updata.add(updateStr);
							}
						}
						adapter.notifyDataSetChanged();
					
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Sends one PUT per group in data; count is set to the group count first so the last reply can
	 * stop the progress indicator and report the overall result.
	 */
	private void doUpdata() {
    	count = data.size();
    	updateFailed = false;
    	showProcess();
        for (int i = 0;i<data.size();i++){
            HashMap<String,Object> map = data.get(i);
            ProjectCategory key = (ProjectCategory) map.get("key");
            List<Project> value = (List<Project>) map.get("value");
            update(key.getId(),value);
        }
	}

	/**
	 * Sends one category's full project list as a JSON body; a null category id is skipped but
	 * still counted so the reply count can reach zero.
	 */
	private void update(String categoryId, List<Project> projectList){
        if (categoryId==null){
            showCustomToast("id为空");
			count--;
			if(count == 0) {
                stopProcess();
            }
            return;
        }
		String uri = Config.UPDATE_PROJECT;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("categoryId", categoryId);
		params.setHeader("Content-Type","application/json");
		try {
			// Wraps the serialized list in an object, e.g. {"projectList": [ ...projects... ]},
			// encoded as UTF-8.
			params.setBodyEntity(new StringEntity("{\"projectList\": "+ JSONBuilder.getBuilder().toJson(projectList) +"} ", "utf-8"));
		}catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, uri, params, new RequestCallBack<Object>() {

			@Override
			public void onFailure(HttpException error, String msg) {
                stopProcess();
				showCustomToast("获取数据失败");
			}

			@Override
			public void onSuccess(ResponseInfo<Object> object) {
				try {
					String o =  object.result.toString();
					Logs.log( "根据条件获取承修组**************************" + o);
					JSONObject json = new JSONObject(o);
                    // Count drops for every parsed reply before its code is checked, so failed
                    // categories still count toward completion.
                    count--;
                    if (json.has("code") && json.optInt("code") == 200) {
                    } else if (json.has("code") && json.has("message")) {
                        updateFailed = true;
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    } else {
                        updateFailed = true;
                        showCustomToast("发送失败，稍后请重试");
                    }
					// Only the last reply decides the final message: success is shown only if no
					// earlier reply set updateFailed.
					if(count == 0){
						if (!updateFailed) {
							showCustomToast("修改成功");
						}
						stopProcess();
					}
				}catch (JSONException e){
                    stopProcess();
					e.printStackTrace();
				}
			}
		});
    }
	
	/**
	 * Reads groups and children straight from data, so every change to data must be followed by
	 * notifyDataSetChanged to keep the list in step.
	 */
	class MyAdapter extends BaseExpandableListAdapter
	{
		@Override
		public Project getChild(int groupPosition, int childPosition) {
			
			// Returns null instead of throwing when the child list is missing or childPosition is
			// past its end.
			List<Project> childList = (List<Project>) data.get(groupPosition).get("value");
			
			if(childList != null && childList.size()>childPosition)
			{
				return childList.get(childPosition);
			}
			
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions within the group.
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) 
		{
			
			final Project s = getChild(groupPosition, childPosition);
			// A newly inflated row gets a ViewHolder2 that stores itself as the view's tag;
			// recycled rows reuse it through getTag.
			if (convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.sr_time_child_list_item, parent, false);
				new ViewHolder2(convertView);
			}
			ViewHolder2 holder = (ViewHolder2) convertView.getTag();
			
			if (s != null)
			{
				holder.num.setText(s.getName());
				holder.name.setText(s.getHours()+"");
			}
			// The group's list and childPosition are captured so the dialog edits that exact
			// Project inside data.
			final List<Project> childList = (List<Project>) data.get(groupPosition).get("value");
			holder.name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The current hours, turned into text, become the dialog's starting value and
					// its "unchanged" reference.
					showManagerDialog(s.getHours()+"", childList, childPosition);
					
				}
			});
			holder.num.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//如果需要添加其他功能写在这里
				}
			});
			
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Child count is the size of the group's project list.
			int childCount = ((List<Project>) data.get(groupPosition).get("value")).size();
			return childCount;
		}

		@Override
		public ProjectCategory getGroup(int groupPosition) {
			return (ProjectCategory) data.get(groupPosition).get("key");
		}

		@Override
		public int getGroupCount() {
			return data.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			final ProjectCategory m = getGroup(groupPosition);
			if (convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.sr_time_parent_list_item, parent, false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (m != null)
			{
				// The header shows a one-based position and the name with its child count, e.g.
				// group 0 with three projects reads "1" and "name(3)".
				holder.num.setText((groupPosition + 1) + "");
				holder.name.setText(m.getName() + "("+ getChildrenCount(groupPosition) + ")");
			}
			// The arrow image follows the expanded state on every bind, since the default group
			// indicator was removed.
			if (isExpanded)
				holder.user_count.setImageResource(R.drawable.arrow_down);
			else
				holder.user_count.setImageResource(R.drawable.arrow_right);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		/**
		 * Caches the group row's views and stores itself as the row's tag so recycled rows skip
		 * the lookups.
		 */
		class ViewHolder
		{
			TextView num;
			TextView name;
			ImageView user_count;

			public ViewHolder(View v)
			{
				num = (TextView) v.findViewById(R.id.num);
				name = (TextView) v.findViewById(R.id.name);
				user_count = (ImageView) v.findViewById(R.id.user_count);

				v.setTag(this);
			}

		}
		/**
		 * Same caching for child rows, where the third view is a TextView instead of an image.
		 */
		class ViewHolder2
		{
			TextView num;
			TextView name;
			TextView user_count;

			public ViewHolder2(View v)
			{
				num = (TextView) v.findViewById(R.id.num);
				name = (TextView) v.findViewById(R.id.name);
				user_count = (TextView) v.findViewById(R.id.user_count);

				v.setTag(this);
			}

		}
	}

	

}
