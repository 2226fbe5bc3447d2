/*
 * Keyword picker. It fetches a paged list of keywords from the server and shows them as colored
 * tags. A tapped tag is handed back to the calling screen. Each tap on "more" requests the next
 * page and appends it to kwList. The search key filters only the keywords already loaded, matching
 * on substrings. pageNum is raised before each extra request and lowered again on any failure, so
 * a later tap retries the same page. setTagListView rebuilds the tag views from whichever list it
 * is given.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Tag;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.TagListView;
import com.brabeno.app.view.TagView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MomentKeyWordsActivity extends NormalActivity {


    /**
     * The bound fields are package-private because the generated binder assigns them directly.
     */
    @Bind(R.id.btn_more)
    TextView btnMore;

    @Bind(R.id.key_words_tagview)
    TagListView mTagListView;
    @Bind(R.id.search_edit)

    EditText searchEdit;
    /**
     * kwList accumulates every page loaded so far. searchList holds the latest filter result, and
     * mTags is rebuilt on each render.
     */
    private List<String> kwList = new ArrayList<>();
    private List<String> searchList = new ArrayList<>();
    private final List<Tag> mTags = new ArrayList<Tag>();
    /**
     * pageNum is the page most recently requested. totalPage starts at 1, so "more" is refused
     * until a response reports a larger count.
     */
    private int pageNum = 1;
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_key_words);
        initViews();
        getKeyWordsList();
    }

    private void initViews() {
        // Must come first, because searchEdit and mTagListView are null until bound.
        ButterKnife.bind(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed. Other actions return
                // false, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //自动隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    // A blank or whitespace-only query shows the full kwList again. Otherwise
                    // matching is a case-sensitive substring test: with kwList ["math homework",
                    // "art"], the query "math" shows only "math homework".
                    String searchword = searchEdit.getText().toString().trim();
                    if(!TextUtils.isEmpty(searchword)){
                        // Cleared first so that results from an earlier search do not pile up.
                        searchList.clear();
                        for (String s : kwList){
                            if (s.contains(searchword)){
                                searchList.add(s);
                            }
                        }
                        setTagListView(searchList);
                    }else{
                        setTagListView(kwList);
                    }

                    return true;
                }
                return false;
            }
        });
    }

    private void getKeyWordsList(){
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // An expiry of 0 keeps this GET from being answered from the HTTP cache, so each page
            // is fetched fresh.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.DYNAMIC_GET_KEY_WORD_LIST;
            if(checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            params.addQueryStringParameter("pageNum", pageNum+"");
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String response = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Success is signalled by code 200 inside the JSON body, not by the HTTP
                        // status; any other code is shown with its message.
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject object = jsonObject.getJSONObject("body");
                            // Overwritten on every response. A missing value gives 0, which makes
                            // onViewClicked refuse further pages.
                            totalPage = object.optInt("totalPage");
                            JSONArray array = object.getJSONArray("list");
                            stopProcess();
                            // Page 1 replaces the list and later pages append to it. For example,
                            // page 1 with 20 words gives 20 tags; tapping "more" requests page 2,
                            // and its 20 words make 40.
                            if(pageNum == 1){
                                kwList.clear();
                            }
                            List<String> result = JSONBuilder.getBuilder().jsonToObjects(
                                    array.toString(), String.class);
                            if (result != null && result.size() > 0) {
                                kwList.addAll(result);
                            }
                            // Renders the whole kwList, so any search filter on screen is
                            // replaced.
                            setTagListView(kwList);
                        } else {
                            // Undoes the increment from onViewClicked, so the next tap asks for
                            // the same page again; page 1 is never lowered.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // Parse errors are logged and the page is not counted as loaded. Hiding the
                        // progress keeps the screen from staying blocked.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Same rollback as for a server error, so a failed page can be retried.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            // Offline, no request is sent, but the page counter is still rolled back.
            if (pageNum > 1) {
                pageNum--;
            }
            showCustomToast("网络未连接");
        }
    }

    /**
     * Tag ids are positions in the list passed in, not in kwList. The click listener is set again
     * on every render.
     */
    private void setTagListView(List<String> list) {
        mTags.clear();
        for (int i = 0; i < list.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(false);
            tag.setTitle(list.get(i));
            // Passes a parsed color value for white text.
            tag.setTextColorResId(Color.parseColor("#ffffff"));
            tag.setBackgroundResId(getRandomBackRes(i));
            tag.setTextSize(12);
            mTags.add(tag);
        }
        mTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {

            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                Intent intent = new Intent();
                intent.putExtra("word",tag.getTitle());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mTagListView.addTags(mTags, false);
    }
    @OnClick(R.id.btn_more)
    public void onViewClicked() {
        // The counter is raised before the request, and getKeyWordsList lowers it again if the
        // page fails to load.
        if (pageNum < totalPage){
            pageNum++;
            getKeyWordsList();
        }else{
            showCustomToast("没有更多数据了");
        }
    }
    /**
     * Not random: the background depends only on index % 10, so ten shapes repeat in a cycle. For
     * example, index 13 gives 3, which selects the xingqu shape. The tag_bg default applies only
     * to a negative index, where Java's remainder is negative. The render loop never passes one.
     */
    private int getRandomBackRes(int index) {
        int index1 = index % 10;
        int backResId = R.drawable.tag_bg;
        switch (index1) {
            case 0:
                backResId = R.drawable.group_btn_jiaoxue_shape;
                break;
            case 1:
                backResId = R.drawable.group_btn_gongzuo_shape;
                break;
            case 2:
                backResId = R.drawable.group_btn_shenghuo_shape;
                break;
            case 3:
                backResId = R.drawable.group_btn_xingqu_shape;
                break;
            case 4:
                backResId = R.drawable.group_btn_yundong_shape;
                break;
            case 5:
                backResId = R.drawable.group_btn_jiaoyou_shape;
                break;
            case 6:
                backResId = R.drawable.group_btn_yule_shape;
                break;
            case 7:
                backResId = R.drawable.group_btn_other_shape;
                break;
            case 8:
                backResId = R.drawable.group_btn_hangye_shape;
                break;
            case 9:
                backResId = R.drawable.group_btn_youxi_shape;
                break;
        }
        return backResId;
    }
}
