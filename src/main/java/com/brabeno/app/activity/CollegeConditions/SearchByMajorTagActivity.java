/*
 * Offers two ways to pick a major before opening CollegeListActivity: typing a name and pressing
 * Enter, or tapping one of the popular majors shown as tags. onCreate binds the views, then starts
 * the tag request and installs the listeners, and the tags appear only when the response arrives.
 * Name searches are sent with "From" set to "MAJOR_NAME", and tag taps with "MAJOR_CODE".
 */
package com.brabeno.app.activity.CollegeConditions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeDictionary;
import com.brabeno.app.model.Tag;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.TagListView;
import com.brabeno.app.view.TagView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchByMajorTagActivity extends NormalActivity {


    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.tagview)
    TagListView tagview;

    /**
     * Filled once per successful response and handed to tagview; nothing clears it.
     */
    private List<Tag> mTags = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_major_tag);
        // Must precede getHotFaculty and addListener, both of which use the bound views.
        ButterKnife.bind(this);
        getHotFaculty();
        addListener();

    }

    private void getHotFaculty() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Unlike SearchByMajorActivity.getData, this call checks neither network state nor the
        // response "code", and shows no progress indicator.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_HOT_FACULTY, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result);

                    // The "body" field is read as text and parsed into dictionary entries; a null
                    // result leaves the tag view untouched.
                    List<CollegeDictionary> collegeDictionaries = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("body"), CollegeDictionary.class);
                    if (collegeDictionaries != null) {
                        for (CollegeDictionary d : collegeDictionaries) {
                            Tag tag = new Tag();
                            // Each tag's id is the dictionary entry id, which the click listener
                            // later sends as the major code.
                            tag.setId(Integer.valueOf(d.getId()));
                            tag.setChecked(false);
                            tag.setTitle(d.getName());
                            tag.setTextColorResId(Color.parseColor("#666666"));
                            tag.setBackgroundResId(R.drawable.gray_text_bg);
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
                // The failure toast shows the exception and the library's message text directly.
                showCustomToast(e + " " + s);

            }
        });
    }

    private void addListener() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter produces both a down and an up event; reacting only to ACTION_UP opens one
                // screen per key press.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // The text is trimmed first, so input of only spaces counts as empty and
                        // gets the prompt.
                        String text = etSearch.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            showCustomToast("请先输入专业名称");
                        } else {
                            startActivity(new Intent(SearchByMajorTagActivity.this, CollegeListActivity.class)
                                    .putExtra("From", "MAJOR_NAME")
                                    .putExtra("MAJOR_NAME", text));

                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText's own handling
                // still runs.
                return false;
            }
        });


        tagview.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                // The MAJOR_CODE extra carries the tag id as text, rather than a dictionary code
                // as the two-pane screen sends.
                startActivity(new Intent(SearchByMajorTagActivity.this, CollegeListActivity.class)
                        .putExtra("From", "MAJOR_CODE")
                        .putExtra("MAJOR_CODE", String.valueOf(tag.getId()))
                        .putExtra("MAJOR_NAME", tag.getTitle()));
            }
        });
    }


}
