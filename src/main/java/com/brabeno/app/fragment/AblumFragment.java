/*
 * Shows a swipeable pager of album photos that the launching Intent supplies. Below the pager are
 * a like counter, a description line and a horizontal strip of avatars of users who liked the
 * current photo. Each page change goes through setLike, which refreshes the title counter, like
 * label, description and current photo id. When the photo has no cached liker list, setLike asks
 * the server for the photo's details through getUserById. Tapping the like label sends a DELETE or
 * POST through changeState and updates the local Photo on success. In the owner's own album, a
 * popup menu offers editing the description or deleting the photo. getData reloads the whole list
 * from the server. The photo list, the current index and the avatar list are shared by all of
 * these paths, and each path mutates them in place.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.MyAblumEditActivity;
import com.brabeno.app.adapter.MyIDinfoAdapter;
import com.brabeno.app.model.Photo;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.WrapWidthListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;

/**
 * Screen state is kept in fields rather than passed along, so the network callbacks act on
 * whatever page is current when they return.
 */
public class AblumFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager pager;
    private ImageAdapter imageAdapter;
    /**
     * Recreated every time the menu opens, so it is null until the first showPopWindow call.
     */
    private PopupWindow pop;
    private View layout;
    private ListView menulist;
    /**
     * Set to 1 once the popup has been shown and back to 0 only when a second right-button tap
     * dismisses it.
     */
    private int state;
    private TextView title, tv_zan, tv_des;
    private ImageButton right_button;
    /**
     * Server id of the photo on the current page, assigned by setLike and sent by the like toggle
     * and the delete menu item.
     */
    private String id;
    private String otherId;
    /**
     * The same list object is handed to ImageAdapter, so removals and replacements here also
     * change what the pager shows.
     */
    private List<Photo> arrayList;
    private String name;
    /**
     * Index of the page setLike last handled; every network callback uses it to decide which photo
     * to update.
     */
    private int positionInner;
    /**
     * When true, the back button reports result 1102 to the calling activity; it is set after a
     * delete or a reload.
     */
    private boolean isChanged = false;
    /**
     * Rows for the popup menu, each a map with the single key read by the SimpleAdapter.
     */
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    private MyIDinfoAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * Backs the avatar RecyclerView; it is cleared and refilled in place so the adapter keeps the
     * same list reference.
     */
    private List<MediaItem> data;
    public final static int INDEX = 3;
    private static final String TAG = "PopupWindowActivity";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logs.log("启动Activity " + this.getClass().getName());
        View view = inflater.inflate(R.layout.ablum_fragment_layout, container,
                false);
        pager = (ViewPager) view.findViewById(R.id.pager);
        // Expects a serializable Photo list under "Photo" and the starting index under
        // "positionInner".
        Bundle extras = getActivity().getIntent().getExtras();
        //接收到前个页面传过来的图片消息
        arrayList = (List<Photo>) extras.getSerializable("Photo");
        positionInner = extras.getInt("positionInner");
        otherId = getActivity().getIntent().getStringExtra("otherId");
        name = getActivity().getIntent().getStringExtra("name");
        // initTitle reads arrayList and positionInner, so it must run after the extras are read;
        // initView creates tv_zan, data and adapter, which setLike needs before any page is
        // selected.
        initTitle(view);
        initView(view);

        imageAdapter = new ImageAdapter(arrayList);
        pager.setAdapter(imageAdapter);
        // Every page the user swipes to is routed through setLike, which keeps id and
        // positionInner in step with the visible photo.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                setLike(index);
            }
        });
        Logs.log("inti");
        pager.setCurrentItem(positionInner);
        // When the starting index is already 0, ViewPager does not report a page selection, so the
        // first photo is set up by hand here.
        if (positionInner == 0 && arrayList != null && arrayList.size() > 0)
            setLike(0);
        return view;
    }

    private void setLike(int indexInner) {
        // An index past the end of the list only logs, which is the case after the last photo has
        // been deleted.
        if (arrayList != null && arrayList.size() > indexInner) {
            Photo item = arrayList.get(indexInner);
            // An isLiked value of 1 means the current user has liked the photo; any other value
            // shows the unliked icon.
            setLikeIcon(tv_zan, item.getIsLiked() == 1, item.getLikeCount());
            positionInner = indexInner;
            // For example, index 2 of a 10-photo list shows "3/10".
            title.setText((positionInner + 1) + "/" + arrayList.size());
            id = item.getId();
            // The description changes only when the first image's small variant has one; otherwise
            // tv_des keeps the text of the previous photo.
            if (item.getImage().size() > 0 && item.getImage().get(0) != null
                    && item.getImage().get(0).getSmall() != null
                    && item.getImage().get(0).getSmall().getDescription() != null)
                tv_des.setText(item.getImage().get(0).getSmall().getDescription() == null ? item.getCreateTime() : item.getImage().get(0).getSmall().getDescription());
            // A cached liker list is reused directly; a missing or empty list triggers a detail
            // request for this index.
            if (item != null && item.getLikeUsers() != null && item.getLikeUsers().size() > 0) {
                List<User> data2 = item.getLikeUsers();
                data.clear();
                for (int i = 0; data2 != null && i < data2.size(); i++) {
                    // Each liker's small portrait URL becomes one avatar item of type 1.
                    data.add(new MediaItem(1, Uri.parse(data2.get(i).getSmallPortrait())));
                }
                adapter.notifyDataSetChanged();
                Logs.log("有数据" + indexInner);
            } else {
                Logs.log("\u91cd\u762d\u4e0b\u8f7d" + indexInner);
                // The result arrives asynchronously and is applied only if the user is still on
                // this index.
                getUserById(indexInner);
            }

        } else
            Logs.log("有数据33" + indexInner);

    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // 选定了一个横向列表视图
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        data = new ArrayList<MediaItem>();
        adapter = new MyIDinfoAdapter(getActivity(), data, "-1", "");
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        tv_zan = (TextView) view.findViewById(R.id.tv_zan);
        tv_des = (TextView) view.findViewById(R.id.tv_des);
        // Taps on the like counter are handled by onClick, which calls changeState.
        tv_zan.setOnClickListener(this);
    }

    private void initTitle(View view) {
        ImageButton left_button = (ImageButton) view
                .findViewById(R.id.left_button);
        title = (TextView) view.findViewById(R.id.titleTxt);
        left_button.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        // An empty name means the viewer is looking at their own album.
        if (TextUtils.isEmpty(name))
            title.setText("我的相册");
        else
            title.setText(name == null ? "" : name + "的相册");
        // Whenever a list was passed in, the page counter replaces the album name, so the name
        // only stays when the list is null.
        if (arrayList != null)
            title.setText((positionInner + 1) + "/" + arrayList.size());
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        left_button.setOnClickListener(this);
        right_button = (ImageButton) view.findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        // The right button opens the edit and delete menu, but only for the owner's album.
        right_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:

                // Tells the caller to refresh only when a delete or reload happened while this
                // screen was open.
                if (isChanged) {
                    getActivity().setResult(1102);
                }
                getActivity().finish();
                break;
            case R.id.right_button:
                //没有name代表自己的相册
                if (TextUtils.isEmpty(name)) {
                    showPopWindow();
                }
                break;
            case R.id.tv_zan:
                // Sends the id and index of the page that is currently shown.
                if (positionInner != -1)
                    changeState(id, positionInner);
                break;
        }
    }

    /**
     * 设置点赞图标
     *
     * @param view
     * @param isLike
     * @param count
     */
    private void setLikeIcon(TextView view, boolean isLike, int count) {
        // Both drawables are built on every call and one is chosen by isLike; the count is shown
        // as plain text, for example 5 becomes "5".
        Drawable drawable = getActivity().getResources().getDrawable(
                R.drawable.zan_select);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        Drawable drawable2 = getActivity().getResources().getDrawable(
                R.drawable.zan_unselect);
        /// 这一步必须要做,否则不会显示.
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                drawable2.getMinimumHeight());

        // setCompoundDrawables draws with the bounds set above and places the icon to the left of
        // the text.
        if (isLike)
            view.setCompoundDrawables(drawable, null, null, null);
        else
            view.setCompoundDrawables(drawable2, null, null, null);
        view.setText(count + "");
    }

    /**
     * 改变赞状态
     *
     * @param id
     */
    private void changeState(String id, final int postion) {
        String url;
        final boolean isLike;
        HttpRequest.HttpMethod method;

        // The request direction follows the cached flag: an already liked photo is unliked with
        // DELETE, anything else is liked with POST, and isLike records the state before the
        // request.
        if (arrayList.size() > postion && arrayList.get(postion).getIsLiked() == 1) {
            isLike = true;
            url = Config.DELETE_ZAN;
            method = HttpRequest.HttpMethod.DELETE;
        } else {
            isLike = false;
            url = Config.POST_CREATE_LIKE;
            method = HttpRequest.HttpMethod.POST;
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        // A null id returns before any request is sent and only shows a toast.
        if (id == null) {
            showCustomToast("id不能为空");
            return;
        }
        // The user and token come from global session objects, which must be filled before this
        // screen is used.
        requestParams.addQueryStringParameter("userId",
                AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("id", id);
        httpUtils.send(method, url, requestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        Log.i("xpf", "关闭重复签到功能**************************"
                                + response.result);
                        try {
                            JSONObject obj = new JSONObject(response.result);
                            // Some responses wrap the status in an exceptionInfo object; in that
                            // case code and message are read from the inner object.
                            if (obj.has("exceptionInfo")) {
                                obj = obj.getJSONObject("exceptionInfo");
                            }

                            if (obj != null && obj.has("code")) {
                                if (obj.getInt("code") == 200) {
                                    if (arrayList.size() > postion) {
                                        // The local flag and count are flipped to match the
                                        // server: for example, a liked photo with 4 likes becomes
                                        // unliked with 3.
                                        arrayList.get(postion).setIsLiked(isLike ? 0 : 1);
                                        arrayList.get(postion).setLikeCount(arrayList.get(postion).getLikeCount() + (isLike ? -1 : 1));
                                        imageAdapter.notifyDataSetChanged();
                                        // Clearing the cached likers makes the following setLike
                                        // fetch the updated liker list from the server.
                                        arrayList.get(postion).setLikeUsers(null);
                                        setLike(postion);
                                    }
                                } else if (obj.has("message")) {
                                    showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            } else {
                                showCustomToast("读取失败，稍后请重试");
                            }

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        // stopProcess runs on both the success path and the parse-error path.
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("发送失败，稍后请重试");
                        stopProcess();
                    }
                });
    }

    /**
     * The toast flag only controls whether a success message is shown.
     */
    private void delete(String id, final int postion, final boolean toast) {
        String url;
        HttpRequest.HttpMethod method;
        url = Config.DELETE_PHOTO;
        method = HttpRequest.HttpMethod.DELETE;
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        if (id == null) {
            showCustomToast("id不能为空");
            return;
        }
        requestParams.addQueryStringParameter("userId",
                AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("id", id);
        httpUtils.send(method, url, requestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        Log.i("xpf", "关闭重复签到功能**************************"
                                + response.result);
                        try {
                            JSONObject obj = new JSONObject(response.result);
                            if (obj.has("exceptionInfo")) {
                                obj = obj.getJSONObject("exceptionInfo");
                            }

                            if (obj != null && obj.has("code")) {
                                if (obj.getInt("code") == 200) {
                                    if (arrayList.size() > postion) {
                                        // The adapter is rebuilt and reattached so the pager picks
                                        // up the shorter list.
                                        arrayList.remove(postion);
                                        imageAdapter = new ImageAdapter(arrayList);
                                        pager.setAdapter(imageAdapter);
                                        if (toast)
                                            showCustomToast("删除成功");
                                        // The previous photo becomes current: deleting index 3
                                        // selects 2, and deleting index 0 selects the photo that
                                        // slid into index 0.
                                        if (postion - 1 >= 0)
                                            positionInner = postion - 1;
                                        else
                                            positionInner = 0;
                                        pager.setCurrentItem(positionInner);
                                        // Called directly because setCurrentItem may not report a
                                        // page selection when the index does not change.
                                        setLike(positionInner);
                                    }
                                } else if (obj.has("message")) {
                                    showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                                } else {
                                    showCustomToast("删除失败，稍后请重试");
                                }
                            } else {
                                showCustomToast("删除失败，稍后请重试");
                            }

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("删除失败，稍后请重试");
                        stopProcess();
                    }
                });
    }

    /**
     * 弹出pop列表
     */
    private void showPopWindow() {

        // A second tap on the right button closes a menu that is already open instead of opening a
        // new one.
        if (state == 1 && pop.isShowing()) {
            state = 0;
            pop.dismiss();
        } else {
            // The menu rows are rebuilt on each open; their order, edit at 0 and delete at 1, is
            // what the item click switch relies on.
            list.clear();

            HashMap<String, String> map1 = new HashMap<String, String>();
            map1.put("menuItemName", "编辑说明");
            list.add(map1);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("menuItemName", "删除");
            list.add(map);


            LayoutInflater layoutInflater = getActivity()
                    .getLayoutInflater();
            layout = layoutInflater.inflate(R.layout.work_popwindow_layout,
                    null, true);

            menulist = (WrapWidthListView) layout.findViewById(R.id.menulist);
            SimpleAdapter listAdapter = new SimpleAdapter(getActivity(), list,
                    R.layout.work_popwindow_list_item, new String[]{"menuItemName"},
                    new int[]{R.id.menuitem});

            menulist.setAdapter(listAdapter);
            pop = new PopupWindow(getActivity());
            pop.setContentView(layout);

            pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Giving the popup a background drawable lets taps outside it dismiss it.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true); // 设置popupwindow可点击
            // 设置popupwindow外部可点击，点击其他地方能让popupwindow消失
            pop.setOutsideTouchable(true);

            pop.setFocusable(true);
            // The menu drops down from the right title button.
            pop.showAsDropDown(right_button);

            state = 1;
            // A touch outside the popup closes it and consumes the event.
            pop.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int postion, long arg3) {
                    switch (postion) {
                        case 1:
                            // Deletes the photo that setLike last recorded; isChanged is set at
                            // once, without waiting for the server reply.
                            delete(id, positionInner, true);
                            isChanged = true;
                            pop.dismiss();
                            break;
                        case 0:
                            // If the index is no longer in the list, the menu just closes.
                            if (positionInner >= arrayList.size()) {
                                pop.dismiss();
                                break;
                            }
                            // 跳转到编辑页面
                            Intent intent = new Intent(getActivity(),
                                    MyAblumEditActivity.class);
                            Bundle bundle = new Bundle();
                            // 传递数据
                            bundle.putSerializable("item", (Serializable) arrayList.get(positionInner));
                            intent.putExtras(bundle);
                            // Started from the activity, so request 1101 returns to the activity's
                            // result handler and not to this fragment.
                            getActivity().startActivityForResult(intent, 1101);
                            pop.dismiss();
                            break;
                    }
                }
            });
        }
    }

    /**
     * 获取单张照片详情
     */
    private void getUserById(final int position) {
        // Fetches one photo's details by its id; the local userId actually holds the photo's id,
        // and the user id comes from the token info.
        String url = null;
        url = Config.GET_PHOTO_BY_ID;
        final String userId = arrayList.get(position).getId();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        if (!TextUtils.isEmpty(userId)) {
            requestParams.addQueryStringParameter("id", userId);
            // The progress indicator is shown only when a request is actually sent.
            showProcess();
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> info) {

                            try {
                                String strInfo = info.result.toString();
                                Logs.log("dogetMySendNotes**************************"
                                        + strInfo);
                                JSONObject rst = new JSONObject(strInfo);

                                if (rst != null && rst.has("code")
                                        && rst.optInt("code") == 200) {
                                    if (rst.has("body")) {
                                        JSONObject jsObj = rst
                                                .getJSONObject("body");
                                        Photo item = JSONBuilder.getBuilder().jsonToObject(jsObj.toString(), Photo.class);
                                        // The response is dropped if the user has moved to another
                                        // page or the list has changed: a request for index 2
                                        // returns nothing visible once positionInner is 3.
                                        if (position != positionInner || position >= arrayList.size()
                                                || !userId.equals(arrayList.get(position).getId())) {
                                            stopProcess();
                                            return;
                                        }
                                        if (item != null && item.getLikeUsers() != null && item.getLikeUsers().size() > 0) {
                                            // Swapping in the fresh Photo caches its liker list,
                                            // so returning to this page does not trigger another
                                            // request.
                                            arrayList.remove(position);
                                            arrayList.add(position, item);
                                            List<User> data2 = item.getLikeUsers();
                                            data.clear();
                                            for (int i = 0; data2 != null && i < data2.size(); i++) {
                                                data.add(new MediaItem(1, Uri.parse(data2.get(i).getSmallPortrait())));
                                            }
                                            Logs.log("\u91cd\u762d\u4e0b\u8f7d1" + item.getLikeUsers().size());
                                            Logs.log("\u91cd\u762d\u4e0b\u8f7d2" + data.size());

                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // With no likers the avatar strip is emptied, and the
                                            // cached list stays null, so the next visit to this
                                            // page asks the server again.
                                            arrayList.get(position).setLikeUsers(null);
                                            data.clear();
                                            adapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        // A successful code without a body only shows a toast and
                                        // leaves the strip unchanged.
                                        showCustomToast("没有更多数据了");
                                    }
                                } else if (rst != null && rst.has("code") && rst.has("message")) {
                                    showCustomToast(rst.optInt("code") + " : " + rst.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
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
                            showCustomToast("获取数据失败");
                        }
                    });
        } else
            showCustomToast("id为空");

    }

    /**
     * Builds one page per Photo from the list it is given, which is the fragment's own list
     * object.
     */
    private class ImageAdapter extends PagerAdapter {

        private List<Photo> arrayList;
        private LayoutInflater inflater;

        ImageAdapter(List<Photo> arrayList) {
            super();
            // The inflater is only set when the fragment is attached to an activity.
            if (getActivity() != null)
                inflater = LayoutInflater.from(getActivity());
            this.arrayList = arrayList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Each page inflates its own layout, shows a spinner while loading and adds itself to
            // the container.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            // Shows the URL of the first image's small variant for each photo.
            ImageLoader.getInstance().displayImage(arrayList.get(position).getImage().get(0).getSmall().getUrl(), imageView, App.getImageLoaderDisplayOpition(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    String message = null;
                    // Every failure type maps to the same network error message.
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            message = "网络异常";
                            break;
                        case DECODING_ERROR:
                            message = "网络异常";
                            break;
                        case NETWORK_DENIED:
                            message = "网络异常";
                            break;
                        case OUT_OF_MEMORY:
                            message = "网络异常";
                            break;
                        case UNKNOWN:
                            message = "网络异常";
                            break;
                    }

                    ToastUtil.showL(getActivity(), message);
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    spinner.setVisibility(View.GONE);
                    // Once the image has loaded, tapping it closes the whole screen.
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    });

                }
            });
            // Pages are inserted at child index 0 of the container; ViewPager lays them out by
            // position.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view is matched by identity, because instantiateItem returns the view itself
            // as the key.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved for the adapter, so pages are rebuilt from the list after a state
            // restore.
            return null;
        }

    }

    /**
     * 获取所有个人相册
     */
    private void getPhoto() {
        // Requests every photo of the logged-in user and replaces the current list with them.
        String url = Config.GET_ALL_PHOTO;
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());

        httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        // The progress indicator is hidden before the response is parsed, so it
                        // also clears on parse errors.
                        stopProcess();
                        Logs.log("获取照片列表" + response.result);
                        Log.d("info", "campusview get " + response.result);

                        try {
                            JSONObject obj = new JSONObject(response.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                if (obj.has("body")) {
                                    JSONArray JSNArray = obj.getJSONArray("body");

                                    List<Photo> data = JSONBuilder.getBuilder().jsonToObjects(JSNArray.toString(), Photo.class);
                                    // An empty or unparseable result leaves the current list and
                                    // pager as they are.
                                    if (data == null || data.size() == 0)
                                        return;
                                    // The list is refilled in place, so every holder of the list
                                    // reference sees the new photos.
                                    arrayList.clear();
                                    arrayList.addAll(data);
                                    imageAdapter = new ImageAdapter(arrayList);
                                    pager.setAdapter(imageAdapter);
                                    // Clamps the index to the new size: with 5 photos, index 7
                                    // becomes 4.
                                    if (positionInner >= arrayList.size())
                                        positionInner = arrayList.size() - 1;
                                    pager.setCurrentItem(positionInner);
                                    setLike(positionInner);
                                    // Liker details are requested even when setLike found a cached
                                    // list, so the avatar strip is always refreshed after a
                                    // reload.
                                    getUserById(positionInner);
                                }

                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取校景失败");
                    }
                });
    }

    /**
     * Public entry point that reloads the album and marks it changed, so the back button returns
     * result 1102.
     */
    public void getData() {
        getPhoto();
        isChanged = true;
    }

}
