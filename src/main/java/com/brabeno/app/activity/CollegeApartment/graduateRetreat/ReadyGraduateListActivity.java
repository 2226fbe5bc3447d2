/*
 * Shows a paged list of students loaded from the server with filters taken from the starting
 * Intent, and lets the user check some of them and pass their student ids to a batch handling
 * screen. onCreate reads the filters and initViews sets up views, search, pull-to-refresh,
 * load-more and a swipe menu. getData sends a GET with the filters and curPage; page 1 replaces
 * dataList and later pages are appended to it. The adapter shares dataList and reads selectList to
 * restore each check box, and its check boxes call addSelect or removeSelect. btnRetreat turns on
 * select mode, and btnRetreatNext opens the next screen with request code 2001, closing this
 * screen when that screen returns 2002.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.PersonDetail;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.HandleBatchRetreatRoom;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 准毕业生列表
 */
public class ReadyGraduateListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener  {
    /**
     * These view fields are set when ButterKnife.bind runs in initViews, and they are null until
     * then.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.btn_see_record)
    TextView btnSeeRecord;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.under_search_layout)
    View underSearchLayout;
    @Bind(R.id.student_list)
    XSwipeMenuListView studentListView;
    @Bind(R.id.btn_select_all)
    TextView btnSelectAll;
    @Bind(R.id.btn_retreat)
    TextView btnRetreat;
    @Bind(R.id.btn_retreat_next)
    TextView btnRetreatNext;

    /**
     * The adapter keeps a reference to dataList, so any change to dataList shows up on the next
     * notifyDataSetChanged.
     */
    private ReadyGraduateListAdapter adapter;
    private List<PersonDetail> dataList = new ArrayList<>();
    /**
     * Holds the entries checked in select mode; contains and remove match entries through
     * PersonDetail's equals.
     */
    private List<PersonDetail> selectList = new ArrayList<>();
    /**
     * Rebuilt from selectList each time the next button is pressed, then sent whole as the
     * "stuIdLists" extra.
     */
    private ArrayList<String> stuIdLists = new ArrayList<>();

    /**
     * curPage is the 1-based page sent to the server; totalPage comes from the last response and
     * stops onLoadMore once curPage reaches it.
     */
    private int curPage = 1;
    private int totalPage = 1;

    /**
     * These "" defaults are replaced in onCreate by getStringExtra, which gives null for any extra
     * that is missing; getData uses TextUtils.isEmpty, which covers both null and "".
     */
    private String areaId="",premisesId="",floorId="",facultyId="",studentType="",grade="",eduSystem="",search="";
    /**
     * When true, initViews hides the record and retreat buttons.
     */
    private boolean fromAccounting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because binding looks the views up in this
        // layout.
        setContentView(R.layout.activity_ready_graduate_list);
        areaId = getIntent().getStringExtra("areaId");
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        facultyId = getIntent().getStringExtra("facultyId");
        studentType = getIntent().getStringExtra("studentType");
        grade = getIntent().getStringExtra("grade");
        eduSystem = getIntent().getStringExtra("eduSystem");
        search = getIntent().getStringExtra("search");
        fromAccounting = getIntent().getBooleanExtra("fromAccounting", false);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // btnRetreat is the only control that turns on select mode, so hiding it here leaves the
        // list view-only in accounting mode.
        if(fromAccounting) {
            btnSeeRecord.setVisibility(View.GONE);
            btnRetreat.setVisibility(View.GONE); // 离开       毕业      异动
        }
        // A search term passed in is shown in the box, and the first getData also sends it.
        if(!TextUtils.isEmpty(search)) {
            searchEdit.setText(search);
        }
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action returns false so
                // the default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }

                    // Blank or whitespace-only text becomes "", which makes getData leave out the
                    // search parameter. curPage is reset so the results replace the list.
                    if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        search = searchEdit.getText().toString().trim();
                    } else {
                        search = "";
                    }
                    curPage = 1;
                    getData();
                    return true;
                }
                return false;
            }
        });
        // Both gestures call back into this activity, through onRefresh and onLoadMore.
        studentListView.setPullRefreshEnable(true);
        studentListView.setPullLoadEnable(true);
        studentListView.setXListViewListener(this);
        adapter = new ReadyGraduateListAdapter(context, dataList);
        studentListView.setAdapter(adapter);
        // The menu has a single red 90dp item, so the click listener below only ever gets index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item2 = new SwipeMenuItem(context);
                item2.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                item2.setWidth(dp2px(90));
                item2.setTitle("移除");
                item2.setTitleSize(14);
                item2.setTitleColor(Color.WHITE);
                menu.addMenuItem(item2);
            }
        };

        studentListView.setMenuCreator(creator);

        studentListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                final PersonDetail item = dataList.get(position);

                // Index 0 is the single item added above; a confirmation dialog is shown before
                // anything is done.
                if (index == 0) {
                    CustomDialog(context,"提示","是否移除该人员？",0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showCustomToast("building");

                            dialog.dismiss();
                        }
                    });
                    // Cancel only closes the dialog and leaves the row as it was.
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including right after onCreate and after the
        // next screen closes. For example, if pages 1 to 3 are loaded, coming back reloads page 1
        // alone, and the list drops to that page.
        curPage = 1;
        getData();
    }


    private void getData() {
        // With no network no request is sent; only a toast is shown.
        if (NetworkState.hasInternet(ReadyGraduateListActivity.this)) {
            // The progress indicator started here is stopped in every success, error and failure
            // branch below.
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // Token, user and college id are always sent; the filters below are added only when
            // they are not empty.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            if (!TextUtils.isEmpty(areaId)) params.addQueryStringParameter("areaId", areaId);
            if (!TextUtils.isEmpty(premisesId)) params.addQueryStringParameter("premisesId", premisesId);
            if (!TextUtils.isEmpty(floorId)) params.addQueryStringParameter("floorId", floorId);
            if (!TextUtils.isEmpty(facultyId)) params.addQueryStringParameter("facultyId", facultyId);
            if (!TextUtils.isEmpty(studentType)) params.addQueryStringParameter("studentType", studentType);
            if (!TextUtils.isEmpty(grade)) params.addQueryStringParameter("grade", grade);
            if (!TextUtils.isEmpty(eduSystem)) params.addQueryStringParameter("eduSystem", eduSystem);
            if (!TextUtils.isEmpty(search)) params.addQueryStringParameter("search", search);
            // The page is sent as a decimal string, for example curPage 2 becomes "2".
            params.addQueryStringParameter("curPage", curPage+"");

            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_READY_GRADUATE_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String json = responseInfo.result.toString();
                    try {
                        JSONObject jo = new JSONObject(json);
                        JSONObject body = jo.getJSONObject("body");
                        // totalPage is read before the code is checked, and optInt gives 0 when it
                        // is missing. A missing "body" makes getJSONObject throw, which the catch
                        // below handles.
                        totalPage = body.optInt("totalPage");
                        if (jo.optInt("code") == 200) {
                            JSONArray array = body.getJSONArray("list");
                            List<PersonDetail> tmpList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), PersonDetail.class);
                            stopProcess();
                            // Page 1 clears the list and later pages are appended. For example, if
                            // page 1 had 20 rows and page 2 returns 20, the list grows to 40.
                            if(curPage==1){
                                dataList.clear();
                            }
                            // A null or empty page adds nothing; on page 1 that leaves the list
                            // empty, since it was already cleared.
                            if (tmpList != null && tmpList.size() > 0) {
                                dataList.addAll(tmpList);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // The toast shows the server's code and message, for example "500 "
                            // followed by the message text.
                            showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                        }
                    } catch (JSONException e) {
                        // On a JSON parse error the spinner is stopped and the trace is logged;
                        // the list keeps its current contents.
                        stopProcess();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });

        } else {
            showCustomToast("网络未连接");
        }
    }

    @OnClick({R.id.left_button, R.id.btn_see_record, R.id.btn_select_all, R.id.btn_retreat, R.id.btn_retreat_next})
    public void onViewClicked(View view) {
        // All five bound buttons come through this one handler, and the branch is chosen by view
        // id.
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_see_record: // 查看毕业记录
                startActivity(new Intent(context, GraduateRecordListActivity.class));
                break;

            case R.id.btn_select_all: // 全选
                // The toggle is chosen by the button's current label. With an empty list nothing
                // changes, but the count label below is still refreshed.
                if(dataList.size()>0){
                    if(btnSelectAll.getText().toString().equals("全选")) {
                        selectList.clear();
                        selectList.addAll(dataList);
                        adapter.notifyDataSetChanged();
                        btnSelectAll.setText("取消全选");
                    }else if(btnSelectAll.getText().toString().equals("取消全选")) {
                        selectList.clear();
                        adapter.notifyDataSetChanged();
                        btnSelectAll.setText("全选");
                    }
                }
                // The label shows selectList's size; for example, 3 checked rows give "下一步(已选3人)".
                btnRetreatNext.setText("下一步(已选"+selectList.size()+"人)");
                break;

            case R.id.btn_retreat: // 离开       毕业      异动
                // Entering select mode starts with an empty selection. The adapter then shows
                // check boxes, and the buttons swap so only select-all and next stay visible.
                selectList.clear();
                stuIdLists.clear();
                adapter.setSelect(true);
                adapter.notifyDataSetChanged();

                btnRetreat.setVisibility(View.GONE);
                btnRetreatNext.setVisibility(View.VISIBLE);
                btnSeeRecord.setVisibility(View.GONE);
                btnSelectAll.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_retreat_next: // 下一步
                // At least one student must be checked. Ids are collected in selectList order,
                // which is the order of checking, or list order after select-all.
                if(selectList.size()>0){
                    stuIdLists.clear();
                    for(PersonDetail item:selectList){
                        stuIdLists.add(item.getStudentId());
                    }
                    Intent intent = new Intent(context, HandleBatchRetreatRoom.class);
                    intent.putExtra("stuIdLists", stuIdLists);
                    intent.putExtra("type", 2);
                    intent.putExtra("graduate", true);
                    // Request code 2001 is the one onActivityResult checks when this screen gets
                    // its result back.
                    startActivityForResult(intent, 2001);
                }else {
                    showCustomToast("请选择人员");
                }
                break;
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // The refresh time is stamped as month-day and time, for example "06-01 14:05:09",
            // before page 1 is requested.
            studentListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            curPage = 1;
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The refresh indicator is stopped at once, without waiting for the response.
        studentListView.stopRefresh();
    }

    // 上拉更多
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // For example, with curPage 2 and totalPage 3, page 3 is requested; at page 3 the "no
            // more data" toast is shown instead.
            if(curPage<totalPage){
                curPage = curPage+1;
                getData();
            }else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // Like stopRefresh above, the footer is stopped right away and is not tied to the request.
        studentListView.stopLoadMore();
    }

    // 批量离开处理完成后关闭本页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 2001/2002 closes this screen. Any other result leaves it open, and
        // onResume then reloads page 1.
        if(requestCode==2001 && resultCode==2002) {
            finish();
        }
    }

    /**
     * remove returns false when the item is not in the list; either way, the count label is
     * refreshed to the current size.
     */
    private void removeSelect(PersonDetail item) {
        try{
            selectList.remove(item);
        }catch (Exception e){
            e.printStackTrace();
        }
        btnRetreatNext.setText("下一步(已选"+selectList.size()+"人)");
    }
    /**
     * Adds the item with no duplicate check, and the count label shows selectList's size.
     */
    private void addSelect(PersonDetail item) {
        selectList.add(item);
        btnRetreatNext.setText("下一步(已选"+selectList.size()+"人)");
    }

    // --------------------------------------------Adapter--------------------------------------------------
    class ReadyGraduateListAdapter extends BaseAdapter {
        private Context context;
        private List<PersonDetail> list;
        /**
         * Set to true only by the retreat button; while true, every row shows its check box.
         */
        private boolean isSelect;
        private LayoutInflater inflater = null;

        public ReadyGraduateListAdapter(Context context, List<PersonDetail> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id, since the entries have no id used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is built here, but a recycled row replaces it with the holder saved in
            // its tag.
            ViewHolder holder = new ViewHolder();
            // Child views are looked up only when a row is inflated; recycled rows reuse the
            // holder kept in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ready_graduate_list_item_layout, parent, false);
                holder.itemIcon = (CircleImageView) convertView.findViewById(R.id.item_icon);
                holder.itemPosition = (TextView) convertView.findViewById(R.id.item_position);
                holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
                holder.itemSex = (TextView) convertView.findViewById(R.id.item_sex);
                holder.itemStudentNum = (TextView) convertView.findViewById(R.id.item_student_num);
                holder.itemRoomNum = (TextView) convertView.findViewById(R.id.item_room_num);
                holder.areaPremise = (TextView) convertView.findViewById(R.id.area_premise);
                holder.itemStudentYuanxi = (TextView) convertView.findViewById(R.id.item_student_yuanxi); // 系
                holder.gradeClass = (TextView) convertView.findViewById(R.id.grade_class); // 年级班级
                holder.itemStudentZhuanye = (TextView) convertView.findViewById(R.id.item_student_zhuanye); // 专业
                holder.itemStudentJiguan = (TextView) convertView.findViewById(R.id.item_student_jiguan); // 籍贯
                holder.itemGraduateTime = (TextView) convertView.findViewById(R.id.item_graduate_time);
                holder.itemStuTypeAndEduSys = (TextView) convertView.findViewById(R.id.item_stu_type_and_edu_sys);
                holder.cb = (CheckBox) convertView.findViewById(R.id.floor_room_checked);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final PersonDetail item = list.get(position);

            // Rows with no image URL show the default head, so a recycled row does not keep an
            // earlier portrait.
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.itemIcon, App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.itemIcon.setImageResource(R.drawable.default_head);
            }
            // Shows a 1-based row number, for example position 0 shows "1".
            holder.itemPosition.setText((position+1)+"");
            if (!TextUtils.isEmpty(item.getName())) {
                holder.itemName.setText(item.getName());
            }
            if ("0".equals(item.getSex())) {
                holder.itemSex.setBackgroundResource(R.drawable.sexmale);
            } else if ("1".equals(item.getSex())) {
                holder.itemSex.setBackgroundResource(R.drawable.sexfemale);
            }
            // Each of these text fields is set to "" when empty, so a recycled row does not keep
            // the text of the item it showed before.
            if (!TextUtils.isEmpty(item.getStudentNo())) {
                holder.itemStudentNum.setText(item.getStudentNo());
            }else {
                holder.itemStudentNum.setText("");
            }
            if (!TextUtils.isEmpty(item.getRoomNum())) {
                holder.itemRoomNum.setText(item.getRoomNum());
            }else {
                holder.itemRoomNum.setText("");
            }
            if (!TextUtils.isEmpty(item.getPremisesName())) {
                holder.areaPremise.setText(item.getPremisesName());
            }else {
                holder.areaPremise.setText("");
            }
            if (!TextUtils.isEmpty(item.getFaculty())) {
                holder.itemStudentYuanxi.setText(item.getFaculty());
            }else {
                holder.itemStudentYuanxi.setText("");
            }
            if (!TextUtils.isEmpty(item.getGradeName())) {
                holder.gradeClass.setText(item.getGradeName());
            }else {
                holder.gradeClass.setText("");
            }
            if (!TextUtils.isEmpty(item.getProgramName())) {
                holder.itemStudentZhuanye.setText(item.getProgramName());
            }else {
                holder.itemStudentZhuanye.setText("");
            }
            if (!TextUtils.isEmpty(item.getNativePlace())) {
                holder.itemStudentJiguan.setText(item.getNativePlace());
            }else {
                holder.itemStudentJiguan.setText("");
            }
            if (!TextUtils.isEmpty(item.getGoTime())) {
                holder.itemGraduateTime.setText(item.getGoTime());
            }else {
                holder.itemGraduateTime.setText("");
            }
            // Joins type and education system with "/". For example "A" and "4" give "A/4", only
            // "4" gives "4", and neither gives "".
            String stuType = "";
            String studentType = item.getStudentType(); // 学生类型
            if(!TextUtils.isEmpty(studentType)){
                stuType = stuType+studentType;
                if(!TextUtils.isEmpty(item.getEduSystem())) { // 学制
                    stuType = stuType+"/"+item.getEduSystem();
                }
            }else if(!TextUtils.isEmpty(item.getEduSystem())) { // 学制
                stuType = stuType+item.getEduSystem();
            }
            holder.itemStuTypeAndEduSys.setText(stuType); // 学生类型/学制

            if(isSelect) {
                holder.cb.setVisibility(View.VISIBLE);
                // The listener is set again on every bind so that it acts on this row's current
                // item, even on a recycled view.
                holder.cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // By the time onClick runs, the tap has already toggled the box, so
                        // isChecked gives the new state.
                        boolean isChecked = ((CheckBox) view).isChecked();
                        if (isChecked) { // 加入
                            addSelect(item);
                        } else { // 移除
                            removeSelect(item);
                        }
                    }
                });
                // setChecked here does not trigger the click listener, so restoring the state from
                // selectList does not call addSelect or removeSelect again.
                if(selectList.contains(item)){
                    holder.cb.setChecked(true);
                }else {
                    holder.cb.setChecked(false);
                }
            }else {
                holder.cb.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Caches a row's child views in the row's tag so they are not looked up again on each
         * bind.
         */
        class ViewHolder {
            public TextView areaPremise;
            public TextView itemName;
            public TextView itemGraduateTime;
            public TextView itemPosition;
            public TextView itemSex;
            public TextView itemRoomNum;
            public TextView itemStudentNum;
            public TextView itemStudentZhuanye;
            public TextView itemStudentJiguan;
            public TextView itemStudentYuanxi;
            public TextView gradeClass;
            public CircleImageView itemIcon;
            public TextView itemStuTypeAndEduSys;
            public CheckBox cb;
        }
    }
}
