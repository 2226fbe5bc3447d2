/*
 * Lets the user pick search filters, a keyword plus three groups of checkable tags, and returns
 * them to the caller. The activity and service tags come from fixed arrays, and the third group's
 * titles are read from stored ConfigDetail rows. initData rebuilds all tags through resetViews and
 * then restores the previous selection from the intent extras, which use the same keys the search
 * button writes back. Tag ids equal their positions in each list, so the comma-separated ids
 * returned by one search can be read back as indexes on the next visit.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Tag;
import com.brabeno.app.view.TagListView;

import java.util.ArrayList;
import java.util.List;

public class SurroundingFilterActivity extends NormalActivity {

    private EditText et_keyword;
    private TagListView mTagListView_huodong;
    private TagListView mTagListView_fuwu;
    private TagListView mTagListView_gengduo;
    private TextView btn_reset, btn_search;
    private final String[] huodongStrs = {"优惠券", "折扣卡"}; //活动的静态数据
    private final String[] fuwuStrs = {"预约", "下单", "送餐"}; //服务的静态数据
    /**
     * Stays a one-element array with an empty title when no ConfigDetail rows are found, which
     * gives the third group a single tag.
     */
    private String[] busiServices = {""}; //更多的动态数据
    /**
     * Collects the titles of the checked service and more tags when search is pressed.
     */
    private String serviceString = "";

    private final List<Tag> mTags_huodong = new ArrayList<Tag>();
    private final List<Tag> mTags_fuwu = new ArrayList<Tag>();
    private final List<Tag> mTags_gengduo = new ArrayList<Tag>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surrounding_filter);
        initViews();
        initData();
    }

    private void initViews() {
        et_keyword = (EditText) findViewById(R.id.key_word);
        mTagListView_huodong = (TagListView) findViewById(R.id.huodong_tagview);
        mTagListView_fuwu = (TagListView) findViewById(R.id.fuwu_tagview);
        mTagListView_gengduo = (TagListView) findViewById(R.id.gengduo_tagview);
        btn_reset = (TextView) findViewById(R.id.reset_btn);
        btn_search = (TextView) findViewById(R.id.search_btn);

        btn_reset.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }

    private void initData() {
        // Each stored value becomes one tag title, in the order the query returns the rows; the
        // array is sized to the row count.
        List<ConfigDetail> configDetailList = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class,
                "model", "20", "orderNum", false);
        if (null != configDetailList && configDetailList.size() > 0) {
            busiServices = new String[configDetailList.size()];
            for (int i = 0; i < configDetailList.size(); i++) {
                ConfigDetail configDetail = configDetailList.get(i);
                busiServices[i] = configDetail.getValue();
            }
        }
        // Must run before the restore below, which indexes into the tag lists that resetViews
        // builds.
        resetViews();
        Bundle extras = getIntent().getExtras();
        String searchContent = extras.getString("searchContent");
        et_keyword.setText(searchContent);
        boolean coupon = extras.getBoolean("coupon", false);
        // Activity tag 0 is the coupon tag and tag 1 the discount tag, matching the order of
        // huodongStrs and the keys the search button writes.
        mTags_huodong.get(0).setChecked(coupon);
        boolean discount = extras.getBoolean("discount", false);
        mTags_huodong.get(1).setChecked(discount);
        mTagListView_huodong.addTags(mTags_huodong, true);

        String fuwuString = extras.getString("fuwu");
        if (!TextUtils.isEmpty(fuwuString)) {
            // The string holds tag ids joined by commas, e.g. "0,2" checks the first and third
            // service tags. Empty pieces are skipped, and each remaining piece must parse as an
            // int within the list's range.
            String[] fuwuIndexes = fuwuString.split(",");
            for (String fuwuIndex : fuwuIndexes) {
                if (!TextUtils.isEmpty(fuwuIndex)) {
                    int index = Integer.parseInt(fuwuIndex);
                    mTags_fuwu.get(index).setChecked(true);
                }
            }
            // Called only when something was restored; otherwise the unchecked tags from
            // resetViews stay in place.
            mTagListView_fuwu.addTags(mTags_fuwu, true);
        }

        String gengduoString = extras.getString("gengduo");
        if (!TextUtils.isEmpty(gengduoString)) {
            String[] gengduoIndexes = gengduoString.split(",");
            for (String gengduoIndex : gengduoIndexes) {
                if (!TextUtils.isEmpty(gengduoIndex)) {
                    int index = Integer.parseInt(gengduoIndex);
                    mTags_gengduo.get(index).setChecked(true);
                }
            }
            mTagListView_gengduo.addTags(mTags_gengduo, true);
        }
    }

    private void resetViews() {
        // Clearing first means repeated calls, such as from the reset button, start again from
        // fresh unchecked tags instead of appending to the old ones.
        mTags_huodong.clear();
        mTags_fuwu.clear();
        mTags_gengduo.clear();
        for (int i = 0; i < huodongStrs.length; i++) {
            Tag tag = new Tag();
            // The id is the tag's position, which is the value the search button writes out and
            // initData reads back as an index.
            tag.setId(i);
            tag.setChecked(false);
            tag.setTitle(huodongStrs[i]);
            tag.setTextColorResId(Color.parseColor("#000000"));
            mTags_huodong.add(tag);
        }
        mTagListView_huodong.addTags(mTags_huodong, true);
        for (int i = 0; i < fuwuStrs.length; i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(false);
            tag.setTitle(fuwuStrs[i]);
            tag.setTextColorResId(Color.parseColor("#000000"));
            mTags_fuwu.add(tag);
        }
        mTagListView_fuwu.addTags(mTags_fuwu, true);
        for (int i = 0; i < busiServices.length; i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(false);
            tag.setTitle(busiServices[i]);
            tag.setTextColorResId(Color.parseColor("#000000"));
            mTags_gengduo.add(tag);
        }
        mTagListView_gengduo.addTags(mTags_gengduo, true);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the two buttons below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reset_btn:
                et_keyword.setText("");
                resetViews();
                break;
            case R.id.search_btn:
                Intent intent = new Intent();
                // The keyword is trimmed and left out of the result when it is blank.
                if (!TextUtils.isEmpty(et_keyword.getText().toString().trim())) {
                    intent.putExtra("searchContent", et_keyword.getText().toString().trim());
                }
                //活动
                intent.putExtra("coupon", mTags_huodong.get(0).isChecked());
                intent.putExtra("discount", mTags_huodong.get(1).isChecked());
                //服务
                String fuwuIds = "";
                // Each checked tag adds its title to serviceString and its id to the group's id
                // string, each followed by a comma.
                for (Tag tag : mTags_fuwu) {
                    if (tag.isChecked()) {
                        serviceString += tag.getTitle() + ",";
                        fuwuIds += tag.getId() + ",";
                    }
                }
                //更多
                String gengduoIds = "";
                for (Tag tag : mTags_gengduo) {
                    if (tag.isChecked()) {
                        serviceString += tag.getTitle() + ",";
                        gengduoIds += tag.getId() + ",";
                    }
                }
                // Trailing commas are dropped: checked service ids 0 and 2 give "0,2," and then
                // "0,2". With nothing checked the string stays empty and is left as it is.
                if (serviceString.endsWith(",")) {
                    serviceString = serviceString.substring(0, serviceString.length() - 1);
                }
                if (fuwuIds.endsWith(",")) {
                    fuwuIds = fuwuIds.substring(0, fuwuIds.length() - 1);
                }
                if (gengduoIds.endsWith(",")) {
                    gengduoIds = gengduoIds.substring(0, gengduoIds.length() - 1);
                }
                // service is added only when some title was collected, while fuwu and gengduo are
                // always added, possibly empty, which initData treats as nothing to restore.
                if (!TextUtils.isEmpty(serviceString)){
                    intent.putExtra("service", serviceString);
                }
                intent.putExtra("fuwu", fuwuIds);
                intent.putExtra("gengduo", gengduoIds);
                // RESULT_OK plus the extras above return the chosen filters to the caller.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
