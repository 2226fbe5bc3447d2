/*
 * Fetches repair project categories for the current user and college and lists each category's
 * name with its repair count; tapping one opens the repair list detail screen for that category.
 * onCreateView inflates the layout and calls initView, which builds the list, adapter and
 * listeners, then calls getAllTeam. getAllTeam sends a GET with a String callback, and that
 * callback parses the code/body envelope and swaps the new categories into the shared data list.
 * Refresh and load-more repeat the same request, and any error is shown as a toast carrying the
 * server code, the exception text or the failure message.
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
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchoolRepairFragment4 extends BaseFragment {
    private XSwipeMenuListView listView;
    private MyAdapter adapter;
    /**
     * Allocated in initView before the adapter is attached, since getCount reads it; refilled in
     * place with clear and addAll.
     */
    private List<ProjectCategory> data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sr_fragment, container, false);
        initView(view);
        setDataToView();
        // initView must precede this call, because the callback writes into data, adapter and
        // listView.
        getAllTeam();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initView(View view) {
        data = new ArrayList<>();
        view.findViewById(R.id.search_layout).setVisibility(View.GONE);
        listView = view.findViewById(R.id.listView);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        // Both gestures call getAllTeam, which reloads the full list and replaces it, so load-more
        // never appends.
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
                // The cast relies on data holding only ProjectCategory objects, which is what
                // getItem returns.
                ProjectCategory team = ((ProjectCategory) parent.getItemAtPosition(position));
                String title = team.getName();
                String id1 = team.getId();
                // The detail screen gets type 3 with the category id under the key id.
                startActivity(new Intent(getActivity(), SchoolRepairListDetailActivity.class).putExtra("title", title).putExtra("type", 3).putExtra("id", id1));
            }
        });
    }

    /**
     * 获取维修项目分类
     */
    private void getAllTeam() {
        showProcess();
        String url = Config.GET_SCHOOL_REPAIR_MATERIAL_PARENT;
        RequestParams params = HttpTools.getRequestParams();
        // Unlike the team and category tabs, userId here comes from USERINFO.getId() rather than
        // TOKENINFO.getUserId().
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        // Socket read timeout of 30000 ms, i.e. 30 seconds.
        http.configSoTimeout(30000);
        // A String callback makes info.result the raw response text, so no toString is needed.
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String result = info.result;
                try {
                    JSONObject json = new JSONObject(result);
                    // getInt throws when code is missing or not numeric, and the broad catch below
                    // reports that through the exception message.
                    if (json.getInt("code") == 200) {
                        if (json.has("body")) {
                            // getString returns body as JSON text whether it holds an array or
                            // another value, and the text is then mapped to ProjectCategory
                            // objects.
                            List<ProjectCategory> newlist = JSONBuilder.getBuilder().jsonToObjects(json.getString("body"), ProjectCategory.class);
                            // Both a null and an empty result keep the previous rows on screen and
                            // show a no-data toast.
                            if (newlist == null || newlist.size() == 0) {
                                ToastUtil.showL(getActivity(), "没有数据");
                                stopProcess();
                            } else {
                                data.clear();
                                data.addAll(newlist);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showL(getActivity(), "未获取维修项目：no value for body");
                        }
                    } else {
                        ToastUtil.showL(getActivity(), "未获取维修项目：" + json.getInt("code") + "==" + json.optString("message"));
                    }
                } catch (Exception e) {
                    stopProcess();
                    ToastUtil.showL(getActivity(), "未获取维修项目：" + e.getMessage());
                }
                // Runs on every path after the try, so the paths that already called stopProcess
                // call it a second time.
                stopProcess();
                stopListViewLoadMore();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                stopListViewLoadMore();
                // The toast appends the failure message that the HTTP layer passes in.
                ToastUtil.showL(getActivity(), "未获取维修项目：" + msg);
            }
        });
    }

    /**
     * Nothing records which gesture started the request, so both the footer and the header are
     * stopped.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * getItemId returns the position, so ids are not tied to a category.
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
                // Rows are inflated once and recycled through the ViewHolder kept as the view tag.
                convertView = mInflater.inflate(R.layout.sr_list_item, null);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.tv1);
                holder.text = convertView.findViewById(R.id.tv2);
                holder.bt = convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ProjectCategory team = data.get(position);
            // A null category renders as a blank row.
            if (team != null) {
                holder.title.setText(team.getName());
                // The empty-string concatenation turns the count into text, so setText never
                // treats it as a resource id.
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
     * Caches a row's views, stored as the row's tag, so getView can reuse them without calling
     * findViewById.
     */
    public final class ViewHolder {
        public TextView title;
        public TextView text;
        public ImageView bt;
    }
}
