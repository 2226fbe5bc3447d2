/*
 * Shows the user's favourite dictionary entries in a pull-to-refresh swipe list and opens an
 * entry's detail screen on tap. onCreate binds the views and builds the adapter and listeners in
 * init, then calls getMyFavorite, which sends a GET with the stored userId and tokenId. On a 200
 * code the body array is parsed into Dictionary objects, stored in mDatas and handed to the
 * adapter, so the click handler and the adapter read the same list.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Dictionary;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:我的收藏 <br />
 */

public class DicMyFavoriteActivity extends NormalActivity {
    @Bind(R.id.xsmlv)
    XSwipeMenuListView xsmlv;
    private MyFavoriteDicAdapter mAdapter;
    private List<Dictionary> mDatas;//收藏的词条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dic_my_favorite);
        ButterKnife.bind(this);
        init();
        // Loads only after init has set the adapter, since the success callback calls
        // mAdapter.setList.
        getMyFavorite();
    }

    private void init() {
        setTitle("我的收藏");
        xsmlv.setPullLoadEnable(false);
        //创建适配器
        mAdapter = new MyFavoriteDicAdapter(mDatas);
        xsmlv.setAdapter(mAdapter);
        addListener();
    }

    private void addListener() {
        xsmlv.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            // 刷新
            @Override
            public void onRefresh() {
                getMyFavorite();
            }

            // 上拉加载
            @Override
            public void onLoadMore() {
            }
        });
        xsmlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before the first successful load mDatas is null and taps are ignored.
                if (mDatas!=null){
                    Intent intent2Detail = new Intent(context, DicDetailActivity.class);
                    // position - 1 maps the tapped row to mDatas, treating the list as having one
                    // row before the entries, so position 1 reads mDatas.get(0); the entry goes to
                    // DicDetailActivity as a Serializable extra under the key Dictionary.
                    intent2Detail.putExtra("Dictionary", (Serializable) mDatas.get(position-1));
                    startActivity(intent2Detail);
                }
            }
        });
    }

    /**
     * 获取收藏的词条列表
     */
    private void getMyFavorite() {
        // The indicator is hidden by stopProcess once the response parses as JSON, or in
        // onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Both credentials come from the shared TOKENINFO in AppConstants, so it must be set
        // before this screen opens.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_DIC_FAVARITE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getMyFavorite-->onSuccess: " + responseInfo.result);
                xsmlv.stopRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    stopProcess();
                    // Only code 200 counts as success; any other code shows the server's code and
                    // message and leaves the current list as it is.
                    if (jsonObject.optInt("code") == 200) {
                        // Replaces mDatas with a new list built from the body array rather than
                        // appending, so a refresh shows exactly what the server returned.
                        mDatas = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optJSONArray("body").toString(), Dictionary.class);
                        mAdapter.setList(mDatas);
                        // A null or empty result still goes to the adapter, clearing old rows, and
                        // then a no-data toast is shown.
                        if (mDatas == null || mDatas.size() == 0) {
                            showCustomToast("暂无数据");
                        }
                    } else {
                        showCustomToast("获取我的收藏数据失败，错误码：" + jsonObject.optInt("code") +
                                "，错误信息：" + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("获取我的收藏数据时发生异常");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, "getMyFavorite-->onFailure: " + error + " " + msg);
                showCustomToast("获取我的收藏数据失败，错误信息：" + error + " " + msg);
            }
        });
    }

    /**
     * Adapter over a list it does not copy; setList swaps the reference and redraws, and a null
     * list counts as empty.
     */
    public class MyFavoriteDicAdapter extends BaseAdapter {

        private List<Dictionary> list;

        public MyFavoriteDicAdapter(List<Dictionary> list) {
            this.list = list;
        }

        public void setList(List<Dictionary> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Dictionary getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflates a new row only when no recycled view is offered; attachToRoot false
                // lets the ListView add it itself.
                convertView = LayoutInflater.from(DicMyFavoriteActivity.this).inflate(R.layout.item_name_and_department_and_college, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Dictionary bean = getItem(position);
            if (bean != null) {

                holder.tvName.setText(bean.getName());
                holder.tvName.setTextColor(Color.parseColor("#5599e5"));
                String typeName = bean.getTypeName();
                String collegeId = bean.getCollegeId();
                // Looks up the college name from collegeId through SelectCollegeActivity; fromHtml
                // then renders the type name in black above the bracketed college name in grey.
                String collegeName = SelectCollegeActivity.getCollegeNameById(DicMyFavoriteActivity.this, collegeId);
                holder.tvDepartment.setText(Html.fromHtml("<font color='#000000' size='16'>" + typeName
                        + "</font><br/><font color='#999999' size='12'>[" + collegeName + "]</font>"));

                String authTime = bean.getAuthTime();
                if (!TextUtils.isEmpty(authTime)) {
                    // Splits authTime at spaces and shows the first two pieces on separate lines;
                    // with no space in the value tvCollege is not set for this row.
                    String[] time = authTime.split(" ");
                    if (time != null && time.length > 1) {
                        holder.tvCollege.setText(time[0] + "\n" + time[1]);
                    }
                }

            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tvName)
            TextView tvName;
            @Bind(R.id.tvDepartment)
            TextView tvDepartment;
            @Bind(R.id.tvCollege)
            TextView tvCollege;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
