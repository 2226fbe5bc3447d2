/*
 * Shows the signed-in user's own lost-and-found posts in a pull-to-refresh list. Users can open,
 * edit, delete or close each post. http() builds a GET query from the search box text and, when
 * loading more, from the id of the last loaded item. Its callback appends the parsed LostBean
 * items to mlist, which the inner adapter renders directly. A refresh, a load-more, a text change
 * and message 100 on the static handler each clear or extend mlist and then call http(), while
 * requestSeq makes sure only the newest list response is applied. Deleting sends a DELETE and
 * removes the row locally; closing sends a DELETE and then reloads the whole list.
 */
package com.brabeno.app.activity.Lost;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.lib.PLA_AdapterView;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as the XListView's pull listener and item click listener. onClick handles the
 * publish view.
 */
public class Activity_lost_my_fabu extends NormalActivity
		implements
			XListView.IXListViewListener,
			PLA_AdapterView.OnItemClickListener {
	/**
	 * The adapter reads this list directly, so every change to it must be followed by
	 * notifyDataSetChanged.
	 */
	List<LostBean> mlist = new ArrayList<LostBean>();
	/**
	 * Holds only the page parsed from the latest successful response and is replaced on each one.
	 */
	List<LostBean> mlist_xinzeng = new ArrayList<LostBean>();
	LayoutInflater inflater;
	ImageButton back;
	XListView mlistview;
	Adapter_my_fabu adapter;
	Context context;
	/**
	 * Also serves as an in-flight flag. onRefresh and onLoadMore do nothing while it is true, and
	 * it is cleared in the success callbacks, after the response is parsed, or when the list
	 * request fails.
	 */
	private boolean isRefresh = false;
	/**
	 * Set by onLoadMore and reset by the next http() call, which then sends the last item's id as
	 * a paging cursor.
	 */
	boolean isLoadMore = false;
	/**
	 * Incremented once per list request. Each callback compares it with the value it captured.
	 */
	private int requestSeq = 0;
	/**
	 * Index into mlist of the row whose delete menu was opened. del() and its success callback
	 * both read it.
	 */
	int selectedPosition;
	EditText sousuo;
	/**
	 * Static so that getHandler() can hand it to other screens. It is replaced each time onCreate
	 * runs.
	 */
	static ErshoushichangHand hand;
	/**
	 * Title filter sent to the server. It is empty whenever the search text matches one of the
	 * type keywords.
	 */
	String lostName = "";
	private LinearLayout rootlayout;
	private TextView fabuText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_lost_my_fabu);
		hand = new ErshoushichangHand();
		inflater = LayoutInflater.from(this);
		mlistview = (XListView) findViewById(R.id.list_myfubu);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity_lost_my_fabu.this.finish();
			}
		});
		sousuo = (EditText) findViewById(R.id.sousuo);
		fabuText =(TextView) findViewById(R.id.fabu);
		fabuText.setOnClickListener(this);
		mlistview.setmColumnNumber(1);
		mlistview.setPullLoadEnable(true);
		mlistview.setOnItemClickListener(this);
		context = this;
		mlistview.setXListViewListener(this);
		rootlayout = (LinearLayout) findViewById(R.id.layout_fabu_root);
		adapter = new Adapter_my_fabu();
		mlistview.setAdapter(adapter);
		// Starts the first load from an empty list.
		mlist.clear();
		adapter.notifyDataSetChanged();
		// The initial load runs before the text watcher is attached, so setting up the search box
		// does not start a second request.
		http();
		sousuo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each keystroke clears the list and starts a new request. Several requests can be
				// pending at once, and only the newest of them appends to mlist.
				mlist.clear();
				adapter.notifyDataSetChanged();
				http();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
      /**
       * Publishing needs a logged-in user, so a logged-out user is sent to the login screen.
       * Otherwise the module permission for the constant passed in is checked, and the publish
       * screen opens only when enable is 1.
       */
      @Override
      public void onClick(View v) {
    	  switch (v.getId()) {
		case R.id.fabu:
		      if(!checkUserState()) {
	  				Intent intntLogin = new Intent(this, LoginActivity.class);
	  				startActivity(intntLogin);
	  				return;
	  			}
			PostAuthResult auth = CollegeParamsConfigActivity.checkModuleAuthByCid(15);
			// A null enable value counts as disabled and leads to the auth result dialog.
			if(auth.getEnable() != null && auth.getEnable().intValue() == 1) {
				Intent intent = new Intent(this,Activity_shiwuzhaoling.class);
     		startActivity(intent);
			}else {
				PublishMenuActivity.showAuthResultDialog(this, auth);
			}
			break;

		default:
			break;
		}
      }
	/**
	 * Type filter is "0" or "1" when the search text equals one of the two type keywords, and
	 * empty otherwise.
	 */
	String type = "";

	/**
	 * Maps the search text to filters. An exact match of the first keyword gives type "0", the
	 * second gives type "1", the third clears both filters, and any other text, including empty
	 * text, becomes a title search with no type. Example: "abc" sends lostName=abc and type="".
	 */
	public void http() {
		if (sousuo.getText().toString().equals("失物")) {
			type = "0";
			lostName = "";
		} else if (sousuo.getText().toString().equals("招领")) {
			type = "1";
			lostName = "";
		}else if (sousuo.getText().toString().equals("搜索")) {
			type = "";
			lostName = "";
		} else {
			lostName = sousuo.getText().toString();
			type = "";

		}
		System.out.println("==============type=====================" + type);
		System.out.println("==============title=====================" + lostName);
		// Without network no request is sent and only the progress indicator is stopped.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			// The request number is captured here so that the callbacks can tell whether a newer
			// request has started since.
			final int seq = ++requestSeq;
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.Get__lost_myfubu;
			params.addQueryStringParameter("collegeId",
					AppConstants.USERINFO.getCollegeId());
			params.addQueryStringParameter("lostName", lostName);
			params.addQueryStringParameter("type", type);
			// On load-more the last item's id acts as the cursor. The flag is reset so that a
			// later plain reload fetches from the start. onLoadMore only sets the flag when mlist
			// is not empty.
			if (isLoadMore) {
				params.addQueryStringParameter("id", mlist.get(mlist.size() - 1)
						.getId());
				isLoadMore = false;
			}
			// userId is sent only when a user is logged in.
			if (checkUserState()) {
				params.addQueryStringParameter("userId",
						AppConstants.TOKENINFO.getUserId());
				System.out.println("==============userId====================="
						+ AppConstants.TOKENINFO.getUserId());
			}
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
					params, new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> info) {
							// A superseded response is ignored entirely and leaves the progress
							// indicator and the flags to the newest request. Example: typing two
							// characters fast sends seq 1 and 2, and only the response for 2 is
							// applied.
							if (seq != requestSeq) {
								return;
							}
							String responseInfo = info.result.toString();
							try {
								JSONObject json = new JSONObject(
										responseInfo);
								if (json.optInt("code") == 200) {
									stopProcess();
									String body = json.getString("body");
									// The parsed page is appended rather than assigned, so every
									// reload path clears mlist before calling http().
									mlist_xinzeng = JSONBuilder.getBuilder()
											.jsonToObjects(body, LostBean.class);
									mlist.addAll(mlist_xinzeng);
									adapter.notifyDataSetChanged();
									if (mlist_xinzeng != null
											&& mlist_xinzeng.size() == 0) {
										showCustomToast("没有数据");
									}
								} else {
									stopProcess();
									showCustomToast(json
											.optString("message"));
								}
								// Stops both the header and footer animations only when a refresh
								// or load-more set the flag.
								if (isRefresh) {
									mlistview.stopRefresh();
									mlistview.stopLoadMore();
									isRefresh = false;
								}
							} catch (Exception e) {
								stopProcess();
								e.printStackTrace();
								Log.e("taixue-error", e.toString());
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							mlistview.stopRefresh();
							mlistview.stopLoadMore();
							isRefresh = false;
							ToastUtil.showL(Activity_lost_my_fabu.this, "访问失败");
						}
					});
		} else {
			stopProcess();
		}
	}

	/**
	 * Builds rows straight from mlist. It reuses convertView but looks up every child view on each
	 * call.
	 */
	class Adapter_my_fabu extends BaseAdapter {
		/**
		 * Uses one placeholder drawable while loading, for an empty URI and on failure. Images are
		 * cached in memory and on disk, and decoded as RGB_565, two bytes per pixel instead of
		 * four for ARGB_8888.
		 */
		private DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_pic)
				.showImageForEmptyUri(R.drawable.default_pic)
				.showImageOnFail(R.drawable.default_pic)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		@Override
		public int getCount() {
			if (mlist != null) {
				return mlist.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			if (mlist != null) {
				return mlist.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		// 初始化UI;
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_lost_fabu_item, null);
			}
			TextView type = (TextView) convertView.findViewById(R.id.type);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView desc = (TextView) convertView.findViewById(R.id.desc);
			TextView school = (TextView) convertView.findViewById(R.id.school);
			school.setVisibility(View.VISIBLE);
			TextView pinlun = (TextView) convertView.findViewById(R.id.pinglun);
			TextView time = (TextView) convertView.findViewById(R.id.time);
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			Button del = (Button) convertView.findViewById(R.id.del);
			Button bianji = (Button) convertView.findViewById(R.id.bianji);
			Button close = (Button) convertView.findViewById(R.id.close);
			close.setTag(position);
			// Only records the row and shows the bottom popup. Deletion happens later, through
			// itemsOnClick, when the popup's btn_pick_photo button is chosen.
			del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedPosition = position;
					menuWindow = new ppwin_lost(Activity_lost_my_fabu.this,
						itemsOnClick);
					menuWindow.showAtLocation(
					(View) rootlayout.findViewById(R.id.layout_fabu_root),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			});

			// Opens the publish screen with the post's fields, a fixed marker extra and the whole
			// bean.
			bianji.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Activity_lost_my_fabu.this,
							Activity_swzl_fabu.class);
					intent.putExtra("lostname", mlist.get(position).getLostName());
					intent.putExtra("context", mlist.get(position).getContent());
					intent.putExtra("address", mlist.get(position).getAddress());
					intent.putExtra("losttime", mlist.get(position).getLostTime());
					intent.putExtra("id", mlist.get(position).getId());
					intent.putExtra("telephoneOwner", mlist.get(position).getTelephoneOwner());
					intent.putExtra("telephone", mlist.get(position).getTelephone());
					intent.putExtra("description", mlist.get(position).getDescription());
					intent.putExtra("yanzheng", "panduan");
					intent.putExtra("flag", mlist.get(position).getType());
					intent.putExtra("bean", mlist.get(position));
					startActivity(intent);
				}
			});

			// The type is read once when the row is bound and is used later by the close click.
			final String typeValue = mlist.get(position).getType();
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new, empty TextView collects the chosen reasons. Its text becomes the
					// close reason after submit. Config model 23 is used for type "1" and model 24
					// for any other type.
					TextView tt = new TextView(Activity_lost_my_fabu.this);
					String id = mlist.get(position).getId();
					if (typeValue.equals("1")) {
						showMultipleSelectDialog(23, tt,id);
					} else {
						showMultipleSelectDialog(24, tt,id);
					}
				}
			});
			// Type "0" gets the first label and one colour. Any other value gets the second label
			// and colour.
			if (mlist.get(position).getType().equals("0")) {
				type.setText("报失");
				type.setBackgroundColor(getResources()
						.getColor(R.color.juse));
			} else {
				type.setText("招领");
				type.setBackgroundColor(getResources().getColor(
						R.color.lightgreen));
			}
			school.setText(mlist.get(position).getNickName());
			pinlun.setText(mlist.get(position).getCommentCount() + "条评论");
			time.setText(mlist.get(position).getCreateTime());
			title.setText(mlist.get(position).getLostName());
			// Only the small URL of the first image is shown. The image view is hidden when the
			// list is null or empty.
			if (mlist.get(position).getImage() != null
					&& mlist.get(position).getImage().size() > 0) {
				img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						mlist.get(position).getImage().get(0).getSmall()
								.getUrl(), img, options);
			} else {
				img.setVisibility(View.GONE);
			}
			desc.setText(mlist.get(position).getContent());
			// 已登录：显示发布者昵称和所在组织
			if (checkUserState()) {
				int userType = AppConstants.USERINFO.getUserType();
				String Oname = "";
				if (userType == 1) {
					// 学生
					UserMember uM = mlist.get(position).getUser().getUserMember();
					if (uM != null) {
						OrganStudentBean os = uM.getStudentBean();
						if (os != null) {
							Organization organ = os.getOrganization();
							if (organ != null && organ.getName() != null) {
								Oname = organ.getName();
							}
						}
					}
					school.setText(mlist.get(position).getUser().getNickName()+"|"+Oname);
				} else if (AppConstants.USERINFO.getUserType().intValue() == 2) {
					// 老师
					UserMember uM = mlist.get(position).getUser().getUserMember();
					if (uM != null) {
						OrganEmployeeBean oe = uM.getEmployeeBean();
						if (oe != null) {
							Organization organ = oe.getOrganization();
							if (organ != null && organ.getName() != null) {
								Oname = organ.getName();
							}
						}
					}
					school.setText(mlist.get(position).getUser().getNickName()+"|"+Oname);
				}
			} else {
				// 未登录：显示发布者昵称和学校名称
				school.setText(mlist.get(position).getUser().getNickName() + "|"
						+ SelectCollegeActivity.getCollegeNameById(context, mlist.get(position).getCollegeId()));
			}
			return convertView;
		}
	}

	/**
	 * Positions are shifted by one, so position 1 maps to mlist index 0.
	 */
	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
			long id) {
		Intent ii = new Intent(Activity_lost_my_fabu.this,
				Activity_swzl_xiangqing.class);
		ii.putExtra("type", mlist.get(position - 1).getType());
		ii.putExtra("id", mlist.get(position - 1).getId());
		ii.putExtra("CollegeId", mlist.get(position - 1).getCollegeId());
		ii.putExtra("LostBean", mlist.get(position - 1));
		startActivity(ii);
	}

	/**
	 * Without network only the header animation stops. Otherwise the list is cleared, the refresh
	 * time is set as month-day hour:minute:second and the list is reloaded. Nothing happens while
	 * the flag is already set.
	 */
	@Override
	public void onRefresh() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			mlistview.stopRefresh();
		} else {
			if (!isRefresh) {
				mlist.clear();
				adapter.notifyDataSetChanged();
				isRefresh = true;
				SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss");
				String date = df.format(new Date());
				mlistview.setRefreshTime(date);
				http();
			}
		}

	}

	/**
	 * Sets isRefresh as well as isLoadMore, so the success callback of this request is the one
	 * that clears it. With an empty list a toast is shown and no request is sent.
	 */
	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			if (mlist != null && mlist.size() > 0) {
				if (!isRefresh) {
					isRefresh = true;
					isLoadMore = true;
					http();
				}
			} else {
				showCustomToast("没有更多数据了");
			}
		}
		// The footer animation is stopped right away in every branch, before any response arrives.
		mlistview.stopLoadMore();
	}

	private ppwin_lost menuWindow;
	/**
	 * Always dismisses the popup first. btn_pick_photo triggers deletion and cancel only
	 * dismisses.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_pick_photo:
				del();
				break;
			case R.id.btn_cancel:
				menuWindow.dismiss();
				break;
			default:
				break;
			}
		}

	};

	// 删除
	public void del() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("id", mlist.get(selectedPosition)
					.getId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			System.out.println("==============id====================="
					+ mlist.get(selectedPosition).getId());
			System.out.println("==============个人id====================="
					+ AppConstants.TOKENINFO.getUserId());
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
					Config.LOSTS + mlist.get(selectedPosition).getId() + "/delete",
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> info) {
							String responseInfo = info.result.toString();
							try {
								JSONObject json = new JSONObject(
										responseInfo);
								if (json.optInt("code") == 200) {
									stopProcess();
									mlist.remove(selectedPosition);
									adapter.notifyDataSetChanged();
									showCustomToast("删除成功");
								} else {
									// A non-200 code only stops the progress indicator and shows
									// no message.
									stopProcess();
								}
								if (isRefresh) {
									mlistview.stopRefresh();
									isRefresh = false;
								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.e("taixue-error", e.toString());
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							System.out
									.println("==============id====================="
											+ e);
							System.out
									.println("==============id====================="
											+ s);
							stopProcess();
							ToastUtil.showL(Activity_lost_my_fabu.this, "访问失败");
						}
					});
		} else {
			stopProcess();
		}
	}

	/**
	 * Returns the handler of the most recently created instance. Sending it what=100 reloads the
	 * list.
	 */
	public static Handler getHandler() {
		return hand;
	}
	/**
	 * Message 100 clears and reloads the list like onRefresh, but without its network and
	 * in-flight checks. Other values are only printed.
	 */
	class ErshoushichangHand extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int tp = msg.what;
			System.out.println("==============type====================="
					+ tp);
			if (tp == 100) {
				mlist.clear();
				adapter.notifyDataSetChanged();
				isRefresh = true;
				SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss");
				String date = df.format(new Date());
				mlistview.setRefreshTime(date);
				http();
			}

		}
	}
	/**
	 * Loads the ConfigDetail rows whose model equals num, ordered by orderNum. Values become the
	 * labels and keys become the codes, kept in the same order. No dialog is shown when there are
	 * no rows.
	 */
	public void showMultipleSelectDialog(int num, final TextView textView, final String id) {
		List<ConfigDetail> dList = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", num + "", "orderNum", false);
		if(dList!=null&&dList.size()>0){
			String [] items = new String[dList.size()];
			String [] itemsCode = new String[dList.size()];
			ConfigDetail detail;
			for(int i=0;i<dList.size();i++) {
				detail = dList.get(i);
				items[i] = detail.getValue();
				itemsCode[i] = detail.getKey()+"";
			}
			List<String> itemList = new ArrayList<String>();
			for (int i = 0; i < items.length; i++) {
				itemList.add(items[i]);
			}
			List<String> itemCList = new ArrayList<String>();
			for (int i = 0; i < itemsCode.length; i++) {
				itemCList.add(itemsCode[i]);
			}
			// The adapter receives shallow copies of both lists.
			List<String> itemList2 = (List<String>) ((ArrayList<String>) itemList).clone();
			List<String> itemCList2 = (List<String>) ((ArrayList<String>) itemCList).clone();
			LayoutInflater lay = getLayoutInflater();
			final View dialogView = lay.inflate(R.layout.multiple_dropdown_list_view, null);
			final Dialog dialog = new Dialog(this,R.style.dialog_style);
			dialog.setCanceledOnTouchOutside(true);
			dialog.addContentView(dialogView, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			dialog.show();
			// The target view's current text is passed in as the preselected result. With the new
			// TextView from the close click it is empty.
			String selectedRes = textView.getText().toString();
			final ListView listView = (ListView) dialogView.findViewById(R.id.dropdown_list);
			final MultipleSelectListAdapter adapter = new MultipleSelectListAdapter(this,(ArrayList<String>) itemList2,(ArrayList<String>) itemCList2,selectedRes);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) {
							MultipleSelectListAdapter.ViewHolder holder = (MultipleSelectListAdapter.ViewHolder) view.getTag();
							// A tap on a row flips its checkbox and updates the adapter's
							// statically held selection map, keyed by position, and its checked
							// count. The negative-position branch clears the target and closes the
							// dialog.
							if (position >= 0) {// 条目的点击事件
								// 1、点击时改变checkbox的状态
								if (!holder.cb.isChecked()) {// 之前是未勾选状态
									MultipleSelectListAdapter.getIsSelected().put(position, true);
									adapter.checkedNum++;
								}else {
									MultipleSelectListAdapter.getIsSelected().put(position, false);
									adapter.checkedNum--;
								}
								holder.cb.toggle();
							} else {//点击空白处的设置操作
								textView.setText("");
								textView.setTag("");
								dialog.dismiss();
							}
						}
					});
			// Writes the selected labels and codes to the target, closes the dialog, then closes
			// the post with the labels as its reason.
			TextView submit = (TextView) dialogView.findViewById(R.id.btn_submit);
			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					textView.setText(adapter.getSelectedResult());
					textView.setTag(adapter.getSelectedCodeResult());
					dialog.dismiss();
					close(id,textView.getText().toString());
				}
			});
		}
	}
	/**
	 * Sends tokenId, id, userId and closeReason to CLOSE_LOST + id + "/close".
	 */
	public void close(String id,String closeReason) {

		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("id", id);
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("closeReason", closeReason);
			System.out.println("==============id====================="
					+ id);
			System.out.println("==============个人id====================="
					+ AppConstants.TOKENINFO.getUserId());
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
					Config.CLOSE_LOST + id + "/close", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> info) {
							String responseInfo = info.result.toString();
							try {
								JSONObject json = new JSONObject(
										responseInfo);
								if (json.optInt("code") == 200) {
									stopProcess();
									// onRefresh runs before the check below, so that check finds
									// isRefresh as onRefresh left it and clears it.
									onRefresh();
									showCustomToast("交易已关闭");
								} else {
									// A non-200 code only stops the progress indicator.
									stopProcess();
								}
								if (isRefresh) {
									mlistview.stopRefresh();
									isRefresh = false;
								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.e("taixue-error", e.toString());
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							System.out
									.println("==============id====================="
											+ e);
							System.out
									.println("==============id====================="
											+ s);
							stopProcess();
							ToastUtil.showL(Activity_lost_my_fabu.this, "访问失败");
						}
					});
		} else {
			stopProcess();
		}
	}
}
