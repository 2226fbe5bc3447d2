/*
 * Shows the student apartment home screen as three grids of labelled icons, and the integer "type"
 * extra decides which grids are visible. On every resume the label and icon lists are reloaded
 * from array resources and wrapped in new MyAdapter instances. Two GET requests then run, and
 * their callbacks edit the same lists the adapters hold, so server flags can add badge counts and
 * remove entries after the grids first draw. Taps are matched by label. Flags from the first
 * request decide where online room selection leads, and both requests can show or hide the title's
 * right-hand text.
 */
package com.brabeno.app.activity.CollegeApartment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveSelectRoomActivity;
import com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingActivity;
import com.brabeno.app.activity.CollegeApartment.manageCofig.ManageConfigActivity;
import com.brabeno.app.activity.CollegeApartment.myApartment.ApartmentNengHaoDetial;
import com.brabeno.app.activity.CollegeApartment.myRoom.MyRoomActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineNoStartActivity;
import com.brabeno.app.activity.CollegeApartment.roomSourceAuth.RoomsAuthActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学⽣公寓主页
 */
public class CollegeApartmentActivity extends NormalActivity {

    /**
     * These views are filled by ButterKnife.bind(this) in onCreate, which must run before onResume
     * touches any of them.
     */
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.college_apartment_mine)
    TextView collegeApartmentMine;
    @Bind(R.id.college_apartment_mine_list)
    WrapScrollViewGridView collegeApartmentMineList;
    @Bind(R.id.college_apartment_manage)
    TextView collegeApartmentManage;
    @Bind(R.id.college_apartment_sushe_manage_list)
    WrapScrollViewGridView collegeApartmentSusheManageList;
    @Bind(R.id.college_apartment_richang_manage_list)
    WrapScrollViewGridView collegeApartmentRichangManageList;
    @Bind(R.id.my_apartment_layout)
    LinearLayout myApartmentLayout;
    @Bind(R.id.apartment_manage_layout)
    LinearLayout apartmentManageLayout;
    @Bind(R.id.apartment_manage_richang_layout)
    LinearLayout apartmentManageRichangLayout;

    /**
     * Label lists and drawable-id lists for the three grids; each label list is index-aligned with
     * its icon list. The adapters keep these same list objects, so any removal here shows up in
     * the grid after notifyDataSetChanged.
     */
    private List<String> myApartmentStrings;
    private List<Integer> myApartmentImgIds;
    private List<String> apartmentSusheStrings;
    private List<Integer> apartmentSusheImgIds;
    private List<String> apartmentRichangStrings;
    private List<Integer> apartmentRichangImgIds;
    private MyAdapter myApartmentAdapter,apartmentSusheAdapter,apartmentRichangAdapter;
    /**
     * Read only by handler; while false, a 1001 message trims entries from two grids.
     */
    private boolean isSee = false;//是否显示过数量
    /**
     * Stays -1 until the index response sets it; with -1, tapping 在线选房 does nothing because only 0
     * and 1 have branches.
     */
    private int ifCanChoiceRoom = -1;//线上选房
    /**
     * Only read when ifCanChoiceRoom is 1: 0 opens the not-started screen, 1 opens selection and 2
     * shows a toast.
     */
    private int ifTaskIfStart = -1;//线上选房
    /**
     * A value above 0 becomes the badge on the 选房审批 tile.
     */
    private int waitApproveCount = -1;//线上选房
    /**
     * The value 0 triggers the removal loop in the index callback.
     */
    private int sevenIfShow = -1;//是否只显示七个
    /**
     * The value 1 both reveals right_text and keeps 住宿信息 during the removal loop.
     */
    private int apartmentInfoIfShow = -1;//是否显示住宿信息
    /**
     * initViews maps this to section visibility; the default -1 hides all three sections.
     */
    private int type = -1;//0我的公寓，1宿管，2宿管和公寓


    /**
     * type is read once here, so section visibility is fixed for the activity's life while lists,
     * adapters and flags are rebuilt on each resume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_apartment_layout);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", -1);
    }

    /**
     * The order matters. initTitle hides right_text before either request can show it. getData
     * must come before initViews because adapters are built over the lists it loads. The requests
     * go last so their callbacks find apartmentSusheAdapter already created. Running this on every
     * resume refreshes flags and badges after returning from a child screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTitle();
        getData();
        initViews();
        setGridViewClickListener();
        getOnlineSelectRoomIfStart();
        getAllowHouseManage();
    }

    /**
     * Fetches GET_APARTMENT_INDEX with the college, token and user ids. Flags are copied only when
     * code is 200 and body exists, and each only if its key is present, so a missing key keeps the
     * earlier value. The progress indicator is stopped on success, on a JSON error and on failure.
     */
    private void getOnlineSelectRoomIfStart() {
        showProcess();
        String url = Config.GET_APARTMENT_INDEX;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String res = responseInfo.result.toString();
                    JSONObject obj = new JSONObject(res);
                    if (obj.has("code") && obj.optInt("code") == 200 && obj.has("body")) {
                        JSONObject body = obj.getJSONObject("body");
                        if (body.has("ifCanChoiceRoom")) {
                            ifCanChoiceRoom = body.getInt("ifCanChoiceRoom");
                        }
                        if (body.has("ifTaskIfStart")) {
                            ifTaskIfStart = body.getInt("ifTaskIfStart");
                        }
                        if (body.has("waitApproveCount")) {
                            waitApproveCount = body.getInt("waitApproveCount");
                        }
                        if (body.has("sevenIfShow")) {
                            sevenIfShow = body.getInt("sevenIfShow");
                        }
                        if (body.has("apartmentInfoIfShow")) {
                            apartmentInfoIfShow = body.getInt("apartmentInfoIfShow");
                            // This only turns right_text on, never off. getAllowHouseManage also
                            // sets it, so its final state depends on which callback runs last.
                            if (apartmentInfoIfShow == 1){
                                right_text.setVisibility(View.VISIBLE);
                            }
                        }
                        // Builds a badge list aligned with apartmentSusheStrings. For example,
                        // labels [房源授权, 选房审批, 手动分房] with a count of 3 give [0, 3, 0], so only the
                        // second tile shows a badge.
                        if (waitApproveCount > 0) {
                            List<Integer> pointsData = new ArrayList<>();
                            for (String str:apartmentSusheStrings) {
                                if (str.equals("选房审批")) {
                                    pointsData.add(waitApproveCount);
                                } else {
                                    pointsData.add(0);
                                }
                            }
                            apartmentSusheAdapter.setPointsData(pointsData);
                        }

                        if (sevenIfShow == 0) {// 移除前七项，需要时保留住宿信息
                            List<Integer> pointsData = apartmentSusheAdapter.getPointsData();
                            // sub is the index removed in each pass. It stays 0 until a kept 住宿信息
                            // sits at the front, then becomes 1 so later removals skip it.
                            int sub = 0;
                            // There are seven passes, and each removes at most one entry from
                            // labels, icons and badges together so they stay aligned. For example,
                            // with apartmentInfoIfShow 1 and [A, B, 住宿信息, C, D, E, F, G], passes
                            // 1–2 remove A and B. Pass 3 keeps 住宿信息 at index 0 and sets sub to 1.
                            // Passes 4–7 remove C through F, leaving [住宿信息, G].
                            for (int i = 0; i <= 6; i++) {
                                boolean hasZhusu = apartmentInfoIfShow == 1 && apartmentSusheStrings != null
                                        && apartmentSusheStrings.size() > sub && apartmentSusheStrings.get(sub).equals("住宿信息");
                                if (apartmentSusheStrings != null && apartmentSusheStrings.size() > 0) {
                                    if (!hasZhusu) {
                                        apartmentSusheStrings.remove(sub);
                                    }
                                }
                                if (apartmentSusheImgIds != null && apartmentSusheImgIds.size() > 0) {
                                    if (!hasZhusu) {
                                        apartmentSusheImgIds.remove(sub);
                                    }
                                }
                                // pointsData is the adapter's own badge list, or null when no
                                // badges were set, and is trimmed in place.
                                if (pointsData != null && pointsData.size() > 0) {
                                    if (!hasZhusu) {
                                        pointsData.remove(sub);
                                    }
                                }
                                if (hasZhusu) {
                                    sub = 1;
                                }
                            }
                            // setPointsData redraws with the trimmed badges; without badges, a
                            // plain notify redraws the shortened labels.
                            if (pointsData != null && pointsData.size() > 0) {
                                apartmentSusheAdapter.setPointsData(pointsData);
                            }else {
                                apartmentSusheAdapter.notifyDataSetChanged();
                            }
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
            }
        });
    }

    /**
     * Mirrors the boolean body of the last successful ALLOW_HOUSE_MANAGE response.
     */
    private boolean ifAllowHouseManage = false;

    /**
     * Asks whether the user may use the 管理配置 entry. A true body shows right_text; false, any parse
     * exception or a failed request hides it. A code other than 200 leaves visibility unchanged.
     * Unlike the index request, this one shows no progress indicator.
     */
    private void getAllowHouseManage() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.ALLOW_HOUSE_MANAGE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String res = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(res);
                    if (obj.getInt("code") == 200
                            && obj.has("body")) {
                        ifAllowHouseManage = obj.getBoolean("body");
                        if (ifAllowHouseManage) {
                            right_text.setVisibility(View.VISIBLE);
                        }else {
                            right_text.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    right_text.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                right_text.setVisibility(View.GONE);
            }
        });
    }

    /**
     * right_text starts hidden on every resume and only a server callback reveals it. Both buttons
     * send their clicks to onClick through this activity.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("学生公寓");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setText("管理配置");
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
    }

    /**
     * type 0 shows only my apartment, 1 shows both management sections, 2 shows all three, and any
     * other value hides all. Adapters are recreated over the current lists on each call, replacing
     * the previous resume's adapters.
     */
    private void initViews() {
        if (type == 0) {
            myApartmentLayout.setVisibility(View.VISIBLE);
            apartmentManageLayout.setVisibility(View.GONE);
            apartmentManageRichangLayout.setVisibility(View.GONE);
        }else if (type == 1) {
            myApartmentLayout.setVisibility(View.GONE);
            apartmentManageLayout.setVisibility(View.VISIBLE);
            apartmentManageRichangLayout.setVisibility(View.VISIBLE);
        }else if (type == 2) {
            myApartmentLayout.setVisibility(View.VISIBLE);
            apartmentManageLayout.setVisibility(View.VISIBLE);
            apartmentManageRichangLayout.setVisibility(View.VISIBLE);
        }else {
            myApartmentLayout.setVisibility(View.GONE);
            apartmentManageLayout.setVisibility(View.GONE);
            apartmentManageRichangLayout.setVisibility(View.GONE);
        }
        myApartmentAdapter = new MyAdapter(myApartmentStrings, myApartmentImgIds);
        collegeApartmentMineList.setAdapter(myApartmentAdapter);
        apartmentSusheAdapter = new MyAdapter(apartmentSusheStrings, apartmentSusheImgIds);
        collegeApartmentSusheManageList.setAdapter(apartmentSusheAdapter);
        apartmentRichangAdapter = new MyAdapter(apartmentRichangStrings, apartmentRichangImgIds);
        collegeApartmentRichangManageList.setAdapter(apartmentRichangAdapter);
    }

    /**
     * 从xml文件中获取数据，填充的listView中
     */
    private void getData() {
        // Each label array has a matching _img array in the same order, because tiles pair a label
        // and an icon by index.
        myApartmentStrings = getStrRes(R.array.college_apartment_myapartment);
        myApartmentImgIds = getImgResIds(R.array.college_apartment_myapartment_img);
        apartmentSusheStrings = getStrRes(R.array.college_apartment_sushe_manage);
        apartmentSusheImgIds = getImgResIds(R.array.college_apartment_sushe_manage_img);
        apartmentRichangStrings = getStrRes(R.array.college_apartment_richang);
        apartmentRichangImgIds = getImgResIds(R.array.college_apartment_richang_img);

        // Only for App.COLLEGEID "2512", index 9 is dropped from the my-apartment lists when both
        // have more than 10 entries. Index 7 is dropped from the dorm lists when both have more
        // than 8. Label and icon are removed together. The adapters are null on the first resume
        // and are the previous adapters on later ones, and initViews replaces them right after.
        if (App.COLLEGEID.equals("2512")) {//该学校的学生公寓特殊
            if (myApartmentStrings != null && myApartmentStrings.size() > 10 && myApartmentImgIds != null && myApartmentImgIds.size() > 10) {
                myApartmentStrings.remove(9);
                myApartmentImgIds.remove(9);
                if (myApartmentAdapter != null) {
                    myApartmentAdapter.notifyDataSetChanged();
                }
            }
            if (apartmentSusheStrings != null && apartmentSusheStrings.size() > 8 && apartmentSusheImgIds != null && apartmentSusheImgIds.size() > 8) {
                apartmentSusheStrings.remove(7);
                apartmentSusheImgIds.remove(7);
                if (apartmentSusheAdapter != null) {
                    apartmentSusheAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 给listview添加点击事件
     */
    private void setGridViewClickListener() {
        // Taps are routed by the label from getItem, not by position, so removals never shift an
        // action. A label without a branch does nothing.
        collegeApartmentMineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = (String) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(name)) {
                    if (name.equals("在线选房")) {
                        // Online selection uses the flags from the index response, so a tap before
                        // that response arrives, or after a failed request, does nothing.
                        if (ifCanChoiceRoom == 0) {
                            showCustomToast("抱歉，选房任务暂未开启");
                        }else if (ifCanChoiceRoom == 1) {
                            if (ifTaskIfStart == 0) {
                                startActivity(new Intent(CollegeApartmentActivity.this, SelectRoomOnlineNoStartActivity.class));
                            } else if (ifTaskIfStart == 1) {
                                startActivity(new Intent(CollegeApartmentActivity.this, SelectRoomOnlineActivity.class));
                            }else if (ifTaskIfStart == 2) {
                                showCustomToast("抱歉，选房任务暂未开启");
                            }
                        }
                    } else if (name.equals("我的房间")) {
                        startActivity(new Intent(CollegeApartmentActivity.this,MyRoomActivity.class));
                    } else if (name.equals("能耗查询")) {
                        startActivity(new Intent(CollegeApartmentActivity.this, ApartmentNengHaoDetial.class));
                    } else if (name.equals("入舍邀请")) {
                        showCustomToast("功能暂未开放");
                    } else if (name.equals("归寝签到")) {
                        showCustomToast("功能暂未开放");
                    }else if (name.equals("待取物品")) {
                        showCustomToast("功能暂未开放");
                    }else if (name.equals("换宿申请")) {
                        showCustomToast("功能暂未开放");
                    }else if (name.equals("退宿办理")) {
                        showCustomToast("功能暂未开放");
                    }
                }
            }
        });
        // 住宿信息 opens HouseThingActivity with the extras "name" and "TAG" set to "noPro", the only
        // tap here that passes extras.
        collegeApartmentSusheManageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = (String) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(name)) {
                    if (name.equals("房源授权")) {
                        startActivity(new Intent(CollegeApartmentActivity.this, RoomsAuthActivity.class));
                    } else if (name.equals("住宿信息")) {
                        startActivity(new Intent(CollegeApartmentActivity.this, HouseThingActivity.class)
                                .putExtra("name", "住宿信息").putExtra("TAG","noPro"));
                    } else if (name.equals("自动分房")) {
                        showCustomToast("功能暂未开放");
                    } else if (name.equals("手动分房")) {
                        startActivity(new Intent(CollegeApartmentActivity.this, HandHouseManageActivity.class));
                    }else if (name.equals("退宿换宿")) {
                        showCustomToast("功能暂未开放");
                    }else if (name.equals("选房审批")) {
                        startActivity(new Intent(CollegeApartmentActivity.this, ApproveSelectRoomActivity.class));
                    }else if (name.equals("换宿审批")) {
                        showCustomToast("功能暂未开放");
                    }else if (name.equals("退宿审批")) {
                        showCustomToast("功能暂未开放");
                    }else if (name.equals("设备管理")) {
                        showCustomToast("功能暂未开放");
                    }else if (name.equals("能耗收费")) {
                        showCustomToast("功能暂未开放");
                    }else if (name.equals("报表统计")) {
                        showCustomToast("功能暂未开放");
                    }
                }
            }
        });
        // Every entry in the daily-management grid ends in the same not-open toast.
        collegeApartmentRichangManageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = (String) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(name)) {
                    if (name.equals("归寝记录")) {
                        showCustomToast("功能暂未开放");
                    } else if (name.equals("访客登记")) {
                        showCustomToast("功能暂未开放");
                    } else if (name.equals("包裹代收")) {
                        showCustomToast("功能暂未开放");
                    }else if (name.equals("失检记录")) {
                        showCustomToast("功能暂未开放");
                    }else if (name.equals("寝室检查")) {
                        showCustomToast("功能暂未开放");
                    }
                }
            }
        });
    }

    /**
     * Receives clicks from the two buttons registered in initTitle: back finishes the activity and
     * right_text opens ManageConfigActivity.
     */
    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else if (v == right_text) {
            startActivity(new Intent(CollegeApartmentActivity.this, ManageConfigActivity.class));
        }
    }

    /**
     * 自定义的adapter，里面包括名称和图标
     */
    class MyAdapter extends BaseAdapter {

        /**
         * names and imgs are the caller's lists, held by reference. pointsList stays null until
         * setPointsData is called.
         */
        private List<String> names;
        private List<Integer> imgs;
        private List<Integer> pointsList;

        public MyAdapter(List<String> names, List<Integer> imgs) {
            this.names = names;
            this.imgs = imgs;
        }

        /**
         * The list passed in must be index-aligned with names, since getPoints reads it by
         * position.
         */
        public void setPointsData(List<Integer> pointsList) {
            this.pointsList = pointsList;
            notifyDataSetChanged();
        }

        public List<Integer> getPointsData() {
            return pointsList;
        }

        /**
         * Falls back to xiaoyuangongyu_icon when imgs is null or too short. With 8 labels and 7
         * icons, position 7 gets the default icon.
         */
        public int getImgIds(int position) {
            if (imgs != null && imgs.size() > position) {
                return imgs.get(position);
            }
            return R.drawable.xiaoyuangongyu_icon;
        }

        /**
         * Returns 0 when there is no badge list or it is too short, and getView treats 0 as no
         * badge.
         */
        public int getPoints(int position) {
            if (pointsList != null && pointsList.size() > position) {
                return pointsList.get(position);
            }
            return 0;
        }

        /**
         * Only the label count sizes the grid; icons and badges fall back to defaults when
         * shorter.
         */
        @Override
        public int getCount() {
            if (names != null) {
                return names.size();
            }
            return 0;
        }

        /**
         * Returns "" when names is null or empty, which the click listeners skip through
         * TextUtils.isEmpty.
         */
        @Override
        public String getItem(int position) {
            if (names != null && names.size() > 0) {
                return names.get(position);
            }
            return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A cell is inflated only when there is no view to reuse. Its ViewHolder rides in the
         * view's tag, so a reused cell skips the ButterKnife lookups.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CollegeApartmentActivity.this).inflate(R.layout.college_apartment_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            String name = getItem(position);
            int imgId = getImgIds(position);
            int point = getPoints(position);
            viewHolder = (ViewHolder) convertView.getTag();
            if (!TextUtils.isEmpty(name)) {
                viewHolder.collegeApartmentListName.setText(name);
            }
            if (imgId != 0) {
                viewHolder.collegeApartmentListImg.setImageResource(imgId);
            }
            // Visibility is set in both branches because cells are reused, and a reused cell would
            // otherwise keep an earlier badge.
            if (point != 0) {
                viewHolder.collegeApartmentListPoint.setVisibility(View.VISIBLE);
                viewHolder.collegeApartmentListPoint.setText(point+"");
            }else {
                viewHolder.collegeApartmentListPoint.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds one cell's icon, label and badge; the constructor fills them through ButterKnife
         * from the inflated item view.
         */
        class ViewHolder {
            @Bind(R.id.college_apartment_list_img)
            ImageView collegeApartmentListImg;
            @Bind(R.id.college_apartment_list_name)
            TextView collegeApartmentListName;
            @Bind(R.id.college_apartment_list_point)
            TextView collegeApartmentListPoint;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, so
     * handleMessage runs on the UI thread. On message 1001 while isSee is false, it removes index
     * 4 from the dorm lists (when both have more than 4 entries) and index 0 from the daily lists.
     * It then refreshes each adapter.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1001) {
                if (!isSee) {
                    if (apartmentSusheStrings != null && apartmentSusheStrings.size() > 4 && apartmentSusheImgIds != null && apartmentSusheImgIds.size() > 4) {
                        apartmentSusheStrings.remove(4);
                        apartmentSusheImgIds.remove(4);
                        apartmentSusheAdapter.notifyDataSetChanged();
                    }
                    if (apartmentRichangImgIds != null && apartmentRichangImgIds.size() > 0 && apartmentRichangStrings != null && apartmentRichangStrings.size() > 0) {
                        apartmentRichangImgIds.remove(0);
                        apartmentRichangStrings.remove(0);
                        apartmentRichangAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };
}
