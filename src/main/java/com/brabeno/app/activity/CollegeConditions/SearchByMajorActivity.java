/*
 * Shows a two-pane major picker. Fetched dictionary entries are split by code length into
 * top-level majors (4-character codes) and their sub-majors; the left list shows the top level and
 * the right list shows the children of the selected one. onCreate builds the views first, then
 * getData requests the full list, and its success callback runs rebuildData and installs both
 * adapters, preselecting the first major. Clicking a top-level row swaps the right list's adapter
 * and moves the highlight; clicking a sub-major opens the college list filtered by that major's
 * code. The search box does not search here but opens the tag-based search screen.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CollegeDictionary;
import com.brabeno.app.model.Major;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchByMajorActivity extends NormalActivity implements AdapterView.OnItemClickListener {
    private ListView parentListView;
    private ListView childListView;
    /**
     * Created in getData's success callback; parent-list clicks can reach onItemClick only once
     * rows exist, so it is set by then.
     */
    private MajorAdapter adapter;
    /**
     * Replaced on every top-level click and after loading; it always wraps the children list of
     * one Major.
     */
    private MajorChildAdapter childAdapter;

    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_major);
        initView();
        // Passing null means no name parameter is added to the request.
        getData(null);
    }

    private void initView() {
        parentListView = (ListView) findViewById(R.id.parent_list);
        childListView = (ListView) findViewById(R.id.child_list);
        etSearch = (EditText) findViewById(R.id.etSearch);
        // The EditText acts as a button here: a tap opens SearchByMajorTagActivity instead of
        // taking typed input on this screen.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SearchByMajorActivity.this,SearchByMajorTagActivity.class));
            }
        });
        // Both lists share this listener; onItemClick tells them apart by the list's view id.
        parentListView.setOnItemClickListener(this);
        childListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both adapters hold Major objects, so the cast holds for either list.
        Major item = (Major) parent.getAdapter().getItem(position);
        switch (parent.getId()) {
            case R.id.parent_list:
                // The right pane gets a fresh adapter over the clicked major's children, which
                // rebuildData filled in advance, so no request is made.
                childAdapter = new MajorChildAdapter(item.getChilds());
                childListView.setAdapter(childAdapter);
                adapter.setSelectItem(position);
                // Invalidating sends every visible row through getView again, so the old
                // highlighted row turns grey and the new one white.
                adapter.notifyDataSetInvalidated();
                break;
            case R.id.child_list:
                LogForYJP.i(TAG,"onItemClick: "+item);
                // The "From" extra tells CollegeListActivity which key to read; the tag screen
                // sends the same "MAJOR_CODE" value for tag taps and "MAJOR_NAME" for name
                // searches.
                startActivity(new Intent(SearchByMajorActivity.this,CollegeListActivity.class)
                        .putExtra("From","MAJOR_CODE")
                        .putExtra("MAJOR_CODE",item.getCode())
                        .putExtra("MAJOR_NAME",item.getName()));
                break;
        }
    }

    class MajorAdapter extends BaseAdapter {
        private List<Major> dates;

        public MajorAdapter(List<Major> dates) {
            this.dates = dates;
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public Object getItem(int position) {
            return dates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Starts at 0 to match getData, which fills the right pane with the first major's children
         * on load, so the first row is highlighted before any click.
         */
        private int selectPositon = 0;

        public void setSelectItem(int selectedPosition) {
            selectPositon = selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; only a missing convertView is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchByMajorActivity.this).inflate(R.layout.select_major_item_layout, null);
            }
            TextView majorNameTxt = (TextView) convertView.findViewById(R.id.major_name_text);
            majorNameTxt.setText(dates.get(position).getName());
            // The background is set in both branches because a recycled row may still carry the
            // white highlight from another position.
            if (selectPositon == position) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            return convertView;
        }
    }

    class MajorChildAdapter extends BaseAdapter {
        private List<Major> dates;

        public MajorChildAdapter(List<Major> dates) {
            this.dates = dates;
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public Object getItem(int position) {
            return dates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same recycling as MajorAdapter.getView, but with no selection state, so rows keep
            // the layout's own background.
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchByMajorActivity.this).inflate(R.layout.select_major_item_layout, null);
            }
            TextView majorNameTxt = (TextView) convertView.findViewById(R.id.major_name_text);
            majorNameTxt.setText(dates.get(position).getName());
            return convertView;
        }
    }

    /**
     * Builds the two-level tree in two passes over the same input. Example: entries "0801",
     * "080101", "080102" and "0901" give two majors; "0801" gets both longer codes as children and
     * "0901" gets none. Codes shorter than 4 characters, and longer codes whose first four
     * characters match no top-level code, are dropped. Every entry needs a non-null code, since
     * length() and startsWith() are called on it. The cost is the top-level count times the entry
     * count.
     */
    private List<Major> rebuildData(List<CollegeDictionary> collegeDictionaryLists) {
        List<Major> majorList = new ArrayList<>();
        // 分离出主专业
        for (CollegeDictionary dictionary : collegeDictionaryLists) {
            // A code of exactly 4 characters marks a top-level major.
            if (dictionary.getCode().length() == 4) {
                Major major = new Major();
                major.setId(dictionary.getId());
                major.setDescription(dictionary.getDescription());
                major.setCode(dictionary.getCode());
                major.setCodeType(dictionary.getCodeType());
                major.setName(dictionary.getName());
                majorList.add(major);
            }
        }

        // 分离主专业的所有子专业
        for (Major major : majorList) {
            List<Major> collegeDictionaryList = new ArrayList<>();
            String code = major.getCode();
            for (CollegeDictionary dictionary2 : collegeDictionaryLists) {
                String code1 = dictionary2.getCode();
                // The length check keeps a top-level entry from listing itself as its own child; a
                // duplicated 4-character code would give both copies the same children.
                if (code1.startsWith(code) && code1.length() > 4) {
                    Major major1 = new Major();
                    major1.setId(dictionary2.getId());
                    major1.setDescription(dictionary2.getDescription());
                    major1.setCode(dictionary2.getCode());
                    major1.setCodeType(dictionary2.getCodeType());
                    major1.setName(dictionary2.getName());
                    collegeDictionaryList.add(major1);
                }
            }
            major.setChilds(collegeDictionaryList);
        }
        return majorList;
    }

    /**
     * Fetches all majors and rebuilds both lists; with no network it only shows a toast and sends
     * nothing.
     */
    private void getData(String name) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams param = HttpTools.getRequestParams();
            param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // Both null and empty text skip the name parameter.
            if (name != null && !"".equals(name)) {
                param.addQueryStringParameter("name", name);
            }
            http.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_MAJORS, param, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    // The progress indicator is stopped before parsing, so it is dismissed
                    // whatever the parse result.
                    stopProcess();
                    String json = responseInfo.result.toString();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(json);
                        int code = jsonObject.optInt("code");
                        // Only code 200 reads "body"; any other code shows the code together with
                        // the server's message.
                        if (code == 200) {
                            JSONArray array = jsonObject.getJSONArray("body");
                            Log.i("info", "list->" + array.toString());
                            List<CollegeDictionary> collegeDictionaryList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CollegeDictionary.class);
                            // On an empty result the method returns before touching the adapters,
                            // so lists shown earlier stay as they were.
                            if (collegeDictionaryList == null || collegeDictionaryList.size() == 0) {
                                showCustomToast("没有更多数据了");
                                return;
                            }

                            List<Major> majorList = rebuildData(collegeDictionaryList);
                            // 主专业的适配器
                            adapter = new MajorAdapter(majorList);
                            parentListView.setAdapter(adapter);

                            // 选择第一主专业时，子专业也要显示
                            if (majorList != null && (majorList.size() > 0)) {
                                // 第一主专业的所有子专业的适配器
                                childAdapter = new MajorChildAdapter(majorList.get(0).getChilds());
                                childListView.setAdapter(childAdapter);
                            }
                        } else {
                            showCustomToast(code + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }
}
