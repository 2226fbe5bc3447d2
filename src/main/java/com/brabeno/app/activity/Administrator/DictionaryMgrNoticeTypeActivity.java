/*
 * Lists the dictionary items of one model, loaded from the server, and lets the user add, edit or
 * delete them through a dialog and a swipe menu. onCreate reads the model id and type label from
 * the intent and builds the views. onResume, and every add, edit or delete the server accepts,
 * call getData, which refills the list that DicAdapter draws. Adds and edits pass through
 * showConfigItemDialog, which checks the input and hands a ConfigDetail to insertOrUpdateConfig as
 * a JSON POST; deletes pass through a confirm dialog to doDeleteConfigItem as a DELETE. After a
 * server success, both also change the local database through dbHelper before reloading.
 */
package com.brabeno.app.activity.Administrator;

import android.annotation.TargetApi;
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

public class DictionaryMgrNoticeTypeActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	private DicAdapter adapter;
	/**
	 * A single list instance shared with DicAdapter; getData clears and refills it in place, so
	 * the adapter always sees the current rows.
	 */
	private List<ConfigDetail> list = new ArrayList<ConfigDetail>();
	private XSwipeMenuListView listView;
	private TextView btn_add;
	private TextView tv_title;
	private TextView tv_type;
	/**
	 * True while a refresh started by onRefresh is in flight; it blocks a second refresh and tells
	 * getData's callbacks to close the refresh header.
	 */
	private boolean  isRefresh = false;
	/**
	 * -1 means the intent lacked the extra, and onCreate then closes the screen.
	 */
	private int      modelId  = -1;
	/**
	 * Highest key seen so far, starting at 0; getView and the add loop only raise it, and adding
	 * an item uses the next value.
	 */
	private int 	 maxKey;
	private String   typeString = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dictionary_mgr_notice_type);
		modelId = getIntent().getIntExtra("modelId", -1);
		typeString = getIntent().getStringExtra("type");
		// Both extras are required; without them initViews never runs, so the view fields stay
		// null and the screen finishes.
		if(modelId!=-1&&!TextUtils.isEmpty(typeString)){
			initViews();
			tv_type.setText(typeString);
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}
	
	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_type = (TextView) findViewById(R.id.tv_dic_type);
		
		listView = (XSwipeMenuListView) findViewById(R.id.dic_listView);
		// Pull-to-refresh and load-more are both off, so rows come only from the getData calls in
		// onResume and after changes.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		// The adapter gets the same list object, not a copy.
		adapter = new DicAdapter(context,list);
		listView.setAdapter(adapter);
		
		// Each row gets two swipe buttons, and the order they are added here fixes the index
		// values handled in the click listener below: 0 edits, 1 deletes.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem item = new SwipeMenuItem(context);
                // set item background
                item.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                // set item width
                item.setWidth(dp2px(90));
                // set item title
                item.setTitle("编辑");
                // set item title fontsize
                item.setTitleSize(14);
                // set item title font color
                item.setTitleColor(Color.WHITE);

                menu.addMenuItem(item);
                
             // create "delete" item
                item = new SwipeMenuItem(context);
                // set item background
                item.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                item.setWidth(dp2px(90));
                // set item title
                item.setTitle("删除");
                // set item title fontsize
                item.setTitleSize(14);
                // set item title font color
                item.setTitleColor(Color.WHITE);

                menu.addMenuItem(item);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// position indexes the adapter's list, which is the activity's list.
				final ConfigDetail selectedDic = adapter.getList().get(position);
				switch(index){
					case 0://编辑
						showConfigItemDialog(selectedDic);
						break;
					case 1://删除
						CustomDialog(context, "提示", "是否删除该条字典项？", 0);
						// okButton, cancelButton and dialog are inherited fields; the handlers
						// capture selectedDic, so a confirmed delete acts on the swiped row.
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								doDeleteConfigItem(selectedDic);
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
        
        btn_add = (TextView) findViewById(R.id.btn_add_item);
        btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// null tells showConfigItemDialog to build a new item rather than edit one.
				showConfigItemDialog(null);
			}
		});
	}
	
	
	/**
	 * One dialog serves both adding (cd null) and editing (cd an existing row); the title and
	 * prefilled fields differ, and the OK handler branches the same way.
	 */
	private void showConfigItemDialog(final ConfigDetail cd){
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_config_detail_layout_notice_type, null);
		TextView textview = (TextView) view.findViewById(R.id.edit_title_text);
		final EditText value = (EditText) view.findViewById(R.id.item_name);
		final EditText ordernum = (EditText) view.findViewById(R.id.item_ordernum);
		final EditText remark = (EditText) view.findViewById(R.id.item_remark);
		if(cd==null){
			textview.setText("新增选项");
		}else{
			textview.setText("修改选项");
			value.setText(cd.getValue());
			ordernum.setText(cd.getOrderNum()+"");
			remark.setText(cd.getDescription());
		}
		TextView cancel = (TextView) view.findViewById(R.id.cancel_button);
		TextView ok = (TextView) view.findViewById(R.id.ok_button);
		final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three inputs are trimmed before checking, so a name of only spaces counts as
				// empty.
				String name = value.getText().toString().trim();
				String num = ordernum.getText().toString().trim();
				String rk = remark.getText().toString().trim();
				if(TextUtils.isEmpty(name)){
					showCustomToast("名称不能为空");
					return;
				}
				
				// Remarks are capped at 500 characters; a 512-character remark is rejected with a
				// toast saying it is 12 over.
				if(!TextUtils.isEmpty(rk)&&rk.length()>500){
					showCustomToast("备注长度最多500字哦^_^，您已超出"+(rk.length()-500)+"字~");
					return;
				}
				
				if(cd==null){
					// One pass both raises maxKey and rejects a duplicate name, comparing exactly
					// and case-sensitively with stored values. Example: rows with keys 3, 7 and 5
					// give maxKey 7, so the new item gets key 8 and background 8%20 = 8.
					for(ConfigDetail detail:list){
						if(detail.getKey()>maxKey){
							maxKey = detail.getKey();
						}
						if(detail.getValue().equals(name)){
							showCustomToast("名称【"+name+"】已存在");
							return;
						}
					}
					ConfigDetail detail = new ConfigDetail();
					detail.setModel(modelId);
					// The new key is one above the highest key loaded so far, which gives the new
					// row its own background from the key%20 cycle.
					detail.setKey(++maxKey);
					detail.setValue(name);
					// An empty order number is sent as 0.
					if(!TextUtils.isEmpty(num)){
						detail.setOrderNum(Integer.parseInt(num));
					}else{
						detail.setOrderNum(0);
					}
					detail.setDescription(rk);
					insertOrUpdateConfig(detail);
					
				}else{
					for(ConfigDetail detail:list){
						// Skips the edited row itself, as judged by ConfigDetail.equals, so
						// keeping the same name is allowed.
						if(!detail.equals(cd)){
							if(detail.getValue().equals(name)){
								showCustomToast("名称【"+name+"】已存在");
								return;
							}
						}
					}
					// cd is the row object held in list, so these setters change the shown data in
					// place before the request is sent; getData replaces the rows after a success.
					cd.setValue(name);
					if(!TextUtils.isEmpty(num)){
						cd.setOrderNum(Integer.parseInt(num));
					}else{
						cd.setOrderNum(0);
					}
					cd.setDescription(rk);
					insertOrUpdateConfig(cd);
				}
				
				// Reached only when every check passed; each early return above leaves the dialog
				// open for correction.
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 删除配置项
	 */
	private void doDeleteConfigItem(final ConfigDetail cd){
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Sends the row's id, key and model as query parameters.
		params.addQueryStringParameter("id", cd.getId());
		params.addQueryStringParameter("key", cd.getKey()+"");
		params.addQueryStringParameter("model", cd.getModel()+"");
		
		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_CONFIG, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "configitem do delete***" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + json.optInt("code"));
					// optInt gives 0 when code is missing, so such a reply falls to the error
					// toast.
					if(json.optInt("code")==200){
						showCustomToast("已删除");
						// The local copy is removed by model and value, not by id, so every local
						// row with this name under the model goes too.
						dbHelper.deleteWithWherebuilder(ConfigDetail.class, WhereBuilder.b("model", "=", modelId).and("value", "=", cd.getValue()));
						// The list is then reloaded from the server, not edited locally.
						getData(modelId);
					}else{
						showCustomToast(json.optInt("code")+" "+json.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
				
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, which also gives the first load after onCreate.
		getData(modelId);
	}
	
	/**
	 * 获取字典数据
	 */
	private void getData(int modelId){
		// With no network, only a toast appears and the list keeps its rows.
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			// xUtils takes this in milliseconds, so a cached GET reply is reused for at most half
			// a second.
			httpUtils.configCurrentHttpCacheExpiry(500);
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.GET_CONFIG_DETAIL_BY_MODEL;
			params.addQueryStringParameter("model", modelId + "");
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					JSONObject json;
					try {
						json = new JSONObject(result);
						if(json.optInt("code") == 200){
							// getJSONArray throws when body is missing or not an array, which
							// lands in the catch below.
							JSONArray body = json.getJSONArray("body");
							List<ConfigDetail> tempList = JSONBuilder.getBuilder().jsonToObjects(body.toString(), ConfigDetail.class);
							stopProcess();
							// A null result leaves the current rows in place; an empty result
							// clears them.
							if(tempList!=null){
								list.clear();
								list.addAll(tempList);
								adapter.notifyDataSetChanged();
							}
						}else{
							stopProcess();
							showCustomToast(json.optInt("code")+" "+json.optString("message"));
						}
					
						// Runs after both code branches, so a refresh ends once any reply is
						// parsed.
						if(isRefresh){
							listView.stopRefresh();
							isRefresh = false;
						}
					} catch (JSONException e) {
						// A parse failure only hides the progress; no toast is shown.
						stopProcess();
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					if(isRefresh){
						listView.stopRefresh();
						isRefresh = false;
					}
					showCustomToast("获取数据失败");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	
	/**
	 * 选项添加或修改
	 */
	private void insertOrUpdateConfig(final ConfigDetail cd){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			// The same POST serves adding and editing; the body wraps the single item in an array
			// under configDetails.
			params.setBodyEntity(new StringEntity("{\"configDetails\":["+JSONBuilder.getBuilder().toJson(cd)+"]}", "utf-8"));
			Log.i("info","修改字典配置：{\"configDetails\":["+JSONBuilder.getBuilder().toJson(cd)+"]}");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.ADD_UPDATE_CONFIG, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("info", "参数配置成功：" + responseInfo.result);
				stopProcess();
				JSONObject json;
				try {
					json = new JSONObject(responseInfo.result);
					// getInt and getString throw when code or message is missing; the catch below
					// logs it and shows nothing more, the progress being already stopped.
					if(json.getInt("code") == 200){
						showCustomToast("配置成功");
						// The local database is written only after the server accepts, then the
						// list is reloaded from the server.
						dbHelper.update(cd);
						getData(modelId);
					}else{
						showCustomToast("配置失败：" + json.getInt("code") + " " + json.getString("message"));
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
	
	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			// Ignores a second pull while one load is still running.
			if(!isRefresh){
				isRefresh = true;
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
				getData(modelId);
			}
		}else{
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}
	}
	
	@Override
	public void onLoadMore() {
		// Load-more is disabled, so this only tells the user there is nothing further and closes
		// the footer.
		showCustomToast("没有更多数据了");
		listView.stopLoadMore();
	}
	
	
	/**
	 * Draws each item's 1-based index and value, with one of 20 backgrounds picked from its key.
	 */
	class DicAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<ConfigDetail> list;
		public DicAdapter(Context context,List<ConfigDetail> list) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}
		
		public List<ConfigDetail> getList() {
			return list;
		}

		/**
		 * Replacing the reference detaches the adapter from the activity's list, so later refills
		 * in getData would no longer show.
		 */
		public void setList(List<ConfigDetail> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list shows as zero rows.
			return list == null ? 0:list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return list == null ? 0 : position;
		}

		/**
		 * View.setBackground needs API 16.
		 */
		@TargetApi(16)
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is built on each call but dropped when a recycled view brings its
			// own.
			ViewHolder holder = new ViewHolder();
			if(convertView==null){
				convertView = inflater.inflate(R.layout.dictionary_list_item_notice_type, parent, false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.text = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			ConfigDetail detail = list.get(position);
			// The index column is 1-based: position 0 shows 1.
			holder.index.setText((position+1)+"");
			holder.text.setText(detail.getValue());
			//设置背景色，20种背景
			int key = detail.getKey();
			//记录当前最大key值
			if(key>maxKey){
				maxKey = key;
			}
			// Example: key 23 gives 23%20 = 3, so background 3. A negative key gives a negative
			// remainder that matches no case, so a recycled view keeps its previous background.
			switch(key%20){
				case 0:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg0));
					break;
				case 1:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg1));
					break;
				case 2:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg2));
					break;
				case 3:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg3));
					break;
				case 4:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg4));
					break;
				case 5:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg5));
					break;
				case 6:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg6));
					break;
				case 7:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg7));
					break;
				case 8:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg8));
					break;
				case 9:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg9));
					break;
				case 10:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg10));
					break;
				case 11:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg11));
					break;
				case 12:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg12));
					break;
				case 13:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg13));
					break;
				case 14:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg14));
					break;
				case 15:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg15));
					break;
				case 16:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg16));
					break;
				case 17:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg17));
					break;
				case 18:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg18));
					break;
				case 19:
					holder.text.setBackground(getResources().getDrawable(R.drawable.notice_type_bg19));
					break;
			}
			return convertView;
		}
		
		class ViewHolder{
			public TextView index;
			public TextView text;
		}
	}
}
