/*
 * Shows a list of provinces with their college counts and returns the one tapped to the caller.
 * onCreate binds the views, attaches an adapter backed by mList, requests the counts, then
 * installs the click handler. The request callback fills mList with the entries for
 * AppConstants.currentProvince first and all others after, and the adapter shows an icon on those
 * current-province rows. Tapping a row puts that ProvinceCollege into the result intent under
 * "ProvinceCollege" and closes the activity, and SearchByAreaActivity reads it back in
 * onActivityResult.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceListActivity extends NormalActivity {

    @Bind(R.id.listview)
    ListView listview;
    /**
     * Shared by the activity and its adapter: the adapter is built on this same list, so a
     * position from the click handler indexes straight into it.
     */
    private List<ProvinceCollege> mList = new ArrayList<>();
    private MyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province_list);
        // Binding must happen before initData, which gives the bound listview its adapter.
        ButterKnife.bind(this);
        initData();
        getData();
        addListener();
    }

    private void addListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // ProvinceCollege is cast to Serializable so it can travel in the result intent,
                // and the caller reads it back under this same key.
                intent.putExtra("ProvinceCollege",(Serializable)mList.get(position));
                LogForYJP.i(TAG, "onItemClick: " + mList.get(position));
                // RESULT_OK followed by finish hands control back to the activity that started
                // this one for a result.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void getData() {
        getProvinceCollegeCount();
    }

    private void getProvinceCollegeCount() {
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_PROVINCE_COLLEGE_COUNT,HttpTools.getRequestParams(), new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                LogForYJP.i(TAG, "getProvinceCollegeCount-->onSuccess: " + response.result);
                try {
                    JSONObject json = new JSONObject(response.result);
                    // Only the response's body field is turned into ProvinceCollege objects. A
                    // null result skips both passes but still refreshes the adapter.
                    List<ProvinceCollege> dataList = JSONBuilder.getBuilder().jsonToObjects(json.optString("body"), ProvinceCollege.class);
                    if(dataList!=null){
                        //先按顺序添加当前区域的所有大学
                        for (ProvinceCollege hotCollege : dataList) {
                            // Two passes keep the server order within each group. For example,
                            // with currentProvince B and data [A, B, C], mList ends up as [B, A,
                            // C].
                            if(hotCollege.getProvinceName().equals(AppConstants.currentProvince)){
                                mList.add(hotCollege);
                            }
                        }
                        //再添加其他的大学
                        for (ProvinceCollege additionCollege : dataList) {
                            if(!additionCollege.getProvinceName().equals(AppConstants.currentProvince)){
                                mList.add(additionCollege);
                            }
                        }
                    }
                    // Passing mList again only triggers notifyDataSetChanged, because the adapter
                    // already holds this list.
                    mAdapter.setList(mList);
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


    private void initData() {
        this.setTitle("选择区域");
        // The adapter receives mList itself, so later additions to mList appear once setList
        // notifies.
        mAdapter = new MyAdapter(this,mList);
        listview.setAdapter(mAdapter);
    }

    /**
     * Adapter over ProvinceCollege rows; getCount and getItem treat a null list as empty.
     */
    class MyAdapter extends BaseAdapter{
        private Context mContext;
        private List<ProvinceCollege> list;

        public MyAdapter(Context mContext, List<ProvinceCollege> list) {
            this.mContext = mContext;
            this.list = list;
        }

        public void setList(List<ProvinceCollege> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list==null?0:list.size();
        }

        @Override
        public Object getItem(int position) {
            return list==null?null:list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Rows are inflated only when the ListView has no view to recycle. The ViewHolder
            // stored as the view's tag saves repeated lookups when a row is reused.
            if(convertView==null){
                view = LayoutInflater.from(mContext).inflate(R.layout.item_province_college_count,null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else{
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Visibility is set in both branches because a recycled row may still carry the
            // previous row's state. INVISIBLE keeps the icon's space in the layout.
            if(list.get(position).getProvinceName().equals(AppConstants.currentProvince)){
                //显示图标
                holder.ivIcon.setVisibility(View.VISIBLE);
            }else{
                //隐藏图标,VISIBLE 对应的值 0;INVISIBLE对应的值4;GONE对应的值8;
                holder.ivIcon.setVisibility(View.INVISIBLE);
            }

            // The label is the province name followed by its count in full-width parentheses, so a
            // count of 12 gives "<name>（12所）".
            holder.tv.setText(list.get(position).getProvinceName()+"（"+list.get(position).getCount()+"所）");
            return view;
        }
    }
    /**
     * Holds the two row views. Binding happens in the constructor, so a holder can be used as soon
     * as it is created.
     */
    static class ViewHolder {
        @Bind(R.id.ivIcon)
        ImageView ivIcon;
        @Bind(R.id.tv)
        TextView tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
