/*
 * Loads a college's bus stations from the server into stationList, which the list adapter shares
 * by reference. Swiping a row offers edit or delete. The add button opens the same dialog as edit,
 * and a location for it can be picked on a map. Confirming the dialog changes stationList locally
 * and then uploads the whole list. A successful upload or delete calls getData, which replaces
 * stationList with the server's copy. lon, lat and etStationName are shared between the open
 * dialog and onActivityResult, which writes the map's pick back into them.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 站点设置页面
 */
public class StationSetActivity extends NormalActivity{
	private TextView btn_add;
	private TextView btn_save;
	
	private XSwipeMenuListView listView;
	private StationListAdapter adapter;
	
	/**
	 * Single backing list for the adapter: getData clears and refills it, the dialog appends or
	 * edits entries in place, and doSaveStations serialises all of it.
	 */
	private List<Station> stationList = new ArrayList<Station>();
	/**
	 * The name field of the dialog opened most recently, kept so that onActivityResult can put the
	 * map's address into it; it is null until a dialog has been shown.
	 */
	private EditText etStationName = null;
	/**
	 * Request code for the map picker, matched in onActivityResult.
	 */
	private static final int REQUEST_PLACE = 1000;
	
	/**
	 * Coordinates for the station in the open dialog, filled from the station when editing or from
	 * the map result. A new-station dialog resets them to 0, and so does a confirmed dialog. Both
	 * being 0 is treated as no location chosen.
	 */
	double lon = 0;
	double lat = 0;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_setting);
		initViews();
		getData();
	}

	private void initViews() {
		btn_add = (TextView) findViewById(R.id.btn_add_station);
		btn_add.setOnClickListener(this);
		
		btn_save = (TextView) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		
		listView = (XSwipeMenuListView) findViewById(R.id.list);
		// Pull to refresh and load more are off; the list only changes through getData or the
		// dialog.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		adapter = new StationListAdapter(context, stationList);
		listView.setAdapter(adapter);
		
		// Each row gets two swipe items, edit first and delete second, which match indexes 0 and 1
		// in the click switch below.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			public void create(SwipeMenu menu) {
				SwipeMenuItem edit = new SwipeMenuItem(context);
				edit.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				edit.setWidth(dp2px(90));
				edit.setTitle("编辑");
				edit.setTitleSize(14);
				edit.setTitleColor(Color.WHITE);
				menu.addMenuItem(edit);

				SwipeMenuItem delete = new SwipeMenuItem(context);
				delete.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				delete.setWidth(dp2px(90));
			    delete.setTitle("删除");
			    delete.setTitleSize(14);
			    delete.setTitleColor(Color.WHITE);
			    menu.addMenuItem(delete);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// position indexes stationList directly, because the adapter wraps that same list
				// in the same order.
				final Station station = stationList.get(position);
				switch (index) {
				case 0:/*编辑*/showStationItemDialog(station);break;
				case 1:
					// okButton, cancelButton and dialog are inherited fields that CustomDialog
					// prepares, so their listeners can only be attached after this call.
					CustomDialog(context, "提示", "是否删除该站点？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
			            @Override
			            public void onClick(View v) {
			            	// Deletion is done on the server only; the row disappears when getData
			            	// reloads after a success.
			            	doDelete(station.getId());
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
				default:break;
				}
			}
		});
		
	}
	
	/**获取数据*/
	private void getData() {
		// Without a connection only a toast is shown, and the current list stays as it is.
		if (NetworkState.hasInternet(StationSetActivity.this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
			String url = Config.CAR_GET_ALL_STATION;
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
 
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject json1 = new JSONObject(result);
						// Success is signalled by "code" 200 inside the JSON body, not by the HTTP
						// status; "body" holds the station array.
						if (json1.optInt("code") == 200) {
							JSONArray array = json1.getJSONArray("body");
							List<Station> lists = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Station.class);
							stopProcess();
							// Clearing before addAll makes the server result replace everything,
							// including local entries never saved; an empty or null parse leaves
							// the list empty.
							stationList.clear();
							if (lists != null && lists.size() > 0) {
								stationList.addAll(lists);
							}
							adapter.notifyDataSetChanged();
						}else {
							stopProcess();
							showCustomToast(json1.optInt("code")+" "+json1.optString("message"));
						}
					} catch (JSONException e) {
						// On a parse error the spinner is stopped and no message is shown.
						stopProcess();
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
		}else {
			showCustomToast("网络未连接");
		}
	}
	
	/**保存站点到服务器*/
	private void doSaveStations() {
		showProcess();
		HttpUtils httpUtils=HttpTools.getHttpUtils();
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        String url = Config.CAR_INSERT_STATIONS;
        params.setHeader("Content-Type", "application/json");
        try {
			// The body wraps the full list, e.g. two stations give {"stations":[{...},{...}]}, so
			// the server receives every station, not just the one changed.
			StringEntity entity = new StringEntity(
						"{\"stations\":" + JSONBuilder.getBuilder().toJson(stationList) +"}", "utf-8");
			params.setBodyEntity(entity);
			Log.i("info", JSONBuilder.getBuilder().toJson(stationList).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				setProcessMsg("提交信息");
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "insert stations **************************"+responseInfo.result);
				JSONObject json;
				try {
					json = new JSONObject(responseInfo.result);
					// getInt, unlike optInt, throws when "code" is missing, which sends control to
					// the catch block.
					int code= json.getInt("code");
					stopProcess();
					if (code== 200) {
						showCustomToast("设置成功");
						// Reloading replaces the local list with what the server now holds.
						getData(); 
					}else {
						showCustomToast(json.optInt("code")+" : "+json.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("提交失败，请稍后重试..");
			}
		});
	}
	
	private void doDelete(String stationId) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", stationId);
		String url = Config.CAR_DELELE_STATION;
		httpUtils.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				 // The spinner is stopped before parsing, so a malformed response still closes it.
				 stopProcess();
				 Log.d("Info", "station do delete***"+responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					Log.d("Info", "code"+String.valueOf(json.optInt("code")));
					if (json.optInt("code") == 200) {
						showCustomToast("删除成功");
						getData();
					}else{
						showCustomToast(json.optInt("code")+" "+json.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
		
	}
	
	/** 
     * 站点信息编辑弹出框
     */
    private void showStationItemDialog(final Station station) {
    	// Serves both adding (station null) and editing (station taken from the list).
    	LayoutInflater inflater= LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.station_set_dialog_layout, null);
        //新增，编辑页面的标题
        final TextView editTextView = (TextView)view.findViewById(R.id.edit_title_text);
        //站点名称
        final EditText stationNameEdit = (EditText)view.findViewById(R.id.item_name);
        final EditText oederNumEdit = (EditText)view.findViewById(R.id.item_ordernum);
        
        //定位
        ImageView locBtn = (ImageView)view.findViewById(R.id.item_loc);
        // Remembered so the map result can fill this dialog's name field.
        etStationName = stationNameEdit;//暂存
        locBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, PickerSchoolCoordActivity.class);
    			//以学校经纬度作为地图中心
    			intent.putExtra("longitude", TextUtils.isEmpty(AppConstants.indexCollegeJD) ? 0d : Double.parseDouble(AppConstants.indexCollegeJD));
    			intent.putExtra("latitude", TextUtils.isEmpty(AppConstants.indexCollegeWD) ? 0d : Double.parseDouble(AppConstants.indexCollegeWD));
    			startActivityForResult(intent, REQUEST_PLACE);
			}
		});
        
        if (station == null) {//新增
        	editTextView.setText("新增站点");
        	lon = 0;
        	lat = 0;
        	int index = 0;
        	if (stationList != null && stationList.size() > 0) {
        		// The default sort number is the last entry's plus one, e.g. a last sortNum of 5
        		// gives 6 and an empty list gives 1; it uses the last entry, not the largest.
        		index = stationList.get(stationList.size()-1).getSortNum();
			}
        	oederNumEdit.setText((index+1)+"");//默认取最后一个站点的排序号加1
        } else {//编辑
        	editTextView.setText("编辑站点");
        	stationNameEdit.setText(station.getStation());
        	oederNumEdit.setText(station.getSortNum()+"");
        	// Prefilling lon and lat keeps the existing location when the user confirms without
        	// opening the map.
        	lon = station.getLongitude();
        	lat = station.getLatitude();
        }
        
        final TextView cancel_button = (TextView)view.findViewById(R.id.cancel_button);
        final TextView ok_button = (TextView)view.findViewById(R.id.ok_button);

        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);	

        dialog.setContentView(view);
        // Touching outside does not close the dialog, so only the two buttons end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String oderNum = oederNumEdit.getText().toString().trim();
            	String oderName = stationNameEdit.getText().toString().trim();
            	// Checks run in order: name empty, name with a comma, sort number empty, no
            	// location. Each failure shows a toast and leaves the dialog open.
            	if (TextUtils.isEmpty(oderName)) {
            		showCustomToast("站点名称不能为空");
            		return;
				} else if (!TextUtils.isEmpty(oderName) && oderName.contains(",")) {
					showCustomToast("站点名称不能包含\",\"");
					return;
				} else if (TextUtils.isEmpty(oderNum)) {
					showCustomToast("排序码不能为空");
					return;
				} 
                else if (lon == 0 && lat == 0) {
                	showCustomToast("请在地图上确定地点");
                	return;
				}else {
					if (station == null) {//新增
						// For a new station, any existing entry with the same name or the same
						// sort number aborts at the first clash.
						for (Station item : stationList) {
							if (item.getStation().equals(oderName)) {
								showCustomToast("站点名称【"+oderName+"】已存在");
								return;
							}
							if (item.getSortNum() == Integer.parseInt(oderNum)) {
								showCustomToast("排序码不能重复");
								return;
							}
						}
						//保存
						Station item1 = new Station();
						item1.setCollegeId(CollegeBusIndexActivity.collegeId);
						item1.setStation(oderName);
						item1.setSortNum(Integer.parseInt(oderNum));
						item1.setLongitude(lon);
						item1.setLatitude(lat);
						stationList.add(item1);
						adapter.notifyDataSetChanged();
					}else {//修改保存
						for (Station item : stationList) {
							// When editing, the station itself is skipped so that its unchanged
							// name and sort number don't count as duplicates.
							if (item.equals(station)) {
								continue;
							}
							if (item.getStation().equals(oderName)) {
								showCustomToast("站点名称【"+oderName+"】已存在");
								return;
							}
							if (item.getSortNum() == Integer.parseInt(oderNum)) {
								showCustomToast("排序码不能重复");
								return;
							}
						}
						// Changes the object already in stationList, so the adapter shows the new
						// values without adding a row.
						station.setStation(oderName);
						station.setSortNum(Integer.parseInt(oderNum));
						station.setLongitude(lon);
						station.setLatitude(lat);
						adapter.notifyDataSetChanged();
					}
				}
            	// Reached only after validation passes. It resets the coordinates for the next
            	// dialog, uploads the whole list at once, then closes the dialog.
            	lon = 0;
            	lat = 0;
            	doSaveStations();
            	dialog.dismiss();
            }
        });
    }
    
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_save://保存站点
			// An empty list is never uploaded; the user is told no station is set.
			if (stationList != null && stationList.size() > 0) {
				doSaveStations();
			} else {
				showCustomToast("尚未设置站点哦");
			}
			break;
		case R.id.btn_add_station://新增站点信息
			showStationItemDialog(null);
			break;

		default:
			break;
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picked position replaces lon and lat (0 if an extra is missing), and the address
		// replaces the text in the open dialog's name field.
		if (requestCode == REQUEST_PLACE && resultCode == RESULT_OK) {
			lon = data.getDoubleExtra("longitude", 0);
			lat = data.getDoubleExtra("latitude", 0);
			String stationname = data.getStringExtra("address");
			etStationName.setText(stationname);
		}
	}
	
	
	/**
	 * Renders each station as its 1-based row position and name; the sequence shown comes from the
	 * position, not from sortNum.
	 */
	class StationListAdapter extends BaseAdapter{
		
		private LayoutInflater inflater = null;
		private Context context;
		private List<Station> list;
		
		public StationListAdapter(Context context,List<Station> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}
		
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is made on every call, but it is swapped for the recycled view's
			// tagged holder when convertView is reused.
			ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView  = inflater.inflate(R.layout.station_list_item, parent, false);
                holder.seq= (TextView) convertView.findViewById(R.id.item_seq);
                holder.stationName= (TextView) convertView.findViewById(R.id.item_name);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
			Station item = list.get(position);
			// Row numbering follows list order, e.g. the first row shows "1" whatever that
			// station's sortNum is.
			holder.seq.setText((position + 1) + "");
			holder.stationName.setText(item.getStation());
			return convertView;
		}

        class ViewHolder{
            public TextView seq;
            public TextView stationName;
        }
		
	}
}
