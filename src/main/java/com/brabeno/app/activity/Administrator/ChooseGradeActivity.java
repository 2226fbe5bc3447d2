/*
 * A picker screen that lists either the college's grades or its classes and returns the one tapped
 * to the caller. The "type" extra of the starting intent picks the mode: 0, or a missing extra,
 * loads grades and 1 loads classes. Any other value requests nothing and ignores taps. Each load
 * is one GET with the user id, token id and college id taken from AppConstants. On code 200 the
 * JSON "body" array becomes the backing list of a fresh MyAdapter. A tap on a row puts that item
 * into the result intent and closes the screen.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.model.CollegeClass;
import com.brabeno.app.model.CollegeGrade;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择年级班级类
 */
public class ChooseGradeActivity extends NormalActivity{

    /**
     * 年级
     */
    private List<CollegeGrade> collegeGradeList = new ArrayList<CollegeGrade>();
    /**
     * 班级
     */
    private List<CollegeClass> collegeClassList = new ArrayList<CollegeClass>();
    private ListView listView;
    private MyAdapter myAdapter;
    /**
     * Read once in onCreate. Both the click handler and MyAdapter branch on it, so it must match
     * the element type of the list shown.
     */
    private int type = 0;//0：年级，1：班级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_grade_layout);
        listView = (ListView)this.findViewById(R.id.choose_grade_list);
        // The listener is attached before the data arrives. No rows exist until an adapter is set,
        // so a tap always hits a loaded item.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The result always carries id, name and type. The whole object goes under "grade"
                // for grades and under "ccs" for classes, so the receiver must read the key that
                // matches type.
                if(type == 0){
                    CollegeGrade cg = collegeGradeList.get(position);
                    Intent data = new Intent();
                    data.putExtra("id", cg.getId());
                    data.putExtra("name", cg.getName());
                    data.putExtra("type", type);
                    data.putExtra("grade",cg);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }else if(type == 1){
                    CollegeClass ccs = collegeClassList.get(position);
                    Intent data = new Intent();
                    data.putExtra("id", ccs.getId());
                    data.putExtra("name", ccs.getName());
                    data.putExtra("type", type);
                    data.putExtra("ccs",ccs);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }

        });

        // A missing extra defaults to 0, so the screen opens in grade mode.
        type = this.getIntent().getIntExtra("type",0);

        if(type == 0){
            getGradeData();
        }else if(type == 1){
            getClassData();
        }

    }

    /**
     * 获取年级
     */
    private void getGradeData(){
        // With no connection only a toast is shown and the list stays empty.
        if(NetworkState.hasInternet(this)){
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // Sets a short cache expiry of 500 on the shared HttpUtils before sending.
            httpUtils.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_GRADE_BY_CID;
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Reads a missing or non-numeric code as 0, which falls to the error
                        // toast, for example "0 " when both fields are absent.
                        if (obj.optInt("code") == 200) {
                            // Throws JSONException if "body" is missing or not an array; the catch
                            // below handles that.
                            JSONArray array = obj.getJSONArray("body");
                            JSONBuilder builder = JSONBuilder.getBuilder();
                            List<CollegeGrade> list = builder.jsonToObjects(array.toString(), CollegeGrade.class);
                            stopProcess();
                            // Cleared before refilling so a repeat load does not pile up
                            // duplicates.
                            collegeGradeList.clear();
                            // An adapter is set only for a non-empty result. On an empty first
                            // load the list has no adapter and shows nothing.
                            if(list != null && list.size()>0){
                                collegeGradeList.addAll(list);
                                MyAdapter adapter = new MyAdapter(collegeGradeList);
                                listView.setAdapter(adapter);
                            }
                        } else {
                            stopProcess();
                            showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        // Parse errors only print the stack trace; the user gets no toast.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Network or HTTP failures give a generic "failed to load data" toast.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }

    }

    /**
     * 获取班级
     */
    private void getClassData(){
        // Same request and handling as getGradeData, but against the class endpoint and filling
        // collegeClassList.
        if(NetworkState.hasInternet(this)){
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_CLASS_BY_CID;
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.optInt("code") == 200) {
                            JSONArray array = obj.getJSONArray("body");
                            JSONBuilder builder = JSONBuilder.getBuilder();
                            List<CollegeClass> list = builder.jsonToObjects(array.toString(), CollegeClass.class);
                            stopProcess();
                            // Cleared before refilling, as in the grade load.
                            collegeClassList.clear();
                            // Non-empty results only; otherwise the list keeps no adapter and
                            // stays blank.
                            if(list != null && list.size()>0){
                                collegeClassList.addAll(list);
                                MyAdapter adapter = new MyAdapter(collegeClassList);
                                listView.setAdapter(adapter);
                            }
                        } else {
                            stopProcess();
                            showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        // As with grades, a parse error gives no message to the user.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }

    }

    /**
     * Shows the activity's own list object rather than a copy. getView casts each element by the
     * outer type, so a grade list must only be shown in mode 0 and a class list in mode 1.
     */
    class MyAdapter extends BaseAdapter{
        private List<?> list;
        public MyAdapter(List<?> list){
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id; the item's own id is not used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when offered and inflates a new one only when none is given.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.choose_grade_item_layout, null);
            }
            TextView numberTextView = (TextView)convertView.findViewById(R.id.number_tv);
            TextView nameTextView = (TextView)convertView.findViewById(R.id.name_tv);
            // Each row shows the item's number in the first text view and its name in the second.
            // For type values other than 0 and 1 a row keeps whatever text it had.
            if(type == 0){
                CollegeGrade cg = (CollegeGrade)list.get(position);
                numberTextView.setText(cg.getNum());
                nameTextView.setText(cg.getName());
            }else if(type ==1){
                CollegeClass cc = (CollegeClass)list.get(position);
                numberTextView.setText(cc.getNum());
                nameTextView.setText(cc.getName());
            }
            return convertView;
        }

    }
}
