/*
 * Lets the user browse colleges by region: a row of city tags with counts above a list of colleges
 * for one province. getData sends two independent GET requests. One returns per-city counts that
 * become the tag row; the other returns the province's colleges, which fill the list and the count
 * line. Tapping a tag reloads the list for that city, tapping a college opens
 * CollegeConditionMainActivity with it, and tapping the area name starts ProvinceListActivity for
 * a result. A returned province replaces provinceCode and provinceName and repeats getData, and
 * both province requests read these fields when they are sent.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.CollegeConditionAdapter;
import com.brabeno.app.model.College;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.model.Tag;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.DrawableCenterTextView;
import com.brabeno.app.view.ListViewForScrollView;
import com.brabeno.app.view.TagListView;
import com.brabeno.app.view.TagView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchByAreaActivity extends NormalActivity implements View.OnClickListener {

    @Bind(R.id.tvAreaName)
    DrawableCenterTextView tvAreaName;
    @Bind(R.id.tagview)
    TagListView tagview;
    @Bind(R.id.tvCollegeCount)
    TextView tvCollegeCount;
    @Bind(R.id.listview)
    ListViewForScrollView listview;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    private double latitude = 0;
    private double longitude = 0;
    private List<Tag> mTags = new ArrayList<>();
    /**
     * Backing list for both the adapter and the item click handler. Every request that replaces it
     * passes the new list to the adapter right away, so click positions line up with the rows.
     */
    private List<College> mColleges = new ArrayList<>();
    private CollegeConditionAdapter mAdapter;
    /**
     * Province used for the first load; onActivityResult overwrites both this field and
     * provinceName.
     */
    private String provinceCode = "610000";
    private String provinceName = "陕西省";
    /**
     * Must match the request code checked in onActivityResult so the province picker's reply is
     * recognised.
     */
    private int REQUEST_CODE_FOR_PROVINCE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_area);
        ButterKnife.bind(this);
        this.setTitle("按区域查找大学");
        // initData runs before getData so that mAdapter exists by the time a request callback
        // calls setmColleges.
        initData();
        getData();
        addListener();
    }

    private void addListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The college is passed as a Serializable extra under "college". The position
                // indexes mColleges, which is the list last handed to the adapter.
                startActivity(new Intent(SearchByAreaActivity.this, CollegeConditionMainActivity.class).putExtra("college",(Serializable) mColleges.get(position)));
            }
        });

        tagview.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView view, Tag tag) {
                // Marks the tapped tag as checked and restyles it blue; the other tags keep
                // whatever style they already have.
                view.setChecked(true);
                tag.setTextColorResId(Color.parseColor("#589be2"));
                tag.setBackgroundResId(R.drawable.blue_text_bg);
                if(tag!=null&&!TextUtils.isEmpty(tag.getTitle())){
                    // Titles are built as "<name> <count>所" in getCityCollegeCount, so splitting
                    // on the space turns "A 12所" into ["A", "12所"], and the count text becomes
                    // "A共12所大学". A title without a space skips both the text update and the
                    // request.
                    String[] split = tag.getTitle().split(" ");
                    if(split!=null&&split.length>1){
                        tvCollegeCount.setText(split[0]+"共"+split[1]+"大学");
                        // The tag id holds the numeric code set from the count response, and it is
                        // sent here as the cityCode query parameter.
                        getCollegeByCityCode(tag.getId());
                    }
                }
            }
        });

        tvAreaName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked province comes back through onActivityResult with
                // REQUEST_CODE_FOR_PROVINCE.
                startActivityForResult(new Intent(SearchByAreaActivity.this,ProvinceListActivity.class),REQUEST_CODE_FOR_PROVINCE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the left action-bar icon is handled; any other view passed here is ignored.
        if (view.getId() == R.id.iv_head_actionbar_left_icon) {
            finish();
        }
    }

    private void getCollegeByCityCode(int cityCode) {
        RequestParams params = HttpTools.getRequestParams();
        // Adds cityCode to the parameter set from HttpTools, with the int turned into its decimal
        // string.
        params.addQueryStringParameter("cityCode", cityCode + "");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_BY_CITY_CODE, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                try {
                    JSONObject json = new JSONObject(response.result);
                    // Replaces mColleges with the parsed body and hands that same list to the
                    // adapter. A JSON parse error leaves the previous list on screen.
                    mColleges = JSONBuilder.getBuilder().jsonToObjects(json.optString("body"), College.class);
                    mAdapter.setmColleges(mColleges);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast(e + " " + s);
            }
        });
    }

    private void initData() {
        mAdapter = new CollegeConditionAdapter(this, mColleges);
        listview.setAdapter(mAdapter);
    }

    private void getData() {
        // The two requests run independently, so the tags and the list may arrive in either order,
        // and neither callback depends on the other.
        getCityCollegeCount();
        getCollegeByProvinceCode();
    }

    private void getCollegeByProvinceCode() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("provinceCode", provinceCode);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_BY_PROVEINCE_CODE, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                LogForYJP.i(TAG, "getCollegeByProvinceCode-->onSuccess: " + response.result);
                try {
                    JSONObject json = new JSONObject(response.result);
                    mColleges = JSONBuilder.getBuilder().jsonToObjects(json.optString("body"), College.class);
                    mAdapter.setmColleges(mColleges);
                    if(mColleges!=null){
                        // The count line is updated only when the body parsed into a list. When
                        // this request succeeds, it overwrites the count text that
                        // onActivityResult set.
                        tvCollegeCount.setText(provinceName+"共"+mColleges.size()+"所大学");
                    }
                    // Jumps back to the top because the list sits inside the ScrollView and a
                    // reload can leave it scrolled down.
                    scrollview.smoothScrollTo(0, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast(e + " " + s);
            }
        });
    }

    private void getCityCollegeCount() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("provinceCode",provinceCode);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_CITY_COLLEGE_COUNT,params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                LogForYJP.i(TAG, "getCityCollegeCount-->onSuccess: " + response.result);
                try {
                    JSONObject json = new JSONObject(response.result);
                    List<ProvinceCollege> provinceCollectList = JSONBuilder.getBuilder().jsonToObjects(json.optString("body"), ProvinceCollege.class);
                    if (provinceCollectList != null) {
                        // Clearing first stops a reload for another province from appending to the
                        // old tags.
                        mTags.clear();
                        for (int i = 0; i < provinceCollectList.size(); i++) {
                            ProvinceCollege provinceCollege = provinceCollectList.get(i);
                            Tag tag = new Tag();
                            // Integer.valueOf parses the decimal code string into the tag id, so a
                            // code of "100" gives id 100, which a tap later sends as cityCode.
                            tag.setId(Integer.valueOf(provinceCollege.getProvinceCode()));
                            tag.setChecked(false);
                            tag.setTitle(provinceCollege.getProvinceName() + " " + provinceCollege.getCount() + "所");
                            // Only the first entry gets the yellow style, which sets it apart from
                            // the gray tags after it.
                            if (i == 0) {
                                tag.setTextColorResId(Color.parseColor("#9b740d"));
                                tag.setBackgroundResId(R.drawable.gray_text_bg_yellow);
                            } else {
                                tag.setTextColorResId(Color.parseColor("#666666"));
                                tag.setBackgroundResId(R.drawable.gray_text_bg);
                            }
                            mTags.add(tag);
                        }
                        tagview.setTags(mTags);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast(e+" "+s);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled picker returns a result code other than RESULT_OK
        // and must leave the current province unchanged.
        if(resultCode==RESULT_OK&&requestCode==REQUEST_CODE_FOR_PROVINCE){
            ProvinceCollege serializableExtra = (ProvinceCollege) data.getSerializableExtra("ProvinceCollege");
            LogForYJP.i(TAG, "onActivityResult: "+serializableExtra);
            if(serializableExtra!=null){
                provinceName = serializableExtra.getProvinceName();
                provinceCode = serializableExtra.getProvinceCode();
                // substring drops the last character of the name before the label text is
                // appended, so "陕西省" becomes "陕西".
                tvAreaName.setText(provinceName.substring(0,provinceName.length()-1)+"高校");
                tvCollegeCount.setText(provinceName.substring(0,provinceName.length()-1)+"共"+serializableExtra.getCount()+"所高校");
                        // Reloads the tags and colleges using the provinceCode and provinceName
                        // just assigned.
                        getData();
            }
        }
    }
}
