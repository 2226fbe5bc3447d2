/*
 * Shows a paged list of moments published either by the signed-in user or by a user passed in the
 * host activity's intent, with pull-to-refresh and load-more. onCreateView reads the tag extra to
 * pick the mode and title, wires the list, adapter, item click and back button, then loads page 1.
 * getData sends pageNum with the token and user id and stores totalPage from the response. It
 * replaces the shared arrayList on page 1 and appends to it on later pages. onRefresh resets
 * pageNum to 1, and onLoadMore increments it only while it is below totalPage; on a server error
 * or failed request getData steps it back. Without a valid user state, getData opens the login
 * screen and finishes the activity.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.adapter.DynamicListByIdAdapter;
import com.brabeno.app.model.Moment;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicImageByIdFragment extends BaseFragment implements XSwipeMenuListView.IXListViewListener {

    public static final int INDEX = 11;

    private View mView;

    private XSwipeMenuListView customListView;
    private DynamicListByIdAdapter adpAdapter;
    /**
     * The same instance is given to the adapter and changed in place by getData before
     * notifyDataSetChanged.
     */
    private List<Moment> arrayList = new ArrayList<>();

    /**
     * True only when the tag extra is 1; it picks both the title and which user id is requested,
     * and is passed to the adapter.
     */
    private boolean isMy = false;

    /**
     * Set only when isMy is false, and read by getData for the userId parameter in that mode.
     */
    private User user;

    private User currentUser;

    /**
     * pageNum is the 1-based page last requested. totalPage comes from each successful response
     * and caps onLoadMore; both start at 1, so load-more sends nothing until a response reports
     * more pages.
     */
    private int pageNum = 1;
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dynamic_main_byid_list, null);

        TextView tvTitle = (TextView) mView.findViewById(R.id.title_my_he);
        // The extras must be present: tag 1 selects the user's own list, and any other value,
        // including a missing key read as 0, needs a Serializable user extra.
        Bundle bundle = getActivity().getIntent().getExtras();

        /**
         * 根据传递过来的参数，用户点击的是‘我’还是某人
         */
        if (bundle.getInt("tag") == 1) {
            isMy = true;
            tvTitle.setText("我的热门话题");
        } else {
            isMy = false;
            user = (User) bundle.getSerializable("user");
            tvTitle.setText("Ta的热门话题");
        }
        customListView = (XSwipeMenuListView) mView.findViewById(R.id.lv_dynamic);

        customListView.setPullRefreshEnable(true);
        customListView.setPullLoadEnable(true);
        customListView.setXListViewListener(this);

        adpAdapter = new DynamicListByIdAdapter(getActivity(), arrayList, isMy);
        customListView.setAdapter(adpAdapter);

        customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Moment is taken from the list's own adapter and passed whole to the detail
                // activity along with an ImageConstants value of 3.
                Moment model = (Moment) parent.getItemAtPosition(position);

                Intent intent = new Intent(getActivity(), CustomImageShowDetailActivity.class);
                intent.putExtra("moment", model);
                intent.putExtra("ImageConstants", 3);
                startActivity(intent);
            }
        });

        currentUser = AppConstants.USERINFO;

        ImageButton back = (ImageButton) mView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        if (NetworkState.hasInternet(getActivity())) {
            getData(Config.DYNAMIC_ID_PUBLISH_INFO);
        } else {
            showCustomToast("请连接网络");
        }

        return mView;
    }

    private void getData(String url) {
        RequestParams requestParams = HttpTools.getRequestParams();
        // A request is sent only for a valid user state; the else branch sends the user to login
        // instead.
        if (checkUserState()) {
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            if (isMy) {
                requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            } else {
                // user must be non-null here, which holds only if the user extra was supplied.
                requestParams.addQueryStringParameter("userId", user.getId());
            }
            requestParams.addQueryStringParameter("pageNum", pageNum + "");
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // Cache expiry is set to 0 on this instance, so a refreshed page is requested again.
            httpUtils.configCurrentHttpCacheExpiry(0);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    showProcess();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            //成功
                            JSONObject arrObj = object.getJSONObject("body");
                            // A missing totalPage reads as 0, which makes onLoadMore's pageNum <
                            // totalPage check block any further page.
                            totalPage = arrObj.optInt("totalPage");
                            JSONArray array = arrObj.getJSONArray("list");
                            // Called only after body and list parsed; if either is missing, the
                            // catch block stops the progress indicator instead.
                            stopProcess();
                            // Page 1 replaces the list and later pages append, so a refresh after
                            // reaching page 3 resets pageNum to 1 and clears the old rows.
                            if (pageNum == 1) {
                                arrayList.clear();
                            }
                            List<Moment> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Moment.class);
                            if (list != null && list.size() > 0) {
                                arrayList.addAll(list);
                            } else {
                                showCustomToast("没有查询到相关数据");
                            }
                            adpAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // Undoes the increment made by onLoadMore so the next attempt asks for
                            // the same page; for example, a failed page 3 sets pageNum back to 2,
                            // and page 1 is never decremented.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            showCustomToast(object.optString("message"));
                            return;
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    showCustomToast("请求失败");
                }
            });
        } else {
            // Without a valid user state, the login screen opens and this screen closes.
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
    }


    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(getActivity())) {
            pageNum = 1;
            getData(Config.DYNAMIC_ID_PUBLISH_INFO);
            // The header shows the time of this refresh in MM-dd HH:mm:ss form.
            customListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
        } else {
            showCustomToast("请连接网络");
        }
        // The header closes right away while the request runs asynchronously.
        customListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(getActivity())) {
            // For example, with totalPage 3 and pageNum 3 no request is sent and the no-more-data
            // toast appears.
            if (pageNum < totalPage) {
                pageNum++;
                getData(Config.DYNAMIC_ID_PUBLISH_INFO);
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("请连接网络");
        }
        customListView.stopLoadMore();
    }
}
