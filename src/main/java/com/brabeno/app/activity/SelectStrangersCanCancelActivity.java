/*
 * Shows a paged, searchable list of strangers fetched from the server and lets the user tick any
 * of them, returning the ticked ids to the caller. Each request goes through getStrangers, whose
 * callback turns the returned StrangerUserVo items into Friend objects. It either replaces
 * friendList (refresh) or appends to it (load more), depending on the isRefresh and isLoadMore
 * flags set before the call. The adapter then grows cbStatus, the checkbox state list indexed like
 * friendList, and marks rows whose ids came in the "ids" extra as checked. Row clicks and the
 * select-all button edit cbStatus, and the top button turns it into a comma-separated id string.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.StrangerUserVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectStrangersCanCancelActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {
	private FriendSelectAdapter mAdapter;
	private XSwipeMenuListView mListView;
	private boolean selectedAll = false;
    private TextView btn_selectAll;
    
	private List<Friend> friendList = new ArrayList<Friend>();
	/**
	 * Ids from the "ids" intent extra; the adapter keeps these rows checked whenever its data is
	 * rebuilt.
	 */
	private String[] stableUsers = null;
    private EditText searchEdit;
    /**
     * currentPage is overwritten by the server's curPage on success and stepped back by one when a
     * load-more request fails; totalPage bounds onLoadMore.
     */
    private int currentPage = 1,pageSize = 0,totalPage = 0; // 当前页,每一页的记录条数，总共页数
    /**
     * Tell the shared callback in getStrangers whether to replace or append the page; each is
     * reset to false once the list view's spinner is stopped.
     */
    private boolean isRefresh = false,isLoadMore = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_strangers);
		btn_selectAll = (TextView)findViewById(R.id.select_all_btn);
		searchEdit = (EditText)findViewById(R.id.search_edit);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					// 隐藏键盘
					if (manager.isActive()) {
						manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); 
					}
					// A search restarts from page 1 and replaces the list, the same as
					// pull-to-refresh.
					isRefresh = true;
					currentPage = 1;
					String condition = searchEdit.getText().toString();
					getStrangers(currentPage,condition);
					return true;
				}
				return false;
			}
		});
		mListView = (XSwipeMenuListView)findViewById(R.id.select_friend_listview);
		mListView.setXListViewListener(this);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		
		// Stays null when no extra is given, in which case initData skips preselection.
		if(getIntent().getStringArrayExtra("ids")!=null){
			this.stableUsers = getIntent().getStringArrayExtra("ids");
		}
		
		mAdapter = new FriendSelectAdapter();
		mAdapter.setStableUsers(stableUsers);
		
		mListView.setAdapter(mAdapter);
		// The first page loads with no search filter and in replace mode.
		isRefresh = true;
		getStrangers(currentPage,"");
	}
	
	/**
	 * 陌生人列表
	 * @param cpage
	 * @param condition
	 */
	private void getStrangers(int cpage,String condition){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("curPage", cpage + "");
		// An empty search box sends no search parameter, so the request carries no filter.
		if (!TextUtils.isEmpty(condition)) {
			params.addQueryStringParameter("search", condition);
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_STRANGER_LIST,params, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// Only code 200 is read further; its body carries pageSize, totalPage, curPage
					// and the JSON list string.
					if(json.getInt("code") == 200){
						json = json.getJSONObject("body");
						pageSize = json.getInt("pageSize");
						totalPage = json.getInt("totalPage");
						currentPage = json.getInt("curPage");
						List<StrangerUserVo>  vos = JSONBuilder.getBuilder().jsonToObjects(json.getString("list"), StrangerUserVo.class) ;
						
						if(vos != null && vos.size() > 0){
							List<Friend> createList = new ArrayList<Friend>();
							for(StrangerUserVo vo : vos){
								Friend friend = new Friend();
								friend.setFriendId(vo.getId());
								friend.setStrangerUserVo(vo);
								createList.add(friend);
							}
							// On refresh cbStatus is cleared together with friendList so checkbox
							// states from the old list don't carry over to new positions.
							if(isRefresh){
								friendList.clear();
								cbStatus.clear();
								friendList.addAll(createList);
								mListView.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore){
								friendList.addAll(createList);
								mListView.stopLoadMore();
								isLoadMore = false;
							}
							// Rebuilds checkbox states for the new rows before redrawing.
							mAdapter.notifyDateChanged();
						}else{
							if(isRefresh){
								mListView.stopRefresh();
								isRefresh = false;
								friendList.clear();
								cbStatus.clear();
								mAdapter.notifyDateChanged();
							}
							if(isLoadMore){
								mListView.stopLoadMore();
								isLoadMore = false;
								ToastUtil.showS(context, "没有数据了");
							}
						}
					}else{
						if(isRefresh){
							mListView.stopRefresh();
							isRefresh = false;
						}
						// Undoes the increment done in onLoadMore so the next pull asks for the
						// same page again; e.g. a failed request for page 3 leaves currentPage at
						// 2.
						if(isLoadMore){
							currentPage--;
							mListView.stopLoadMore();
							isLoadMore = false;
						}
					}
				} catch (Exception e) {
					// Parsing errors take the same rollback path as a non-200 code, then show a
					// generic error toast.
					if(isRefresh){
						mListView.stopRefresh();
						isRefresh = false;
					}
					if(isLoadMore){
						currentPage--;
						mListView.stopLoadMore();
						isLoadMore = false;
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
				
				
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				// A network failure gets the same rollback as a bad response before the progress
				// indicator is hidden.
				if(isRefresh){
					mListView.stopRefresh();
					isRefresh = false;
				}
				if(isLoadMore){
					currentPage--;
					mListView.stopLoadMore();
					isLoadMore = false;
				}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}
	
	@Override
	public void back(View view){
		finish();
	}

	public class FriendSelectAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		/**
		 * The adapter's own reference to the preselected ids, set from onCreate.
		 */
		private String[] stableUsers = null;
		public FriendSelectAdapter(){
			inflater = LayoutInflater.from(context);
		}

		public void setStableUsers(String[] stableUsers) {
			this.stableUsers = stableUsers;
		}
		
		public void notifyDateChanged(){
			this.initData();
			this.notifyDataSetChanged();
		}
		
		/**
		 * Appends false entries from start up to friendList.size() so new rows have a state, then
		 * forces true for every row whose friend id is in stableUsers. Because this runs on every
		 * notifyDateChanged, preselected rows are checked again after each refresh or load more.
		 * Example: after a refresh with 10 rows, cbStatus is empty, start is 0 and 10 entries are
		 * added.
		 */
		public void initData(){
			int start = 0;
			if(cbStatus.size()>0){
				start = cbStatus.size()-1;
			}
			for(int i = start;i<friendList.size();i++){
				cbStatus.add(false);
			}
			
			if(stableUsers!=null&&stableUsers.length>0){
				for(int i=0;i<friendList.size();i++){
					boolean b = false;
					for(String sid : stableUsers){
						if(sid.equals(friendList.get(i).getFriendId())){
							b = true;
						}
					}
					if(b){
						cbStatus.set(i, true);
					}
				}
			}
		}
		
		/**
		 * Sets states by position for every current row.
		 */
		public void selectAll(){
			for(int i=0;i<friendList.size();i++){
				cbStatus.set(i, true);
			}
			this.notifyDataSetChanged();
		}

		public void unSelectAll(){
			for(int i=0;i<friendList.size();i++){
				cbStatus.set(i, false);
			}
			this.notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return friendList.size();
		}

		@Override
		public Object getItem(int position) {
			return friendList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// When a recycled view is given, this fresh holder is replaced by the one stored in
			// its tag.
			ViewHolder holder = new ViewHolder();
			View view = convertView;
			if(view == null) {
				view = inflater.inflate(R.layout.friend_select_list_item, null);
				holder.friendIcon = (CircleImageView) view.findViewById(R.id.friend_item_portrait);
				holder.friendName = (TextView) view.findViewById(R.id.friend_name);
				holder.cb = (CheckBox) view.findViewById(R.id.friend_item_cb);
				holder.schoolName = (TextView)view.findViewById(R.id.friend_school_name);
				holder.sex_image = (ImageView)view.findViewById(R.id.sex_image);
				holder.zhiyeText = (TextView)view.findViewById(R.id.zhiye_text);
				holder.dividerText = (TextView)view.findViewById(R.id.devider_text);
				holder.ageText = (TextView)view.findViewById(R.id.age_text);
				holder.renzhengImg = (ImageView)view.findViewById(R.id.renzheng_image);
				holder.real_name_tv = (TextView)view.findViewById(R.id.real_name_tv);
				holder.remark_tv = (TextView)view.findViewById(R.id.remark_tv);
				holder.userId = "";
			}else {
                holder = (ViewHolder) view.getTag();
			}
			// The tag is what the click listener below reads to find this row's holder and user
			// id.
			view.setTag(holder);
			String collegeId = "";
			Friend f = friendList.get(position);
			if(f!=null){
				StrangerUserVo vo = f.getStrangerUserVo();
				if(vo!=null){
					String photo = vo.getSmallPortrait();
					if(photo!=null){
						ImageLoader.getInstance(). displayImage(photo, holder.friendIcon, App.getImageLoaderDisplayOpition());
					}else{
						ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait,holder.friendIcon);
					}
					String nickName = vo.getNickName();
					nickName = nickName==null?"":nickName;
					holder.friendName.setText(nickName);
					
					collegeId = vo.getCollegeId()==null? "":vo.getCollegeId();
					// A missing college id shows a fixed placeholder label; otherwise the name is
					// looked up from the id.
					collegeId = collegeId.length() == 0 ? "未知学校" : SelectCollegeActivity.getCollegeNameById(context, collegeId);
					holder.schoolName.setText(collegeId);
					String birthday = vo.getBirthday();
					if (birthday != null && !"".equals(birthday)) {
						holder.dividerText.setVisibility(View.VISIBLE);
						holder.ageText.setText(""+ getAgeByBirthday(birthday));
					} else {
						holder.ageText.setText(" ");
					}
					// A null user type maps to 0, which matches no case, so the label is not set.
					int zhiye = vo.getUserType() == null? 0 : vo.getUserType();
					switch (zhiye) {
					case 1:
						holder.zhiyeText.setText("学生");
						holder.zhiyeText.setTextColor(Color.parseColor("#bb8eed"));
						break;
					case 2:
						holder.zhiyeText.setText("教工");
						holder.zhiyeText.setTextColor(Color.parseColor("#e56e61"));
						break;
					case 3:
						holder.zhiyeText.setText("校友");
						holder.zhiyeText.setTextColor(Color.parseColor("#54d5da"));
						break;
					default:
						break;
					}
					
					// A null sex maps to 2, which matches no case, so the icon is not changed.
					int sex = vo.getSex() == null? 2 : vo.getSex();
					switch (sex) {
					case 0:
						holder.sex_image.setImageDrawable(context.getResources().getDrawable(R.drawable.sexmale));
						break;
					case 1:
						holder.sex_image.setImageDrawable(context.getResources().getDrawable(R.drawable.sexfemale));
						break;
					default:
						break;
					}
					// Only status 3 shows the badge; any other value clears the image.
					int authStatus = vo.getAuthStatus() == null ? 0 : vo.getAuthStatus();
					if (authStatus == 3) {
						holder.renzhengImg.setImageDrawable(context.getResources().getDrawable(R.drawable.yirenzheng));
					} else {
						holder.renzhengImg.setImageDrawable(null);
					}
					String real_name = vo.getRealName();
					if (!TextUtils.isEmpty(real_name)) {
						holder.real_name_tv.setText("真实姓名："+real_name);
						holder.real_name_tv.setVisibility(View.VISIBLE);
					} else {
						holder.real_name_tv.setText("");
						holder.real_name_tv.setVisibility(View.GONE);
					}
					
					String remark = vo.getRemark();
					if (!TextUtils.isEmpty(remark)) {
						holder.remark_tv.setText("备注："+remark);
						holder.remark_tv.setVisibility(View.VISIBLE);
					} else {
						holder.remark_tv.setText("");
						holder.remark_tv.setVisibility(View.GONE);
					}
				}
			}
			String sid = f.getFriendId();
			holder.userId = sid;
			// Finds the row's position in friendList by id with a linear scan; if the id occurs
			// more than once, the last match wins.
			int index = 0;
			for(int k=0;k<friendList.size();k++){
				if(friendList.get(k).getFriendId().equals(sid)){
					index = k;
				}
			}
			boolean b = cbStatus.get(index);
			holder.cb.setChecked(b?true:false);
			
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Object obj = v.getTag();
					if(obj!=null && obj instanceof ViewHolder){
						ViewHolder holder = (ViewHolder)obj;
						String sid = holder.userId;
						int index = 0;
						for(int k=0;k<friendList.size();k++){
							if(friendList.get(k).getFriendId().equals(sid)){
								index = k;
							}
						}
						// The stored state is the opposite of the box's current state, and toggle
						// then flips the box, so both end up equal.
						if(!holder.cb.isChecked()){
							cbStatus.set(index, true);
						}else{
							cbStatus.set(index, false);
						}
						holder.cb.toggle();
					}
				}
			});
			return view;
		}

		/**
		 * Joins the ids of checked rows with commas; e.g. checked ids a and b build "a,b," and the
		 * trailing comma is cut, giving "a,b". With nothing checked it returns an empty string.
		 */
		public String getSelectedResult(){
			String ids = "";
			for(int i=0;i<friendList.size();i++){
				if(cbStatus.get(i)){
					ids +=friendList.get(i).getFriendId()+",";
				}
			}
			return "".equals(ids)?ids:ids.substring(0, ids.length()-1);
		}
	}

	public  class ViewHolder {
		public CircleImageView friendIcon;
		public  TextView friendName;
		public  CheckBox cb;
		public  TextView schoolName;
		public  ImageView sex_image;
		public  TextView dividerText;
		public  TextView ageText;
		public  TextView zhiyeText;
		public  ImageView renzhengImg;
		public  TextView real_name_tv;
		public  TextView remark_tv;
		/**
		 * Friend id of the row this holder currently shows, used by the click listener to locate
		 * its checkbox state.
		 */
		public  String userId;
	}
	
	/**
	 * Checkbox state per row, indexed by friendList position; filled by initData and cleared on
	 * refresh.
	 */
	private List<Boolean> cbStatus = new ArrayList<Boolean>();
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.select_friends_top_btn) {
			// With no rows loaded nothing is returned; the activity shows a toast and stays open.
			if (friendList == null || friendList.size() == 0) {
				showCustomToast("您还没有好友噢");
			} else {
				Intent intent = new Intent();
				intent.putExtra("friendIds", mAdapter.getSelectedResult());
				// The caller receives the joined ids under "friendIds" and the marker "s" under
				// "from".
				intent.putExtra("from","s");
				setResult(RESULT_OK, intent);
				finish();
			}
		}else if (v.getId() == R.id.select_all_btn){
			// selectedAll only tracks this button; single row clicks and reloads don't change it.
			if(selectedAll == false){// 全选
				selectedAll = true;
				btn_selectAll.setText("取消全选");
				if(mAdapter!=null){
					mAdapter.selectAll();
				}
				       
			}else{
				selectedAll = false;
				btn_selectAll.setText("全选");
				if(mAdapter!=null){
					mAdapter.unSelectAll();
				}
			} 
		}
	}
	

	@Override
	public void onRefresh() {
		isRefresh = true;
		currentPage = 1;
		String condition = searchEdit.getText().toString();
		getStrangers(currentPage,condition);
	}

	@Override
	public void onLoadMore() {
		// No request when the last page is already shown; e.g. with totalPage 3 and currentPage 3
		// the spinner is stopped and a toast shown.
		if(currentPage>=totalPage){
			showCustomToast("已经是最后一页了");
			mListView.stopLoadMore();
			isLoadMore = false;
			return;
		}
		isLoadMore = true;
		// Advanced before the request; the callback rolls it back if the page can't be loaded.
		currentPage++;
		String condition = searchEdit.getText().toString();
		getStrangers(currentPage,condition);
	}
	
}
