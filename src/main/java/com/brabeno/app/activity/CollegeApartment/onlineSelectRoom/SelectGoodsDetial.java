/*
 * Shows the standards (variants) of one dormitory goods item and lets the user change how many of
 * each are in the cart for a task. onCreate reads the "item" and "taskId" extras, then initViews
 * attaches the adapter and requests the goods by id. The reply fills apartmentGoodsStandards,
 * which MyAdapter draws as rows. Each row's add and remove buttons post a ChoiceGoodsCar to the
 * server. The row text and the standard's chosen count are updated only after a code 200 reply,
 * and the istoCar flag lets only one such request run at a time. The pay button opens
 * SelectGoodsMyCar with request code 1101, and a 1103 result is passed back to this screen's
 * caller before it closes.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ApartmentGoods;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceGoodsCar;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.ShowGoodsBeiXuanDetialActivity;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandardImage;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购宿舍用品
 */
public class SelectGoodsDetial extends NormalActivity {
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.goods_pay)
    TextView goodsPay;
    @Bind(R.id.goods_list)
    ListView goodsList;
    /**返回按钮*/
    @Bind(R.id.title_left_button)
    ImageButton leftButton;
    @Bind(R.id.goods_desc)
    TextView goodsDesc;
    /**
     * Reads apartmentGoodsStandards directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private MyAdapter adapter;
    /**
     * Last goods reply parsed by getGoodsDetial; it stays null until a code 200 reply with a body
     * arrives.
     */
    private ApartmentGoods apartmentGoods;
    /**
     * Backing list of the adapter. It is always the same instance and is refilled in place, so the
     * adapter keeps seeing it.
     */
    private List<GoodsStandard> apartmentGoodsStandards = new ArrayList<GoodsStandard>();
    /**
     * Goods passed in by the caller. Its name sets the title and its id drives the detail request.
     * It is a different variable from the GoodsStandard item used inside getView.
     */
    private ApartmentGoods item;
    /**
     * Sent with the detail request and with every cart change, and forwarded to the cart and
     * standard-detail screens.
     */
    private String taskId;
    /**
     * True when no cart change is in flight. A click handler clears it before sending, and the
     * success, JSON-error and failure callbacks set it back to true.
     */
    private boolean istoCar = true;
    private double allMoney;
    @Bind(R.id.top_layout)
    LinearLayout topLayout;

    /**
     * ButterKnife.bind must follow setContentView so that the bound ids exist. The extras are read
     * before initViews because initViews uses item.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_goods_detial_layout);
        ButterKnife.bind(this);
        // Null if the extra is missing; initViews checks for that.
        item = (ApartmentGoods) getIntent().getSerializableExtra("item");
        taskId = getIntent().getStringExtra("taskId");
        initViews();
    }

    /**
     * The adapter is attached before the request, so the list starts empty. If item or its id is
     * missing, no request is made and the list stays empty.
     */
    private void initViews() {
        adapter = new MyAdapter();
        goodsList.setAdapter(adapter);
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            titleName.setText(item.getName());
        }
        if (item != null && !TextUtils.isEmpty(item.getId())) {
            getGoodsDetial(item.getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Replaces the rows only when the reply holds at least one standard. A null or empty list
     * leaves the earlier rows in place.
     */
    private void setViews() {
        if (apartmentGoods != null && apartmentGoods.getApartmentGoodsStandards() != null
                && apartmentGoods.getApartmentGoodsStandards().size() > 0) {
            apartmentGoodsStandards.clear();
            apartmentGoodsStandards.addAll(apartmentGoods.getApartmentGoodsStandards());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * right_text is bound but does nothing. The pay code 1101 is the one that onActivityResult
     * matches.
     */
    @Override
    @OnClick({R.id.title_left_button, R.id.right_text,R.id.goods_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                break;
            case R.id.goods_pay://采购
                startActivityForResult(new Intent(this,SelectGoodsMyCar.class).putExtra("taskId",taskId),1101);
                break;
            case R.id.title_left_button:
                finish();
                break;
        }
    }

    /**编辑列表加减*/
    private void setBianJiList(int type, int count, ChoiceGoodsCar choiceGoodsCar, TextView view, GoodsStandard goodsStandard) {
        // Type 0 means add and type 1 means remove. The body gets the new count, while count keeps
        // the old value so the reply handler can work out what to show. For example, count 2 with
        // type 0 sends 3, and a 200 reply shows "3".
        if (type == 0) {
            choiceGoodsCar.setCount(count + 1);
        } else if (type == 1) {
            choiceGoodsCar.setCount(count - 1);
        }
        // Every cart change carries this screen's task id.
        choiceGoodsCar.setTaskId(taskId);//总的taskId
        doAddJian(type, choiceGoodsCar, count, view, goodsStandard);
    }

    /**加减接口*/
    private void doAddJian(final int type, ChoiceGoodsCar choiceGoodsCar, final int count, final TextView view, final GoodsStandard goodsStandard) {
        // POSTs the ChoiceGoodsCar as a UTF-8 JSON body, with the user, college and token as query
        // parameters. The spinner stays up until one of the callbacks stops it.
        showProcess();
        String url = Config.POST_CHIOCE_GOODS_CAR;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");//使用json传递对象
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(choiceGoodsCar), "utf-8"));//设置明文提交主体
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject job = new JSONObject(json);
                    // The flag is reset before the code is checked, so rejected replies also
                    // unlock the buttons.
                    stopProcess();
                    istoCar = true;
                    // Only a 200 reply changes the row. The count text it writes is what the next
                    // click reads back, so the shown count follows the server.
                    if (job.has("code") && job.optInt("code") == 200) {
                        if (type == 0) {//数量增加
                            view.setText("" + (count + 1));
                            goodsStandard.setAlreadyChoiceCount(count + 1);
                            allMoney = allMoney + (double)(count + 1) * goodsStandard.getPrice();
                        } else if (type == 1) {
                            view.setText("" + (count - 1));//数量减少
                            goodsStandard.setAlreadyChoiceCount(count - 1);
                            allMoney = allMoney - (double) (count - 1) * goodsStandard.getPrice();
                            if (allMoney < 0) {
                                allMoney = 0;
                            }
                        }
                    } else if (job.has("code") && job.has("message") && job.optInt("code") == 20415) {
                        showCustomToast(job.optString("message"));
                    } else {
                        showCustomToast(job.optInt("code") + " : " + job.optString("message"));
                    }
                } catch (JSONException e) {
                    // Unparseable replies still unlock the buttons and hide the spinner, but the
                    // row keeps its old count.
                    istoCar = true;
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the count text is left unchanged, so the user can tap
                // again.
                istoCar = true;
                stopProcess();
                showCustomToast("编辑数据失败");
            }
        });
    }

    /**
     * GETs the goods with goodsId and taskId. A 200 reply with a body is parsed into
     * ApartmentGoods and shown through setViews. Other replies only produce a toast.
     */
    private void getGoodsDetial(String id) {
        showProcess();
        String url = Config.GET_GOODS_DETIAL_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("goodsId", id);
        params.addQueryStringParameter("taskId", taskId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject job = new JSONObject(json);
                    if (job.has("code") && job.optInt("code") == 200) {
                        if (job.has("body")) {
                            apartmentGoods = JSONBuilder.getBuilder().jsonToObject(job.getJSONObject("body").toString(), ApartmentGoods.class);
                            setViews();
                        } else {
                            showCustomToast("没有更多数据了");
                        }

                    } else if (job.has("code") && job.has("message")) {
                        showCustomToast(job.optInt("code") + " : " + job.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Hides the spinner after every branch of a parsed reply.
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
     * A 1103 result from the cart screen is passed on as this screen's result and closes it. Any
     * other result keeps this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1101://采购成功
                if(resultCode == 1103){
                    setResult(1103);
                    finish();
                }
                break;
        }
    }

    /**商品adapter**/
    class MyAdapter extends BaseAdapter {

        /**
         * Until the detail reply arrives the list is empty, so no rows are drawn.
         */
        @Override
        public int getCount() {
            return apartmentGoodsStandards.size();
        }

        @Override
        public GoodsStandard getItem(int position) {
            return apartmentGoodsStandards.get(position);
        }

        /**
         * The row position serves as the id, so ids are not stable across refills.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the holder stored in the view tag. All three listeners are set
         * again on each call, so a recycled row acts on its new standard.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_goods_detial_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The standard shown in this row, captured by the listeners below.
            final GoodsStandard item = getItem(position);
            // If the standard is null, the row is returned as it was inflated or recycled.
            if (item != null) {
                ImageViewAware imageViewAware = new ImageViewAware(holder.itemImg, false);
                // Every level is null-checked, so only the first image's small URL is loaded. If
                // any level is missing, no image request is made.
                if (item.getApartmentGoodsStandardImages() != null && item.getApartmentGoodsStandardImages().size() > 0
                        && item.getApartmentGoodsStandardImages().get(0) != null
                        && item.getApartmentGoodsStandardImages().get(0).getImage() != null
                        && item.getApartmentGoodsStandardImages().get(0).getImage().size() > 0
                        && item.getApartmentGoodsStandardImages().get(0).getImage().get(0) != null
                        && item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall() != null
                        && !TextUtils.isEmpty(item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall()
                        .getUrl())) {
                    ImageLoader.getInstance().displayImage(item.getApartmentGoodsStandardImages()
                            .get(0).getImage().get(0).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                }
                // An empty name or standard leaves that text as it was.
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());
                }
                if (!TextUtils.isEmpty(item.getStandard())) {
                    holder.itemGuige.setText(item.getStandard());
                }
                // The count starts from the server's already-chosen count. After that, replies
                // update this text and the standard's count, and the handlers read it back from here.
                holder.itemBianjiCount.setText("" + item.getAlreadyChoiceCount());
                holder.itemPrice.setText("" + item.getPrice());
                // Stock is shown in parentheses, so 5 appears as "(5)".
                holder.itemKucun.setText("(" + item.getStock() + ")");
                holder.itemBianjiAdd.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        // The check and the clear of the flag happen together on the click, so a
                        // second tap before the reply only shows a toast.
                        if (istoCar) {
                            istoCar = false;
                            // The current count comes from the row text that is written from an
                            // int, so it parses as a number.
                            int count = Integer.valueOf(holder.itemBianjiCount.getText().toString().trim());
                            ChoiceGoodsCar choiceGoodsCar = new ChoiceGoodsCar();
                            // This is overwritten with the new count by setBianJiList.
                            choiceGoodsCar.setCount(count);//规格的numbers
                            choiceGoodsCar.setStandardId(item.getId());//规格的id
                            choiceGoodsCar.setGoodsId(item.getGoodsId());//商品id
                            setBianJiList(0, count, choiceGoodsCar, holder.itemBianjiCount, item);
                        } else {
                            showCustomToast("您点得太快啦");
                        }
                    }
                });
                holder.itemBianjiJian.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        if (istoCar) {
                            int count = Integer.valueOf(holder.itemBianjiCount.getText().toString().trim());
                            // Removal stops at zero: a count of 0 shows a toast, and the flag is
                            // not cleared, so nothing stays locked.
                            if (count - 1 >= 0) {
                                istoCar = false;
                                ChoiceGoodsCar choiceGoodsCar = new ChoiceGoodsCar();
                                choiceGoodsCar.setCount(count);
                                choiceGoodsCar.setStandardId(item.getId());
                                choiceGoodsCar.setGoodsId(item.getGoodsId());
                                setBianJiList(1, count, choiceGoodsCar, holder.itemBianjiCount, item);
                            } else {
                                showCustomToast("不能再减少啦");
                            }
                        } else {
                            showCustomToast("您点得太快啦");
                        }
                    }
                });
                // A tap on the row opens the standard's detail screen with the standard, its
                // position and the task id.
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(SelectGoodsDetial.this,ShowGoodsBeiXuanDetialActivity.class)
                                .putExtra("item",item).putExtra("position",position).putExtra("taskId",taskId));
                    }
                });
            }
            return convertView;
        }

        /**
         * Its fields are filled by ButterKnife.bind in the constructor, through the matching row
         * binder.
         */
        class ViewHolder {
            @Bind(R.id.item_img)
            ImageView itemImg;
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.guige)
            TextView guige;
            @Bind(R.id.item_guige)
            TextView itemGuige;
            @Bind(R.id.item_bianji_jian)
            TextView itemBianjiJian;
            @Bind(R.id.item_bianji_count)
            TextView itemBianjiCount;
            @Bind(R.id.item_bianji_add)
            TextView itemBianjiAdd;
            @Bind(R.id.item_bianji_layout)
            LinearLayout itemBianjiLayout;
            @Bind(R.id.item_price)
            TextView itemPrice;
            @Bind(R.id.item_kucun)
            TextView itemKucun;

            /**
             * Binding happens once per inflated row; recycled rows reuse this holder.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
