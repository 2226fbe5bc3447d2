/*
 * Lets an administrator view and edit the space types of the current college. onCreate binds the
 * views, wires the listeners and calls getSpaceType, which GETs the list into premiseTypeBeanList,
 * the single list the adapter draws from. Adding through ManageSpaceTypeAddActivity (request 1101)
 * and editing through ManagePremiseTypeAddActivity (request 1103) change only that in-memory list,
 * via onActivityResult. saveSpaceList POSTs the whole list when the right text is tapped. A swipe
 * delete instead sends a DELETE at once and reloads the list from the server on success.
 */
package com.brabeno.app.activity.Administrator.areapremises;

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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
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

public class ManageSpaceTypeActivity extends NormalActivity {


    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.premise_add)
    TextView premiseAdd;

    @Bind({R.id.listView})
    XSwipeMenuListView_WrapScrollView listView;
    /**
     * Backing list for the adapter, indexed directly by list positions. It is replaced when data
     * loads, appended by add results, overwritten by edit results, shortened by swipe deletes and
     * sent whole by saveSpaceList.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();

    @Bind({R.id.leftButton})
    ImageButton leftButton;
    @Bind({R.id.titleTxt})
    TextView titleTxt;
    @Bind({R.id.rightText})
    TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_premise_type_layout);
        // Must run after setContentView and before initViews, because initViews dereferences the
        // bound fields; the adapter field already exists from construction.
        ButterKnife.bind(this);
        initViews();
        getSpaceType();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Compares by identity against the bound view fields, so only these three views trigger
        // actions here.
        if (v ==  leftButton) {
            finish();
        } else if (v == rightText) {
            saveSpaceList();
        }else if(v==premiseAdd){
            Intent intent=new Intent(ManageSpaceTypeActivity.this,ManageSpaceTypeAddActivity.class);
            // Request code 1101 pairs with result code 1102 in onActivityResult, which appends the
            // returned bean to the list without contacting the server.
            startActivityForResult(intent,1101);
        }
    }

    private void initViews() {
        titleTxt.setText("空间类别");
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        premiseAdd.setOnClickListener(this);
       listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only rows at position 22 and above open the edit screen; a tap on a lower row
                // does nothing. For example, a tap at position 25 sends the bean at 25 and a
                // "position" extra of 24.
                if(position>21) {
                    if (position > 21) {
                        PremiseTypeBean item = (PremiseTypeBean) adapterView.getAdapter().getItem(position);
                        Intent intent = new Intent(ManageSpaceTypeActivity.this, ManagePremiseTypeAddActivity.class);
                        intent.putExtra("item", item);
                        intent.putExtra("name", "空间类别");
                        // If the edit screen returns a "position" extra with result 1102,
                        // onActivityResult replaces that list index with the returned bean.
                        intent.putExtra("position", position - 1);
                        startActivityForResult(intent, 1103);
                    } else {
                        showCustomToast("沒有权限");
                    }
                }
            }
        });
        // Both pull gestures are off, so the list is loaded only by getSpaceType and by the reload
        // after a delete.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // Each row gets exactly one swipe item, so the only index the menu click listener can
        // receive is 0, the delete item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));

                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Runs before any range check, so position must already be a valid index into
                // premiseTypeBeanList.
                PremiseTypeBean spaceBean = premiseTypeBeanList.get(position);
                // default types (first positions) are kept in the list
                if (spaceBean != null && position > 14) {
                    // The row is removed locally before the server answers. After a 200,
                    // getSpaceType replaces the whole list from the server. For example, a swipe
                    // at position 16 removes that bean now and sends a DELETE with its id.
                    premiseTypeBeanList.remove(position);
                    adapter.notifyDataSetChanged();
                }
                switch (index) {
                    case 0:
                        if (spaceBean != null) {
                            if (position > 14) {
                                deleteById(spaceBean.getId(), position);
                            } else {
                                // Rows 0 to 14 are never removed or sent for deletion; they only
                                // show a message.
                                showCustomToast("默认类别不能删除");
                            }
                        }
                        break;
                }

            }
        });
    }

    /**
     * 获取空间类型的列表
     */
    private void getSpaceType() {
        // Every exit of the callback (success, JSON parse error, network failure) calls
        // stopProcess to match this showProcess.
        showProcess();
        String url = Config.GET_SPACE_LIST_TYPE;
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, rp,
                new RequestCallBack<Object>() {
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************" + result);
                            JSONObject resultObject = new JSONObject(result);
                            // The request counts as successful only when "code" is present and
                            // equals 200; anything else goes to the message branch.
                            if (resultObject.has("code")&& resultObject.optInt("code") == 200) {
                                if (resultObject.has("body")) {
                                    JSONArray jsonArray = resultObject.getJSONArray("body");
                                    List<PremiseTypeBean> typeBeanList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), PremiseTypeBean.class);
                                    if (typeBeanList != null) {
                                        // An empty body array keeps the current list and shows a
                                        // toast. A null result from jsonToObjects changes nothing
                                        // and shows nothing.
                                        if (typeBeanList.size() > 0) {
                                            // Replaces the contents in place, so any adds or edits
                                            // not yet saved are dropped when the list reloads.
                                            premiseTypeBeanList.clear();
                                            premiseTypeBeanList.addAll(typeBeanList);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            showCustomToast("没有更多数据了");
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                // Shows the server code and message joined by " : ", for example
                                // "403 : " followed by the message text. It falls back to a fixed
                                // text when either key is missing.
                                if (resultObject.has("code") && resultObject.has("message")) {
                                    showCustomToast(resultObject.optInt("code") + " : " + resultObject.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * 根据id删除空间类型
     *
     * @param id
     */
    private void deleteById(String id, final int position) {
        // Rejects a null or empty id before any progress dialog or request starts.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.DELETE_SPACE_TYPE;
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        rp.addQueryStringParameter("id",id);
        // The id travels as a query parameter along with the user, token and college values.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, rp,
                new RequestCallBack<Object>() {
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("dogetMySendNotes**************************" + result);
                            JSONObject resultObject = new JSONObject(result);
                            // On 200, the list is reloaded through getSpaceType, which shows its
                            // own progress. A response without "code" only stops the progress
                            // dialog.
                            if (resultObject.has("code")) {
                                if (resultObject.optInt("code") == 200) {
                                    getSpaceType();
                                } else {
                                    showCustomToast(resultObject.optInt("code") + " " + resultObject.optString("message"));
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    public void onFailure(HttpException e, String s) {
                        showCustomToast("数据异常，请稍后重试.");
                        stopProcess();
                    }
                });
    }

    /**
     * Sends the whole current list, including unsaved adds and edits, in one POST; unlike the GET
     * and DELETE, no collegeId query parameter is sent.
     */
    private void saveSpaceList() {
        showProcess();
        String url = Config.CREATE_SPACE_TYPE;
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.setHeader("Content-Type", "application/json");
        try {
            // The body wraps the serialized list under spaceTypeList. With two beans it becomes
            // {"spaceTypeList": [{...},{...}]} followed by a trailing space.
            rp.setBodyEntity(new StringEntity("{\"spaceTypeList\": " + JSONBuilder.getBuilder().toJson(premiseTypeBeanList) + "} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(rp);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, rp,
                new RequestCallBack<Object>() {
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();

                            JSONObject resultObject = new JSONObject(result);
                            // On 200 the screen closes; stopProcess below still runs after finish
                            // is called.
                            if (resultObject.has("code") && resultObject.optInt("code") == 200) {
                                showCustomToast("提交成功");
                                finish();
                            } else if (resultObject.has("code") && resultObject.has("message")) {
                                showCustomToast(resultObject.optInt("code") + " : " + resultObject.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("发送失败，稍后请重试");
                    }
                });
    }

    /**
     * Caches a row's three TextViews in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class PremiseHolder {
        public TextView type_item_id;
        public TextView type_item_name;
        public TextView type_item_sort;

        public PremiseHolder(View view) {
            type_item_id = (TextView) view.findViewById(R.id.type_item_id);
            type_item_name = (TextView) view.findViewById(R.id.type_item_name);
            type_item_sort = (TextView) view.findViewById(R.id.type_item_sort);
        }
    }

    /**
     * Reads premiseTypeBeanList on every call, so each change to that list must be followed by
     * notifyDataSetChanged, as the callers here do.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return premiseTypeBeanList.size();
        }

        @Override
        public PremiseTypeBean getItem(int position) {
            return premiseTypeBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the item id, not the bean's id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PremiseTypeBean premiseTypeBean = getItem(position);
            PremiseHolder viewHolder;
            // A row is inflated only when no recycled view is offered; the new holder is stored as
            // its tag for later reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(ManageSpaceTypeActivity.this).inflate(R.layout.premise_type_item_layout, parent, false);
                viewHolder = new PremiseHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PremiseHolder) convertView.getTag();
            }

            // The first column shows the 1-based row number rather than any bean field; position 0
            // displays "1".
            viewHolder.type_item_id.setText(position + 1 + "");
            if (premiseTypeBean != null) {
                if (!TextUtils.isEmpty(premiseTypeBean.getValue())) {
                    viewHolder.type_item_name.setText(premiseTypeBean.getValue());
                }
                viewHolder.type_item_sort.setText(premiseTypeBean.getSort() + "");
            }

            return convertView;
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new type is appended at the end of the list and is not sent to the server until
        // saveSpaceList runs.
        if (requestCode == 1101 && resultCode == 1102) {//添加后反馈
            PremiseTypeBean germtypeBeans = (PremiseTypeBean) data.getSerializableExtra("premiseTypeBean");
            if (germtypeBeans != null) {
                premiseTypeBeanList.add(germtypeBeans);
                adapter.notifyDataSetChanged();
            }
        }
        else if(requestCode==1103&&resultCode==1102){
            PremiseTypeBean premiseTypeBean = (PremiseTypeBean) data.getSerializableExtra("premiseTypeBean");
            // Defaults to -1 when the extra is absent, and the check below then leaves the list
            // unchanged.
            int position = data.getIntExtra("position", -1);
            if (premiseTypeBean != null&&position>=0) {
                premiseTypeBeanList.set(position, premiseTypeBean);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
