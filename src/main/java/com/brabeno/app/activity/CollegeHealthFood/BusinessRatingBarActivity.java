/*
 * Shows two editable lists of restaurant rating settings and saves them to a server. One list
 * holds a score for each star level and the other holds a lower and upper score range for each
 * star level. onCreate starts two GET requests, and each one, once it returns a non-empty list,
 * installs a new adapter on its list view. Text watchers in each row write edits straight into the
 * adapter's own list objects. The save1 and save2 buttons wrap that same list in a small holder
 * object and POST it as JSON, and a successful save fetches the list again. Both adapter fields
 * stay null until their list has loaded, and onClick relies on that to ignore a save that comes
 * too early.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.ReviewStarRate;
import com.brabeno.app.activity.CollegeHealthFood.bean.ReviewStarRateSection;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.NoScrollListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class BusinessRatingBarActivity extends NormalActivity {

    /**
     * 顶部返回按钮控件
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;

    /**
     * 顶部title
     */
    @Bind(R.id.titleTxt)
    TextView titleTxt;

    /**
     * Its listeners and styling are set in initTitle, but it is hidden there, so saving only
     * happens through save1 and save2.
     */
    @Bind(R.id.right_text)
    TextView right_text;

    /**
     * Submits the per-star scores shown in listview1.
     */
    @Bind(R.id.save1)
    TextView save1;

    @Bind(R.id.listview1)
    NoScrollListView listview1;

    /**
     * Submits the score ranges shown in listview2.
     */
    @Bind(R.id.save2)
    TextView save2;

    @Bind(R.id.listview2)
    NoScrollListView listview2;

    /**
     * Null until getStarRate receives a non-empty list, and replaced by a new adapter after each
     * such load. onClick checks it for null before saving.
     */
    StarRateAdapter starRateAdapter;

    /**
     * Null until getStarRateSection receives a non-empty list, and replaced by a new adapter after
     * each such load.
     */
    StarRateSectionAdapter starRateSectionAdapter;

    /**
     * ButterKnife.bind must run before initTitle and initView, because both use the bound fields.
     * The two loads run at the same time and can finish in either order, and each one shows and
     * stops the progress indicator by itself.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.business_rating_bar_layout);
        ButterKnife.bind(this);
        initTitle();
        initView();
        getStarRate();
        getStarRateSection();
    }

    /**
     * The activity is the click listener for these views, and onClick tells them apart by view id.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);

        titleTxt.setText("餐馆评价标准");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14F);
        right_text.setOnClickListener(this);
    }

    private void initView() {
        save1.setOnClickListener(this);
        save2.setOnClickListener(this);
    }

    /**
     * The superclass handles every click first. After that, leftButton closes the screen, and
     * save1 or save2 submit the list that their adapter currently holds.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;

            case R.id.save1:
                // A null adapter means the list never loaded or came back empty, so there is
                // nothing to submit.
                if (starRateAdapter == null) {
                    break;
                }
                ReviewStarRateListVo rateListVo = new ReviewStarRateListVo();
                // Passes the adapter's own list, which the row text watchers have already edited
                // in place, so no values need to be read back from the views.
                rateListVo.setList(starRateAdapter.getDataList());
                editStarRate(rateListVo);
                break;

            case R.id.save2:
                if (starRateSectionAdapter == null) {
                    break;
                }
                ReviewStarRateSectionListVo sectionListVo = new ReviewStarRateSectionListVo();
                sectionListVo.setList(starRateSectionAdapter.getDataList());
                editStarRateSection(sectionListVo);
                break;
        }
    }


    /**
     * POSTs the wrapped list to Config.EDIT_START_RATE as a UTF-8 JSON body, with tokenId and
     * userId from the current token as query parameters. A reply with code 200 reloads the list.
     */
    private void editStarRate(ReviewStarRateListVo rateListVo) {
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // If building the entity throws, the stack trace is printed and the request is still sent,
        // with no body set.
        try {
            String json = JSONBuilder.getBuilder().toJson(rateListVo);
            StringEntity entity = new StringEntity(json, "utf-8");
            requestParams.setHeader("Content-Type", "application/json");
            requestParams.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.EDIT_START_RATE
                , requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Stops the progress indicator before parsing, so it is cleared even when
                        // the reply is not valid JSON.
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int code = jsonObject.getInt("code");
                            // Only code 200 counts as success. The list is then fetched again so
                            // that the rows show what the server stored.
                            if (code == 200) {
                                showCustomToast("提交成功！");
                                getStarRate();
                            } else {
                                showCustomToast("提交失败！");
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(context, "提交失败！");
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context, "提交失败");
                    }
                });

    }


    /**
     * Works like editStarRate, but sends the section list to Config.EDIT_START_RATE_SECTION and
     * reloads the sections through getStarRateSection when the reply has code 200.
     */
    private void editStarRateSection(ReviewStarRateSectionListVo sectionListVo) {
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String json = JSONBuilder.getBuilder().toJson(sectionListVo);
            StringEntity entity = new StringEntity(json, "utf-8");
            requestParams.setHeader("Content-Type", "application/json");
            requestParams.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.EDIT_START_RATE_SECTION
                , requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                showCustomToast("提交成功！");
                                getStarRateSection();
                            } else {
                                showCustomToast("提交失败！");
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(context, "提交失败！");
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context, "提交失败");
                    }
                });

    }

    /**
     * Holder that gives the rate list a single list property for the JSON serializer. setList
     * stores the adapter's list by reference.
     */
    class ReviewStarRateListVo implements Serializable {
        private List<ReviewStarRate> list;

        public List<ReviewStarRate> getList() {
            return list;
        }

        public void setList(List<ReviewStarRate> list) {
            this.list = list;
        }
    }

    /**
     * Holder that gives the section list a single list property for the JSON serializer, in the
     * same way as ReviewStarRateListVo.
     */
    class ReviewStarRateSectionListVo implements Serializable {
        private List<ReviewStarRateSection> list;

        public List<ReviewStarRateSection> getList() {
            return list;
        }

        public void setList(List<ReviewStarRateSection> list) {
            this.list = list;
        }
    }


    /**
     * GETs Config.GET_START_RATE with the user and token ids. It parses the body string into
     * ReviewStarRate objects and puts a new StarRateAdapter on listview1.
     */
    private void getStarRate() {
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_START_RATE
                , requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int code = jsonObject.getInt("code");
                            // A code 200 reply without a body goes to the else branch and toasts
                            // the message field, which optString returns as an empty string when
                            // it is missing.
                            if (code == 200 && jsonObject.has("body")) {
                                List<ReviewStarRate> starRateList = JSONBuilder.getBuilder()
                                        .jsonToObjects(jsonObject.optString("body"), ReviewStarRate.class);
                                // A null or empty list only shows a toast, and any earlier adapter
                                // stays in place, so save1 still submits the list that was loaded
                                // before.
                                if (starRateList != null && starRateList.size() > 0) {
                                    starRateAdapter = new StarRateAdapter(starRateList);
                                    listview1.setAdapter(starRateAdapter);
                                } else {
                                    showCustomToast("没有相关数据");
                                }
                            } else {
                                showCustomToast(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("查询失败，请重试");
                    }
                });

    }


    /**
     * Works like getStarRate, but reads ReviewStarRateSection objects from
     * Config.GET_START_RATE_SECTION and installs a new StarRateSectionAdapter on listview2.
     */
    private void getStarRateSection() {
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_START_RATE_SECTION
                , requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int code = jsonObject.getInt("code");
                            if (code == 200 && jsonObject.has("body")) {
                                List<ReviewStarRateSection> sections = JSONBuilder.getBuilder()
                                        .jsonToObjects(jsonObject.optString("body"), ReviewStarRateSection.class);
                                // Same rule as for the rates: an empty result keeps the previous
                                // adapter and its list.
                                if (sections != null && sections.size() > 0) {
                                    starRateSectionAdapter = new StarRateSectionAdapter(sections);
                                    listview2.setAdapter(starRateSectionAdapter);
                                } else {
                                    showCustomToast("没有相关数据");
                                }
                            } else {
                                showCustomToast(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("查询失败，请重试");
                    }
                });


    }

    /**
     * Backs listview1. Each row shows a star count and a score, and edits to the score are written
     * straight into the list that save1 later submits.
     */
    class StarRateAdapter extends BaseAdapter {
        private List<ReviewStarRate> starRateList;
        /**
         * Index of the row whose score field was touched last, or -1 for none. getView uses it to
         * give focus back to that field after the list redraws.
         */
        private int mTouchItemPosition = -1;

        public StarRateAdapter(List<ReviewStarRate> starRateList) {
            this.starRateList = starRateList;
        }

        @Override
        public int getCount() {
            return starRateList.size();
        }

        @Override
        public Object getItem(int i) {
            return starRateList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Returns the live list, not a copy, so the caller sees every edit made through the rows.
         */
        public List<ReviewStarRate> getDataList() {
            return starRateList;
        }


        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Rows are recycled, and only new rows are inflated, so every per-row setting below is
            // applied again on each call.
            if (view == null) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.star_rate_item_layout, null);
            }
            TextView number_tv = (TextView) view.findViewById(R.id.number_tv);
            RatingBar star_rate = (RatingBar) view.findViewById(R.id.star_rate);
            UIUtil.setRatingBarHeight(context, star_rate, R.drawable.star_light);
            final EditText score_et = (EditText) view.findViewById(R.id.score_et);
            // The tag stores the row index. The touch listener and text watcher read the index
            // from the view's tag instead of from a captured variable.
            score_et.setTag(i);
            ReviewStarRate starRate = starRateList.get(i);
            // For a null item nothing is written, so a recycled row keeps showing the values of
            // the item it displayed before.
            if (starRate != null) {
                // Rows are numbered from 1; for example, index 0 shows "1".
                number_tv.setText(i + 1 + "");
                star_rate.setRating(starRate.getStarCount());
                score_et.setText(starRate.getScore() + "");
            }

            // Returning false lets the EditText still handle the touch in the normal way, while
            // the row index is remembered.
            score_et.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mTouchItemPosition = (Integer) v.getTag();
                    return false;
                }
            });

            // On the touched row, focus is restored with the cursor placed after the last
            // character. Other rows clear focus so that a reused view does not keep it.
            if (mTouchItemPosition == i) {
                score_et.requestFocus();
                score_et.setSelection(score_et.getText().length());
                score_et.setCursorVisible(true);
            } else {
                score_et.clearFocus();
            }
            score_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                   String str = score_et.getText().toString().trim();
                    if (TextUtils.isEmpty(str)){
                        str = "0";
                    }
                    int score = Integer.parseInt(str);
                    if (score>100|| score<0){
                        showCustomToast("数值必须在0-100之间");
                        return;
                    }
                    // The position is read from the tag, so it matches the item this view is
                    // showing now.
                    int position = Integer.parseInt(score_et.getTag().toString());
                    ReviewStarRate rate = starRateList.get(position);
                    rate.setScore(Integer.parseInt(str));
                }
            });

            return view;
        }

    }


    /**
     * Backs listview2. Each row edits the lower and upper score limits of one star level, and the
     * edits go straight into the list that save2 submits.
     */
    class StarRateSectionAdapter extends BaseAdapter {
        private List<ReviewStarRateSection> starRateSections;
        /**
         * Row whose lower-limit field was touched last, or -1 for none.
         */
        private int mTouchItem1Position = -1;
        /**
         * Row whose upper-limit field was touched last, or -1 for none. Touching a lower field
         * resets this marker, but touching an upper field leaves the lower marker as it is.
         */
        private int mTouchItem2Position = -1;

        public StarRateSectionAdapter(List<ReviewStarRateSection> starRateSections) {
            this.starRateSections = starRateSections;
        }

        @Override
        public int getCount() {
            return starRateSections.size();
        }

        @Override
        public Object getItem(int i) {
            return starRateSections.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public List<ReviewStarRateSection> getDataList() {
            return starRateSections;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.star_rate_section_item_layout, null);
            }
            TextView number_tv = (TextView) view.findViewById(R.id.number_tv);
            final EditText score_low_et = (EditText) view.findViewById(R.id.score_low_et);
            final EditText score_hign_et = (EditText) view.findViewById(R.id.score_hign_et);
            RatingBar star_rate = (RatingBar) view.findViewById(R.id.star_rate);
            UIUtil.setRatingBarHeight(context, star_rate, R.drawable.star_light);

            score_low_et.setTag(i);
            score_hign_et.setTag(i);

            // Each field filters input through DecimalLengthInputFilter(2) and is limited to six
            // characters.
            score_low_et.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2),
                    new InputFilter.LengthFilter(6)});
            score_hign_et.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2),
                    new InputFilter.LengthFilter(6)});

            ReviewStarRateSection section = starRateSections.get(i);
            if (section != null) {
                number_tv.setText(i + 1 + "");
                // The star count is cast to float for the RatingBar.
                star_rate.setRating((float) section.getStarCount());
                score_low_et.setText("" + section.getLowerLimit());
                score_hign_et.setText(section.getUpperLimit() + "");
            }

            score_low_et.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mTouchItem1Position = (Integer) v.getTag();
                    mTouchItem2Position = -1;
                    return false;
                }
            });

            score_hign_et.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mTouchItem2Position = (Integer) v.getTag();
                    return false;
                }
            });


            // The two checks run one after the other. If both markers point at the same row, the
            // upper field asks for focus last and ends up holding it.
            if (mTouchItem1Position == i) {
                score_low_et.requestFocus();
                score_low_et.setSelection(score_low_et.getText().length());
                score_low_et.setCursorVisible(true);
            } else {
                score_low_et.clearFocus();
            }
            if (mTouchItem2Position == i) {
                score_hign_et.requestFocus();
                score_hign_et.setSelection(score_hign_et.getText().length());
                score_hign_et.setCursorVisible(true);
            } else {
                score_hign_et.clearFocus();
            }

            score_low_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String str = score_low_et.getText().toString().trim();
                    if (TextUtils.isEmpty(str)) {
                        str = "0";
                    }
                    double lowerLimit = Double.parseDouble(str);
                    if (lowerLimit > 100 || lowerLimit < 0) {
                        showCustomToast("数值必须在0-100之间");
                        return;
                    }
                    int position = Integer.parseInt(score_low_et.getTag().toString());
                    ReviewStarRateSection section = starRateSections.get(position);
                    section.setLowerLimit(lowerLimit);
                }
            });
            score_hign_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String str = score_hign_et.getText().toString().trim();
                    if (TextUtils.isEmpty(str)) {
                        str = "0";
                    }
                    double upperLimit = Double.parseDouble(str);
                    if (upperLimit > 100 || upperLimit < 0) {
                        showCustomToast("数值必须在0-100之间");
                        return;
                    }
                    int position = Integer.parseInt(score_hign_et.getTag().toString());
                    ReviewStarRateSection section = starRateSections.get(position);
                    section.setUpperLimit(upperLimit);
                }
            });

            return view;
        }
    }
}
