/*
 * Shows a tabbed statistics screen in which every page is a fragment that receives the same taskId
 * from the launching intent. The same screen offers a print-condition dialog that starts
 * HouseThingTongJiPrintActivity with the chosen filter ids. onCreate binds the views and then
 * calls initDatas, which builds fragmentList, before initViews hands that list to MyAdapter; the
 * adapter reads fragmentList and TITLES by position, so this order matters. In the dialog, each
 * selector fetches its options from the server once through getConditionData, caches them in
 * per-type id and name arrays, and passes them to showSelectDialog. The last dialog's TextViews
 * are kept so that the next dialog can restore their text and tags.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.fragment.AgeFragment;
import com.brabeno.app.activity.CollegeApartment.houseThing.fragment.BenKFragment;
import com.brabeno.app.activity.CollegeApartment.houseThing.fragment.FeeFragment;
import com.brabeno.app.activity.CollegeApartment.houseThing.fragment.GradeFragment;
import com.brabeno.app.activity.CollegeApartment.houseThing.fragment.MajorFragment;
import com.brabeno.app.activity.CollegeApartment.houseThing.fragment.NationFragment;
import com.brabeno.app.activity.CollegeApartment.houseThing.fragment.PersonFragment;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HouseThingTongJiActivity extends BaseFragmentActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.bottom_title)
    TextView bottomTitle;
    @Bind(R.id.print_report)
    TextView btnPrintReport;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Created in initViews, so it is null until onCreate has run.
     */
    private MyAdapter adapter;
    /**
     * Read from the "taskId" intent extra and passed unchanged to every fragment; it is null when
     * the extra is absent.
     */
    private String taskId;

    /**
     * Page order is the order of the add calls in initDatas, and getPageTitle uses the same index
     * into TITLES, so the list and TITLES must stay the same length (six entries each here).
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    /**
     * Entry i is the tab title for fragmentList page i.
     */
    private final String[] TITLES = {"民族组成", "年龄组成", "专业组成", "年级组成", "本科专科比","即将毕业人数"};


    /**
     * These values are sent as the conditionType query parameter, and they choose which cached
     * id/name arrays a response fills.
     */
    public static final int CONDITION_FACULTY = 0;//所属学院
    public static final int CONDITION_GRADE = 1;//年级
    public static final int CONDITION_PREMISES = 2;
    public static final int CONDITION_PEOPLES = 3;//民族

    /**
     * These are parallel arrays: for each type, ids[i] and names[i] describe one option. A null
     * array means "not fetched yet". Nothing here clears them, so once filled, later clicks reuse
     * the first list that was fetched.
     */
    private String[] facultyIds = null;
    private String[] facultyNames = null;
    private String[] gradeIds = null;
    private String[] gradeNames = null;
    private String[] premisesIds = null;
    private String[] premisesNames = null;
    private String[] nationIds = null;
    private String[] nationNames = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_thing_tong_ji_layout);
        // Binding has to happen before initViews, which touches bottomTitle, viewPager and tabs.
        ButterKnife.bind(this);

        taskId = getIntent().getStringExtra("taskId");
        // initDatas must run before initViews so that fragmentList is filled when the adapter is
        // created.
        initDatas();
        initViews();

    }

    /**
     * Each fragment gets its own Bundle holding "taskId", so every page sees the same task.
     */
    private void initDatas() {
        NationFragment nationFragment = new NationFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("taskId", taskId);
        nationFragment.setArguments(bundle1);

        AgeFragment ageFragment = new AgeFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("taskId", taskId);
        ageFragment.setArguments(bundle2);

        MajorFragment majorFragment = new MajorFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("taskId", taskId);
        majorFragment.setArguments(bundle3);

        GradeFragment gradeFragment = new GradeFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("taskId", taskId);
        gradeFragment.setArguments(bundle4);

        BenKFragment benKFragment = new BenKFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putString("taskId", taskId);
        benKFragment.setArguments(bundle5);

        PersonFragment personFragment = new PersonFragment();
        Bundle bundle6 = new Bundle();
        bundle6.putString("taskId", taskId);
        personFragment.setArguments(bundle6);

        FeeFragment feeFragment = new FeeFragment();
        Bundle bundle7 = new Bundle();
        bundle7.putString("taskId", taskId);
        feeFragment.setArguments(bundle7);

        // The add order sets the tab order and has to match TITLES index by index.
        fragmentList.add(nationFragment);
        fragmentList.add(ageFragment);
        fragmentList.add(majorFragment);
        fragmentList.add(gradeFragment);
        fragmentList.add(benKFragment);
        fragmentList.add(personFragment);
    }

    private void initViews() {
        // The title falls back to an empty string when the user info, its college or the college
        // name is null or empty.
        if (AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
            String collegeName = AppConstants.USERINFO.getCollege().getXxmc();
            bottomTitle.setText(collegeName);
        } else {
            bottomTitle.setText("");
        }

        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The tab strip takes its titles and page count from the pager's adapter, so setAdapter
        // has to come first.
        tabs.setViewPager(viewPager);
        tabs.setDrawingCacheEnabled(false);

        // All three callbacks are empty, so page changes do nothing here beyond the strip's own
        // tab updates.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reached through the binder's click listener; print_report is the only id handled.
     */
    @OnClick({R.id.print_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.print_report:
                showPrintConditionDialog();
                break;
        }
    }

    /**
     * These hold the selectors from the last dialog whose OK was pressed. They are assigned before
     * the faculty check, so an OK that gets rejected still stores them. A new dialog copies text
     * and tag from them.
     */
    private TextView mTvFaculty, mTvGrade, mTvPremises, mTvNation;

    /**
     * Each call inflates a fresh layout, so the selections only carry over through the mTv fields.
     */
    private void showPrintConditionDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.apartment_print_setting_dialog_layout, null);
        final TextView tvFaculty = (TextView) view.findViewById(R.id.tv_faculty);
        final TextView tvGrade = (TextView) view.findViewById(R.id.tv_grade);
        final TextView tvPremises = (TextView) view.findViewById(R.id.tv_premises);
        final TextView tvNation = (TextView) view.findViewById(R.id.tv_nation);

        // Text and tag are restored together, and only when there is text, so a restored selector
        // still carries the id that the OK handler reads from its tag.
        if (mTvFaculty != null && !TextUtils.isEmpty(mTvFaculty.getText().toString())) {
            tvFaculty.setText(mTvFaculty.getText());
            tvFaculty.setTag(mTvFaculty.getTag());
        }
        if (mTvGrade != null && !TextUtils.isEmpty(mTvGrade.getText().toString())) {
            tvGrade.setText(mTvGrade.getText());
            tvGrade.setTag(mTvGrade.getTag());
        }
        if (mTvPremises != null && !TextUtils.isEmpty(mTvPremises.getText().toString())) {
            tvPremises.setText(mTvPremises.getText());
            tvPremises.setTag(mTvPremises.getTag());
        }
        if (mTvNation != null && !TextUtils.isEmpty(mTvNation.getText().toString())) {
            tvNation.setText(mTvNation.getText());
            tvNation.setTag(mTvNation.getTag());
        }



        // The first click fetches the options from the server; once facultyIds is cached, later
        // clicks open the selection right away.
        tvFaculty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (facultyIds == null) {
                    getConditionData(CONDITION_FACULTY, tvFaculty);
                } else {
                    showSelectDialog(facultyNames, facultyIds, tvFaculty);
                }
            }
        });

        tvGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grade, premises and nation all require a faculty to be chosen first; the check
                // reads the faculty selector's current text.
                if (TextUtils.isEmpty(tvFaculty.getText().toString())) {
                    showCustomToast("请先选择所属学院");
                    return;
                }

                if (gradeIds == null) {
                    getConditionData(CONDITION_GRADE, tvGrade);
                } else {
                    showSelectDialog(gradeNames, gradeIds, tvGrade);
                }
            }
        });

        tvPremises.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tvFaculty.getText().toString())) {
                    showCustomToast("请先选择所属学院");
                    return;
                }

                if (premisesIds == null) {
                    getConditionData(CONDITION_PREMISES, tvPremises);
                } else {
                    showSelectDialog(premisesNames, premisesIds, tvPremises);
                }
            }
        });

        tvNation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tvFaculty.getText().toString())) {
                    showCustomToast("请先选择所属学院");
                    return;
                }

                if (nationIds == null) {
                    getConditionData(CONDITION_PEOPLES, tvNation);
                } else {
                    showSelectDialog(nationNames, nationIds, tvNation);
                }
            }
        });

        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);

        // With setCanceledOnTouchOutside(false), touches outside the dialog do not dismiss it, so
        // the cancel and OK buttons are the on-screen ways to close it.
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early on a fast repeat click, so one quick double tap cannot start the
                // print activity twice.
                if (UIUtil.isFastDoubleClick()) return;

                mTvFaculty = tvFaculty;
                mTvGrade = tvGrade;
                mTvPremises = tvPremises;
                mTvNation = tvNation;

                // Faculty is the one required filter; without it the dialog stays open and a toast
                // is shown.
                if (TextUtils.isEmpty(tvFaculty.getText().toString())) {
                    showCustomToast("请先选择所属学院");
                    return;
                }

                // An extra is added only for a selector that shows text, and it reads that
                // selector's tag. A selector with text is therefore expected to carry a non-null
                // tag, or toString() throws. The keys are "facultyId", "gradeId", "premisesId" and
                // "peoplesId".
                Intent intent = new Intent(context, HouseThingTongJiPrintActivity.class);
                if (!TextUtils.isEmpty(tvFaculty.getText().toString())) {
                    intent.putExtra("facultyId", tvFaculty.getTag().toString());
                }
                if (!TextUtils.isEmpty(tvGrade.getText().toString())) {
                    intent.putExtra("gradeId", tvGrade.getTag().toString());
                }
                if (!TextUtils.isEmpty(tvPremises.getText().toString())) {
                    intent.putExtra("premisesId", tvPremises.getTag().toString());
                }
                if (!TextUtils.isEmpty(tvNation.getText().toString())) {
                    intent.putExtra("peoplesId", tvNation.getTag().toString());
                }

                startActivity(intent);
                dialog.dismiss();
            }
        });

    }


    /**
     * Fetches the option list for one condition type and, on success, caches it and opens the
     * selection for the TextView passed in. When there is no connection it only shows a toast and
     * sends nothing.
     */
    public void getConditionData(final int type, final TextView tv) {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }

        RequestParams params = HttpTools.getRequestParams();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets a 40000 ms (40 s) socket timeout on the HttpUtils instance that this request uses.
        httpUtils.configSoTimeout(40000);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);//学校id

        // The type is sent as text; for example, CONDITION_GRADE (1) becomes "1".
        params.addQueryStringParameter("conditionType", type + "");

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_THING_APARTMENT_EXPORT_CONDITION, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Any code other than 200 is ignored without a message, and parse
                            // errors are only printed, so in those cases the user sees nothing and
                            // the arrays stay as they were.
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("body");
                                List<BedStudentExportCondition> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), BedStudentExportCondition.class);
                                // A null or empty list leaves the arrays null and shows a toast,
                                // so the next click tries the request again.
                                if (list != null && list.size() > 0) {
                                    switch (type) {
                                        case CONDITION_FACULTY:
                                            // Both arrays are sized to the list. For example,
                                            // three returned beans give facultyIds and
                                            // facultyNames of length 3, filled index by index from
                                            // bean 0 to bean 2.
                                            facultyIds = new String[list.size()];
                                            facultyNames = new String[list.size()];
                                            for (int i = 0; i < list.size(); i++) {
                                                BedStudentExportCondition bean = list.get(i);
                                                facultyIds[i] = bean.getId();
                                                facultyNames[i] = bean.getName();
                                            }

                                            HouseThingTongJiActivity.this.showSelectDialog(facultyNames, facultyIds, tv);
                                            break;
                                        case CONDITION_GRADE:
                                            gradeIds = new String[list.size()];
                                            gradeNames = new String[list.size()];
                                            for (int i = 0; i < list.size(); i++) {
                                                BedStudentExportCondition bean = list.get(i);
                                                gradeIds[i] = bean.getId();
                                                gradeNames[i] = bean.getName();
                                            }

                                            HouseThingTongJiActivity.this.showSelectDialog(gradeNames, gradeIds, tv);
                                            break;
                                        case CONDITION_PREMISES:
                                            premisesIds = new String[list.size()];
                                            premisesNames = new String[list.size()];
                                            for (int i = 0; i < list.size(); i++) {
                                                BedStudentExportCondition bean = list.get(i);
                                                premisesIds[i] = bean.getId();
                                                premisesNames[i] = bean.getName();
                                            }

                                            HouseThingTongJiActivity.this.showSelectDialog(premisesNames, premisesIds, tv);

                                            break;
                                        case CONDITION_PEOPLES:
                                            nationIds = new String[list.size()];
                                            nationNames = new String[list.size()];
                                            for (int i = 0; i < list.size(); i++) {
                                                BedStudentExportCondition bean = list.get(i);
                                                nationIds[i] = bean.getId();
                                                nationNames[i] = bean.getName();
                                            }

                                            HouseThingTongJiActivity.this.showSelectDialog(nationNames, nationIds, tv);
                                            break;
                                    }
                                } else {
                                    HouseThingTongJiActivity.this.showCustomToast("不存在可选的学期");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Any transport failure produces the same retry toast, and the cache is
                        // left untouched.
                        HouseThingTongJiActivity.this.showCustomToast("获取数据失败,稍后请重试");
                    }
                });
    }


    /**
     * getItem returns the instances already built in fragmentList rather than creating new ones,
     * so every page keeps the arguments set in initDatas.
     */
    class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For example, a four-character title becomes a five-character builder, and the spans
            // below cover the range [1, 5).
            SpannableStringBuilder ssb = new SpannableStringBuilder(" " + TITLES[position]); // leading space stays unstyled

            // The header_bg colour resource is applied from index 1 to the end, so only the title
            // text is coloured.
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.header_bg)), 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The title text is drawn at 1.2 times the surrounding text size.
            ssb.setSpan(new RelativeSizeSpan(1.2f), 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return ssb;
        }
    }



    /**
     * Target type that JSONBuilder fills from each element of the "body" array; this activity
     * reads only id and name.
     */
    public class BedStudentExportCondition {

        private int conditionType;
        private String id;
        private String name;

        public int getConditionType() {
            return conditionType;
        }

        public void setConditionType(int conditionType) {
            this.conditionType = conditionType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


    }
}
