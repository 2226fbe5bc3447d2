/*
 * Lets a user create or edit a supplier goods group: a form with name, supplier, description,
 * phone and payment account fields, plus a list of goods standards shown through MyAdapter. The
 * type extra picks the mode: 0 saves a new group with POST, 1 fills the form from the group loaded
 * by id and saves it with PUT, and 3 hides the save and add-standard controls. The shared state is
 * apartmentGoodsStandards: child screens started for a result append or replace entries,
 * deleteStandard removes them, the adapter renders them and both save paths send them. The back
 * key goes through a leave-confirm dialog.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.BindAccount;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandardImage;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.UserAccount;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DialogUtil;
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

/**
 * 添加／编辑 供应商选品的商品组
 */

public class AddEditSelectGoodsActivity extends NormalActivity {
    /**
     * Filled by ButterKnife.bind in onCreate and null until that call; each view must exist in the
     * layout or the bind fails.
     */
    @Bind(R.id.left_button)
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
    EditText goodsGongyingshangName;
    @Bind(R.id.goods_desc)
    TextView goodsDesc;
    @Bind(R.id.add_beixuan)
    TextView addBeixuan;
    @Bind(R.id.add_list_view)
    NoScrollListView addListView;
    @Bind(R.id.goods_gongyingshang_phone)
    EditText goodsGongyingshangPhone;
    @Bind(R.id.bind_phone)
    TextView bindPhone;
    @Bind(R.id.goods_weixin_count_name)
    TextView goodsWeixinCountName;
    @Bind(R.id.goods_gongyingshang_weixin)
    LinearLayout goodsGongyingshangWeixin;
    @Bind(R.id.goods_alipay_count_name)
    TextView goodsAlipayCountName;
    @Bind(R.id.goods_gongyingshang_alipay)
    LinearLayout goodsGongyingshangAlipay;
    /**
     * Group passed in the item extra; only its id is read here, to decide whether to load the full
     * group from the server.
     */
    private ApartmentGoods selectGoods;
    /**
     * Backing list of the adapter. It is also what commitGoods and UpdateGoods hand to the request
     * object as the group's standards.
     */
    private List<GoodsStandard> apartmentGoodsStandards = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Mode from the type extra, default 0. onClick saves only for 0 and 1, initVeiws hides the
     * save and add controls for 3, and row edit/delete controls show only for 1.
     */
    private int type = 0; //type 0:实体增加页面，type 1:实体更新
    /**
     * Group loaded by getSelectGoods; stays null until that request succeeds, and UpdateGoods
     * refuses to save while it is null.
     */
    private ApartmentGoods data;
    /**
     * Index from the position extra, -1 when absent; after a successful update it picks which
     * standard of the saved group is broadcast.
     */
    private int position;

    /**
     * Views are bound first, because initVeiws and the title change both use them. type is read
     * before initVeiws because initVeiws depends on it. The group is fetched only when the item
     * extra carries a non-empty id; otherwise the screen starts as an empty form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_select_goods_layout);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        position = getIntent().getIntExtra("position", -1);
        selectGoods = (ApartmentGoods) getIntent().getSerializableExtra("item");
        initVeiws();
        if (selectGoods != null && !TextUtils.isEmpty(selectGoods.getId())) {
            titleTxt.setText("编辑供应商品组");
            getSelectGoods(selectGoods.getId());
        }
    }

    /**
     * Copies the loaded group's fields into the form. A non-empty phone marks the supplier as
     * already bound: the bind button is hidden and the phone field stops taking focus, so a tap
     * only shows a toast that it cannot be edited instead of opening the keyboard.
     */
    private void setViews(ApartmentGoods data) {
        setText(goodsName, data.getName());
        setText(goodsDesc, data.getRemark());
        setText(goodsGongyingshangName, data.getSupplier());
        setText(goodsWeixinCountName, data.getWxPayAccount());
        setText(goodsAlipayCountName, data.getAliPayAccount());
        setText(goodsGongyingshangPhone, data.getPhone());
        if (!TextUtils.isEmpty(data.getPhone())) {
            bindPhone.setVisibility(View.GONE);
            goodsGongyingshangPhone.setFocusable(false);
            goodsGongyingshangPhone.setFocusableInTouchMode(false);
            goodsGongyingshangPhone.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    showCustomToast("不可编辑，如需修改请联系管理员");
                }
            });
        }
    }

    /**
     * Attaches the adapter over apartmentGoodsStandards. Mode 3 hides the save text and the
     * add-standard button, which is why type must already be read.
     */
    private void initVeiws() {
        if (type == 3) {
            rightText.setVisibility(View.GONE);
            addBeixuan.setVisibility(View.GONE);
        }
        adapter = new MyAdapter();
        addListView.setAdapter(adapter);
    }

    /**
     * Routes clicks from the bound views by id. The leftButton case opens the same leave-confirm
     * dialog as the back key; its callback is empty because only the dialog's cancel button
     * finishes the screen. goods_gongyingshang_layout has no case, so it falls to default and does
     * nothing.
     */
    @Override
    @OnClick({R.id.left_button, R.id.right_text, R.id.add_beixuan, R.id.bind_phone, R.id.goods_desc_layout, R.id.goods_gongyingshang_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                SimpleBackDialog(AddEditSelectGoodsActivity.this, "提示", "您还没有提交保存，是否放弃？", new OnDialogClick() {

                    @Override
                    public void onClick(String data) {
                    }
                });
                break;

            case R.id.right_text:
                // POST for mode 0, PUT for mode 1. Mode 3 hides this view, and any other mode
                // makes the tap do nothing.
                if (type == 0) {
                    commitGoods();
                } else if (type == 1) {
                    UpdateGoods();
                }
                break;
            case R.id.add_beixuan:
                // Request code 1001 is shared with the row edit button. onActivityResult tells an
                // added standard from an edited one by result code 1002 versus 1003.
                startActivityForResult(new Intent(AddEditSelectGoodsActivity.this, AddGoodsBeiXuanActivity.class), 1001);
                break;
            case R.id.bind_phone:
                // The phone must be non-empty and pass isPhoneNum before the account lookup runs;
                // the early returns only skip the break.
                if (!TextUtils.isEmpty(goodsGongyingshangPhone.getText())) {
                    if (isPhoneNum(goodsGongyingshangPhone.getText().toString())) {
                        getIfUserAndAccountList(goodsGongyingshangPhone.getText().toString());
                    } else {
                        showCustomToast("请输入正确手机号");
                        return;
                    }
                } else {
                    showCustomToast("请输入手机号");
                    return;
                }
                break;
            case R.id.goods_desc_layout:
                // Pre-fills the description editor from the loaded group's remark, not from the
                // text on screen, so it starts empty whenever no group has been loaded. Result
                // 1102 under code 1101 writes the edited text back.
                String desc = "";
                if (data != null && !TextUtils.isEmpty(data.getRemark())) {
                    desc = data.getRemark();
                }
                startActivityForResult(new Intent(AddEditSelectGoodsActivity.this, InputDescActivity.class).putExtra("desc", desc), 1101);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches one group by id, with userId and tokenId as query parameters, and shows a progress
     * indicator until the response is handled. Success means code 200 with a body object. A
     * response with a code and a message is shown as "code : message", and anything else as a
     * generic failure. The parsed group is kept in data in every mode, but the form and list are
     * filled only in mode 1.
     */
    private void getSelectGoods(String id) {
        showProcess();
        String url = Config.GET_GOODS_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("goodsId", id);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONObject objectStr = jsonObject.getJSONObject("body");
                                    ApartmentGoods item = JSONBuilder.getBuilder().jsonToObject(objectStr.toString(), ApartmentGoods.class);
                                    data = item;
                                    // A body that parses to null leaves the form and the list
                                    // untouched.
                                    if (type == 1 && data != null) {
                                        setViews(data);
                                        // The shared list is refilled in place rather than
                                        // reassigned, because the adapter and both save paths read
                                        // this same list object. A missing or empty standards list
                                        // leaves the current entries as they are.
                                        if (data.getApartmentGoodsStandards() != null && data.getApartmentGoodsStandards().size() > 0) {
                                            apartmentGoodsStandards.clear();
                                            apartmentGoodsStandards.addAll(data.getApartmentGoodsStandards());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (jsonObject.has("code") && jsonObject.has("message")) {
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // stopProcess runs on each handled outcome, including the JSON parse
                            // error below, so the progress indicator is taken down.
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Asks the server whether the phone belongs to a user and which payment accounts it has, then
     * shows DialogUtil's account dialog. Choice 1 in that dialog sends focus back to the phone
     * field for correction. Choice 2 copies the returned accounts into the WeChat and Alipay
     * account labels, which commitGoods and UpdateGoods later read.
     */
    private void getIfUserAndAccountList(final String phone) {
        showProcess();
        String url = Config.GET_IF_USER_ACCOUNT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("phone", phone);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONObject objectStr = jsonObject.getJSONObject("body");
                                    final BindAccount data = JSONBuilder.getBuilder().jsonToObject(objectStr.toString(), BindAccount.class);
                                    if (data != null) {
                                        DialogUtil.showGoodsAccountDialog(AddEditSelectGoodsActivity.this, phone, data, new DialogUtil.DialogViewClickListener() {
                                            @Override
                                            public void onClick(int what, View v) {
                                                switch (what) {
                                                    case 1:
                                                        goodsGongyingshangPhone.requestFocus();
                                                        break;
                                                    case 2:
                                                        //查看商家账户
                                                        List<UserAccount> accountList = data.getUserAccounts();
                                                        if (accountList != null && accountList.size() > 0) {
                                                            // Type 1 fills the WeChat label and type 2 the
                                                            // Alipay label, and entries with an empty account
                                                            // are skipped. When several entries share a type,
                                                            // the last non-empty one wins: type 1 entries "a",
                                                            // "", "b" leave "b".
                                                            for (UserAccount userAccount : accountList) {
                                                                if (userAccount != null && userAccount.getType() == 1) { //微信
                                                                    if (!TextUtils.isEmpty(userAccount.getAccount())) {
                                                                        goodsWeixinCountName.setText(userAccount.getAccount());
                                                                    }
                                                                } else if (userAccount != null && userAccount.getType() == 2) { //支付宝
                                                                    if (!TextUtils.isEmpty(userAccount.getAccount())) {
                                                                        goodsAlipayCountName.setText(userAccount.getAccount());
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                        });
                                    } else {
                                        showCustomToast("获取数据失败，稍后请重试");
                                    }
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            } else if (jsonObject.has("code") && jsonObject.has("message")) {
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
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
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Validates the form, builds a new ApartmentGoods from it and POSTs it as a UTF-8 JSON body,
     * with userId and tokenId in the query string. Optional fields are set only when their views
     * hold text, so empty ones stay at the object's defaults. On code 200 the screen closes; any
     * other response only shows a toast and keeps the form.
     */
    private void commitGoods() {
        // The name is checked after trimming, so blank input such as "  " is rejected here.
        if (TextUtils.isEmpty(goodsName.getText().toString().trim())) {
            showCustomToast("名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(goodsGongyingshangName.getText().toString())) {
            showCustomToast("供应商不能为空");
            return;
        }
        ApartmentGoods params = new ApartmentGoods();
        params.setName(goodsName.getText().toString().trim());
        params.setApartmentGoodsStandards(apartmentGoodsStandards);
        if (!TextUtils.isEmpty(goodsDesc.getText().toString())) {
            params.setRemark(goodsDesc.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(goodsGongyingshangName.getText().toString())) {
            params.setSupplier(goodsGongyingshangName.getText().toString().trim());
        }
        // The college comes from the shared AppConstants value, not from anything on the form.
        params.setCollegeId(AppConstants.indexCollegeId);
        if (!TextUtils.isEmpty(goodsGongyingshangPhone.getText())) {
            params.setPhone(goodsGongyingshangPhone.getText().toString());
        }
        if (!TextUtils.isEmpty(goodsWeixinCountName.getText())) {
            params.setWxPayAccount(goodsWeixinCountName.getText().toString());
        }
        if (!TextUtils.isEmpty(goodsAlipayCountName.getText())) {
            params.setAliPayAccount(goodsAlipayCountName.getText().toString());
        }
        showProcess();
        String url = Config.SAVE_GOODS;
        RequestParams info = HttpTools.getRequestParams();
        info.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        info.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The JSON content type matches the body entity set below. If UTF-8 encoding fails, the
        // stack trace is printed and the request is still sent, without the body set here.
        info.setHeader("Content-Type", "application/json");
        try {
            info.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(params), "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Logs.log(info);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, info,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(json);
                            // finish is called before stopProcess below; both still run on this
                            // path.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                showCustomToast("添加成功");
                                finish();
                            } else if (jsonObject.has("code") && jsonObject.has("message")) {
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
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
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Applies the same checks and field copying as commitGoods, but writes into the loaded data
     * object and sends that with PUT. Fields the form does not show keep their loaded values. An
     * emptied optional field also keeps its loaded value, because each setter runs only for
     * non-empty text.
     */
    private void UpdateGoods() {
        if (TextUtils.isEmpty(goodsName.getText().toString().trim())) {
            showCustomToast("名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(goodsGongyingshangName.getText().toString())) {
            showCustomToast("供应商不能为空");
            return;
        }
        // data is set only by getSelectGoods, so a save before that request has succeeded is
        // refused here.
        if (data == null) {
            showCustomToast("获取数据失败");
            return;
        }
        data.setName(goodsName.getText().toString().trim());
        data.setApartmentGoodsStandards(apartmentGoodsStandards);
        if (!TextUtils.isEmpty(goodsDesc.getText().toString())) {
            data.setRemark(goodsDesc.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(goodsGongyingshangName.getText().toString())) {
            data.setSupplier(goodsGongyingshangName.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(goodsGongyingshangPhone.getText())) {
            data.setPhone(goodsGongyingshangPhone.getText().toString());
        }
        if (!TextUtils.isEmpty(goodsWeixinCountName.getText())) {
            data.setWxPayAccount(goodsWeixinCountName.getText().toString());
        }
        if (!TextUtils.isEmpty(goodsAlipayCountName.getText())) {
            data.setAliPayAccount(goodsAlipayCountName.getText().toString());
        }
        showProcess();
        String url = Config.UPDATE_GOODS;
        RequestParams info = HttpTools.getRequestParams();
        info.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        info.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        info.setHeader("Content-Type", "application/json");
        try {
            info.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(data), "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Logs.log(info);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, info,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                showCustomToast("更新成功");

                                // Before closing, broadcasts the standard at the launch position
                                // of the saved group under action update.goods.detail. For
                                // example, position 2 needs at least three standards; with two
                                // standards, or with the default -1, nothing is broadcast and the
                                // screen just closes.
                                if (position >= 0 && data != null && data.getApartmentGoodsStandards() != null && data.getApartmentGoodsStandards().size() > position) {

                                    Intent intent = new Intent();
                                    intent.setAction("update.goods.detail");
                                    intent.putExtra("item", data.getApartmentGoodsStandards().get(position));
                                    sendBroadcast(intent);
                                }
                                finish();
                            } else if (jsonObject.has("code") && jsonObject.has("message")) {
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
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
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("发送失败，稍后请重试");
                    }
                });
    }

    /**
     * Merges results from the standard editor (code 1001) and the description editor (code 1101)
     * back into the shared list or the description view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result 1002 appends a new standard taken from the goodsStandard extra and refreshes the
        // list.
        if (requestCode == 1001 && resultCode == 1002) {
            GoodsStandard item = (GoodsStandard) intent.getSerializableExtra("goodsStandard");
            if (item != null) {
                apartmentGoodsStandards.add(item);
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1001 && resultCode == 1003) {
            GoodsStandard goodsStandard = (GoodsStandard) intent.getSerializableExtra("goodsStandard");
            int position = intent.getIntExtra("position", -1);
            if (position >= 0 && goodsStandard != null) {
                apartmentGoodsStandards.set(position, goodsStandard);
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1101 && resultCode == 1102) {
            String desc = intent.getStringExtra("desc");
            if (!TextUtils.isEmpty(desc)) {
                goodsDesc.setText(desc);
            }
        }
    }

    /**
     * Deletes one standard on the server by its id. A standard with an empty id is refused with a
     * toast and no request is sent. The entry leaves the local list only after a code 200
     * response, found by List.remove(Object) through equals.
     */
    private void deleteStandard(final GoodsStandard item) {
        if (TextUtils.isEmpty(item.getId())) {
            showCustomToast("id为空");
            return;
        }
        showProcess();
        String url = Config.DELELT_CHILD_GOODS;
        RequestParams info = HttpTools.getRequestParams();
        info.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        info.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        info.addQueryStringParameter("standardId", item.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, info,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                apartmentGoodsStandards.remove(item);
                                adapter.notifyDataSetChanged();
                            } else if (jsonObject.has("code") && jsonObject.has("message")) {
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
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
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("删除失败");
                    }
                });
    }

    /**
     * Renders apartmentGoodsStandards and reads that list directly on every call, so
     * notifyDataSetChanged after any change to the list is enough to refresh the rows.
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
            // Row ids are plain positions, so they shift when an earlier entry is removed.
            return position;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            View rowView = view;
            ViewHolder viewHolder = null;
            // A row is inflated only when no recycled view is given. Either way the holder is read
            // back from the tag, so a recycled row reuses its bound views.
            if (rowView == null) {
                rowView = getLayoutInflater().inflate(R.layout.add_edit_goods_item_layout, parent, false);
                viewHolder = new ViewHolder(rowView);
                rowView.setTag(viewHolder);
            }
            viewHolder = (ViewHolder) rowView.getTag();
            final GoodsStandard item = getItem(pos);
            if (item != null) {
                ImageViewAware imageViewAware = new ImageViewAware(viewHolder.itemImg, false);
                if (item.getApartmentGoodsStandardImages() != null && item.getApartmentGoodsStandardImages().size() > 0 &&
                        item.getApartmentGoodsStandardImages().get(0) != null && item.getApartmentGoodsStandardImages().get(0).getImage() != null && item.getApartmentGoodsStandardImages().get(0).getImage().size() > 0
                        && item.getApartmentGoodsStandardImages().get(0).getImage().get(0) != null && item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getLarge() != null
                        && TextUtils.isEmpty(item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getLarge().getId())) {
                    ImageLoader.getInstance().displayImage("file://" + item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getLarge().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                } else if (item.getApartmentGoodsStandardImages() != null && item.getApartmentGoodsStandardImages().size() > 0 &&
                        item.getApartmentGoodsStandardImages().get(0) != null && item.getApartmentGoodsStandardImages().get(0).getImage() != null && item.getApartmentGoodsStandardImages().get(0).getImage().size() > 0
                        && item.getApartmentGoodsStandardImages().get(0).getImage().get(0) != null && item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall() != null
                        && !TextUtils.isEmpty(item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl())) {
                    ImageLoader.getInstance().displayImage(item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                }
                viewHolder.itemName.setText(item.getName());
                viewHolder.itemGuige.setText(item.getStandard());
                viewHolder.itemKucun.setText(String.valueOf(item.getStock()));
                viewHolder.itemPrice.setText(String.valueOf(item.getPrice()));
                viewHolder.itemRemark.setText(item.getRemark());

                // Tapping the image flattens the images of every image group of this standard into
                // one list and opens the viewer with it, passing the ArrayList as Serializable.
                // With no images, a toast is shown instead.
                viewHolder.itemImg.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        List<ImageContainer> images = new ArrayList<>();
                        List<GoodsStandardImage> imgs = item.getApartmentGoodsStandardImages();
                        if (imgs != null && imgs.size() > 0) {
                            for (GoodsStandardImage goodsStandardImage : imgs) {
                                images.addAll(goodsStandardImage.getImage());
                            }
                        }
                        if (images.size() > 0) {
                            Intent intent = new Intent(context, DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("images", (Serializable) images);
                            startActivity(intent);
                        } else {
                            showCustomToast("暂无图片");
                        }
                    }
                });
                // Edit and delete controls appear only in mode 1. Their listeners are set again on
                // every bind, so a recycled row acts on its current item.
                if (type == 1) {
                    viewHolder.itemEditLayout.setVisibility(View.VISIBLE);
                    viewHolder.itemDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The server delete runs only from the confirm dialog's OK callback.
                            SimpleSureDialog(AddEditSelectGoodsActivity.this, "请确认", "是否删除", new OnDialogClick() {

                                @Override
                                public void onClick(String data) {
                                    deleteStandard(item);
                                }
                            });
                        }
                    });
                    viewHolder.itemEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the standard and its row index under request 1001; a 1003
                            // result writes the edited standard back at that index.
                            startActivityForResult(new Intent(AddEditSelectGoodsActivity.this, AddGoodsBeiXuanActivity.class).putExtra("item", item).putExtra("position", pos), 1001);
                        }
                    });
                } else {
                    viewHolder.itemEditLayout.setVisibility(View.GONE);
                }
            }
            return rowView;
        }

    }

    /**
     * Holds one row's views; the constructor binds them from the row view through the matching
     * ViewBinder.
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

    /**
     * Accepts exactly 11 characters that are all digits by Character.isDigit, with no other format
     * check. For example, "12345678901" passes, while "1234567890" (10 characters) and
     * "1234567890a" fail.
     */
    private boolean isPhoneNum(String mobiles) {
        if (mobiles.length() != 11) {
            return false;
        } else {
            for (int i = 0; i < mobiles.length(); ++i) {
                if (!Character.isDigit(mobiles.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Builds and shows the leave-confirm dialog and stores it in the dialog field; a new dialog is
     * built on each call. The cancel button, relabelled to confirm leaving, dismisses the dialog
     * and finishes the screen. The ok button, relabelled to stay, dismisses it and passes the
     * content text to the callback. Touching outside does not close it.
     */
    public Dialog SimpleBackDialog(Context context, String title,
                                   String content, OnDialogClick onDilogClick) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v_main = inflater.inflate(R.layout.simple_sure_dialog_layout, null);
        TextView tv_textTopDialog = (TextView) v_main.findViewById(R.id.dialog_title);
        tv_textTopDialog.setText(title);
        final TextView tv_msgDialog = (TextView) v_main.findViewById(R.id.dialog_content);
        tv_msgDialog.setText(content);
        cancelButton = (Button) v_main.findViewById(R.id.cancel_button);
        okButton = (Button) v_main.findViewById(R.id.ok_button);
        cancelButton.setText("去意已决~");
        cancelButton.setTextColor(0xffffd19a);
        okButton.setText("留在当前页");
        okButton.setTextColor(0xff2070c4);
        // These listeners read the dialog field when clicked, and by then it holds the dialog
        // assigned below before show.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onDilogClick != null) {
                    onDilogClick.onClick(tv_msgDialog.getText().toString());
                }
            }
        });
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(v_main, layoutParams);
        dialog.show();
        return dialog;
    }

    /**
     * Back opens the leave-confirm dialog instead of closing the screen, so leaving happens only
     * through its cancel button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SimpleBackDialog(AddEditSelectGoodsActivity.this, "提示", "您还没有提交保存，是否放弃？", new OnDialogClick() {

                @Override
                public void onClick(String data) {
                }
            });
        }
        // Returns true for every key code, not only back, so every key-down event counts as
        // handled here and none reaches the default handling.
        return true;
    }

}
