/*
 * Collects advanced people-search filters on one screen and launches
 * FindingPeopleAdvancedSearchActivity with them. Each filter row either opens a picker activity,
 * whose result onActivityResult writes back into a field or a TextView, or opens an in-place
 * multi-select dialog. That dialog stores display labels as a TextView's text and the matching
 * codes as its tag. The search button reads those texts, tags and fields back into a
 * UserLookPreference, adds only the filters that are non-empty, and sends it as the "prefs" extra.
 * When started with "fromexpression" true, the search runs for a result, and a user picked there
 * is handed back to this screen's caller.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SelectMajorsActivity;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.model.Major;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.model.UserLookPreference;
import com.brabeno.app.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Every filter row and both top buttons register this activity as their click listener, so all
 * taps meet in the single onClick switch keyed by view id.
 */
public class FindingPeopleAdvancedActivity extends NormalActivity {

    private LinearLayout ll_sex;
    private LinearLayout ll_age;
    private LinearLayout ll_blood;
    private LinearLayout ll_contellaton;
    private LinearLayout ll_height;
    private LinearLayout ll_hobby;
    private LinearLayout ll_emotion;
    private LinearLayout ll_college;
    private LinearLayout ll_program;
    private LinearLayout ll_place;
    private LinearLayout ll_range;
    /**
     * Holds the extra filter rows; it is shown only after moreLay is tapped.
     */
    private LinearLayout expandLay;
    private LinearLayout moreLay;//more lay

    private ImageView iv_sex;
    private TextView tv_nosex;
    private TextView tv_agerange;
    private TextView tv_bloodtype;
    private TextView tv_constellation;
    private TextView tv_heightrange;
    private TextView tv_nohobby;
    private TextView tv_emotion;
    private TextView tv_college;
    private TextView tv_program;
    private TextView tv_place;
    private TextView tv_range;
    private TextView btn_search;
    private TextView btn_clear;

    private EditText et_nickName;
    private int sexValue = -1;//-1:全部 0:男 1:女
    /**
     * Comma-separated hobby list returned by the interest picker; an empty string means no hobby
     * filter and makes showHobbys show the placeholder text.
     */
    private String hobbyValue = "";
    /**
     * Holds the raw KEY_PLACECODE from the area picker, which is also shown verbatim in tv_place
     * and sent as the city filter.
     */
    private String placeValue = "";//地址
    private LinearLayout hobbyLay;
    /**
     * Mirrors tv_agerange's text, but the search step reads the TextView, not this field.
     */
    private String ageRangeValue = "";

    private List<ProvinceCollege> provinceCollegeList = new ArrayList<ProvinceCollege>();
    /**
     * Set from the "fromexpression" extra; it decides whether search results come back to this
     * screen and are passed on to the caller.
     */
    public boolean isFromExpressionWall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finding_people_advanced);
        // A missing extra defaults to false, so a plain launch takes the ordinary, non-returning
        // search path.
        isFromExpressionWall = getIntent().getBooleanExtra("fromexpression", false);
        initViews();
    }

    private void initViews() {
        et_nickName = (EditText)findViewById(R.id.advanced_et_nickname);
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        ll_age = (LinearLayout) findViewById(R.id.ll_age);
        ll_blood = (LinearLayout) findViewById(R.id.ll_blood);
        ll_contellaton = (LinearLayout) findViewById(R.id.ll_constellation);
        ll_height = (LinearLayout) findViewById(R.id.ll_height);
        ll_hobby = (LinearLayout) findViewById(R.id.ll_hobby);
        ll_emotion = (LinearLayout) findViewById(R.id.ll_emotion);
        ll_college = (LinearLayout) findViewById(R.id.ll_college);
        ll_program = (LinearLayout) findViewById(R.id.ll_program);
        ll_place = (LinearLayout) findViewById(R.id.ll_place);
        ll_range = (LinearLayout) findViewById(R.id.ll_range);

        hobbyLay = (LinearLayout) findViewById(R.id.lookup_lay_hobby);

        iv_sex = (ImageView) findViewById(R.id.lookup_iv_sex);
        tv_nosex = (TextView) findViewById(R.id.lookup_tv_nosex);
        tv_agerange = (TextView) findViewById(R.id.lookup_tv_agerange);
        tv_bloodtype = (TextView) findViewById(R.id.lookup_tv_blood);
        tv_constellation = (TextView) findViewById(R.id.lookup_tv_constellation);
        tv_heightrange = (TextView) findViewById(R.id.lookup_tv_height);
        tv_nohobby = (TextView) findViewById(R.id.lookup_tv_nohobby);
        tv_emotion = (TextView) findViewById(R.id.lookup_tv_emotion);
        tv_college = (TextView) findViewById(R.id.lookup_tv_college);
        tv_program = (TextView) findViewById(R.id.lookup_tv_program);
        tv_place = (TextView) findViewById(R.id.lookup_tv_place);
        tv_range = (TextView) findViewById(R.id.lookup_tv_range);
        btn_search = (TextView) findViewById(R.id.advanced_search_top_btn);
        btn_clear = (TextView) findViewById(R.id.advanced_clear_top_btn);

        // Each row id below has its own case in onClick; a row added here without a case falls
        // into the default branch and does nothing.
        ll_sex.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        ll_blood.setOnClickListener(this);
        ll_contellaton.setOnClickListener(this);
        ll_height.setOnClickListener(this);
        ll_hobby.setOnClickListener(this);
        ll_emotion.setOnClickListener(this);
        ll_college.setOnClickListener(this);
        ll_program.setOnClickListener(this);
        ll_place.setOnClickListener(this);
        ll_range.setOnClickListener(this);

        btn_search.setOnClickListener(this);
        btn_clear.setOnClickListener(this);

        expandLay = (LinearLayout) findViewById(R.id.advanced_expand_info_layout);
        moreLay = (LinearLayout) findViewById(R.id.advanced_morelay);
        // The expansion is one-way: nothing in this class hides expandLay or shows moreLay again.
        moreLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreLay.setVisibility(View.GONE);
                expandLay.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advanced_clear_top_btn:
                // Resets every filter source the search step reads, so the next search sends only
                // the user id and an empty nickname.
                et_nickName.setText("");
                sexValue = -1;
                hobbyValue = "";
                placeValue = "";
                ageRangeValue = "";
                iv_sex.setVisibility(View.GONE);
                tv_nosex.setVisibility(View.VISIBLE);
                // hobbyValue is already empty here, so this removes the hobby buttons and shows
                // tv_nohobby.
                showHobbys();
                tv_college.setText("");
                // Tags are cleared along with texts because the search reads codes from the tags
                // of the college, blood, constellation, height, emotion and range views.
                tv_college.setTag("");
                tv_place.setText("");
                tv_program.setText("");
                tv_agerange.setText("");
                tv_bloodtype.setText("");
                tv_bloodtype.setTag("");
                tv_constellation.setText("");
                tv_constellation.setTag("");
                tv_heightrange.setText("");
                tv_heightrange.setTag("");
                tv_emotion.setText("");
                tv_emotion.setTag("");
                tv_range.setText("");
                tv_range.setTag("");
                break;
            case R.id.advanced_search_top_btn:
                Intent intent = null;
                // Both branches build the same intent with the same extras; the flag only changes
                // how the intent is launched further down.
                if (isFromExpressionWall) {//爱情墙-个人搜索
                    intent = new Intent(context, FindingPeopleAdvancedSearchActivity.class);//搜寻結果画面
                    if (!TextUtils.isEmpty(et_nickName.getText().toString().trim())) {
                        intent.putExtra("nickname", et_nickName.getText().toString().trim());
                    } else {
                        intent.putExtra("nickname", "");
                    }
                    intent.putExtra("fromexpression", isFromExpressionWall);
                } else {//个人周边搜索-有面白的人
                    intent = new Intent(context, FindingPeopleAdvancedSearchActivity.class);//搜寻結果画面
                    if (!TextUtils.isEmpty(et_nickName.getText().toString().trim())) {
                        intent.putExtra("nickname", et_nickName.getText().toString().trim());
                    } else {
                        intent.putExtra("nickname", "");
                    }
                    intent.putExtra("fromexpression", isFromExpressionWall);
                }
                // Each filter is set only when its source is non-empty, so an untouched row leaves
                // that preference field at its default.
                UserLookPreference prefs = new UserLookPreference();
                prefs.setUserId(AppConstants.TOKENINFO.getUserId());
                if (sexValue != -1) {
                    prefs.setSex(sexValue);
                }
                // Age and program are sent as their displayed text, while blood type,
                // constellation, height, emotion and college send the code list held in the tag;
                // the text is only used to test whether anything was chosen.
                if (!TextUtils.isEmpty(tv_agerange.getText().toString())) {
                    prefs.setAge(tv_agerange.getText().toString());
                }
                if (!TextUtils.isEmpty(tv_bloodtype.getText().toString())) {
                    prefs.setBloodType(tv_bloodtype.getTag().toString());
                }
                if (!TextUtils.isEmpty(tv_constellation.getText().toString())) {
                    prefs.setConstellation(tv_constellation.getTag().toString());
                }
                if (!TextUtils.isEmpty(tv_heightrange.getText().toString())) {
                    prefs.setHeight(tv_heightrange.getTag().toString());
                }

                if (!TextUtils.isEmpty(hobbyValue)) {
                    prefs.setInterest(hobbyValue);
                }
                if (!TextUtils.isEmpty(tv_emotion.getText().toString())) {
                    prefs.setEmotionStatus(tv_emotion.getTag().toString());
                }
                if (!TextUtils.isEmpty(tv_college.getText().toString())) {
                    prefs.setCollegeId(tv_college.getTag().toString());
                }
                if (!TextUtils.isEmpty(tv_program.getText().toString().trim())) {
                    prefs.setProgram(tv_program.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(placeValue)) {
                    prefs.setCity(placeValue);
                }
                // Unlike the other rows, range tests the tag rather than the text, and the tag is
                // parsed as an integer; for example, a tag of "5" calls setRange(5).
                if (!TextUtils.isEmpty(tv_range.getTag().toString().trim())) {
                    prefs.setRange(Integer.parseInt(tv_range.getTag().toString()) );
                }
                intent.putExtra("prefs", prefs);
                // In the love-wall flow the result is awaited, so onActivityResult can forward the
                // picked user; otherwise the results screen is simply opened.
                if (isFromExpressionWall) {
                    startActivityForResult(intent, SendExpressionActivity.PICK_USER_FROM_FIND_PEOPLE_FOR_LOVE_WALL);
                } else {
                    startActivity(intent);
                }
                break;
            case R.id.ll_age:
                Intent intentAge = new Intent(context,
                        AgeRangeMultipleChoiceActivity.class);
                // Request codes used here and matched in onActivityResult: 201 age, 400 college, 0
                // sex, 1 hobby, 10 place, 1001 major.
                startActivityForResult(intentAge, 201);
                break;
            case R.id.ll_college:
                Intent intentC = new Intent(context, PickMultipleCollegesActivity.class);
                startActivityForResult(intentC, 400);
                break;
            case R.id.ll_sex:
                Intent intentSex = new Intent(context,
                        SexSelectActivity.class);
                // Sex uses request code 0 and also passes 200 under "REQUESTFROM" to the picker.
                intentSex.putExtra("REQUESTFROM", 200);
                startActivityForResult(intentSex, 0);
                break;
            case R.id.ll_hobby:
                Intent intentHobby = new Intent(
                        context,
                        SelectInterestActivity.class);
                startActivityForResult(intentHobby, 1);
                break;
            case R.id.ll_place:
                Intent intentPlace = new Intent(context,
                        SelectAreaActivity.class);
                intentPlace.putExtra("stranger", "stranger");
                startActivityForResult(intentPlace, 10);
                break;
            case R.id.ll_program:
                Intent intentProgram = new Intent(context,
                        SelectMajorsActivity.class);
                // The major picker is opened in single-choice mode and returns one Major under
                // "major".
                intentProgram.putExtra("multichoice", false);
                startActivityForResult(intentProgram, 1001);
                break;
            case R.id.ll_blood:
                // Blood, constellation, height and range use paired string arrays: one holds the
                // labels shown, the other holds the codes stored in the tag.
                showMultipleSelectDialogArray(R.array.query_blood_item, R.array.blood_code, tv_bloodtype);
                break;
            case R.id.ll_constellation:
                showMultipleSelectDialogArray(R.array.query_constellation_item, R.array.constellation_code, tv_constellation);
                break;
            case R.id.ll_height:
                showMultipleSelectDialogArray(R.array.query_heightrange_item, R.array.heightrange_code, tv_heightrange);
                break;
            case R.id.ll_emotion:
                // Emotion goes through showMultipleSelectDialog with 3 instead of the array-based
                // dialog, but the search still reads its tag.
                showMultipleSelectDialog(3, tv_emotion);
                break;
            case R.id.ll_range:
                showMultipleSelectDialogArray(R.array.query_range_item, R.array.range_code, tv_range);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check stands apart from the else-if chain below; 1001 matches none of the later
        // codes, so the order has no effect.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Major major = (Major) data.getSerializableExtra("major");
            setTextMsg(R.id.lookup_tv_program, major.getName());
        }
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // KEY_SEXCODE is read as an Object and parsed; 0 shows the male icon, 1 the female
            // icon, and -1 restores the placeholder.
            int key = Integer.parseInt(data.getExtras().get("KEY_SEXCODE")
                    .toString());
            if (key == 0) {
                iv_sex.setVisibility(View.VISIBLE);
                iv_sex.setBackgroundResource(R.drawable.sexmale);
                tv_nosex.setVisibility(View.GONE);
            } else if (key == 1) {
                iv_sex.setVisibility(View.VISIBLE);
                iv_sex.setBackgroundResource(R.drawable.sexfemale);
                tv_nosex.setVisibility(View.GONE);
            } else if (key == -1) {
                iv_sex.setVisibility(View.GONE);
                tv_nosex.setVisibility(View.VISIBLE);
            }
            // Any other code changes no view but is still stored, and the search sends any value
            // other than -1.
            sexValue = key;
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Replaces the whole hobby list, and the buttons are rebuilt from it right away.
            hobbyValue = data.getExtras().get("KEY_HOBBYCODE").toString();
            showHobbys();// show hobby buttons

        } else if (requestCode == 400 && resultCode == RESULT_OK) {
            // The college picker returns display names and ids separately; the ids go into the
            // tag, which the search later sends as the college id.
            String name = data.getStringExtra("name");
            String ids = data.getStringExtra("ids");
            Log.i("picked", name.toString());
            tv_college.setText(name);
            tv_college.setTag(ids);
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            // The place code is both displayed and sent unchanged, so tv_place shows the raw
            // returned value.
            placeValue = data.getExtras().get("KEY_PLACECODE").toString();
            String place = placeValue;
            tv_place.setText(place);
        } else if (requestCode == 222 && resultCode == RESULT_OK) {
            String program = data.getStringExtra("content");
            tv_program.setText(program);
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            // The age picker returns one string that is stored in the field and used as the label.
            ageRangeValue = data.getStringExtra("AGERESULT");
            tv_agerange.setText(ageRangeValue);
        } else if (requestCode == SendExpressionActivity.PICK_USER_FROM_FIND_PEOPLE_FOR_LOVE_WALL && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * show hobby buttons
     */
    private void showHobbys() {
        // Old buttons are removed first so that calling this more than once, as clear and the
        // hobby result both do, never stacks duplicates.
        hobbyLay.removeAllViews();
        String hobby = hobbyValue;
        if (hobby != null && !"".equals(hobby)) {
            hobbyLay.setVisibility(View.VISIBLE);
            tv_nohobby.setVisibility(View.GONE);
            // For example, "music,film,travel,chess" gives four buttons: the first uses hobby_1,
            // the second hobby_2, and the third and fourth both use hobby_3.
            String[] fs = hobby.split(",");
            for (int i = 0; i < fs.length; i++) {
                Button btn = new Button(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                btn.setLayoutParams(layoutParams);
                btn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                btn.setPadding(20, 5, 20, 3);
                btn.setText(fs[i]);
                btn.setSingleLine(true);
                // Only the first two positions get their own background; every later hobby shares
                // the third.
                if (i == 0) {
                    btn.setBackgroundResource(R.drawable.hobby_1);
                } else if (i == 1) {
                    btn.setBackgroundResource(R.drawable.hobby_2);
                } else {
                    btn.setBackgroundResource(R.drawable.hobby_3);
                }
                hobbyLay.addView(btn);
            }
        } else {
            hobbyLay.setVisibility(View.GONE);
            tv_nohobby.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showMultipleSelectDialogArray(int textId, int valueId, final TextView textView) {
        // The two arrays are paired by index, so label i is stored with code i; they must be the
        // same length and in the same order for the done button's code result to match the labels.
        String[] constellation = getResources().getStringArray(textId);
        String[] constellation_code = getResources().getStringArray(valueId);
        ArrayList<String> tempItemsDate = new ArrayList<String>();
        for (int i = 0; i < constellation.length; i++) {
            tempItemsDate.add(constellation[i]);
        }
        ArrayList<String> tempValueItems = new ArrayList<String>();
        for (int i = 0; i < constellation_code.length; i++) {
            tempValueItems.add(constellation_code[i]);
        }
        // Shallow copies of the freshly built lists are what the final references the listeners
        // capture point to.
        @SuppressWarnings("unchecked")
        final ArrayList<String> items = (ArrayList<String>) tempItemsDate
                .clone();
        @SuppressWarnings("unchecked")
        final ArrayList<String> values = (ArrayList<String>) tempValueItems
                .clone();
        View dropdownView = getLayoutInflater().inflate(
                R.layout.multiple_dropdown_list_view, null);
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        // Tapping outside dismisses the dialog without touching the TextView, which keeps the
        // previous selection.
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(dropdownView, new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();
        // The current label text is given to the adapter together with the items and values it
        // works from.
        String value = textView.getText().toString();
        ListView listview = (ListView) dropdownView
                .findViewById(R.id.dropdown_list);
        // Initialize multiple select list adapter and set it to list view
        final MultipleSelectListAdapter adapter = new MultipleSelectListAdapter(
                this, items, values, value);
        listview.setAdapter(adapter);
        // implement set item click listener event on item list view
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                MultipleSelectListAdapter.ViewHolder holder = (MultipleSelectListAdapter.ViewHolder) view
                        .getTag();
                // Row 0 works as the clear row: it empties both the text and the tag and closes at
                // once, which drops that filter from the search.
                if (pos == 0) {
                    textView.setText("");
                    textView.setTag("");
                    dialog.dismiss();
                } else {
                    // Other rows flip their checkbox and record the new state in the adapter's
                    // position map, with checkedNum counting up or down to match.
                    if (!holder.cb.isChecked()) {
                        adapter.getIsSelected().put(pos, true);
                        adapter.checkedNum = adapter.checkedNum + 1;
                    } else {
                        adapter.getIsSelected().put(pos, false);
                        adapter.checkedNum = adapter.checkedNum - 1;
                    }
                    holder.cb.toggle();
                }

            }
        });
        TextView done = (TextView) dropdownView.findViewById(R.id.btn_submit);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done writes the adapter's label result to the text and its code result to the
                // tag; the search relies on this split of labels and codes.
                textView.setText(adapter.getSelectedResult());
                textView.setTag(adapter.getSelectedCodeResult());
                dialog.dismiss();
            }
        });
    }
}
