/*
 * Shows the current college's selectable goods in a list and lets the user open, add, delete or
 * switch each item's open state. onResume builds a fresh adapter and calls getSelectGoods, which
 * sends the stored user id, token id and college id and swaps the returned items into goodsList.
 * deleteItem and upGoodsIfOpen send DELETE and PUT requests with the same credentials, and a
 * successful delete fetches the list again. MyAdapter reads goodsList directly and wires each
 * row's switch, click and long click to these calls. Each request shows progress first, and its
 * failure, success and JSON-error paths stop it.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ApartmentGoods;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择物品管理
 */
public class CanSelectGoodsActivity extends NormalActivity {


    @Bind(R.id.left_button)
    ImageButton leftButton;

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;

    @Bind(R.id.right_text)
    TextView rightText;

    @Bind(R.id.select_list)
    ListView selectList;
    @Bind(R.id.can_select_goods_list_layout)
    LinearLayout canSelectGoodsListLayout;


    /**
     * Replaced by initViews on every onResume; the fetch callbacks call notifyDataSetChanged on
     * whichever instance the field holds when they run.
     */
    private MyAdapter adapter;

    /**
     * Backing list for MyAdapter. It lives on the activity, so a new adapter from initViews shows
     * the last loaded items at once. It is replaced by each fetch that returns a list.
     */
    private List<ApartmentGoods> goodsList =  new ArrayList<ApartmentGoods>();

    /**
     * Views must be bound here, before onResume runs, because initViews sets the adapter on
     * selectList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.can_select_goods_layout);
        ButterKnife.bind(this);
    }

    /**
     * Runs on first display and again whenever the user comes back, for example from
     * AddEditSelectGoodsActivity or ShowCanSelectGoodsActivity, so the list is always reloaded
     * from the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initViews();
        getSelectGoods();
    }

    /**
     * Previously loaded rows in goodsList appear at once, before the new request returns.
     */
    private void initViews() {
        adapter = new MyAdapter();
        selectList.setAdapter(adapter);
    }

    /**
     * Single click handler for the header buttons. right_text opens AddEditSelectGoodsActivity
     * with no extras, and any other id is ignored.
     */
    @Override
    @OnClick({R.id.left_button, R.id.right_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(this, AddEditSelectGoodsActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * 获取可选物品列表
     */
    private void getSelectGoods() {
        showProcess();
        String url = Config.GET_GOODS_LIST;
        RequestParams params = HttpTools.getRequestParams();
        // userId and tokenId come from AppConstants.TOKENINFO, which must be set before this runs,
        // and collegeId comes from AppConstants.indexCollegeId.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Object> o) {
                        try {
                            String jsonString = o.result.toString();
                            JSONObject json = new JSONObject(jsonString);
                            // Only code 200 counts as success. Any other code that comes with a
                            // message is shown as "code : message", for example "401 : ..." for
                            // code 401, and a response lacking either field gets the generic retry
                            // toast.
                            if (json.has("code") && json.optInt("code") == 200) {
                                // A 200 response without a body shows the no-more-data toast but
                                // leaves goodsList and the list view unchanged.
                                if(json.has("body")) {
                                    JSONArray jsData = json.getJSONArray("body");
                                    List<ApartmentGoods> list = JSONBuilder.getBuilder().jsonToObjects(jsData.toString(), ApartmentGoods.class);
                                    // A null result from JSONBuilder leaves goodsList as it was
                                    // and shows no toast.
                                    if (list != null) {
                                        // An empty list clears goodsList and shows a toast.
                                        if(list.size() <= 0) {
                                            goodsList.clear();
                                            adapter.notifyDataSetChanged();
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            // Clear followed by addAll keeps the same list
                                            // instance that MyAdapter reads, so
                                            // notifyDataSetChanged alone is enough to redraw the
                                            // rows.
                                            goodsList.clear();
                                            goodsList.addAll(list);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (json.has("code") && json.has("message")) {
                                showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // Reached on every path where the JSON parsed. The catch below covers
                            // a malformed response or a body that is not an array, so progress
                            // still stops in those cases.
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * 删除可选物品
     * goods  可选物品
     */
    private void deleteItem(ApartmentGoods goods) {
        // A null or empty id is rejected here with a toast, and no request or progress indicator
        // is started.
        if(TextUtils.isEmpty(goods.getId())) {
            showCustomToast("id为空");
            return;
        }
        showProcess();
        String url = Config.DELELT_GOODS;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("goodsId", goods.getId());
        // Sent as HTTP DELETE, with goodsId passed as a query parameter along with the
        // credentials.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("删除失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Object> o) {
                        try {
                            String jsonString = o.result.toString();
                            JSONObject json = new JSONObject(jsonString);
                            if (json.has("code") && json.optInt("code") == 200) {
                                // 删除成功后刷新列表
                                showCustomToast("删除成功");
                                // The refresh starts its own request and calls showProcess before
                                // this callback reaches its stopProcess call.
                                getSelectGoods();
                            } else if (json.has("code") && json.has("message")) {
                                showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     *  上下架商品  ifOpen 上下架类型
     */
    private void upGoodsIfOpen(int ifOpen, String id) {
        // A null or empty id is rejected before any request is sent. On success only a toast is
        // shown: goodsList is neither changed nor reloaded, so each item keeps the ifOpen value it
        // was fetched with until the next getSelectGoods.
        if(TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
            return;
        }
        showProcess();
        String url = Config.UPDATE_GOODS_IFOPEN;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // ifOpen is sent as its decimal string. The adapter passes 0 when the switch ends up
        // checked and 1 when it ends up unchecked.
        params.addQueryStringParameter("ifOpen", ifOpen + "");
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Object> o) {
                        try {
                            String jsonString = o.result.toString();
                            JSONObject json = new JSONObject(jsonString);
                            if (json.has("code") && json.optInt("code") == 200) {
                                showCustomToast("更新成功");
                            } else if (json.has("code") && json.has("message")) {
                                showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Has no data of its own; every method reads the activity's goodsList, so changes made by the
     * fetch callbacks show after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, which also keeps getView from being called with
            // a null item.
            return goodsList != null && goodsList.size() > 0 ? goodsList.size() : 0;
        }

        @Override
        public ApartmentGoods getItem(int position) {
            // Returns null only when the list is null or empty; a position past the end throws
            // from ArrayList.get.
            return goodsList != null && goodsList.size() > 0 ? goodsList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids do not follow an item from one reload to
            // the next.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A newly inflated row gets one ViewHolder, which ButterKnife
            // binds, and reused rows carry that holder in their tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.can_select_goods_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            final ApartmentGoods item = getItem(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();

            if(item != null) {
                // Empty text is set explicitly so that a recycled row never keeps the previous
                // item's number or name.
                if (!TextUtils.isEmpty(item.getNum())) {
                    holder.itemId.setText(item.getNum());
                } else {
                    holder.itemId.setText("");
                }
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());
                } else {
                    holder.itemName.setText("");
                }
                // The choice count is shown with the 项 suffix, for example 3 becomes "3项".
                holder.itemCanSelectCount.setText(item.getChoiceCount() + "项");

                // ifOpen为0时开关显示为选中,为1时显示为未选中
                if (item.getIfOpen() == 1) {
                    // An ifOpen value other than 0 or 1 sets neither branch, so the switch keeps
                    // whatever state the recycled row had.
                    holder.itemSwitch.setChecked(false);
                } else if (item.getIfOpen() == 0) {
                    holder.itemSwitch.setChecked(true);
                }

                // A ToggleButton flips its checked state before it calls the click listener, so
                // isChecked here is already the new state. Turning the switch on therefore sends
                // 0.
                holder.itemSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选中时提交0,未选中时提交1
                        if (holder.itemSwitch.isChecked()) {
                            upGoodsIfOpen(0, item.getId());
                        } else {
                            upGoodsIfOpen(1, item.getId());
                        }
                    }
                });


                // When the supplier is empty the line is hidden completely instead of shown blank.
                if (!TextUtils.isEmpty(item.getSupplier())) {
                    holder.itemStandard.setVisibility(View.VISIBLE);
                    holder.itemStandard.setText(item.getSupplier());
                } else {
                    holder.itemStandard.setVisibility(View.GONE);
                    holder.itemStandard.setText("");
                }

                // Opens the detail screen with the item and type 1. putExtra with an object
                // compiles only if ApartmentGoods is Serializable or Parcelable.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(CanSelectGoodsActivity.this, ShowCanSelectGoodsActivity.class).putExtra("item", item).putExtra("type", 1));
                    }
                });

                // A long press asks for confirmation, and deleteItem runs only from the dialog
                // callback. Returning true consumes the long press, so the row's click listener
                // does not also fire.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        SimpleSureDialog(CanSelectGoodsActivity.this, "请确认", "是否删除", new OnDialogClick() {
                            @Override
                            public void onClick(String text) {
                                deleteItem(item);
                            }
                        });
                        return true;
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * One holder is created per inflated row and stored as that row's tag. The constructor fills
     * all six fields through the generated binder.
     */
    static class ViewHolder {
        @Bind(R.id.item_id)
        TextView itemId;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_can_select_count)
        TextView itemCanSelectCount;
        @Bind(R.id.item_switch)
        ToggleButton itemSwitch;
        @Bind(R.id.item_left)
        TextView itemLeft;
        @Bind(R.id.item_standard)
        TextView itemStandard;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
