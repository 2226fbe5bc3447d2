/*
 * Lets the user pick recipients from a college's organizations, shown as an expandable list of
 * organizations with their students and employees, each with a check box. The first onResume reads
 * preselected user ids from the "select" extra and builds the title and list. It then asks for the
 * organizations and sends one member request per organization; replies fill data and dataAll by
 * index and count down count until the check table isCheck is sized. isCheck parallels data (group
 * by child) and is shared by the adapter, search, setSelectCount and updateWorker, so it is
 * rebuilt whenever data changes. Submitting forwards the checked people to
 * CheckUserListWithSwapActivity and relays its result to the caller.
 */
package com.brabeno.app.activity.workflow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the title bar views wired in initTitle.
 */
public class SelectCheckUserForOtherActivity extends NormalActivity implements View.OnClickListener{

	/**
	 * Set in onCreate and cleared by the first onResume, so setup and loading run once per
	 * instance rather than on every return to the foreground.
	 */
	private boolean isOnCreate;
	/**
	 * Rows the adapter shows; each map holds "org" (an Organization) and "member" (a list of
	 * OrganStudentBean and OrganEmployeeBean). Group i here is row i of isCheck.
	 */
	private List<Map<String, Object>> data=new ArrayList<Map<String, Object>>();
	/**
	 * Unfiltered source for search. It starts with one empty map per organization, and each reply
	 * inserts its map at x with add, so the empty maps stay behind. Example with two organizations
	 * answering in order 1 then 0: [{},{}] becomes [{},m1,{}] then [m0,{},m1,{}]. Both search
	 * paths drop maps of size 0.
	 */
	private List<Map<String, Object>> dataAll=new ArrayList<Map<String, Object>>();
	private List<TeamOfficer> updata=new ArrayList<TeamOfficer>();
	/**
	 * Rebuilt by updateWorker with one TeamWorker per checked member and sent as the "data" extra.
	 */
	private List<TeamWorker> updata2=new ArrayList<TeamWorker>();
	private MyAdapter adapter;
	/**
	 * Member requests still outstanding; set to the organization count in getAllTeam and
	 * decremented in the success, error-code and failure callbacks.
	 */
	private int count=0;
	ExpandableListView mainlistview = null;
	/**
	 * Starts as 0 by 0; getAllTeam replaces it with one null row per organization, and each row
	 * must be sized to its group's member count before the adapter reads it.
	 */
	private boolean[][] isCheck=new boolean[0][0]; //展开的list是否选中
	//所有的选中人员列表
	private ArrayList<String> select;
	
	EditText search_edit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_select_member);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if(isOnCreate) {
			isOnCreate = false;
			// The list may be null when the caller sends no "select" extra; the adapter checks for
			// that.
			select=getIntent().getStringArrayListExtra("select");
			initTitle();
			initViews();
			// Must follow initViews, because the reply callbacks call
			// adapter.notifyDataSetChanged.
			getAllTeam();
		}
	}

	/**
	 * Shows the back button and title, and a right-hand "提交" (submit) text whose click runs
	 * updateWorker through onClick.
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.title_left_button);
		TextView titleTextView = (TextView) findViewById(R.id.titleTxt);

		leftButton.setVisibility(View.VISIBLE);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText("添加接收人");
		titleTextView.setTextColor(getResources().getColor(R.color.white));
		titleTextView.setTextSize(18);
		leftButton.setOnClickListener(this);
		TextView rightTextView = (TextView) findViewById(R.id.title_right_text);
		rightTextView.setText("提交");
		rightTextView.setTextColor(Color.WHITE);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setOnClickListener(this);
		// The variable is reused for a second title view, which is blanked.
		rightTextView = (TextView) findViewById(R.id.right_button_text);
		rightTextView.setText("");
		rightTextView.setTextColor(Color.WHITE);
	}
	/**
	 * Binds the adapter to data before any data has arrived, and runs a search when the keyboard's
	 * search action is pressed.
	 */
	private void initViews(){
		mainlistview =(ExpandableListView) findViewById(R.id.listView1);
		adapter = new MyAdapter();
		mainlistview.setAdapter(adapter); 
		mainlistview.setGroupIndicator(null);
		
		search_edit = (EditText) findViewById(R.id.etMiddle);
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is handled; other actions return false so default
				// handling applies.
				if(actionId==EditorInfo.IME_ACTION_SEARCH) {//IME_ACTION_SEARCH，
					closeSoftKeyboard();
					final String key = search_edit.getText().toString();
					// An empty key restores the full list on the UI thread: empty placeholder maps
					// are dropped and isCheck is rebuilt all false, so checks come back only for
					// ids still in select when rows are drawn.
					if(TextUtils.isEmpty(key)) {
						data.clear();
						adapter.notifyDataSetChanged();
						// Removing from a copy lets the loop index dataAll without skipping
						// entries.
						List<Map<String, Object>> dataAllCopy=new ArrayList<Map<String, Object>>();
						dataAllCopy.addAll(dataAll);
						for(int i=0;i<dataAll.size();i++){
							Map<String, Object> m=dataAll.get(i);
							if(m.size()==0){
								// List.remove uses map equality, so this removes the first empty
								// map in the copy, one per empty map found.
								dataAllCopy.remove(m);
							}
						}
						data.addAll(dataAllCopy);
						isCheck = new boolean[data.size()][];
						for(int i=0;i<data.size();i++){
							Map<String, Object> m=data.get(i);
							if(m.size()>0&&m.containsKey("member")){
								List<Object> members = (List<Object>) m.get("member");
								boolean[] isCheck1 = new boolean[members.size()];
								isCheck[i] = isCheck1;
							} else {
								isCheck[i] = new boolean[0];
							}
						}
						adapter.notifyDataSetChanged();
					} else {
						// The list is cleared and redrawn empty before the worker thread starts;
						// search then fills data, rebuilds isCheck and posts message 100 so
						// mHandler stops the progress and redraws.
						data.clear();
						adapter.notifyDataSetChanged();
						showProcess();
						new Thread() {
			                public void run() {
			                    search(key);
			                }
			            }.start();
						// Consumes the action; the empty-key branch falls through and returns
						// false.
						return true;
					}
				}
				return false;
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;
		case R.id.title_right_text:
			// Submit builds the checked list and opens the next screen.
			updateWorker();
			break;
		default:
			break;
		}		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1101&&resultCode==1102){
			setResult(1102, data);
			finish();
		}
		if(requestCode==1101&&resultCode==1103){
			setResult(1103, data);
			finish();
		}
	}
	
	/**
	 * Groups are the entries of data and children are each entry's member list; check state is
	 * read and written in isCheck[group][child].
	 */
	class MyAdapter extends BaseExpandableListAdapter {

		@Override
        public Object getChild(int groupPosition, int childPosition) {
			List<Object> list=null;
				list = (List<Object>) data.get(groupPosition).get("member");
				if(list != null && list.size() > childPosition) {
					return list.get(childPosition);
				} else {
					return null;
				}
            
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
                return (long) childPosition;
        }

        /**
         * A child's box shows checked when isCheck is true and the member has a user id, and
         * otherwise its flag is forced false; if the user id is in select the flag is forced true.
         * Tapping toggles the flag, and unchecking also removes the id from select so the next
         * draw does not force it back.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                        View convertView, ViewGroup parent) {
        	final Object item = getChild(groupPosition, childPosition);
            ViewHolder holder = null;
            // The ViewHolder constructor stores itself as the view's tag, which the reuse branch
            // reads back.
            if (convertView == null) {
				LayoutInflater inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
				convertView = inflater.inflate(R.layout.sr_select_member_child_list_item, parent, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Child rows hide the arrow image that group rows use to show expansion.
            holder.user_count2.setVisibility(View.GONE);
            //员工
            if(item instanceof OrganEmployeeBean) {
            	final OrganEmployeeBean item2 =(OrganEmployeeBean) item;
            	// A member without a user id can never show as checked.
            	if (isCheck[groupPosition][childPosition] && item2.getUserId() != null) {
            		holder.user_count.setImageResource(R.drawable.check_box_checked);
            	} else {
            		holder.user_count.setImageResource(R.drawable.check_box_unchecked);
            		isCheck[groupPosition][childPosition] = false;
            		adapter.notifyDataSetChanged();
            	}
            	if(select != null) {
	         	    int i = 0;
	     	    	// The loop ends with i equal to select.size() when no id matches and stops
	     	    	// earlier on a match. Example: select ["a","b"] and user id "b" breaks at i =
	     	    	// 1, so the else branch installs the listener; both branches install the same
	     	    	// toggle.
	     	    	for(i=0;i<select.size();i++) {
	     	    		if(item2!=null&&item2.getUserId()!=null&&select.get(i)!=null) {
		     	    		if(select.get(i).equals(item2.getUserId()))  {
		     	    			holder.user_count.setImageResource(R.drawable.check_box_checked);
		     	    			isCheck[groupPosition][childPosition] = true;
		     	    			adapter.notifyDataSetChanged();
		     	    			setSelectCount();
		     	    			break;
		     	    		}
	     	    		}
	     	    	}
	     	    	if(i == select.size()) {
	     	    		holder.user_count.setOnClickListener(new View.OnClickListener() {	
	    	        		@Override
	    	        		public void onClick(View v) {
	    	        			// Members without a user id cannot be selected; a toast says so
	    	        			// and nothing changes.
	    	        			if(item2.getUserId() == null) {
	    	    					showCustomToast("不能选择非优圈用户");
	    	        			} else {
	    	        				// Checking changes only isCheck; only unchecking touches
	    	        				// select, by removing this member's id.
	    	        				isCheck[groupPosition][childPosition] = !isCheck[groupPosition][childPosition];
	    	        				if(!isCheck[groupPosition][childPosition]) {
	    	        					for(int i=0;i<select.size();i++) {
	    	        						String x= select.get(i);
	    	        						if(item2.getUserId().equals(x)) {
	    	        							select.remove(i);
	    	        						}
	    	        					}
	    	        				}
	    	    					adapter.notifyDataSetChanged();
	    	    					setSelectCount();
	    	        			}
	    	        		}
	    	        	});
	     	    	} else {
	     	    		holder.user_count.setOnClickListener(new View.OnClickListener() {	
	    	        		@Override
	    	        		public void onClick(View v) {
	    	        			if(item2.getUserId() == null) {
	    	    					showCustomToast("不能选择非优圈用户");
	    	        			} else {
	    	        				isCheck[groupPosition][childPosition] = !isCheck[groupPosition][childPosition];
	    	        				if(!isCheck[groupPosition][childPosition]) {
	    	        					for(int i=0;i<select.size();i++) {
	    	        						String x= select.get(i);
	    	        						if(item2.getUserId().equals(x)) {
	    	        							select.remove(i);
	    	        						}
	    	        					}
	    	        				}
	    	    					adapter.notifyDataSetChanged();
	    	    					setSelectCount();
	    	        			}
	    	        		}
	    	        	});
	     	    	}
            	} else {
            		// With no select list there is nothing to preload, so only the toggle is
            		// installed and the removal is guarded against null.
            		holder.user_count.setOnClickListener(new View.OnClickListener() {	
    	        		@Override
    	        		public void onClick(View v) {
    	        			if(item2.getUserId() == null) {
    	    					showCustomToast("不能选择非优圈用户");
    	        			} else {
    	        				isCheck[groupPosition][childPosition] = !isCheck[groupPosition][childPosition];
    	        				if(!isCheck[groupPosition][childPosition] && select != null) {
    	        					for(int i=0;i<select.size();i++) {
    	        						String x= select.get(i);
    	        						if(item2.getUserId().equals(x)) {
    	        							select.remove(i);
    	        						}
    	        					}
    	        				}
    	    					adapter.notifyDataSetChanged();
    	    					setSelectCount();
    	        			}
    	        		}
    	        	});
            	}
             	if(item2 != null){	
             		// A sex of "0" shows 男 (male), any other non-null value 女 (female), and null
             		// shows nothing.
             		holder.name.setText(item2.getSex() == null ?"":(item2.getSex().equals("0")?"男":"女"));
    				holder.manager.setText(item2.getTelephone() == null?"":item2.getTelephone());
    				holder.item_name.setText(item2.getName() == null?"":item2.getName());
    				if (item2.isAdmin()) {
    					holder.admin.setVisibility(View.VISIBLE);
    				} else {
    					holder.admin.setVisibility(View.GONE);
    				}
    				// Only the visibility of the portrait view is set here; no image is loaded.
    				if(item2.getImageUrl() == null || "".equals(item2.getImageUrl())){
    					holder.portrait.setVisibility(View.GONE);
    				} else {
    					holder.portrait.setVisibility(View.VISIBLE);
    				}
                    if(!item2.isOfficial()){
                        holder.notofficial.setVisibility(View.VISIBLE);
                    } else {
                        holder.notofficial.setVisibility(View.GONE);
                    }
                    // The taixueuser badge appears only for members with a non-empty user id, the
                    // same members that can be checked.
                    if(item2.getUserId() == null || "".equals(item2.getUserId())){
                        holder.taixueuser.setVisibility(View.GONE);
                    } else {
                        holder.taixueuser.setVisibility(View.VISIBLE);
                    }
                    holder.persontype.setBackgroundResource(R.drawable.ico_employee);
                }
            } else if(item instanceof OrganStudentBean) {
            	// Student rows follow the same check, select and display rules as employee rows.
            	final OrganStudentBean item2 =(OrganStudentBean) item;
            	if (isCheck[groupPosition][childPosition] && item2.getUserId() != null) {
            		holder.user_count.setImageResource(R.drawable.check_box_checked);
            	} else {
            		holder.user_count.setImageResource(R.drawable.check_box_unchecked);
            		isCheck[groupPosition][childPosition] = false;
            		adapter.notifyDataSetChanged();
            	}
            	if(select != null) {
	         	    int i = 0;
	     	    	for(i=0;i<select.size();i++) {
	     	    		if(item2!=null&&item2.getUserId()!=null&&select.get(i)!=null) {
		     	    		if(select.get(i).equals(item2.getUserId()))  {
		     	    			holder.user_count.setImageResource(R.drawable.check_box_checked);
		     	    			isCheck[groupPosition][childPosition] = true;
		     	    			adapter.notifyDataSetChanged();
		     	    			setSelectCount();
		     	    			break;
		     	    		}
	     	    		}
	     	    	}
	     	    	if(i == select.size()) {
	     	    		holder.user_count.setOnClickListener(new View.OnClickListener() {	
	    	        		@Override
	    	        		public void onClick(View v) {
	    	        			if(item2.getUserId() == null) {
	    	    					showCustomToast("不能选择非优圈用户");
	    	        			} else {
	    	        				isCheck[groupPosition][childPosition] = !isCheck[groupPosition][childPosition];
	    	        				if(!isCheck[groupPosition][childPosition]) {
	    	        					for(int i=0;i<select.size();i++) {
	    	        						String x= select.get(i);
	    	        						if(item2.getUserId().equals(x)) {
	    	        							select.remove(i);
	    	        						}
	    	        					}
	    	        				}
	    	    					adapter.notifyDataSetChanged();
	    	    					setSelectCount();
	    	        			}
	    	        		}
	    	        	});
	     	    	} else {
	     	    		holder.user_count.setOnClickListener(new View.OnClickListener() {	
	    	        		@Override
	    	        		public void onClick(View v) {
	    	        			if(item2.getUserId() == null) {
	    	    					showCustomToast("不能选择非优圈用户");
	    	        			} else {
	    	        				isCheck[groupPosition][childPosition] = !isCheck[groupPosition][childPosition];
	    	        				if(!isCheck[groupPosition][childPosition]) {
	    	        					for(int i=0;i<select.size();i++) {
	    	        						String x= select.get(i);
	    	        						if(item2.getUserId().equals(x)) {
	    	        							select.remove(i);
	    	        						}
	    	        					}
	    	        				}
	    	    					adapter.notifyDataSetChanged();
	    	    					setSelectCount();
	    	        			}
	    	        		}
	    	        	});
	     	    	}
            	} else {
            		holder.user_count.setOnClickListener(new View.OnClickListener() {	
    	        		@Override
    	        		public void onClick(View v) {
    	        			if(item2.getUserId() == null) {
    	    					showCustomToast("不能选择非优圈用户");
    	        			} else {
    	        				isCheck[groupPosition][childPosition] = !isCheck[groupPosition][childPosition];
    	        				if(!isCheck[groupPosition][childPosition] && select != null) {
    	        					for(int i=0;i<select.size();i++) {
    	        						String x= select.get(i);
    	        						if(item2.getUserId().equals(x)) {
    	        							select.remove(i);
    	        						}
    	        					}
    	        				}
    	    					adapter.notifyDataSetChanged();
    	    					setSelectCount();
    	        			}
    	        		}
    	        	});
            	}
            	if(item2 != null){	
            		holder.name.setText(item2.getSex() == null ?"":(item2.getSex().equals("0")?"男":"女"));
    				holder.manager.setText(item2.getTelephone() == null?"":item2.getTelephone());
    				holder.item_name.setText(item2.getName()== null?"":item2.getName());
    				if (item2.isAdmin()) {
    					holder.admin.setVisibility(View.VISIBLE);
    				} else {
    					holder.admin.setVisibility(View.GONE);
    				}
    				if(item2.getImageUrl() == null || "".equals(item2.getImageUrl())){
    					holder.portrait.setVisibility(View.GONE);
    				} else {
    					holder.portrait.setVisibility(View.VISIBLE);
    				}
                    if(!item2.isOfficial()){
    					holder.notofficial.setVisibility(View.VISIBLE);
    				} else {
    					holder.notofficial.setVisibility(View.GONE);
    				}
    				if(item2.getUserId() == null || "".equals(item2.getUserId())){
    					holder.taixueuser.setVisibility(View.GONE);
    				} else {
    					holder.taixueuser.setVisibility(View.VISIBLE);
    				}
    				holder.persontype.setBackgroundResource(R.drawable.ico_employee);
                }
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
        	List<Object> list = (List<Object>) data.get(groupPosition).get("member");
        	if(list != null) {
              return list.size();
        	}
        	return 0;
        }

        @Override
        public Organization getGroup(int groupPosition) {
                return (Organization) data.get(groupPosition).get("org");
        }

        @Override
        public int getGroupCount() {
                return data.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
                return (long) groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                        ViewGroup parent) {
        	final Organization org = getGroup(groupPosition);
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                convertView = inflater.inflate(R.layout.sr_select_member_parent_list_item, parent, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            int count=0;
            for(boolean b:isCheck[groupPosition]) {
            	if(b) {
            		count++;
            	}
            }
            // The count > 0 test keeps a group with no members from showing as fully checked,
            // since 0 equals its length 0.
            if (count > 0 && count == isCheck[groupPosition].length) {
				holder.user_count
						.setImageResource(R.drawable.check_box_checked);
			} else if(count > 0) {
				holder.user_count
						.setImageResource(R.drawable.checkbox_half_check);
			} else {
				holder.user_count.setImageResource(R.drawable.check_box_unchecked);
			}
            if (org != null) {
            	holder.num.setText(org.getName()==null?"":org.getName());
            	holder.name.setText("已选"+count+"人");
            	holder.manager.setText(this.getChildrenCount(groupPosition) + "");
            }
            if (isExpanded) {//展开
            	holder.user_count2.setImageResource(R.drawable.arrow_down);
            } else {
            	holder.user_count2.setImageResource(R.drawable.arrow_right);
            }
            // The count is captured at draw time: a tap clears every child if any was checked,
            // otherwise checks them all. Example: 2 of 3 checked, one tap clears all three.
            final int count2 = count;
        	holder.user_count.setOnClickListener(new View.OnClickListener() {	
        		@Override
        		public void onClick(View v) {
        			for(int i=0;i<isCheck[groupPosition].length;i++) {
        				if(count2 != 0) {
        					isCheck[groupPosition][i] = false;
        				} else {
        					isCheck[groupPosition][i] = true; 
        				}
        			}
        			adapter.notifyDataSetChanged();
        			setSelectCount();
        		}
        	});
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
                return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
        }
        
        /**
         * Shared by group and child layouts; each layout lacks some of these ids, for which
         * findViewById returns null, so group code uses num, name, manager and the two images, and
         * child code uses the rest.
         */
        class ViewHolder {
            TextView num;
            public TextView item_name;
            public ImageView admin;
            public ImageView portrait;
            public ImageView notofficial;
            public ImageView taixueuser;
            public ImageView persontype;
            TextView name;
            ImageView user_count;
            ImageView user_count2;
            TextView manager;
            public ViewHolder(View view) {
                num = (TextView) view.findViewById(R.id.num);
                item_name = (TextView) view.findViewById(R.id.item_name);
                admin = (ImageView)view.findViewById(R.id.item_admin);
                portrait = (ImageView)view.findViewById(R.id.item_portrait);
                notofficial = (ImageView)view.findViewById(R.id.item_notofficial);
                taixueuser = (ImageView)view.findViewById(R.id.item_taixueuser);
                persontype = (ImageView)view.findViewById(R.id.item_type);
                name = (TextView) view.findViewById(R.id.name);
                user_count = (ImageView) view.findViewById(R.id.user_count);
                user_count2 = (ImageView) view.findViewById(R.id.user_count2);
                manager = (TextView) view.findViewById(R.id.manager);
                view.setTag(this);
            }
        }
	}

	/**
	 * Shows progress with a "large data, please wait" message and requests the college's
	 * organizations with the college id, token and user id. On code 200 the body array becomes
	 * Organization objects and one member request per organization follows. Any other code shows
	 * the code and message; an empty list or unparsable reply only stops the progress.
	 */
	private void getAllTeam() {
		
		showProcess();
		setProcessMsg("数据量可能比较大，请耐心等待!");

		// 获取组织
		String action = Config.GET_ORG_BY_COLLEGE;
		RequestParams para = HttpTools.getRequestParams();
		para.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		para.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		para.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		
		Logs.log(para);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, action, para,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {																								
						
						String jsonResult = responseInfo.result.toString();
						Logs.log("  取组织 " + responseInfo.result.toString());

						try {

							
							JSONObject object = new JSONObject(jsonResult);
							int state_code = object.optInt("code");
							if (state_code == 200) {

								JSONArray list = object.getJSONArray("body");
								Log.i("info", "list->"+list.toString());
	
								List<Organization> p = JSONBuilder.getBuilder().jsonToObjects(list.toString(), Organization.class);

								if(p != null && p.size() != 0) {
									
									// One map per organization is added to both data and dataAll,
									// so each later reply can be stored at its own index x. In data
									// it already holds the organization with no members, which
									// stays shown if its member request fails.
									count=p.size();
									isCheck=new boolean[p.size()][];
									for(int i=0;i<count;i++){
										Map<String, Object> m=new HashMap<String, Object>();
										m.put("org", p.get(i));
										m.put("member", new ArrayList<Object>());
										data.add(m);
										dataAll.add(new HashMap<String, Object>());
									}
									// Requests go out only after the placeholder loop, so every
									// index x exists in data before any reply can use it.
									for(int i=0;i<p.size();i++){
										getOrgPeopleData(i, p.get(i).getId(), p.get(i));
									}
									
								} else {
									stopProcess();
								}
							} else {
								stopProcess();
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
								
							}

						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}
	
	/**
	 * x is the index of the organization's placeholder in data, id its server id, and org is
	 * stored with the members. Without a network connection it only shows a toast and sends no
	 * request.
	 */
	private void getOrgPeopleData(final int x,String id, final Organization org){
		if(NetworkState.hasInternet(this)) {
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			// A cache expiry of zero keeps a cached member list from being reused.
			httpUtils.configCurrentHttpCacheExpiry(0);
			// 获取联系人
			RequestParams para = HttpTools.getRequestParams();
			String action = Config.GET_ORG_PEOPLE;
			para.addQueryStringParameter("orgId", id);
			para.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			para.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			para.addQueryStringParameter("containSub", "true");

			httpUtils.send(HttpRequest.HttpMethod.GET, action, para, new RequestCallBack<Object>() {
	
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {					
					String jsonResult = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(jsonResult);
						int state_code = object.optInt("code");
						if (state_code == 200) {
	
							JSONObject data1 = object.getJSONObject("body");
								
							// Keys are read exactly as the server spells them; a missing key
							// throws JSONException and goes to the catch.
							JSONArray list2=data1.getJSONArray("studetMember");
							Log.i("info", "stu list->"+list2.toString());
							
							JSONArray list1=data1.getJSONArray("employeeMember");
							Log.i("info", "emp list->"+list1.toString());
							
							List<OrganStudentBean> stulist = JSONBuilder.getBuilder()
									.jsonToObjects(list2.toString(), OrganStudentBean.class);
							List<OrganEmployeeBean> stulist1 = JSONBuilder.getBuilder()
									.jsonToObjects(list1.toString(), OrganEmployeeBean.class);
							// An organization with neither students nor employees is reported to
							// the user and is added to data with no members.
							if((stulist == null || stulist.size() == 0) && (stulist1 == null || stulist1.size() == 0)) {
								showCustomToast("没有人员数据噢（>_<）");
								stopProcess();
							}
								// Students come first, then employees; this order fixes each
								// child's position and so its column in isCheck.
								List<Object> list=new ArrayList<Object>();
								if(stulist != null && stulist.size() > 0){
									list.addAll(stulist);
								}									
								if(stulist1 != null && stulist1.size() > 0){
									list.addAll(stulist1);
								}
								Map<String, Object> m=new HashMap<String, Object>();
								m.put("org", org);
								m.put("member", list);
								// In data the placeholder at x is replaced; in dataAll the map is
								// inserted at x, as described on that field.
								data.remove(x);
								data.add(x, m);
								dataAll.add(x, m);
								// count started at the number of organizations and falls by one
								// per organization that answered. Example: 3 organizations
								// give count 3; after the third such reply it reaches 0 and the
								// check table is built.
								count--;
								// 所有组织的人员都已取回
								if(count==0){
									// Each row gets one false flag per member; a group whose
									// request failed keeps its empty member list and gets a row of
									// length 0.
									for(int j=0;j<data.size();j++){
										Map<String, Object> m1=data.get(j);
                                        List<Object> members = (List<Object>) m1.get("member");
										boolean[] isCheck1 = new boolean[members.size()];
										isCheck[j] = isCheck1;
									}
									stopProcess();
									adapter.notifyDataSetChanged();
								}
						} else {
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
							// An error code still counts down, so the table is built once every
							// organization has answered in some way.
							count--;
							if(count==0){
								for(int j=0;j<data.size();j++){
									isCheck[j] = new boolean[((List<Object>) data.get(j).get("member")).size()];
								}
								adapter.notifyDataSetChanged();
							}
						}
	
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}
	
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败");
					// A failed request counts down the same way as a reply.
					count--;
					if(count==0){
						for(int j=0;j<data.size();j++){
							isCheck[j] = new boolean[((List<Object>) data.get(j).get("member")).size()];
						}
						adapter.notifyDataSetChanged();
					}
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Counts the checked members of each group in a; the counts shown in headers are computed
	 * separately in getGroupView.
	 */
	private void setSelectCount() {
		for(int i=0;i<data.size();i++){
			Map<String, Object> m=data.get(i);
            List<Object> dataItem = (List<Object>) m.get("member");
            int a=0;
            // The null check skips a group that has no member list.
            for (int j = 0; dataItem != null && j < dataItem.size(); j++) {
            	if(isCheck[i][j]){
            		a++;
            	}
            }
		}
	}

	/**
	 * Turns every checked member into a TeamWorker: id, user id, phone, the name stored through
	 * setLaborId and the organization name through setTeamId. The list goes to
	 * CheckUserListWithSwapActivity as the "data" extra with request code 1101, whose result
	 * onActivityResult handles. Every isCheck row must already be sized to its group.
	 */
	private void updateWorker() {
		
		updata2.clear();
		for (int i = 0; i < data.size(); i++) {
			Map<String, Object> m = data.get(i);
			
            List<Object> dataItem = (List<Object>) m.get("member");
            for (int j = 0; j < dataItem.size(); j++) {
            	if(isCheck[i][j]){
            		Object item=dataItem.get(j);
					if(item instanceof OrganStudentBean){
						TeamWorker w=new TeamWorker();
						OrganStudentBean s=(OrganStudentBean) item;
						w.setId(s.getId());
						w.setUserId(s.getUserId());
						w.setPhone(s.getTelephone());
						w.setLaborId(s.getName());
						if(s.getOrganization()!=null){
							w.setTeamId(s.getOrganization().getName());
						}
						updata2.add(w);
					}
					if(item instanceof OrganEmployeeBean){
						TeamWorker w=new TeamWorker();
						OrganEmployeeBean s=(OrganEmployeeBean) item;
						w.setId(s.getId());
						w.setUserId(s.getUserId());
						w.setPhone(s.getTelephone());
						w.setLaborId(s.getName());
						if(s.getOrganization()!=null){
							w.setTeamId(s.getOrganization().getName());
						}
						updata2.add(w);
					}
            	}
            }
		}
		Intent intent =new Intent();
        Bundle bundle = new Bundle();
        // updata2 is an ArrayList, which is Serializable, so the cast holds for the list itself.
        bundle.putSerializable("data", (Serializable)updata2);
        intent.setClass(context, CheckUserListWithSwapActivity.class);
        intent.putExtras(bundle);//直接将bundle整一个放进去,更方便
        startActivityForResult(intent, 1101);
	}
	
	/**
	 * Runs on a worker thread. It filters a serialized deep copy of dataAll, so the stored member
	 * lists and objects are left unchanged. If copying throws, for example on a member that is not
	 * Serializable, the copy stays empty and no groups are shown.
	 */
	private void search(final String key) {
		List<Map<String, Object>> dataAllCopy = new ArrayList<Map<String, Object>>();
		try {
			dataAllCopy.addAll(deepCopy(dataAll));
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < dataAllCopy.size(); i++) {
			Map<String, Object> m = dataAllCopy.get(i);
			if (m.size() > 0 && m.containsKey("member")) {
				List<Object> members = (List<Object>) m.get("member");

				if (members != null && members.size() > 0) {
					// Survivors are collected in a separate list so removals do not disturb the
					// loop over members. Names are matched with a case-sensitive String.contains,
					// and members with a null name are kept. Example: key "李" keeps "李明" and drops
					// "王芳".
					List<Object> list = new ArrayList<Object>();
					list.addAll(members);
					for (int j = 0; j < members.size(); j++) {
						Object item = members.get(j);
						if (item instanceof OrganStudentBean) {
							OrganStudentBean ross = (OrganStudentBean) item;
							if (ross.getName() != null
									&& !ross.getName().contains(key)) {
								list.remove(item);
							}
						}
						if (item instanceof OrganEmployeeBean) {
							OrganEmployeeBean ross = (OrganEmployeeBean) item;
							if (ross.getName() != null
									&& !ross.getName().contains(key)) {
								list.remove(item);
							}

						}
					}
					// A group whose members all fail the match stays in the list with no children.
					m.put("member", list);
				}
			}
		}
		// The copies are new objects, but map equality lets each empty map in dataAll remove one
		// empty copy.
		for (int i = 0; i < dataAll.size(); i++) {
			Map<String, Object> m = dataAll.get(i);
			if (m.size() == 0) {
				dataAllCopy.remove(m);
			}
		}
		data.addAll(dataAllCopy);
		// New all-false rows mean checks come back only for ids still in select when rows are
		// drawn.
		isCheck = new boolean[data.size()][];
		for (int i = 0; i < data.size(); i++) {
			Map<String, Object> m = data.get(i);
			if (m.size() > 0 && m.containsKey("member")) {
				List<Object> members = (List<Object>) m.get("member");
				boolean[] isCheck1 = new boolean[members.size()];
				isCheck[i] = isCheck1;
			} else {
				isCheck[i] = new boolean[0];
			}
		}
		// The redraw and progress stop must happen on the main thread, so they go through
		// mHandler.
		mHandler.sendEmptyMessage(100);
	}
	 /**
	  * Created with the no-argument Handler constructor while the activity is built on the main
	  * thread, so messages are handled on that thread.
	  */
	 Handler mHandler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            if(msg.what == 100){  //搜索完成，刷新列表
                stopProcess();
    			adapter.notifyDataSetChanged();
            }  
        }  
    };
	/**
	 * Matches the whole string against digits only. Example: "123" gives true, "12a" gives false.
	 */
	public boolean isNumeric(String str){
		   Pattern pattern = Pattern.compile("[0-9]*");
		   Matcher isNum = pattern.matcher(str);
		   if( !isNum.matches() ){
		       return false;
		   }
		   return true;
	}
	@SuppressWarnings("unchecked")
	public static <T>  List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }
}
