/*
 * Lets an administrator pick colleges for one or more users passed in, then posts every
 * user–college pair to the server. On create it fetches the colleges the current user may manage,
 * grouped by province, and fills a province column plus a flat pool used by the name search.
 * Tapping a province name shows its colleges on the right. The selection lives in
 * selectedCollegeIds, fed both by the province checkboxes, which add or drop all of a province's
 * ids, and by the college checkboxes. Unchecking a college asks the province adapter to uncheck
 * the shown province. Static helpers read college, nation and province names from the local
 * database.
 */
package com.brabeno.app.activity.Administrator.roleNew;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.model.ProvinceCollegeBiz;
import com.brabeno.app.model.RoleParamVo;
import com.brabeno.app.model.RoleUserCollege;
import com.brabeno.app.model.SelectAuthRoleBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择学校Activity
 */
public class MultiSelectCollegeActivity_NEW extends NormalActivity implements View.OnClickListener {
    /**
     * Colleges of the province shown on the right. It is empty until setSelectItem assigns that
     * province's list, and it is reused as the adapter data when the search text is cleared.
     */
    private List<CollegeCount> collegeList = new ArrayList<CollegeCount>();
    /**
     * Every college of every fetched province, rebuilt on each successful fetch; the search box
     * matches against this flat pool, so results are not limited to the shown province.
     */
    private List<CollegeCount> allCollegeList = new ArrayList<CollegeCount>();
    /**
     * Matches for the current search text, cleared and refilled on every text change.
     */
    private List<CollegeCount> searchList = new ArrayList<CollegeCount>();
    private CollegeAdapter collegeAdapter;
    private ProvinceAdapter provinceAdapter;
    private ListView collegeListView;
    private ListView provinceListView;
    /**
     * This field is replaced whole by the fetch result. ProvinceAdapter.getView reads its rows
     * from this field rather than from its own adapterList, so the adapter must be rebuilt
     * whenever the field changes.
     */
    private List<ProvinceCollegeBiz> provinceList = new ArrayList<>();//省份学校列表
    /**
     * Ids are appended as boxes are checked. Because this is a list, an id added from its
     * province row after its own row is held twice, and one remove() drops only one copy.
     */
    private List<String> selectedCollegeIds=new ArrayList<>();//选中的学校
    /**
     * One single-entry map per row of the shown province, keyed by row index; setSelectItem
     * rebuilds it with every entry unchecked and checkable.
     */
    private List<Map<Integer, CheckBoxState>> checkedList = new ArrayList<Map<Integer, CheckBoxState>>();
    /**
     * Names of provinces whose row box is checked; opening a province named here builds its
     * college list in select-all mode.
     */
    private List<String> checkedProvinceList = new ArrayList<String>(); //已经选择的省份
    private TextView tvCollegeInland;
    private Context mContext;
    private TextView tvCollegeForeign;
    private EditText input_et;
    /**
     * Users who will receive the chosen colleges; submit builds one pair for each user and each
     * selected id.
     */
    private ArrayList<SelectAuthRoleBean> selectUsers;
    /**
     * Sent with the college fetch. When the intent omits it and exactly one user is passed, that
     * user's id is used.
     */
    private String authorizedId;


    /**
     * Checked and checkable flags for one college row; both start false.
     */
    class CheckBoxState {
        private boolean isChecked = false;
        private boolean isCanCheck = false;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean isCanCheck() {
            return isCanCheck;
        }

        public void setCanCheck(boolean canCheck) {
            isCanCheck = canCheck;
        }
    }

    /**
     * initView must run before getUserCollege, because it sets authorizedId from the intent and
     * creates the list views that the fetch callback fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_select_college_new);
        mContext = this;
        ButterKnife.bind(this);
        initView();
        addListener();
        getUserCollege();
    }


    /**
     * Reads the intent extras, then attaches empty province and college adapters that the fetch
     * and the province taps later replace.
     */
    private void initView() {
        setTitle("选择学校");
        setRightTitle("提交");
        // A missing extra leaves selectUsers null, which submit treats as no users.
        selectUsers = (ArrayList<SelectAuthRoleBean>) getIntent().getSerializableExtra("selectUsers");
        authorizedId = getIntent().getStringExtra("authorizedId");
        // Example: with no authorizedId extra and one user whose id is "u1", authorizedId becomes
        // "u1"; with two users it stays empty.
        if (TextUtils.isEmpty(authorizedId) && (selectUsers!=null && selectUsers.size()==1)){
            authorizedId = selectUsers.get(0).getUserId();
        }
        provinceListView = (ListView) findViewById(R.id.college_province);
        collegeListView = (ListView) findViewById(R.id.college_list);
        provinceAdapter = new ProvinceAdapter(mContext, provinceList);
        collegeAdapter = new CollegeAdapter(mContext, collegeList, false);
        provinceListView.setAdapter(provinceAdapter);
        collegeListView.setAdapter(collegeAdapter);
        input_et = (EditText)this.findViewById(R.id.college_query_et);

    }

    /**
     * Filters as the user types. The search runs over every fetched college and hides the province
     * column while a query is active.
     */
    private void addListener() {
        input_et.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable editable) {
                String inputStr = editable.toString();
                searchList.clear();
                if (!"".equals(inputStr)) {
                    // Any non-empty text rebuilds searchList by substring match on getXxmc()
                    // across all provinces, so a single typed character lists every college whose
                    // name contains it.
                    for (CollegeCount college : allCollegeList) {
                        // 用学校名称匹配的
                        if(college.getCollege().getXxmc().contains(editable)){
                            searchList.add(college);
                        }

                    }
                    // The province column is hidden because search results are not tied to one
                    // province.
                    provinceListView.setVisibility(View.GONE);
                    // Search results get a fresh adapter with select-all off, so each row shows
                    // only its item's stored check.
                    collegeAdapter = new CollegeAdapter(context, searchList, false);
                    collegeListView.setAdapter(collegeAdapter);
                } else { // 查询为空
                    collegeAdapter = new CollegeAdapter(context, collegeList, false);
                    collegeListView.setAdapter(collegeAdapter);
                    provinceListView.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.college_in_country_selected_btn:
                break;
            case R.id.college_selected_btn:
                showCustomToast("国外大学");
                break;
        }
    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * Submit action bound to the title bar's right button. With no ids selected it shows a toast
     * and stops; otherwise it pairs users with ids and hands the result to setUser.
     */
    @OnClick(R.id.tv_titlebar_right)
    public void onClick() {
        // The list is created non-null at construction, so in practice the size check decides this
        // branch.
        if (selectedCollegeIds==null || selectedCollegeIds.size()==0){
            showCustomToast("请选择学校");
            return;
        }
        RoleParamVo vo = new RoleParamVo();
        List<RoleUserCollege> list = new ArrayList<>();
        // Example: two users and three ids give six RoleUserCollege entries. With selectUsers null
        // or empty the list stays empty and is still posted.
        if (selectUsers!=null && selectUsers.size()>0){
            for (SelectAuthRoleBean selectUser : selectUsers) {
                // An id held twice in selectedCollegeIds gives two identical pairs for each user.
                for (String selectedCollegeId : selectedCollegeIds) {
                    RoleUserCollege bean = new RoleUserCollege();
                    bean.setUserId(selectUser.getUserId());
                    bean.setCollegeId(selectedCollegeId);
                    list.add(bean);
                }
            }

        }
        vo.setUserColleges(list);
        setUser(vo);
    }

    /**
     * Posts vo as a JSON body to Config.SET_USER_COLLEGE, with the logged-in user's id and token
     * in the query string; a response code of 200 closes the screen with RESULT_OK.
     */
    private void setUser(RoleParamVo vo) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(vo), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = Config.SET_USER_COLLEGE;
        HttpTools.getHttpUtils()
                .send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(NormalActivity.TAG, "onSuccess: " + responseInfo.result);
                        try {
                            JSONObject responsejson = new JSONObject(responseInfo.result);
                            // Success is read from the body's code field, not the HTTP status. A
                            // missing code reads as 0 through optInt and takes the failure branch.
                            if (200 == responsejson.optInt("code")) {
                                showCustomToast("设置成功");
                                // RESULT_OK tells the calling screen that the assignment was saved
                                // before this one closes.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showCustomToast("设置学校失败：错误码：" + responsejson.optInt("code")
                                        + "，错误信息：" + responsejson.optString("message"));
                            }
                        } catch (JSONException e) {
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
     * Looks up the locally stored College with this id and returns its badge, or an empty string
     * when no row matches.
     */
    public static String getCollegeBadgeById(Context context, String collegeId) {
        College college = (College) DbHelper.getInstance(context).searchOneByConditionEquals(College.class,
                    "id", collegeId);
        if(college!=null){
            return college.getBadge();
        }else{
            return "";
        }
    }

    /**
     * The same lookup as getCollegeBadgeById, but it returns getXxmc(); an unknown id gives an
     * empty string.
     */
    public static String getCollegeNameById(Context context, String collegeId) {
        College college = (College) DbHelper.getInstance(context).searchOneByConditionEquals(College.class,
                "id", collegeId);
        if(college!=null){
            return college.getXxmc();
        }else{
            return "";
        }
    }

    /**
     * Local Nation lookup by id; returns an empty string when none matches, which the
     * college-based helpers below pass through for unknown nations.
     */
    public static String getNationNameById(Context context, String nationId) {
        Nation nation = (Nation) DbHelper.getInstance(context).searchOneByConditionEquals(Nation.class,
                "id", nationId);
        if(nation != null){
            return nation.getName();
        }else{
            return "";
        }
    }

    /**
     * The college must exist locally, since its nation id is read without a null check; that int
     * is turned into a string key for the Nation lookup.
     */
    public static String getNationNameByCollegeId(Context context, String collegeId) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper.searchOneByConditionEquals(College.class,
                "id", collegeId);
        return getNationNameById(context, college.getNationId() + "");
    }

    /**
     * For colleges whose nation id is not 1, returns the nation name. For nation 1 it returns the
     * province name found by the college's code cut to a province-level key. The college must
     * exist locally.
     */
    public static String getProvinceNameByCollegeId(Context context, String collegeId) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper.searchOneByConditionEquals(College.class,
                "id", collegeId);
        int nationId = college.getNationId();
        String provinceCode = college.getXzqhm();
        String provinceName = "";
        // 中国的省码需要+0000
        if (provinceCode != null && !"".equals(provinceCode)) {
            // Keeps the first two characters and pads them with four zeros, so 341523 becomes
            // 340000; the code needs at least two characters or substring throws.
            provinceCode = provinceCode.substring(0, 2) + "0000";
        }

        // 国外取国家名，中国国内取省名
        if (nationId != 1) {
            provinceName = getNationNameById(context, nationId + "");
        } else {
            ProvinceCollege provinceCollege = (ProvinceCollege) dbHelper.searchOneByConditionEquals(ProvinceCollege.class,
                    "provinceCode", provinceCode);
            // A code with no matching province row leaves the name empty rather than null.
            if (provinceCollege != null) {
                provinceName = provinceCollege.getProvinceName();
            }

        }
        return provinceName;
    }

    // 获取可管理学校列表
    private void getUserCollege() {
        // Shows the progress indicator; every outcome below, including a parse exception or a
        // network failure, hides it again.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Colleges are asked for on behalf of authorizedId, which may be null or empty when
        // several users were passed in.
        params.addQueryStringParameter("authorizedId", authorizedId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_COLLEGE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject responsejson = new JSONObject(result);
                    // getInt and getJSONArray throw on a missing or mistyped field; the catch
                    // below turns that into a failure toast.
                    if (responsejson.getInt("code") == 200) {
                        if (responsejson.has("body")) {
                            JSONArray array = responsejson.getJSONArray("body");
                            // This assigns a new list to provinceList, so the adapter from
                            // initView no longer matches the field, and a fresh one is attached
                            // below.
                            provinceList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ProvinceCollegeBiz.class);
                            if(provinceList!=null && provinceList.size()>0){
                                provinceAdapter = new ProvinceAdapter(mContext, provinceList);
                                provinceListView.setAdapter(provinceAdapter);
                                // Clearing before refilling keeps a repeated fetch from doubling
                                // the search pool; provinces with a null college list add nothing.
                                allCollegeList.clear();
                                for (int i = 0; i < provinceList.size(); i++) {
                                    if (provinceList.get(i).getCollegeList() != null) {
                                        allCollegeList.addAll(provinceList.get(i).getCollegeList());
                                    }
                                    // The province named like AppConstants.currentProvince is
                                    // opened and scrolled to. If several match, the last one wins;
                                    // if none match, the college column stays empty.
                                    if (provinceList.get(i).getProvinceName().equals(AppConstants.currentProvince)) {
                                        provinceAdapter.setSelectItem(provinceList.get(i).getProvinceName());
                                        provinceListView.setSelection(i);
                                    }
                                }
                                stopProcess();
                            }else{
                                // A null or empty province list is reported as having no colleges
                                // to manage.
                                stopProcess();
                                showCustomToast("暂无可操作学校");
                            }

                        } else {
                            stopProcess();
                            ToastUtil.showS(mContext, "暂无可操作学校");
                        }
                    } else {
                        stopProcess();
                        ToastUtil.showS(mContext, "获取可操作学校失败：" + responsejson.getInt("code") + "==" + responsejson.getString("message"));
                    }
                } catch (Exception e) {
                    // Any exception in parsing or binding, including one thrown from
                    // setSelectItem, ends here with the spinner hidden and the message shown.
                    e.printStackTrace();
                    stopProcess();
                    ToastUtil.showS(mContext, "获取可操作学校失败：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(mContext, "获取可操作学校失败：" + s);
            }
        });
    }

    /**
     * 省adapter
     */
    public class ProvinceAdapter extends BaseAdapter {
        /**
         * Sizes the list only; getView draws rows from the outer provinceList.
         */
        public List<ProvinceCollegeBiz> adapterList;
        public LayoutInflater inflater = null;
        /**
         * Name of the province whose colleges are shown. Its row gets the white background, and
         * whether its name is in checkedProvinceList decides select-all mode after any province
         * box changes.
         */
        public String selectPositionName;
        /**
         * When true, getView unchecks the shown province's row if checked, then clears the flag. Unchecking a college row
         * sets it, and checking one clears it.
         */
        private boolean cancleCurrentPositionSelected = false;  //是否取消当前position的选中状态

        public ProvinceAdapter(Context context, List<ProvinceCollegeBiz> list) {
            inflater = LayoutInflater.from(context);
            this.adapterList = list;
        }

        /**
         * Opens a province. It finds the province's college list by name, builds a college adapter
         * that starts in select-all mode if that province is checked, and resets checkedList to
         * one unchecked, checkable entry per college.
         */
        public void setSelectItem(String selectName) {
            selectPositionName = selectName;
            notifyDataSetChanged();
            // If no province has this name, collegeList keeps its earlier contents, so the
            // previous colleges stay on screen.
            if (provinceList != null && provinceList.size() > 0) {
                for (ProvinceCollegeBiz provinceCollegeBiz : provinceList) {
                    if (!TextUtils.isEmpty(provinceCollegeBiz.getProvinceName())&&provinceCollegeBiz.getProvinceName().equals(selectName)){
                        collegeList = provinceCollegeBiz.getCollegeList();
                    }
                }
            }
            // Example: after checking province P's box and then tapping P's name, every college
            // row is drawn checked.
            if (checkedProvinceList.contains(selectName)) {
                collegeAdapter = new CollegeAdapter(context, collegeList, true);
            } else {
                collegeAdapter = new CollegeAdapter(context, collegeList, false);
            }
            collegeListView.setAdapter(collegeAdapter);
            //初始化
            if (collegeList != null && collegeList.size() > 0) {
                // Reset only when the province has colleges; a null or empty list leaves the
                // earlier states in place.
                checkedList.clear();
                for (int i = 0; i < collegeList.size(); i++) {
                    CheckBoxState state = new CheckBoxState();
                    state.setChecked(false);//初始化都没有选择
                    state.setCanCheck(true);
                    Map<Integer, CheckBoxState> map = new HashMap<Integer, CheckBoxState>();
                    map.put(i, state);
                    checkedList.add(map);
                }
            }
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

        /**
         * Binds one province row. Listeners are attached once per inflated view and find their
         * province through the checkbox tag, which is reset on every bind, so a recycled row acts
         * on the province it now shows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            ProvinceCollegeBiz item = provinceList.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_province_with_count_and_checkbox, null);
                viewHolder = new ViewHolder(convertView);
                final ViewHolder finalViewHolder = viewHolder;
                // This listener runs for user taps and for the setChecked calls below, whenever
                // the state actually changes. It copies the box into the province, the
                // checked-name list and the college ids of that province.
                viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ProvinceCollegeBiz item = (ProvinceCollegeBiz) finalViewHolder.cb.getTag();
                        item.setCheck(isChecked);
                        if (isChecked) {
                            checkedProvinceList.add(item.getProvinceName());
                        }else{
                            checkedProvinceList.remove(item.getProvinceName());
                        }
                        // Null colleges and empty ids are skipped; every other id of the province
                        // is added or removed one at a time.
                        if (item!=null && item.getCollegeList()!=null && item.getCollegeList().size()>0){
                            for (CollegeCount college : item.getCollegeList()) {
                                if (college!=null && !TextUtils.isEmpty(college.getCollegeId())){
                                    if (isChecked) {
                                        selectedCollegeIds.add(college.getCollegeId());
                                    }else {
                                        selectedCollegeIds.remove(college.getCollegeId());
                                    }
                                }
                            }
                        }
                        // Select-all follows whether the shown province is checked, not the one
                        // just toggled, so toggling another province re-applies the shown one's
                        // state.
                        if (checkedProvinceList.contains(selectPositionName)) {
                            collegeAdapter.isSelectAll(true);
                        } else {
                            collegeAdapter.isSelectAll(false);
                        }
                    }
                });
                // Tapping a province's name switches the college column; the checkbox on the same
                // row only selects.
                viewHolder.collegelistItemName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = (String) finalViewHolder.collegelistItemName.getText();
                        // The displayed text is the key, so it must equal the name that
                        // setSelectItem compares against.
                        provinceAdapter.setSelectItem(name);
                    }
                });
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The tag is set before setChecked below, so a listener fired during binding acts on
            // this row's province, not on the one the recycled view held before.
            viewHolder.cb.setTag(item);
            viewHolder.tvCount.setVisibility(View.GONE);
            String provinceName = (item.getProvinceName());
            viewHolder.collegelistItemName.setText(provinceName);
            // The shown province is drawn white and every other row in the alternate color.
            if (!TextUtils.isEmpty(selectPositionName) && selectPositionName.equals(provinceName)) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            // Restoring the stored flag fires the listener only if the recycled box held a
            // different state; the listener then adds or removes the province's college ids.
            viewHolder.cb.setChecked(item.isCheck());
            // This setChecked(false) fires the row listener, which drops that province's college
            // ids. Only the shown province's row is unchecked, and the flag is then cleared.
            if(cancleCurrentPositionSelected && !TextUtils.isEmpty(selectPositionName) && selectPositionName.equals(provinceName)){
                cancleCurrentPositionSelected = false;
                if (viewHolder.cb.isChecked()) {
                    viewHolder.cb.setChecked(false);
                    checkedProvinceList.remove(selectPositionName);
                }
            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.collegelist_item_name)
            TextView collegelistItemName;
            @Bind(R.id.tvCount)
            TextView tvCount;
            @Bind(R.id.cb)
            CheckBox cb;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * 是否取消当前position的选中状态
         * @param cancle
         */
        public void cancleCurrentPositionSelected(boolean cancle){
            // Redrawing makes getView apply the flag to the shown province's row; if that row is
            // off screen, the flag stays set until the row is drawn.
            this.cancleCurrentPositionSelected = cancle;
            notifyDataSetChanged();
        }

    }

    /**
     * Lists the colleges of one province or of a search, each with a badge, name and checkbox. In
     * select-all mode every row is forced checked. Each box change updates selectedCollegeIds and
     * tells the province adapter whether to uncheck the shown province.
     */
    public class CollegeAdapter extends BaseAdapter {
        public List<CollegeCount> adapterList;
        public LayoutInflater inflater = null;
        public CollegeAdapter adapter;
        /**
         * Set at construction and by isSelectAll(boolean); while true, getView checks every row.
         */
        private boolean isSelectAll = false;

        public CollegeAdapter(Context context, List<CollegeCount> list, boolean isSelectAll) {
            inflater = LayoutInflater.from(context);
            this.adapterList = list;
            adapter = this;
            this.isSelectAll = isSelectAll;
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

        /**
         * Binds one college row. As with the province rows, the listener is attached once and
         * reads its item from the checkbox tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            CollegeCount item = adapterList.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_college_with_name, null);
                viewHolder = new ViewHolder(convertView);
                // The tag holds a Boolean only until setTag(item) below; no change to the box can
                // fire between the two.
                viewHolder.childCheckBox.setTag(false);
                final ViewHolder finalHolder = viewHolder; // 监听中通过tag取当前行的item
                viewHolder.childCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        CollegeCount item = (CollegeCount) finalHolder.childCheckBox.getTag();
                        // The stored check follows the box, except in select-all mode, where the
                        // province holds the selection.
                        item.setCheck(isChecked && !isSelectAll);
                        if (isChecked) {
                            // Adding skips ids already held, so re-checking the same college does
                            // not store it twice.
                            if (!selectedCollegeIds.contains(item.getCollege().getId())) {
                                selectedCollegeIds.add(item.getCollege().getId());
                            }
                            // Clears any pending request to uncheck the shown province.
                            provinceAdapter.cancleCurrentPositionSelected(false);
                        } else {
                            selectedCollegeIds.remove(item.getCollege().getId()); //移除选择的
                            // Unchecking one college asks the province adapter to uncheck the
                            // shown province's row; that row's own listener then drops every id of
                            // the province.
                            provinceAdapter.cancleCurrentPositionSelected(true);
                        }
                    }
                });

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Set before setChecked so that a listener fired while binding updates this row's
            // college.
            viewHolder.childCheckBox.setTag(item);
            viewHolder.collegelistItemImage.setVisibility(View.VISIBLE);
            // ImageLoader loads the badge into the recycled image view, using the app's shared
            // display options.
            ImageLoader.getInstance().displayImage(item.getCollege().getBadge(), viewHolder.collegelistItemImage, App.getImageLoaderDisplayOpition());
            String collegeName = null;
            // A failure while reading the name is printed and leaves the text null, which the
            // TextView shows as empty.
            try {
                collegeName = item.getCollege().getXxmc();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            viewHolder.collegelistItemName.setText(collegeName);

            viewHolder.childCheckBox.setVisibility(View.VISIBLE);
            // The order is: apply the stored state, then force on in select-all mode. Each change
            // of state fires the listener above, which adds or removes this row's id.
            viewHolder.childCheckBox.setChecked(item.isCheck());
            // In select-all mode the box ends checked whatever the item holds. Any change on the
            // way fires the listener, which in the end adds the id and clears the province-uncheck
            // request.
            if (isSelectAll) {
                viewHolder.childCheckBox.setChecked(true);
            }
            return convertView;
        }


        /**
         * Redraws only when the mode actually changes, so repeated calls with the same value do
         * not rebind every row.
         */
        public void isSelectAll(boolean isselectAll) {
            if (this.isSelectAll != isselectAll) {
                this.isSelectAll = isselectAll;
                notifyDataSetChanged();
            }
        }

        class ViewHolder {
            @Bind(R.id.collegelist_item_image)
            CircleImageView collegelistItemImage;
            @Bind(R.id.collegelist_item_name)
            TextView collegelistItemName;
            @Bind(R.id.is985)
            ImageView is985;
            @Bind(R.id.is211)
            ImageView is211;
            @Bind(R.id.child_check_box)
            CheckBox childCheckBox;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
