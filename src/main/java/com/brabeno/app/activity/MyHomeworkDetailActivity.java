/*
 * Shows one homework item fetched by id, with its images in a grid, and a paged list of replies
 * below it; it also offers actions to reply, add a favourite and delete a reply through a swipe
 * menu. onResume calls getData, which fills the header, stores groupId, clears the replies and
 * asks getReplyAll for the first page, then marks the homework read if it is unread. Later pages
 * come from onLoadMore, which passes the id of the last loaded reply as a cursor. datalist is the
 * state shared by the list, paging and delete code. A touch listener on the reply list decides
 * whether the outer ScrollView may take a drag.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.ReplyAdapter;
import com.brabeno.app.model.Favorite;
import com.brabeno.app.model.Homework;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ReplyItem;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IXListViewListener so the reply list's load-more gesture reaches onLoadMore. Full
 * reloads come from the surrounding SwipeRefreshLayout instead.
 */
public class MyHomeworkDetailActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	private ImageButton favor_btn;
    private TextView tvTitle, tvContent, tvSender, tvTime;
    private WarpGridView gridview;
    private TextView btn_doHomework;
    /**
     * Null until the first successful getData, so the reply button ignores taps until the detail
     * has loaded.
     */
    private Homework homeworkDetail;

	/**
	 * Holds reply rows in the order the server returned them. getReplyAll appends to it, getData
	 * clears it before the first page, and a successful delete removes one row. Its last element's
	 * id is the paging cursor.
	 */
	private List<ReplyItem> datalist = new ArrayList<>();
	private ReplyAdapter adapter;
	private SwipeRefreshLayout swipeRefreshLayout;
	private XSwipeMenuListView_WrapScrollView replyListView;

	private String homeworkId = "";
	/**
	 * Stays empty until getData succeeds. getReplyAll sends it and the reply screen receives it,
	 * so replies are only requested after the detail has arrived.
	 */
	private String groupId = "";
	private int groupType;

	private ScrollView scrollView;
	private int localWigth = 0;// 用来记录手指滑动的初始位置
	/**
	 * Both coordinates go back to 0 on ACTION_UP, so a MOVE with no DOWN before it measures its
	 * distance from the view origin.
	 */
	private int localHeigth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_homework);

		initViews();
		// Read after initViews; this works because the listeners only use these values when they
		// fire. groupType falls back to 0 when the extra is absent.
		homeworkId = this.getIntent().getStringExtra("homeworkId");
		groupType = this.getIntent().getIntExtra("groupType", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the activity comes to the front, so returning from the reply screen
		// reloads both the detail and the first reply page. A missing id shows a toast and loads
		// nothing.
		if (null == homeworkId || "".equals(homeworkId)) {
			showCustomToast("参数传递错误");
			return;
		}
		getData();
	}

	private void initViews() {

        tvTitle = (TextView) findViewById(R.id.hw_title);
        tvContent = (TextView) findViewById(R.id.hw_content);
        tvSender = (TextView) findViewById(R.id.hw_sender);
        tvTime = (TextView) findViewById(R.id.hw_time);
        btn_doHomework = (TextView) findViewById(R.id.tv_iwilldo);
        gridview = (WarpGridView) findViewById(R.id.grid);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.myhomework_swipe);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
				android.R.color.holo_green_light, android.R.color.holo_green_light);
		// Pulling the outer layout runs the same full reload as onResume.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
		});
		
		btn_doHomework.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (homeworkDetail == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(context, WorkPlanReplyActivity.class);
				intent.putExtra("id", homeworkId);
				intent.putExtra("groupId", groupId);
				intent.putExtra("groupType", groupType);
				// Passes the sender's user id from the loaded detail, along with the homework and
				// group ids, to the reply screen.
				intent.putExtra("sentUserId", homeworkDetail.getUserId());
				intent.putExtra("fromHomework", "fromHomework");
				startActivity(intent);
			}
		});

		replyListView = (XSwipeMenuListView_WrapScrollView) findViewById(R.id.homework_reply_listview);
		replyListView.setXListViewListener(this);
		// Pull-to-refresh is off on the inner list, so onRefresh below is never needed. Load-more
		// stays on and drives onLoadMore.
		replyListView.setPullRefreshEnable(false);
		replyListView.setPullLoadEnable(true);
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Only rows of view type 0 get the red delete item; rows of any other type have no
				// swipe menu.
				if (menu.getViewType() == 0) {
					// create "delete" item
					SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
					deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
					deleteItem.setWidth(dp2px(90));
					deleteItem.setTitle("删除");
					deleteItem.setTitleSize(18);
					deleteItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(deleteItem);
				}
			}
		};

		replyListView.setMenuCreator(creator);
		replyListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// The swiped position is used directly as an index into datalist. The row and its
				// position are captured here for the confirm handler.
				final ReplyItem item = datalist.get(position);
				switch (index) {
				case 0:
					CustomDialog(context, "提示", "确认删除该回复？", 0);
					// Listeners are attached to okButton and cancelButton after CustomDialog
					// returns. Confirming closes the dialog and sends the delete with the captured
					// reply's id, its group and its row position.
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							deleteCommentById(item.getId(), item.getGroupId(), position);
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					break;
				}
			}
		});
		adapter = new ReplyAdapter(context, datalist);
		replyListView.setAdapter(adapter);

		favor_btn = (ImageButton) findViewById(R.id.favor_menu_btn);
		favor_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFavorite();
			}
		});

		scrollView = (ScrollView) findViewById(R.id.scrollview);
	
		replyListView.setOnTouchListener(new View.OnTouchListener() {
				
			@Override
			public boolean onTouch(View v, MotionEvent ev) {

				switch (ev.getAction()) {
				// 手指按下时记录初始位置
				case MotionEvent.ACTION_DOWN:
					localWigth = (int) ev.getX();
					localHeigth = (int) ev.getY();
					break;
				// 当点击后抬起手指时
				case MotionEvent.ACTION_UP:
					localWigth = 0;// 每当抬起手指的时候，需要手动清除掉已经记录下的数据，不然会影响到下次的滑动。
					localHeigth = 0;
					break;
				// 当手指按住在主布局上滑动时
				case MotionEvent.ACTION_MOVE:
					// 用手指移动的动态距离，与手指按住时记录下的数据相减，从而得出滑动方向
					int x = (int) ev.getX();
					int y = (int) ev.getY();

					// Example: a DOWN at (100,200) and a MOVE to (170,250) give xxx=70 and yyy=50,
					// so the ScrollView is told not to intercept and the list can open its swipe
					// menu. A MOVE to (120,320) gives xxx=20, so the ScrollView may take over the
					// vertical scroll.
					int xxx = Math.abs(localWigth - x);
					int yyy = Math.abs(localHeigth - y);
					// 横向滑动时外层scrollview不拦截事件，由listview自己处理；否则交给scrollView处理。
					if (xxx > 50 && yyy < 100) {
						scrollView.requestDisallowInterceptTouchEvent(true);
						Log.i("scrollviewX1", "listview滚动");
					} else {
						scrollView.requestDisallowInterceptTouchEvent(false);
						Log.i("scrollviewX2", "scrollView滚动");
					}

					break;
				}

				// 返回false，不消费事件
				return false;
			}
		});
	}

	private void deleteCommentById(String commentId, String groupId, final int position) {
		// If either id is empty, a toast appears and nothing is sent; the progress indicator is
		// not shown in that case.
		if (TextUtils.isEmpty(commentId) || TextUtils.isEmpty(groupId)) {
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		String uri = Config.DELETE_REPLY;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("id", commentId);

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Sent as an HTTP DELETE, with the credentials and ids as query parameters.
		httpUtils.send(HttpRequest.HttpMethod.DELETE, uri, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String jsonStr = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************" + jsonStr);
					JSONObject jsonObj = new JSONObject(jsonStr);
					// A response with no code field only dismisses the progress indicator, without
					// any toast.
					if (jsonObj.has("code")) {
						if (jsonObj.optInt("code") == 200) {
							// The row leaves datalist only after the server answers 200, and a new
							// adapter is then built over the same list.
							datalist.remove(position);
							adapter = new ReplyAdapter(context, datalist);
							replyListView.setAdapter(adapter);
						} else {
							String errMsg = jsonObj.optInt("code") + " " + jsonObj.optString("message");
							showCustomToast(errMsg);
						}
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					showCustomToast("删除失败，请稍后重试.");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("删除失败，请稍后重试.");
				stopProcess();
			}
		});

	}

	private void getData() {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Sets this HttpUtils instance's response cache lifetime to 500 ms, so reloads within that
		// window may reuse the previous GET result.
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		// The token and user id are added only when checkUserState passes; otherwise the request
		// carries only homeworkId.
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("homeworkId", homeworkId);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.HOMEWORK_GET_BY_ID, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "get homework Detail" + responseInfo.result);
				// The pull spinner stops on any HTTP success, before the body is parsed.
				swipeRefreshLayout.setRefreshing(false);
				try {
					JSONObject jsonObj = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(jsonObj.optInt("code")));
					if (jsonObj.optInt("code") == 200) {
						JSONObject object = jsonObj.getJSONObject("body");
						homeworkDetail = JSONBuilder.getBuilder().jsonToObject(object.toString(), Homework.class);
						showDetailInfo(homeworkDetail);

						// groupId must be set before getReplyAll runs, because getReplyAll reads
						// the field when it builds its query.
						groupId = homeworkDetail.getGroupId();
						// Clearing and notifying before the first page arrives keeps a reload from
						// appending a second copy of the replies already shown.
						datalist.clear();
						adapter.notifyDataSetChanged();
						getReplyAll("");
						// The read status is sent only when the per-user record exists and is
						// still unread.
						if(homeworkDetail.getHomeworkUser() != null && !homeworkDetail.getHomeworkUser().isRead()){
							changeReadStatus();
						}
						stopProcess();
					} else {
						// On a non-200 code the reply button is disabled; nothing in this class
						// enables it again.
						btn_doHomework.setEnabled(false);
						stopProcess();
						String errMsg = jsonObj.optInt("code") + " " + jsonObj.optString("message");
						showCustomToast(errMsg);
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				showCustomToast("获取数据失败");
			}

		});
	}

	/**
	 * An empty lastId requests the first page. Otherwise the id is sent as lastId, and the server
	 * returns the replies that follow it.
	 */
	private void getReplyAll(String lastId){
		String uri = Config.GET_REPLY;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("groupType", "" + groupType);
		params.addQueryStringParameter("moduleCode", "7");
		params.addQueryStringParameter("moduleId", homeworkId);
		if (!TextUtils.isEmpty(lastId)) {
			params.addQueryStringParameter("lastId", lastId);
		}

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, uri, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String jsonStr = responseInfo.result.toString();
					Logs.log("get homework reply all**************************" + jsonStr);
					JSONObject jsonObj = new JSONObject(jsonStr);
					if (jsonObj.has("code") && jsonObj.optInt("code") == 200) {
						if (jsonObj.has("body")) {
							JSONArray array = jsonObj.getJSONArray("body");
							// 解析实体类
							List<ReplyItem> recordList = JSONBuilder.getBuilder()
									.jsonToObjects(array.toString(), ReplyItem.class);
							// An empty page shows a "no more replies" toast and leaves the
							// existing rows in place. A non-empty page is appended, and the
							// adapter is rebuilt over datalist.
							if (recordList != null && recordList.size() > 0) {
								datalist.addAll(recordList);
								adapter = new ReplyAdapter(context, datalist);
								replyListView.setAdapter(adapter);
							} else {
								showCustomToast("没有更多回复哦");
							}
						}
						// Ends the load-more footer once a 200 response has been handled, whether
						// or not any rows came back.
						replyListView.stopLoadMore();
					} else {
						String errMsg = jsonObj.optInt("code") + " : " + jsonObj.optString("message");
						showCustomToast(errMsg);
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					replyListView.stopLoadMore();
					e.printStackTrace();
				}
			}

			// On network failure the footer and the progress indicator stop, and no toast is
			// shown.
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				replyListView.stopLoadMore();
			}
		});
	} 
	
	/**
	 * A PUT that marks this homework read for the current user. Every branch only stops the
	 * indicators, and the response code is ignored.
	 */
	private void changeReadStatus() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();

		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("homeworkId", homeworkId);

		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.HOMEWORK_READ_STATUS, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", " homework read status" + responseInfo.result);
				swipeRefreshLayout.setRefreshing(false);
				try {
					JSONObject jsonObj = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(jsonObj.optInt("code")));
					if (jsonObj.optInt("code") == 200) {

						stopProcess();
					} else {
						stopProcess();
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
			}
		});
	}

	/**
	 * Adds this homework to the user's favourites. The token goes in the query string, and the
	 * user id, homework id and module code 7 go in a JSON body.
	 */
	private void setFavorite() {
		showProcess();
		String uri = Config.POST_ADD_FAVORITE;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		Favorite favor = new Favorite();
		favor.setUserId(AppConstants.TOKENINFO.getUserId());
		favor.setModuleId(homeworkId);
		favor.setModuleCode(7);
		params.setHeader("Content-Type", "application/json");
		try {
			// 以json格式参数方式发送
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(favor), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String jsonStr = responseInfo.result.toString();
					Logs.log("homework  do favor**************************" + jsonStr);
					JSONObject jsonObj = new JSONObject(jsonStr);
					if (jsonObj.has("code") && jsonObj.optInt("code") == 200) {
						showCustomToast("已收藏.");
					} else {
						String errMsg = jsonObj.optInt("code") + " " + jsonObj.optString("message");
						showCustomToast(errMsg);
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});

	}

	/**
	 * Fills the header views from the loaded homework. The time is shown relative to now.
	 */
	private void showDetailInfo(final Homework hwDetail) {

        tvTitle.setText(hwDetail.getTitle());
        tvContent.setText(hwDetail.getContent());
        tvSender.setText(hwDetail.getNickName());
        tvTime.setText(TimeUtils.getBeforeTimeFromNow(hwDetail.getCreateTime()));
        // The grid adapter and its click listener are set only when there are images; with none,
        // the grid keeps whatever adapter it already had.
        if(hwDetail.getImage() != null && hwDetail.getImage().length>0){
            gridview.setAdapter(new ImageAdapter(hwDetail.getImage()));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(context, DynamicListImageActivity.class);
					intent.putExtra("ImageConstants", 2);
					intent.putExtra("positionInner", position);
					// Opens the image viewer at the tapped cell. Arrays.asList wraps the image
					// array in a serializable list so it can travel in the intent.
					intent.putExtra("images", (Serializable) Arrays.asList(hwDetail.getImage()));
					startActivity(intent);
				}
			});

        }

        // The button label becomes "回复" once the user has a non-empty last reply time. Nothing
        // here sets it back.
        if(hwDetail.getHomeworkUser() != null && hwDetail.getHomeworkUser().getLastReplyTime() != null 
        		&& !"".equals(hwDetail.getHomeworkUser().getLastReplyTime())){
        	btn_doHomework.setText("回复");
        }
	}


	@Override
	public void back(View v) {
		finish();
	}

	/**
	 * Left empty because pull refresh is turned off on the reply list.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The cursor is the id of the last loaded reply. With no rows loaded, nothing is requested
		// and a toast is shown instead.
		if(datalist != null && datalist.size()>0){
			getReplyAll(datalist.get(datalist.size()-1).getId());
		}else{
			showCustomToast("没有更多数据了");
		}
	}

    /**
     * Grid adapter with one cell per ImageContainer. Each cell loads the large image URL and shows
     * a progress bar while loading.
     */
    public class ImageAdapter extends BaseAdapter {
        private ImageContainer[] image;
        private LayoutInflater inflater;

        ImageAdapter(ImageContainer[] image) {
            inflater = LayoutInflater.from(context);
            
			this.image = image;
        }

        @Override
        public int getCount() {
            return image.length;
        }

        @Override
        public Object getItem(int position) {
            return image[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates a new cell only when there is no recycled view. Otherwise it reuses the
            // ViewHolder stored in the recycled view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The listeners capture this call's holder, so progress updates go to the cell
            // currently bound to this position.
            ImageLoader.getInstance().displayImage(image[position].getLarge().getUrl(), holder.imageView, App.getImageLoaderDisplayOpition(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    holder.progressBar.setProgress(0);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    holder.progressBar.setVisibility(View.GONE);
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    // Converts the loaded bytes to a percentage; for example, 30 of 120 gives
                    // Math.round(25.0f) = 25.
                    holder.progressBar.setProgress(Math.round(100.0f * current / total));
                }
            });

            return convertView;
        }
    }

    /**
     * Caches a cell's image and progress views in its tag, so that getView does not look them up
     * again when the cell is recycled.
     */
    static class ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }

}
