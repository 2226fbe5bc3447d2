/*
 * Lets the user pick an organization inside one college, passed in the launching Intent, and
 * returns the choice to the caller through setResult. getData fetches one level of organizations
 * from the server into the shared list that OrgListAdapter renders. Tapping a row's child count
 * drills one level down and appends that id to pathStr; back walks pathStr up again. In
 * all-faculty mode both the layout and the rows switch to a department view showing employee name
 * and member count.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgSelectActivity extends NormalActivity implements OnClickListener{
	
	private ImageButton back_btn;
	
	private ListView listView;
	private OrgListAdapter adapter;
	/**
	 * Owned by the activity and shared by reference with the adapter; getData clears and refills
	 * it in place, so notifyDataSetChanged alone redraws the list.
	 */
	private List<Organization> list = new ArrayList<Organization>();

	/**
	 * Required: onCreate finishes immediately when it is null or empty, and every request sends
	 * it.
	 */
	private String collegeId  = null;
	/**
	 * Starting level reloaded on each onResume; null or empty means the college's root
	 * organizations.
	 */
	private String parentId  = "";
	/**
	 * Organization that may not be chosen, nor drilled into.
	 */
	private String oldOrgId = "";
	
	/**
	 * Drill-down stack as "/0" followed by one "/id" per level opened; "/0" alone means the root.
	 */
	private String pathStr = "/0";
	
	/**
	 * Caller's row index, echoed back unchanged in the result so the caller knows which entry to
	 * update.
	 */
	private int itemPosition = -1;
	
	/**
	 * When set, only departments can be selected and rows show the department icon.
	 */
	private boolean isFilter = false;
	
	/**
	 * Fixed for the activity's lifetime, so view holders built in one mode are never recycled into
	 * the other.
	 */
	private boolean isAllFaculty = false;
	
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_select);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		collegeId = getIntent().getStringExtra("collegeId");
		parentId = getIntent().getStringExtra("parentId");
		oldOrgId = getIntent().getStringExtra("currentOrgId");
		itemPosition = getIntent().getIntExtra("position", -1);
		isFilter = getIntent().getBooleanExtra("isFilter", false);
		isAllFaculty = getIntent().getBooleanExtra("isAllFaculty", false);
		if (collegeId != null && !"".equals(collegeId)) {
			initViews();
		}else {
			showCustomToast("参数传递错误");
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen reloads the parentId level.
		getData(parentId);
	}

	private void initViews() {
		
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		if(isAllFaculty){
			 linearLayout1.setVisibility(View.GONE);
			 linearLayout2.setVisibility(View.VISIBLE);
		}
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.org_listView);
		adapter = new OrgListAdapter(context, list);
		listView.setAdapter(adapter);
		// A tap selects an organization and finishes: it refuses the current organization and, in
		// filter mode, anything that is not a department. The result carries orgId, orgName,
		// position and the serialized Organization under "item".
		listView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				final Organization item = (Organization) parent.getItemAtPosition(position);
				if (oldOrgId != null && !"".equals(oldOrgId) && item.getId().equals(oldOrgId)) {
					showCustomToast("不能设置为原机构");
				} else {
					if (isFilter) {
						if (item.isDepartment()) {
							Intent intent = new Intent();
							intent.putExtra("orgId", item.getId());
							intent.putExtra("orgName", item.getName());
							intent.putExtra("position", itemPosition);
							Bundle bundle = new Bundle();
							bundle.putSerializable("item", item);
							intent.putExtras(bundle);
							setResult(RESULT_OK, intent);
							finish();
						}else {
							showCustomToast("该机构不是院系");
						}
					} else {
						Intent intent = new Intent();
						intent.putExtra("orgId", item.getId());
						intent.putExtra("orgName", item.getName());
						intent.putExtra("position", itemPosition);
						Bundle bundle = new Bundle();
						bundle.putSerializable("item", item);
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		});
		
	}
	
	// 请求数据 如果orgId为空 查询根节点
	private void getData(String orgId) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url = "";
			if (orgId != null && !"".equals(orgId)) {
				params.addQueryStringParameter("organizationId", orgId);
				url = Config.GET_NEXT_ORG;
			} else {
				if(isAllFaculty){
					url = Config.GET_DEPARTMENT_BY_COLLEGE;
				}else{
					url = Config.GET_ORG_BY_COLLEGE;
				}
			}
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
		
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String jsonString = responseInfo.result.toString();
					try {
						JSONObject json = new JSONObject(jsonString);
						// Only a body code of 200 counts as success; otherwise the code and
						// message are shown together, e.g. "500 error".
						if (json.optInt("code") == 200) {
							JSONArray jsonArray = json.getJSONArray("body");
							Log.i("info", "list->"+jsonArray.toString());
							List<Organization> list1 = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Organization.class);
							stopProcess();
							list.clear();
							if(list1!=null&&list1.size()>0){
								for(Organization o:list1){
									// Entries whose id is "-1" are dropped before display.
									if(!o.getId().equals("-1")){
										list.add(o);
									}
								}
							}
							adapter.notifyDataSetChanged();
						} else {
							String errorDesc = json.optInt("code") + " " + json.optString("message");
							stopProcess();
							showCustomToast(errorDesc);
						}
					} catch (JSONException e) {
						// A parse failure hides the progress indicator and leaves the previous
						// list on screen.
						stopProcess();
						e.printStackTrace();
					}
				}
				
			});
		} else {
			showCustomToast("网络未连接");
		}
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			turnback();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Pops one level off pathStr and reloads it, or finishes once only "/0" is left. For example
	 * "/0/12/34" becomes "/0/12" and loads children of 12; next "/0" reloads the root; next, with
	 * length 2 not above 3, the activity closes.
	 */
	public void turnback(){
		if(pathStr.length()>3){
			pathStr = pathStr.substring(0, pathStr.lastIndexOf("/"));
			if(pathStr.equals("/0")){// 跳转到根目录 
				getData("");
			}else{
				getData(pathStr.substring(pathStr.lastIndexOf("/")+1));
			}
		}else{
			finish();
		}
		Log.i("info", "pathstr="+pathStr);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key walks up the drill-down path instead of closing the screen at
		// once; the event is consumed.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			turnback();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 定义adapter
	class OrgListAdapter extends BaseAdapter {
		
		private LayoutInflater inflater = null;  
		private Context context;
		private List<Organization> list;
		
		public OrgListAdapter(Context c,List<Organization> list) {
			inflater = LayoutInflater.from(c);
			context = c;
			this.list = list;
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
		public long getItemId(int position) {
			// Row ids are unused; every row reports 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			if(convertView == null){  
		            //根据自定义的Item布局加载布局  
		        holder = new ViewHolder();  
		        convertView = inflater.inflate(R.layout.org_select_list_item, parent,false);
		        LinearLayout orgblock1 = (LinearLayout)convertView.findViewById(R.id.item_layout1);
		        LinearLayout orgblock2 = (LinearLayout)convertView.findViewById(R.id.item_layout2);
		        // The holder fills only the views of the current mode, so the other mode's holder
		        // fields stay null.
		        if (isAllFaculty) {
		        	orgblock1.setVisibility(View.GONE);
		        	orgblock2.setVisibility(View.VISIBLE);
		        	holder.item_name = (TextView)convertView.findViewById(R.id.item_name);
		        	holder.item_user_name = (TextView)convertView.findViewById(R.id.item_user_name);
		        	holder.item_user_count = (TextView)convertView.findViewById(R.id.item_user_count);
		        } else {
		        	holder.org = (TextView)convertView.findViewById(R.id.item_org);
		        	holder.subOrg = (TextView)convertView.findViewById(R.id.item_sub_org);
		        	
		        }
		        holder.facultyIco = (ImageView)convertView.findViewById(R.id.isfaculty);
		        convertView.setTag(holder);  
		    }else{  
		        holder = (ViewHolder)convertView.getTag();  
		    }
			
		    // All-faculty rows show name, employee name and member count, with null strings shown
		    // as empty text.
		    if (isAllFaculty) {
		    	Organization orgitem = list.get(position);
	    		String itemName = orgitem.getName() == null ? "" : orgitem.getName();
	    		String userName = orgitem.getEmployeeName() == null ? "" : orgitem.getEmployeeName();
	    		int  userCount = orgitem.getMemberCount();
	    		holder.item_name.setText(itemName);
	    		holder.item_user_name.setText(userName);
	    		holder.item_user_count.setText(userCount+"");
	    		
		    } else {
		    	holder.org.setTag(position);
		    	final Organization org = list.get(position);
		    	holder.org.setText(org.getName());
		    	// The icon's visibility is set only in filter mode; otherwise it keeps whatever
		    	// the layout defines.
		    	if (isFilter) {
		    		if (org.isDepartment()) {
		    			holder.facultyIco.setVisibility(View.VISIBLE);
		    		} else {
		    			holder.facultyIco.setVisibility(View.GONE);
		    		}
		    	}
		    	// Child count is underlined to mark it as tappable.
		    	holder.subOrg.setText(Html.fromHtml("<u>"+ org.getChildOrgCount() +"</u>"));
		    	
		    	// The listener is rebuilt on each bind so a recycled row drills into the
		    	// organization now shown, not the one it was first built for.
		    	holder.subOrg.setOnClickListener(new OnClickListener(){
		    		@Override
		    		public void onClick(View v) {
		    			
		    			if (oldOrgId != null && !"".equals(oldOrgId) && org.getId().equals(oldOrgId)) {
		    				    showCustomToast("不能设置为原机构的子机构");
		    			} else {
		    				// A null child count is treated as having children and is still
		    				// queried; only a parsed zero or less shows "no sub-organizations".
		    				if(org.getChildOrgCount() == null || Integer.parseInt(org.getChildOrgCount()) > 0){
		    					// 刷新列表
		    					pathStr += "/"+org.getId();
		    					Log.i("info", "+ pathstr="+pathStr);
		    					getData(org.getId());
		    				} else{
		    					showCustomToast("无子机构");
		    				}
		    			}
		    		}
		    	});
		    }
			return convertView;
		}
				
		/**
		 * org and subOrg serve normal mode and the item_ fields serve all-faculty mode; facultyIco
		 * is looked up in both.
		 */
		final class ViewHolder{  
			TextView org;
			TextView subOrg;
			ImageView facultyIco;
			TextView item_name;
			TextView item_user_name;
			TextView item_user_count;
		} 
		
	}

}
