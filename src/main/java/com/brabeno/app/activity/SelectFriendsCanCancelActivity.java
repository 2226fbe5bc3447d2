/*
 * Lets the user pick several friends from a list fetched from the server, then hands their ids
 * back to the calling activity. On creation it reads already chosen ids from the "ids" extra and
 * requests the friend list. On a 200 response the friends are ordered by letter, wrapped in
 * FriendSelectAdapter, and the chosen ids are marked. Selection lives in the adapter's cbStatus, a
 * boolean list aligned by index with the sorted friend list; row taps, select-all and deselect-all
 * all write to it. The confirm button returns the joined ids, the search box filters the adapter,
 * and letter taps on the side bar scroll the list to that section.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.ContactsAdapter;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SelectFriendsCanCancelActivity extends NormalActivity 
			implements SwitchGroup.ItemHander, TextWatcher, View.OnClickListener{
	
	private TextView btn_selectAll;
	/**
	 * Toggled by the select-all button, which also switches its own label between the two states;
	 * it is not recomputed when single rows are ticked by hand.
	 */
	private boolean selectedAll=false;//是否已经全选
	
	private FriendSelectAdapter mAdapter;	
	//好友列表
	private ListView mListView;
	//表示字母的View
	private SwitchGroup mSwitchGroup;
	
	private List<Friend> friendList = new ArrayList<Friend>();
	/**
	 * Ids passed in by the caller; stays null when the extra is absent, in which case nothing
	 * starts selected.
	 */
	private String[] stableUsers = null;//选中的一些值
	//用于搜索用户
	private EditText searchEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_friends);
		btn_selectAll = ((TextView)findViewById(R.id.select_all_btn));
		searchEdit = ((EditText)findViewById(R.id.search_edittext));
		searchEdit.addTextChangedListener(this);
		mListView = ((ListView) findViewById(R.id.select_friend_listview));
		mSwitchGroup = ((SwitchGroup) findViewById(R.id.de_ui_friend_message));
		mListView.setFastScrollEnabled(false);				
		mSwitchGroup.setItemHander(this);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		//获取已选中的好友id
		if(getIntent().getStringArrayExtra("ids")!=null) {
			stableUsers = getIntent().getStringArrayExtra("ids");
		}
		//从服务器获取数据
		getMyFriends();
	}
	
	/**
	 * 从服务器获取好友列表
	 */
	private void getMyFriends() {
		// The progress indicator shown here is hidden in both onSuccess and onFailure, so every
		// completed request clears it.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FRIENDS_LIST_BY_USERID, params, 
				new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				//隐藏提示框
				stopProcess();
				try {
					JSONObject json = new JSONObject(info.result);
					int code = json.getInt("code");
					// Codes 401, 403 and 404 only show a message; any other code besides 200 is
					// ignored silently and leaves the list empty.
					if(code == 401) {
						showCustomToast("没有操作权限");
					}else if(code == 403) {
						showCustomToast("访问被禁止");
					}else if(code == 404) {
						showCustomToast("无法网络服务");
					}else if(code == 200) {
						String bodyStr = json.getString("body");
						JSONBuilder jb = JSONBuilder.getBuilder();
						List<Friend> list = 
								jb.jsonToObjectsUnUsedGson(bodyStr, Friend.class);
						// The adapter is built only after sorting, so its indexes and cbStatus
						// match the letter order shown on screen.
						friendList = sortFriends(list);
						if(friendList!=null && friendList.size()!=0) {
							mAdapter = new FriendSelectAdapter(context, mListView, friendList);
							// Pre-selection must be applied before setAdapter so the first bind
							// already shows the ticked boxes.
							if(stableUsers!=null && stableUsers.length>0) {
								mAdapter.setStableUsers(stableUsers);
							}
							mListView.setAdapter(mAdapter);
							fillData();
						}else {
							showCustomToast("您还没有好友噢");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}
	
	/**
	 * 按字母顺序整理好友数据源
	 */
	private ArrayList<Friend> sortFriends(List<Friend> list) {
		// The order of this resource array decides the order of sections in the list.
		String[] letters = getResources().getStringArray(R.array.de_search_letters);
		
		HashMap<String, ArrayList<Friend> > map = 
				new HashMap<String, ArrayList<Friend> >();
		ArrayList<Friend> returnList = new ArrayList<Friend>();
		// Groups friends into buckets keyed by the one-character string of their search key,
		// keeping their arrival order inside each bucket.
		for(Iterator<Friend> iter = list.iterator(); iter.hasNext();){
			Friend friend = iter.next();
			String str= new String(new char[] { friend.getSearchKey() });
			if(map.containsKey(str)){
				map.get(str).add(friend);
			}else{
				ArrayList<Friend> fList = new ArrayList<Friend>(); 
				fList.add(friend);
				map.put(str, fList);
			}
		}
		// Buckets are appended in letter order, for example keys A, C and a letter absent from the
		// array give A's friends, then C's, and the last group is left out. Friends whose key is
		// not among the letters are not returned at all.
		int i = 0;
		for(;i<letters.length;){
			ArrayList<Friend> subList = map.get(letters[i]);
			if(subList!=null){
				returnList.addAll(subList);
			}
			i++;
		}
		return returnList;
	}
	
	/**
	 * 填充数据
	 */
	private final void fillData() {
		// Passes the sorted list to the adapter and redraws; called only after mAdapter has been
		// assigned.
		mAdapter.setAdapterData(friendList);
		mAdapter.notifyDataSetChanged();
	}
	
	public void back(View v){
		this.finish();
	}
	/**
	 * 实现在ItemHander接口中定义的onClick()方法
	 */
	@Override
	public void onClick(View view) {
		//如果点击的是右侧的SwitchItemView
		if(view instanceof SwitchItemView) {
			//获取该SwitchItemView的字母
			CharSequence key = ((SwitchItemView)view).getText();
			//mAdapter.getSectionIndexer().getSections()可以从适配器中获取
			//固定的字母数据
			if(mAdapter!=null && mAdapter.getSectionIndexer()!=null) {
				// The side-bar letter is matched against the adapter's section objects with
				// equals, so a letter with no section leaves the list where it is.
				Object[] sections = 
						mAdapter.getSectionIndexer().getSections();
				int length = sections.length;
				for (int i = 0; i < length; i++) {
					if (key.equals(sections[i])) {
						int position = 
								mAdapter.getPositionForSection(i);
						// Header views sit before the adapter rows, so their count is added to
						// land on the right row.
						mListView.setSelection(position+mListView.getHeaderViewsCount());
						break;
					}
				}
			}
		}else if(view.getId() == R.id.select_friends_top_btn) {
			// Guards the empty case, where no adapter exists and mAdapter would be null.
			if(friendList==null || friendList.size()==0) {
				showCustomToast("您还没有好友噢");
			}else {
				Intent retIntent = new Intent();
				// The result is one string such as "12,37", or an empty string when nothing is
				// ticked.
				retIntent.putExtra("friendIds", mAdapter.getSelectedResult());
				retIntent.putExtra("from", "f");
				this.setResult(RESULT_OK, retIntent);
				this.finish();
			}
		}else if(view.getId() == R.id.select_all_btn) {
			// Each press flips the mode; the adapter update is skipped while the list has not
			// loaded yet.
			if(!selectedAll) {
				selectedAll = true;
				btn_selectAll.setText("取消全选");
				if(mAdapter!=null) {
					mAdapter.selectAll();
				}
			}else {
				selectedAll = false;
				btn_selectAll.setText("全选");
				if(mAdapter!=null) {
					mAdapter.unSelectAll();
				}
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every keystroke runs the adapter's filter with the full current text; before the list
		// loads, input is ignored.
		if(mAdapter != null){
			mAdapter.getFilter().filter(s);
		}			
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	/**
	 * 可多选的好友列表适配器
	 */
	class FriendSelectAdapter extends ContactsAdapter {
		private Context context;
		private ListView listview;
		private List<Friend> list;
		//多选checkbox当前的状态
		private List<Boolean> cbStatus = new ArrayList<Boolean>();
		private LayoutInflater inflater = null;
		//记录被选中的checkbox的数量
		public int checkedNum = 0;
		//上一次已选择的联系人们
		private String[] stableUsers = null;
		/**
		 * Builds the all-false selection list at once, because stableUsers is still null here, and
		 * installs the row click handler on the given ListView.
		 */
		public FriendSelectAdapter(Context context, ListView lv, List<Friend> List) {
			super(context, List);
			this.context = context;
			this.listview = lv;
			this.list = List;
			inflater = LayoutInflater.from(context);
			initData();
			/**
			 * 为ListView的Item设置监听,当Item被点击时相应的checkbox选中
			 */
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Only rows carrying a ViewHolder are handled; the holder supplies the friend
					// id written during bindView.
					Object tag = view.getTag();
					if(tag!=null && tag instanceof ViewHolder) {
						ViewHolder holder = (ViewHolder)tag;
						//按好友id找到在完整列表中的位置
						int internalPosition = 0;
						// Displayed positions can differ from indexes in the full list, so the
						// index is found by friend id and cbStatus is updated at that index.
						for(int i=0;i<list.size();i++) {
							if(list.get(i).getFriendId().equals(holder.userId)) {
								internalPosition = i;
							}
						}
						
						// cbStatus and checkedNum are changed from the box's state before toggle,
						// so the stored state ends up equal to the box after the toggle.
						if(!holder.cb.isChecked()) {
							cbStatus.set(internalPosition, true);
							++checkedNum;
						}else {
							cbStatus.set(internalPosition, false);
							--checkedNum;
						}
						holder.cb.toggle();
					}
				}
			});
		}
		
		/**
		 * Calling initData again overwrites the entries created by the constructor, so cbStatus
		 * keeps one entry per friend.
		 */
		public void setStableUsers(String[] stableUsers) {
			this.stableUsers = stableUsers;
			initData();
		}
		
		/**
		 * 初始化checkbox状态：已选中的联系人设为true，其余为false
		 */
		public void initData(){
			// Uses set rather than add, which relies on cbStatus already holding list.size()
			// entries from the constructor's call.
			if(stableUsers!=null && stableUsers.length>0) {
				for(int i=0;i<list.size();i++) {
					boolean isSel = false;
					for(String s : stableUsers) {
						if(s.equals(list.get(i).getFriendId())) {
							isSel = true;
						}
					}
					if(isSel) {
						cbStatus.set(i, true);
					}else {
						cbStatus.set(i, false);
					}
				}
				// checkedNum counts the ids passed in, not the matches found in the list.
				checkedNum = stableUsers.length;
			}else {
				// Reached from the constructor; adds one false entry per friend, making cbStatus
				// the same length as list.
				for(int i=0;i<list.size();i++){
					cbStatus.add(false);
				}		
			}
		}
		
		/**
		 * 全选
		 */
		public void selectAll(){
			// Marks every friend, including ones hidden by the current search filter, and redraws
			// so visible boxes follow.
			for(int i=0;i<list.size();i++){
				cbStatus.set(i, true);
			}
			checkedNum = list.size();
			this.notifyDataSetChanged();
		}
		
		/**
		 * 取消全选
		 */
		public void unSelectAll(){
			for(int i=0;i<list.size();i++){
				cbStatus.set(i, false);
			}
			checkedNum = 0;
			this.notifyDataSetChanged();
		}

		@Override
		protected View newView(Context context, int position, List<Friend> List,
				int sectionPosition, ViewGroup parent) {
			// Each row gets a ViewHolder tag; userId starts empty and is filled in bindView, which
			// the click handler then reads.
			View view = inflater.inflate(R.layout.friend_select_list_item, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.pic = (CircleImageView) view.findViewById(R.id.friend_item_portrait);
			holder.tv = (TextView) view.findViewById(R.id.friend_name);
			holder.cb = (CheckBox) view.findViewById(R.id.friend_item_cb);
			holder.schoolName = (TextView) view.findViewById(R.id.friend_school_name);
			holder.sex_image  = (ImageView) view.findViewById(R.id.sex_image);
			holder.zhiyeText  = (TextView) view.findViewById(R.id.zhiye_text);
			holder.dividerText  = (TextView) view.findViewById(R.id.devider_text);
			holder.ageText  = (TextView) view.findViewById(R.id.age_text);
			holder.renzhengImg  = (ImageView) view.findViewById(R.id.renzheng_image);
			holder.userId = "";
			view.setTag(holder);
			return view;
		}

		@Override
		protected void bindView(View view, int partition, List<Friend> list, int position) {
			ViewHolder holder = (ViewHolder) view.getTag();
			TextView tv = holder.tv;
			CircleImageView pic = holder.pic;
			CheckBox cb = holder.cb;
			TextView schoolName = holder.schoolName;
			 ImageView  sex_image = holder.sex_image;
			 TextView  zhiyeText = holder.zhiyeText;
			 TextView dividerText = holder.dividerText;
			 TextView ageText = holder.ageText;
			 ImageView renzhengImg = holder.renzhengImg;
			// Fields of the row are filled only when the friend carries a User object; the
			// checkbox below is set either way.
			Friend bean = list.get(position);
			if(bean != null && bean.getFriend()!=null){
				User u = bean.getFriend();
				
				String url = u.getSmallPortrait();
				if(url!=null){
					ImageLoader.getInstance().displayImage(url, pic,App.getImageLoaderDisplayOpition());
				}else{
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, pic);
				}
				
				String userName = u.getNickName();
				if(userName==null){
					userName="";
				}
				tv.setText(userName);
				String collegeName="";
				String collegeId = "";
				// A null college id is treated as empty, which shows the unknown-school text
				// instead of looking up a name.
				if(u.getCollegeId()==null){
					collegeId="";
				}else{
					collegeId = u.getCollegeId();
				}
				if(collegeId.length()==0){
					collegeName = "未知学校";
				}else{
					collegeName = SelectCollegeActivity.getCollegeNameById(mContext, collegeId);
				}
				String provinName = "未知";
				if(u.getProvince()!=null){
					provinName = u.getProvince();
				}
				schoolName.setText(collegeName+"  "+provinName);
				
				// An empty or missing birthday blanks the age text; otherwise the divider is shown
				// and the computed age is printed.
				String birthDayStr = u.getBirthday();
				if(birthDayStr == null || "".equals(birthDayStr)){
					ageText.setText(" ");
				}else{
					dividerText.setVisibility(View.VISIBLE);
					ageText.setText(getAgeByBirthday(birthDayStr)+ "");
				}
				
				int userType = 0;
				if (u.getUserType()==null) {
					userType = 0;
				}else{
					userType = u.getUserType();
				}
			   	// Types 1 to 3 each set a label and color; a null or other type leaves the text as
			   	// the recycled row had it.
			   	switch (userType) {							//  (用户类型 【1：学生；2：教工；3：校友】)
	    		case 1:
	    			zhiyeText.setText("学生");
	    			zhiyeText.setTextColor(Color.parseColor("#bb8eed"));
	    			break;
	    		case 2:
	    			zhiyeText.setText("教工");
	    			zhiyeText.setTextColor(Color.parseColor("#e56e61"));
	    			break;
	    		case 3:
	    			zhiyeText.setText("校友");
	    			zhiyeText.setTextColor(Color.parseColor("#54d5da"));
	    			break;
	    			}
			
				// A missing sex becomes 2, which matches no case, so the icon is left unchanged.
				int sex = 2 ;                //  (用户性别 【 0 男 1 女】)
               if (u.getSex()==null) {
			       sex = 2;
		          }else {
			       sex = u.getSex();
		             }
               switch (sex) {
        	   case 0:
        		   sex_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexmale));
		         break;
	          case 1:
	        	  sex_image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexfemale));
	        	  break;
	              }
		
				int authStatus = 0; 
				if (u.getAuthStatus()==null) {
				authStatus = 0;
			   } else {
				authStatus = u.getAuthStatus();
			           	}
				// Only status 3 shows the badge image; any other value, including null mapped to
				// 0, clears it.
				if (authStatus == 3) {
                         renzhengImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yirenzheng));
		         } else {
                         renzhengImg.setImageDrawable(null);
		         }
				
			}
			String userId = bean.getFriendId();
			holder.userId = userId;
			//按好友id找到在完整列表中的位置
			int internalPosition = 0;
			// Maps the friend id back to its index in the full list, so the box reflects the
			// stored state even when rows are filtered or reused.
			for(int i=0;i<this.list.size();i++) {
				if(this.list.get(i).getFriendId().equals(userId)) {
					internalPosition = i;
				}
			}
			cb.setChecked(cbStatus.get(internalPosition));
		}
		
		public String getSelectedResult() {
			String idResult = "";
			// Walks the full list in sorted order, so filtered-out but ticked friends are still
			// returned.
			for(int i=0;i<list.size();i++) {
				if(cbStatus.get(i)) {
					idResult += list.get(i).getFriendId()+",";
				}
			}
			// Drops the trailing comma left by the loop, e.g. "12,37," becomes "12,37"; an empty
			// result is returned unchanged.
			if(!"".equals(idResult)) {
				idResult = idResult.substring(0,idResult.length()-1);
			}
			return idResult;
		}
		
		/**
		 * 存放到ViewHolder中的实体类
		 */
		public class ViewHolder {
			public CircleImageView pic;
			public TextView tv;
			public CheckBox cb;
			public TextView schoolName;
			public ImageView sex_image;
			public TextView zhiyeText;
			public TextView dividerText;
			public TextView ageText;
			public ImageView renzhengImg;
			public String userId;
			
		}
	}
	
}
