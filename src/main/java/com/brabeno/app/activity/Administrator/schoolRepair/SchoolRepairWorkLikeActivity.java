/*
 * Shows a school's repair workers with their like counts in two switchable views: a flat grid of
 * every worker, and a list with one row per team, each row holding its own grid. The title bar's
 * right text toggles between the two views by swapping their visibility. On the first onResume the
 * screen builds its adapters over two lists, dataAll and mArrayList, and getWorkers fills those
 * lists in place from the server response. A tap on a worker's like count calls changeState, which
 * sends either a like or an unlike request depending on the worker's current flag. When the server
 * returns code 200, changeState updates that worker's flag and count locally and refreshes both
 * adapters.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommonUtils;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so the back button and the right-hand toggle text share
 * one handler that dispatches on the view id.
 */
public class SchoolRepairWorkLikeActivity extends NormalActivity implements View.OnClickListener{
    private ListView mListView;
    private ListViewAdapter mListViewAdapter;
    private GridView gridview;
    private GridViewAdapter gridViewAdapter;
    private TextView right_text;
    /**
     * Team groups for the per-unit list: each inner list holds the workers that share one team id.
     * init creates this list once and passes it to ListViewAdapter, so later loads must clear and
     * refill it rather than assign a new list.
     */
    private List<List<TeamWorker>> mArrayList;
    /**
     * All workers from the last successful load, backing the school-wide grid; like mArrayList it
     * is mutated in place so its adapter keeps seeing the same object.
     */
    private List<TeamWorker> dataAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sr_like_layout);
    }

    /**
     * Makes the setup in onResume run only once: the first resume builds the title bar and
     * adapters and starts the load, and later resumes skip it so data is not fetched again and the
     * adapters are not rebuilt.
     */
    private boolean isOnCreate = true;
    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreate){
            isOnCreate = false;
            // initTitle and init have to run before getWorkers, because the response callback
            // writes into dataAll and mArrayList and notifies the adapters that init creates.
            initTitle();
            init();
            getWorkers();
        }
    }

    //初始化标题栏
    private void initTitle() {
        ImageButton title_leftbtn = (ImageButton) findViewById(R.id.head_leftImageButton);
        TextView title_center = (TextView) findViewById(R.id.titleTxt);
        title_leftbtn.setVisibility(View.VISIBLE);
        title_center.setVisibility(View.VISIBLE);
        //设置标题
        title_center.setText("维修工管理");
        title_center.setTextColor(getResources().getColor(R.color.white));
        title_center.setTextSize(18);
        title_leftbtn.setOnClickListener(this);
        //右上角全局排名
        right_text = (TextView) findViewById(R.id.right_text);
        // The text names the view that a tap will switch to; onClick rewrites it on each toggle.
        right_text.setText("全校排名");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);

        // The second right-hand title slot is cleared and hidden so only the ranking toggle shows.
        TextView lbl_right_text2 = (TextView) findViewById(R.id.right_text2);
        lbl_right_text2.setText("");
        lbl_right_text2.setTextColor(Color.WHITE);
        lbl_right_text2.setVisibility(View.GONE);
        lbl_right_text2.setOnClickListener(this);
    }

    private void init(){
        dataAll = new ArrayList<>();
        mArrayList = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.list_view);
        // Each adapter keeps a reference to the list it receives here, which is why getWorkers
        // calls clear and addAll on these lists instead of replacing them.
        mListViewAdapter = new ListViewAdapter(mArrayList,SchoolRepairWorkLikeActivity.this);
        mListView.setAdapter(mListViewAdapter);

        gridview = (GridView) findViewById(R.id.gridview);
        gridViewAdapter = new GridViewAdapter(SchoolRepairWorkLikeActivity.this,dataAll);
        gridview.setAdapter(gridViewAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Either back control closes the screen; initTitle attaches this listener only to
            // head_leftImageButton.
            case R.id.head_leftImageButton:
            case R.id.title_lefttext:
                finish();
                break;
            case R.id.right_text:
                // The list's current visibility is the toggle state. If the list is showing, the
                // grid replaces it and the label becomes 单位排名, offering the way back; otherwise
                // the list returns and the label becomes 全校排名.
                if(mListView.getVisibility()==View.VISIBLE){
                    mListView.setVisibility(View.GONE);
                    gridview.setVisibility(View.VISIBLE);
                    right_text.setText("单位排名");
                }else{
                    right_text.setText("全校排名");
                    mListView.setVisibility(View.VISIBLE);
                    gridview.setVisibility(View.GONE);
                }
                break;
        }
    }

    // 设置点赞显示类型
    private void setLikeIcon(TextView view, boolean isLike, int count) {
        try {
            Drawable like_select = getResources().getDrawable(R.drawable.zan_select);
            if(like_select!=null) {
                like_select.setBounds(0, 0, like_select.getMinimumWidth(), like_select.getMinimumHeight());
            }
            Drawable like_unselect = getResources().getDrawable(R.drawable.zan_unselect);
            if(like_unselect!=null) {
                like_unselect.setBounds(0, 0, like_unselect.getMinimumWidth(), like_unselect.getMinimumHeight());
            }
            if (isLike){
                view.setCompoundDrawables(like_select, null, null, null);
            }else {
                view.setCompoundDrawables(like_unselect, null, null, null);
            }
            view.setText(count+"");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //获取维修工
    private void getWorkers(){
        showProcess();
        String url = Config.GET_WORKERS;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("sortKey", "1");

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************"
                                    + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code 200 counts as success. Any other response that carries
                            // both a code and a message is shown as "code : message", and anything
                            // else gets the generic retry toast.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONArray array = jsonObject.getJSONArray("body");
                                    final List<TeamWorker> data = JSONBuilder.getBuilder().jsonToObjects(array.toString(), TeamWorker.class);
                                    if (data != null) {
                                        // An empty body array only shows the no-more-data toast
                                        // and leaves the previous lists and views as they were; a
                                        // null parse result changes nothing.
                                        if (data.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            // The previous workers are replaced rather than
                                            // appended to, so the grid shows exactly the latest
                                            // server list.
                                            dataAll.clear();
                                            dataAll.addAll(data);
                                            gridViewAdapter.notifyDataSetChanged();

                                            //排名分组
                                            List<List<TeamWorker>> list = CommonUtils.group(data, new CommonUtils.GroupBy<String>() {
                                                @Override
                                                public String groupby(Object obj) {
                                                    return ((TeamWorker)obj).getTeamId();
                                                }
                                            });
                                            mArrayList.clear();
                                            // A null grouping result leaves the per-unit list
                                            // empty instead of failing.
                                            if(list!=null){
                                                mArrayList.addAll(list);
                                            }
                                            mListViewAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else{
                                    showCustomToast("没有更多数据了");
                                }
                            } else if(jsonObject.has("code") && jsonObject.has("message")) {
                                showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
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
     * Toggles the current user's like on one worker. When the item's isLiked is 1, it sends a
     * DELETE to POST_WORKER_UNZAN; otherwise, including when item is null, it sends a POST to
     * POST_WORKER_ZAN. The result is applied to the item locally rather than by reloading the
     * list.
     */
    private void changeState(String id, final TeamWorker item) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();

        RequestParams params = HttpTools.getRequestParams();

        boolean isLike = false;
        if (item != null) {
            if (item.getIsLiked() == 1) {
                isLike = true;
            }
        }
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
        String url = "";
        if (isLike) {
            url = Config.POST_WORKER_UNZAN;
            method = HttpRequest.HttpMethod.DELETE;
        } else {
            url = Config.POST_WORKER_ZAN;
            method = HttpRequest.HttpMethod.POST;
        }
        // The null-id check comes before any parameter is added and before the send, so a missing
        // id only shows a toast and sends no request.
        if (id == null) {
            showCustomToast("id不能为空");
            return;
        }
        //设置参数
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("workerUserId", id);
        // teamId is sent only when the item has a non-empty one.
        if (item != null && !TextUtils.isEmpty(item.getTeamId())) {
            params.addQueryStringParameter("teamId",item.getTeamId());
        }
        Logs.log(params);

        // Captures the like state at send time, so the callback applies the opposite of what was
        // sent, whatever the item holds when the response arrives.
        final boolean finalIsLike = isLike;
        httpUtils.send(method, url, params
                , new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("xpf", "关闭重复签到功能**************************"
                                + responseInfo.result);
                        try {
                            JSONObject result = null;
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Some responses wrap their status in an exceptionInfo object. When it
                            // is present, code and message are read from it instead of from the
                            // top level.
                            if (jsonObject.has("exceptionInfo")) {
                                result = jsonObject.getJSONObject("exceptionInfo");
                            } else {
                                result = jsonObject;
                            }
                            if (result != null && result.has("code")
                                    ) {
                                if ( result.getInt("code") == 200) {
                                    if(item!=null){
                                        // Flips the item in place. For example, liked with count 7
                                        // becomes unliked with 6, and unliked with 7 becomes liked
                                        // with 8. Both adapters are notified because either view
                                        // may be showing this worker.
                                        item.setIsLiked(finalIsLike ? 0 : 1);
                                        item.setLikeCount(item.getLikeCount()+(finalIsLike ? -1 : 1));
                                        mListViewAdapter.notifyDataSetChanged();
                                        gridViewAdapter.notifyDataSetChanged();
                                    }
                                } else if(result.has("message")){
                                    showCustomToast(result.optInt("code")+" : "+result.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            } else {
                                showCustomToast("读取失败，稍后请重试");
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("发送失败，稍后请重试");
                        stopProcess();
                    }
                });
    }

    /**
     * Renders one row per team group: a header text with the team name and a nested grid of that
     * team's workers.
     */
    public class ListViewAdapter extends BaseAdapter{
        private Context mContext;
        private List<List<TeamWorker>> mList;

        public ListViewAdapter(List<List<TeamWorker>> mList, Context mContext) {
            this.mList = mList;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return mList==null?0:mList.size();
        }

        @Override
        public Object getItem(int position) {
            // The item at a position is the whole inner list of workers for that team.
            return mList==null?null:mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated only when there is no recycled view; the holder stored in
            // the tag saves repeated findViewById calls on reuse.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sr_like_list_item, null, false);
                holder.imageView = (TextView) convertView.findViewById(R.id.listview_item_imageview);
                holder.gridView = (GridView) convertView.findViewById(R.id.listview_item_gridview);
                convertView.setTag(holder);
            } else {
                holder = (ListViewAdapter.ViewHolder) convertView.getTag();
            }
            if(mList!=null){
                TextView mImageView = holder.imageView;
                GridView mGridView = holder.gridView;

                if(mGridView!=null){
                    List<TeamWorker> workers = mList.get(position);
                    // The header is taken from the first worker's team name. It is set only when
                    // every link in that chain is non-null; otherwise the view keeps whatever text
                    // it had.
                    if(workers!=null&&workers.size()>0&&
                            workers.get(0)!=null &&workers.get(0).getTeamId()!=null
                            &&workers.get(0).getTeam()!=null&&workers.get(0).getTeam().getName()!=null){
                        holder.imageView.setText(workers.get(0).getTeam().getName());
                    }
                    // A fresh GridViewAdapter is built on every bind, so a recycled row always
                    // shows the workers of the group at its current position.
                    GridViewAdapter  mGridViewAdapter = new GridViewAdapter(mContext,workers);
                    mGridView.setAdapter(mGridViewAdapter);
                }

            }
            return convertView;
        }

        private class ViewHolder {
            TextView imageView;
            GridView gridView;
        }
    }


    /**
     * Renders one worker cell with name and role, team, portrait and like count. It serves both
     * the school-wide grid over dataAll and each team row's nested grid.
     */
    public class GridViewAdapter extends BaseAdapter {
        private List<TeamWorker> mList;
        private Context mContext;

        public GridViewAdapter(Context mContext, List<TeamWorker> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sr_like_grid_item, null, false);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.like = (TextView) convertView.findViewById(R.id.like);
                holder.img = (ImageView)convertView.findViewById(R.id.img);
                holder.departmentTv = (TextView) convertView.findViewById(R.id.departmentTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if(mList!=null){
                final TeamWorker item = mList.get(position);
                if (item != null && item.getUser() != null && item.getUser().getNickName() != null) {
                    String nickname;
                    // An empty work type falls back to the label 维修工. Html font tags colour the
                    // nickname dark and the role lighter; for example, nickname X with type 电工
                    // renders as X(电工).
                    if(TextUtils.isEmpty(item.getWorkType())){
                        nickname = "<font color='#333333'>" + item.getUser().getNickName() + "</font>"+"<font color='#999999'>(维修工)</font>";
                    }else{
                        nickname = "<font color='#333333'>" + item.getUser().getNickName() + "</font>"+"<font color='#999999'>("+item.getWorkType()+")</font>";
                    }
                    holder.name.setText(Html.fromHtml(nickname));
                } else {
                    holder.name.setText("");
                }

                if(item.getTeam()!=null){
                    // A team whose name is null is shown as 未知部门.
                    holder.departmentTv.setText(item.getTeam().getName()==null?"未知部门":item.getTeam().getName());
                }

                // The portrait source is checked in order: employee image, then student image,
                // then alumni small image, with the default head used when the chosen bean has no
                // URL. If the member has none of the three beans, the image is not set here.
                // Without a member, the user's small portrait is used if present, otherwise the
                // default head.
                if(item!=null&&item.getUser()!=null&&item.getUser().getUserMember()!=null){
                    UserMember member = item.getUser().getUserMember();
                    if(member.getEmployeeBean()!=null){
                        OrganEmployeeBean employeeBean = member.getEmployeeBean();
                        if(employeeBean.getImageUrl()!=null){
                            ImageLoader.getInstance().displayImage(employeeBean.getImageUrl(), holder.img, App.getPortraitImageLoaderDisplayOpition());
                        }else{
                            holder.img.setImageResource(R.drawable.default_head);
                        }
                    }else if(member.getStudentBean()!=null){
                        OrganStudentBean studentBean = member.getStudentBean();
                        if(studentBean.getImageUrl()!=null){
                            ImageLoader.getInstance().displayImage(studentBean.getImageUrl(), holder.img, App.getPortraitImageLoaderDisplayOpition());
                        }else{
                            holder.img.setImageResource(R.drawable.default_head);
                        }
                    }else if(member.getAlumniInfo()!=null){
                        AlumniInfo alumniInfo = member.getAlumniInfo();
                        if(alumniInfo.getSmallImageUrl()!=null){
                            ImageLoader.getInstance().displayImage(alumniInfo.getSmallImageUrl(), holder.img, App.getPortraitImageLoaderDisplayOpition());
                        }else{
                            holder.img.setImageResource(R.drawable.default_head);
                        }
                    }
                }else{
                    if(item!=null&&item.getUser()!=null&&item.getUser().getSmallPortrait()!=null){
                        ImageLoader.getInstance().displayImage(item.getUser().getSmallPortrait(), holder.img, App.getPortraitImageLoaderDisplayOpition());
                    }else{
                        holder.img.setImageResource(R.drawable.default_head);
                    }
                }

                if(item!=null){
                    // setLikeIcon writes the count again together with the matching icon, so the
                    // text always equals getLikeCount.
                    holder.like.setText(""+item.getLikeCount());
                    setLikeIcon(holder.like,item.getIsLiked()==1,item.getLikeCount());
                }else{
                    holder.like.setText("0");
                }
                // The listener is reattached on every bind, so a recycled cell's tap acts on the
                // worker it shows now, not the one it was first created for.
                holder.like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(item!=null){
                            // The worker's own id goes out as the workerUserId parameter, and the
                            // item is passed along so its flag and count can be updated on
                            // success.
                            changeState(item.getId(),item);
                        }
                    }
                });
            }
            return convertView;
        }

        private class ViewHolder {
            TextView name;
            TextView like;
            TextView departmentTv; //部门
            ImageView img;//头像
        }
    }
}
