/*
 * Shows campus-view posts for one of four tabs chosen by a constructor tag, fetching them with
 * HTTP GET and drawing each row through the inner adapter. onCreateView picks the tab's first-page
 * URL and calls requestDatas, whose success callback replaces the contents of the shared list.
 * Pull-to-refresh repeats that request, while pull-up load-more calls getMoreDatas, which sends
 * the last item's id as postId and appends what comes back. The isRefresh flag is shared by both
 * gestures, so only one such request starts at a time, and every callback clears it. Tapping a row
 * opens a detail activity for that post.
 */
package com.brabeno.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.lib.PLA_AdapterView;
import com.brabeno.app.model.CampusView;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefreshCustomSchoolFrament extends BaseFragment implements XListView.IXListViewListener {

    private View view;
    private XListView customListView = null;
    private StaggeredAdapter mAdapter = null;
    /**
     * Selects the tab and should be BENXIAO, QUANGUO, ZUIXIN or ZUIERE. Only the two-argument
     * constructor sets it; left at 0 it matches no case, so no request is sent at all.
     */
    private int tagX = 0;
    /**
     * True while a refresh or load-more request is in flight. Both gestures check and set it, and
     * each success, failure or empty-list branch clears it, so a second gesture is ignored until
     * the first one ends.
     */
    private boolean isRefresh = false;
    public static final int BENXIAO = 0x101;
    public static final int QUANGUO = 0x102;
    public static final int ZUIXIN = 0x103;
    public static final int ZUIERE = 0x104;
    /**
     * Id of the last loaded item, sent as postId by getMoreDatas; emptied on refresh.
     */
    private String lastId = "";
    /**
     * Backing list, handed to the adapter by reference: requestDatas replaces its contents and
     * getMoreDatas appends, then notifyDataSetChanged redraws the rows.
     */
    private List<CampusView> arrayList = new ArrayList<>();
    /**
     * Used to start the detail activity and to load the like icons; set only by the two-argument
     * constructor.
     */
    Context context;

    /**
     * Leaves tagX at 0 and context unset.
     */
    public RefreshCustomSchoolFrament() {
    }

    /**
     * The tag and context are held only in fields, not in fragment arguments.
     */
    @SuppressLint("ValidFragment")
    public RefreshCustomSchoolFrament(Context context, int x) {
        tagX = x;
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.act_pull_to_refresh_list, container, false);
        customListView = (XListView) view.findViewById(R.id.list);
        mAdapter = new StaggeredAdapter(getActivity(), arrayList);
        customListView.setOnItemClickListener(itemClickListener);
        customListView.setAdapter(mAdapter);
        customListView.setXListViewListener(this);
        // Each tab picks its first-page URL. Only BENXIAO and QUANGUO enable pull-up load-more,
        // matching getMoreDatas, which has next-page URLs for just those two tags. ZUIXIN switches
        // to the college URL when AppConstants.indexCollegeId is non-empty.
        switch (tagX) {
            case BENXIAO:
                customListView.setPullLoadEnable(true);
                requestDatas(Config.SCHOOL_BENXIAO);
                break;
            case QUANGUO:
                customListView.setPullLoadEnable(true);
                requestDatas(Config.SCHOOL_QUANGUO);
                break;
            case ZUIXIN:
                customListView.setPullLoadEnable(false);
                if (TextUtils.isEmpty(AppConstants.indexCollegeId)) {
                    requestDatas(Config.SCHOOL_ZUIXIN);
                } else {
                    requestDatas(Config.SCHOOL_ZUIXIN_COLLEGE);
                }
                break;
            case ZUIERE:
                customListView.setPullLoadEnable(false);
                requestDatas(Config.SCHOOL_BYHOT);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Fetches one page from url and replaces the list with it; used both for the first load and
     * for pull-to-refresh.
     */
    private void requestDatas(String url) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        // BENXIAO always sends collegeId, even when it is empty, while ZUIXIN sends it only when
        // set, which pairs with the URL its callers chose.
        if (tagX == BENXIAO) {
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        } else if (tagX == ZUIXIN) {
            if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {
                params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            }
        }
        params.setHeader("Content-Type", "application/json");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        stopProcess();
                        Log.d("info", "campusview get " + info.result);
                        // Ends the header animation only when the request came from onRefresh; the
                        // first load leaves isRefresh false and skips this.
                        if (isRefresh) {
                            customListView.stopRefresh();
                            isRefresh = false;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(info.result);
                            Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                            // Any other code leaves the list as it is and shows the code and
                            // message joined by a space, for example code 404 with message x shows
                            // "404 x".
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray array = jsonObject.getJSONArray("body");
                                List<CampusView> arrayList2 = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CampusView.class);
                                // Clearing before adding makes a refresh replace rather than
                                // append, so a null or empty body leaves the list empty.
                                arrayList.clear();
                                if (arrayList2 != null && arrayList2.size() > 0) {
                                    arrayList.addAll(arrayList2);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing body array is only logged; the list
                            // keeps its earlier items, and the spinner and flag were already reset
                            // above.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Stops the spinner and the header the same way as on success, then tells
                        // the user the load failed.
                        stopProcess();
                        if (isRefresh) {
                            customListView.stopRefresh();
                            isRefresh = false;
                        }
                        showCustomToast("获取校景失败");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }
                });
    }

    /**
     * Reloads the tab's first page when online and no request is in flight. isRefresh is set
     * before the request so that its callback will stop the header and clear the flag.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(getActivity())) {
            if (!isRefresh) {
                isRefresh = true;
                //已到顶，刷新最新
                switch (tagX) {
                    case BENXIAO:

                        requestDatas(Config.SCHOOL_BENXIAO);
                        break;
                    case QUANGUO:
                        requestDatas(Config.SCHOOL_QUANGUO);
                        break;
                    case ZUIXIN:
                        if (TextUtils.isEmpty(AppConstants.indexCollegeId)) {
                            requestDatas(Config.SCHOOL_ZUIXIN);
                        } else {
                            requestDatas(Config.SCHOOL_ZUIXIN_COLLEGE);
                        }
                        break;
                    case ZUIERE:
                        requestDatas(Config.SCHOOL_BYHOT);
                        break;
                    default:
                        break;
                }
                // Emptied so paging starts again from the freshly loaded list; getMoreDatas reads
                // the last item's id again before each request.
                lastId = "";
                // The header shows when this refresh started, formatted as month-day
                // hour:minute:second.
                customListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }

        } else {
            showCustomToast("请连接网络");
            customListView.stopRefresh();
        }
        // Called in every branch, so the header closes as soon as the request is sent rather than
        // when the reply arrives; the callbacks call stopRefresh again when they run.
        customListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Same guard as onRefresh but goes through getMoreDatas; the footer is likewise stopped at
        // once in every branch.
        if (NetworkState.hasInternet(getActivity())) {
            if (!isRefresh) {
                isRefresh = true;
                getMoreDatas();
            }
        } else {
            showCustomToast("请连接网络");
            customListView.stopLoadMore();
        }
        customListView.stopLoadMore();
    }

    /**
     * Requests the page after the last item shown and appends it. With an empty list there is no
     * anchor id, so no request is sent; the flag is cleared and the user is told there is no more
     * data.
     */
    private void getMoreDatas() {
        if (arrayList != null && arrayList.size() > 0) {
            lastId = arrayList.get(arrayList.size() - 1).getId();
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = "";

            // userId is sent only when checkUserState() is true, unlike requestDatas, which always
            // sends it.
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            // For BENXIAO the next-page request sends the user's own college id under the name
            // college, whereas the first-page request sent AppConstants.indexCollegeId as
            // collegeId.
            switch (tagX) {
                case BENXIAO:
                    url = Config.SCHOOL_NEXT_BENXIAO;
                    params.addQueryStringParameter("college", AppConstants.USERINFO.getCollegeId());
                    break;
                case QUANGUO:
                    url = Config.SCHOOL_NEXT_QUANGUO;
                    break;
                default:
                    break;
            }
            // postId carries the id of the current last item, for example an item with id 57 at
            // the end asks for the items after 57.
            params.addQueryStringParameter("postId", lastId);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                        }

                        @SuppressLint("NewApi")
                        @Override
                        public void onSuccess(ResponseInfo<String> info) {
                            stopProcess();
                            Log.d("info", "campusview get more " + info.result);
                            // The footer is stopped and the flag cleared here, mirroring the
                            // header handling in requestDatas.
                            if (isRefresh) {
                                customListView.stopLoadMore();
                                isRefresh = false;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(info.result);
                                Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                                if (jsonObject.optInt("code") == 200) {
                                    JSONArray array = jsonObject.getJSONArray("body");
                                    List<CampusView> arrayList1 = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CampusView.class);
                                    // An empty page keeps the list unchanged and reports no more
                                    // data, so repeated pulls at the end only show the toast.
                                    if (arrayList1 != null && arrayList1.size() != 0) {
                                        arrayList.addAll(arrayList1);
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is only logged, and the list keeps the items it
                                // already had.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            if (isRefresh) {
                                customListView.stopLoadMore();
                                isRefresh = false;
                            }
                            showCustomToast("获取更多失败");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                        }
                    });
        } else {
            // Reached only with an empty list; clears the flag that onLoadMore set so later
            // gestures are not blocked.
            if (isRefresh) {
                customListView.stopLoadMore();
                isRefresh = false;
            }
            showCustomToast("没有更多数据了");
        }
    }

    /**
     * Reads the tapped item back from the adapter by position and passes it to the detail activity
     * as the campusView extra, which compiles only because CampusView is Serializable or
     * Parcelable. ImageConstants and from are sent as fixed extras.
     */
    private PLA_AdapterView.OnItemClickListener itemClickListener = new PLA_AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
            CampusView campusView = (CampusView) parent.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), CustomImageShowDetailActivity.class);
            intent.putExtra("campusView", campusView);
            intent.putExtra("ImageConstants", 4);
            intent.putExtra("from", "list");
            // Starts the activity through the context field given to the constructor, not through
            // getActivity().
            context.startActivity(intent);
        }
    };

    /**
     * Shows the fragment's list by reference, so changes made by the request callbacks appear
     * after notifyDataSetChanged. Item ids are simply positions.
     */
    class StaggeredAdapter extends BaseAdapter {
        List<CampusView> arrayList;
        private LayoutInflater inflater;

        public StaggeredAdapter(Context context, List<CampusView> arrayList) {
            inflater = LayoutInflater.from(context);
            this.arrayList = arrayList;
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
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CampusView mPoint = arrayList.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.infos_list, null);
                holder = new ViewHolder();

                holder.imageView = (ImageView) convertView.findViewById(R.id.news_pic);
                holder.contentView = (TextView) convertView.findViewById(R.id.news_title);
                holder.from_school = (TextView) convertView.findViewById(R.id.from_school);
                holder.zan_num = (TextView) convertView.findViewById(R.id.zan_num);
                holder.cai_num = (TextView) convertView.findViewById(R.id.cai_num);
                holder.pinglun_num = (TextView) convertView.findViewById(R.id.pinglun_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.contentView.setText(mPoint.getName());
            holder.zan_num.setText(String.valueOf(mPoint.getLikeCount()));
            holder.cai_num.setText(String.valueOf(mPoint.getStepCount()));
            holder.pinglun_num.setText(String.valueOf(mPoint.getCommentCount()));
            // Only the small version of the first image is shown. Rows without images cancel any
            // pending load, so a recycled row does not get a late image meant for an earlier item,
            // and then the picture is cleared.
            if (mPoint.getImage() != null && mPoint.getImage().length > 0) {
                ImageLoader.getInstance().displayImage(mPoint.getImage()[0].getSmall().getUrl(), holder.imageView, App.getImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }
            // A college of "0" hides the school line; any other value shows the name in brackets,
            // with an empty name when it is null.
            if (!mPoint.getCollege().equals("0")) {
                String collegeName = "";
                if (mPoint.getCollegeName() != null) {
                    collegeName = mPoint.getCollegeName();
                }
                holder.from_school.setText("来自[" + collegeName + "]");
            } else {
                holder.from_school.setText("");
            }
            // Only the value 1 counts as liked; any other value, such as 0 or 2, shows the
            // unselected icon.
            if (mPoint.getIsLiked() == 1) {
                //已点赞
                setLikeIcon(holder.zan_num, true);
            } else {
                setLikeIcon(holder.zan_num, false);
            }
            // As with likes, only 1 shows the selected step icon.
            if (mPoint.getIsStepped() == 1) {
                //已踩
                setHateIcon(holder.cai_num, true);
            } else {
                setHateIcon(holder.cai_num, false);
            }
            return convertView;
        }


        class ViewHolder {
            TextView contentView;
            TextView zan_num;
            TextView cai_num;
            TextView pinglun_num;
            ImageView imageView;
            TextView from_school;

        }
    }

    /**
     * Loads both drawables on every call and sets their bounds from their minimum size, which
     * setCompoundDrawables needs because it does not size drawables itself. The chosen one goes to
     * the left of the count.
     */
    private void setLikeIcon(TextView textView, boolean isSelected) {
        Drawable drawable_news = context.getResources().getDrawable(R.drawable.zan_select);
        drawable_news.setBounds(0, 0, drawable_news.getMinimumWidth(), drawable_news.getMinimumHeight());
        Drawable drawable_unnews = context.getResources().getDrawable(R.drawable.zan_unselect);
        drawable_unnews.setBounds(0, 0, drawable_unnews.getMinimumWidth(), drawable_unnews.getMinimumHeight());
        if (isSelected) {
            textView.setCompoundDrawables(drawable_news, null, null, null); //设置左图标
        } else {
            textView.setCompoundDrawables(drawable_unnews, null, null, null); //设置左图标
        }
    }

    /**
     * Works like setLikeIcon for the step count, but resolves drawables through the fragment's own
     * getResources rather than the context field.
     */
    private void setHateIcon(TextView textView, boolean isSelected) {
        Drawable drawable_news = getResources().getDrawable(R.drawable.cai_select);
        drawable_news.setBounds(0, 0, drawable_news.getMinimumWidth(), drawable_news.getMinimumHeight());
        Drawable drawable_unnews = getResources().getDrawable(R.drawable.cai_unselect);
        drawable_unnews.setBounds(0, 0, drawable_unnews.getMinimumWidth(), drawable_unnews.getMinimumHeight());
        if (isSelected) {
            textView.setCompoundDrawables(drawable_news, null, null, null); //设置左图标
        } else {
            textView.setCompoundDrawables(drawable_unnews, null, null, null); //设置左图标
        }
    }
}
