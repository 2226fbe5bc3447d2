/*
 * Lets a super administrator pick a college, grouped by province, and then opens the
 * people-management menu for that college. onCreate binds both lists to empty data, attaches the
 * search watcher, then requests the user's operable colleges over HTTP. The success callback
 * replaces the province list, preselects the province equal to AppConstants.currentProvince, and
 * copies every province's colleges into allCollegeList for searching. Province clicks swap the
 * college adapter to that province's colleges. Typing a non-empty query hides the province column
 * and lists matches from allCollegeList; clearing the query restores collegeList. The static
 * helpers resolve a college's badge, name, nation or province name from the local database by id,
 * returning "" when nothing is found.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.model.ProvinceCollegeBiz;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 超管—学校列表
 *
 */

public class SuperAdminCollegeListActivity extends NormalActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * collegeListView shows either the selected province's colleges or the search results;
     * provinceListView is the province column on its side.
     */
    private ListView collegeListView, provinceListView;
    private ProvinceAdapter provinceAdapter;
    /**
     * Replaced with a new adapter whenever the shown college list changes, so onItemClick can read
     * the clicked row through it and always matches what is on screen.
     */
    private CollegeAdapter collegeAdapter;
    /**
     * Colleges of the currently selected province; reassigned to whatever getCollegeList returns
     * on each province selection.
     */
    private List<CollegeCount> collegeList = new ArrayList<>();
    /**
     * Every college of every province, filled in the request's success callback and used only as
     * the search source.
     */
    private List<CollegeCount> allCollegeList = new ArrayList<>();
    /**
     * Search results; cleared and refilled on every text change.
     */
    private List<CollegeCount> searchList = new ArrayList<>();
    /**
     * Starts empty so the adapter can be bound before the request returns; the success callback
     * replaces the reference with the parsed list.
     */
    private List<ProvinceCollegeBiz> provinceList = new ArrayList<ProvinceCollegeBiz>();
    private Context mContext;
    private EditText input_et;
    private TextView tvCollegeForeign, tvCollegeInland;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before addListener, because the watcher is attached to input_et found
        // there, and both must precede getUserCollege, whose callback replaces the adapters set up
        // here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_select_college_new);
        mContext = this;
        initView();
        addListener();
        getUserCollege();
    }

    private void initView() {
        setTitle("请选择人员所在学校");
        provinceListView = (ListView) findViewById(R.id.college_province);
        collegeListView = (ListView) findViewById(R.id.college_list);
        provinceAdapter = new ProvinceAdapter(mContext, provinceList);
        collegeAdapter = new CollegeAdapter(mContext, collegeList);
        provinceListView.setAdapter(provinceAdapter);
        collegeListView.setAdapter(collegeAdapter);
        // Both lists share this activity as listener; onItemClick tells them apart by the parent
        // view id.
        provinceListView.setOnItemClickListener(this);
        collegeListView.setOnItemClickListener(this);
        input_et = (EditText) findViewById(R.id.college_query_et);
    }

    private void addListener() {
        input_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                // Every edit reruns the whole filter from scratch, so the result never depends on
                // the earlier query.
                String s = et.toString();
                searchList.clear();
                if (!"".equals(s)) {
                    for (CollegeCount collegeCount : allCollegeList) {
                        // A plain, case-sensitive substring test on the college name; for example,
                        // a query of "大学" keeps every college whose name contains it, across all
                        // provinces.
                        if (collegeCount.getCollege().getXxmc().contains(et)) {
                            searchList.add(collegeCount);
                        }
                    }
                    // The province column is hidden while searching because the results are not
                    // limited to one province.
                    provinceListView.setVisibility(View.GONE);
                    collegeAdapter = new CollegeAdapter(context, searchList);
                    collegeListView.setAdapter(collegeAdapter);
                } else {
                    // Clearing the query shows the last selected province's colleges again.
                    collegeAdapter = new CollegeAdapter(context, collegeList);
                    collegeListView.setAdapter(collegeAdapter);
                    provinceListView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.college_in_country_selected_btn:
                break;
            case R.id.college_selected_btn:
                showCustomToast("国外大学");
                break;
            default:
                break;
        }
    }


    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.college_province:
                // The selected index drives the white highlight in ProvinceAdapter.getView;
                // notifyDataSetChanged redraws the rows so the old highlight is removed.
                provinceAdapter.setSelectItem(position);
                provinceAdapter.notifyDataSetChanged();
                // Province clicks can only happen with an empty query, since the column is hidden
                // during a search, so showing this province's colleges needs no filtering.
                collegeList = provinceList.get(position).getCollegeList();
                collegeAdapter = new CollegeAdapter(context, collegeList);
                collegeListView.setAdapter(collegeAdapter);
                break;
            case R.id.college_list://---这里传入的是导入人员所在的学校的id
                // The row is read from the current adapter, so position indexes the search results
                // when a query is active and the province's colleges otherwise.
                startActivity(new Intent(this, SuperAdminPeopleMgrMenuActivity.class)
                        .putExtra("collegeId", collegeAdapter.getAdapterList().get(position).getCollegeId())
                        .putExtra("collegeName", collegeAdapter.getAdapterList().get(position).getCollege().getXxmc()));
                break;
            default:
                break;
        }
    }

    public static String getCollegeBadgeById(Context context, String id) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        // Looks up a single College row whose id column equals the given id; a missing row yields
        // "".
        College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id", id);
        return college != null ? college.getBadge() : "";
    }

    public static String getCollegeNameById(Context context, String id) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id", id);
        return college != null ? college.getXxmc() : "";
    }

    /**
     * 通过国家ID获取国家名称
     */
    public static String getNationNameById(Context context, String nationId) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        Nation nation = (Nation) dbHelper.searchOneByConditionEquals(Nation.class, "id", nationId);
        return nation != null ? nation.getName() : "";
    }

    /**
     * 通过学校ID获取国家名称
     */
    public static String getNationNameByCollegeId(Context context, String collegeId) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        // The int nation id is turned into a string by concatenation before the nation lookup.
        return college != null ? getNationNameById(context, "" + college.getNationId()) : "";
    }

    public static String getProvinceNameByCollegeId(Context context, String collegeId) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        if (college == null) {
            return "";
        }
        int nationId = college.getNationId();
        // xzqhm holds a region code whose first two digits name the province; for example "110105"
        // becomes "110000", the province-level code.
        String provinceCode = college.getXzqhm();
        if (provinceCode != null && !"".equals(provinceCode)) {
            // substring(0, 2) needs at least two characters; a shorter code throws
            // StringIndexOutOfBoundsException. Null or empty codes are left unchanged.
            provinceCode = provinceCode.substring(0, 2) + "0000";
        }
        // Only nation id 1 goes through the province table; for any other nation the nation's name
        // is returned in place of a province.
        if (nationId != 1) {
            return getNationNameById(context, nationId + "");
        } else {
            ProvinceCollege province = (ProvinceCollege) dbHelper.searchOneByConditionEquals(ProvinceCollege.class, "provinceCode", provinceCode);
            if (province != null) {
                return province.getProvinceName();
            } else {
                return "";
            }
        }
    }


    /**
     * Adapter for the province column; it highlights one row, the one at selectPosition.
     */
    public class ProvinceAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;
        public List<ProvinceCollegeBiz> adapterList;
        /**
         * Defaults to 0, so the first row is highlighted until a selection is made.
         */
        public int selectPosition = 0;

        public ProvinceAdapter(Context mContext, List<ProvinceCollegeBiz> adapterList) {
            inflater = LayoutInflater.from(mContext);
            this.adapterList = adapterList;
        }


        public void setSelectItem(int position) {
            selectPosition = position;
        }

        @Override
        public int getCount() {
            return adapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return adapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_province_with_count, null);
            }
            TextView collegeName = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            TextView tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            // Reads the outer provinceList rather than adapterList; both point to the same list
            // because every ProvinceAdapter is built from provinceList.
            ProvinceCollegeBiz bizObj = provinceList.get(position);
            int count = bizObj.getCount();
            collegeName.setText(bizObj.getProvinceName());
            // A positive count is shown in brackets, e.g. 5 becomes "(5)"; zero or less shows
            // nothing.
            if(count>0){
                tvCount.setText("("+count+")");
            }else{
                tvCount.setText("");
            }
            // The background is set on every bind because recycled rows keep the color from their
            // previous position.
            if (selectPosition == position) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            return convertView;
        }

    }

    /**
     * Adapter for the college column; each row shows the badge, the name and a summary of the
     * users attached to the college.
     */
    public class CollegeAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;
        public List<CollegeCount> adapterList;
        public CollegeAdapter adapter;

        public CollegeAdapter(Context mContext, List<CollegeCount> adapterList) {
            inflater = LayoutInflater.from(mContext);
            this.adapterList = adapterList;
            adapter = this;
        }

        public List<CollegeCount> getAdapterList() {
            return adapterList;
        }

        @Override
        public int getCount() {
            return adapterList.size();
        }

        @Override
        public CollegeCount getItem(int position) {
            return adapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_college_with_roleusername_and_count, null);
            }
            TextView collegeName = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            CircleImageView collegeBadge = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            collegeBadge.setVisibility(View.VISIBLE);
            // The badge is loaded asynchronously by the shared ImageLoader with the app-wide
            // display options.
            ImageLoader.getInstance().displayImage(adapterList.get(position).getCollege().getBadge(), collegeBadge, App.getImageLoaderDisplayOpition());
            List<String> nameList = adapterList.get(position).getUserName();
            collegeName.setText(adapterList.get(position).getCollege().getXxmc());
            // Shows the first user name and the total; a list of three names whose first is X
            // gives "（X等3人）". A null or empty list clears the text.
            if(nameList!=null && nameList.size()>0){
                tvName.setText("（"+nameList.get(0)+"等"+nameList.size()+"人）");
            }else{
                tvName.setText("");
            }
            return convertView;
        }

    }

    /**
     * 获取可操作学校
     */
    private void getUserCollege() {
        // Every branch of both callbacks calls stopProcess, so the progress indicator is always
        // dismissed.
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        // AppConstants.USERINFO and TOKENINFO must already be set before this screen opens; a null
        // value here throws before the request is sent.
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_COLLEGE, requestParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String errorMsg) {
                stopProcess();
                ToastUtil.showS(mContext, "获取可操作学校失败：" + errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                try {
                    JSONObject jobj = new JSONObject(json);

                    // Only code 200 counts as success; any other code is shown to the user
                    // together with the server's message.
                    if (jobj.getInt("code") == 200) {
                        if (jobj.has("body")) {
                            JSONArray jArr = jobj.getJSONArray("body");
                            // The body array is parsed into ProvinceCollegeBiz objects, each
                            // carrying a province name, a count and its college list.
                            provinceList = JSONBuilder.getBuilder().jsonToObjects(jArr.toString(), ProvinceCollegeBiz.class);
                            if (provinceList != null && provinceList.size()>0) {
                                // A new adapter is needed because provinceList now refers to a
                                // different list than the one the old adapter was built with.
                                provinceAdapter = new ProvinceAdapter(mContext, provinceList);
                                provinceListView.setAdapter(provinceAdapter);
                                // The loop does not stop at the first match, so if several names
                                // equal currentProvince the last one wins. If none match, row 0
                                // stays highlighted by default and the college list keeps its
                                // initial empty content.
                                for (int i = 0; i < provinceList.size(); i++) {
                                    if (provinceList.get(i).getProvinceName().equals(AppConstants.currentProvince)) {
                                        //处理省份数据
                                        provinceAdapter.setSelectItem(i);
                                        provinceListView.setSelection(i);
                                        provinceAdapter.notifyDataSetChanged();
                                        //处理学校数据
                                        collegeList = provinceList.get(i).getCollegeList();
                                        collegeAdapter = new CollegeAdapter(mContext, collegeList);
                                        collegeListView.setAdapter(collegeAdapter);
                                    }
                                }
                                // Flattens all provinces' colleges into the search source; null or
                                // empty college lists are skipped.
                                for (ProvinceCollegeBiz bizObj : provinceList) {
                                    List<CollegeCount> collegeCountList = bizObj.getCollegeList();
                                    if(collegeCountList!=null && collegeCountList.size()>0){
                                        for (CollegeCount obj : collegeCountList) {
                                            allCollegeList.add(obj);
                                        }
                                    }

                                }
                                stopProcess();
                            }else{
                                stopProcess();
                                showCustomToast("暂无可操作学校");
                            }
                        } else {
                            stopProcess();
                            ToastUtil.showS(mContext, "暂无可操作学校");
                        }
                    } else {
                        stopProcess();
                        ToastUtil.showS(mContext, "获取可操作学校失败：" + jobj.getInt("code") + "==" + jobj.getString("message"));
                    }

                } catch (Exception e) {
                    // Any parse error, a missing field or a null province name in the comparison
                    // above ends here and is reported with the exception message.
                    e.printStackTrace();
                    stopProcess();
                    ToastUtil.showS(mContext, "获取可操作学校失败：" + e.getMessage());
                }
            }
        });
    }


}
