/*
 * Lets the user search for people in four modes, one per tab, each with its own panel of filter
 * fields, and shows a server-suggested list for the active mode underneath. The field diyType (1
 * to 4) is the shared state: the tab listener sets it and reloads the suggestion list, and reset,
 * search, picker results and the list rows all pick their widgets or columns by it. Pickers write
 * a display label into a field's text and, for coded filters, the matching code into its tag; the
 * search button reads both back into a UserLookPreference for FindingPeopleAdvancedSearchActivity.
 * A location callback fills latitude and longitude, which are sent only once both are nonzero.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.UserLookPreference;
import com.brabeno.app.model.UserLookVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 找人。
 */
public class FindingPeopleDIYActivity extends NormalActivity implements App.YDTLocationListener {
    /**
     * Request codes for the picker screens started from onClick. onActivityResult tells results
     * apart only by these values, so every code in use must stay distinct from the others.
     */
    public static final int COLLEGEREQUEST = 101;
    public static final int HOMEADDRESSREQUEST = 20;
    public static final int PLACEREQUEST = 10;
    public static final int SEXREQUEST = 0;
    public static final int HOBBYREQUEST = 1;
    public static final int AGERANGEREQUEST = 201;
    public static final int MAJOR_REQUEST = 1001;
    @Bind(R.id.tv_tab_1)
    RadioButton tvTab1;
    @Bind(R.id.tv_tab_2)
    RadioButton tvTab2;
    @Bind(R.id.tv_tab_3)
    RadioButton tvTab3;
    @Bind(R.id.tv_tab_4)
    RadioButton tvTab4;
    @Bind(R.id.listView)
    ListView listView;

    /**
     * Filter panels, one per tab. Only the panel of the checked tab is VISIBLE, so the fields the
     * user can tap always belong to the set that diyType points at.
     */
    @Bind(R.id.condition_lay1)
    LinearLayout conditionLay1;
    @Bind(R.id.condition_lay2)
    LinearLayout conditionLay2;
    @Bind(R.id.condition_lay3)
    LinearLayout conditionLay3;
    @Bind(R.id.condition_lay4)
    LinearLayout conditionLay4;

    /**
     * Renders mayInterestList. It is built in initViews before any tab is checked, because
     * checking a tab starts a load whose response calls notifyDataSetChanged on it.
     */
    private FindingPeopleAdapter adapter;
    /**
     * Last known position from getLocation. Zero means not yet known: requests and the search
     * intent carry coordinates only when both are nonzero, so a real position with exactly zero
     * latitude or longitude is treated as unknown as well.
     */
    private double latitude = 0;
    private double longitude = 0;

    /**
     * Active mode, 1 to 4, matching tv_tab_1 to tv_tab_4. It is set from the "type" extra in
     * onCreate and then by the tab listener. Reset, search, onActivityResult and the adapter's
     * mode column all branch on it, and a value outside 1 to 4 matches no branch in any of them.
     */
    private int diyType = 1;

    @Bind(R.id.rg_type)
    RadioGroup rgType;

    /**
     * Fields of tab 1. Text views show labels; where a picker stores a code, the code goes into
     * the view's tag, and search sends the tag rather than the text.
     */
    @Bind(R.id.et_nickname1)
    EditText etNickname1;
    @Bind(R.id.tv_sex1)
    TextView tvSex1;
    @Bind(R.id.tv_college1)
    TextView tvCollege1;
    @Bind(R.id.tv_nation1)
    TextView tvNation1;
    @Bind(R.id.tv_age1)
    TextView tvAge1;
    @Bind(R.id.tv_emotion1)
    TextView tvEmotion1;
    @Bind(R.id.tv_hobby1)
    TextView tvHobby1;
    @Bind(R.id.tv_constellation1)
    TextView tvConstellation1;
    @Bind(R.id.tv_height1)
    TextView tvHeight1;
    @Bind(R.id.tv_bloodtype1)
    TextView tvBloodtype1;
    @Bind(R.id.tv_major1)
    EditText tvMajor1;
    @Bind(R.id.tv_hometown1)
    TextView tvHometown1;
    @Bind(R.id.tv_place1)
    TextView tvPlace1;
    @Bind(R.id.tv_distance1)
    TextView tvDistance1;

    //兴趣
    @Bind(R.id.et_nickname2)
    EditText etNickname2;
    @Bind(R.id.tv_sex2)
    TextView tvSex2;
    @Bind(R.id.tv_college2)
    TextView tvCollege2;
    @Bind(R.id.tv_nation2)
    TextView tvNation2;
    @Bind(R.id.tv_age2)
    TextView tvAge2;
    @Bind(R.id.tv_emotion2)
    TextView tvEmotion2;
    @Bind(R.id.tv_hobby2)
    TextView tvHobby2;
    @Bind(R.id.tv_constellation2)
    TextView tvConstellation2;
    @Bind(R.id.tv_height2)
    TextView tvHeight2;
    @Bind(R.id.tv_bloodtype2)
    TextView tvBloodtype2;
    @Bind(R.id.tv_major2)
    TextView tvMajor2;
    @Bind(R.id.tv_hometown2)
    TextView tvHometown2;
    @Bind(R.id.tv_place2)
    TextView tvPlace2;
    @Bind(R.id.tv_distance2)
    TextView tvDistance2;

    //专业
    @Bind(R.id.et_nickname3)
    EditText etNickname3;
    @Bind(R.id.tv_sex3)
    TextView tvSex3;
    @Bind(R.id.tv_college3)
    TextView tvCollege3;
    @Bind(R.id.tv_nation3)
    TextView tvNation3;
    @Bind(R.id.tv_age3)
    TextView tvAge3;
    @Bind(R.id.tv_emotion3)
    TextView tvEmotion3;
    @Bind(R.id.tv_hobby3)
    TextView tvHobby3;
    @Bind(R.id.tv_constellation3)
    TextView tvConstellation3;
    @Bind(R.id.tv_height3)
    TextView tvHeight3;
    @Bind(R.id.tv_bloodtype3)
    TextView tvBloodtype3;
    @Bind(R.id.et_major3)
    EditText etMajor3;
    @Bind(R.id.tv_hometown3)
    TextView tvHometown3;
    @Bind(R.id.tv_place3)
    TextView tvPlace3;
    @Bind(R.id.tv_distance3)
    TextView tvDistance3;

    //故乡
    @Bind(R.id.et_nickname4)
    EditText etNickname4;
    @Bind(R.id.tv_sex4)
    TextView tvSex4;
    @Bind(R.id.tv_college4)
    TextView tvCollege4;
    @Bind(R.id.tv_nation4)
    TextView tvNation4;
    @Bind(R.id.tv_age4)
    TextView tvAge4;
    @Bind(R.id.tv_emotion4)
    TextView tvEmotion4;
    @Bind(R.id.tv_hobby4)
    TextView tvHobby4;
    @Bind(R.id.tv_constellation4)
    TextView tvConstellation4;
    @Bind(R.id.tv_height4)
    TextView tvHeight4;
    @Bind(R.id.tv_bloodtype4)
    TextView tvBloodtype4;
    @Bind(R.id.tv_major4)
    TextView tvMajor4;
    @Bind(R.id.tv_hometown4)
    TextView tvHometown4;
    @Bind(R.id.tv_place4)
    TextView tvPlace4;
    @Bind(R.id.tv_distance4)
    TextView tvDistance4;

    /**
     * Top bar buttons: reset restores the active tab's fields to their defaults, and search opens
     * the advanced search screen with them.
     */
    @Bind(R.id.diy_reset_top_btn)
    TextView diyResetTopBtn;
    @Bind(R.id.diy_search_top_btn)
    TextView diySearchTopBtn;

    /**
     * Backing list for adapter. getMayInterestList clears and refills this same object, which is
     * how new rows reach the adapter; assigning a new list to this field would leave the adapter
     * showing the old one.
     */
    private List<UserLookVo> mayInterestList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard stays hidden on entry even though the panels hold EditText fields.
        setContentView(R.layout.activity_finding_people_diy);
        //默认隐藏软键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);

        // Binds the annotated views; initViews binds again, which repeats the same lookups.
        ButterKnife.bind(this);
        diyType = getIntent().getIntExtra("type", 1);

        initViews();
    }

    /**
     * Sets up the list, fills the default filters and wires the tab group. The listener is
     * attached before the initial setChecked, so checking the starting tab runs it: the listener
     * shows that tab's panel and performs the first suggestion load. If no location has arrived by
     * then, that load goes out without coordinates, and getLocation does not reload it.
     */
    private void initViews() {
        ButterKnife.bind(this);
        adapter = new FindingPeopleAdapter(mayInterestList);
        listView.setAdapter(adapter);

        // The default sex filter is the code opposite the user's own: a user whose sex is 1 gets 男
        // with tag "0", and anyone else, including a null sex, gets 女 with tag "1". Reset for tab
        // 1 repeats this.
        if (AppConstants.USERINFO.getSex() != null && AppConstants.USERINFO.getSex() == 1) {
            tvSex1.setText("男");
            tvSex1.setTag("0");
        } else {
            tvSex1.setText("女");
            tvSex1.setTag("1");
        }

        // The default emotion filter for tab 1 is the first local config entry with model "3",
        // ordered by orderNum. The label goes to the text, and the key as a string goes to the tag
        // that search sends. With no rows the field stays empty and search skips it.
        List<ConfigDetail> emotionList = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", "3", "orderNum", false);
        if (null != emotionList && emotionList.size() > 0) {
            tvEmotion1.setText(emotionList.get(0).getValue());
            tvEmotion1.setTag("" + emotionList.get(0).getKey());
        }

        // Tabs 2 and 4 start with the user's own interest and home address, so those modes search
        // by them until the user changes them; reset restores these values.
        tvHobby2.setText(AppConstants.USERINFO.getInterest());
        tvHometown4.setText(AppConstants.USERINFO.getHomeAddress());

        // Each branch shows one panel, hides the other three, highlights its tab and records the
        // mode. The load at the end runs on every check change, including one whose id no branch
        // handles; in that case it reloads with the unchanged mode.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.tv_tab_1:
                        conditionLay1.setVisibility(View.VISIBLE);
                        conditionLay2.setVisibility(View.GONE);
                        conditionLay3.setVisibility(View.GONE);
                        conditionLay4.setVisibility(View.GONE);
                        // The checked tab's text is white and the other three are grey.
                        tvTab1.setTextColor(Color.parseColor("#ffffff"));
                        tvTab2.setTextColor(Color.parseColor("#666666"));
                        tvTab3.setTextColor(Color.parseColor("#666666"));
                        tvTab4.setTextColor(Color.parseColor("#666666"));
                        diyType = 1;
                        break;
                    case R.id.tv_tab_2:
                        conditionLay1.setVisibility(View.GONE);
                        conditionLay2.setVisibility(View.VISIBLE);
                        conditionLay3.setVisibility(View.GONE);
                        conditionLay4.setVisibility(View.GONE);
                        tvTab1.setTextColor(Color.parseColor("#666666"));
                        tvTab2.setTextColor(Color.parseColor("#ffffff"));
                        tvTab3.setTextColor(Color.parseColor("#666666"));
                        tvTab4.setTextColor(Color.parseColor("#666666"));
                        diyType = 2;
                        break;
                    case R.id.tv_tab_3:
                        conditionLay1.setVisibility(View.GONE);
                        conditionLay2.setVisibility(View.GONE);
                        conditionLay3.setVisibility(View.VISIBLE);
                        conditionLay4.setVisibility(View.GONE);
                        tvTab1.setTextColor(Color.parseColor("#666666"));
                        tvTab2.setTextColor(Color.parseColor("#666666"));
                        tvTab3.setTextColor(Color.parseColor("#ffffff"));
                        tvTab4.setTextColor(Color.parseColor("#666666"));
                        diyType = 3;
                        break;
                    case R.id.tv_tab_4:
                        conditionLay1.setVisibility(View.GONE);
                        conditionLay2.setVisibility(View.GONE);
                        conditionLay3.setVisibility(View.GONE);
                        conditionLay4.setVisibility(View.VISIBLE);
                        tvTab1.setTextColor(Color.parseColor("#666666"));
                        tvTab2.setTextColor(Color.parseColor("#666666"));
                        tvTab3.setTextColor(Color.parseColor("#666666"));
                        tvTab4.setTextColor(Color.parseColor("#ffffff"));
                        diyType = 4;
                        break;
                }

                // Reload for the new mode. The old rows stay on screen until the response replaces
                // them.
                getMayInterestList(diyType);
            }
        });
        // Checking the button fires the group listener above, which loads the first list. With a
        // diyType outside 1 to 4, no tab is checked and nothing loads.
        switch (diyType) {
            case 1:
                tvTab1.setChecked(true);
                break;
            case 2:
                tvTab2.setChecked(true);
                break;
            case 3:
                tvTab3.setChecked(true);
                break;
            case 4:
                tvTab4.setChecked(true);
                break;
        }
    }

    /**
     * All pickers for the four panels and both top buttons route here. Controls that open a picker
     * screen share one request code across the four panels, and the result is written to the panel
     * that diyType names, which is the visible one the user tapped.
     */
    @OnClick({R.id.diy_reset_top_btn, R.id.diy_search_top_btn,
            R.id.tv_sex1, R.id.tv_college1, R.id.tv_nation1, R.id.tv_age1, R.id.tv_emotion1, R.id.tv_hobby1,
            R.id.tv_constellation1, R.id.tv_height1, R.id.tv_bloodtype1, R.id.tv_place1, R.id.tv_hometown1, R.id.tv_distance1,
            R.id.tv_sex2, R.id.tv_college2, R.id.tv_nation2, R.id.tv_age2, R.id.tv_emotion2, R.id.tv_hobby2,
            R.id.tv_constellation2, R.id.tv_height2, R.id.tv_bloodtype2, R.id.tv_place2, R.id.tv_hometown2, R.id.tv_distance2,
            R.id.tv_sex3, R.id.tv_college3, R.id.tv_nation3, R.id.tv_age3, R.id.tv_emotion3, R.id.tv_hobby3,
            R.id.tv_constellation3, R.id.tv_height3, R.id.tv_bloodtype3, R.id.tv_place3, R.id.tv_hometown3, R.id.tv_distance3,
            R.id.tv_sex4, R.id.tv_college4, R.id.tv_nation4, R.id.tv_age4, R.id.tv_emotion4, R.id.tv_hobby4,
            R.id.tv_constellation4, R.id.tv_height4, R.id.tv_bloodtype4, R.id.tv_place4, R.id.tv_hometown4, R.id.tv_distance4})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diy_reset_top_btn:
                // Reset clears only the active tab. Tabs with defaults get them back: tab 1 its
                // sex and emotion, tab 2 its interest, tab 4 its home address. Tags are cleared
                // only for college, distance and, on tabs 2 to 4, sex. The other coded fields keep
                // their tags, which search ignores because it checks the text before reading the
                // tag.
                switch (diyType) {
                    case 1:
                        if (AppConstants.USERINFO.getSex() != null && AppConstants.USERINFO.getSex() == 1) {
                            tvSex1.setText("男");
                            tvSex1.setTag("0");
                        } else {
                            tvSex1.setText("女");
                            tvSex1.setTag("1");
                        }
                        //九宫格情绪
                        List<ConfigDetail> emotionList = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", "3", "orderNum", false);
                        // With no config rows the emotion field is not touched, so it keeps
                        // whatever it showed before the reset.
                        if (null != emotionList && emotionList.size() > 0) {
                            tvEmotion1.setText(emotionList.get(0).getValue());
                            tvEmotion1.setTag("" + emotionList.get(0).getKey());
                        }
                        //普通
                        etNickname1.setText("");
                        tvCollege1.setText("");
                        tvCollege1.setTag(null);
                        tvNation1.setText("");
                        tvAge1.setText("");
                        tvHobby1.setText("");
                        tvConstellation1.setText("");
                        tvHeight1.setText("");
                        tvBloodtype1.setText("");
                        tvMajor1.setText("");

                        tvHometown1.setText("");
                        tvPlace1.setText("");
                        tvDistance1.setText("");
                        tvDistance1.setTag(null);
                        break;
                    case 2:
                        // Interest goes back to the user's own interest rather than to empty,
                        // matching initViews.
                        tvHobby2.setText(AppConstants.USERINFO.getInterest());

                        tvSex2.setText("");
                        tvSex2.setTag(null);
                        etNickname2.setText("");
                        tvCollege2.setText("");
                        tvCollege2.setTag(null);
                        tvNation2.setText("");
                        tvAge2.setText("");
                        tvEmotion2.setText("");
                        tvConstellation2.setText("");
                        tvHeight2.setText("");
                        tvBloodtype2.setText("");
                        tvMajor2.setText("");

                        tvHometown2.setText("");
                        tvPlace2.setText("");
                        tvDistance2.setText("");
                        tvDistance2.setTag(null);
                        break;
                    // Tab 3 has no interest default, so its interest is emptied along with the
                    // rest.
                    case 3:
                        tvHobby3.setText("");

                        tvSex3.setText("");
                        tvSex3.setTag(null);
                        etNickname3.setText("");
                        tvCollege3.setText("");
                        tvCollege3.setTag(null);
                        tvNation3.setText("");
                        tvAge3.setText("");
                        tvEmotion3.setText("");
                        tvConstellation3.setText("");
                        tvHeight3.setText("");
                        tvBloodtype3.setText("");
                        etMajor3.setText("");

                        tvHometown3.setText("");
                        tvPlace3.setText("");
                        tvDistance3.setText("");
                        tvDistance3.setTag(null);
                        break;
                    case 4:
                        // Home address is restored to the user's own, matching initViews, so
                        // tvHometown4 is left out of the clearing below.
                        tvHometown4.setText(AppConstants.USERINFO.getHomeAddress());
                        tvHobby4.setText("");

                        tvSex4.setText("");
                        tvSex4.setTag(null);
                        etNickname4.setText("");
                        tvCollege4.setText("");
                        tvCollege4.setTag(null);
                        tvNation4.setText("");
                        tvAge4.setText("");
                        tvEmotion4.setText("");
                        tvConstellation4.setText("");
                        tvHeight4.setText("");
                        tvBloodtype4.setText("");
                        tvMajor4.setText("");

                        tvPlace4.setText("");
                        tvDistance4.setText("");
                        tvDistance4.setTag(null);
                        break;
                }
                break;
            case R.id.diy_search_top_btn:
                // Builds the query from the active tab only; fields of the other tabs are ignored
                // even if they are filled.
                Intent intent = new Intent(context, FindingPeopleAdvancedSearchActivity.class);
                UserLookPreference prefs = new UserLookPreference();
                switch (diyType) {
                    case 1:
                        // The nickname extra is always present: it is the trimmed input, or an
                        // empty string when the input is blank or only spaces.
                        if (!TextUtils.isEmpty(etNickname1.getText().toString().trim())) {
                            intent.putExtra("nickname", etNickname1.getText().toString().trim());
                        } else {
                            intent.putExtra("nickname", "");
                        }
                        // The sex filter is sent only when a code is set. Tags hold "0" or "1"
                        // from initViews, reset or onActivityResult, and a null tag means no sex
                        // filter.
                        if (tvSex1.getTag() != null) {
                            prefs.setSex(Integer.parseInt(tvSex1.getTag().toString()));
                        }

                        // For coded fields, non-empty text decides whether the filter applies and
                        // the tag supplies the value. Age, interest, place, home address and major
                        // send their text as is.
                        if (!TextUtils.isEmpty(tvNation1.getText().toString())) {
                            prefs.setNation(tvNation1.getTag().toString());
                        }

                        // The age text is the string AgeRangeMultipleChoiceActivity returned,
                        // passed through unchanged.
                        if (!TextUtils.isEmpty(tvAge1.getText().toString())) {
                            prefs.setAge(tvAge1.getText().toString());
                        }

                        if (!TextUtils.isEmpty(tvBloodtype1.getText().toString())) {
                            prefs.setBloodType(tvBloodtype1.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvConstellation1.getText().toString())) {
                            prefs.setConstellation(tvConstellation1.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvHeight1.getText().toString())) {
                            prefs.setHeight(tvHeight1.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvHobby1.getText().toString())) {
                            prefs.setInterest(tvHobby1.getText().toString());
                        }

                        if (!TextUtils.isEmpty(tvEmotion1.getText().toString())) {
                            prefs.setEmotionStatus(tvEmotion1.getTag().toString());
                        }

                        // College sends the ids string that the college picker returned, stored in
                        // the tag beside the names.
                        if (!TextUtils.isEmpty(tvCollege1.getText().toString())) {
                            prefs.setCollegeId(tvCollege1.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvPlace1.getText().toString())) {
                            prefs.setCity(tvPlace1.getText().toString());
                        }

                        if (!TextUtils.isEmpty(tvHometown1.getText().toString())) {
                            prefs.setHomeAddress(tvHometown1.getText().toString());
                        }

                        if (!TextUtils.isEmpty(tvMajor1.getText().toString())) {
                            prefs.setProgram(tvMajor1.getText().toString());
                        }

                        // Distance is the one filter gated on its tag rather than its text: it
                        // needs a non-null, non-empty tag, which is then parsed as an int range.
                        if (tvDistance1.getTag() != null && !TextUtils.isEmpty(tvDistance1.getTag().toString())) {
                            prefs.setRange(Integer.parseInt(tvDistance1.getTag().toString()));
                        }
                        break;
                    // Same mapping as tab 1, applied to the tab 2 fields.
                    case 2:
                        if (!TextUtils.isEmpty(etNickname2.getText().toString().trim())) {
                            intent.putExtra("nickname", etNickname2.getText().toString().trim());
                        } else {
                            intent.putExtra("nickname", "");
                        }
                        if (tvSex2.getTag() != null) {
                            prefs.setSex(Integer.parseInt(tvSex2.getTag().toString()));
                        }

                        if (!TextUtils.isEmpty(tvNation2.getText().toString())) {
                            prefs.setNation(tvNation2.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvAge2.getText().toString())) {
                            prefs.setAge(tvAge2.getText().toString());
                        }

                        if (!TextUtils.isEmpty(tvBloodtype2.getText().toString())) {
                            prefs.setBloodType(tvBloodtype2.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvConstellation2.getText().toString())) {
                            prefs.setConstellation(tvConstellation2.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvHeight2.getText().toString())) {
                            prefs.setHeight(tvHeight2.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvHobby2.getText().toString())) {
                            prefs.setInterest(tvHobby2.getText().toString());
                        }

                        if (!TextUtils.isEmpty(tvEmotion2.getText().toString())) {
                            prefs.setEmotionStatus(tvEmotion2.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvCollege2.getText().toString())) {
                            prefs.setCollegeId(tvCollege2.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvPlace2.getText().toString())) {
                            prefs.setCity(tvPlace2.getText().toString());
                        }

                        if (!TextUtils.isEmpty(tvHometown2.getText().toString())) {
                            prefs.setHomeAddress(tvHometown2.getText().toString());
                        }

                        if (!TextUtils.isEmpty(tvMajor2.getText().toString())) {
                            prefs.setProgram(tvMajor2.getText().toString());
                        }

                        if (tvDistance2.getTag() != null && !TextUtils.isEmpty(tvDistance2.getTag().toString())) {
                            prefs.setRange(Integer.parseInt(tvDistance2.getTag().toString()));
                        }
                        break;
                    // Same mapping as tab 1 on the tab 3 fields, except for the major field.
                    case 3:
                        if (!TextUtils.isEmpty(etNickname3.getText().toString().trim())) {
                            intent.putExtra("nickname", etNickname3.getText().toString().trim());
                        } else {
                            intent.putExtra("nickname", "");
                        }
                        if (tvSex3.getTag() != null) {
                            prefs.setSex(Integer.parseInt(tvSex3.getTag().toString()));
                        }

                        if (!TextUtils.isEmpty(tvNation3.getText().toString())) {
                            prefs.setNation(tvNation3.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvAge3.getText().toString())) {
                            prefs.setAge(tvAge3.getText().toString());
                        }

                        if (!TextUtils.isEmpty(tvBloodtype3.getText().toString())) {
                            prefs.setBloodType(tvBloodtype3.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvConstellation3.getText().toString())) {
                            prefs.setConstellation(tvConstellation3.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvHeight3.getText().toString())) {
                            prefs.setHeight(tvHeight3.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvHobby3.getText().toString())) {
                            prefs.setInterest(tvHobby3.getText().toString());
                        }

                        if (!TextUtils.isEmpty(tvEmotion3.getText().toString())) {
                            prefs.setEmotionStatus(tvEmotion3.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvCollege3.getText().toString())) {
                            prefs.setCollegeId(tvCollege3.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvPlace3.getText().toString())) {
                            prefs.setCity(tvPlace3.getText().toString());
                        }

                        if (!TextUtils.isEmpty(tvHometown3.getText().toString())) {
                            prefs.setHomeAddress(tvHometown3.getText().toString());
                        }

                        // Tab 3's major input is sent as professional emphasis, not as program,
                        // matching the column the adapter shows in mode 3.
                        if (!TextUtils.isEmpty(etMajor3.getText().toString())) {
                            prefs.setProfessionalEmphasis(etMajor3.getText().toString());
                        }

                        if (tvDistance3.getTag() != null && !TextUtils.isEmpty(tvDistance3.getTag().toString())) {
                            prefs.setRange(Integer.parseInt(tvDistance3.getTag().toString()));
                        }
                        break;
                    // Same mapping as tab 1, applied to the tab 4 fields.
                    case 4:
                        if (!TextUtils.isEmpty(etNickname4.getText().toString().trim())) {
                            intent.putExtra("nickname", etNickname4.getText().toString().trim());
                        } else {
                            intent.putExtra("nickname", "");
                        }
                        if (tvSex4.getTag() != null) {
                            prefs.setSex(Integer.parseInt(tvSex4.getTag().toString()));
                        }

                        if (!TextUtils.isEmpty(tvNation4.getText().toString())) {
                            prefs.setNation(tvNation4.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvAge4.getText().toString())) {
                            prefs.setAge(tvAge4.getText().toString());
                        }

                        if (!TextUtils.isEmpty(tvBloodtype4.getText().toString())) {
                            prefs.setBloodType(tvBloodtype4.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvConstellation4.getText().toString())) {
                            prefs.setConstellation(tvConstellation4.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvHeight4.getText().toString())) {
                            prefs.setHeight(tvHeight4.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvHobby4.getText().toString())) {
                            prefs.setInterest(tvHobby4.getText().toString());
                        }

                        if (!TextUtils.isEmpty(tvEmotion4.getText().toString())) {
                            prefs.setEmotionStatus(tvEmotion4.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvCollege4.getText().toString())) {
                            prefs.setCollegeId(tvCollege4.getTag().toString());
                        }

                        if (!TextUtils.isEmpty(tvPlace4.getText().toString())) {
                            prefs.setCity(tvPlace4.getText().toString());
                        }

                        if (!TextUtils.isEmpty(tvHometown4.getText().toString())) {
                            prefs.setHomeAddress(tvHometown4.getText().toString());
                        }

                        if (!TextUtils.isEmpty(tvMajor4.getText().toString())) {
                            prefs.setProgram(tvMajor4.getText().toString());
                        }

                        if (tvDistance4.getTag() != null && !TextUtils.isEmpty(tvDistance4.getTag().toString())) {
                            prefs.setRange(Integer.parseInt(tvDistance4.getTag().toString()));
                        }
                        break;
                }

                // prefs travels as an intent extra, so UserLookPreference has to be a type Intent
                // can carry. diyType tells the next screen which mode produced the query.
                intent.putExtra("prefs", prefs);
                intent.putExtra("diyType", diyType);
                // Coordinates are sent only when both are known; otherwise the lon and lat extras
                // are absent.
                if (longitude != 0 && latitude != 0) {
                    intent.putExtra("lon", longitude);
                    intent.putExtra("lat", latitude);
                }
                startActivity(intent);
                break;
            //普通
            case R.id.tv_sex1:
            case R.id.tv_sex2:
            case R.id.tv_sex3:
            case R.id.tv_sex4:
                // REQUESTFROM 200 is passed to the sex picker, and its reply comes back under
                // SEXREQUEST.
                Intent sexintent = new Intent(context, SexSelectActivity.class);
                sexintent.putExtra("REQUESTFROM", 200);
                startActivityForResult(sexintent, SEXREQUEST);
                break;
            case R.id.tv_college1:
            case R.id.tv_college2:
            case R.id.tv_college3:
            case R.id.tv_college4:
                // The picker's reply carries "name" and "ids" strings, which are handled under
                // COLLEGEREQUEST.
                startActivityForResult(new Intent(context, PickMultipleCollegesActivity.class), COLLEGEREQUEST);
                break;
            case R.id.tv_nation1:
                // Nation and emotion use the inherited model-keyed dialog. 3 is the same config
                // model that supplies the emotion default in initViews.
                showMultipleSelectDialog(2, tvNation1);
                break;
            case R.id.tv_nation2:
                showMultipleSelectDialog(2, tvNation2);
                break;
            case R.id.tv_nation3:
                showMultipleSelectDialog(2, tvNation3);
                break;
            case R.id.tv_nation4:
                showMultipleSelectDialog(2, tvNation4);
                break;
            case R.id.tv_age1:
            case R.id.tv_age2:
            case R.id.tv_age3:
            case R.id.tv_age4:
                // Age ranges come back as one "AGERESULT" string under AGERANGEREQUEST.
                startActivityForResult(new Intent(context, AgeRangeMultipleChoiceActivity.class), AGERANGEREQUEST);
                break;
            case R.id.tv_emotion1:
                showMultipleSelectDialog(3, tvEmotion1);
                break;
            case R.id.tv_emotion2:
                showMultipleSelectDialog(3, tvEmotion2);
                break;
            case R.id.tv_emotion3:
                showMultipleSelectDialog(3, tvEmotion3);
                break;
            case R.id.tv_emotion4:
                showMultipleSelectDialog(3, tvEmotion4);
                break;
            case R.id.tv_hobby1:
            case R.id.tv_hobby2:
            case R.id.tv_hobby3:
            case R.id.tv_hobby4:
                startActivityForResult(new Intent(context, SelectInterestActivity.class), HOBBYREQUEST);
                break;
            case R.id.tv_hometown1:
            case R.id.tv_hometown2:
            case R.id.tv_hometown3:
            case R.id.tv_hometown4:
                // Home address and place open the same area picker. Only the request code,
                // HOMEADDRESSREQUEST or PLACEREQUEST, decides which field the result fills.
                startActivityForResult(new Intent(context, SelectAreaActivity.class).putExtra("stranger", "stranger"), HOMEADDRESSREQUEST);
                break;
            case R.id.tv_place1:
            case R.id.tv_place2:
            case R.id.tv_place3:
            case R.id.tv_place4:
                startActivityForResult(new Intent(context, SelectAreaActivity.class).putExtra("stranger", "stranger"), PLACEREQUEST);
                break;
            case R.id.tv_constellation1:
                // Constellation, height and blood type use showMultipleSelectDialogArray below,
                // each with a label array and a code array from resources.
                showMultipleSelectDialogArray(R.array.query_constellation_item, R.array.constellation_code, tvConstellation1);
                break;
            case R.id.tv_constellation2:
                showMultipleSelectDialogArray(R.array.query_constellation_item, R.array.constellation_code, tvConstellation2);
                break;
            case R.id.tv_constellation3:
                showMultipleSelectDialogArray(R.array.query_constellation_item, R.array.constellation_code, tvConstellation3);
                break;
            case R.id.tv_constellation4:
                showMultipleSelectDialogArray(R.array.query_constellation_item, R.array.constellation_code, tvConstellation4);
                break;
            case R.id.tv_height1:
                showMultipleSelectDialogArray(R.array.query_heightrange_item, R.array.heightrange_code, tvHeight1);
                break;
            case R.id.tv_height2:
                showMultipleSelectDialogArray(R.array.query_heightrange_item, R.array.heightrange_code, tvHeight2);
                break;
            case R.id.tv_height3:
                showMultipleSelectDialogArray(R.array.query_heightrange_item, R.array.heightrange_code, tvHeight3);
                break;
            case R.id.tv_height4:
                showMultipleSelectDialogArray(R.array.query_heightrange_item, R.array.heightrange_code, tvHeight4);
                break;
            case R.id.tv_bloodtype1:
                showMultipleSelectDialogArray(R.array.query_blood_item, R.array.query_blood_code, tvBloodtype1);
                break;
            case R.id.tv_bloodtype2:
                showMultipleSelectDialogArray(R.array.query_blood_item, R.array.query_blood_code, tvBloodtype2);
                break;
            case R.id.tv_bloodtype3:
                showMultipleSelectDialogArray(R.array.query_blood_item, R.array.query_blood_code, tvBloodtype3);
                break;
            case R.id.tv_bloodtype4:
                showMultipleSelectDialogArray(R.array.query_blood_item, R.array.query_blood_code, tvBloodtype4);
                break;

            case R.id.tv_distance1:
                // Distance uses the inherited showSelectDialog. Search reads this field's tag, not
                // its text.
                showSelectDialog(R.array.query_range_item, R.array.range_code, tvDistance1);
                break;
            case R.id.tv_distance2:
                showSelectDialog(R.array.query_range_item, R.array.range_code, tvDistance2);
                break;
            case R.id.tv_distance3:
                showSelectDialog(R.array.query_range_item, R.array.range_code, tvDistance3);
                break;
            case R.id.tv_distance4:
                showSelectDialog(R.array.query_range_item, R.array.range_code, tvDistance4);
                break;
        }

    }

    /**
     * Stores the fix for later requests and searches. A null location restarts the request, so it
     * keeps asking until one arrives. A received fix does not reload the list already shown.
     */
    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            Log.i("latitude", location.getLatitude() + "");
            Log.i("longitude", location.getLongitude() + "");
        } else {
            Log.i("location", "not get location");
            App.getInstance().startGetCurrentLocation(this);
        }
    }

    /**
     * Each branch checks both the request code and RESULT_OK, so a cancelled picker changes
     * nothing. The value goes into the field of the tab that diyType names. data is read without a
     * null check, so on RESULT_OK every picker must return an intent holding its key.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择性别
        if (requestCode == SEXREQUEST && resultCode == RESULT_OK) {
            // The sex code may arrive as any extra type and is parsed from its string form. 0
            // gives 男 with tag "0", 1 gives 女 with tag "1", and -1 clears the filter; any other
            // number leaves the field as it was.
            int checkedID = Integer.parseInt(data.getExtras().get("KEY_SEXCODE").toString());

            switch (diyType) {
                case 1:
                    if (checkedID == 0) {
                        tvSex1.setText("男");
                        tvSex1.setTag("0");
                    } else if (checkedID == 1) {
                        tvSex1.setText("女");
                        tvSex1.setTag("1");
                    } else if (checkedID == -1) {
                        tvSex1.setText("");
                        tvSex1.setTag(null);
                    }
                    break;
                case 2:
                    if (checkedID == 0) {
                        tvSex2.setText("男");
                        tvSex2.setTag("0");
                    } else if (checkedID == 1) {
                        tvSex2.setText("女");
                        tvSex2.setTag("1");
                    } else if (checkedID == -1) {
                        tvSex2.setText("");
                        tvSex2.setTag(null);
                    }
                    break;
                case 3:
                    if (checkedID == 0) {
                        tvSex3.setText("男");
                        tvSex3.setTag("0");
                    } else if (checkedID == 1) {
                        tvSex3.setText("女");
                        tvSex3.setTag("1");
                    } else if (checkedID == -1) {
                        tvSex3.setText("");
                        tvSex3.setTag(null);
                    }
                    break;
                case 4:
                    if (checkedID == 0) {
                        tvSex4.setText("男");
                        tvSex4.setTag("0");
                    } else if (checkedID == 1) {
                        tvSex4.setText("女");
                        tvSex4.setTag("1");
                    } else if (checkedID == -1) {
                        tvSex4.setText("");
                        tvSex4.setTag(null);
                    }
                    break;
            }
        } else if (requestCode == HOBBYREQUEST && resultCode == RESULT_OK) {//选择爱好
            // Interest is kept as plain text, and search sends it as the interest filter.
            String hobby = data.getExtras().get("KEY_HOBBYCODE").toString();
            switch (diyType) {
                case 1:
                    tvHobby1.setText(hobby);
                    break;
                case 2:
                    tvHobby2.setText(hobby);
                    break;
                case 3:
                    tvHobby3.setText(hobby);
                    break;
                case 4:
                    tvHobby4.setText(hobby);
                    break;
            }
        } else if (requestCode == COLLEGEREQUEST && resultCode == RESULT_OK) {//选择学校
            // College names go to the text for display, and the ids go to the tag that search
            // sends as collegeId.
            String college = data.getStringExtra("name");
            String collegeID = data.getStringExtra("ids");

            switch (diyType) {
                case 1:
                    tvCollege1.setText(college);
                    tvCollege1.setTag(collegeID);
                    break;
                case 2:
                    tvCollege2.setText(college);
                    tvCollege2.setTag(collegeID);
                    break;
                case 3:
                    tvCollege3.setText(college);
                    tvCollege3.setTag(collegeID);
                    break;
                case 4:
                    tvCollege4.setText(college);
                    tvCollege4.setTag(collegeID);
                    break;
            }
        } else if (requestCode == PLACEREQUEST && resultCode == RESULT_OK) {// 选择地点
            // Place and home address both read KEY_PLACECODE as text; the request code alone tells
            // them apart.
            String city = data.getExtras().get("KEY_PLACECODE").toString();
            switch (diyType) {
                case 1:
                    tvPlace1.setText(city);
                    break;
                case 2:
                    tvPlace2.setText(city);
                    break;
                case 3:
                    tvPlace3.setText(city);
                    break;
                case 4:
                    tvPlace4.setText(city);
                    break;
            }
        } else if (requestCode == HOMEADDRESSREQUEST && resultCode == RESULT_OK) {// 选择地点
            String city = data.getExtras().get("KEY_PLACECODE").toString();
            switch (diyType) {
                case 1:
                    tvHometown1.setText(city);
                    break;
                case 2:
                    tvHometown2.setText(city);
                    break;
                case 3:
                    tvHometown3.setText(city);
                    break;
                case 4:
                    tvHometown4.setText(city);
                    break;
            }
        } else if (requestCode == AGERANGEREQUEST && resultCode == RESULT_OK) {//选择年龄段
            // The age result is stored as text only, with no tag, because search sends the age
            // text itself.
            String selectedages = data.getStringExtra("AGERESULT");
            switch (diyType) {
                case 1:
                    tvAge1.setText(selectedages);
                    break;
                case 2:
                    tvAge2.setText(selectedages);
                    break;
                case 3:
                    tvAge3.setText(selectedages);
                    break;
                case 4:
                    tvAge4.setText(selectedages);
                    break;
            }
        }
    }

    /**
     * Renders one row per entry of the list passed in, which is mayInterestList. It reads the
     * outer diyType on every row, so after notifyDataSetChanged the mode column follows the
     * current tab.
     */
    class FindingPeopleAdapter extends BaseAdapter {
        private List<UserLookVo> fList;

        public FindingPeopleAdapter(List<UserLookVo> fList) {
            super();
            this.fList = fList;
        }

        @Override
        public int getCount() {
            return fList.size();
        }

        @Override
        public Object getItem(int position) {
            return fList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is filled by findViewById on every call and is never stored on the
            // view; only the row view itself is reused.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.finding_people_list_item_layout, null);
            }

            viewHolder.headpic = (CircleImageView) convertView.findViewById(R.id.finding_item_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.finding_item_name);
            viewHolder.infos = (TextView) convertView.findViewById(R.id.finding_item_infos);
            viewHolder.schoolinfos = (TextView) convertView.findViewById(R.id.finding_item_school_infos);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.finding_item_distance);
            viewHolder.sendBtn = (TextView) convertView.findViewById(R.id.finding_item_send_paper);
            viewHolder.sex = (ImageView) convertView.findViewById(R.id.finding_item_sex);
            viewHolder.membertype = (ImageView) convertView.findViewById(R.id.finding_item_membertype);
            viewHolder.friend = (ImageView) convertView.findViewById(R.id.finding_item_friend);
            viewHolder.quanquan = (ImageView) convertView.findViewById(R.id.finding_item_quanquan);
            viewHolder.diy_type_value_tv = (TextView) convertView.findViewById(R.id.diy_type_value_tv);

            final UserLookVo ulv = fList.get(position);
            String headpicUrl = ulv.getImageUrl();
            // The portrait is loaded asynchronously by Universal Image Loader with the app's
            // portrait display options.
            ImageLoader.getInstance().displayImage(headpicUrl,
                    viewHolder.headpic, App.getPortraitImageLoaderDisplayOpition());

            String nameStr = ulv.getName();
            viewHolder.name.setText(nameStr != null ? nameStr : "");
            // The summary line shows age and height only when positive, and constellation only
            // when nonzero. For age 20, height 170 and constellation 0, the text is "20岁|170cm|".
            String infosStr = "";
            int age = ulv.getAge();
            infosStr += ((age > 0) ? age + "岁|" : "");
            int height = ulv.getHeight();
            infosStr += ((height > 0) ? height + "cm|" : "");
            if (ulv.getConstellation() != 0) {
                // The inherited transValue turns the constellation number into a label using the
                // given label array and code array.
                infosStr += transValue(R.array.constellation_item, R.array.constellation_code, ulv.getConstellation() + "") + " ";
            }
            viewHolder.infos.setText(infosStr);

            String schoolinfoStr = "";
            // The college name is always shown, followed by a space. The two feature texts are
            // appended only when a member type is present.
            schoolinfoStr += SelectCollegeActivity.getCollegeNameById(context, ulv.getCollegeId()) + " ";
            if (ulv.getUserMemberType() == null) {
                viewHolder.membertype.setVisibility(View.GONE);
            } else {
                viewHolder.membertype.setVisibility(View.VISIBLE);
                int memberTypeValue = ulv.getUserMemberType();
                // Member types 1, 2 and 3 each choose their own badge drawable.
                if (memberTypeValue == 1) {
                    viewHolder.membertype.setBackgroundResource(R.drawable.user_student);
                } else if (memberTypeValue == 2) {
                    viewHolder.membertype.setBackgroundResource(R.drawable.user_employee);
                } else if (memberTypeValue == 3) {
                    viewHolder.membertype.setBackgroundResource(R.drawable.user_alumni);
                }
                schoolinfoStr += !TextUtils.isEmpty(ulv.getFeature1()) ? ulv.getFeature1() + " " : "";
                schoolinfoStr += !TextUtils.isEmpty(ulv.getFeature2()) ? ulv.getFeature2() : "";
            }
            viewHolder.schoolinfos.setText(schoolinfoStr);

            if (ulv.getSex() == null) {
                viewHolder.sex.setVisibility(View.GONE);
            } else {
                viewHolder.sex.setVisibility(View.VISIBLE);
                // sex is a numeric string: 1 shows the female icon and every other number shows
                // the male one. A non-numeric value throws from parseInt.
                int sex = Integer.parseInt(ulv.getSex());
                if (sex == 1) {
                    viewHolder.sex.setBackgroundResource(R.drawable.sexfemale);
                } else {
                    viewHolder.sex.setBackgroundResource(R.drawable.sexmale);
                }
            }

            // Friends get a message button into ConversationActivity (type 1, titled with the
            // name); others get a note button into PaperSendActivity. For non-friends, color and
            // enabled state are left to the user-type check below.
            if (ulv.getIsFriend() == 1) {
                viewHolder.friend.setVisibility(View.VISIBLE);
                viewHolder.sendBtn.setText("发消息");
                viewHolder.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
                viewHolder.sendBtn.setEnabled(true);
                viewHolder.sendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, ConversationActivity.class)
                                .putExtra("targetId", ulv.getUserId()).putExtra("type", 1).putExtra("title", ulv.getName()));
                    }
                });
            } else {
                viewHolder.friend.setVisibility(View.GONE);
                viewHolder.sendBtn.setText("发纸条");
                viewHolder.sendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PaperSendActivity.class);
                        intent.putExtra("friendId", ulv.getUserId());
                        intent.putExtra("nickName", ulv.getName());
                        startActivity(intent);
                    }
                });
            }

            // Runs after the friend branch, so it decides the final color and enabled state for
            // every row. Type 0 gets a blue enabled button and the quanquan badge; any other type
            // gets a grey disabled button. A friend with type 1 therefore shows 发消息 but cannot tap
            // it.
            if (ulv.getUserType() == 0) {
                viewHolder.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
                viewHolder.sendBtn.setEnabled(true);
                viewHolder.quanquan.setVisibility(View.VISIBLE);
            } else {
                viewHolder.sendBtn.setBackgroundColor(Color.parseColor("#eeeeee"));
                viewHolder.sendBtn.setEnabled(false);
                viewHolder.quanquan.setVisibility(View.GONE);
            }
            // The distance text is shown exactly as it came in the response.
            viewHolder.distance.setText(ulv.getDistancePresentation());

            //根据diyType值来更换控件中的内容
            switch (diyType) {
                case 1:
                    // Emotion mode translates the relationship status through config model 3, the
                    // same model used for the emotion filter; a status of 0 shows nothing.
                    if (ulv.getRelationshipStatus() != 0) {
                        String emotionStr = transValue(3, "" + ulv.getRelationshipStatus());
                        viewHolder.diy_type_value_tv.setText(emotionStr);
                    } else {
                        viewHolder.diy_type_value_tv.setText("");
                    }
                    break;
                case 2:
                    viewHolder.diy_type_value_tv.setText(ulv.getInterest());
                    break;
                case 3:
                    viewHolder.diy_type_value_tv.setText(ulv.getProfessionalEmphasis());
                    break;
                case 4:
                    viewHolder.diy_type_value_tv.setText(ulv.getHomeAddress());
                    break;
            }


            // A row tap needs checkUserState to pass; otherwise it opens LoginActivity. Type 0
            // users open UserInfoActivity flagged fromSearch. Others open
            // UserInfoNotQuanquanActivity with the member type as a string, which is "null" when
            // the type is absent.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (checkUserState()) {
                        if (ulv.getUserType() == 0) {
                            startActivity(new Intent(context, UserInfoActivity.class)
                                    .putExtra("userId", ulv.getUserId()).putExtra("fromSearch", true));
                        } else {
                            startActivity(new Intent(context, UserInfoNotQuanquanActivity.class)
                                    .putExtra("userId", ulv.getUserId()).putExtra("type", ulv.getUserMemberType() + ""));
                        }
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            CircleImageView headpic;
            TextView name;
            TextView infos;
            TextView schoolinfos;
            TextView distance;
            TextView sendBtn;
            ImageView sex;
            ImageView membertype;
            ImageView friend;
            ImageView quanquan;

            TextView diy_type_value_tv;
        }
    }


    /**
     * Loads suggestions for the given mode. Token and user id come from AppConstants.TOKENINFO,
     * and coordinates are added only when both are nonzero. The parameter shadows the field, but
     * the adapter reads the field, which the tab listener sets before calling here.
     */
    private void getMayInterestList(int diyType) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if (latitude != 0 && longitude != 0) {
            params.addQueryStringParameter("longitude", longitude + "");
            params.addQueryStringParameter("latitude", latitude + "");
        }
        params.addQueryStringParameter("type", diyType + "");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.FIND_PERSON_DIY_MAY_INTEREST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String response = responseInfo.result;
                    JSONObject jsonobject = new JSONObject(response);
                    int code = jsonobject.getInt("code");
                    // Only code 200 with a body replaces the list. An empty array or a null result
                    // from JSONBuilder leaves the list cleared. A 200 without a body keeps the
                    // previous rows; other codes show "code : message" and also keep them.
                    if (code == 200) {
                        if (jsonobject.has("body")) {
                            JSONArray selectedArray = jsonobject.getJSONArray("body");
                            List<UserLookVo> temList = JSONBuilder.getBuilder().jsonToObjects(selectedArray.toString(), UserLookVo.class);

                            stopProcess();

                            // The shared list is cleared and refilled in place and then notified,
                            // so the adapter sees the new rows.
                            mayInterestList.clear();
                            if (temList != null && temList.size() > 0) {
                                mayInterestList.addAll(temList);
                            } else {
                                stopProcess();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(jsonobject.optInt("code") + " : " + jsonobject.optString("message"));
                    }
                } catch (Exception e) {
                    // Exceptions while parsing or updating end with stopProcess and leave the rows
                    // as they were.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only calls stopProcess; the list keeps its previous rows and
                // no message is shown.
                stopProcess();

            }
        });
    }


    /**
     * Multi-choice dialog over a label array and a code array from resources; the field's current
     * text goes to the adapter with copies of both lists. Row 0 clears the field: it empties the
     * text, sets the tag to an empty string and closes. Other rows toggle their checkbox and the
     * selection count. Nothing is written to the field until submit, and closing the dialog by
     * touching outside keeps the field as it was.
     */
    @Override
    public void showMultipleSelectDialogArray(int key, int code, final TextView textView) {
        //条件筛选
        String[] allArray = getResources().getStringArray(key);
        String[] allCodeArray = getResources().getStringArray(code);
        final ArrayList<String> allTitle = new ArrayList<>();
        for (int i = 0; i < allArray.length; i++) {
            allTitle.add(allArray[i]);
        }
        final ArrayList<String> allCodeTitle = new ArrayList<>();
        for (int i = 0; i < allCodeArray.length; i++) {
            allCodeTitle.add(allCodeArray[i]);
        }
        //复制list数据
        final ArrayList<String> copyallTitle = (ArrayList<String>) allTitle.clone();
        final ArrayList<String> copyallCodeTitle = (ArrayList<String>) allCodeTitle.clone();

        LayoutInflater in = getLayoutInflater();
        View layout = in.inflate(R.layout.multiple_dropdown_list_view, null);

        final Dialog dialog = new Dialog(FindingPeopleDIYActivity.this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(layout, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();
        String strings = textView.getText().toString();
        // This local listView belongs to the dialog layout and shadows the activity's field.
        ListView listView = (ListView) layout.findViewById(R.id.dropdown_list);
        final MultipleSelectListAdapter adapter = new MultipleSelectListAdapter(this, copyallTitle, copyallCodeTitle, strings);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row holder comes from the row view's tag, which MultipleSelectListAdapter
                // has to set. The selection map is keyed by position and is reached through the
                // class's static getIsSelected, not through this adapter instance.
                MultipleSelectListAdapter.ViewHolder holder = (MultipleSelectListAdapter.ViewHolder) view.getTag();
                if (position != 0) {
                    // The map entry and checkedNum are updated from the checkbox state before it
                    // toggles, so after the toggle all three agree.
                    if (!holder.cb.isChecked()) {
                        MultipleSelectListAdapter.getIsSelected().put(position, true);
                        adapter.checkedNum++;
                    } else {
                        MultipleSelectListAdapter.getIsSelected().put(position, false);
                        adapter.checkedNum--;
                    }
                    holder.cb.toggle();
                } else {
                    textView.setText("");
                    textView.setTag("");
                    dialog.dismiss();
                }
            }
        });
        TextView submitBtn = (TextView) layout.findViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit writes the selected labels to the text and the selected codes to the tag.
                // Search uses this pair: the text to decide whether the filter applies and the tag
                // to send its value.
                textView.setText(adapter.getSelectedResult());
                textView.setTag(adapter.getSelectedCodeResult());
                dialog.dismiss();
            }
        });

    }
}
