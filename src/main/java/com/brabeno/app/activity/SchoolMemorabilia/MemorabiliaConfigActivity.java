/*
 * Shows two editable lists of configuration entries, which are fetched from the server by model
 * id: 30 fills the range list and 31 fills the type list. Each list view is backed by a
 * ConfigAdapter that shares its list object with rangelist or typelist, and getData refills that
 * object in place. Swipe menu index 0 and the add buttons open showConfigItemDialog, which
 * validates the input and hands off to insertOrUpdateConfig. Index 1 confirms and then calls
 * doDeleteConfigItem. After a successful write or delete, the local database is updated and
 * getData re-fetches the same model, so every request relies on AppConstants.TOKENINFO being set.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for managing the range and type option lists; every server call is keyed by the same
 * model id that picks which list and adapter are refreshed.
 */
public class MemorabiliaConfigActivity extends NormalActivity{

	@Bind(R.id.range_listView)
	XSwipeMenuListView rangeListView;
	@Bind(R.id.btn_add_range)
	TextView btnAddRange;
	@Bind(R.id.type_listView)
	XSwipeMenuListView typeListView;
	@Bind(R.id.btn_add_type)
	TextView btnAddType;

	/**
	 * Shared by reference with rangeAdapter, so getData must change it in place with clear and
	 * addAll; assigning a new list here would leave the adapter showing the old object.
	 */
	private List<ConfigDetail> rangelist = new ArrayList<ConfigDetail>();
	/**
	 * Same contract as rangelist, but for model 31 and typeAdapter.
	 */
	private List<ConfigDetail> typelist = new ArrayList<ConfigDetail>();
	private ConfigAdapter rangeAdapter;
	private ConfigAdapter typeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before either getData call, because their callbacks notify adapters
		// that initViews creates. The two fetches run at the same time, and each one calls
		// stopProcess when it finishes.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memorabilia_config);
		initViews();
		//范围
		getData(30);
		showProcess();
		//类型
		getData(31);
	}
	
	private void initViews(){
		// Binding must come first; every bound list view and button field below is null until it
		// has run.
		ButterKnife.bind(this);
		// Pull gestures are switched off here, so the listener below only acts if these flags are
		// turned back on.
		rangeListView.setPullRefreshEnable(false);
		rangeListView.setPullLoadEnable(false);
		rangeListView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {			
			@Override
			public void onRefresh() {
				// Re-fetches model 30 only when online. stopRefresh runs on both branches, so the
				// header always resets.
				if(NetworkState.hasInternet(MemorabiliaConfigActivity.this)){
					// The refresh label shows month-day hour:minute:second of the moment the
					// refresh was started.
					SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM-dd HH:mm:ss");
		        	rangeListView.setRefreshTime(simpleDateFormat.format(new Date()));	
		        	showProcess();
					getData(30);
				}else{
					showCustomToast("当前无可用网络");
				}
						
				rangeListView.stopRefresh();
			}
			
			@Override
			public void onLoadMore() {
				// There is no paging, so a load-more request only reports that nothing more
				// exists.
				showCustomToast("没有更多数据了");
				rangeListView.stopLoadMore();
			}
		});
		rangeAdapter = new ConfigAdapter(context, rangelist);
		rangeListView.setAdapter(rangeAdapter);
		// Each row gets exactly two items, and the order they are added fixes their index: edit is
		// 0 and delete is 1, which matches the switch in the click listener.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						context);
				openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				// A width of 40 dp is converted to pixels so the buttons keep the same physical
				// size on every screen density.
				openItem.setWidth(dp2px(40));
				openItem.setTitle("编辑");
				openItem.setTitleSize(14);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						context);
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				deleteItem.setWidth(dp2px(40));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(14);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
				
			}
		};
		// set creator
		rangeListView.setMenuCreator(creator);
		
		rangeListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// This is the same object as rangelist, so position indexes the rows exactly as
				// they are drawn.
				List<ConfigDetail> list = rangeAdapter.getList();
				final ConfigDetail selectedDic = list.get(position);
				switch (index) {
				case 0:
					// The current list is passed along so the dialog can reject a name already
					// used by another row.
					showConfigItemDialog(30,selectedDic,list);
					break;
				case 1:
					// The listeners are attached after CustomDialog returns, so the delete request
					// is sent only when OK is tapped. Cancel just closes the dialog.
					CustomDialog(context, "提示", "是否删除该项？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							doDeleteConfigItem(30,selectedDic);
							dialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					break;
				}
			}
		});
		
		// The type list is set up the same way as the range list, with model id 31 and its own
		// adapter, menu creator and listeners.
		typeListView.setPullRefreshEnable(false);
		typeListView.setPullLoadEnable(false);
		typeListView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if(NetworkState.hasInternet(MemorabiliaConfigActivity.this)){
					SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM-dd HH:mm:ss");
		        	typeListView.setRefreshTime(simpleDateFormat.format(new Date()));	
		        	showProcess();
					getData(31);
				}else{
					showCustomToast("当前无可用网络");
				}
						
				typeListView.stopRefresh();
			}
			
			@Override
			public void onLoadMore() {
				showCustomToast("没有更多数据了");
				typeListView.stopLoadMore();
			}
		});
		typeAdapter = new ConfigAdapter(context, typelist);
		typeListView.setAdapter(typeAdapter);
		SwipeMenuCreator creator1 = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						context);
				openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				openItem.setWidth(dp2px(40));
				openItem.setTitle("编辑");
				openItem.setTitleSize(14);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						context);
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				deleteItem.setWidth(dp2px(40));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(14);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		typeListView.setMenuCreator(creator1);
		typeListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Reads typeAdapter's list, which is the typelist object, so position lines up
				// with the visible row.
				List<ConfigDetail> list = typeAdapter.getList();
				final ConfigDetail selectedDic = list.get(position);
				switch (index) {
				case 0:
					showConfigItemDialog(31,selectedDic,list);
					break;
				case 1:
					CustomDialog(context, "提示", "是否删除该项？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							doDeleteConfigItem(31,selectedDic);
							dialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					break;
				}
			}
		});
	}
	
	/**
	 * Fetches every entry of one model with a GET request and replaces the matching list. With no
	 * connection it only shows a toast and sends nothing.
	 */
	private void getData(final int modelId) {
		if (NetworkState.hasInternet(MemorabiliaConfigActivity.this)) {
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			// 设置当前请求的缓存有效期，单位毫秒
			httpUtils.configCurrentHttpCacheExpiry(500);
			RequestParams params = HttpTools.getRequestParams();	
			String url = Config.GET_CONFIG_DETAIL_BY_MODEL;
			// The int is joined with an empty string because query parameters take string values.
			params.addQueryStringParameter("model", modelId + "");
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String str = responseInfo.result.toString();
							try {
								JSONObject jsonObj = new JSONObject(str);
								JSONArray json = null;
								// Only a response with code 200 touches the lists. Any other code
								// is shown as a toast of code and message, for example code 403
								// with message "x" shows "403 x".
								if (jsonObj.optInt("code") == 200) {
									json = jsonObj.getJSONArray("body");
									// The body array is turned back into a string and mapped to
									// ConfigDetail objects. If the modelId is neither 30 nor 31,
									// the parsed result is dropped.
									List<ConfigDetail> lst = JSONBuilder.getBuilder().jsonToObjects(json.toString(), ConfigDetail.class);
									stopProcess();
									if(modelId == 30){
										// Clearing first makes a refresh replace the rows instead
										// of appending to them. A null or empty result leaves the
										// list empty.
										rangelist.clear();
										if (null != lst && lst.size() > 0) {
											rangelist.addAll(lst);
										}
										rangeAdapter.notifyDataSetChanged();
									}else if(modelId == 31){
										typelist.clear();
										if (null != lst && lst.size() > 0) {
											typelist.addAll(lst);
										}
										typeAdapter.notifyDataSetChanged();
									}
									
								} else {
									stopProcess();
									showCustomToast(jsonObj.optInt("code") + " " + jsonObj.optString("message"));
								}
							} catch (JSONException e) {
								// If the response cannot be parsed, the spinner stops and the list
								// stays unchanged.
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error,
								String errorMsg) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Opens the add/edit dialog. A null cd means add mode, and any other value means cd is edited
	 * in place. The list is used for the duplicate-name check and to pick the default order
	 * number.
	 */
	private void showConfigItemDialog(final int modelId, final ConfigDetail cd,final List<ConfigDetail> list){
		// 将布局文件转化为View以便用来创建Dialog的自定义标题
		View loginDialog = LayoutInflater.from(context).inflate(R.layout.memorabilia_config_detail_layout, null);
		TextView editTitleText = (TextView) loginDialog .findViewById(R.id.edit_title_text);
		final EditText nameEdit = (EditText) loginDialog.findViewById(R.id.item_name);
		final EditText orderEdit = (EditText) loginDialog.findViewById(R.id.item_key);
		if(cd == null){
			editTitleText.setText("新增选项");
			// A new item's order number starts at size + 1, so a list with 3 rows offers 4.
			orderEdit.setText((list.size()+1)+"");
		}else{
			editTitleText.setText("修改选项");
			nameEdit.setText(cd.getValue());
			orderEdit.setText(cd.getOrderNum()+"");
		}
		
		TextView cancelButton = (TextView) loginDialog.findViewById(R.id.cancel_button);
		TextView okButton = (TextView) loginDialog.findViewById(R.id.ok_button);
		
		// Touching outside does not close this dialog. Only cancel, or an OK that passes
		// validation, closes it.
		final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
		dialog.setContentView(loginDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order: empty name, then empty order number, then duplicate
				// name. The first failure shows a toast and leaves the dialog open.
				String orderStr = orderEdit.getText().toString().trim();
				String configName = nameEdit.getText().toString().trim();
				if(TextUtils.isEmpty(configName)){
					showCustomToast("名称不能为空");
					return;
				}
				if(TextUtils.isEmpty(orderStr)){
					showCustomToast("排序码不能为空");
					return;
				}
				if(cd == null){
					// 如果是新增，判断列表中是否已经存在同样的选项
					for(ConfigDetail temp : list){
						// In add mode, any existing row whose value equals the trimmed name blocks
						// the insert. The match is exact and case-sensitive.
						if(temp.getValue().equals(configName)){
							showCustomToast("名称【"+ configName + "】已存在");
							return ;
						}
					}
					ConfigDetail newDetail = new ConfigDetail();
					newDetail.setModel(modelId);
					// The order number and key both come from the same text, so "4" sets both to
					// 4.
					newDetail.setOrderNum(Integer.parseInt(orderStr));
					newDetail.setKey(Integer.parseInt(orderStr));
					newDetail.setValue(configName);
					insertOrUpdateConfig(modelId,newDetail);
				}else{
					// 如果是编辑，判断列表中是否已经存在除当前项外的其他同名选项
					for(ConfigDetail temp : list){
						// In edit mode, cd itself is skipped by equals, so saving without changing
						// the name is allowed.
						if(! temp.equals(cd)){
							if(temp.getValue().equals(configName)){
								showCustomToast("名称【"+ configName + "】已存在");
								return ;
							}
						}
					}
					// The row object is changed before the server replies. The adapter's list
					// holds this same object, and the list is only reloaded after the server
					// confirms.
					cd.setOrderNum(Integer.parseInt(orderStr));
					cd.setKey(Integer.parseInt(orderStr));
					cd.setValue(configName);
					insertOrUpdateConfig(modelId,cd);
				}
				
				
				// This line is reached only once a request has been sent. Any validation failure
				// returned earlier and keeps the dialog open.
				dialog.dismiss();
				
				
			}
		});
		
	}
	
	/**
	 * Sends a single entry as a POST with a JSON body of the form {"configDetails":[entry]}, while
	 * the user and token ids go in the query string. On success it updates the local record and
	 * reloads the model.
	 */
	private void insertOrUpdateConfig(final int modelId, final ConfigDetail cd){
		showProcess();
		String url = Config.ADD_UPDATE_CONFIG;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());	
		params.setHeader("Content-Type", "application/json");
		String json="";
		try{
			
            // The body is encoded as UTF-8 so that names with non-ASCII text reach the server
            // intact.
            StringEntity entity=new StringEntity("{\"configDetails\":["+JSONBuilder.getBuilder().toJson(cd)+"]}","utf-8");
			json = "{\"configDetails\":["+JSONBuilder.getBuilder().toJson(cd)+"]}";
			params.setBodyEntity(entity);
			Log.i("info", "修改字典配置："+json );
        }catch(Exception e){
            e.printStackTrace();
        }
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("info", "参数配置成功："+responseInfo.result);
				stopProcess();
				try {
					JSONObject jsonObj = new JSONObject(responseInfo.result);
					// getInt throws if code or message is missing, and the catch below handles
					// that. On 200 the local database copy is updated before the list is reloaded.
					if (jsonObj.getInt("code") == 200) {
						showCustomToast("配置成功");
						dbHelper.update(cd);
						// The spinner was already stopped at the top of onSuccess, so it is shown
						// again for the reload.
						showProcess();
						getData(modelId);
					} else {
						showCustomToast("配置失败：" + jsonObj.getInt("code") + " " + jsonObj.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("配置失败，稍后请重试");
			}
		});
	}
	
	/**
	 * 删除项
	 * @param modelId
	 * @param cd
	 */
	private void doDeleteConfigItem(final int modelId, final ConfigDetail cd){
		// Sends a DELETE request that identifies the entry by id, key and model. After a 200 it
		// removes the local copy and reloads the model.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", cd.getId());
		params.addQueryStringParameter("key", cd.getKey()+"");
		params.addQueryStringParameter("model", cd.getModel()+"");
		String url = Config.DELETE_CONFIG;
		http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "configitem do delete***"+responseInfo.result);
				JSONObject json;
				try {
					json = new JSONObject(responseInfo.result);
					Log.d("Info", "code"+String.valueOf(json.optInt("code")));
					// optInt returns 0 when code is absent, so a reply without a code goes to the
					// else branch instead of throwing.
					if (json.optInt("code") == 200) {
						showCustomToast("已删除");
						// The local row is matched by model and value, not by id.
						dbHelper.deleteWithWherebuilder(ConfigDetail.class, WhereBuilder.b("model", "=", modelId).and("value","=", cd.getValue()));
						showProcess();
						// Reloading from the server rebuilds the list, so the removed row is never
						// taken out of the adapter by hand.
						getData(modelId);
					} else {
						showCustomToast(json.optInt("code") + " " + json.optString("message"));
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
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});	
		
	}
	
	@Override
	@OnClick({R.id.btn_add_range,R.id.btn_add_type})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_add_range:
			showConfigItemDialog(30,null,rangelist);
			break;
		case R.id.btn_add_type:
			showConfigItemDialog(31,null,typelist);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows one model's entries. It keeps a reference to the given list rather than a copy, so
	 * getList returns the very object the activity changes.
	 */
	class ConfigAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private List<ConfigDetail> list;

		public ConfigAdapter(Context context, List<ConfigDetail> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		public List<ConfigDetail> getList() {
			return list;
		}
		public void setList(List<ConfigDetail> list) {
			// Replacing the list reference also refreshes the view, so callers do not need a
			// separate notify call.
			this.list = list;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// A null list counts as zero rows, so the view simply shows nothing.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position and does not come from the entry's id.
			return list == null ? 0 : position;
		}
		class ViewHolder {
			public TextView text;
			public TextView order;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			// A recycled row keeps its holder in its tag, so findViewById runs only when a row is
			// first inflated.
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.memorabilia_config_list_item, parent,false);
				viewHolder.text = (TextView) convertView.findViewById(R.id.item_text);
				viewHolder.order = (TextView) convertView.findViewById(R.id.item_code);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ConfigDetail m = list.get(position);
			viewHolder.text.setText(m.getValue());
			// The number is turned into a string because setText(int) would treat it as a string
			// resource id.
			viewHolder.order.setText(m.getOrderNum()+"");
			return convertView;
		}

	}
}
