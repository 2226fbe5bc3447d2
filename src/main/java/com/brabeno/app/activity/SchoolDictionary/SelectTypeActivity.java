/*
 * Lets the user pick a school dictionary category and returns it to the caller. onCreate binds the
 * views, applies an optional title from the intent, requests the config details for model 17 and
 * installs the row click listener. The list stays empty until a successful response sets the
 * adapter. Tapping a row finishes with RESULT_OK and the chosen ConfigDetail under the
 * "ConfigDetail" extra.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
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
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectTypeActivity extends NormalActivity {
    @Bind(R.id.listview)
    ListView listview;
    /**
     * Null until a successful response. It is assigned together with the adapter, so rows exist
     * only once it is loaded.
     */
    private List<ConfigDetail> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);
        ButterKnife.bind(this);
        init();
        getData();
        addListener();
    }

    private void addListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The cast selects the Serializable putExtra overload; it fails at runtime if
                // ConfigDetail is not Serializable.
                intent.putExtra("ConfigDetail", (Serializable) mDatas.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Requests the category list using the user id and token from TOKENINFO. On code 200 the body
     * string becomes ConfigDetail objects and a new adapter is set. Other codes toast the code and
     * body, JSON errors are only logged, and transport failures toast the error.
     */
    private void getData() {
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("model", "17");
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,Config.GET_CONFIG_DETAIL_BY_MODEL,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG,"获取校园词典类别信息-->onSuccess: "+responseInfo.result);
                try {
                    JSONObject obj=new JSONObject(responseInfo.result);
                    if (200==obj.optInt("code")) {
                        mDatas = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), ConfigDetail.class);
                        listview.setAdapter(new MyAdapter());
                    }else{
                        showCustomToast(obj.optInt("code")+" : "+obj.optString("body"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG,"获取校园词典类别信息-->onFailure: "+e+" "+s);
                showCustomToast(e+" "+s);
            }
        });
    }

    /**
     * A missing or empty title extra keeps the activity's default title.
     */
    private void init() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    /**
     * Treats a null mDatas as an empty list. Each row uses the platform's one-line layout and
     * shows getValue.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas == null ? null : mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given, inflating only for new rows.
            if (convertView == null)
                convertView = LayoutInflater.from(SelectTypeActivity.this)
                        .inflate(android.R.layout.simple_list_item_1, null);
            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            // A null entry's row is given no text.
            if (mDatas != null && mDatas.get(position) != null)
                tv.setText(mDatas.get(position).getValue());

            return convertView;
        }

    }
}
