/*
 * Shows one rank type's colleges in a paged pull-to-refresh list loaded from the rank endpoint,
 * and opens a college's detail activity when a row is tapped. The rank type arrives through
 * newInstance arguments. onCreateView binds the list, installs the adapter and listeners, then
 * requests page 1. Pull-to-refresh and load-more set the isRefresh and isLoadMore flags and
 * curPage before calling getRankColleges. The HTTP callback reads those shared fields to decide
 * whether to replace or extend mCollegeRankVos, so each response is handled according to the flags
 * set just before its request.
 */
package com.brabeno.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeConditions.CollegeConditionMainActivity;
import com.brabeno.app.adapter.CollegeConditionRankAdapter;
import com.brabeno.app.model.CollegeRankVo;
import com.brabeno.app.model.PageCollegeRankVo;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollegeRankFragment extends BaseFragment {
    private static final String TAG = "CollegeRankFragment";
    /**
     * Bundle key under which newInstance stores the rank type and onCreate reads it back.
     */
    private static final String RANK_TYPR = "rankType";

    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    private CollegeConditionRankAdapter mAdapter;

    private String rankType;

    /**
     * Page number sent with each request: it starts at 1, is reset to 1 on refresh, is incremented
     * on load-more and is decremented again if that load fails.
     */
    private int curPage = 1;

    /**
     * Mode flags read in onSuccess: isRefresh replaces the list and isLoadMore appends to it. The
     * initial values make the first request from onCreateView a replace.
     */
    private boolean isRefresh = true;
    private boolean isLoadMore = false;
    /**
     * Backing data for the adapter. A refresh swaps in the list parsed from the response, so this
     * reference does not stay the same object.
     */
    private List<CollegeRankVo> mCollegeRankVos = new ArrayList<>();

    public CollegeRankFragment() {
    }

    /**
     * Passes the rank type through fragment arguments so onCreate can restore it. If arguments are
     * absent, rankType stays null.
     */
    public static CollegeRankFragment newInstance(String rankType) {
        CollegeRankFragment fragment = new CollegeRankFragment();
        Bundle args = new Bundle();
        args.putString(RANK_TYPR, rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rankType = getArguments().getString(RANK_TYPR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_college_rank, container, false);
        // Binding must come before init and addListener, which use listview. The first page is
        // requested only after the adapter exists, because onSuccess calls mAdapter.setColleges.
        ButterKnife.bind(this, view);
        init();
        addListener();
        getRankColleges(rankType);
        return view;
    }

    /**
     * Attaches an adapter over mCollegeRankVos and enables both pull gestures. Load-more may later
     * be turned off once every ranked college has been loaded.
     */
    private void init() {
        mAdapter = new CollegeConditionRankAdapter(getActivity(), mCollegeRankVos);
        listview.setAdapter(mAdapter);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
    }

    private void addListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCollegeRankVos == null)
                    return;

                // The clicked position is one higher than the data index, so position 1 opens
                // element 0's college.
                startActivity(new Intent(getActivity(), CollegeConditionMainActivity.class)
                        .putExtra("college", mCollegeRankVos.get(position - 1).getCollege()));
            }
        });
        listview.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                isRefresh = true;
                isLoadMore = false;
                // Refresh restarts from page 1 so the response replaces everything shown.
                curPage = 1;
                getRankColleges(rankType);
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                isRefresh = false;
                // The page advances before the request is sent. If the request fails, onFailure
                // steps back, so a failed page 3 is asked for as page 3 again on the next
                // load-more.
                curPage++;
                getRankColleges(rankType);
            }
        });
    }

    /**
     * Sends a GET for the current page of the given rank type using the shared request parameters,
     * and shows a progress indicator until either callback stops it.
     */
    private void getRankColleges(String rankType) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("rankType", rankType);
        params.addQueryStringParameter("curPage", curPage + "");
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        LogForYJP.i(TAG, "getRankColleges: " + Config.GET_RANK_COLLEGES);
        LogForYJP.log(params);
        http.send(HttpRequest.HttpMethod.GET,
                Config.GET_RANK_COLLEGES,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        // ButterKnife.unbind in onDestroyView nulls listview, so a response that
                        // arrives after the view is gone skips the list calls. The indicators are
                        // stopped before parsing so they end even when parsing throws.
                        if (listview != null) {
                            listview.stopRefresh();
                            listview.stopLoadMore();
                        }
                        LogForYJP.i(TAG, "getRankColleges-->onSuccess: " + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Only code 200 counts as success. Any other code is shown to the user
                            // together with the server message.
                            if (object.optInt("code") == 200) {
                                PageCollegeRankVo rankVo = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), PageCollegeRankVo.class);
                                // A missing body leaves the list and paging unchanged and only
                                // shows a toast.
                                if (rankVo == null) {
                                    showCustomToast("暂无数据");
                                    return;
                                }
                                List<CollegeRankVo> collegeRankVos = rankVo.getList();
                                if (isRefresh) {
                                    mCollegeRankVos = collegeRankVos;
                                }
                                if (isLoadMore) {
                                    mCollegeRankVos.addAll(collegeRankVos);
                                }
                                mAdapter.setColleges(mCollegeRankVos);
                                if (listview == null) return;
                                // Load-more stays available while fewer items are held than the
                                // server's total: holding 20 of 45 keeps it on, and holding 45 of
                                // 45 turns it off.
                                if (mCollegeRankVos.size() < rankVo.getTotalCount()) {
                                    listview.setPullLoadEnable(true);
                                } else {
                                    listview.setPullLoadEnable(false);
                                }
                            } else {
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        if (listview != null) {
                            listview.stopRefresh();
                            listview.stopLoadMore();
                        }
                        // Undoes the increment from onLoadMore. The curPage > 1 check keeps the
                        // page from dropping below 1.
                        if (isLoadMore && curPage > 1) {
                            curPage--;
                        }
                        LogForYJP.i(TAG, "getRankColleges-->onFailure: " + e + " " + s);
                        showCustomToast(e + " " + s);
                    }
                }
        );
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Host activity callback, set in onAttach and cleared in onDetach. onButtonPressed does
     * nothing while it is null.
     */
    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the interface fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls listview through the generated binder's unbind, which is why the HTTP callbacks
        // check it for null.
        ButterKnife.unbind(this);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
