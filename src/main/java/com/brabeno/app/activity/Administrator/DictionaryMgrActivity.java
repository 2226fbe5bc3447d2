/*
 * Shows, adds, edits and deletes the entries of one configuration model held on a server. The
 * model is chosen by the modelId and type intent extras. onCreate checks those extras, initViews
 * wires the list, its swipe edit/delete menu and the add button, and onResume loads the rows
 * through getData. Each change goes to the server (POST to add or update, DELETE to remove). On a
 * 200 code the change is copied into the local database through dbHelper and the list is reloaded.
 * The list field is the adapter's backing data, and getData refills it in place.
 */
package com.brabeno.app.activity.Administrator;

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

/**
 * <h1>数据字典管理</h1>
 */
public class DictionaryMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	private TextView tv_title, tv_type;
	private TextView btn_add;
	private XSwipeMenuListView listView;
	private DicAdapter adapter;
	/**
	 * The same instance is handed to the adapter in initViews, so getData's clear-and-addAll shows
	 * up after notifyDataSetChanged, and the duplicate checks in the edit dialog read the rows
	 * currently displayed.
	 */
	private List<ConfigDetail> list = new ArrayList<>();
	/**
	 * Set by onRefresh and cleared when a getData callback stops the refresh header, so a second
	 * pull is ignored while one is in flight.
	 */
	private boolean isRefresh = false;
	/**
	 * -1 stands for a missing extra; onCreate finishes the activity when it sees it.
	 */
	private int modelId = -1;
	private String typeString = "";

	/** * 数据适配器 */
		class DicAdapter extends BaseAdapter {
			private LayoutInflater inflater = null;
			private Context context;
			/**
			 * Starts as the activity's list; after setList it points at whatever list was passed,
			 * not the one getData refills.
			 */
			private List<ConfigDetail> list;

			public DicAdapter(Context context, List<ConfigDetail> list) {
				inflater = LayoutInflater.from(context);
				this.context = context;
				this.list = list;
			}

			public List<ConfigDetail> getList() {
				return list;
			}

			public void setList(List<ConfigDetail> list) {
				this.list = list;
				notifyDataSetChanged();
			}

			@Override
			public int getCount() {
				// A null list yields zero rows instead of throwing.
				return list == null ? 0 : list.size();
			}

			@Override
			public Object getItem(int position) {
				return list == null ? null : list.get(position);
			}

			@Override
			public long getItemId(int position) {
				return list == null ? 0 : position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A fresh holder is built every call but is replaced by the tagged one when a
				// recycled view is passed in.
				ViewHolder holder = new ViewHolder();
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.dictionary_list_item, parent, false);
					holder.index = (TextView) convertView.findViewById(R.id.item_index);
					holder.text = (TextView) convertView.findViewById(R.id.item_text);
					holder.code = (TextView) convertView.findViewById(R.id.item_code);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				ConfigDetail entity = list.get(position);
				// Row numbers are 1-based: position 0 shows "1".
				holder.index.setText((position + 1) + "");
				holder.text.setText(entity.getValue());
				holder.code.setText(entity.getKey() + "");
				return convertView;
			}

			class ViewHolder {
				public TextView index;
				public TextView text;
				public TextView code;
			}
		}

		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dictionary_mgr);
		modelId = getIntent().getIntExtra("modelId", -1);
		typeString = getIntent().getStringExtra("type");
		// The early return skips initViews, so no view or listener is touched once finish has been
		// requested.
		if (modelId == -1 || TextUtils.isEmpty(typeString)) {
			showCustomToast("参数传递错误");
			finish();
			return;
		}
		initViews();
		tv_type.setText(typeString);
	}

	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_type = (TextView) findViewById(R.id.tv_dic_type);
		listView = (XSwipeMenuListView) findViewById(R.id.dic_listView);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		// Passing the field itself, not a copy, keeps adapter and activity on one list.
		adapter = new DicAdapter(context, list);
		listView.setAdapter(adapter);

		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// edit item
				SwipeMenuItem item1 = new SwipeMenuItem(context);
				item1.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				// Each button is 90 dp wide, converted to pixels by dp2px.
				item1.setWidth(dp2px(90));
				item1.setTitle("编辑");
				item1.setTitleSize(14);
				item1.setTitleColor(Color.WHITE);
				menu.addMenuItem(item1);
				// delete item
				SwipeMenuItem item2 = new SwipeMenuItem(context);
				item2.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				item2.setWidth(dp2px(90));
				item2.setTitle("删除");
				item2.setTitleSize(14);
				item2.setTitleColor(Color.WHITE);
				menu.addMenuItem(item2);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Menu index follows the order the items were added in the creator: 0 is edit, 1
				// is delete.
				final ConfigDetail cd = adapter.getList().get(position);
				switch (index) {
				case 0:
					showConfigItemDialog(cd);
					break;
				case 1:
                    CustomDialog(context, "提示", "是否删除该条字典项？", 0);
                    // okButton, cancelButton and dialog here are inherited fields used right after
                    // the CustomDialog call, not the locals of the same names in
                    // showConfigItemDialog.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doDeleteConfigItem(cd);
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
				showConfigItemDialog(null);
			}
		});
	}

	/**
	 * A null cd opens the dialog in add mode with empty fields; otherwise the fields are
	 * pre-filled and the key cannot be changed.
	 */
	private void showConfigItemDialog(final ConfigDetail cd) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_config_detail_layout, null);
		TextView tv_title = (TextView) view.findViewById(R.id.edit_title_text);

		final EditText et_item_name = (EditText) view.findViewById(R.id.item_name);
		final EditText et_item_key = (EditText) view.findViewById(R.id.item_key);
		final EditText et_item_ordernum = (EditText) view.findViewById(R.id.item_ordernum);
		final EditText et_item_remark = (EditText) view.findViewById(R.id.item_remark);
		if (cd == null) {
			tv_title.setText("新增选项");
		} else {
			tv_title.setText("修改选项");
			et_item_name.setText(cd.getValue());
			et_item_key.setText(cd.getKey() + "");
			et_item_ordernum.setText(cd.getOrderNum()+"");
			et_item_remark.setText(cd.getDescription());
			et_item_key.setBackgroundDrawable(null);
			// With the key field disabled, an edit keeps the entry's original key.
			et_item_key.setEnabled(false);
		}

		TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
		TextView okButton = (TextView) view.findViewById(R.id.ok_button);
		final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
		dialog.setContentView(view);
		// Only the two buttons close the dialog; touching outside does not.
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
				String key = et_item_key.getText().toString().trim();
				String name = et_item_name.getText().toString().trim();
				String ordernum = et_item_ordernum.getText().toString().trim();
				String remark = et_item_remark.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					showCustomToast("名称不能为空");
					return;
				}
				if(TextUtils.isEmpty(key)){
					showCustomToast("代码不能为空");
					return;
				}
				// Remarks over 100 characters are rejected; a 105-character remark reports 5 too
				// many.
				if(!TextUtils.isEmpty(remark) && remark.length()>100){
					showCustomToast("备注长度最多100字哦^_^，您已超出" + (remark.length()-100) +"字~");
					return;
				}
				// Adding fails if any listed entry already has the same name or the same key,
				// compared as text; key "3" clashes with an entry whose key is 3.
				if (cd == null) {
					for (ConfigDetail d : list) {
						if (d.getValue().equals(name)) {
							showCustomToast("名称【" + name + "】已存在");
							return;
						}
						if (String.valueOf(d.getKey()).equals(key)) {
							showCustomToast("代码已存在");
							return;
						}
					}
					ConfigDetail detail = new ConfigDetail();
					detail.setModel(modelId);
					// The key must parse as an int; parseInt throws NumberFormatException
					// otherwise.
					detail.setKey(Integer.parseInt(key));
					detail.setValue(name);
					// An empty order number is stored as 0.
					if(!TextUtils.isEmpty(ordernum)){
						detail.setOrderNum(Integer.parseInt(ordernum));
					}else{
						detail.setOrderNum(0);
					}
					detail.setDescription(remark);
					insertOrUpdateConfig(detail);
				} else {
					for (ConfigDetail d : list) {
						// The entry being edited is skipped, so keeping its own name or key does
						// not count as a duplicate.
						if (d.equals(cd)) {
							continue;
						}
						if (d.getValue().equals(name)) {
							showCustomToast("名称【" + name + "】已存在");
							return;
						}
						if (String.valueOf(d.getKey()).equals(key)) {
							showCustomToast("代码已存在");
							return;
						}
					}
					// cd is the row object from the adapter's list, so these setters change the
					// in-memory entry before the request is sent.
					cd.setKey(Integer.parseInt(key));
					cd.setValue(name);
					if(!TextUtils.isEmpty(ordernum)){
						cd.setOrderNum(Integer.parseInt(ordernum));
					}else{
						cd.setOrderNum(0);
					}
					cd.setDescription(remark);
					insertOrUpdateConfig(cd);
				}
				// Reached only when every check passes; each early return leaves the dialog open
				// so the input can be corrected.
				dialog.dismiss();
			}
		});
	}

	private void doDeleteConfigItem(final ConfigDetail cd) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// The server gets id, key and model together to identify the row to remove.
		params.addQueryStringParameter("id", cd.getId());
		params.addQueryStringParameter("key", cd.getKey() + "");
		params.addQueryStringParameter("model", cd.getModel() + "");
		http.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_CONFIG, params, new RequestCallBack<String>() {
			@Override public void onStart() {}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "configitem do delete***"+responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					Log.d("Info", "code"+object.optInt("code"));
					if (object.optInt("code") == 200) {
						showCustomToast("已删除");
						// The local row is matched by model and value (name), not by id.
						dbHelper.deleteWithWherebuilder(ConfigDetail.class, WhereBuilder.b("model", "=", modelId).and("value", "=", cd.getValue()));
						getData(modelId);
					}else {
						// On any code other than 200, the server's code and message are shown and
						// nothing is changed locally.
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}

			@Override public void onLoading(long total, long current, boolean isUploading) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first start right after onCreate and on every return to the foreground, so edits
		// made elsewhere are picked up.
		getData(modelId);
	}

	private void getData(int model) {
		if (NetworkState.hasInternet(DictionaryMgrActivity.this)) {
			showProcess();
			HttpUtils h = HttpTools.getHttpUtils();
			// Sets a 500 ms cache expiry for GET responses on this HttpUtils, so a reload soon
			// after a change is not answered from an older cached copy.
			h.configCurrentHttpCacheExpiry(500);

			RequestParams params = HttpTools.getRequestParams();
			String url = Config.GET_CONFIG_DETAIL_BY_MODEL;
			params.addQueryStringParameter("model", model+"");
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			h.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String jsonsring = responseInfo.result.toString();
					try {
						JSONObject jsonObject = new JSONObject(jsonsring);
						if (jsonObject.optInt("code") == 200) {
							// getJSONArray throws if body is absent, which lands in the catch
							// below and only hides the progress.
							JSONArray body = jsonObject.getJSONArray("body");
							List<ConfigDetail> cds = JSONBuilder.getBuilder().jsonToObjects(body.toString(), ConfigDetail.class);
							stopProcess();
							// An empty body clears the rows, so the last item disappears once it
							// is deleted.
							list.clear();
							if (cds != null) {
								list.addAll(cds);
							}
							adapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
						}
						// The refresh header is stopped whether or not the code was 200.
						if (isRefresh) {
							listView.stopRefresh();
							isRefresh = false;
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					if (isRefresh) {
						listView.stopRefresh();
						isRefresh = false;
					}
					showCustomToast("获取数据失败");
				}
			});
		} else {
			// Without a connection no request or progress is started; only the toast appears.
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Adding and editing share one endpoint; the entry is sent alone inside a configDetails array,
	 * e.g. {"configDetails":[{...}]}.
	 */
	private void insertOrUpdateConfig(final ConfigDetail cd) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			// The JSON is wrapped as a UTF-8 string entity to match the Content-Type header set
			// above.
			params.setBodyEntity(new StringEntity("{\"configDetails\":[" + JSONBuilder.getBuilder().toJson(cd) + "]}", "utf-8"));
			Log.i("info","修改字典配置："+"{\"configDetails\":[" + JSONBuilder.getBuilder().toJson(cd) + "]}");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils h = HttpTools.getHttpUtils();
		h.send(HttpRequest.HttpMethod.POST, Config.ADD_UPDATE_CONFIG, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("info","参数配置成功："+responseInfo.result);
				stopProcess();
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					// getInt and getString throw on a missing field, which the catch below only
					// logs.
					if (object.getInt("code") == 200) {
						showCustomToast("配置成功");
						// The local copy is updated only after the server accepts the change, then
						// the list is reloaded from the server.
						dbHelper.update(cd);
						getData(modelId);
					} else {
						showCustomToast("配置失败：" + object.getInt("code") + " " + object.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("配置失败，稍后请重试");
			}
		});
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// Pulls that arrive while a refresh is pending are ignored until getData clears the
			// flag.
			if (!isRefresh) {
				isRefresh = true;
				// The header shows the refresh time as month-day and hours:minutes:seconds.
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getData(modelId);
			}
		} else {
			showCustomToast("当前无可用网络");
			// The header is stopped at once, since no request will arrive to stop it.
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// Every entry of the model comes back in one response, so there is never a further page;
		// the footer is stopped immediately.
		showCustomToast("没有更多数据了");
		listView.stopLoadMore();
	}
}
