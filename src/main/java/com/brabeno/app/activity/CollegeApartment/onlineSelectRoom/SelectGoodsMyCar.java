/*
 * Shows the user's cart for one task as an expandable list: each group is an ApartmentGoods
 * holding ChoiceGoodsCar entries. Selection lives in pointsList, which runs parallel to
 * apartmentGoodsList: one RoomPoints per group, with a 0/1 group flag and a 0/1 flag per child,
 * both matched by index. getAllMoney walks the two lists together to total price × count of the
 * selected children and to build the comma-separated cart ids used for payment. onResume reloads
 * the cart from the server. Count edits and deletions are sent to the server, and a count edit
 * triggers a reload. Paying opens a popup to choose a payment type, then hands the total and ids
 * to SelectRoomPayUtil.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomPoints;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ApartmentGoods;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CarListAndTotal;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceGoodsCar;
import com.brabeno.app.activity.CollegeApartment.util.NumUtil;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.SelectRoomPayUtil;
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
 * 在线选寝的购物车
 **/
public class SelectGoodsMyCar extends NormalActivity {
    /**
     * The view fields are filled by ButterKnife.bind in onCreate and are null before it runs.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.all_pay)
    TextView allPay;
    @Bind(R.id.goods_pay)
    TextView goodsPay;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.goods_list)
    ExpandableListView goodsList;
    @Bind(R.id.top_layout)
    LinearLayout topLayout;
    @Bind(R.id.select_all)
    CheckBox selectAll;

    private MyAdapter adapter;
    /**
     * Cleared and refilled in place by setViews, so the adapter, which reads this list directly,
     * always sees the current data.
     */
    private List<ApartmentGoods> apartmentGoodsList = new ArrayList<>();
    /**
     * Most recent parsed cart response; setViews copies its group list into apartmentGoodsList.
     */
    private CarListAndTotal carListAndTotal;
    /**
     * Toggled by right_text; when true, getChildView shows the minus/count/plus editor instead of
     * the count label.
     */
    private boolean isEdit = false;//是否在编辑状态
    private PopupWindow popupWindow;
    /**
     * Entry i holds the selection for apartmentGoodsList group i, and its bedPoints entry j holds
     * the selection for child j. getAllMoney pairs them by index, so both lists must keep the same
     * order.
     */
    private List<RoomPoints> pointsList = new ArrayList<>();
    private View popupWindowView;
    /**
     * Selected total; it is reassigned from getAllMoney whenever the selection changes or a delete
     * is confirmed.
     */
    private double allMoney;//总价
    /**
     * Rebuilt by every getAllMoney call as each selected cart id followed by a comma, e.g. "7,9,";
     * go_to_pay cuts off the final comma before sending.
     */
    private String goodsCarIds = "";
    /**
     * Stays -1 until an option is tapped in the popup: 0 for the weixin layout, 1 for the alipay
     * layout.
     */
    private int payType = -1;
    /**
     * Sent with the cart query, and stamped onto each entry before a count edit is posted.
     */
    private String taskId; // 通过Intent传入


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_goods_car_layout);
        taskId = getIntent().getStringExtra("taskId");
        // Must come before initViews, because initPoints writes to allPay and the adapter is set
        // on goodsList.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * On first creation apartmentGoodsList is still empty, so initPoints only shows the total of
     * an empty selection; the real data arrives through onResume and getCarGoods.
     */
    private void initViews() {
        initPoints();
        adapter = new MyAdapter();
        goodsList.setAdapter(adapter);
        initPopupWindow();
    }

    /**
     * Popup views, assigned in initPopupWindow; onClick and the delete callback write the current
     * total into price.
     */
    TextView closeText, price, weixinState, alipayState, goToPay;
    RelativeLayout weixinLayout, alipayLayout;

    /**
     * The activity itself is the listener for the popup's close, payment option and pay views, so
     * their clicks arrive in the same onClick switch as the header and footer buttons.
     */
    private void initPopupWindow() {
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.pay_type_select_layout, null);
        // Full width and content height; onClick shows it anchored to the bottom of the screen.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);

        closeText = (TextView) popupWindowView.findViewById(R.id.close_text);
        price = (TextView) popupWindowView.findViewById(R.id.price);
        weixinState = (TextView) popupWindowView.findViewById(R.id.weixin_state);
        alipayState = (TextView) popupWindowView.findViewById(R.id.alipay_state);
        goToPay = (TextView) popupWindowView.findViewById(R.id.go_to_pay);
        weixinLayout = (RelativeLayout) popupWindowView.findViewById(R.id.weixin_layout);
        alipayLayout = (RelativeLayout) popupWindowView.findViewById(R.id.alipy_layout);

        closeText.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        goToPay.setOnClickListener(this);
    }

    /**
     * 初始化点
     */
    private void initPoints() {
        // Marks every group as selected (1), and gives it a flag of 1 for each non-null child. A
        // group with no children gets only the group flag.
        if (apartmentGoodsList != null && apartmentGoodsList.size() > 0) {
            pointsList.clear();
            for (ApartmentGoods entity : apartmentGoodsList) {
                RoomPoints points = new RoomPoints();
                points.setRoomPoint(1);
                if (entity != null) {
                    List<ChoiceGoodsCar> carList = entity.getChoiceGoodsCarList();
                    if (carList != null && carList.size() > 0) {
                        List<Integer> list = new ArrayList<>();
                        for (ChoiceGoodsCar car : carList) {
                            if (car != null) {
                                list.add(1);
                                // Adds price × count to allMoney, e.g. 25.0 × 2 adds 50.0; the
                                // label below is set from getAllMoney, not from allMoney.
                                allMoney += car.getApartmentGoodsStandards().getPrice() * car.getCount();
                            }
                        }
                        points.setBedPoints(list);
                    }
                }
                pointsList.add(points);
            }
        }
        // With all flags set to 1, getAllMoney sums every child, e.g. 10.0 × 2 + 5.0 × 1 gives
        // 25.0, and lists every cart id.
        allPay.setText(NumUtil.getDouble(getAllMoney()));
    }

    /**
     * 取消选择所有的点
     */
    private void setAllPoints() {
        // The reverse of initPoints: every group and child flag becomes 0, so the shown total
        // becomes 0 and goodsCarIds becomes empty.
        if (apartmentGoodsList != null && apartmentGoodsList.size() > 0) {
            pointsList.clear();
            for (ApartmentGoods entity : apartmentGoodsList) {
                RoomPoints points = new RoomPoints();
                points.setRoomPoint(0);
                if (entity != null) {
                    List<ChoiceGoodsCar> carList = entity.getChoiceGoodsCarList();
                    if (carList != null && carList.size() > 0) {
                        List<Integer> list = new ArrayList<>();
                        for (ChoiceGoodsCar car : carList) {
                            if (car != null) {
                                list.add(0);
                            }
                        }
                        points.setBedPoints(list);
                    }
                }
                pointsList.add(points);
            }
        }
        allPay.setText(NumUtil.getDouble(getAllMoney()));
    }


    @Override
    protected void onResume() {
        // Reloads the cart every time the screen returns to the foreground, which also resets
        // every selection to checked through setViews.
        super.onResume();
        getCarGoods();
    }

    @Override
    @OnClick({R.id.left_button, R.id.right_text, R.id.goods_pay, R.id.select_all})
    public void onClick(View view) {
        // Handles both the views bound by annotation and the popup views registered in
        // initPopupWindow, telling them apart by id.
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                // The adapter refresh makes every visible child row switch between the count label
                // and the editor.
                if (isEdit) {
                    isEdit = false;
                    adapter.notifyDataSetChanged();
                } else {
                    isEdit = true;
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.select_all: // 全选或取消全选
                // The checkbox has already changed state by the time the click arrives, so
                // isChecked gives the new state: checked selects everything, and unchecked clears
                // everything.
                if (selectAll.isChecked()) {
                    initPoints();
                    adapter.notifyDataSetChanged();
                } else {
                    setAllPoints();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.goods_pay:
                // The price is written before the popup is shown, so it reflects the selection at
                // the moment of opening; the popup is rebuilt if it is missing.
                if (popupWindow != null) {
                    price.setText(NumUtil.getDouble(getAllMoney()));
                    popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    initPopupWindow();
                    price.setText(NumUtil.getDouble(getAllMoney()));
                    popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                break;
            case R.id.close_text:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.weixin_layout:
                // Selecting one option highlights its indicator and resets the other one to a
                // white background, so at most one appears chosen.
                payType = 0;
                weixinState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                alipayState.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case R.id.alipy_layout:
                payType = 1;
                alipayState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                weixinState.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case R.id.go_to_pay:
                // Paying requires a chosen payment type; the popup stays open so the user can pick
                // one.
                if (payType == -1) {
                    showCustomToast("请选择支付方式");
                    return;
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                PayInfoBean payInfoBean = new PayInfoBean();
                // getAllMoney also rebuilds goodsCarIds here, so the ids sent always match the
                // total sent.
                payInfoBean.totalFee = getAllMoney();
                if (!TextUtils.isEmpty(goodsCarIds)) {
                    // Drops the trailing comma, e.g. "7,9," becomes "7,9"; an empty string means
                    // nothing is selected, and no payment starts.
                    goodsCarIds = goodsCarIds.substring(0, goodsCarIds.length() - 1);
                    payInfoBean.deviceNum = goodsCarIds;
                    // On success the screen sets result 1103 and closes; on failure it only shows
                    // the message and stays open.
                    SelectRoomPayUtil.getPayUtil(this).getSelectRoomPay(payType, payInfoBean, new PayInterface() {
                        @Override
                        public void onSucess(String msg) {
                            showCustomToast(msg);
                            setResult(1103);
                            finish();
                        }

                        @Override
                        public void onFaile(String msg) {
                            showCustomToast(msg);
                        }
                    });
                } else {
                    showCustomToast("没有可支付的物品");
                }
                break;
            default:
                break;
        }
    }


    private void setViews() {
        // The list is replaced only when the server returns at least one group; an empty or
        // missing group list leaves the previous contents on screen.
        if (carListAndTotal != null && carListAndTotal.getApartmentGoodsList() != null && carListAndTotal.getApartmentGoodsList().size() > 0) {
            apartmentGoodsList.clear();
            apartmentGoodsList.addAll(carListAndTotal.getApartmentGoodsList());
            // Each load re-selects all items and expands every group, so earlier selection changes
            // are not kept across reloads.
            initPoints(); // 初始化点
            adapter.notifyDataSetChanged();
            openListViewChild();
        }
    }

    /**
     * 获取购物车里面的物品
     */
    private void getCarGoods() {
        // GETs the cart for this user, college, token and task. When the code is 200 and a body is
        // present, the body is parsed into CarListAndTotal and shown via setViews; any other code
        // shows the code and message, or a generic error.
        showProcess();
        String url = Config.GET_CAR_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String str = objectResponseInfo.result.toString();
                    JSONObject json = new JSONObject(str);
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            JSONObject bodyJson = json.getJSONObject("body");
                            carListAndTotal = JSONBuilder.getBuilder().jsonToObject(bodyJson.toString(), CarListAndTotal.class);
                            setViews();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (json.has("code") && json.has("message")) {
                            showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    // The progress indicator is stopped on every path, including a response that
                    // is not valid JSON.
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
     * 加减更改数量
     */
    private void setBianJiList(int opt, int count, ChoiceGoodsCar carEntity) {
        // opt 0 adds one and opt 1 subtracts one, e.g. count 3 with opt 1 sets 2; any other opt
        // leaves the count as it is but still posts it. The entity is changed locally before the
        // server answers, and the reload after success replaces it.
        if (opt == 0) { //加
            int c = count;
            c++;
            carEntity.setCount(c);
        } else if (opt == 1) { //减
            int c = count;
            c--;
            carEntity.setCount(c);
        }
        carEntity.setTaskId(taskId);
        doAddJian(carEntity);
    }

    /**
     * 提交数量的修改
     */
    private void doAddJian(ChoiceGoodsCar carEntity) {
        // POSTs the whole entry as a JSON body, with user, college and token as query parameters.
        // A 200 answer triggers getCarGoods, which reloads the list and shows its own progress.
        showProcess();
        String url = Config.POST_CHIOCE_GOODS_CAR;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        // If the encoding fails, the stack trace is printed and the request is still sent.
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(carEntity), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String str = objectResponseInfo.result.toString();
                    JSONObject json = new JSONObject(str);
                    if (json.has("code") && json.optInt("code") == 200) {
                        showCustomToast("编辑成功");
                        getCarGoods(); // 重新刷新一下
                    } else {
                        if (json.has("code") && json.has("message")) {
                            showCustomToast(json.optInt("code") + " : " + json.optString("message"));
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

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("编辑数据失败");
            }
        });
    }

    /**
     * 根据id删除
     */
    private void doDelete(final String id, final int groupPosition, final int childPosition) {
        // Updates the local lists first so the row disappears at once, then sends the DELETE by
        // carId without waiting. A group whose last child is removed is dropped from both
        // pointsList and apartmentGoodsList, which keeps their indexes aligned.
        if (apartmentGoodsList != null && apartmentGoodsList.size() > 0) {
            ApartmentGoods entity = apartmentGoodsList.get(groupPosition);
            RoomPoints points = pointsList.get(groupPosition);
            if (entity != null && entity.getChoiceGoodsCarList() != null && entity.getChoiceGoodsCarList().size() > 0) {
                if (points != null && points.getBedPoints() != null && points.getBedPoints().size() > 0) {
                    List<Integer> list = points.getBedPoints();
                    if (list != null && list.size() > 0) {
                        // childPosition is an int, so this is remove(int), which removes by index,
                        // not the Integer value equal to it.
                        list.remove(childPosition);
                        points.setBedPoints(list);
                        if (list != null && list.size() > 0) {
                            pointsList.set(groupPosition, points);
                        } else {
                            pointsList.remove(groupPosition);
                        }
                    }
                }
                List<ChoiceGoodsCar> carList = entity.getChoiceGoodsCarList();
                if (carList != null && carList.size() > 0) {
                    carList.remove(childPosition);
                    entity.setChoiceGoodsCarList(carList);
                    if (entity.getChoiceGoodsCarList() != null && entity.getChoiceGoodsCarList().size() > 0) {
                        apartmentGoodsList.set(groupPosition, entity);
                    } else {
                        apartmentGoodsList.remove(groupPosition);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
        showProcess();
        String url = Config.DELETE_CAR_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("carId", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String str = objectResponseInfo.result.toString();
                    JSONObject json = new JSONObject(str);
                    if (json.has("code") && json.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // The total is recomputed only after the server confirms the delete, and
                        // is written to both the footer label and the popup's price.
                        allMoney = getAllMoney();
                        allPay.setText(NumUtil.getDouble(allMoney));
                        price.setText(NumUtil.getDouble(getAllMoney()));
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
                showCustomToast("删除失败");
            }
        });
    }

    /**
     * 获取选中物品的总价，同时拼接选中的购物车id
     */
    private double getAllMoney() {
        // Walks groups by index i over pointsList, reading apartmentGoodsList at the same i. A
        // group counts only when its flag is 1, and within it only children whose flag is 1.
        // Example: a selected group with child A at 10.0 × 2 flagged 1 and child B at 5.0 × 1
        // flagged 0 returns 20.0, and goodsCarIds becomes A's id plus a comma.
        goodsCarIds = "";
        double money = 0;
        if (pointsList != null && pointsList.size() > 0 && apartmentGoodsList != null && apartmentGoodsList.size() > 0) {
            for (int i = 0; i < pointsList.size(); i++) {
                ApartmentGoods roomEntity = apartmentGoodsList.get(i);
                RoomPoints roomPoints = pointsList.get(i);
                if (roomPoints != null && roomPoints.getRoomPoint() == 1 && roomEntity != null && roomEntity.getChoiceGoodsCarList() != null && roomEntity.getChoiceGoodsCarList().size() > 0) {
                    List<Integer> bedList = roomPoints.getBedPoints();
                    if (bedList != null && bedList.size() > 0) {
                        for (int j = 0; j < bedList.size(); j++) {
                            // Child j is read at the same index as flag j, which relies on
                            // bedPoints and the cart list staying in step.
                            ChoiceGoodsCar carEntity = roomEntity.getChoiceGoodsCarList().get(j);
                            if (bedList.get(j) == 1) {
                                money += carEntity.getApartmentGoodsStandards().getPrice() * carEntity.getCount();
                                goodsCarIds += carEntity.getId() + ",";
                            }
                        }
                    }
                }
            }
        }
        return money;
    }

    /**
     * 设置组是否选择
     */
    private void setGroupPoint(boolean isChecked, int groupPosition, ApartmentGoods roomEntity) {
        // Sets the group flag and rewrites every child flag to match it, then recomputes the total
        // and redraws. If the group has no cart list, its existing child flags are left unchanged.
        if (isChecked) {
            if (pointsList != null && pointsList.size() > 0) {
                RoomPoints points = pointsList.get(groupPosition);
                points.setRoomPoint(1);
                List<ChoiceGoodsCar> carList = roomEntity.getChoiceGoodsCarList();
                List<Integer> list = new ArrayList<>();
                if (carList != null && carList.size() > 0) {
                    for (ChoiceGoodsCar car : carList) {
                        if (car != null) {
                            list.add(1);
                        }
                    }
                    points.setBedPoints(list);
                }
                pointsList.set(groupPosition, points);
            }
        } else {
            if (pointsList != null && pointsList.size() > 0) {
                RoomPoints points = pointsList.get(groupPosition);
                points.setRoomPoint(0);
                List<ChoiceGoodsCar> carList = roomEntity.getChoiceGoodsCarList();
                List<Integer> list = new ArrayList<>();
                if (carList != null && carList.size() > 0) {
                    for (ChoiceGoodsCar car : carList) {
                        if (car != null) {
                            list.add(0);
                        }
                    }
                    points.setBedPoints(list);
                }
                pointsList.set(groupPosition, points);
            }
        }
        allMoney = getAllMoney();
        allPay.setText(NumUtil.getDouble(allMoney));
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置子视图是否选中
     */
    private void setChildPoint(boolean isChecked, int groupPosition, int childPosition) {
        // Checking a child also marks its group as selected. Unchecking clears the group flag only
        // when no other child is still 1: for flags [1,1], unchecking child 0 gives [0,1] and the
        // group stays 1, and unchecking child 1 as well sets the group to 0. This keeps a group
        // counted by getAllMoney while any of its children is selected.
        if (isChecked) {
            if (pointsList != null && pointsList.size() > 0) {
                RoomPoints points = pointsList.get(groupPosition);
                points.setRoomPoint(1);
                List<Integer> list = points.getBedPoints();
                list.set(childPosition, 1);
                points.setBedPoints(list);
                pointsList.set(groupPosition, points);
            }
        } else {
            if (pointsList != null && pointsList.size() > 0) {
                RoomPoints points = pointsList.get(groupPosition);
                points.setRoomPoint(0);
                List<Integer> list = points.getBedPoints();
                list.set(childPosition, 0);
                points.setBedPoints(list);
                boolean isCheckedRoom = false;
                for (Integer i : list) {
                    if (i == 1) {
                        isCheckedRoom = true;
                    }
                }
                if (isCheckedRoom) {
                    points.setRoomPoint(1);
                }
                pointsList.set(groupPosition, points);
            }
        }
        allMoney = getAllMoney();
        allPay.setText(NumUtil.getDouble(allMoney));
        adapter.notifyDataSetChanged();
    }


    /**
     * 指定位置item的组展开与收起
     */
    private void openPositionListViewChild(boolean flag, int position) {
        // flag is the isExpanded value captured when the row was drawn: an expanded group
        // collapses and a collapsed one expands. The position is checked against the group count
        // so a stale index does nothing.
        if (flag) {
            if (position < adapter.getGroupCount())
                goodsList.collapseGroup(position);
        } else {
            if (position < adapter.getGroupCount())
                goodsList.expandGroup(position);
        }
    }

    /**
     * 展开所有组
     */
    private void openListViewChild() {
        // Called after each load so that every cart entry is visible without tapping.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            goodsList.expandGroup(i);
        }
    }

    /**
     * Reads apartmentGoodsList and pointsList directly instead of keeping copies, so each change
     * must be followed by notifyDataSetChanged. Group and child ids are simply their positions.
     */
    class MyAdapter extends BaseExpandableListAdapter {


        @Override
        public int getGroupCount() {
            return apartmentGoodsList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each group is expected to carry a non-null cart list here.
            return apartmentGoodsList.get(groupPosition).getChoiceGoodsCarList().size();
        }

        @Override
        public ApartmentGoods getGroup(int groupPosition) {
            return apartmentGoodsList.get(groupPosition);
        }

        @Override
        public ChoiceGoodsCar getChild(int groupPosition, int childPosition) {
            return apartmentGoodsList.get(groupPosition).getChoiceGoodsCarList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * 获取点,选不选
         */
        public int getGroupPoint(int groupPosition) {
            // Returns 0, meaning unselected, when no selection data exists yet.
            if (pointsList != null && pointsList.size() > 0) {
                return pointsList.get(groupPosition).getRoomPoint();
            }
            return 0;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View view, ViewGroup viewGroup) {
            // Rows are recycled through the view tag, and the listeners are set again on every
            // call so they capture the current position and entity.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.select_goods_mycar_list_main_item, viewGroup, false);
                view.setTag(new MainViewHolder(view));
            }
            final ApartmentGoods entity = getGroup(groupPosition);
            final MainViewHolder holder = (MainViewHolder) view.getTag();
            if (entity != null) {
                if (!TextUtils.isEmpty(entity.getName())) {
                    holder.itemName.setText(entity.getName());
                }
                // Any flag other than 1 shows as unchecked.
                if (getGroupPoint(groupPosition) == 0) {
                    holder.checkBox.setChecked(false);
                } else if (getGroupPoint(groupPosition) == 1) { // 选中了
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                // A click listener rather than a checked-change listener, so the setChecked calls
                // above do not trigger setGroupPoint; by the time the click arrives, isChecked
                // already holds the new state.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setGroupPoint(holder.checkBox.isChecked(), groupPosition, entity); // 设置点
                    }
                });
            }
            // Tapping the row itself toggles expansion, based on the expanded state at the time
            // this view was drawn.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPositionListViewChild(isExpanded, groupPosition);
                }
            });
            return view;
        }

        /**
         * 获取点,选不选
         */
        public int getChildPoint(int groupPosition, int childPosition) {
            // Returns 0 when the group has no child flags, so the child shows as unchecked.
            if (pointsList != null && pointsList.size() > 0 && pointsList.get(groupPosition).getBedPoints() != null
                    && pointsList.get(groupPosition).getBedPoints().size() > 0) {
                return pointsList.get(groupPosition).getBedPoints().get(childPosition);
            }
            return 0;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.slect_goods_mycar_list_item, viewGroup, false);
                view.setTag(new ViewHolder(view));
            }
            final ChoiceGoodsCar entity = getChild(groupPosition, childPosition);
            final ViewHolder holder = (ViewHolder) view.getTag();
            if (entity != null) {
                if (getChildPoint(groupPosition, childPosition) == 0) {
                    holder.checkBox.setChecked(false);
                } else if (getChildPoint(groupPosition, childPosition) == 1) { // 选中了
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                // An entry with no spec name shows an empty name, so a recycled row does not keep
                // the previous row's text.
                if (entity.getApartmentGoodsStandards() != null && !TextUtils.isEmpty(entity.getApartmentGoodsStandards().getName())) {
                    holder.itemName.setText(entity.getApartmentGoodsStandards().getName());
                } else {
                    holder.itemName.setText("");
                }
                holder.itemGuige.setText(entity.getApartmentGoodsStandards().getStandard()); // 所选规格
                holder.itemPrice.setText("¥" + entity.getApartmentGoodsStandards().getPrice()); // 这个所选规格的价格
                ImageViewAware imageViewAware = new ImageViewAware(holder.itemImg, false);
                // The image loads only when each link of the chain is present, using the small
                // version of the first image of the first standard image.
                if (entity.getApartmentGoodsStandards() != null && entity.getApartmentGoodsStandards().getApartmentGoodsStandardImages() != null
                        && entity.getApartmentGoodsStandards().getApartmentGoodsStandardImages().size() > 0
                        && entity.getApartmentGoodsStandards().getApartmentGoodsStandardImages().get(0) != null
                        && entity.getApartmentGoodsStandards().getApartmentGoodsStandardImages().get(0).getImage() != null
                        && entity.getApartmentGoodsStandards().getApartmentGoodsStandardImages().get(0).getImage().size() > 0
                        && entity.getApartmentGoodsStandards().getApartmentGoodsStandardImages().get(0).getImage().get(0) != null
                        && entity.getApartmentGoodsStandards().getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall() != null
                        && !TextUtils.isEmpty(entity.getApartmentGoodsStandards().getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl())) {
                    ImageLoader.getInstance().displayImage(entity.getApartmentGoodsStandards().getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                }
                holder.itemCount.setText("X " + entity.getCount()); // 这个所选规格的数量
                // Edit mode swaps the count label for the editor, whose count text is reset from
                // the entity on every draw.
                if (isEdit) {
                    holder.itemBianjiLayout.setVisibility(View.VISIBLE);
                    holder.itemCount.setVisibility(View.GONE);
                    holder.itemBianjiCount.setText("" + entity.getCount());
                    holder.itemBianjiAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String s = holder.itemBianjiCount.getText().toString().trim();
                            // The current count is taken from the editor's text, which was set
                            // from entity.getCount() above.
                            int count = Integer.valueOf(s);
                            setBianJiList(0, count, entity);
                        }
                    });
                    holder.itemBianjiJian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String s = holder.itemBianjiCount.getText().toString().trim();
                            int count = Integer.valueOf(s);
                            // The minus button stops at 1; removing an entry is done by long press
                            // instead.
                            if (count <= 1) {
                                showCustomToast("不能在减少啦！如果不需要了，请长按删除~");
                                return;
                            }
                            setBianJiList(1, count, entity);
                        }
                    });
                } else {
                    holder.itemBianjiLayout.setVisibility(View.GONE);
                    holder.itemCount.setVisibility(View.VISIBLE);
                }
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setChildPoint(holder.checkBox.isChecked(), groupPosition, childPosition); // 设置点
                    }
                });

                // A long press asks for confirmation; OK deletes this entry by its cart id and its
                // group and child positions, then closes the dialog. Returning true consumes the
                // long press, so no click follows it.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        CustomDialog(context, "提示", "是否删除", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDelete(entity.getId(), groupPosition, childPosition);
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        return true;
                    }
                });
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i2) {
            return true;
        }
    }

    /**
     * Holder for a group row; its constructor binds the checkbox and name once, and getGroupView
     * stores it in the view tag.
     */
    static class MainViewHolder {
        @Bind(R.id.check_box)
        CheckBox checkBox;
        @Bind(R.id.item_name)
        TextView itemName;

        public MainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a child row with the checkbox, image, texts and count editor; getChildView
     * creates it once per inflated view and reuses it through the tag.
     */
    static class ViewHolder {
        @Bind(R.id.check_box)
        CheckBox checkBox;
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
        @Bind(R.id.item_count)
        TextView itemCount;
        @Bind(R.id.item_price)
        TextView itemPrice;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
