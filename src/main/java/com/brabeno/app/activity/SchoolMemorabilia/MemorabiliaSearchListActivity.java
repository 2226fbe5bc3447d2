/*
 * Searches memorabilia records by the text in the search box and shows the results in a paged
 * pull-to-refresh list, opening a detail screen when a row is tapped. A keyboard search action, a
 * pull to refresh and a load-more gesture all pass the trimmed search text to getData. The first
 * two reset currentPage to 1, and load-more raises it only while totalPage is larger. getData
 * sends currentPage as curPage and replaces the list on page 1 or appends to it on later pages. On
 * a non-200 code, malformed JSON or a failed request it steps a raised page back, so the next
 * load-more asks for the same page again.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MemorabiliaListAdapter;
import com.brabeno.app.model.Memorabilia;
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

public class MemorabiliaSearchListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

	@Bind(R.id.EdittextSearch)
	EditText searchEdit;
	@Bind(R.id.ListviewLaws)
	XSwipeMenuListView listView;
	
	/**
	 * Handed to the adapter when it is created and only changed in place afterwards, with clear
	 * and addAll followed by notifyDataSetChanged.
	 */
	private List<Memorabilia> mlist = new ArrayList<Memorabilia>();
	private MemorabiliaListAdapter mAdapter;
	/**
	 * currentPage is the 1-based page last requested. totalPage starts at 1, so before any search
	 * succeeds, 1 > 1 is false and load-more only shows the no-more-data toast.
	 */
	private int currentPage = 1;
	private int totalPage = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memorabilia_search_list);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initViews();
	}
	
	private void initViews (){
		ButterKnife.bind(this);
		mAdapter = new MemorabiliaListAdapter(context, mlist);
		listView.setAdapter(mAdapter);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	Memorabilia m = (Memorabilia) parent.getItemAtPosition(position);
            	//activity跳转（跳往详情界面）
              	Intent intent = new Intent(context, MemorabiliaDetailActivity.class);
              	// The detail screen receives the record under the extra key "id".
              	intent.putExtra("id", m.getId());
              	startActivity(intent);
            }
        });
		
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH){
					// 隐藏键盘
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// The page is reset before getData because getData reads currentPage when it
					// builds the request, and the reply clears the old rows only when the page is
					// 1.
					currentPage = 1;
					String content = searchEdit.getText().toString().trim();
					getData(content);
				}
				// Returning false leaves the editor event unconsumed even after a search has
				// started.
				return false;
			}
		});
	}
	
	private void getData(String content){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			// userId is sent only when checkUserState() is true; otherwise the search goes out
			// without it.
			if(checkUserState())
				params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("searchContent", content);
			params.addQueryStringParameter("curPage", currentPage+""); // 当前是第几页
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.MEMORABILIA_GET_SEARCH_CONTENT_LIST, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String json = responseInfo.result.toString();
					try {
						JSONObject jo = new JSONObject(json);
						// A reply with no code reads as 0 and takes the error branch.
						int code = jo.optInt("code", 0);
						if (code == 200) {

							JSONObject jsonObject = jo.getJSONObject("body");
							// A missing totalPage reads as 0, and load-more then stops because 0 >
							// currentPage is never true.
							totalPage = jsonObject.optInt("totalPage"); // 总共有多少页
							JSONArray jsonArray = jsonObject.getJSONArray("list");

							List<Memorabilia> iList = JSONBuilder
									.getBuilder().jsonToObjects(jsonArray.toString(), Memorabilia.class);

							// Page 1 replaces the rows; for example, a reply for page 3 is
							// appended after the rows of pages 1 and 2.
							if (currentPage == 1) {
								mlist.clear();
							}
							if (iList != null && iList.size() > 0) {
								mlist.addAll(iList);
							}

							mAdapter.notifyDataSetChanged();

							stopProcess();
						} else {
							stopProcess();
							// For example, if load-more raised the page from 2 to 3 and the reply
							// fails, the page goes back to 2. Page 1 never drops below 1.
							if (currentPage > 1) currentPage--;
							showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
						}
					} catch (JSONException e) {
						// A malformed body closes the progress dialog and steps back a raised
						// page, and the list keeps what it showed before.
						stopProcess();
						if (currentPage > 1) currentPage--;
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					if (currentPage > 1) currentPage--;
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
		}else {
			showCustomToast("网络未连接");
		}
	}

	@Override
	public void onRefresh() {
		
		if (NetworkState.hasInternet(this)) {
			currentPage = 1; //初始当前页为第一页
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			String content = searchEdit.getText().toString().trim();
			getData(content);
		} else {
			showCustomToast("当前无可用网络");
		}
		// The refresh header is closed whether or not a request was sent; the progress dialog from
		// getData stays up until its reply arrives.
		listView.stopRefresh();
		
	}

	@Override
	public void onLoadMore() {
		
		if (NetworkState.hasInternet(this)) {
			// For example, with totalPage 3 and currentPage 3 no request is made. With currentPage
			// 2 the page becomes 3 before getData reads it.
			if (totalPage > currentPage) {
				currentPage++;
				String content = searchEdit.getText().toString().trim();
				getData(content);
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopLoadMore();
		
	}
}
