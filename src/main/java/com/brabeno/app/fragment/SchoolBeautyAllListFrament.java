/*
 * Shows a pull-to-refresh list of Beauty posts in one of three modes, chosen by the tag passed to
 * the constructor, and loads them over HTTP GET with xUtils. onCreateView, onRefresh and a
 * "ResultOKAndNeedRefresh" EventBus event all call requestDatas, which replaces the whole list.
 * onLoadMore appends further pages through getMore or getAllMore. The fragment and its
 * StaggeredAdapter share one list object, so each network callback edits that list in place and
 * then calls notifyDataSetChanged. The sex filter, college id, login token and paging markers are
 * read when a request is built, so setSex and setCollegeId must run before the view is created to
 * affect the first load.
 */
package com.brabeno.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.lib.PLA_AdapterView;
import com.brabeno.app.model.Beauty;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.XListView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the XListView listener, so the list calls onRefresh and onLoadMore below when the user
 * pulls down or scrolls to the end.
 */
public class SchoolBeautyAllListFrament extends BaseFragment implements XListView.IXListViewListener{

    private View view;
    private XListView customListView = null;
    private StaggeredAdapter mAdapter = null;
    private String sex;
    /**
     * Paging cursor for getMore: the id of the last loaded item, sent as "lastId"; onRefresh
     * clears it.
     */
    private String lastId = "";
    /**
     * Comma-joined ids of every loaded item, built by getAllMore and sent as "postId"; onRefresh
     * clears it.
     */
    private String postId = "";
    /**
     * College to filter on in BENXIAO mode. When it is empty, requestDatas and getMore fall back
     * to AppConstants.indexCollegeId and then to the user's own college.
     */
    private String collegeId;
    /**
     * Set only by the two tagged constructors. setLikeIcon and the item click handler use it, so
     * an instance made with the no-argument constructor has it null.
     */
    Context context;
    /**
     * The three values tagX can take; each one picks the endpoint used for loading and which
     * load-more method runs.
     */
    public final static int BENXIAO = 0x10101;
    public final static int QUANGUO = 0x10102;
    public final static int ZUIXIN = 0x10103;
    /**
     * Mode chosen at construction. With the no-argument constructor it stays 0, which matches no
     * case, so no data is requested.
     */
    private int tagX;
    /**
     * Single backing list, handed to StaggeredAdapter in onCreateView, so the adapter sees every
     * clear and addAll made here.
     */
    private List<Beauty> arrayList = new ArrayList<Beauty>();

    public SchoolBeautyAllListFrament() {
    }

    /**
     * The arguments are kept only in fields, not in a Bundle, so they are not restored if the
     * system recreates the fragment through its no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public SchoolBeautyAllListFrament(Context context, int tag) {
        this.tagX = tag;
        this.context = context;
    }

    @SuppressLint("ValidFragment")
    public SchoolBeautyAllListFrament(Context context, int tag, String collegeId) {
        this.tagX = tag;
        this.context = context;
        this.collegeId = collegeId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the bus stops delivering
        // events to this instance once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for each posted String. Only "ResultOKAndNeedRefresh"
     * causes a full reload in the current mode; any other string is ignored.
     */
    public void onEventMainThread(String event){
        if(event.equals("ResultOKAndNeedRefresh")){
            switch (tagX) {
                case BENXIAO:
                    showProcess();
                    requestDatas(Config.SCHOOL_BEAUTY_SCHOOL_ID, getSex(), getCollegeId());
                    break;
                case QUANGUO:
                    showProcess();
                    requestDatas(Config.SCHOOL_BEAUTY_ALL, getSex(), null);
                    break;
                case ZUIXIN:
                    showProcess();
                    requestDatas(Config.SCHOOL_BEAUTY_TIME, getSex(), null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.act_pull_to_refresh_list, container, false);
        customListView = (XListView) view.findViewById(R.id.list);
        // Enables the load-more footer, which makes the list call onLoadMore.
        customListView.setPullLoadEnable(true);
        customListView.setXListViewListener(this);
        // The adapter gets the fragment's own list instance, so later network callbacks only need
        // notifyDataSetChanged.
        mAdapter = new StaggeredAdapter(getActivity(), arrayList);
        customListView.setOnItemClickListener(itemClickListener);
        customListView.setAdapter(mAdapter);

        // First load for the chosen mode. BENXIAO passes the collegeId field, while QUANGUO and
        // ZUIXIN pass null because only BENXIAO sends a college.
        switch (tagX) {
            case BENXIAO:
                showProcess();
                requestDatas(Config.SCHOOL_BEAUTY_SCHOOL_ID, getSex(), collegeId);
                break;
            case QUANGUO:
                showProcess();
                requestDatas(Config.SCHOOL_BEAUTY_ALL, getSex(), null);
                break;
            case ZUIXIN:
                showProcess();
                requestDatas(Config.SCHOOL_BEAUTY_TIME, getSex(), null);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Binds each Beauty to a school_beauty_item row: the name as title, the like count with a
     * liked or unliked icon, the first image's small URL, and the college name.
     */
    class StaggeredAdapter extends BaseAdapter {
        List<Beauty> arrayList;

        public StaggeredAdapter(Context context, List<Beauty> arrayList) {
            inflater = LayoutInflater.from(context);
            this.arrayList = arrayList;
        }

        private LayoutInflater inflater;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Beauty beauty = arrayList.get(position);
            // Rows are inflated once and then recycled; the ViewHolder stored as the tag avoids
            // repeating findViewById when a row is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.school_beauty_item, null);
                ViewHolder holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.news_pic);
                holder.contentView = (TextView) convertView.findViewById(R.id.news_title);
                holder.from_school = (TextView) convertView.findViewById(R.id.from_school);
                holder.zan_num = (TextView)convertView.findViewById(R.id.zan_num);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.contentView.setText(beauty.getName());
            holder.zan_num.setText(String.valueOf(beauty.getLikeCount()));
            // Only an isLiked value of exactly 1 shows the selected icon; every other value shows
            // the unselected one.
            if(beauty.getIsLiked()==1){
                setLikeIcon(holder.zan_num,true);
            }else {
                setLikeIcon(holder.zan_num,false);
            }

            // Shows only the first image; the null and length checks skip items that have no
            // images.
            if (beauty.getImage() != null && beauty.getImage().length>0) {
                ImageLoader.getInstance().displayImage(beauty.getImage()[0].getSmall().getUrl(),holder.imageView, App.getImageLoaderDisplayOpition());
            } else {
                // A recycled row may still have a pending load or a picture from another item, so
                // the task is cancelled and the drawable cleared.
                ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }
            // A college id of "0" gives an empty label. Any other id is looked up by
            // SelectCollegeActivity.getCollegeNameById and wrapped in square brackets, so
            // getCollegeId must not return null here.
            if(!beauty.getCollegeId().equals("0")){
                holder.from_school.setText("来自["+ SelectCollegeActivity.getCollegeNameById(getActivity(),beauty.getCollegeId())+"]");
            }else {
                holder.from_school.setText("");
            }
            return convertView;
        }

        class ViewHolder {
            TextView contentView, from_school;
            ImageView imageView;
            TextView zan_num;
            TextView cai_num;
            TextView pinglun_num;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }


        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }


        @Override
        public long getItemId(int position) {
            // The row position is returned as the id.
            return position;
        }


        /**
         * Loads both drawables on every call and sets their bounds to their minimum size, which
         * setCompoundDrawables needs in order to draw them. The chosen drawable goes to the left
         * of the count.
         */
        private void setLikeIcon(TextView textView,boolean like){
            Drawable like_drawable = context.getResources().getDrawable(R.drawable.zan_select);
            like_drawable.setBounds(0, 0, like_drawable.getMinimumWidth(), like_drawable.getMinimumHeight());
            Drawable unlike_drawable = context.getResources().getDrawable(R.drawable.zan_unselect);
            unlike_drawable.setBounds(0, 0, unlike_drawable.getMinimumWidth(), unlike_drawable.getMinimumHeight());
            if(like){
                textView.setCompoundDrawables(like_drawable, null, null, null);
            }else {
                textView.setCompoundDrawables(unlike_drawable, null, null, null);
            }
        }

        /**
         * Appends to the shared list without notifying; callers call notifyDataSetChanged
         * afterwards.
         */
        public void addItemLast(List<Beauty> datas) {
            arrayList.addAll(datas);

        }
    }


    private PLA_AdapterView.OnItemClickListener itemClickListener = new PLA_AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
            // Opens CustomImageShowDetailActivity with the clicked Beauty, the current sex filter
            // and a fixed "ImageConstants" value of 501. The activity is started through the
            // context field.
            Beauty beauty = (Beauty) parent.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), CustomImageShowDetailActivity.class);
            intent.putExtra("sex", sex);
            intent.putExtra("beauty", beauty);
            intent.putExtra("ImageConstants", 501);
            context.startActivity(intent);
        }
    };

    /**
     * Loads the first page for a mode and replaces the list with it. url is the mode's endpoint,
     * and collegeId is used only when tagX is BENXIAO.
     */
    void requestDatas(String url, String sex, String collegeId) {
        HttpUtils hu = HttpTools.getHttpUtils();
        // Sets the cache expiry on the HttpUtils from HttpTools to 500 again before each request.
        hu.configCurrentHttpCacheExpiry(500);
        RequestParams rp = HttpTools.getRequestParams();
        // userId and tokenId are added only when checkUserState() returns true; otherwise the
        // request is sent without them.
        if (checkUserState()) {
            rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        }
        rp.addQueryStringParameter("sex", sex);
        if (tagX == BENXIAO){
                if(TextUtils.isEmpty(collegeId)){
                    // Fallback order when collegeId is empty: indexCollegeId if it is non-empty,
                    // else the college from AppConstants.USERINFO. For example, collegeId null and
                    // indexCollegeId "12" sends collegeId=12.
                    if(AppConstants.indexCollegeId.equals("")){
                        rp.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
                    }else {
                        rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
                    }
                }else {
                    rp.addQueryStringParameter("collegeId", collegeId);
                }
        }
        rp.setHeader("Content-Type", "application/json");
        hu.send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "responseInfo.result" + responseInfo.result);
                try {
                    // The response must be an object with an int "code", and 200 means success.
                    // "body" must then be an array; otherwise getJSONArray throws, the catch only
                    // prints the trace, and the list stays as it was because clear comes later.
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + jsonObject.optInt("code"));
                    if (jsonObject.optInt("code") == 200) {
                        JSONArray array = jsonObject.getJSONArray("body");
                        List<Beauty> listSource = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Beauty.class);

                        // Clearing before adding makes a refresh replace the old page instead of
                        // appending to it.
                        arrayList.clear();

                        if (arrayList != null || arrayList.size() > 0)
                            arrayList.addAll(listSource);

                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A code other than 200 is shown to the user as the code followed by the
                        // server's message.
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取校景失败");
            }




        });
    }

    /**
     * Loads the next page for BENXIAO and ZUIXIN. It sends the id of the last loaded item as
     * lastId and appends the result. It does nothing while the list is empty.
     */
    private void getMore() {

        if (arrayList == null || arrayList.size() <= 0) {
            return;
        }
        Beauty beauty = arrayList.get(arrayList.size() - 1);
        lastId = beauty.getId();
        HttpUtils hu = HttpTools.getHttpUtils();
        hu.configCurrentHttpCacheExpiry(500);
        RequestParams rp = HttpTools.getRequestParams();
        String url = "";
        // onLoadMore never calls this method for QUANGUO, which would fall to the default branch
        // and leave url empty.
        switch (tagX) {
            case BENXIAO:
                url = Config.SCHOOL_BEAUTY_SCHOOL_ID;
                // Same fallback as requestDatas in one expression. For example, collegeId "" and
                // indexCollegeId "" sends the user's own college id.
                rp.addQueryStringParameter("collegeId", !TextUtils.isEmpty(collegeId) ? collegeId : (AppConstants.indexCollegeId.equals("") ? AppConstants.USERINFO.getCollegeId() : AppConstants.indexCollegeId));
                break;
            case ZUIXIN:
                url = Config.SCHOOL_BEAUTY_TIME;
                break;
            default:
                break;
        }
        if (checkUserState()) {
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        rp.addQueryStringParameter("sex", getSex());
        rp.addQueryStringParameter("lastId", lastId);
        hu.send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "getMore beauty list" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + json.optInt("code"));
                    if (json.optInt("code") == 200) {
                        JSONArray array = json.getJSONArray("body");
                        List<Beauty> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Beauty.class);
                        // stopProcess runs in each outcome handled by this callback, including the
                        // catch and onFailure, so the progress indicator is cleared whatever the
                        // response.
                        stopProcess();
                        // A null or empty page tells the user there is no more data and leaves the
                        // list unchanged.
                        if (list == null || list.size() == 0) {
                            showCustomToast("没有更多数据了");
                            return;
                        }
                        mAdapter.addItemLast(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        stopProcess();
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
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
    }

    /**
     * Load-more for QUANGUO. Instead of a cursor it sends the ids of every loaded item as postId,
     * so the request grows with the list. It does nothing while the list is empty.
     */
    private void getAllMore() {
        if (arrayList == null || arrayList.size() <= 0) {
            return;
        }
        String ids = "";
        for (Beauty beauty : arrayList) {
            String id = beauty.getId();
            ids += id + ",";
        }
        // Drops the trailing comma. For ids "7" and "9" the loop builds "7,9," and postId becomes
        // "7,9". The empty-list return above keeps the string non-empty here.
        postId = ids.substring(0, ids.length() - 1);
        HttpUtils hu = HttpTools.getHttpUtils();
        hu.configCurrentHttpCacheExpiry(500);
        RequestParams rp = HttpTools.getRequestParams();
        String url = Config.SCHOOL_BEAUTY_ALL;
        if (checkUserState()) {
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        rp.addQueryStringParameter("sex", getSex());
        rp.addQueryStringParameter("postId", postId);
        hu.send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "getMore beauty list" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + json.optInt("code"));
                    if (json.optInt("code") == 200) {
                        JSONArray array = json.getJSONArray("body");
                        List<Beauty> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Beauty.class);
                        stopProcess();
                        if (list == null || list.size() == 0) {
                            showCustomToast("没有更多数据了");
                            return;
                        }
                        mAdapter.addItemLast(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        stopProcess();
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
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
    }

    /**
     * Pull-down handler. It resets both paging markers, stamps the refresh time and reloads the
     * first page for the mode, or shows a toast when there is no connection.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(getActivity())) {
            lastId = "";
            postId = "";
            // The format gives month-day and 24-hour time with seconds.
            customListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            switch (tagX) {
                case BENXIAO:
                    showProcess();
                    requestDatas(Config.SCHOOL_BEAUTY_SCHOOL_ID, getSex(), collegeId);
                    break;
                case QUANGUO:
                    showProcess();
                    requestDatas(Config.SCHOOL_BEAUTY_ALL, getSex(), null);
                    break;
                case ZUIXIN:
                    showProcess();
                    requestDatas(Config.SCHOOL_BEAUTY_TIME, getSex(), null);
                    break;
                default:
                    break;
            }
        } else {
            showCustomToast("请连接网络");
        }
        // This runs right after the request is sent, not when it finishes, because send is
        // asynchronous. The wait is shown by showProcess and stopProcess instead.
        customListView.stopRefresh();
    }

    /**
     * Scroll-end handler. BENXIAO and ZUIXIN use getMore with the lastId cursor, and QUANGUO uses
     * getAllMore with postId.
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(getActivity())) {
            switch (tagX) {
                case BENXIAO:
                    getMore();
                    break;
                case QUANGUO:
                    getAllMore();
                    break;
                case ZUIXIN:
                    getMore();
                    break;
                default:
                    break;
            }
        } else {
            showCustomToast("请连接网络");
        }
        // As in onRefresh, the footer is reset at once while the request runs in the background.
        customListView.stopLoadMore();
    }

}
