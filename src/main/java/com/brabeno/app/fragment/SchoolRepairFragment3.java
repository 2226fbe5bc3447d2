/*
 * Fetches repair teams for the current user and college and lists each team's name with its repair
 * count; tapping a team opens the repair list detail screen filtered to that team. onCreateView
 * inflates the layout and calls initView, which builds the list, adapter and listeners, then calls
 * getAllTeam. getAllTeam issues a GET, and its callback parses a code/body envelope and replaces
 * the shared data list before notifying the adapter. Pull-to-refresh and load-more both repeat
 * that same request, and each callback path hides the progress indicator and stops the list's
 * header and footer.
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
import com.brabeno.app.model.Team;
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

public class SchoolRepairFragment3 extends BaseFragment {
    private XSwipeMenuListView listView;
    private MyAdapter adapter;
    /**
     * Allocated in initView before the adapter is attached, because getCount reads it on the first
     * layout; the callback refills this same list object with clear and addAll.
     */
    private List<Team> data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sr_fragment, container, false);
        initView(view);
        // initView has to come first: the callback of getAllTeam uses data, adapter and listView,
        // which it creates.
        setDataToView();
        getAllTeam();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initView(View view) {
        data = new ArrayList<>();
        // The search bar in the shared sr_fragment layout is hidden on this screen.
        view.findViewById(R.id.search_layout).setVisibility(View.GONE);
        listView = view.findViewById(R.id.listView);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        // Both gestures rerun getAllTeam, which downloads the whole team list again and replaces
        // it, so load-more never adds a page.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getAllTeam();
            }

            @Override
            public void onLoadMore() {
                getAllTeam();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter's getItem, i.e. the Team at that index of data.
                Team team = ((Team)parent.getItemAtPosition(position));
                String title = team.getName();
                String id1 = team.getId();
                // Type 2 and the team id under the key id go to the detail screen; the category
                // tab sends type 1 with titleId instead.
                startActivity(new Intent(getActivity(), SchoolRepairListDetailActivity.class).putExtra("title", title).putExtra("type", 2).putExtra("id", id1));
            }
        });
    }

    /**
     * 根据条件获取承修组
     */
    private void getAllTeam() {
        // Every path through both callbacks later hides this indicator with stopProcess.
        showProcess();
        String url = Config.GET_TEAMS;
        RequestParams params = HttpTools.getRequestParams();
        // userId and collegeId are read from static AppConstants state each time, so a refresh
        // picks up any change to them.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        // Socket read timeout of 30000 ms, i.e. 30 seconds.
        http.configSoTimeout(30000);
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                try {
                    // This local string shadows the data field, so the list below is reached
                    // through SchoolRepairFragment3.this.
                    String data = info.result.toString();
                    Logs.log("根据条件获取承修组**************************" + data);
                    JSONObject json = new JSONObject(data);
                    // A missing or non-numeric code gives 0 from optInt and takes the error
                    // branch.
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            // A body that is not an array makes getJSONArray throw, and the catch
                            // then stops the spinners without a toast.
                            JSONArray jAry = json.getJSONArray("body");
                            List<Team> newlist = JSONBuilder.getBuilder().jsonToObjects(jAry.toString(), Team.class);
                            // A null result changes nothing and shows no toast.
                            if (newlist != null) {
                                // An empty list leaves the previous rows on screen with a
                                // no-more-data toast, unlike the category tab, which clears them.
                                if(newlist.size()<=0){
                                    showCustomToast("没有更多数据了");
                                }else{
                                    SchoolRepairFragment3.this.data.clear();
                                    SchoolRepairFragment3.this.data.addAll(newlist);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (json.has("code") && json.has("message")) {
                            // For example, code 500 with message busy is shown as 500 : busy.
                            showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    // Runs after every branch; the catch repeats both calls because an exception
                    // jumps past here.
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
     * Nothing records whether refresh or load-more started the request, so both the header and the
     * footer are stopped.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * getItemId returns the position, so ids shift whenever the team list is replaced.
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
                // Rows are inflated only once; recycled rows get their views back from the
                // ViewHolder tag.
                convertView = mInflater.inflate(R.layout.sr_list_item, null);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.tv1);
                holder.text = convertView.findViewById(R.id.tv2);
                holder.bt = convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Team team = data.get(position);
            // A null team renders as a blank row instead of throwing.
            if (team != null) {
                holder.title.setText(team.getName());
                // Concatenating with an empty string gives setText text to show rather than a
                // number that could be read as a resource id.
                holder.text.setText(team.getRepairCount() + "");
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
     * Caches a row's views, stored as the row's tag, so recycled rows skip findViewById.
     */
    public final class ViewHolder {
        public TextView title;
        public TextView text;
        public ImageView bt;
    }
}
