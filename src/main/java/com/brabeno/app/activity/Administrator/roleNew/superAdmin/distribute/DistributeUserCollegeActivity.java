/*
 * Shows which colleges a given user is authorized for, and lets an administrator change that.
 * getUserCollege fetches the user's colleges grouped by province, fills a province column and a
 * college column, and rebuilds a flat list that the search box filters. Tapping a province swaps
 * the college column. Tapping a college opens DistributeSelectCollegeOrgActivity, and its result
 * sends the chosen organization ids through setCollegeOrgAuth. The title-bar button opens
 * MultiSelectCollegeActivity to add colleges. A swipe delete or a saved org authorization reloads
 * through getUserCollege and sets RESULT_OK, while a successful add only reloads; the static
 * helpers read colleges, nations and provinces from the local database through DbHelper.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.roleNew.MultiSelectCollegeActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.model.ProvinceCollegeBiz;
import com.brabeno.app.model.SelectAuthRoleBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles item clicks for both lists and clicks for views; the generated binder wires
 * only the title-bar right view to onClick.
 */
public class DistributeUserCollegeActivity extends NormalActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    private EditText input_et;
    private ListView provinceListView;//学校所在地
    private XSwipeMenuListView collegeListView;//学校
    private ProvinceAdapter provinceAdapter;
    private CollegeAdapter collegeAdapter;
    private Context mContext;
    private TextView tvCollegeInland;//国内大学
    private TextView tvCollegeForeign;//国外大学

    /**
     * Request code for MultiSelectCollegeActivity; when that screen returns RESULT_OK,
     * onActivityResult reloads the colleges.
     */
    private int REQUEST_CODE_ADD_COLLEGE = 100;
    /**
     * Request code for DistributeSelectCollegeOrgActivity; its result codes 1102 and 1111 are
     * handled as separate cases in onActivityResult.
     */
    private int REQUEST_CODE_SELECT_ORG =800;

    /**
     * Read from the launching intent with a default of false; when true, initView does not install
     * the swipe delete menu.
     */
    private boolean isSuperAdmin;
    /**
     * Id of the user whose authorization is shown and edited; it is sent as userId when fetching
     * and deleting, and as roleUserId when setting org authorization.
     */
    private String userId;


    /**
     * Colleges of the currently selected province; it is reassigned on each province tap and each
     * reload, and the college list falls back to it when the search box is emptied.
     */
    private List<CollegeCount> collegeList = new ArrayList<>();
    /**
     * Flattened from every province's college list after each successful, non-empty load.
     */
    private List<CollegeCount> allCollegeList = new ArrayList<>();//所有学校的集合，备搜索
    /**
     * The same list object is reused for every search and cleared on each text change before it is
     * refilled.
     */
    private List<CollegeCount> searchList = new ArrayList<CollegeCount>();//搜索结果的集合
    /**
     * Replaced wholesale by each load; ProvinceAdapter.getView reads this field directly, so a new
     * ProvinceAdapter is built whenever the field is replaced.
     */
    private List<ProvinceCollegeBiz> provinceList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_select_college_swipelistview);
        ButterKnife.bind(this);
        mContext = this;
        // The extras must be read before initView, because initView checks isSuperAdmin to decide
        // whether to install the swipe menu.
        Intent data = getIntent();
        userId = data.getStringExtra("userId");
        isSuperAdmin =  data.getBooleanExtra("isSuperAdmin",false);
        // initView must run before addListener, which attaches its watcher to the input_et that
        // initView looks up.
        initView();
        addListener();
        // Loads only when a userId was passed, since every request sends it as a query parameter.
        if (!TextUtils.isEmpty(userId)) {
            getUserCollege();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An add that returns RESULT_OK only reloads the list. Result 1102 posts the chosen org
        // ids for the returned college, but only when at least one id came back. Result 1111
        // closes this screen with RESULT_OK and sends no request.
        if (requestCode == REQUEST_CODE_ADD_COLLEGE && resultCode == RESULT_OK) {
            getUserCollege();
        }else if (requestCode == REQUEST_CODE_SELECT_ORG && resultCode == 1102) {
            List<String> orgIds = (List<String>) data.getSerializableExtra("orgIds");
            String collegeId = data.getStringExtra("collegeId");
            if (orgIds!=null && orgIds.size()>0){
                setCollegeOrgAuth(collegeId,orgIds);
            }
        }else if (requestCode == REQUEST_CODE_SELECT_ORG && resultCode == 1111) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initView() {
        setTitle("授权学校");
        setRightTitle("添加");

        provinceListView = (ListView) findViewById(R.id.college_province);
        collegeListView = (XSwipeMenuListView) findViewById(R.id.college_list);

        //初始化
        provinceAdapter = new ProvinceAdapter(mContext, provinceList);
        // Both adapters start on the field lists; getUserCollege later swaps in the fetched data.
        collegeAdapter = new CollegeAdapter(mContext, collegeList);
        provinceListView.setAdapter(provinceAdapter);

        collegeListView.setAdapter(collegeAdapter);

        // One listener serves both lists, and onItemClick tells them apart by the parent's id.
        provinceListView.setOnItemClickListener(this);
        collegeListView.setOnItemClickListener(this);


        input_et = (EditText) findViewById(R.id.college_query_et);
        // 关闭上拉加载,关闭下拉刷新
        collegeListView.setPullLoadEnable(false);
        collegeListView.setPullRefreshEnable(false);



        // 定义侧滑后出来的菜单样式
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 生成一个侧滑菜单
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // The delete item is 90dp wide, converted to pixels by dp2px before it is set.
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };

        // Only viewers who are not super admins get the delete swipe menu.
        if (!isSuperAdmin){
            // 设置侧滑菜单
            collegeListView.setMenuCreator(creator);
        }

        // 侧滑菜单点击事件
        collegeListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {

                // Index 0 is the only item the creator adds, which is the delete entry.
                switch (index) {
                    case 0:
                        // 删除
                        new AlertView("提示", "确认要取消对该学校的授权吗？", "取消",new String[]{"确定"},
                                null, DistributeUserCollegeActivity.this, AlertView.Style.Alert, new OnItemClickListener(){
                            @Override
                            public void onItemClick(Object o,int which){
                                if (which == 0){
                                    // Deletes only when which is 0 and the row at the swiped
                                    // position has a non-empty college id. The list is read from
                                    // the adapter at click time, so during a search it is the
                                    // filtered list.
                                    if (collegeAdapter != null && collegeAdapter.getAdapterList() != null
                                            && collegeAdapter.getAdapterList().size() >= position
                                            && collegeAdapter.getAdapterList().get(position) != null
                                            && !TextUtils.isEmpty(collegeAdapter.getAdapterList().get(position).getCollegeId())) {
                                        deleteUserCollege(collegeAdapter.getAdapterList().get(position).getCollegeId());
                                    }

                                }
                            }
                        }).show();
                        break;
                }
            }
        });

    }

    private void deleteUserCollege(String collegeId){
        // Sends a DELETE with the edited user, the session token and the college id as query
        // parameters. On code 200 it reloads the colleges, but only if userId is set, and then
        // marks the result OK for the caller.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        LogForYJP.i(TAG, "deleteUserCollege-->collegeId: " + collegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
                Config.DELETE_USER_COLLEGE, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        LogForYJP.i(TAG, "deleteUserCollege-->onSuccess: " + response.result);
                        String json = response.result;
                        try {
                            JSONObject jb = new JSONObject(json);
                            // Every branch stops the progress indicator before its toast,
                            // including the catch, which also covers a body that is not JSON.
                            if (jb.getInt("code") == 200) {
                                stopProcess();
                                showCustomToast("删除成功");
                                if (!TextUtils.isEmpty(userId)) {
                                    getUserCollege();
                                }
                                // Setting RESULT_OK here means the caller gets OK whenever at
                                // least one delete succeeded before this screen closes.
                                setResult(RESULT_OK);
                            }else{
                                stopProcess();
                                showCustomToast("删除失败，错误码：" + jb.getInt("code") + "，错误信息：" + jb.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            stopProcess();
                            showCustomToast("删除失败，异常信息：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("删除失败，错误信息：" + msg);
                    }
                });

    }
    /**
     * 对学校授权具体机构/用户进行设置
     * @param collegeId
     * @param list ：id集合
     */
    private void setCollegeOrgAuth(String collegeId,List<String> list){
        // The progress indicator is shown before sending; onStart only changes its text, and every
        // callback path stops it.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        // userId here is the signed-in user taken from the token, while roleUserId carries the
        // user being edited.
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("roleUserId",userId);
        params.addQueryStringParameter("collegeId", collegeId);

        // The ids travel in a JSON body, so the content type is set to match.
        params.setHeader("Content-Type","application/json");
        try {
            // Builds the body by putting the serialized list under an ids key: if toJson yields
            // ["a","b"], the body is {"ids":["a","b"]}, encoded as UTF-8.
            params.setBodyEntity(new StringEntity("{\"ids\":"+ JSONBuilder.getBuilder().toJson(list)+"}","utf-8"));
            Log.i("info",JSONBuilder.getBuilder().toJson(list).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, Config.SET_USER_COLLEGE_ORG, params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","set college org auth **************************"+responseInfo.result);
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    int code = json.getInt("code");
                    // Progress stops before the code check, so both outcomes clear it; a
                    // JSONException also clears it but shows no toast.
                    stopProcess();
                    if (code == 200){
                        showCustomToast("设置成功");
                        if (!TextUtils.isEmpty(userId)) {
                            getUserCollege();
                        }
                        // As with delete, a successful save reloads the list and marks the result
                        // OK.
                        setResult(RESULT_OK);
                    } else {
                            showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
            }
        });
    }
    private void addListener() {

        input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text keeps each college from allCollegeList whose getXxmc value
                // contains the text, across every province, and hides the province column. Empty
                // text shows the selected province's collegeList and the column again. For
                // example, with colleges North A and South B, typing A shows only North A, and
                // clearing the box restores whichever province was last selected.
                String searchText = editable.toString();
                searchList.clear();
                if (!"".equals(searchText)) {
                    for (CollegeCount s : allCollegeList) {
                        if (s.getCollege().getXxmc().contains(editable)) {
                            searchList.add(s);
                        }
                    }
                    provinceListView.setVisibility(View.GONE);
                    collegeAdapter.setList(searchList);
                } else {
                    collegeAdapter.setList(collegeList);
                    provinceListView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    @OnClick(R.id.tv_titlebar_right)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.college_in_country_selected_btn:// 国内大学
                break;
            case R.id.college_selected_btn: // 国外大学
                showCustomToast("国外大学");
                break;
            // Passes the edited user as a one-element SelectAuthRoleBean list, plus authorizedId;
            // a RESULT_OK return reloads through onActivityResult.
            case R.id.tv_titlebar_right:
                List<SelectAuthRoleBean> selectAuthRoleList=new ArrayList<>();
                SelectAuthRoleBean bean= new SelectAuthRoleBean();
                bean.setUserId(userId);
                selectAuthRoleList.add(bean);
                startActivityForResult(new Intent(DistributeUserCollegeActivity.this,MultiSelectCollegeActivity.class)
                        .putExtra("selectUsers", (Serializable) selectAuthRoleList)
                        .putExtra("authorizedId",userId),REQUEST_CODE_ADD_COLLEGE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.college_province: {
                // Highlights the tapped province and shows its colleges. collegeList is
                // reassigned, so clearing a later search returns to this province.
                provinceAdapter.setSelectItem(position);
                provinceAdapter.notifyDataSetChanged();
                collegeList = provinceList.get(position).getCollegeList();
                collegeAdapter.setList(collegeList);
            }
            break;
            case R.id.college_list:// 学校列表(学校授权的机构及角色)
                // The item comes through the list's adapter, so it is taken from whatever list is
                // shown, filtered or not.
                CollegeCount college = (CollegeCount) parent.getItemAtPosition(position);
                // Hands over the college's current org count and org id list. The result comes
                // back to onActivityResult under REQUEST_CODE_SELECT_ORG, carrying the collegeId
                // that setCollegeOrgAuth needs.
                Intent intent = new Intent(context,DistributeSelectCollegeOrgActivity.class);
                intent.putExtra("roleUserId",userId);
                intent.putExtra("collegeId",college.getCollegeId());
                intent.putExtra("collegeName",college.getCollege().getXxmc());
                intent.putExtra("selectCount",college.getOrgCount());
                intent.putExtra("orgIds", college.getOrgIdList());
                startActivityForResult(intent,REQUEST_CODE_SELECT_ORG);
                break;
        }

    }


    /**
     *  根据国内省份（大学）
     */
    public class ProvinceAdapter extends BaseAdapter {

        public LayoutInflater inflater = null;
        public List<ProvinceCollegeBiz> adapterList;
        /**
         * The row at this index is drawn white and every other row #eeeeee; it starts at 0, so the
         * first province is highlighted until setSelectItem changes it.
         */
        public int selectPosition = 0;

        public ProvinceAdapter(Context context, List<ProvinceCollegeBiz> list) {
            inflater = LayoutInflater.from(context);
            adapterList = list;
        }

        /**
         * Only stores the index; callers follow it with notifyDataSetChanged to repaint the
         * highlight.
         */
        public void setSelectItem(int selectItem) {
            this.selectPosition = selectItem;
        }

        @Override
        public int getCount() {
            return adapterList.size();
        }

        @Override
        public Object getItem(int i) {
            return adapterList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.item_province_with_count, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            // Reads the outer provinceList rather than adapterList, so the two must be the same
            // list; getUserCollege keeps this true by building a new adapter each time it replaces
            // provinceList.
            name.setText(provinceList.get(position).getProvinceName());
            if (selectPosition == position) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            return convertView;
        }

    }

    /**
     *  学校
     */
    public class CollegeAdapter extends BaseAdapter {

        public LayoutInflater inflater = null;
        public List<CollegeCount> mList;
        public CollegeAdapter adapter;

        public CollegeAdapter(Context context, List<CollegeCount> list) {
            inflater = LayoutInflater.from(context);
            mList = list;
            adapter = this;
        }

        /**
         * Swaps the backing list without copying it and redraws. The activity passes collegeList
         * or searchList here, so later changes to that list appear on the next redraw.
         */
        public void setList(List<CollegeCount> list) {
            mList = list;
            notifyDataSetChanged();
        }

        /**
         * Returns whichever list is currently shown; the swipe delete uses it to find the college
         * at a position.
         */
        public List<CollegeCount> getAdapterList() {
            return mList;
        }

        @Override
        public int getCount() {

            return mList.size();
        }

        @Override
        public CollegeCount getItem(int i) {

            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.item_college_with_roleusername_and_count, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            CircleImageView image = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);
            TextView roleCountTV = (TextView) convertView.findViewById(R.id.tvName);

            roleCountTV.setTextColor(Color.parseColor("#666666"));
            CollegeCount count = mList.get(position);
            // The label comes from the two counts. Both zero shows 全部, only orgs shows for example
            // 3机构, and only people shows 2人. Both non-zero shows 3机构2人 for 3 orgs and 2 people.
            int  orgcount = count.getOrgCount();//授权机构数
            int  personcount = count.getPersonCount();//授权个人数
            if (orgcount == 0 && personcount == 0){
                roleCountTV.setText("全部");
            }else if (orgcount != 0  && personcount == 0){
                roleCountTV.setText(orgcount+"机构");
            }else if (orgcount == 0  && personcount != 0){
                roleCountTV.setText(personcount+"人");
            }else {
                roleCountTV.setText(orgcount+"机构" +personcount+"人");
            }
            // The image is made visible on every bind, and the badge URL is loaded with the app's
            // shared display options.
            image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(count.getCollege().getBadge(), image, App.getImageLoaderDisplayOpition());
            name.setText(count.getCollege().getXxmc());

            return convertView;
        }
    }

    /**
     * 根据学校id 获取该学校的logo
     *
     * @param context
     * @param collegeId 学校id
     * @return
     */
    public static String getCollegeBadgeById(Context context, String collegeId) {
        // Looks the college up by id in the local database; an unknown id returns an empty string,
        // not null.
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper
                .searchOneByConditionEquals(College.class, "id", collegeId);
        if (college != null) {
            return college.getBadge();
        } else {
            return "";
        }
    }

    /**
     * 根据学校id 获取该学校的名字
     *
     * @param context
     * @param collegeId 学校id
     * @return
     */
    public static String getCollegeNameById(Context context, String collegeId) {
        // Same lookup as getCollegeBadgeById, returning getXxmc instead of the badge, or an empty
        // string when no row matches.
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper
                .searchOneByConditionEquals(College.class, "id", collegeId);
        if (college != null) {
            return college.getXxmc();
        } else {
            return "";
        }
    }

    /**
     * 根据国家id获取国家名称
     *
     * @param context
     * @param nationId 国家id
     * @return
     */
    public static String getNationNameById(Context context, String nationId) {
        // Same lookup pattern against Nation; a missing row returns an empty string.
        DbHelper dbHelper = DbHelper.getInstance(context);
        Nation college = (Nation) dbHelper.searchOneByConditionEquals(Nation.class, "id", nationId);
        if (college != null) {
            return college.getName();
        } else {
            return "";
        }
    }

    /**
     * 根据学校id 获取该学校所在的国家名称
     *
     * @param context
     * @param collegeId 学校id
     * @return
     */
    public static String getNationNameByCollegeId(Context context, String collegeId) {
        // Takes two lookups: the college's int nationId is turned into a string for
        // getNationNameById. A missing college or a missing nation both give an empty string.
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper
                .searchOneByConditionEquals(College.class, "id", collegeId);
        if (college != null) {
            int nationId = college.getNationId();
            return getNationNameById(context, nationId + "");
        } else {
            return "";
        }
    }

    /**
     * 根据学校id 获取该学校所在的省份名称
     *
     * @param context
     * @param collegeId 学校id
     * @return
     */
    public static String getProvinceNameByCollegeId(Context context, String collegeId) {
        // Starts empty, so a college with nationId 1 whose province row is not found still returns
        // an empty string.
        String provinceName = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper
                .searchOneByConditionEquals(College.class, "id", collegeId);
        if (college != null) {
            int nationId = college.getNationId();
            String xzhqm = college.getXzqhm();
            // Keeps the first two characters of getXzqhm and adds four zeros, so 110105 becomes
            // 110000; that value is the provinceCode searched for.
            if (xzhqm != null && !"".equals(xzhqm)) {
                xzhqm = xzhqm.substring(0, 2) + "0000";
            }
            // Any nationId other than 1 returns the nation's name instead; only nationId 1 goes on
            // to the province lookup.
            if (nationId != 1) {
                provinceName = getNationNameById(context, nationId + "");
            } else {
                // 查询省份
                ProvinceCollege p = (ProvinceCollege) dbHelper
                        .searchOneByConditionEquals(ProvinceCollege.class, "provinceCode", xzhqm);
                if (p != null) {
                    provinceName = p.getProvinceName();
                }
            }
            return provinceName;
        } else {
            return "";
        }
    }


    /**
     * 获取学校信息
     */
    private void  getUserCollege() {
        // Fetches the edited user's colleges, grouped by province, with a GET request, then
        // rebuilds both columns and the search list. A non-200 code, a parse error or a network
        // failure only shows a toast and leaves the current lists in place.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_USER_COLLEGE, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        // Progress stops first, so every branch below, including the catch, leaves
                        // it cleared.
                        stopProcess();
                        String json = response.result;
                        try {
                            JSONObject jb = new JSONObject(json);
                            if (jb.getInt("code") == 200) {
                                if (jb.has("body")) {
                                    JSONArray ja = jb.getJSONArray("body");
                                    // The body array is parsed into ProvinceCollegeBiz objects,
                                    // each carrying its own list of CollegeCount entries.
                                    provinceList = JSONBuilder
                                            .getBuilder()
                                            .jsonToObjects(ja.toString(),
                                                    ProvinceCollegeBiz.class);

                                    if (provinceList != null
                                            && provinceList.size() > 0) {
                                        // A new adapter is needed because provinceList now refers
                                        // to a new list, and getView reads that field.
                                        provinceAdapter = new ProvinceAdapter(
                                                mContext, provinceList);
                                        provinceListView.setAdapter(provinceAdapter);

                                        // Selects the province that matches
                                        // AppConstants.currentProvince, or else the first one.
                                        // With provinces [A, B, C] and current B, pass 0 selects
                                        // A, and pass 1 matches, selects B and stops. With no
                                        // match, every pass reselects A, so A stays selected.
                                        for (int i = 0; i < provinceList.size(); ++i) {
                                            if (provinceList.get(i).getProvinceName().equals(AppConstants.currentProvince)) {
                                                provinceAdapter.setSelectItem(i);
                                                provinceListView.setSelection(i);
                                                provinceAdapter.notifyDataSetChanged();
                                                collegeList = provinceList.get(i).getCollegeList();
                                                collegeAdapter.setList(collegeList);
                                                break;
                                            } else {
                                                provinceAdapter.setSelectItem(0);
                                                provinceListView.setSelection(0);
                                                provinceAdapter.notifyDataSetChanged();
                                                collegeList = provinceList.get(0).getCollegeList();
                                                collegeAdapter.setList(collegeList);
                                            }
                                        }
                                        // 重新收集全部学校，供搜索使用
                                        allCollegeList.clear();
                                        for (ProvinceCollegeBiz ps : provinceList) {
                                            List<CollegeCount> collegeList = ps
                                                    .getCollegeList();
                                            if (collegeList != null
                                                    && collegeList.size() > 0) {
                                                for (CollegeCount cc : collegeList) {
                                                    allCollegeList.add(cc);
                                                }
                                            }
                                        }
                                    } else {
                                        // An empty body list and a missing body both clear the two
                                        // columns by swapping in fresh empty lists.
                                        provinceList = new ArrayList<>();
                                        provinceAdapter = new ProvinceAdapter(
                                                mContext, provinceList);
                                        provinceListView.setAdapter(provinceAdapter);
                                        collegeList = new ArrayList<>();
                                        collegeAdapter.setList(collegeList);
                                    }
                                } else {
                                    provinceList = new ArrayList<>();
                                    provinceAdapter = new ProvinceAdapter(
                                            mContext, provinceList);
                                    provinceListView.setAdapter(provinceAdapter);
                                    collegeList = new ArrayList<>();
                                    collegeAdapter.setList(collegeList);
                                }
                            } else {
                                // On a non-200 code, the toast shows the server's code and
                                // message, and the current lists stay as they were.
                                ToastUtil
                                        .showS(mContext,
                                                "获取可操作学校失败：" + jb.getInt("code")
                                                        + "=="
                                                        + jb.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil
                                    .showS(mContext, "获取可操作学校失败：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        ToastUtil.showS(mContext, "获取可操作学校失败：" + msg);
                    }
                });
    }
}
