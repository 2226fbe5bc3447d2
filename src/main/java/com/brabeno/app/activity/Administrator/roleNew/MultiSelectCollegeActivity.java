/*
 * Lets an administrator choose colleges, grouped by province, and assign them to one or more users
 * by posting user-college pairs to the server. onCreate reads the target users from the intent and
 * seeds the two selection lists from ModuleConfig, then getCanSetCollegeList fetches the provinces
 * the administrator may manage, each with its colleges. The left list shows provinces and the
 * right list shows the colleges of the highlighted province, while the search box swaps in matches
 * from all provinces. Both adapters and the helper methods read and change the shared
 * selectedProvinceList and selectedCollegeList, matching entries by province code and college id.
 * Submitting pairs every target user with every selected college and sends them with setUser.
 */
package com.brabeno.app.activity.Administrator.roleNew;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brabeno.app.activity.Administrator.modulecofig.ModuleConfig;
import com.brabeno.app.activity.Administrator.modulecofig.ResultListener;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.ProvinceCollegeBiz;
import com.brabeno.app.model.RoleParamVo;
import com.brabeno.app.model.RoleUserCollege;
import com.brabeno.app.model.SelectAuthRoleBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity handles item clicks for both lists and tells them apart by the id of the parent
 * view.
 */
public class MultiSelectCollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener {
    private Context mContext;
    /**
     * Colleges of the province now shown on the right; it is replaced whenever another province is
     * shown, and the search handler restores it when the query is cleared.
     */
    private List<CollegeCount> collegeList = new ArrayList<>();
    /**
     * Every college from every province, filled once the province list arrives; the search box
     * matches against this list.
     */
    private List<CollegeCount> allCollegeList = new ArrayList<>();
    /**
     * Reused buffer for search hits, cleared on each text change before it is refilled.
     */
    private List<CollegeCount> searchList = new ArrayList<>();
    private List<ProvinceCollegeBiz> provinceList = new ArrayList<>();
    /**
     * Static, so it can be set through setResultListener before the activity starts; it is shared
     * by all instances.
     */
    public static ResultListener listener;

    private ListView provinceListView;
    private ListView collegeListView;
    private Button backBtn;
    private EditText input_et;
    private TextView submit_tv;

    private CollegeAdapter collegeAdapter;
    private ProvinceAdapter provinceAdapter;
    private String authorizedId;//被授权人ID
    /**
     * Users who receive the chosen colleges; on submit each one is paired with every selected
     * college.
     */
    private ArrayList<SelectAuthRoleBean> selectUsers;
    /**
     * A province is listed here when its box was checked, or when checking colleges one by one
     * leaves every college of that province selected.
     */
    private List<ProvinceCollegeBiz> selectedProvinceList = new ArrayList<>();
    /**
     * Matched by college id; these are the colleges actually sent on submit.
     */
    private List<CollegeCount> selectedCollegeList = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_config_select_college_layout);
        // The extra may be absent, in which case selectUsers is null and submit sends an empty
        // pairing list.
        selectUsers = (ArrayList<SelectAuthRoleBean> )getIntent().getSerializableExtra("selectUsers");
        authorizedId = getIntent().getStringExtra("authorizedId");
        // The fallback applies only when no authorizedId was passed and exactly one user was
        // chosen; with two or more users, authorizedId keeps whatever value the intent gave it.
        if(TextUtils.isEmpty(authorizedId) && selectUsers != null && selectUsers.size() == 1){
            authorizedId = selectUsers.get(0).getUserId();
        }
        mContext = this;
        // Keeps the keyboard hidden on entry even though the screen contains the search field.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The entries are copied into this activity's own lists, so adding or removing selections
        // here does not touch ModuleConfig's lists.
        if(ModuleConfig.selectedProvinceList != null && ModuleConfig.selectedProvinceList.size() > 0){
            selectedProvinceList.addAll(ModuleConfig.selectedProvinceList);
        }
        if(ModuleConfig.selectedCollegeList != null && ModuleConfig.selectedCollegeList.size() > 0){
            selectedCollegeList.addAll(ModuleConfig.selectedCollegeList);
        }
        backBtn = (Button)findViewById(R.id.back_btn);
        // onClick below first calls the base class handler, then reacts to this button and the
        // submit text.
        backBtn.setOnClickListener(this);
        provinceListView = (ListView)findViewById(R.id.college_province);
        collegeListView = (ListView)findViewById(R.id.college_list);
        provinceListView.setOnItemClickListener(this);
        collegeListView.setOnItemClickListener(this);
        input_et = (EditText)findViewById(R.id.college_query_et);
        submit_tv = (TextView)findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(this);
        input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty query hides the province list and shows matches from allCollegeList.
                // An empty query brings back the current province's colleges and shows the
                // province list again.
                String searchText = s.toString();
                searchList.clear();
                if(!"".equals(searchText)){
                    for(CollegeCount college : allCollegeList){
                        // Case-sensitive substring test on the college name. For example, a query
                        // that matches one college in each of two provinces lists both colleges
                        // together.
                        if(college.getCollege().getXxmc().contains(s)){
                            searchList.add(college);
                        }
                    }
                    provinceListView.setVisibility(View.GONE);
                    // The adapter gets no province here, so checking search results never adds a
                    // province to, or removes one from, selectedProvinceList.
                    collegeAdapter = new CollegeAdapter(context, searchList, null);
                    collegeListView.setAdapter(collegeAdapter);
                }else {
                    collegeAdapter = new CollegeAdapter(context, collegeList, null);
                    collegeListView.setAdapter(collegeAdapter);
                    provinceListView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Runs after the listeners are attached, so the lists can be filled as soon as the
        // response arrives.
        getCanSetCollegeList();
    }
    public static void setResultListener(ResultListener l){
        listener = l;
    }

    /**
     * Sends a GET with the current user, token and the target user. A code of 200 with a body
     * fills the province list, highlights the first province, shows its colleges and builds
     * allCollegeList. Every other outcome stops the progress indicator and shows a toast.
     */
    private void getCanSetCollegeList(){
        // Each branch of both callbacks calls stopProcess, so the indicator is cleared on success,
        // on error codes, on exceptions and on network failure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("authorizedId", authorizedId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_USER_COLLEGE,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject resultObj = new JSONObject(result);
                            int code = resultObj.getInt("code");
                            if (code == 200) {
                                // A missing body only shows a toast and leaves the screen open. A
                                // body that parses to no provinces closes the screen.
                                if(resultObj.has("body")){
                                    JSONArray jsonArray = resultObj.getJSONArray("body");
                                    provinceList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ProvinceCollegeBiz.class);
                                    if(provinceList != null && provinceList.size() > 0){
                                        provinceAdapter = new ProvinceAdapter(mContext, provinceList);
                                        provinceListView.setAdapter(provinceAdapter);
                                        // Highlights row 0 and shows its colleges, so the two
                                        // lists start in step.
                                        provinceAdapter.setSelectItem(0);
                                        provinceListView.setSelection(0);
                                        provinceAdapter.notifyDataSetChanged();
                                        collegeList = provinceList.get(0).getCollegeList();
                                        collegeAdapter = new CollegeAdapter(mContext, collegeList, provinceList.get(0));
                                        collegeListView.setAdapter(collegeAdapter);
                                        // The local collegeList hides the field of the same name.
                                        // Provinces whose college list is null or empty add
                                        // nothing to allCollegeList.
                                        for(ProvinceCollegeBiz biz : provinceList){
                                            List<CollegeCount> collegeList = biz.getCollegeList();
                                            if(collegeList != null && collegeList.size() > 0){
                                                for (CollegeCount college: collegeList) {
                                                    allCollegeList.add(college);
                                                }
                                            }
                                        }
                                        stopProcess();
                                    }else {
                                        stopProcess();
                                        showCustomToast("你无权对模块进行操作");
                                        finish();
                                    }
                                }else {//用户无可控制学校
                                    stopProcess();
                                    ToastUtil.showS(mContext, "暂无可操作学校");
                                }
                            } else {
                                stopProcess();
                                // The toast shows the server's code and message, for example a
                                // code of 403 followed by its text.
                                ToastUtil.showS(mContext, "获取可操作学校失败：" + resultObj.getInt("code") + "==" + resultObj.getString("message"));
                            }
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                            ToastUtil.showS(mContext, "获取可操作学校失败：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        ToastUtil.showS(mContext, "获取可操作学校失败：" + msg);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a province row only changes which province is highlighted and shown; it does not
        // change the selection. Tapping a college row does nothing, because selection happens
        // through each row's checkbox.
        switch (parent.getId()) {
            case R.id.college_province:
                provinceAdapter.setSelectItem(position);
                provinceAdapter.notifyDataSetChanged();
                collegeList = provinceList.get(position).getCollegeList();
                collegeAdapter = new CollegeAdapter(context, collegeList, provinceList.get(position));
                collegeListView.setAdapter(collegeAdapter);
                break;
            case R.id.college_list:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.submit_tv:
                // Submitting with no college selected is refused with a toast, and no request is
                // sent.
                if(selectedCollegeList == null || selectedCollegeList.size() == 0){
                    showCustomToast("请选择学校");
                    return;
                }
                RoleParamVo vo = new RoleParamVo();
                List<RoleUserCollege> userCollegeList = new ArrayList<>();
                // Builds the cross product of users and colleges. For example, 2 users and 3
                // colleges give 6 RoleUserCollege entries.
                if(selectUsers != null && selectUsers.size() > 0){
                    for(SelectAuthRoleBean bean : selectUsers){
                        for(CollegeCount college : selectedCollegeList){
                            RoleUserCollege roleUserCollege = new RoleUserCollege();
                            roleUserCollege.setUserId(bean.getUserId());
                            roleUserCollege.setCollegeId(college.getCollegeId());
                            userCollegeList.add(roleUserCollege);
                        }
                    }
                }
                vo.setUserColleges(userCollegeList);
                setUser(vo);
                break;
        }
    }
    /**
     * POSTs the user-college pairs as a JSON body. The query carries the userId from TOKENINFO,
     * whereas the GET used USERINFO. A code of 200 returns RESULT_OK to the caller and closes the
     * screen; any other code shows the code and message.
     */
    private void setUser(RoleParamVo vo){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Declares the body as JSON to match the entity built from vo below.
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is encoded as UTF-8. If encoding throws, the exception is only printed and
            // the request goes out without this body.
            StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(vo),"utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                Config.SET_USER_COLLEGE,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // optInt returns 0 when "code" is missing, so a response without a
                            // code counts as a failure.
                            if(200 == jsonObject.optInt("code")){
                                showCustomToast("设置成功");
                                setResult(RESULT_OK);
                                finish();
                            }else {
                                MultiSelectCollegeActivity.this.showCustomToast("设置学校失败：错误码："+jsonObject.optInt("code")+"，错误信息："+jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON is only logged, and the screen
                            // stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        MultiSelectCollegeActivity.this.showCustomToast("获取数据失败");
                    }
                });
    }
    /**
     * Adapter for the province list. selectPosition marks the highlighted row, and each row's
     * checkbox selects or clears a whole province.
     */
    public class ProvinceAdapter extends BaseAdapter{
        public LayoutInflater inflater = null;
        public List<ProvinceCollegeBiz> adapterList;
        /**
         * Starts at 0, matching the first province that is shown after loading.
         */
        public int selectPosition = 0;

        public ProvinceAdapter(Context context, List<ProvinceCollegeBiz> list) {
            inflater = LayoutInflater.from(context);
            adapterList = list;
        }
        public void setSelectItem(int selectItem) {
            this.selectPosition = selectItem;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are recycled, so every call below resets the text, background and checkbox
            // state rather than relying on what the view held before.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_college_list_item, null);
            }
            TextView title = (TextView)convertView.findViewById(R.id.collegelist_item_name);
            final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
            // The tag stores the row position so the click listener reads the position of the row
            // the view is showing now.
            parentBox.setTag(position);
            parentBox.setVisibility(View.VISIBLE);
            ProvinceCollegeBiz provinceCollegeBiz = provinceList.get(position);
            // Appends the count of selected colleges in red. For example, a province with 5
            // colleges of which 2 are selected shows its name followed by a red 2. A count of 0
            // shows the plain name.
            int selectedSize = getSelectedCollegeSizeByProvince(provinceCollegeBiz);
            String provinceName = provinceCollegeBiz.getProvinceName();
            title.setText(provinceName);
            if(selectedSize > 0){
                title.setText(Html.fromHtml(provinceName + "<font color=#FD0609 >" + selectedSize+"</font>"));
            }
            // The highlighted row is white and all others are light grey, which marks the province
            // whose colleges are shown on the right.
            if(selectPosition == position){
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            }else{
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            int index = Integer.parseInt(parentBox.getTag().toString());
            ProvinceCollegeBiz provinceCollege = adapterList.get(index);

            // The box is checked only when this province is in selectedProvinceList, not merely
            // when some of its colleges are selected.
            if(isContainProvince(provinceCollege) && index == position){
                parentBox.setChecked(true);
            }else{
                parentBox.setChecked(false);
            }
            // A new listener is set on every bind, replacing the one left on a recycled view.
            parentBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int index = Integer.parseInt(parentBox.getTag().toString());
                    // By the time onClick runs the CheckBox has already toggled, so isChecked
                    // gives the new state.
                    if(parentBox.isChecked()){
                        // Checking a province selects it and all its colleges, skipping colleges
                        // already selected. It then highlights that province and shows its
                        // colleges so the newly checked boxes are visible.
                        if(!isContainProvince(adapterList.get(index))){
                            selectedProvinceList.add(adapterList.get(index));
                            addCollegesByProvince(adapterList.get(index));
                            provinceAdapter.setSelectItem(index);
                            provinceAdapter.notifyDataSetChanged();
                            collegeList = provinceList.get(index).getCollegeList();
                            collegeAdapter = new CollegeAdapter(context, collegeList, adapterList.get(index));
                            collegeListView.setAdapter(collegeAdapter);
                        }
                    }else {
                        // Unchecking removes the province and every one of its colleges from the
                        // selection, then shows that province's colleges unchecked.
                        if(isContainProvince(adapterList.get(index))){
                            removeProvince(adapterList.get(index));
                            removeCollegesByProvince(adapterList.get(index));
                            provinceAdapter.setSelectItem(index);
                            provinceAdapter.notifyDataSetChanged();
                            collegeList = provinceList.get(index).getCollegeList();
                            collegeAdapter = new CollegeAdapter(context, collegeList, adapterList.get(index));
                            collegeListView.setAdapter(collegeAdapter);
                        }

                    }
                }
            });
            return convertView;
        }

    }

    /**
     * Adapter for the college list. provinceCollegeBiz is the province these colleges belong to,
     * or null for search results; it decides whether province selection is updated too.
     */
    public class CollegeAdapter extends BaseAdapter{
        public LayoutInflater inflater = null;
        public List<CollegeCount> adapterList;
        public CollegeAdapter adapter;
        public ProvinceCollegeBiz provinceCollegeBiz;

        public List<CollegeCount> getAdapterList() {
            return adapterList;
        }

        public CollegeAdapter(Context context, List<CollegeCount> list, ProvinceCollegeBiz biz) {
            inflater = LayoutInflater.from(context);
            adapterList = list;
            adapter = this;
            provinceCollegeBiz = biz;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_college_list_item, null);
            }
            TextView title = (TextView)convertView.findViewById(R.id.collegelist_item_name);
            CircleImageView badge = (CircleImageView)convertView.findViewById(R.id.collegelist_item_image);
            ImageView is985 = (ImageView)convertView.findViewById(R.id.is985);
            ImageView is211 = (ImageView)convertView.findViewById(R.id.is211);
            badge.setVisibility(View.VISIBLE);
            final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
            // As in the province rows, the tag keeps the current position so the click listener
            // can read it.
            childBox.setTag(position);
            childBox.setVisibility(View.VISIBLE);
            // The badge is loaded through the ImageLoader singleton using the app's shared display
            // options.
            ImageLoader.getInstance().displayImage(adapterList.get(position).getCollege().getBadge(), badge, App.getImageLoaderDisplayOpition());
            title.setText(adapterList.get(position).getCollege().getXxmc());
            if(adapterList.get(position).getCollege().isXx985gcyxzk()){
                is985.setVisibility(View.GONE);
            }else{
                is985.setVisibility(View.GONE);
            }
            if(adapterList.get(position).getCollege().isXx211gczk()){
                is211.setVisibility(View.GONE);
            }else{
                is211.setVisibility(View.GONE);
            }

            int index = Integer.parseInt(childBox.getTag().toString());
            CollegeCount collegeCount = adapterList.get(index);

            // The checked state comes from selectedCollegeList, matched by college id, so it stays
            // correct after recycling and after switching provinces.
            if(isContainCollege(collegeCount) && index == position){
                childBox.setChecked(true);
            }else{
                childBox.setChecked(false);
            }
            childBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int index = Integer.parseInt(childBox.getTag().toString());
                    // Checking a college adds it if it is absent. If every college of the province
                    // is now selected, the province is added too. For example, in a province of 3
                    // colleges with 2 already chosen, checking the third also checks the province.
                    if(childBox.isChecked()){
                        if(!isContainCollege(adapterList.get(index))){
                            selectedCollegeList.add(adapterList.get(index));
                        }
                        if(provinceCollegeBiz != null && isAllSelectedByProvince(provinceCollegeBiz) && !isContainProvince(provinceCollegeBiz)){
                            selectedProvinceList.add(provinceCollegeBiz);
                        }
                        // Redraws the province list so its red counts and checkboxes reflect the
                        // change.
                        provinceAdapter.notifyDataSetChanged();
                    }else{
                        if(isContainCollege(adapterList.get(index))){
                            removeCollege(adapterList.get(index));
                        }
                        // Unchecking removes the college and, if the province was marked selected,
                        // removes the province as well, since it is no longer complete.
                        if(provinceCollegeBiz != null && !isAllSelectedByProvince(provinceCollegeBiz) && isContainProvince(provinceCollegeBiz)){
                            removeProvince(provinceCollegeBiz);
                        }
                        provinceAdapter.notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }

    }
    /**
     * Linear scan matching by province code. The code of every stored entry must be non-null,
     * because equals is called on it.
     */
    private boolean isContainProvince(ProvinceCollegeBiz biz){
        boolean isContain = false;
        for(ProvinceCollegeBiz provinceCollegeBiz : selectedProvinceList){
            if(provinceCollegeBiz.getProvinceCode().equals(biz.getProvinceCode())){
                isContain = true;
                break;
            }
        }
        return isContain;
    }
    /**
     * Linear scan matching by college id; a stored entry with a null id would throw.
     */
    private boolean isContainCollege(CollegeCount collegeCount){
        boolean isContain = false;
        for(CollegeCount college : selectedCollegeList){
            if(college.getCollegeId().equals(collegeCount.getCollegeId())){
                isContain = true;
                break;
            }
        }
        return isContain;
    }
    /**
     * The province's college list must be non-null, because size() is called on it. Colleges
     * already selected are skipped, so no duplicates are added.
     */
    private void addCollegesByProvince(ProvinceCollegeBiz biz){
        List<CollegeCount> collegeList = biz.getCollegeList();
        if(collegeList.size() > 0){
            for(CollegeCount collegeCount : collegeList){
                if(!isContainCollege(collegeCount)){
                    selectedCollegeList.add(collegeCount);
                }
            }
        }
    }
    /**
     * Removes each college of the province that is currently selected, leaving colleges of other
     * provinces untouched.
     */
    private void removeCollegesByProvince(ProvinceCollegeBiz biz){
        List<CollegeCount> collegeList = biz.getCollegeList();
        if(collegeList.size() > 0){
            for(CollegeCount collegeCount : collegeList){
                if(isContainCollege(collegeCount)){
                    removeCollege(collegeCount);
                }
            }
        }
    }
    /**
     * Removes every entry with a matching id. Decrementing i re-checks the element that moves into
     * the freed slot. For example, removing B from [A,B,B,C] gives [A,B,C] and then [A,C].
     */
    private void removeCollege(CollegeCount collegeCount){
        for(int i = 0 ; i < selectedCollegeList.size(); i++){
            if(selectedCollegeList.get(i).getCollegeId().equals(collegeCount.getCollegeId())){
                selectedCollegeList.remove(i);
                i--;
            }
        }
    }
    /**
     * Same removal pattern as removeCollege, applied to provinces and matched by province code.
     */
    private void removeProvince(ProvinceCollegeBiz biz){
        for(int i = 0 ; i < selectedProvinceList.size(); i++){
            if(selectedProvinceList.get(i).getProvinceCode().equals(biz.getProvinceCode())){
                selectedProvinceList.remove(i);
                i--;
            }
        }
    }
    /**
     * Counts how many of the province's colleges are selected and compares that with the total. A
     * province with no colleges yields 0 == 0, which counts as fully selected.
     */
    private boolean isAllSelectedByProvince(ProvinceCollegeBiz biz){
        List<CollegeCount> collegeList = biz.getCollegeList();
        int size = collegeList.size();
        int selectedSize = 0;
        if(size > 0){
            for(CollegeCount collegeCount : collegeList){
                if(isContainCollege(collegeCount)){
                    selectedSize++;
                }
            }
        }
        return selectedSize == size;
    }
    /**
     * Same count as isAllSelectedByProvince but returns the number itself; the province rows show
     * it as the red badge.
     */
    private int getSelectedCollegeSizeByProvince(ProvinceCollegeBiz biz){
        List<CollegeCount> collegeList = biz.getCollegeList();
        int size = collegeList.size();
        int selectedSize = 0;
        if(size > 0){
            for(CollegeCount collegeCount : collegeList){
                if(isContainCollege(collegeCount)){
                    selectedSize++;
                }
            }
        }
        return selectedSize;
    }
}
