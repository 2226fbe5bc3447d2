/*
 * Fetches repair category statistics and shows each entry's name and count in a pull-to-refresh
 * list; tapping an entry opens the repair list detail screen for that category. onCreateView
 * inflates the layout and calls initView, which wires the list, adapter and listeners, and then
 * calls getNotices. getNotices sends a GET whose callback parses the code/body envelope and
 * replaces the shared data list in place before notifying the adapter. Refresh and load-more both
 * rerun the same request, and each callback path hides the progress indicator and stops the list's
 * refresh and load-more states.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairListDetailActivity;
import com.brabeno.app.model.RepairCategoryCountVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairFragment2 extends BaseFragment {
    private XSwipeMenuListView listView;
    private MyAdapter adapter;
    /**
     * Created in initView before the adapter is attached, because getCount reads it as soon as the
     * list lays out; refreshed with clear then addAll so the adapter keeps reading the same list
     * object.
     */
    private List<RepairCategoryCountVo> data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sr_fragment, container, false);
        initView(view);
        // initView must run before getNotices, since the request callback writes into data,
        // adapter and listView, all of which are created there.
        setDataToView();
        getNotices();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initView(View view) {
        data = new ArrayList<>();
        // The shared sr_fragment layout contains a search bar, and this screen hides it.
        view.findViewById(R.id.search_layout).setVisibility(View.GONE);
        listView = view.findViewById(R.id.listView);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        // Both gestures call getNotices, which fetches the whole list again and replaces it; no
        // page parameter is sent, so load-more never appends rows.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getNotices();
            }

            @Override
            public void onLoadMore() {
                getNotices();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the adapter's getItem, so the cast holds as long
                // as data only contains RepairCategoryCountVo.
                String title = ((RepairCategoryCountVo)parent.getItemAtPosition(position)).getName();
                String titleId = ((RepairCategoryCountVo)parent.getItemAtPosition(position)).getId();
                // The category id is sent under the key titleId with type 1, whereas the team and
                // project tabs send type 2 and 3 with the key id.
                startActivity(new Intent(getActivity(), SchoolRepairListDetailActivity.class).putExtra("titleId", titleId).putExtra("title", title).putExtra("type", 1));
            }
        });
    }

    /**
     * 获取报修分类统计
     */
    private void getNotices() {
        // Each path through both callbacks hides this indicator again with stopProcess.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        String url = Config.POST_REPAIR_STATE;
        // Both identifiers are read from static AppConstants state at call time, so a refresh
        // after that state changes sends the new values.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        // The socket read timeout is 30000 ms, i.e. 30 seconds.
        http.configSoTimeout(30000);
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                try {
                    // This local string shadows the data field, which is why the list is reached
                    // below through SchoolRepairFragment2.this.
                    String data = info.result.toString();
                    Logs.log("最新申报**************************" + data);
                    JSONObject json = new JSONObject(data);
                    // optInt yields 0 for a code that is missing or not numeric, so such a
                    // response goes to the error branch.
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            // getJSONArray throws JSONException when body is not an array; the
                            // catch then stops the spinners but shows no toast.
                            JSONArray jAry = json.getJSONArray("body");
                            List<RepairCategoryCountVo> newlist = JSONBuilder.getBuilder().jsonToObjects(jAry.toString(),
                                    RepairCategoryCountVo.class);
                            // A null result keeps the old rows and shows a no-more-data toast,
                            // while an empty non-null list clears the rows silently.
                            if (newlist != null) {
                                SchoolRepairFragment2.this.data.clear();
                                SchoolRepairFragment2.this.data.addAll(newlist);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }

                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (json.has("code") && json.has("message")) {
                            // For example, code 500 with message busy is shown as 500  :  busy.
                            showCustomToast(json.optInt("code") + "" + "  :  " + json.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    // Reached after every branch above; the catch repeats both calls because an
                    // exception skips these lines.
                    stopProcess();
                    stopListViewLoadMore();
                } catch (JSONException e) {
                    stopProcess();
                    stopListViewLoadMore();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
                stopListViewLoadMore();
            }
        });
    }

    /**
     * The same request serves both gestures and nothing records which one started it, so both the
     * footer and the header are stopped.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * getItemId returns the position, so row ids are not tied to a category and shift whenever the
     * list is replaced.
     */
    private class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyAdapter() {
            mInflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // A recycled row reuses the ViewHolder stored as its tag, so findViewById runs
                // only when a row is first inflated.
                convertView = mInflater.inflate(R.layout.sr_list_item, null);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.tv1);
                holder.text = convertView.findViewById(R.id.tv2);
                holder.bt = convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RepairCategoryCountVo repair = data.get(position);
            // A null element renders as a row with empty texts instead of throwing.
            if (repair != null) {
                holder.title.setText(repair.getName());
                // Appending an empty string hands setText a CharSequence, so the count shows as
                // digits and is never taken as a resource id.
                holder.text.setText(repair.getCount() + "");
            } else {
                holder.title.setText("");
                holder.text.setText("");
            }
            return convertView;
        }
    }

    public void setDataToView() {
    }

    /**
     * Holds a row's views; it is stored as the row's tag so that getView can reuse them.
     */
    public final class ViewHolder {
        public TextView title;
        public TextView text;
        public ImageView bt;
    }
}
