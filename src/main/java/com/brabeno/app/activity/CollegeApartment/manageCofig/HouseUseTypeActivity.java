/*
 * Shows and edits the list of room-use types for the current college. onCreate binds views, wires
 * listeners and loads the list with a GET request. The shared premiseTypeBeanList backs the
 * adapter and changes in three ways: through the GET result, through a swipe-delete after a
 * successful DELETE, and through results from ManagePremiseTypeAddActivity (request 1101 adds a
 * row, 1103 replaces one). Tapping rightText POSTs the whole list and closes the screen on
 * success. Each request shows a progress indicator first, and its callbacks stop it.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.ManagePremiseTypeAddActivity;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明：房间用途类型
 */

public class HouseUseTypeActivity extends NormalActivity {
	@Bind(R.id.house_manage_title_layout)
	RelativeLayout houseManageTitleLayout;
	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.txt_title_layout)
	LinearLayout txtTitleLayout;
	@Bind(R.id.rightText)
	TextView rightText;
    @Bind(R.id.listView)
    XSwipeMenuListView_WrapScrollView listView;

	@Bind(R.id.premise_add)
	TextView premiseAdd;
    /**
     * Single store of rows for adapter; each change to it here is followed by
     * adapter.notifyDataSetChanged() so the list view redraws.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_premise_type_layout);
		// ButterKnife.bind must run after setContentView so the annotated fields are found in this
		// layout, and before initTitle and initViews, which dereference those fields.
		ButterKnife.bind(this);
		initTitle();
		initViews();
        // Loading starts only here, so the list is fetched once per activity creation and not
        // again in onResume.
        getHouseUseType();
	}

	private void initTitle() {
		titleTxt.setText("房间用途");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Buttons are told apart by identity against the bound fields. premiseAdd opens the add
		// screen with type 1001 and request code 1101, which onActivityResult matches.
		if (view == leftButton) {
			finish();
		} else if(view == rightText){
            savePremiseList();
		} else if(view == premiseAdd){
           startActivityForResult(new Intent(this,ManagePremiseTypeAddActivity.class).putExtra("type",1001),1101);
		}
	}

	private void initViews(){
		leftButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
		premiseAdd.setOnClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row bean is read through the list view's own adapter, while position - 1 is
                // sent as "position"; on a 1103 result, onActivityResult uses that value as the
                // index into premiseTypeBeanList.
                PremiseTypeBean premiseTypeBean = (PremiseTypeBean) parent.getAdapter().getItem(position);
                Intent intent  = new Intent(HouseUseTypeActivity.this, ManagePremiseTypeAddActivity.class);
                intent.putExtra("item", premiseTypeBean);
                intent.putExtra("name", "房间用途");
                intent.putExtra("position", position-1);
                HouseUseTypeActivity.this.startActivityForResult(intent,1103);
            }

        });

        // Both pull gestures are turned off, so this list has no pull-to-load or pull-to-refresh
        // behaviour.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The menu position is used directly as an index into premiseTypeBeanList. The
                // creator above adds a single item, at index 0, so case 0 is the delete action.
                PremiseTypeBean premiseTypeBean = premiseTypeBeanList.get(position);
                switch (index) {
                    case 0:// 删除
                        deleteById(premiseTypeBean.getId(),position);
                        break;
                }
            }
        });
	}

    /**
     * Fetches the types for AppConstants.indexCollegeId, sending the user id and token as query
     * parameters.
     */
    private void getHouseUseType(){
        showProcess();
        String urlStr = Config.GET_ROOM_USED_TYPE;
		RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpMethod.GET, urlStr,
				params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> o) {
						String result;
						try {
							result = o.result.toString();
							Logs.log("根据获取楼宇类型**************************"+result);
							JSONObject jsonObject = new JSONObject(result);
							// Only code 200 with a body array can replace the list. For example, a
							// body of three items clears the old rows and shows those three. An
							// empty array or a missing body keeps the current rows and shows a
							// no-more-data toast.
							if (jsonObject.has("code")&&jsonObject.optInt("code")==200) {
								if(jsonObject.has("body")){
                                JSONArray jsonArray = jsonObject.getJSONArray("body");
                                    List<PremiseTypeBean> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), PremiseTypeBean.class);
                                    if(list!=null) {		if(list.size()<=0){
                                        showCustomToast("没有更多数据了");
                                    }else {
                                        premiseTypeBeanList.clear();
                                        premiseTypeBeanList.addAll(list);
                                        adapter.notifyDataSetChanged();
                                    }

                                    }

                                }else {
                                    showCustomToast("没有更多数据了");
                                }
							} else if (jsonObject.has("code")
									&& jsonObject.has("message")){
								showCustomToast(jsonObject.optInt("code")
										+ " : "
										+ jsonObject.optString("message"));
							} else{
								showCustomToast("发送失败，稍后请重试");
							}
							// stopProcess is called on this parsed path and again in the
							// JSONException handler, so the indicator closes whether or not the
							// reply parses.
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}
    /**
     * Deletes one type on the server by id. The row at position is removed locally only after a
     * code 200 reply, and an empty id stops before any request is sent.
     */
    private void  deleteById(String id , final int position){
        if(TextUtils.isEmpty(id)){
            showCustomToast("id不能为空");
            return;
        }
        if(TextUtils.isEmpty(id)){
            showCustomToast("id不能为空");
            return;
        }
		showProcess();
		String urlStr = Config.DELETE_USED_ROOM;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("id", id);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpMethod.DELETE, urlStr, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> o) {
						String result;
						try {
							result = o.result.toString();
							Logs.log("dogetMySendNotes**************************" + result);

							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject.has("code")) {
								if (jsonObject.optInt("code") == 200) {
                                    // remove(position) uses the index captured when the swipe menu
                                    // item was clicked.
                                    premiseTypeBeanList.remove(position);
                                    adapter.notifyDataSetChanged();
								} else {
									// A non-200 code shows the server message and keeps the row. A
									// reply without a code changes nothing and shows nothing.
									showCustomToast(jsonObject.optString("message"));
								}
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						showCustomToast("数据异常，请稍后重试.");
						stopProcess();
					}
				});
	}

    //新增
    private void savePremiseList() {
		// Sends the entire current list in one POST, with the user id and token as query
		// parameters and no collegeId.
		showProcess();
        String urlStr = Config.CREATE_USED_ROOM;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type","application/json");
		try {
			// The body wraps the list as JSON under roomTypeList. For example, two beans give
			// {"roomTypeList": [{...},{...}]} followed by a space, encoded as UTF-8 to match the
			// JSON Content-Type header set above.
			params.setBodyEntity(new StringEntity("{\"roomTypeList\": " + JSONBuilder.getBuilder().toJson(premiseTypeBeanList) + "} ", "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpMethod.POST, urlStr,
				params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> o) {
						try {
							String result = o.result.toString();

							JSONObject jsonObject = new JSONObject(result);
							// On code 200 the screen finishes. Adds, edits and deletes made here
							// are sent to the server only by this POST; deletes also go out
							// through their own DELETE.
							if (jsonObject.has("code")&&jsonObject.optInt("code")==200) {
								showCustomToast("提交成功");
								finish();
							} else if (jsonObject.has("code")
									&& jsonObject.has("message"))
								showCustomToast(jsonObject.optInt("code")
										+ " : "
										+ jsonObject.optString("message"));
							else
								showCustomToast("发送失败，稍后请重试");
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("发送失败，稍后请重试");
					}
				});
	}

	//适配器
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // The row count always follows premiseTypeBeanList, which is why every change to the
            // list must be followed by a notify.
            return premiseTypeBeanList.size();
        }

        @Override
        public PremiseTypeBean getItem(int i) {
            return premiseTypeBeanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Item ids are simply the positions.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PremiseTypeBean premiseTypeBean = getItem(i);
            View v = view;
            // Rows are recycled: a new view gets a PremiseHolder stored as its tag, and a reused
            // view reads it back, which avoids repeated findViewById calls.
            PremiseHolder holder = null;
            if (v == null) {
                v = LayoutInflater.from(HouseUseTypeActivity.this).inflate(R.layout.premise_type_item_layout, viewGroup, false);
                holder = new PremiseHolder(v);
                v.setTag(holder);
            } else {
                holder = (PremiseHolder) v.getTag();
            }
            // The serial number is the 1-based row index, not a field of the bean; for example,
            // row 0 shows "1".
            holder.type_item_id.setText((i + 1)+"");
            if(premiseTypeBean!=null) {
                if (!TextUtils.isEmpty(premiseTypeBean.getValue()))
                    holder.type_item_name.setText(premiseTypeBean.getValue());
                holder.type_item_sort.setText(premiseTypeBean.getSort()+"");
            }
            return v;
        }
    };

    /**
     * Caches the three text views of one premise_type_item_layout row.
     */
    class PremiseHolder {
        public TextView type_item_id;//序号
        public TextView type_item_name;//名称
        public TextView type_item_sort;//排序

        public PremiseHolder(View v) {
            type_item_id = (TextView) v.findViewById(R.id.type_item_id);
            type_item_name = (TextView) v.findViewById(R.id.type_item_name);
            type_item_sort = (TextView) v.findViewById(R.id.type_item_sort);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both requests expect result code 1102 from ManagePremiseTypeAddActivity, with the bean
        // under "premiseTypeBean". Request 1101 appends that bean as a new row.
        if(requestCode==1101 && resultCode==1102){
            PremiseTypeBean premiseTypeBean = (PremiseTypeBean) data.getSerializableExtra("premiseTypeBean");
            if(premiseTypeBean!=null){
                premiseTypeBeanList.add(premiseTypeBean);
                adapter.notifyDataSetChanged();
            }
        }else if(requestCode==1103 && resultCode==1102){
            PremiseTypeBean premiseTypeBean = (PremiseTypeBean) data.getSerializableExtra("premiseTypeBean");
            // For 1103, the returned "position" selects the entry to replace. The -1 default and
            // the null check leave the list unchanged when either extra is missing.
            int position = data.getIntExtra("position", -1);
            if(premiseTypeBean!=null&&position>=0){
                premiseTypeBeanList.set(position,premiseTypeBean);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
