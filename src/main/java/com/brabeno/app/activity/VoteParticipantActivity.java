/*
 * Shows the people who took part in one vote as a list with pull-to-refresh and load-more.
 * onCreate reads the vote id from the launching intent and runs the first fetch. A pull down goes
 * to onRefresh, which clears the paging cursor and fetches the first page again. A pull up goes to
 * onLoadMore, which uses the id of the last shown record as the cursor for the next page. Both
 * fetches call the same endpoint and write into the shared vrlist, which the inner adapter reads
 * to draw each row's avatar, nickname, sex icon and time.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.brabeno.app.model.User;
import com.brabeno.app.model.VoteRecord;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list's listener so pull gestures on listView arrive in onRefresh and onLoadMore.
 */
public class VoteParticipantActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {

    private XSwipeMenuListView listView;
    private VotedPeopleAdapter adapter;
    /**
     * Single backing store for the adapter: the first-page fetch replaces its content, the
     * next-page fetch appends to it, and each change is followed by notifyDataSetChanged so the
     * rows match it.
     */
    private List<VoteRecord> vrlist = new ArrayList<VoteRecord>();
    /**
     * Id of the vote whose records are listed, set once in onCreate and sent with every request.
     */
    private String voteId = "";
    /**
     * Paging cursor, empty for the first page and otherwise the id of the last loaded record;
     * getMorePeopleList sends it as the id parameter.
     */
    private String lastId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_participant);
        voteId = getIntent().getStringExtra("voteId");
        // Without a vote id no request could name a vote, so the screen reports the error and
        // closes instead of building the list.
        if (!TextUtils.isEmpty(voteId)) {
            listView = (XSwipeMenuListView) findViewById(R.id.votelistView);
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            adapter = new VotedPeopleAdapter();
            listView.setAdapter(adapter);

            // The first page loads on open without waiting for a pull.
            getPeopleList();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void getPeopleList() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Lets xUtils reuse a cached reply for this GET for only 500 ms, so a refresh made moments
        // later still asks the server for a current list.
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("voteId", voteId);
        // An empty id asks for records from the start rather than after a cursor.
        params.addQueryStringParameter("id", "");
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.VOTE_GET_RECORD_BY_VOTEID,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        Log.d("Info", "vote get record list***" + info.result);
                        listView.stopRefresh();
                        JSONObject JO;
                        try {
                            JO = new JSONObject(info.result);
                            Log.d("Info", "code" + String.valueOf(JO.optInt("code")));
                            // Only code 200 counts as success; any other code shows the code and
                            // the server message, for example "500 some text", and leaves the list
                            // untouched.
                            if (JO.optInt("code") == 200) {
                                JSONArray array = JO.getJSONArray("body");
                                List<VoteRecord> list  = JSONBuilder
                                        .getBuilder().jsonToObjects(array.toString(), VoteRecord.class);
                                stopProcess();

                                // Clearing before adding makes a refresh replace the rows instead
                                // of appending a second copy of the first page;
                                // notifyDataSetChanged runs even on an empty result so old rows
                                // disappear.
                                vrlist.clear();

                                if (list == null || list.size() == 0) {
                                    showCustomToast("暂时没有相关数据噢（>_<）");
                                } else {
                                    vrlist.addAll(list);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                stopProcess();
                                showCustomToast(JO.optInt("code") + " "
                                        + JO.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not the expected JSON only stops the progress
                            // indicator; the list keeps its rows.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network failure the current rows stay and only the indicators stop.
                        stopProcess();
                        listView.stopRefresh();
                        showCustomToast("获取数据失败，请稍后重试");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                });
    }

    /**
     * Same request as getPeopleList, but it sends lastId as the cursor and appends the result
     * instead of replacing it.
     */
    private void getMorePeopleList() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("voteId", voteId);
        params.addQueryStringParameter("id", lastId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.VOTE_GET_RECORD_BY_VOTEID,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        Log.d("Info", "vote get more record list***" + info.result);
                        listView.stopLoadMore();
                        JSONObject JO;
                        try {
                            JO = new JSONObject(info.result);
                            Log.d("Info", "code" + String.valueOf(JO.optInt("code")));
                            if (JO.optInt("code") == 200) {
                                JSONArray array = JO.getJSONArray("body");
                                List<VoteRecord> list  = JSONBuilder
                                        .getBuilder().jsonToObjects(array.toString(), VoteRecord.class);
                                stopProcess();

                                // An empty page means the end is reached; vrlist is unchanged, so
                                // the next pull up sends the same cursor again.
                                if (list == null || list.size() <= 0) {
                                    showCustomToast("没有更多数据了");
                                } else {
                                    vrlist.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                stopProcess();
                                showCustomToast(JO.optInt("code") + " "
                                        + JO.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        listView.stopLoadMore();
                        showCustomToast("获取数据失败，请稍后重试");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                });
    }


    @Override
    public void onRefresh() {
        // Offline, no request is sent and lastId keeps its value.
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        }else{
            // Clearing the cursor makes the refresh behave like the first load; onLoadMore sets it
            // again from vrlist before each next page.
            lastId = "";
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                    .format(new Date()));
            getPeopleList();
        }
        // Ends the pull animation at once on every path, offline included; the request callbacks
        // call stopRefresh again when the reply arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        }else{
            if (vrlist != null && vrlist.size() > 0) {
                // The cursor is the last record's id: with three records loaded and the last one's
                // id "r3", the request sends id=r3 to get the records after it.
                lastId = vrlist.get(vrlist.size() - 1).getId();
                getMorePeopleList();
            } else {
                showCustomToast("没有更多数据了");
            }
        }
        // As in onRefresh, the footer animation stops here on every path and again in the
        // callbacks.
        listView.stopLoadMore();
    }

    /**
     * Draws one row per entry in vrlist, reading the outer list directly rather than holding its
     * own copy.
     */
    private class VotedPeopleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return vrlist.size();
        }

        @Override
        public Object getItem(int position) {
            return vrlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so it shifts when rows move after a refresh.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new holder is built and the child views are looked up on every call; only the row
            // view itself is reused through convertView.
            ViewHolder holder = new ViewHolder();

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.voted_people_list_item, null);
            }
            holder.headpic = (CircleImageView) convertView
                    .findViewById(R.id.vp_item_portrait);

            holder.name = (TextView) convertView
                    .findViewById(R.id.vp_item_name);

            holder.sex = (ImageView) convertView
                    .findViewById(R.id.vp_item_sex);

            holder.time = (TextView) convertView
                    .findViewById(R.id.vp_item_time);

            final VoteRecord record = vrlist.get(position);

            final User u = record.getUser();

            // The row's fields are filled only when the record carries a user; otherwise the row
            // view is returned without changes.
            if(u!=null){
            	String name = u.getNickName();
                holder.name.setText(name==null?"":name);

                // Sex may be null: null hides the icon, 1 shows the female icon, and any other
                // value, such as 0 or 2, shows the male icon.
                if(u.getSex() == null){
                	holder.sex.setVisibility(View.GONE);
                }else{
                	holder.sex.setVisibility(View.VISIBLE);
                	if(u.getSex() == 1){
                        holder.sex.setBackgroundResource(R.drawable.sexfemale);
                    }else {
                        holder.sex.setBackgroundResource(R.drawable.sexmale);
                    }
                }

                String portrait = u.getSmallPortrait();
                if(portrait != null){
                	 // The portrait URL is loaded through ImageLoader with the app's shared
                	 // portrait display options.
                	 ImageLoader.getInstance().displayImage(portrait,
                     		holder.headpic, App.getPortraitImageLoaderDisplayOpition());
                	 // Tapping the avatar opens the login screen when checkUserState returns
                	 // false, and otherwise opens the user's profile with that user's id.
                	 holder.headpic.setOnClickListener(new View.OnClickListener() {

     					@Override
     					public void onClick(View v) {
     						if(!checkUserState()){
     		            		startActivity(new Intent(context, LoginActivity.class));
     		            	}else{
     		            		Intent intent = new Intent(context,
     		                            UserInfoActivity.class);
     		                    intent.putExtra("userId", u.getId());
     		                    startActivity(intent);
     		            	}
     					}
                	 });
                }else{
                    // default portrait drawable
                    holder.headpic.setOnClickListener(null);
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait,
                            holder.headpic);
                }

                // The create time is shown exactly as the record holds it, with no formatting
                // here.
                holder.time.setText(record.getCreateTime());
            }


            return convertView;
        }

        /**
         * Holds the four child views of one row so getView can fill them after looking them up.
         */
        class ViewHolder {
            CircleImageView headpic;
            TextView name;
            ImageView sex;
            TextView time;
        }
    }
}
