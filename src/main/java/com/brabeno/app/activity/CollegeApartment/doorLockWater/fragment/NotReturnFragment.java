/*
 * Shows a paged list of records for one entrance in a swipe-menu RecyclerView, fetched from
 * GET_TIMEOUT_STATEMENT_LIST and shown through AccessWaterNotReturnListAdapter. initViews reads
 * the Entrance argument and wires the list, lazyLoad makes the first request, the load-more
 * listener asks for later pages, and update reloads from page 1 for an ObBean with position 2 and
 * a non-null object. All requests go through getDoorLockDetialList, whose callback stores the
 * parsed page and lets frashUI replace or append rows. pageNo, totalPage and isLoadMore are shared
 * by these paths and decide which page is requested.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.Bind;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterListDetial;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.ObBean;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.SearchBean;
import com.brabeno.app.adapter.AccessWaterNotReturnListAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class NotReturnFragment extends LazyLoadFragment {

    /**
     * Set by the generated view binder from lock_list and set to null by its unbind.
     */
    @Bind(R.id.lock_list)
    SwipeMenuRecyclerView mLockList;
    private Entrance mEntrance;
    /**
     * 1-based page sent as curPage: raised by load-more, reset to 1 by update, lowered again when
     * a load-more request fails.
     */
    private int pageNo = 1;
    /**
     * Page count from the last parsed response; load-more asks for another page only while pageNo
     * is below it.
     */
    private int totalPage = 1;
    /**
     * When true frashUI appends instead of replacing; set by load-more and cleared only in update.
     */
    private boolean isLoadMore;
    private String premisesId;
    private String entranceId;
    /**
     * Same list object the adapter holds; it is changed in place so notifyDataSetChanged shows the
     * new rows.
     */
    private List<AccessWaterBean> mList = new ArrayList<>();
    private AccessWaterNotReturnListAdapter mAdapter;
    private AccessWaterListDetial mAccessWaterListDetial;
    private int topType = 0;
    /**
     * Filters from the last qualifying update; while null no type, date or search parameter is
     * sent.
     */
    private SearchBean searchBean;
    /**
     * Without an Entrance under "item" the ids stay null, lazyLoad and load-more send nothing, and
     * only update can start a request.
     */
    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        mEntrance = (Entrance) bundle.getSerializable("item");
        if (mEntrance!=null) {
            premisesId = mEntrance.getPremisesId();
            entranceId = mEntrance.getId();
        }
        mLockList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AccessWaterNotReturnListAdapter(getActivity(),mList);
        mLockList.useDefaultLoadMore();
        mLockList.setAdapter(mAdapter);
        mLockList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No response parsed yet means no known page count, so the footer reports nothing
                // more.
                if (mAccessWaterListDetial!=null) {
                    // Example: totalPage 4, pageNo 1 becomes 2 and page 2 is fetched; at pageNo 4
                    // the footer closes.
                    if (pageNo < totalPage) {
                        pageNo++;
                        isLoadMore = true;
                        if (mEntrance != null) {
                            getDoorLockDetialList();
                        }
                        // Finishes the footer before the response arrives; frashUI finishes it
                        // again with the actual result.
                        mLockList.loadMoreFinish(false, true);
                    } else {
                        mLockList.loadMoreFinish(false, false);
                    }
                }else{
                    mLockList.loadMoreFinish(false, false);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (mEntrance!=null) {
            getDoorLockDetialList();
        }
    }



    /**
     * A fresh load clears mList before adding the page's rows, a load-more appends them.
     * loadMoreFinish gets true only when the response carried a row list; a missing detail or list
     * closes the footer, and a fresh load still empties the list.
     */
    private void frashUI() {
        if (mAccessWaterListDetial!=null){
            totalPage = mAccessWaterListDetial.getTotalPage();
            if (mAccessWaterListDetial.getList()!=null){
                if (!isLoadMore){
                    mList.clear();
                }
                mList.addAll(mAccessWaterListDetial.getList());
                mAdapter.notifyDataSetChanged();
                mLockList.loadMoreFinish(false, true);
            }else {
                if (!isLoadMore){
                    mList.clear();
                }
                mAdapter.notifyDataSetChanged();
                mLockList.loadMoreFinish(false, false);
            }
        }else{
            if (!isLoadMore){
                mList.clear();
            }
            mAdapter.notifyDataSetChanged();
            mLockList.loadMoreFinish(false, false);
        }
    }
    /**
     * Builds the GET query from college id, token, entrance ids, pageNo, optional filters and
     * topType; the progress indicator shown here is stopped by both callbacks.
     */
    private void getDoorLockDetialList() {
        showProcess();
        String url = Config.GET_TIMEOUT_STATEMENT_LIST;

        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if(!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId", premisesId);
        }
        if(!TextUtils.isEmpty(entranceId)) {
            params.addQueryStringParameter("entranceId", entranceId);
        }
        params.addQueryStringParameter("curPage", pageNo +"");
            if (searchBean != null) {
                // -1 stands for no type filter and leaves the parameter out.
                if (searchBean.getTime() != -1) {
                    params.addQueryStringParameter("type", searchBean.getTime() + "");
                }
                if (!TextUtils.isEmpty(searchBean.getStartTime())) {
                    params.addQueryStringParameter("startDate", searchBean.getStartTime());
                }
                if (!TextUtils.isEmpty(searchBean.getEndTime())) {
                    params.addQueryStringParameter("endDate", searchBean.getEndTime());
                }
                if (!TextUtils.isEmpty(searchBean.getSearchStr())) {
                    params.addQueryStringParameter("search", searchBean.getSearchStr());
                }
            }
            params.addQueryStringParameter("satementType", topType+"");


        // configSoTimeout takes milliseconds, so 60 * 1000 allows 60 seconds per read.
        HttpUtils http = HttpTools.getHttpUtils();
        //设置读取超时
        http.configSoTimeout(60 * 1000);
        http.send(HttpRequest.HttpMethod.GET,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String rootJson = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(rootJson);
                            // Any other code leaves the list and pageNo untouched and only stops
                            // the progress indicator.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                // Without a body the previous page stays in mAccessWaterListDetial
                                // and only a toast is shown.
                                if (jsonObject.has("body")){
                                    mAccessWaterListDetial = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), AccessWaterListDetial.class);
                                    frashUI();
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // On a malformed response the list stays unchanged, and a failed
                            // load-more steps pageNo back.
                            if (isLoadMore) {
                                pageNo--;
                            }
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Example: a load-more from page 3 to 4 that fails puts pageNo back to 3,
                        // so the next load-more requests page 4 again; an error toast follows.
                        if (isLoadMore) {
                            pageNo--;
                        }
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * data is cast to ObBean; any non-null one sets topType, but only position 2 with a non-null
     * object replaces the filters, resets to page 1 with isLoadMore false so rows are replaced,
     * and requests, even without an Entrance. A null object keeps the previous filters and sends
     * nothing.
     */
    @Override
    public void update(Observable observable, Object data) {
        ObBean ob = (ObBean) data;

        if (ob!=null) {
            topType = ob.getTopType();
            if (ob.getPosition()==2) {
                if (ob.getObject()!=null) {
                    searchBean = (SearchBean) ob.getObject();
                    pageNo = 1;
                    isLoadMore = false;
                    getDoorLockDetialList();
                }
            }
        }
    }
    @Override
    protected int setContentView() {
        return R.layout.water_list_not_return_fragment_layout;
    }
}
