/*
 * Lets the user switch goods on or off for a room-selection task and hands the chosen set back to
 * the calling screen. onCreate reads the task id, the college id, the previous selection and the
 * isOpen flag from the intent. It then fetches the college's goods with a GET request. When the
 * reply arrives and a previous selection was passed, each item's inTask flag is set from whether
 * its id appears in that selection. RoomGoodAdapter's toggles write inTask straight onto the
 * items, and the submit text turns every switched-on item into a TaskGoods returned with
 * RESULT_OK.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ApartmentGoods;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.TaskGoods;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：商品选择页面
 */
public class SelectRoomGoodsNewActivity extends NormalActivity {
    /**
     * Filled by ButterKnife.bind in onCreate and null until then.
     */
    @Bind(com.brabeno.app.R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.right_text)
    TextView right_text;
    @Bind(com.brabeno.app.R.id.listView)
    XSwipeMenuListView listView;
    /**
     * Items shown in the list. Their inTask flags are the live selection that hasInTaskGoods and
     * getTaskGoods read.
     */
    private List<ApartmentGoods> goodsList = new ArrayList<>();
    private RoomGoodAdapter adapter;
    /**
     * Replaced in onCreate by the caller's previous selection.
     */
    private List<TaskGoods> taskGoods = new ArrayList<>();
    /**
     * Sent with the fetch only when non-empty, and copied into every TaskGoods that getTaskGoods
     * builds, even when null.
     */
    private String taskId;
    private String collegeId;
    /**
     * When true, submit is refused until at least one item is switched on.
     */
    private boolean isOpen;//是否开启了选房商品

    /**
     * isRefresh starts true, so the first reply replaces goodsList and stops the refresh
     * indicator. Each callback path clears whichever flag it handled.
     */
    private boolean isRefresh =true;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.setting_room_goods_layout);
        // Must run before initTitle and initView, which dereference the bound views.
        ButterKnife.bind(this);

        // This is null when the caller sends no "taskGoods" extra. It is checked for null
        // before isInTaskGoods is called.
        taskGoods = (List<TaskGoods>) getIntent().getSerializableExtra("taskGoods");
        taskId = getIntent().getStringExtra("taskId");
        collegeId = getIntent().getStringExtra("collegeId");
        isOpen = getIntent().getBooleanExtra("isOpen",false);

        // The adapter is created here, before getRoomGoodsList starts the request, so the reply
        // always has an adapter to notify.
        initTitle();
        initView();
        getRoomGoodsList();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("商品购买设置");
        titleTxt.setTextColor(0xffffffff);
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.VISIBLE);
        right_text.setText("提交");
        right_text.setTextColor(0xffffffff);
        right_text.setTextSize(14.0f);
        right_text.setOnClickListener(this);
    }

    private void initView() {
        adapter = new RoomGoodAdapter();
        // Both pull gestures are switched off, so the list is filled by the fetch started in
        // onCreate.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.R.id.leftButton:
                finish();
                break;
            case com.brabeno.app.R.id.right_text:
                // With isOpen false, an empty selection is accepted and an empty list is returned.
                if(isOpen) {
                    if (!hasInTaskGoods()) {
                        showCustomToast("请至少选择一项");
                        return;
                    }
                }
                Intent intent = new Intent();
                // getTaskGoods builds a new ArrayList, which is Serializable, so the cast holds.
                // The caller reads it back under the same "taskGoods" key.
                intent.putExtra("taskGoods", (Serializable) getTaskGoods());
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    /**
     * Shows the progress indicator and requests the goods for collegeId, identifying the user by
     * the stored token id and user id. Both onSuccess and onFailure stop the progress indicator
     * again.
     */
    private void getRoomGoodsList() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        if(!TextUtils.isEmpty(taskId)){
            params.addQueryStringParameter("taskId", taskId);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ROOM_GOODS_BY_TASK, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // A reply counts as success only when its code is 200 and it has a
                            // body field. Any other reply shows the server's message and only
                            // stops the list indicators.
                            if(200 == object.getInt("code") && object.has("body")){
                                // A missing code field makes getInt throw, and the catch below
                                // handles it like a bad reply.
                                List<ApartmentGoods> temp = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), ApartmentGoods.class);
                                if (temp != null && temp.size() > 0) {
                                    // Membership is computed only when a previous selection
                                    // exists. Otherwise each item keeps the inTask value it was
                                    // parsed with.
                                    if (taskGoods != null && taskGoods.size() > 0) {
                                        for (ApartmentGoods g : temp) {
                                            g.setInTask(isInTaskGoods(g));
                                        }
                                    }
                                    // A refresh replaces the list and a load-more appends to it.
                                    // Example: with 5 items shown and 3 returned, a refresh leaves
                                    // 3 items and a load-more leaves 8.
                                    if (isRefresh){
                                        goodsList.clear();
                                        goodsList.addAll(temp);
                                        listView.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore) {
                                        goodsList.addAll(temp);
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                }else {
                                    // An empty or null reply clears the list on refresh. On
                                    // load-more it keeps the list and tells the user there is no
                                    // more data.
                                    if (isRefresh) {
                                        listView.stopRefresh();
                                        isRefresh = false;
                                        goodsList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            }else{
                                showCustomToast(object.optString("message"));
                                if (isRefresh) {
                                    listView.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    listView.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // A parse error resets the same flags as a failed request, so the list
                            // indicators do not keep spinning.
                            if (isRefresh) {
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * Shows one row per goodsList item with its name and a toggle. The toggle both shows and edits
     * the item's inTask flag.
     */
    class RoomGoodAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(SelectRoomGoodsNewActivity.this).inflate(com.brabeno.app.R.layout.setting_room_goods_item_layout, null);
            }
            TextView goods_Name_tv = (TextView) view.findViewById(com.brabeno.app.R.id.goods_Name_tv);
            final ToggleButton goods_switch = (ToggleButton) view.findViewById(com.brabeno.app.R.id.goods_switch);
            // The tag is set before setChecked. A recycled row still carries its old listener,
            // which fires on setChecked and reads this tag. So it writes this item's own inTask
            // value back instead of changing a different item.
            goods_switch.setTag(position);
            ApartmentGoods goods = goodsList.get(position);
            goods_Name_tv.setText(goods.getName());
            // With a non-empty taskGoods, the item's inTask is set from list membership when the
            // reply arrives, so a rebind shows the user's latest choice.
            if(taskGoods == null || taskGoods.size() <= 0) {
                if (goods.isInTask()) {
                    goods_switch.setChecked(true);
                } else {
                    goods_switch.setChecked(false);
                }
            }else {
                if (goods.isInTask()) {
                    goods_switch.setChecked(true);
                    goods.setInTask(true);
                } else {
                    goods_switch.setChecked(false);
                    goods.setInTask(false);
                }
            }

            // Replaces any listener left from the row's earlier use. The listener reads the row's
            // position from the tag.
            goods_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int pos = (Integer) goods_switch.getTag();
                    if (b) {
                        goodsList.get(pos).setInTask(true);
                    } else {
                        goodsList.get(pos).setInTask(false);
                    }
                }
            });
            return view;
        }
    }

    /**
     * Scans the previous selection and compares goods ids. taskGoods must be non-null, which the
     * caller checks, and each entry's goods id must be non-null.
     */
    private boolean isInTaskGoods(ApartmentGoods goods){
        for(TaskGoods taskGood:taskGoods){
            if(taskGood.getGoodsId().equals(goods.getId())){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any listed item is switched on. An empty list gives false, which
     * blocks submit when isOpen is set.
     */
    private boolean hasInTaskGoods(){
        for(ApartmentGoods goods:goodsList){
            if(goods.isInTask()){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds new TaskGoods records for the switched-on items, in list order. College id, goods id
     * and name come from the item, and the task id comes from this screen. Items switched off are
     * left out, so they drop out of the returned selection.
     */
    private List<TaskGoods> getTaskGoods(){
        List<TaskGoods> result = new ArrayList<>();
        for(ApartmentGoods goods:goodsList){
            if(goods.isInTask()){
                TaskGoods taskGoods = new TaskGoods();
                taskGoods.setCollegeId(goods.getCollegeId());
                taskGoods.setGoodsId(goods.getId());
                taskGoods.setGoodsName(goods.getName());
                taskGoods.setTaskId(taskId);
                result.add(taskGoods);
            }
        }
        return result;
    }

}
