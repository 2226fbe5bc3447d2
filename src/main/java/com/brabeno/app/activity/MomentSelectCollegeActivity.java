/*
 * College picker. It loads colleges with their post counts from the server and lists each one with
 * a badge, its name and the count. Typing filters the list by a substring of the name. Tapping a
 * row returns that college's name and id with RESULT_OK, and the clear button returns empty values
 * instead. The list view shows one of two lists: the full collegeList or the filtered searchList.
 * A new adapter is made each time the text changes.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.CollegeMomentCount;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MomentSelectCollegeActivity extends NormalActivity {
    /**
     * collegeList is the full server list and is wrapped by the first adapter. searchList is
     * rebuilt on each text change.
     */
    private List<CollegeMomentCount> collegeList = new ArrayList<>();
    private List<CollegeMomentCount> searchList = new ArrayList<>();
    private Button backBtn;
    private TextView clearBtn;
    private ListView collegeListView;
    private EditText input_et;
    private CollegeAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_select_college);
        initViews();
        getCollegeList();
    }

    private void initViews(){
        backBtn = (Button) findViewById(R.id.back_btn);
        // Both clicks go to this activity's onClick, which first calls the inherited handler.
        backBtn.setOnClickListener(this);
        clearBtn = (TextView) findViewById(R.id.btn_clear);
        clearBtn.setOnClickListener(this);
        input_et = (EditText) findViewById(R.id.college_query_et);
        input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               // Each edit clears searchList and rescans every college. A non-empty query sets a
               // fresh adapter over the matches, and an empty one sets one over the full list. For
               // example, the names "A Univ" and "B College" with the text "Univ" leave one row.
               String sql = s.toString();
                searchList.clear();
                if (!TextUtils.isEmpty(sql)){


                    for (CollegeMomentCount college : collegeList){

                        // No trimming is done, and the match is case-sensitive, so a trailing
                        // space can hide every result.
                        if(college.getCollege().getXxmc().contains(s)){
                            searchList.add(college);
                        }
                    }
                    adapter = new CollegeAdapter(context,searchList);
                    collegeListView.setAdapter(adapter);

                }else{
                    adapter = new CollegeAdapter(context,collegeList);
                    collegeListView.setAdapter(adapter);
                }

            }
        });
        // The watcher above reads collegeListView only when the text changes, which happens after
        // this assignment.
        collegeListView = (ListView) findViewById(R.id.college_list);
        // This adapter wraps collegeList itself, not a copy, so filling that list and notifying
        // the adapter updates the view without a new adapter.
        adapter = new CollegeAdapter(context,collegeList);
        collegeListView.setAdapter(adapter);
        collegeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from whichever adapter is set, so in a filtered view the position
                // maps to the filtered entry.
                CollegeMomentCount collegeMomentCount = (CollegeMomentCount) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("name",collegeMomentCount.getCollege().getXxmc());
                intent.putExtra("id",collegeMomentCount.getCollege().getId());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void getCollegeList(){
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.DYNAMIC_FILTER_GET_COLLEGE_LIST;
            if(checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String response = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray array = jsonObject.getJSONArray("body");
                            stopProcess();
                            List<CollegeMomentCount> result = JSONBuilder.getBuilder().jsonToObjects(
                                    array.toString(), CollegeMomentCount.class);
                            // The list is cleared only on a successful response; errors leave
                            // whatever was loaded before.
                            collegeList.clear();
                            if (result != null && result.size() > 0) {
                                collegeList.addAll(result);
                            }

                            // Notifies only the adapter currently set; while a filter is active,
                            // that adapter wraps searchList, which stays as it was until the text
                            // changes again.
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back closes without calling setResult, so the caller gets no name or id.
        if (v.getId() == R.id.back_btn){
            finish();
        }else if (v.getId() == R.id.btn_clear){
            // Clear reports RESULT_OK with an empty name and id rather than cancelling.
            Intent intent = new Intent();
            intent.putExtra("name","");
            intent.putExtra("id","");
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * Holds the list it is given by reference, so changes to that list show after
     * notifyDataSetChanged. Item ids are simply positions.
     */
    public class CollegeAdapter extends BaseAdapter {


        public LayoutInflater inflater = null;
        public List<CollegeMomentCount> adapterList;
        public CollegeAdapter adapter;

        public CollegeAdapter(Context context, List<CollegeMomentCount> adapterList) {
            inflater = LayoutInflater.from(context);
            this.adapterList = adapterList;
            adapter = this;
        }

        public List<CollegeMomentCount> getAdapterList() {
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
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is given. The child views are looked up again on
            // each call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_college_list_item, null);
            }
            TextView itemName = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            CircleImageView itemIcon = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);
            ImageView is985 = (ImageView) convertView.findViewById(R.id.is985);
            ImageView is211 = (ImageView) convertView.findViewById(R.id.is211);
            itemIcon.setVisibility(View.VISIBLE);
            CheckBox mcb = (CheckBox) convertView.findViewById(R.id.child_check_box);
            // The position is stored as the tag of the hidden checkbox.
            mcb.setTag(position);
            mcb.setVisibility(View.GONE);
            CollegeMomentCount collegeMomentCount = adapterList.get(position);
            ImageLoader.getInstance().displayImage(collegeMomentCount.getCollege().getBadge(), itemIcon, App.getImageLoaderDisplayOpition());
            // The label joins the name and the count, so the name "X" with a count of 12 shows
            // "X(12)".
            itemName.setText(collegeMomentCount.getCollege().getXxmc()+"("+collegeMomentCount.getCommentCount()+")");
            // Both branches hide the marker, so the 985 flag, like the 211 flag below, does not
            // change what is shown.
            if (collegeMomentCount.getCollege().isXx985gcyxzk()){
                is985.setVisibility(View.GONE);
            }else{
                is985.setVisibility(View.GONE);
            }
            if (collegeMomentCount.getCollege().isXx211gczk()){
                is211.setVisibility(View.GONE);
            }else{
                is211.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
