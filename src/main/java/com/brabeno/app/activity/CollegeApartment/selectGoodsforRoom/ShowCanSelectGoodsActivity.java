/*
 * Shows one apartment goods item with its name, supplier, description and a list of its standards,
 * reloading everything from the server each time the screen resumes. onCreate reads the goods
 * item, its list position and a task id from the intent, binds the views and attaches an adapter
 * over apartmentGoodsStandards. onResume fetches the goods detail by id; a successful reply fills
 * the header texts and replaces the list. Clicks open other screens: the right text opens the edit
 * screen, a row opens the standard's detail under request 1001, and the description row opens text
 * input under 1101. onActivityResult then appends to the shared list, replaces an entry in it, or
 * sets the description.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandardImage;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.NoScrollListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowCanSelectGoodsActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.goods_name_tip)
    TextView goodsNameTip;
    @Bind(R.id.goods_name)
    TextView goodsName;
    @Bind(R.id.goods_gongyingshang_name)
    TextView goodsGongyingshangName;
    @Bind(R.id.goods_gongyingshang_layout)
    RelativeLayout goodsGongyingshangLayout;
    @Bind(R.id.goods_desc)
    TextView goodsDesc;
    @Bind(R.id.goods_desc_layout)
    RelativeLayout goodsDescLayout;
    @Bind(R.id.add_beixuan)
    TextView addBeixuan;
    @Bind(R.id.add_list_view)
    NoScrollListView addListView;
    /**
     * Created in initVeiws. It reads apartmentGoodsStandards directly, so every change to that
     * list must be followed by notifyDataSetChanged.
     */
    private MyAdapter adapter;
    /**
     * Single list instance shared by the adapter, the fetch result, onActivityResult and
     * commitGoods. It is refilled in place rather than reassigned, so the adapter keeps seeing it.
     */
    private List<GoodsStandard> apartmentGoodsStandards = new ArrayList<GoodsStandard>();
    /**
     * Goods passed in under "item". Its id drives each fetch, and it is forwarded unchanged to the
     * edit and detail screens.
     */
    private ApartmentGoods selectGoods;
    /**
     * Last goods detail parsed from the server. It is null until a fetch succeeds, in which case
     * the description click passes an empty string.
     */
    private ApartmentGoods data;
    /**
     * Forwarded as a query parameter on the fetch and as an extra to the add and detail screens.
     */
    private String taskId;
    /**
     * The item's position from the starting intent, or -1 when absent. It is passed on to the edit
     * screen unchanged.
     */
    private int position;

    /**
     * ButterKnife.bind must follow setContentView so the views exist. initVeiws must come after
     * bind, because it uses the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_can_select_goods_layout);
        ButterKnife.bind(this);
        position = getIntent().getIntExtra("position",-1);
        selectGoods = (ApartmentGoods) getIntent().getSerializableExtra("item");
        taskId = getIntent().getStringExtra("taskId");
        initVeiws();
    }

    /**
     * Fetching on every resume makes changes from the edit and detail screens appear on return.
     * Without an item or with an empty id, nothing is fetched, and the header and list stay empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(selectGoods!=null && !TextUtils.isEmpty(selectGoods.getId())) {
            getSelectGoods(selectGoods.getId());
        }
    }

    /**
     * Copies only name, remark and supplier into the header. The standards list is handled by the
     * caller.
     */
    private void setViews(ApartmentGoods apartmentGoods) {
        goodsName.setText(apartmentGoods.getName());
        goodsDesc.setText(apartmentGoods.getRemark());
        goodsGongyingshangName.setText(apartmentGoods.getSupplier());

    }

    /**
     * Shows the right-hand text as the entry to the edit screen and hides the add button. The
     * adapter is attached while the list is still empty and is filled when the first fetch
     * returns.
     */
    private void initVeiws() {
        rightText.setVisibility(View.VISIBLE);
        addBeixuan.setVisibility(View.GONE);


        adapter = new MyAdapter();
        addListView.setAdapter(adapter);
    }

    /**
     * Chooses the action by view id. The edit screen is started without a request code, so its
     * changes come back only through the refetch in onResume. The description screen gets the last
     * fetched remark, or "" when there is none, with isEdit false, under request 1101.
     */
    @Override
    @OnClick({R.id.left_button, R.id.right_text,
              R.id.add_beixuan,
              R.id.goods_desc_layout,  R.id.goods_gongyingshang_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(this,AddEditSelectGoodsActivity.class)
                        .putExtra("item",selectGoods).putExtra("position",position).putExtra("type",1));

                break;
            case R.id.add_beixuan:
                startActivityForResult(new Intent(this,AddGoodsBeiXuanActivity.class).putExtra("taskId",taskId),1001);
                break;
            case R.id.goods_desc_layout:
                String desc = "";
                if (data != null && !TextUtils.isEmpty(data.getRemark())) {
                    desc = data.getRemark();
                }
                startActivityForResult(new Intent(this, InputDescActivity.class).putExtra("desc", desc).putExtra("isEdit",false), 1101);
                break;


        }

    }


    /**
     * Sends a GET with userId, tokenId, goodsId and taskId as query parameters, with the progress
     * indicator shown first. The reply is handled in this order: code 200 with a body parses the
     * goods and updates the screen; code 200 without a body shows a no-data toast; any other code
     * with a message shows "code : message"; everything else shows a generic toast. For example,
     * {"code":403,"message":"x"} shows "403 : x".
     */
    private void getSelectGoods(String id) {
        showProcess();
        String url = Config.GET_GOODS_DETIAL;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("goodsId", id);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("taskId", taskId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {

                    String res = responseInfo.result.toString();
                    JSONObject json = new JSONObject(res);
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            JSONObject jsonObject = json.getJSONObject("body");
                            // data is overwritten even when parsing yields null, in which case the
                            // screen is left as it was.
                            data = JSONBuilder.getBuilder().jsonToObject(jsonObject
                                    .toString(), ApartmentGoods.class);
                            if (data != null) {
                                setViews(data);
                                // The list is replaced only when the server sends a non-empty
                                // list. An empty or missing list leaves the current entries,
                                // including ones appended locally, in place.
                                if (data.getApartmentGoodsStandards() != null && data.getApartmentGoodsStandards().size() > 0) {
                                    apartmentGoodsStandards.clear();
                                    apartmentGoodsStandards.addAll(data.getApartmentGoodsStandards());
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

                    stopProcess();

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures stop the progress indicator and show a fetch-failed toast.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    /**
     * Builds a new goods object from the on-screen texts and POSTs it as a UTF-8 JSON body, with
     * userId and tokenId in the query. A name that is empty after trimming shows a toast and
     * returns before any request. The standards list is passed by reference, not copied. Remark
     * and supplier are checked before trimming, so a description of "  " is sent as an empty
     * remark rather than omitted.
     */
    private void commitGoods() {
        if (TextUtils.isEmpty(goodsName.getText().toString().trim())) {
            showCustomToast("名称不能为空");
            return;
        }
        ApartmentGoods apartmentGoods = new ApartmentGoods();
        apartmentGoods.setName(goodsName.getText().toString().trim());
        apartmentGoods.setApartmentGoodsStandards(apartmentGoodsStandards);
        if (!TextUtils.isEmpty(goodsDesc.getText().toString())) {
            apartmentGoods.setRemark(goodsDesc.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(goodsGongyingshangName.getText().toString())) {
            apartmentGoods.setSupplier(goodsGongyingshangName.getText().toString().trim());
        }


        apartmentGoods.setCollegeId(AppConstants.indexCollegeId);

        showProcess();
        String url = Config.SAVE_GOODS;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        requestParams.setHeader("Content-Type", "application/json");

        try {
            StringEntity stringEntity = new StringEntity(JSONBuilder.getBuilder()
                    .toJson(apartmentGoods), "utf-8");
            requestParams.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logs.log(requestParams);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {

                    String res = responseInfo.result.toString();
                    JSONObject json = new JSONObject(res);
                    // Only code 200 closes the screen. The other branches keep it open with a
                    // toast, and every branch stops the progress indicator.
                    if (json.has("code") && json.optInt("code") == 200) {
                        showCustomToast("添加成功");
                        finish();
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

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Inside this method, data is the result intent, not the fetched goods field. Request 1001
     * with result 1002 appends a new standard, and result 1003 replaces the entry at the returned
     * position. Request 1101 with result 1102 sets the description when it is non-empty. Any other
     * pair, including a cancelled screen, is ignored. Because onResume runs after this and
     * refetches, a non-empty server list will then replace these local edits.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002) {
            GoodsStandard goodsStandard = (GoodsStandard) data.getSerializableExtra("goodsStandard");
            if (goodsStandard != null) {
                apartmentGoodsStandards.add(goodsStandard);
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1001 && resultCode == 1003) {//修改
            GoodsStandard goodsStandard = (GoodsStandard) data.getSerializableExtra("goodsStandard");
            // A missing position yields -1 and is skipped by the check below. For a list of three
            // with position 1, index 1 is replaced and the size stays three.
            int editPosition = data.getIntExtra("position", -1);
            if (editPosition >= 0 && goodsStandard != null) {
                apartmentGoodsStandards.set(editPosition, goodsStandard);
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1101 && resultCode == 1102) {
            String desc = data.getStringExtra("desc");
            if (!TextUtils.isEmpty(desc)) {
                goodsDesc.setText(desc);
            }


        }
    }


    /**
     * Adapter over apartmentGoodsStandards in which the count is the list size and each item's id
     * is its position.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return apartmentGoodsStandards.size();
        }

        @Override
        public GoodsStandard getItem(int position) {
            return apartmentGoodsStandards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when convertView is null and stores its holder as the tag, so
         * recycled rows reuse their holder. The image is loaded only when the first image group's
         * first image has a non-empty small URL.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.add_edit_goods_item_layout, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            final GoodsStandard item = getItem(position);
            if (item != null) {
                ImageViewAware imageViewAware = new ImageViewAware(holder.itemImg, false);
                if (item.getApartmentGoodsStandardImages() != null && item.getApartmentGoodsStandardImages().size() > 0 && item.getApartmentGoodsStandardImages().get(0) != null
                        && item.getApartmentGoodsStandardImages().get(0).getImage() != null && item.getApartmentGoodsStandardImages().get(0).getImage().size() > 0
                        && item.getApartmentGoodsStandardImages().get(0).getImage().get(0) != null &&
                        item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall() != null && !TextUtils.isEmpty(item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl())) {
                    ImageLoader.getInstance().displayImage(item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                }


                holder.itemName.setText(item.getName());
                holder.itemGuige.setText(item.getStandard());
                holder.itemKucun.setText(String.valueOf(item.getStock()));
                holder.itemPrice.setText(String.valueOf(item.getPrice()));
                if (!TextUtils.isEmpty(item.getRemark())) {
                    holder.itemRemark.setText(item.getRemark());
                }
                // Gathers the images of every image group into one list before opening the viewer.
                // For example, two groups holding 2 and 1 images pass 3 images; with none, a
                // no-images toast is shown instead.
                holder.itemImg.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        List<ImageContainer> imageContainers = new ArrayList<ImageContainer>();
                        List<GoodsStandardImage> imageArrayList = item.getApartmentGoodsStandardImages();
                        if (imageArrayList != null && imageArrayList.size() > 0) {
                            for (GoodsStandardImage itemImage : imageArrayList) {
                                if (itemImage.getImage() != null) {
                                    imageContainers.addAll(itemImage.getImage());
                                }
                            }
                        }

                        if (imageContainers.size() > 0) {
                            Intent intent = new Intent(context, DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("images", (Serializable) imageContainers);
                            startActivity(intent);
                        } else {
                            showCustomToast("暂无图片");
                        }

                    }
                });

                // The edit and delete controls are hidden, so rows on this screen are view-only.
                holder.itemEditLayout.setVisibility(View.GONE);
                // Opens the standard's detail under request 1001 with this row's position, so a
                // 1003 result carrying that position replaces this same row in onActivityResult.
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivityForResult(new Intent(ShowCanSelectGoodsActivity.this, ShowGoodsBeiXuanDetialActivity.class).putExtra("type", 1).putExtra("item", item).putExtra("selectGoods",selectGoods).putExtra("position", position).putExtra("taskId", taskId)
                                , 1001);
                    }
                });




            }

            return convertView;
        }
    }


    /**
     * Holds one row's nine child views. The constructor binds them once when the row is first
     * inflated, and getView then stores the holder as the row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.item_img)
        ImageView itemImg;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_guige)
        TextView itemGuige;
        @Bind(R.id.item_kucun)
        TextView itemKucun;
        @Bind(R.id.item_price)
        TextView itemPrice;
        @Bind(R.id.item_remark)
        TextView itemRemark;
        @Bind(R.id.item_delete)
        TextView itemDelete;
        @Bind(R.id.item_edit)
        TextView itemEdit;
        @Bind(R.id.item_edit_layout)
        RelativeLayout itemEditLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
