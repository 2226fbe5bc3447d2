/*
 * Shows a form for one selectable goods item with its list of standards, and posts it to the
 * server. onCreate reads the mode, the position and the item from the launching intent. onResume
 * seeds the standards list from the item in edit mode and sets a fresh adapter over it, and the
 * add button opens another screen whose result appends one standard to that same list. Submitting
 * checks the name, supplier and description fields, builds a SelectGoods from them plus the list,
 * and POSTs it as JSON, finishing the screen on a code 200 reply.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.SelectGoods;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加备选物品
 */
public class SelectGoodsDetialActivity extends NormalActivity{

    /**
     * Item passed in under the extra "item"; it is read only in edit mode, to seed the standards
     * list.
     */
    private SelectGoods selectGoods;
    /**
     * Also decides in the adapter whether each row shows its edit/delete area; a missing extra
     * leaves it at 0.
     */
    private int type = 0;// 0新增，1编辑
    private int position;
    @Bind(R.id.left_btn)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.goods_name_tip)
    TextView goodsNameTip;
    @Bind(R.id.goods_name)
    EditText goodsName;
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
    ListView addListView;

    /**
     * Single list shared by the adapter, the result handler and the submission, so a standard
     * added here appears both in the list and in the posted goods.
     */
    private List<GoodsStandard> apartmentGoodsStandards = new ArrayList<GoodsStandard>();
    private MyAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_select_goods_layout);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        position = getIntent().getIntExtra("position", -1);
        Serializable serializable = getIntent().getSerializableExtra("item");
        // If the extra is absent this is null, which onResume checks before use.
        selectGoods = (SelectGoods) serializable;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume. The local list is filled only in edit mode, while it is still
        // empty, from a non-empty list in the extra; otherwise the current rows stay in place.
        if (type == 1 && apartmentGoodsStandards.isEmpty()) {
            if (selectGoods != null) {
                if (selectGoods.getApartmentGoodsStandards() != null && selectGoods.getApartmentGoodsStandards().size() > 0) {
                    apartmentGoodsStandards.clear();
                    apartmentGoodsStandards.addAll(selectGoods.getApartmentGoodsStandards());
                }
            }
        }
        // A new adapter is created on every resume. Android calls onActivityResult before
        // onResume, so a standard added by the picker screen is already in the list when this
        // adapter is built.
        initVeiws();
    }


    private void initVeiws() {
        adapter = new MyAdapter();
        addListView.setAdapter(adapter);
    }

    @Override
    @OnClick({R.id.left_btn, R.id.right_text, R.id.goods_gongyingshang_layout, R.id.goods_desc_layout, R.id.add_beixuan})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text://提交
                commitGoods();

                break;
            case R.id.goods_gongyingshang_layout:
                break;
            case R.id.goods_desc_layout:
                break;
            case R.id.add_beixuan://增加备选物
                // Request code 1001 is the one onActivityResult checks, together with result code
                // 1002.
                startActivityForResult(new Intent(this, AddGoodsBeiXuanActivity.class), 1001);
                break;
        }
    }

    /**
     * 提交物品
     */
    private void commitGoods() {
        // Fields are checked in order, and the first empty one shows its toast and returns, so at
        // most one message appears. The checks use the untrimmed text, while the values stored
        // below are trimmed.
        if (TextUtils.isEmpty(goodsName.getText().toString())) {
            showCustomToast("名称不能为空");
            return;
        }

        if (TextUtils.isEmpty(goodsGongyingshangName.getText().toString())) {
            showCustomToast("供应商不能为空");
            return;
        }
        if (TextUtils.isEmpty(goodsDesc.getText().toString())) {
            showCustomToast("物品描述不能为空");
            return;
        }
        // A new object is built on each submit, in both new and edit mode; the standards list is
        // passed as the same reference the adapter shows.
        SelectGoods goods = new SelectGoods();
        goods.setName(goodsName.getText().toString().trim());
        goods.setApartmentGoodsStandards(apartmentGoodsStandards);
        goods.setRemark(goodsDesc.getText().toString().trim());
        goods.setSupplier(goodsGongyingshangName.getText().toString().trim());
        // The progress indicator shown here is hidden in each callback path below.
        showProcess();
        String url = Config.SAVE_GOODS;
        RequestParams paramsg = HttpTools.getRequestParams();
        // The user and token IDs travel in the query string, while the goods object goes in the
        // JSON body.
        paramsg.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        paramsg.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        paramsg.setHeader("Content-Type",
                "application/json");
        try {
            // UTF-8 is a charset every Java runtime must support, so the catch block is not
            // reached in practice.
            paramsg.setBodyEntity(new StringEntity(JSONBuilder
                    .getBuilder().toJson(goods), "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Logs.log(paramsg);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, paramsg,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String obj = responseInfo.result.toString();
                            JSONObject object = new JSONObject(obj);
                            // A reply {"code":200} toasts success and closes the screen. One with
                            // both code and message, e.g. code 500 and message "busy", shows "500
                            // : busy". Anything else shows the generic failure text.
                            if (object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("添加成功");
                                finish();
                            } else if (object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }

                            stopProcess();
                        } catch (JSONException e1) {
                            // A body that is not a JSON object ends here with the indicator hidden
                            // and no message shown.
                            stopProcess();
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error,
                                          String msg) {
                        // Network or HTTP errors hide the indicator and show a load-failure toast,
                        // while the form keeps its contents.
                        stopProcess();
                        showCustomToast("获取数据失败");

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1002 result from the 1001 request is used. A standard under the extra
        // "goodsStandard" is appended and the current adapter refreshed, while a null extra adds
        // nothing.
        if (requestCode == 1001 && resultCode == 1002) {
            GoodsStandard goodsStandard = (GoodsStandard) data.getSerializableExtra("goodsStandard");
            if (goodsStandard != null) {
                apartmentGoodsStandards.add(goodsStandard);
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Reads the activity's list directly instead of keeping a copy, so calling
     * notifyDataSetChanged after changing that list is enough to redraw the rows.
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
            // The row position serves as its ID.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Only a freshly inflated row gets a new holder; recycled rows reuse the holder stored
            // in their tag.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.add_edit_goods_item_layout, parent, false);
                ViewHolder holder = new ViewHolder(view);
                view.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            GoodsStandard item = getItem(position);
            if (item != null) {
                holder.itemName.setText(item.getName());
                holder.itemGuige.setText(item.getStandard());
                holder.itemKucun.setText(String.valueOf(item.getStock()));
                holder.itemPrice.setText(String.valueOf(item.getPrice()));
                holder.itemRemark.setText(item.getRemark());
                // Visibility is set in both branches because a recycled row keeps whatever state
                // its previous item left.
                if (type == 1) {
                    holder.itemEditLayout.setVisibility(View.VISIBLE);
                    holder.itemDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //TODO 删除
                        }
                    });
                    holder.itemEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //TODO 编辑
                        }
                    });
                } else {
                    holder.itemEditLayout.setVisibility(View.GONE);
                }
            }
            return view;
        }
    }

    /**
     * Static, so it holds no reference to the activity; its fields are filled by the generated
     * binder when the constructor runs.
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
