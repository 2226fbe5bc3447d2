/*
 * Searches the members of one college and returns the member the user picks to the calling screen.
 * onCreate needs a non-empty collegeId extra; it then binds the views and fetches page 1.
 * Pull-to-refresh and the keyboard search action both restart at page 1 through onRefresh, while
 * pull-up calls onLoadMore to fetch the next page. Both request paths send the same GET query
 * built from the stored token, collegeId, trimmed search text and currentPage, and read a JSON
 * body holding totalPage and list. A refresh replaces the shared list, a load-more appends to it,
 * and the adapter renders that same list object.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brabeno.app.model.OrgMemberLookupVo;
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

/**
 * The activity is the list's own pull listener, so XSwipeMenuListView gestures drive onRefresh and
 * onLoadMore below.
 */
public class AllOrgMemberSearchForSelectActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.people_et_search)
	EditText searchEdit;
	@Bind(R.id.people_listView)
	XSwipeMenuListView listView;

	/**
	 * The adapter holds this same object: getData and getMoreData change it in place and then call
	 * notifyDataSetChanged, so it must not be replaced by a new list.
	 */
	private List<OrgMemberLookupVo> list=new ArrayList<OrgMemberLookupVo>();
	private OrgPeopleAdapter adapter;
	private String collegeId=null;
	/**
	 * Page number starting at 1 and sent as curPage; onLoadMore raises it before requesting and
	 * the load-more failure paths lower it back.
	 */
	private int currentPage = 1;
	/**
	 * Last totalPage reported by the server; onLoadMore only fetches another page while this is
	 * greater than currentPage.
	 */
	private int totalPage = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_org_member_search_for_select);
		getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Without a collegeId the activity shows an error toast and closes before any view is
		// bound or request is sent.
		collegeId = getIntent().getStringExtra("collegeId");
		if(!TextUtils.isEmpty(collegeId)){
			initViews();
			getData();
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}
	private void initViews() {
		// Binding must come first because the listener setup below dereferences the bound fields.
		ButterKnife.bind(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter receives the activity's list itself, so later changes to list show up after
		// notifyDataSetChanged.
		adapter=new OrgPeopleAdapter(context,list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition goes through the adapter, so position indexes the shared list.
				OrgMemberLookupVo vo= (OrgMemberLookupVo) parent.getItemAtPosition(position);
				Intent intent =new Intent();
				// The picked item goes back to the caller under the key "result" together with
				// RESULT_OK.
				intent.putExtra("result",vo);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action runs a query: the soft keyboard is hidden
				// first, then onRefresh restarts from page 1 with the current text; returning
				// false keeps the default handling of the action.
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					InputMethodManager manager=(InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if(manager.isActive()){
						manager.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
					}
					onRefresh();
				}
				return false;
			}
		});
	}
	private void getData() {
		if (NetworkState.hasInternet(AllOrgMemberSearchForSelectActivity.this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams rp = HttpTools.getRequestParams();
			String str_url = Config.SEARCH_COLLEGE_ORGMEMBER_FOR_SELECT;
			rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			rp.addQueryStringParameter("collegeId", collegeId);
			// Empty or whitespace-only text is sent as an empty search value, so the search
			// parameter is present in every request.
			String serch_str=searchEdit.getText().toString().trim();
			if(!TextUtils.isEmpty(serch_str)){
				rp.addQueryStringParameter("search", serch_str);
			}else{
				rp.addQueryStringParameter("search","");
			}
			rp.addQueryStringParameter("curPage", "" + currentPage);
			httpUtils.send(HttpRequest.HttpMethod.GET, str_url, rp,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							// The refresh header is stopped before parsing, so it resets even when
							// the body cannot be parsed.
							listView.stopRefresh();
							try {
								JSONObject object = new JSONObject(result);
								int code = object.optInt("code");
								if (code == 200) {
									JSONObject body = object.getJSONObject("body");
									// optInt gives 0 when totalPage is absent, and then onLoadMore
									// refuses further pages.
									totalPage = body.optInt("totalPage");
									JSONArray array = body.getJSONArray("list");
									List<OrgMemberLookupVo> list_org = JSONBuilder.getBuilder().jsonToObjects(array.toString(), OrgMemberLookupVo.class);
									stopProcess();
									// Clearing before adding makes a refresh replace the old
									// results; a null or empty page leaves the list empty.
									list.clear();
									if (list_org != null && list_org.size() > 0) {
										list.addAll(list_org);
									}
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
								}

							} catch (JSONException e) {
								// A malformed body only hides the progress indicator; the list
								// keeps its previous contents.
								stopProcess();
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							listView.stopRefresh();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	/**
	 * Sends the same request as getData, but for the page onLoadMore has already advanced to, and
	 * appends the results instead of replacing them.
	 */
	private void getMoreData() {
		if (NetworkState
				.hasInternet(AllOrgMemberSearchForSelectActivity.this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams rp = HttpTools.getRequestParams();
			String str_url = Config.SEARCH_COLLEGE_ORGMEMBER_FOR_SELECT;
			rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			rp.addQueryStringParameter("collegeId", collegeId);
			String serch_str=searchEdit.getText().toString().trim();
			if(!TextUtils.isEmpty(serch_str)){
				rp.addQueryStringParameter("search",serch_str);
			}else{
				rp.addQueryStringParameter("search","");
			}
			rp.addQueryStringParameter("curPage", "" + currentPage);
			httpUtils.send(HttpRequest.HttpMethod.GET, str_url, rp,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							listView.stopLoadMore();
							try {
								JSONObject object = new JSONObject(result);
								int code = object.optInt("code");
								if (code == 200) {
									JSONObject body = object.getJSONObject("body");
									totalPage = body.optInt("totalPage");
									JSONArray array = body.getJSONArray("list");
									List<OrgMemberLookupVo> list_org = JSONBuilder.getBuilder().jsonToObjects(array.toString(), OrgMemberLookupVo.class);
									stopProcess();
									// New rows follow the ones already shown, so the index column
									// keeps counting: if page 1 held 20 rows, page 2 starts at 21.
									if (list_org != null && list_org.size() > 0) {
										list.addAll(list_org);
										adapter.notifyDataSetChanged();
									} else {
										showCustomToast("没有更多数据了");
									}
								} else {
									stopProcess();
									// Rolling currentPage back after a server error makes the next
									// pull-up ask for the same page again.
									currentPage--;
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
								}

							} catch (JSONException e) {
								stopProcess();
								currentPage--;
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							// A network failure also rolls the page back, so no page is skipped on
							// the next attempt.
							currentPage--;
							listView.stopLoadMore();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(AllOrgMemberSearchForSelectActivity.this)){
			// Resetting to page 1 before getData makes the request fetch the first page of results
			// for the current search text.
			currentPage = 1;
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
			String time = dateFormat.format(new Date());
			// The header shows when the last refresh started, as month-day and 24-hour time.
			listView.setRefreshTime(time);
			getData();
		}else{
			showCustomToast("当前无可用网络");
		}
		// stopRefresh runs whether or not a request started; when a request was sent, its callback
		// calls stopRefresh again once the response arrives.
		listView.stopRefresh();
	}
	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(AllOrgMemberSearchForSelectActivity.this)) {
			// Example: with totalPage 3 and currentPage 1, currentPage becomes 2 and getMoreData
			// asks for curPage=2; at currentPage 3 only a toast is shown.
			if (totalPage > currentPage) {
				currentPage++;
				getMoreData();
			}else{
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}

		listView.stopLoadMore();
	}
	/**
	 * Renders the shared member list: each row shows its position, name, ID number, sex, age,
	 * member type and status icons.
	 */
	class OrgPeopleAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<OrgMemberLookupVo> list;

		public OrgPeopleAdapter(Context context,List<OrgMemberLookupVo> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list=list;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder = new ViewHolder();
			// A row is inflated only when no recycled view is passed in; a recycled row reuses the
			// holder stored in its tag.
			if (view == null) {
				LayoutInflater layoutInflater = LayoutInflater
						.from(context);
				view = layoutInflater
						.inflate(R.layout.org_people_list_item, viewGroup, false);
				holder.index= (TextView)view.findViewById(R.id.item_index);
				holder.idno= (TextView)view.findViewById(R.id.item_idno);
				holder.name= (TextView)view.findViewById(R.id.item_name);
				holder.admin= (ImageView)view.findViewById(R.id.item_admin);
				holder.portrait= (ImageView)view.findViewById(R.id.item_portrait);
				holder.notofficial= (ImageView)view.findViewById(R.id.item_notofficial);
				holder.taixueuser= (ImageView)view.findViewById(R.id.item_taixueuser);
				holder.persontype= (ImageView)view.findViewById(R.id.item_type);
				holder.sex= (TextView)view.findViewById(R.id.item_sex);
				holder.gap= (TextView)view.findViewById(R.id.item_gap);
				holder.age= (TextView)view.findViewById(R.id.item_age);
				holder.dep= (TextView)view.findViewById(R.id.item_dep);
				holder.sfzh_tv = (TextView) view.findViewById(R.id.sfzh_tv);
				holder.gh_xh_tv = (TextView) view.findViewById(R.id.gh_xh_tv);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final OrgMemberLookupVo vo = list.get(i);
			// The index is 1-based: position 0 shows 1.
			holder.index.setText((i+1)+"");
			holder.name.setText(vo.getName());
			// A null ID number still shows the label, with nothing after the colon.
			holder.sfzh_tv.setText((vo.getIdNumber() != null ? "身份证号" + ":"
					+ vo.getIdNumber() : "身份证号" + ":"));
			// Only the string "1" picks the first label; null or any other value shows the second.
			holder.sex.setText((vo.getSex()!=null && vo.getSex().equals("1")? "女" : "男"));
			if(vo.isAdmin()){
				holder.admin.setVisibility(View.VISIBLE);
			}else{
				holder.admin.setVisibility(View.GONE);
			}
			// This icon only shows that a non-empty image URL exists; no image is loaded here.
			if(vo.getImageUrl()!=null&& !"".equals(vo.getImageUrl())){
				holder.portrait.setVisibility(View.VISIBLE);
			}else{
				holder.portrait.setVisibility(View.GONE);
			}

			if(!vo.isOfficial()){
				holder.notofficial.setVisibility(View.VISIBLE);
			}else{
				holder.notofficial.setVisibility(View.GONE);
			}
			// The icon is shown only when userId is non-null and non-empty.
			if( vo.getUserId()!=null&& ! "".equals(vo.getUserId())){
				holder.taixueuser.setVisibility(View.VISIBLE);
			}else{
				holder.taixueuser.setVisibility(View.GONE);
			}
			//年龄
			if(vo.getAge()!=0)
				holder.age.setText(vo.getAge() + "");
			else
				holder.age.setText("-");
			//身份====1学生,2教工,3校友
			if(1==vo.getType()){
				// Types 1 and 3 show the student number and type 2 the employee number; the type
				// also picks the label and the icon.
				holder.dep.setText("学生");
				holder.persontype.setBackgroundResource(R.drawable.ico_student);
				holder.gh_xh_tv.setText(vo.getStudentNo() != null ? "学号:"
						+ vo.getStudentNo() : "学号:");
			}else if(2==vo.getType()){
				holder.dep.setText("教工");
				holder.persontype.setBackgroundResource(R.drawable.ico_employee);
				holder.gh_xh_tv.setText(vo.getEmployeeNo() != null ? "工号:"
						+ vo.getEmployeeNo() : "工号:");
			}else if(3==vo.getType()){
				holder.dep.setText("校友");
				holder.persontype.setBackgroundResource(R.drawable.ico_alumni);
				holder.gh_xh_tv.setText(vo.getStudentNo() != null ? "学号:"
						+ vo.getStudentNo() : "学号:");
			}


			return view;
		}
		/**
		 * Holds the row's child views so that recycled rows skip the findViewById lookups.
		 */
		class ViewHolder {
			public TextView index;
			public TextView idno;
			public TextView name;
			public TextView dep;
			public ImageView admin;//管理员
			public ImageView portrait;//头像
			public ImageView notofficial;
			public TextView gap;
			public TextView age;
			public TextView sex;//性别
			public ImageView persontype;//类型
			public ImageView taixueuser;
			public TextView gh_xh_tv;
			public TextView sfzh_tv;
		}
	}
}
