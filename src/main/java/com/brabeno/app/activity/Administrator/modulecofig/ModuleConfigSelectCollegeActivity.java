/*
 * Lets an administrator pick, from the provinces and colleges the server says the current user may
 * configure, the set a module setting should apply to. It shows provinces on the left and the
 * highlighted province's colleges on the right, with a name search that swaps in matches from
 * every province. Selection lives in two lists, provinces and colleges, kept in step. Ticking a
 * province selects all its colleges, and ticking every college of a province marks the province
 * too; unticking undoes either. The static listener must be registered through setResultListener
 * before submit, which hands both lists back and closes the screen.
 */
package com.brabeno.app.activity.Administrator.modulecofig;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.ProvinceCollegeBiz;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 模块配置学校选择
 */
public class ModuleConfigSelectCollegeActivity extends NormalActivity implements
        AdapterView.OnItemClickListener {

    private ListView provinceListView;
    private ListView collegeListView;

    private ProvinceAdapter provinceAdapter;
    private CollegeAdapter collegeAdapter;

    private EditText input_et;
    private TextView submit_tv;

    /**
     * Colleges of the currently highlighted province; this is what the right-hand list shows
     * whenever the search box is empty.
     */
    private List<CollegeCount> collegeList = new ArrayList<>();
    /**
     * Every college from every province, flattened once the server response arrives; the search
     * scans only this list.
     */
    private List<CollegeCount> allCollegeList = new ArrayList<>();
    /**
     * Matches for the current search text, cleared and rebuilt on every text change.
     */
    private List<CollegeCount> searchList = new ArrayList<>();
    private List<ProvinceCollegeBiz> provinceList = new ArrayList<>();

    /**
     * Provinces counted as fully chosen; membership is tested by province code, not by object
     * identity.
     */
    private List<ProvinceCollegeBiz> selectedProvinceList = new ArrayList<>();
    /**
     * Chosen colleges, matched by college id; submit requires this to be non-empty.
     */
    private List<CollegeCount> selectedCollegeList = new ArrayList<>();

    private Button backBtn;

    private Context mContext;
    /**
     * Static, so it is shared by every instance of this screen; it receives both selection lists
     * on submit.
     */
    public static ResultListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_config_select_college_layout);
        mContext = this;
        // Keeps the search field from opening the soft keyboard as soon as the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // 进入页面先隐藏键盘
        // 展示已有选中的学校
        if (ModuleConfig.selectedProvinceList != null
                && ModuleConfig.selectedProvinceList.size() > 0) {
            // Copies the previous selection into this screen's own list, so ticking and unticking
            // here leave ModuleConfig's lists as they are; callers see changes only through the
            // listener.
            selectedProvinceList.addAll(ModuleConfig.selectedProvinceList);
        }
        if (ModuleConfig.selectedCollegeList != null
                && ModuleConfig.selectedCollegeList.size() > 0) {
            selectedCollegeList.addAll(ModuleConfig.selectedCollegeList);
        }

        backBtn = (Button) findViewById(R.id.back_btn);
        // The activity itself handles clicks; onClick below switches on the view id for back and
        // submit.
        backBtn.setOnClickListener(this);

        provinceListView = (ListView) findViewById(R.id.college_province);
        collegeListView = (ListView) findViewById(R.id.college_list);

        // Both lists route to onItemClick, which reacts only to province rows; colleges change
        // selection through their checkboxes instead.
        provinceListView.setOnItemClickListener(this);
        collegeListView.setOnItemClickListener(this);

        input_et = (EditText) findViewById(R.id.college_query_et);
        submit_tv = (TextView) findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(this);

        input_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case-sensitive substring match on the college name across all provinces, e.g.
                // typing a common word lists every college whose name contains it.
                String keyWord = s.toString();
                searchList.clear();
                if (!"".equals(keyWord)) {
                    for (CollegeCount cc : allCollegeList) {
                        if (cc.getCollege().getXxmc().contains(s)) {
                            searchList.add(cc);
                        }
                    }
                    // During a search the province list is hidden and the adapter gets a null
                    // province, so ticking a result never adds or removes a province in
                    // selectedProvinceList.
                    provinceListView.setVisibility(View.GONE);
                    collegeAdapter = new CollegeAdapter(context, searchList, null);
                    collegeListView.setAdapter(collegeAdapter);
                } else {
                    // Clearing the text restores the highlighted province's colleges; while
                    // provinceAdapter is still null (no successful load yet) collegeList is the
                    // initial empty list and no province is passed.
                    collegeAdapter = new CollegeAdapter(context, collegeList,
                            provinceAdapter != null ? provinceList.get(provinceAdapter.selectPosition) : null);
                    collegeListView.setAdapter(collegeAdapter);
                    provinceListView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Started after all views are wired, because the response callback fills the adapters
        // directly.
        getCanSetCollegeList();
    }

    /**
     * Must be called before the user submits; otherwise submit neither delivers a result nor
     * closes the screen.
     */
    public static void setResultListener(ResultListener resultListener) {
        listener = resultListener;
    }

    /**
     * 查询可散播学校
     */
    private void getCanSetCollegeList() {
        // Each branch of both callbacks calls stopProcess, so the progress indicator is always
        // dismissed.
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        // The request is identified by the logged-in user's id and token held in AppConstants.
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO
                .getId());
        requestParams.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_CAN_SET_AD_COLLEGE_LIST, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        ToastUtil.showS(mContext, "获取可操作学校失败：" + msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> resInfo) {
                        String result = resInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A code other than 200 shows the code and the server message; a 200
                            // without a body shows a fixed error and leaves the screen open.
                            if (jsonObject.getInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    jsonObject = jsonObject.getJSONObject("body");
                                    // The PROVINCE entry of the body is parsed as a list of
                                    // provinces, each carrying its own college list.
                                    provinceList = JSONBuilder.getBuilder().jsonToObjects(
                                            jsonObject.get("PROVINCE").toString(), ProvinceCollegeBiz.class);

                                    // A null or empty province list means the user may configure
                                    // nothing, so the screen explains this and closes.
                                    if (provinceList != null && provinceList.size() > 0) {

                                        provinceAdapter = new ProvinceAdapter(mContext, provinceList);
                                        provinceListView.setAdapter(provinceAdapter);
                                        // Highlights the first province and shows its colleges, so
                                        // the right-hand list is never blank after a successful
                                        // load.
                                        provinceAdapter.setSelectItem(0);
                                        provinceListView.setSelection(0);
                                        provinceAdapter.notifyDataSetChanged();
                                        collegeList = provinceList.get(0).getCollegeList();
                                        collegeAdapter = new CollegeAdapter(mContext, collegeList, provinceList.get(0));
                                        collegeListView.setAdapter(collegeAdapter);

                                        // Provinces whose college list is null or empty are
                                        // skipped when building the search source.
                                        for (ProvinceCollegeBiz pc : provinceList) {
                                            List<CollegeCount> collegeListOfProvince = pc.getCollegeList();
                                            if (collegeListOfProvince != null && collegeListOfProvince.size() > 0) {
                                                for (CollegeCount cc : collegeListOfProvince) {
                                                    allCollegeList.add(cc);
                                                }
                                            }
                                        }
                                        stopProcess();
                                    } else {
                                        stopProcess();
                                        showCustomToast("你无权对模块进行操作");
                                        finish();
                                    }
                                } else {
                                    stopProcess();
                                    ToastUtil.showS(mContext, "获取可操作学校失败：no value for body");
                                }
                            } else {
                                stopProcess();
                                ToastUtil.showS(mContext, "获取可操作学校失败：" + jsonObject.getInt("code") + "==" + jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                            ToastUtil.showS(mContext, "获取可操作学校失败：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position,
                            long id) {
        switch (adapterView.getId()) {
            case R.id.college_province: {
                provinceAdapter.setSelectItem(position);
                provinceAdapter.notifyDataSetChanged();
                // Replaces both collegeList and the college adapter, so clearing a later search
                // comes back to this province.
                collegeList = provinceList.get(position).getCollegeList();
                collegeAdapter = new CollegeAdapter(context, collegeList, provinceList.get(position));
                collegeListView.setAdapter(collegeAdapter);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        switch (vId) {
            case R.id.back_btn: {
                finish();
                break;
            }
            case R.id.submit_tv: {

                // At least one college is required; the province list may be empty, for example
                // when only part of a province was ticked.
                if (selectedCollegeList.size() == 0) {
                    showCustomToast("请选择学校");
                    return;
                } else {
                    // With no listener registered the tap does nothing further: no result is sent
                    // and the screen stays open.
                    if (listener != null) {
                        listener.getResult(selectedProvinceList, selectedCollegeList);
                        finish();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 判断选中的省份是否已经存在
     */
    private boolean isContainProvince(ProvinceCollegeBiz province) {
        // Linear scan by province code, so an entry seeded from ModuleConfig matches a freshly
        // parsed province with the same code.
        boolean isContains = false;
        for (ProvinceCollegeBiz pc : selectedProvinceList) {
            if (pc.getProvinceCode().equals(province.getProvinceCode())) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    /**
     * 判断选中的学校是否已经存在
     */
    private boolean isContainCollege(CollegeCount cc) {
        // Linear scan by college id, for the same reason as the province check.
        boolean isContains = false;
        for (CollegeCount college : selectedCollegeList) {
            if (college.getCollegeId().equals(cc.getCollegeId())) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    /**
     * 通过省选中学校
     */
    private void addCollegesByProvince(ProvinceCollegeBiz province) {
        // Adds each of the province's colleges not already chosen, so repeated ticks never create
        // duplicates.
        List<CollegeCount> collegeList = province.getCollegeList();
        if (collegeList.size() > 0) {
            for (CollegeCount cc : collegeList) {
                if (!isContainCollege(cc)) {
                    selectedCollegeList.add(cc);
                }
            }
        }
    }

    /**
     * 通过省移除学校
     */
    private void removeCollegesByProvince(ProvinceCollegeBiz province) {
        // Removes every chosen college belonging to the province, whether it was ticked singly or
        // through the province.
        List<CollegeCount> collegeList = province.getCollegeList();
        if (collegeList.size() > 0) {
            for (CollegeCount cc : collegeList) {
                if (isContainCollege(cc)) {
                    removeCollege(cc);
                }
            }
        }
    }

    /**
     * Removes every entry with the id; stepping i back after a removal re-checks the element that
     * shifted into slot i. Example: ids [A, A, B] removing A gives [A, B] at i=0, then i returns
     * to 0 and removes again, leaving [B].
     */
    private void removeCollege(CollegeCount college) {
        for (int i = 0; i < selectedCollegeList.size(); i++) {
            if (selectedCollegeList.get(i).getCollegeId().equals(college.getCollegeId())) {
                selectedCollegeList.remove(i);
                i--;
            }
        }

    }

    /**
     * Same removal pattern as removeCollege, keyed on province code.
     */
    private void removeProvince(ProvinceCollegeBiz province) {
        for (int i = 0; i < selectedProvinceList.size(); i++) {
            if (selectedProvinceList.get(i).getProvinceCode().equals(province.getProvinceCode())) {
                selectedProvinceList.remove(i);
                i--;
            }
        }
    }

    /**
     * True only when every college of the province is chosen; a province with an empty college
     * list counts as all selected.
     */
    private boolean isAllSelectedByProvince(ProvinceCollegeBiz province) {
        boolean isAllSelected = true;
        List<CollegeCount> collegeList = province.getCollegeList();
        if (collegeList.size() > 0) {
            for (CollegeCount cc : collegeList) {
                if (!isContainCollege(cc)) {
                    isAllSelected = false;
                }
            }
        }
        return isAllSelected;
    }

    /**
     * 获取选中省下的选中学校数量
     */
    private int getSelectedCollegeSizeByProvince(ProvinceCollegeBiz province) {
        // Count of the province's colleges that are chosen; the province row shows it in red after
        // the name.
        int i = 0;
        List<CollegeCount> collegeList = province.getCollegeList();
        if (collegeList.size() > 0) {
            for (CollegeCount cc : collegeList) {
                if (isContainCollege(cc)) {
                    i++;
                }
            }
        }
        return i;
    }

    /**
     * Binds one row per province, colours the highlighted row white and the others grey, and ticks
     * the box when the province is in selectedProvinceList.
     */
    public class ProvinceAdapter extends BaseAdapter {

        public List<ProvinceCollegeBiz> adapterList;
        public LayoutInflater inflater = null;
        /**
         * Index of the highlighted province, starting at 0; the search-clear path reads it to
         * decide which colleges to restore.
         */
        public int selectPosition = 0;

        public ProvinceAdapter(Context context, List<ProvinceCollegeBiz> adapterList) {
            this.inflater = LayoutInflater.from(context);
            this.adapterList = adapterList;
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
            if (convertView == null) {
                // Rows are recycled, so every view property is set on each bind: the name is reset
                // before the count is added, and the background and check state are set in both
                // branches.
                convertView = inflater.inflate(R.layout.layout_college_list_item, null);
            }
            final TextView nameView = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            final CheckBox childCheckBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
            // The tag carries this bind's position, and the click handler reads it back to find
            // its province.
            childCheckBox.setTag(position);
            childCheckBox.setVisibility(View.VISIBLE);
            // Reads the activity's provinceList, which is the same list this adapter was built
            // with.
            ProvinceCollegeBiz province = provinceList.get(position);
            int selectedPSize = getSelectedCollegeSizeByProvince(province);
            String name = province.getProvinceName();
            nameView.setText(name);
            if (selectedPSize > 0) {
                // Example: a province with 3 chosen colleges shows its name followed by a red 3.
                nameView.setText(Html.fromHtml(name + "<font color=" + "#FD0609" + " >" + selectedPSize + "</font>"));
            }

            if (selectPosition == position) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }

            int index = Integer.parseInt(childCheckBox.getTag().toString());
            if (isContainProvince(adapterList.get(index)) && index == position) {
                childCheckBox.setChecked(true);
            } else {
                childCheckBox.setChecked(false);
            }

            // A fresh listener replaces the old one on each bind, so a recycled row acts on its
            // current province; the box has already toggled when onClick runs, so isChecked is the
            // new state.
            childCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(childCheckBox.getTag().toString());
                    if (childCheckBox.isChecked()) {
                        // Ticking adds the province and all its colleges; unticking removes both.
                        // Either way the province becomes highlighted and its colleges are shown,
                        // so the bulk change is visible at once.
                        if (!isContainProvince(adapterList.get(index))) {
                            selectedProvinceList.add(adapterList.get(index));
                            addCollegesByProvince(adapterList.get(index));
                            provinceAdapter.setSelectItem(index);
                            provinceAdapter.notifyDataSetChanged();
                            collegeList = provinceList.get(index).getCollegeList();
                            collegeAdapter = new CollegeAdapter(context, collegeList, adapterList.get(index));
                            collegeListView.setAdapter(collegeAdapter);
                        }
                    } else {
                        if (isContainProvince(adapterList.get(index))) {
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
     * Binds one row per college and ticks the box when the college is chosen; provinceCollegeBiz
     * is the owning province, or null for search results.
     */
    public class CollegeAdapter extends BaseAdapter {

        public List<CollegeCount> adapterList;
        public LayoutInflater inflater = null;
        public CollegeAdapter adapter;
        public ProvinceCollegeBiz provinceCollegeBiz;

        public CollegeAdapter(Context context, List<CollegeCount> list, ProvinceCollegeBiz provinceCollegeBiz) {
            this.inflater = LayoutInflater.from(context);
            this.adapterList = list;
            this.adapter = this;
            this.provinceCollegeBiz = provinceCollegeBiz;
        }

        public List<CollegeCount> getAdapterList() {
            return adapterList;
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
                convertView = inflater.inflate(R.layout.layout_college_list_item,
                        null);
            }
            final TextView nameView = (TextView) convertView
                    .findViewById(R.id.collegelist_item_name);
            CircleImageView circleImageView = (CircleImageView) convertView
                    .findViewById(R.id.collegelist_item_image);
            ImageView is985 = (ImageView) convertView.findViewById(R.id.is985);
            ImageView is211 = (ImageView) convertView.findViewById(R.id.is211);
            circleImageView.setVisibility(View.VISIBLE);
            final CheckBox childCheckBox = (CheckBox) convertView
                    .findViewById(R.id.child_check_box);
            childCheckBox.setTag(position);
            childCheckBox.setVisibility(View.VISIBLE);
            // Loads the college badge into the round image using the app-wide Universal Image
            // Loader display options.
            ImageLoader.getInstance().displayImage(
                    adapterList.get(position).getCollege().getBadge(),
                    circleImageView,
                    App.getImageLoaderDisplayOpition());
            // Shows the college name, the same field the search matches against.
            nameView.setText(adapterList.get(position).getCollege().getXxmc());
            if (adapterList.get(position).getCollege().isXx985gcyxzk()) {
                is985.setVisibility(View.GONE);
            } else {
                is985.setVisibility(View.GONE);
            }
            if (adapterList.get(position).getCollege().isXx211gczk()) {
                is211.setVisibility(View.GONE);
            } else {
                is211.setVisibility(View.GONE);
            }

            int index = Integer.parseInt(childCheckBox.getTag().toString());
            // The box is ticked only when the college's id is in selectedCollegeList.
            if (isContainCollege(adapterList.get(index)) && index == position) {
                childCheckBox.setChecked(true);
            } else {
                childCheckBox.setChecked(false);
            }

            childCheckBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(childCheckBox.getTag().toString());
                    // Ticking adds the college, then marks its province when that completes it.
                    // Example: with colleges A and B and only A chosen, ticking B makes the
                    // province fully selected, so it is added.
                    if (childCheckBox.isChecked()) {
                        if (!isContainCollege(adapterList.get(index))) {
                            selectedCollegeList.add(adapterList.get(index));
                        }
                        if (provinceCollegeBiz != null) {
                            boolean isAllSelected = isAllSelectedByProvince(provinceCollegeBiz);
                            if (isAllSelected) {
                                if (!isContainProvince(provinceCollegeBiz)) {
                                    selectedProvinceList.add(provinceCollegeBiz);
                                }
                            }
                        }
                        // Redraws the province rows so their red counts and ticks follow the
                        // change.
                        provinceAdapter.notifyDataSetChanged();
                    } else {
                        // Unticking removes the college; the province is no longer complete, so it
                        // is dropped from selectedProvinceList too.
                        if (isContainCollege(adapterList.get(index))) {
                            removeCollege(adapterList.get(index));
                        }
                        if (provinceCollegeBiz != null) {
                            boolean isAllSelected = isAllSelectedByProvince(provinceCollegeBiz);
                            if (!isAllSelected) {
                                if (isContainProvince(provinceCollegeBiz)) {
                                    removeProvince(provinceCollegeBiz);
                                }
                            }
                        }
                        provinceAdapter.notifyDataSetChanged();
                    }
                }
            });

            return convertView;
        }

    }
}
