/*
 * Shows the goods that can be chosen for one room-selection task, with a cart badge and a running
 * pay total. Each resume fetches the goods list and cart count for the task id, and setViews
 * copies them into the badge and the list adapter. Tapping a row opens the goods detail screen;
 * the cart and pay buttons open the cart screen, and the pay button does so for a result.
 * onActivityResult then either adds the returned amount to the pay label or closes this screen.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.GoodsListAndCount;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectRoomGoodsActivity extends NormalActivity{

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.goods_car)
    ImageView goodsCar;
    @Bind(R.id.goods_point)
    TextView goodsPoint;
    @Bind(R.id.goods_list)
    ListView goodsList;
    @Bind(R.id.top_layout)
    LinearLayout topLayout;
    @Bind(R.id.goods_pay)
    TextView goodsPay;


    /**
     * Backing list for the adapter. It is filled in place by setViews, so the adapter always reads
     * the same list object.
     */
    private List<ApartmentGoods> apartmentGoodsList = new ArrayList<>();

    private MyAdapter adapter;

    private GoodsListAndCount goodsListAndCount;

    private String taskId;
    /**
     * Running total across all results returned to this screen; it is kept on resume and reset
     * only when the activity is recreated.
     */
    private int allPay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_goods_layout);
        ButterKnife.bind(this);
        // Forwarded to every request and every screen opened from here; it is null if the
        // launching intent gave none.
        taskId = getIntent().getStringExtra("taskId");

        initViews();
    }

    private void initViews() {
        adapter = new MyAdapter();
        goodsList.setAdapter(adapter);
        rightText.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume lets counts changed in the cart or detail screens show up
        // when the user comes back.
        getGoods();
    }

    @Override
    @OnClick({R.id.left_button, R.id.right_text, R.id.goods_car, R.id.goods_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                break;

            case R.id.goods_car:
                startActivity(new Intent(SelectRoomGoodsActivity.this, SelectGoodsMyCar.class).putExtra("taskId", taskId));
                break;
            case R.id.goods_pay:
                // Request code 1101 is shared with the row clicks, so onActivityResult tells the
                // two apart only by result code.
                startActivityForResult(new Intent(SelectRoomGoodsActivity.this, SelectGoodsMyCar.class).putExtra("taskId", taskId), 1101);
                break;
        }
    }

    private void setViews() {
        if (goodsListAndCount != null) {
            // The badge is hidden at zero or below; for example, a count of 3 shows "3".
            if (goodsListAndCount.getCarCount() > 0){
                goodsPoint.setText(goodsListAndCount.getCarCount() + "");
                goodsPoint.setVisibility(View.VISIBLE);
            }else {
                goodsPoint.setVisibility(View.GONE);
            }
            // The rows are replaced only when the server sends a non-empty list; an empty or
            // absent list leaves the previous rows on screen.
            if (goodsListAndCount.getApartmentGoodsList() != null && goodsListAndCount.getApartmentGoodsList().size() > 0) {
                apartmentGoodsList.clear();
                apartmentGoodsList.addAll(goodsListAndCount.getApartmentGoodsList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return apartmentGoodsList.size();
        }

        @Override
        public ApartmentGoods getItem(int i) {
            return apartmentGoodsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.select_room_goods_list_item, viewGroup, false);
                // The holder is stored as the tag once per inflated row and reused whenever the
                // row is recycled.
                view.setTag(new ViewHolder(view));
            }

            final ApartmentGoods item = getItem(position);
            ViewHolder holder = (ViewHolder) view.getTag();

            if (item != null) {
                // Rows are numbered from one, so position 0 shows "1".
                holder.itemNum.setText((position + 1) + "");
                // When the name is empty, the text is not set, and the view keeps whatever it held
                // before.
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());
                }
                if (item.getAlreadyChoiceCount() > 0){
                    holder.itemCount.setText("已选" + item.getAlreadyChoiceCount() + "个");
                }else {
                    holder.itemCount.setText("--请选择--");
                }

                // The listener is replaced on every getView call, so a recycled row always opens
                // its current item. The item, its position and the task id go to the detail screen
                // under request code 1101.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(SelectRoomGoodsActivity.this, SelectGoodsDetial.class).putExtra("item", item).putExtra("position", position).putExtra("taskId", taskId), 1101);
                    }
                });
            }
            return view;
        }
    }


    static class ViewHolder {
        @Bind(R.id.item_num)
        TextView itemNum;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_count)
        TextView itemCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 获取物品列表及购物车数量
     */
    private void getGoods() {
        showProcess();
        String url = Config.GET_GOODS_LIST_AND_CAR_COUNT;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("taskId", taskId);


        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject obj = new JSONObject(result);
                    // Only code 200 with a body updates the screen. Any other response shows the
                    // code with the message, or a generic notice when either field is absent.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if (obj.has("body")){
                            // The body object is turned back into text so the JSON builder can map
                            // it onto GoodsListAndCount.
                            goodsListAndCount = JSONBuilder.getBuilder().jsonToObject(obj.getJSONObject("body").toString(), GoodsListAndCount.class);
                            setViews();
                        }else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (obj.has("code") && obj.has("message")) {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // The progress indicator is closed on every path, including a JSON parse error
                    // and a network failure.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1102 adds the returned amount to the total. For example, 30 and then 20 give a
        // label of ¥50. A missing extra falls back to -1 and is skipped.
        if (requestCode == 1101 && resultCode == 1102){
            int allMoney = data.getIntExtra("allMoney", -1);
            if (allMoney >= 0){
                allPay += allMoney;
                goodsPay.setText("在线支付 （" + "¥" + allPay + "元）");
            }
        }else if (requestCode == 1101 && resultCode == 1103){
           finish();
        }
    }
}
