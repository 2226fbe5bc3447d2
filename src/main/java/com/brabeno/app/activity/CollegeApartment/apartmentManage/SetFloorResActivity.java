/*
 * Lets the user build a list of fixed assets (name, count, unit price) and submit it for a set of
 * floors in one premises. floorIds and premisesId arrive in the intent. The list lives only in
 * fixedAssetsList and is shown through the anonymous adapter. It is changed through
 * SimpleResDialog, for adding (type 0) and editing (type 1), and through a confirm dialog for
 * deleting on long press. commitRooms wraps floorIds and the list in a FixedAssetsAndFloors bean
 * and POSTs it as JSON; on a 200 response it sets result code 1102 and finishes.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.FixedAssets;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FixedAssetsAndFloors;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.NoScrollListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;


public class SetFloorResActivity extends NormalActivity {
    @Bind(R.id.left_text_button)
    ImageButton leftButton;
    @Bind(R.id.right_text_button)
    TextView rightText;
    @Bind(R.id.assets_count)
    TextView assetsCount;
    /**
     * floorIds is passed unchanged into the request body. premisesId is only checked for being
     * non-empty in commitRooms.
     */
    private ArrayList<String> floorIds;
    private String premisesId;
    @Bind(R.id.floor_add_room_fixed_assets_list)
    NoScrollListView floorAddRoomFixedAssetsList;
    /**
     * The adapter, the "(n)" count label and the submitted bean all read this one list.
     */
    private List<FixedAssets> fixedAssetsList = new ArrayList<>();
    @Bind(R.id.add_guding_res)
    TextView addGudingRes;
    /**
     * Holds the asset that the open dialog edits: a new object for add, or the tapped record
     * itself for edit. Because an edit writes into the object already in fixedAssetsList, the
     * row's data changes even before set is called.
     */
    FixedAssets item = null;
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return fixedAssetsList.size();
        }

        @Override
        public FixedAssets getItem(int position) {
            return fixedAssetsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A newly inflated row gets an AssetsHolder whose constructor stores itself as the
            // view's tag. Recycled rows reuse that tag on the next line.
            if(null == convertView){
                convertView = LayoutInflater.from(SetFloorResActivity.this).inflate(R.layout.floor_room_list_fixed_assets_item,parent,false);
                AssetsHolder holder = new AssetsHolder(convertView);
            }
            AssetsHolder holder = (AssetsHolder) convertView.getTag();
            final FixedAssets fixedAssets = getItem(position);
            holder.assets_name.setText(fixedAssets.getName());
            // Count and price are shown by string concatenation, e.g. a price of 12.5 shows
            // "12.5".
            holder.assets_num.setText(""+fixedAssets.getCount());
            holder.assets_fee.setText(""+fixedAssets.getPrice());
            // The listeners are reattached on every call so they capture this call's position and
            // record, not those of an earlier row that used the view.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type 1: edit an existing resource
                    SimpleResDialog(SetFloorResActivity.this,1,position,fixedAssets,new HouseManageRoomEditDetialActivity.OnResDialogClick(){
                        @Override
                        public void onOnResDialogClick(int type, int position, FixedAssets item) {
                            // Only an edit callback with a non-null item replaces the row. The
                            // size is unchanged, so the count label is left alone.
                            if(type == 1 && item != null){
                                fixedAssetsList.set(position,item);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // On confirm, removes the row at the captured position, then refreshes the
                    // list and rewrites the count label.
                    SimpleSureDialog(SetFloorResActivity.this, "请确认", "是否删除？", new OnDialogClick() {
                        @Override
                        public void onClick(String message) {
                            fixedAssetsList.remove(position);
                            adapter.notifyDataSetChanged();
                            assetsCount.setText("("+fixedAssetsList.size()+")");
                        }
                    });
                    // Returning true consumes the long press, so the ordinary click that opens the
                    // edit dialog does not also fire.
                    return true;
                }
            });

            return convertView;
        }
        class AssetsHolder{
            TextView assets_name;
            TextView assets_num;
            TextView assets_fee;
            /**
             * Stores itself as the row's tag so getView can fetch it again from recycled views.
             */
            public AssetsHolder(View view){
                assets_name = (TextView) view.findViewById(R.id.assets_name);
                assets_num = (TextView) view.findViewById(R.id.assets_num);
                assets_fee = (TextView) view.findViewById(R.id.assets_fee);
                view.setTag(this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_set_room_res_layout);
        // Must bind before initViews, which uses assetsCount and the list view.
        ButterKnife.bind(this);
        floorIds = getIntent().getStringArrayListExtra("floorIds");
        premisesId = getIntent().getStringExtra("premisesId");
        initViews();
    }

    private void initViews() {
        // The label starts at "(0)" because the list begins empty.
        assetsCount.setText("("+fixedAssetsList.size()+")");
        floorAddRoomFixedAssetsList.setAdapter(adapter);
    }


    @Override
    @OnClick({R.id.left_text_button, R.id.right_text_button,R.id.add_guding_res})
    public void onClick(View view) {
        // The cases match the ids the view binder attaches listeners to: leftButton, right_text
        // and add_guding_res.
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                commitRooms();
                break;
            case R.id.add_guding_res:
                // type 0: add a new resource
                SimpleResDialog(SetFloorResActivity.this, 0, -1, null, new HouseManageRoomEditDetialActivity.OnResDialogClick() {
                    @Override
                    public void onOnResDialogClick(int type, int position, FixedAssets item) {
                        // A new item is appended only when the dialog returns an add with a
                        // non-null item, and the count label is then updated, e.g. from "(2)" to
                        // "(3)".
                        if(type == 0 && item != null){
                            fixedAssetsList.add(item);
                            adapter.notifyDataSetChanged();
                            assetsCount.setText("("+fixedAssetsList.size()+")");
                        }
                    }
                });
                break;
        }
    }

    private void commitRooms() {
        // Both checks run before showProcess, so an early return leaves no progress indicator to
        // clear.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (fixedAssetsList.size() == 0) {
            showCustomToast("请添加资源");
            return;
        }
        FixedAssetsAndFloors bean = new FixedAssetsAndFloors();
        bean.setFloorIds(floorIds);
        bean.setFixedAssetsList(fixedAssetsList);
        showProcess();
        String url = Config.SET_FIXED_ASSETS_PREMISES;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The JSON content type matches the serialized bean sent as the body below.
        params.setHeader("Content-Type",
                "application/json");
        try {
            // The bean is serialized to JSON and sent as a UTF-8 string body.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().
                    toJson(bean), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("INIT_BED**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // There are three outcomes: code 200 shows a success toast, sets result 1102
                    // and finishes; a body with both code and message shows "code : message";
                    // anything else shows a generic retry toast.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("添加成功");
                        setResult(1102);
                        finish();
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // The indicator is hidden after each non-exception branch, and in the catch
                    // below for malformed JSON.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the list stays as it is, so the user can submit again.
                stopProcess();
                showCustomToast("修改失败");
            }
        });
    }

    /**
     * Builds and shows a modal dialog for one asset. Type 0 starts from a new FixedAssets with
     * empty fields, and type 1 prefills the fields from record. Cancel only dismisses. OK
     * validates the input, writes it into item, calls onResDialogClick with the same type and
     * position passed in, and then dismisses. Callers use position -1 for add.
     */
    public Dialog SimpleResDialog(Context context, final int type, final int position, FixedAssets record, final HouseManageRoomEditDetialActivity.OnResDialogClick onResDialogClick) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.simple_res_dialog_layout, null);
        TextView dialog_title = (TextView) v.findViewById(R.id.dialog_title);
        final EditText name = (EditText) v.findViewById(R.id.name);
        final EditText count = (EditText) v.findViewById(R.id.count);
        final EditText price = (EditText) v.findViewById(R.id.price);
        // item is reassigned only for types 0 and 1. Any other type leaves the value set by a
        // previous dialog.
        if (type == 0) {
            item = new FixedAssets();

        } else if (type == 1) {
            item = record;
            if (null != item) {
                name.setText(item.getName());
                count.setText(item.getCount() + "");
                price.setText(item.getPrice() + "");

            }
        }

        // cancelButton, okButton and dialog are instance fields, so each call replaces them. The
        // listeners read dialog when clicked, after it is assigned further down.
        cancelButton = (Button) v.findViewById(R.id.cancel_button);
        okButton = (Button) v.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no callback, OK does nothing and the dialog stays open.
                if (null == onResDialogClick) {
                    return;
                }
                // Checks run in this order: name, count, price. The fields are written to item
                // only after all checks pass.
                if(!TextUtils.isEmpty(name.getText())){
                    if(TextUtils.isEmpty(count.getText())){
                        showCustomToast("请输入数量");
                        return;
                    }
                    Integer countValue;
                    try {
                        // Integer.valueOf rejects text such as "2.5" or "abc", and both show the
                        // same quantity prompt.
                        countValue = Integer.valueOf(count.getText().toString());
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入数量");
                        return;
                    }
                    if(TextUtils.isEmpty(price.getText())){
                        showCustomToast("请输入单价");
                        return;
                    }
                    Double priceValue;
                    try {
                        // Double.valueOf accepts forms such as "12", "12.50" or "1e3".
                        priceValue = Double.valueOf(price.getText().toString());
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入单价");
                        return;
                    }
                    item.setName(name.getText().toString());
                    item.setCount(countValue);
                    item.setPrice(priceValue);
                    onResDialogClick.onOnResDialogClick(type, position, item);
                    dialog.dismiss();
                }else{
                    showCustomToast("请输入名字");
                }
            }
        });
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touching outside the dialog does not close it. Only Cancel, or OK with valid input,
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(v, lp);
        dialog.show();
        return dialog;
    }
}
