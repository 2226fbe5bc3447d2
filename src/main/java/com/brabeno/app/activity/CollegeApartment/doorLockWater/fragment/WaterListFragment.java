/*
 * Lists access-record entries for one entrance page by page, loaded from
 * GET_PREMISES_STATEMENT_LIST into a SwipeMenuRecyclerView. The Entrance in the arguments supplies
 * the premises and entrance ids. lazyLoad fetches page 1, reaching the end of the list fetches the
 * next page, and an observed ObBean for position 0 restarts from page 1 with its filters.
 * getDoorLockDetialList sends each request, and its callback passes the parsed body to frashUI.
 * pageNo, totalPage, isLoadMore, searchBean and topType carry state between these steps.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment;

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
import com.brabeno.app.adapter.AccessWaterListAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class WaterListFragment extends LazyLoadFragment{


    /**
     * Read from the "item" argument. If it is absent, only an update call triggers a request, and
     * that request is sent without entrance ids.
     */
    private Entrance mEntrance;
    private String premisesId;
    private String entranceId;

    /**
     * Current page, starting at 1. With totalPage 2, one load-more moves it to 2; on the next
     * scroll the check 2 < 2 is false, so loading stops.
     */
    private int pageNo = 1;
    private int totalPage = 1;

    @Bind(R.id.lock_list)
    SwipeMenuRecyclerView mLockList;
    /**
     * Null until a request succeeds with a body. While it is null, load-more only finishes without
     * fetching.
     */
    private AccessWaterListDetial mAccessWaterListDetial;

    private List<AccessWaterBean> mList = new ArrayList<>();

    private AccessWaterListAdapter mAdapter;
    /**
     * Decides whether frashUI appends or replaces; only update resets it to false.
     */
    private boolean isLoadMore;
    private SearchBean searchBean;
    private int topType = 0;

    @Override
    protected int setContentView() {
        return R.layout.water_list_fragment_layout;
    }


    @Override
    protected void initViews() {
        // Requires an arguments bundle, in which the Entrance is looked up under "item".
        mEntrance = (Entrance) getArguments().getSerializable("item");



        if (mEntrance != null){
            premisesId = mEntrance.getPremisesId();
            entranceId = mEntrance.getId();
        }
        mLockList.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new AccessWaterListAdapter(getActivity(), mList);


        mLockList.useDefaultLoadMore();// 使用默认的加载更多的View。


        // Fetches only after at least one reply and while pages remain; otherwise it reports that
        // nothing more can load.
        mLockList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {

                if (mAccessWaterListDetial != null) {
                    if (pageNo < totalPage) {
                        pageNo = pageNo + 1;
                        isLoadMore = true;
                        if (mEntrance != null){
                            getDoorLockDetialList();

                        }

                    } else {
                        mLockList.loadMoreFinish(false, false);
                    }
                } else {
                    mLockList.loadMoreFinish(false, false);
                }

            }
        });

        mLockList.setAdapter(mAdapter);

    }
    @Override
    protected void lazyLoad() {
        if (mEntrance != null){
            getDoorLockDetialList();
        }
    }


    /**
     * Takes totalPage from the reply, then refills mList: it clears the list first unless loading
     * more, adds the new entries if there are any, and notifies the adapter each time. A null
     * reply or null list tells the view there are no more pages.
     */
    private void frashUI() {
        if (mAccessWaterListDetial != null) {
            totalPage = mAccessWaterListDetial.getTotalPage();

            if (mAccessWaterListDetial.getList() != null) {
                if (!isLoadMore) {
                    mList.clear();
                }
                mList.addAll(mAccessWaterListDetial.getList());
                mAdapter.notifyDataSetChanged();
                mLockList.loadMoreFinish(false, true);
            } else {
                if (!isLoadMore) {
                    mList.clear();
                }
                mAdapter.notifyDataSetChanged();
                mLockList.loadMoreFinish(false, false);
            }

        } else {
            if (!isLoadMore) {
                mList.clear();
            }
            mAdapter.notifyDataSetChanged();
            mLockList.loadMoreFinish(false, false);
        }

    }

    /**
     * Builds the filtered GET query from the entrance ids, page and search settings, then sends
     * it. The progress indicator shown here is hidden on every callback path.
     */
    private void getDoorLockDetialList() {
        showProcess();
        String url = Config.GET_PREMISES_STATEMENT_LIST;

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(premisesId)){
            params.addQueryStringParameter("premisesId", premisesId);
        }
        if (!TextUtils.isEmpty(entranceId)){
            params.addQueryStringParameter("entranceId", entranceId);
        }
        params.addQueryStringParameter("curPage", "" + pageNo);
        // Captured so the failure handler can tell whether pageNo moved after this request went
        // out.
        final int requestedPage = pageNo;

        if (searchBean != null){
            // type is left out when the time filter is -1.
            if (searchBean.getTime() != -1) {
                params.addQueryStringParameter("type", "" + searchBean.getTime());
            }

            if (!TextUtils.isEmpty(searchBean.getStartTime())){
                params.addQueryStringParameter("startDate", searchBean.getStartTime());
            }
            if (!TextUtils.isEmpty(searchBean.getEndTime())){
                params.addQueryStringParameter("endDate", searchBean.getEndTime());

            }
            if (!TextUtils.isEmpty(searchBean.getSearchStr())){
                params.addQueryStringParameter("search", searchBean.getSearchStr());

            }
        }
        params.addQueryStringParameter("satementType", topType+"");

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configSoTimeout(60 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject obj = new JSONObject(json);
                    // Missing or non-200 codes fall through and only hide the progress indicator.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            mAccessWaterListDetial = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), AccessWaterListDetial.class);

                            frashUI();

                            // Runs after frashUI, so this call sets the view's final load-more
                            // state after each reply that has a body.
                            mLockList.loadMoreFinish(false, true);

                        } else {
                            // Without a body, the previous response is kept, so the paging limits
                            // stay as they were.
                            showCustomToast("没有更多数据了");
                        }
                    }

                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // Rolls back a failed load-more step unless another call changed pageNo in the
                // meantime. For example, a failed page 2 leaves pageNo at 1, so the next scroll
                // asks for page 2 again.
                if (isLoadMore && pageNo == requestedPage) {
                    pageNo = requestedPage - 1;
                }

                showCustomToast("获取数据失败");
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        ObBean obBean = (ObBean) data;
        topType = obBean.getTopType();

        if (obBean != null){
            if (obBean.getPosition() == 0) {
                searchBean = (SearchBean) obBean.getObject();
                pageNo = 1;
                isLoadMore = false;
                getDoorLockDetialList();
            }
        }



    }
}
