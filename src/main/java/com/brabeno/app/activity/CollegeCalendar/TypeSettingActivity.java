/*
 * Shows a college's calendar type settings fetched from the server and lets the user create, edit
 * and delete them, or, when started with the "isSelect" extra, hands the tapped setting back to
 * the caller instead. getData fills typeSettingList, which the list adapter reads directly, so
 * every reload goes through that one shared list. The add button and the swipe menu open
 * showSettingItemDialog, which builds or changes a TypeSetting and passes it to doSaveSetting;
 * doDelete is reached from the swipe menu's confirm dialog. After a successful save or delete,
 * getData runs again so the list matches the server. Colors are stored as codes from one
 * string-array resource and shown by looking up the value at the same index in a paired array,
 * with the chosen code kept in each color view's tag.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeCalendar.model.TypeSetting;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener through the inherited onClick, so the add button's clicks
 * end up in onClick further down; context, dialog, okButton, cancelButton, resetBtn and the
 * progress and toast helpers used here are all inherited members.
 */
public class TypeSettingActivity extends NormalActivity {
    private TextView btn_add;

    private XSwipeMenuListView listView;

    /**
     * The adapter holds this same list instance, so the code only clears and refills it and never
     * assigns a new list; a new list would leave the adapter showing stale rows.
     */
    private List<TypeSetting> typeSettingList = new ArrayList<TypeSetting>();

    private SettingListAdapter adapter;

    /**
     * True when a caller wants one setting picked: the add button is hidden, no swipe menu is
     * attached, and tapping a row returns it.
     */
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_setting);
        // initViews must run before getData, because getData's success callback calls
        // adapter.notifyDataSetChanged and the adapter is only created in initViews.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        initViews();
        getData();
    }

    /**
     * 描述：初始化组件
     */
    private void initViews() {
        btn_add = (TextView) findViewById(R.id.create_btn);
        btn_add.setOnClickListener(this);
        listView = (XSwipeMenuListView) findViewById(R.id.listview);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (NetworkState.hasInternet(TypeSettingActivity.this)) {
                    // The refresh label uses the month-day hour:minute:second format and is only
                    // updated when a network is present and a reload is actually started.
                    listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                    getData();
                } else {
                    showCustomToast("当前无可用网络");
                }
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // Every type arrives in a single request, so load-more has nothing to fetch and
                // only ends the loading state.
                listView.stopLoadMore();
            }

        });

        adapter = new SettingListAdapter(context, typeSettingList);
        listView.setAdapter(adapter);

        // The two modes are exclusive: select mode gets a row click listener, and edit mode gets
        // the swipe menu with its menu listener.
        if (isSelect) {
            btn_add.setVisibility(View.GONE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TypeSetting setting = (TypeSetting) parent.getItemAtPosition(position);
                    Intent intent = new Intent();
                    intent.putExtra("setting", setting);
                    // The chosen setting goes back to the caller in the extra "setting" with
                    // RESULT_OK, and the activity closes.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            // The order in which items are added sets the index that onMenuItemClick receives: the
            // edit item is added first (index 0) and the delete item second (index 1).
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // create "edit" item
                    SwipeMenuItem openItem = new SwipeMenuItem(context);
                    // set item background
                    openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    // set item width
                    openItem.setWidth(dp2px(90));
                    // set item title
                    openItem.setTitle("编辑");
                    // set item title fontsize
                    openItem.setTitleSize(14);
                    // set item title font color
                    openItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(openItem);

                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    // set item width
                    deleteItem.setWidth(dp2px(90));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title fontsize
                    deleteItem.setTitleSize(14);
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            };
            // set creator
            listView.setMenuCreator(creator);

            // listener item click event
            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // position indexes typeSettingList directly, so the same object the row shows
                    // is the one edited or deleted.
                    final TypeSetting setting = typeSettingList.get(position);
                    // Index 0 opens the edit dialog filled from this setting; index 1 asks for
                    // confirmation before deleting. No other index is handled.
                    switch (index) {
                        case 0:
                            showSettingItemDialog(setting);
                            break;
                        case 1:
                            CustomDialog(context, "提示", "是否删除该项设置？", 0);
                            // The confirm dialog's buttons are the inherited okButton and
                            // cancelButton, so their listeners are set after CustomDialog is
                            // called; OK deletes the captured setting by id and closes the dialog.
                            okButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doDelete(setting.getId());
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        }
    }

    /**
     * Loads every type setting for the current college; without a network it only shows a toast
     * and leaves the list as it is.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // The college comes from the static collegeId on MainCalendarActivity, so that value
            // must be set before this screen opens.
            params.addQueryStringParameter("collegeId", MainCalendarActivity.collegeId);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CALENDAR_GET_TYPE_LIST, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String json = responseInfo.result.toString();
                            try {
                                JSONObject jObject = new JSONObject(json);
                                int code = jObject.optInt("code");
                                // The server wraps results as {code, message, body}; only code 200
                                // counts as success, and body must then be an array of settings.
                                if (code == 200) {
                                    JSONArray array = jObject.getJSONArray("body");
                                    List<TypeSetting> datas = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
                                            TypeSetting.class);
                                    stopProcess();
                                    // The list is cleared on any 200 reply, so a null or empty
                                    // body leaves an empty list on screen rather than the old
                                    // rows.
                                    typeSettingList.clear();
                                    if (datas != null && datas.size() > 0) {
                                        typeSettingList.addAll(datas);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    // For a non-200 reply the toast shows the code and the server
                                    // message separated by a space.
                                    showCustomToast("" + jObject.optInt("code") + " " + jObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON, or that has no body array, only
                                // hides the progress indicator; the list stays unchanged.
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }

                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Sends a setting as a JSON body: isUpdate picks the update URL with PUT for an existing
     * setting, otherwise the create URL with POST. On code 200 the list is reloaded.
     */
    private void doSaveSetting(TypeSetting setting, boolean isUpdate) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        HttpMethod method;
        String url;
        // The session token travels as a query parameter while the setting itself travels in the
        // body, so both parts are needed on every save.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (isUpdate) {
            url = Config.CALENDAR_UPDATE_TYPE;
            method = HttpMethod.PUT;
        } else {
            url = Config.CALENDAR_CREATE_TYPE;
            method = HttpMethod.POST;
        }
        params.setHeader("Content-Type", "application/json");
        try {
            // The setting is serialized with the shared JSONBuilder and encoded as UTF-8, so
            // Chinese names and words reach the server intact.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(setting), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(setting).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(method, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The progress text is set in onStart, after showProcess has already shown the
                // indicator.
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "insert driveing record **************************" + responseInfo.result);
                JSONObject jObject;
                int code;
                try {
                    jObject = new JSONObject(responseInfo.result);
                    code = jObject.getInt("code");
                    stopProcess();
                    // Success only shows a toast and reloads; the dialog has already closed, so a
                    // server rejection shows only the toast with its code and message.
                    if (code == 200) {
                        showCustomToast("设置成功");
                        getData();
                    } else {
                        showCustomToast("" + jObject.optInt("code") + " : " + jObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
            }
        });
    }

    /**
     * Deletes one setting by id using DELETE, with the token, the user id and the setting id all
     * sent as query parameters.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        httpUtils.send(HttpMethod.DELETE, Config.CALENDAR_DELETE_TYPE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "calendar type do delete***" + responseInfo.result);
                try {
                    JSONObject jObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jObject.optInt("code")));
                    // optInt returns 0 when code is missing, so such a reply falls into the error
                    // toast branch, not the success branch.
                    if (jObject.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        getData();
                    } else {
                        showCustomToast(jObject.optInt("code") + " " + jObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * A null setting means create, with empty fields; a non-null one means edit, with the fields
     * pre-filled from that object.
     */
    private void showSettingItemDialog(final TypeSetting setting) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.calendar_setting_dialog_layout, null);
        TextView titleText = (TextView) dialogView.findViewById(R.id.edit_title_text);
        final EditText word = (EditText) dialogView.findViewById(R.id.item_word);
        final EditText name = (EditText) dialogView.findViewById(R.id.item_name);
        final TextView word_bg = (TextView) dialogView.findViewById(R.id.item_word_bg_color);
        final TextView color_bg = (TextView) dialogView.findViewById(R.id.item_bg_color);
        if (setting == null) {
            titleText.setText("新增设置");
        } else {
            titleText.setText("编辑设置");
            word.setText(setting.getWord());
            name.setText(setting.getTypeName());
            // The stored color code is turned into a displayable value; an empty result means the
            // code was not found, so the view is made transparent.
            String wordColorValue = transValue(R.array.calendar_type_bg, R.array.calendar_type_bg_code,
                    setting.getWordColor());
            if (!TextUtils.isEmpty(wordColorValue)) {
                word_bg.setBackgroundColor(Color.parseColor(wordColorValue));
                // Each color view's tag holds the selected code and an empty string means no
                // color; the OK handler reads only these tags, never the background.
                word_bg.setTag(setting.getWordColor());
            } else {
                word_bg.setTag("");
                word_bg.setBackgroundColor(Color.parseColor("#00ffffff"));
            }
            String colorValue = transValue(R.array.calendar_type_bg, R.array.calendar_type_bg_code,
                    setting.getColor());
            if (!TextUtils.isEmpty(colorValue)) {
                color_bg.setBackgroundColor(Color.parseColor(colorValue));
                color_bg.setTag(setting.getColor());
            } else {
                color_bg.setTag("");
                color_bg.setBackgroundColor(Color.parseColor("#00ffffff"));
            }
        }
        // Both color fields open the same picker over the same pair of arrays; the picker writes
        // its result back into the view it was given.
        word_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showBgSelectDialog(R.array.calendar_type_bg, R.array.calendar_type_bg_code, word_bg);
            }
        });
        color_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showBgSelectDialog(R.array.calendar_type_bg, R.array.calendar_type_bg_code, color_bg);
            }
        });

        TextView cancelView = (TextView) dialogView.findViewById(R.id.cancel_button);
        final TextView okView = (TextView) dialogView.findViewById(R.id.ok_button);

        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(dialogView);
        // Touching outside does not close the dialog, so typed values are only dropped through the
        // cancel button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so a name of only spaces counts as empty and the dialog
                // stays open with a toast.
                String wordTxt = word.getText().toString().trim();
                String nameTxt = name.getText().toString().trim();
                if (TextUtils.isEmpty(nameTxt)) {
                    showCustomToast("名称不能为空");
                    return;
                }
                if (setting == null) {
                    // For a new setting the trimmed name must not equal, exactly and
                    // case-sensitively, any loaded type name; for example, typing " Exam " when
                    // "Exam" is already in the list shows the toast and keeps the dialog open.
                    for (TypeSetting item : typeSettingList) {
                        if (item.getTypeName().equals(nameTxt)) {
                            showCustomToast("名称【" + nameTxt + "】已存在");
                            return;
                        }
                    }
                    TypeSetting newSetting = new TypeSetting();
                    newSetting.setCollegeId(MainCalendarActivity.collegeId);
                    newSetting.setTypeName(nameTxt);
                    // A missing or empty tag is saved as an empty string, so the server always
                    // gets a color field, either a code or "".
                    if (color_bg.getTag() != null && !TextUtils.isEmpty(color_bg.getTag().toString())) {
                        newSetting.setColor(color_bg.getTag().toString());
                    } else {
                        newSetting.setColor("");
                    }
                    // The word color is only kept when a word was entered; with no word, both the
                    // word and the word color are saved as empty strings.
                    if (!TextUtils.isEmpty(wordTxt)) {
                        newSetting.setWord(wordTxt);
                        if (word_bg.getTag() != null && !TextUtils.isEmpty(word_bg.getTag().toString())) {
                            newSetting.setWordColor(word_bg.getTag().toString());
                        } else {
                            newSetting.setWordColor("");
                        }
                    } else {
                        newSetting.setWord("");
                        newSetting.setWordColor("");
                    }
                    doSaveSetting(newSetting, false);
                } else {
                    for (TypeSetting item : typeSettingList) {
                        // When editing, the setting being edited is skipped, so keeping its own
                        // name is allowed while taking another setting's name is not.
                        if (item.equals(setting)) {
                            continue;
                        }
                        if (item.getTypeName().equals(nameTxt)) {
                            showCustomToast("名称【" + nameTxt + "】已存在");
                            return;
                        }
                    }
                    // setting is the very object stored in typeSettingList, so these setters
                    // change the shown data in place before the server answers; a successful save
                    // then replaces it through getData.
                    setting.setTypeName(nameTxt);
                    if (color_bg.getTag() != null && !TextUtils.isEmpty(color_bg.getTag().toString())) {
                        setting.setColor(color_bg.getTag().toString());
                    } else {
                        setting.setColor("");
                    }
                    if (!TextUtils.isEmpty(wordTxt)) {
                        setting.setWord(wordTxt);
                        if (word_bg.getTag() != null && !TextUtils.isEmpty(word_bg.getTag().toString())) {
                            setting.setWordColor(word_bg.getTag().toString());
                        } else {
                            setting.setWordColor("");
                        }
                    } else {
                        setting.setWord("");
                        setting.setWordColor("");
                    }
                    doSaveSetting(setting, true);
                }
                // The dialog only closes here, after validation passes and the save request has
                // been sent; each validation failure returns earlier with the dialog still open.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the create button is handled here; other ids go to the inherited onClick alone.
        switch (v.getId()) {
            case R.id.create_btn:
                showSettingItemDialog(null);
                break;
        }
    }

    /**
     * 描述：选择背景色，选中的颜色编码写入 textView 的 tag，并设置其背景
     * @param bgColorId     颜色值数组资源
     * @param bgColorCodeId 颜色编码数组资源
     * @param textView      显示所选颜色的控件
     */
    public void showBgSelectDialog(int bgColorId, int bgColorCodeId, final TextView textView) {
        // The two arrays are paired by index: entry i of bgColorId is the color value shown, and
        // entry i of bgColorCodeId is the code stored for it. They must therefore be the same
        // length.
        String[] colorArray = getResources().getStringArray(bgColorId);
        String[] colorCodeArray = getResources().getStringArray(bgColorCodeId);

        ArrayList<String> colorList = new ArrayList<String>();
        ArrayList<String> codeList = new ArrayList<String>();

        for (int i = 0; i < colorArray.length; i++) {
            colorList.add(colorArray[i]);
        }

        for (int i = 0; i < colorCodeArray.length; i++) {
            codeList.add(colorCodeArray[i]);
        }

        // The click listener reads these two lists by position, so the row the user taps picks the
        // value and the code at the same index.
        final List<String> codeItems = (ArrayList<String>) codeList.clone();
        final List<String> colorItems = (ArrayList<String>) colorList.clone();

        View view = this.getLayoutInflater().inflate(R.layout.dropdown_list_view, null);
        ListView listView = (ListView) view.findViewById(R.id.dropdown_list);
        // resetBtn is an inherited field reused as the reset button of this picker; it is
        // reassigned each time a picker opens.
        resetBtn = (TextView) view.findViewById(R.id.cancel_btn);
        resetBtn.setText("重置");
        resetBtn.setVisibility(View.VISIBLE);
        final Dialog dialog = new Dialog(TypeSettingActivity.this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(view, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();

        BgColorListAdapter adapter = new BgColorListAdapter(context, colorItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping row 2, for example, stores the code at index 2 in the tag and paints the
                // view with the value at index 2; the dialog that called the picker later reads
                // this tag.
                textView.setTag(codeItems.get(position).toString());
                textView.setBackgroundColor(Color.parseColor(colorItems.get(position)));
                dialog.dismiss();
            }
        });
        resetBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the selection with an empty tag and a fully transparent background,
                // which the OK handler then saves as an empty color.
                textView.setTag("");
                textView.setBackgroundColor(Color.parseColor("#00ffffff"));
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds one row per setting from the shared list: a number based on position, the name, an
     * optional circle showing the word, and a color swatch.
     */
    class SettingListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        private Context context;

        private List<TypeSetting> list;

        public SettingListAdapter(Context cont, List<TypeSetting> list) {
            this.inflater = LayoutInflater.from(cont);
            this.context = cont;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every item id is 0; the click listeners here work by position, not by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewgroup) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.type_setting_list_item, viewgroup, false);
                holder.seq = (TextView) convertView.findViewById(R.id.item_seq);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.circleText = (TextView) convertView.findViewById(R.id.circle_text);
                holder.colorBg = (TextView) convertView.findViewById(R.id.bg_color);

                holder.circleBg = (CircleImageView) convertView.findViewById(R.id.circle);
                holder.circleLay = (RelativeLayout) convertView.findViewById(R.id.circle_lay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TypeSetting item = list.get(position);
            // The shown number is position + 1, so rows count from 1 in list order, not by any
            // stored field.
            holder.seq.setText((position + 1) + "");
            holder.name.setText(item.getTypeName());
            // The circle is shown only when both the word and the word color are set; the word's
            // color code is looked up in the same paired arrays as in the dialog.
            if (!TextUtils.isEmpty(item.getWord()) && !TextUtils.isEmpty(item.getWordColor())) {
                holder.circleLay.setVisibility(View.VISIBLE);
                holder.circleText.setText(item.getWord());
                String wordColorValue = transValue(R.array.calendar_type_bg, R.array.calendar_type_bg_code,
                        item.getWordColor());
                if (!TextUtils.isEmpty(wordColorValue)) {
                    holder.circleBg.setImageResource(R.drawable.bg_transparent);
                    holder.circleBg.setFillColor(Color.parseColor(wordColorValue));
                } else {
                    holder.circleBg.setImageResource(R.drawable.bg_transparent);
                    holder.circleBg.setFillColor(Color.parseColor("#00ffffff"));
                }
            } else {
                // INVISIBLE rather than GONE keeps the circle's space, so rows with and without a
                // word stay aligned.
                holder.circleLay.setVisibility(View.INVISIBLE);
            }
            holder.circleText.setText(item.getWord());
            // The row's swatch shows the type's main color; a code with no match in the arrays
            // leaves it transparent.
            String colorValue = transValue(R.array.calendar_type_bg, R.array.calendar_type_bg_code, item.getColor());
            if (!TextUtils.isEmpty(colorValue)) {
                holder.colorBg.setBackgroundColor(Color.parseColor(colorValue));
            } else {
                holder.colorBg.setBackgroundColor(Color.parseColor("#00ffffff"));
            }
            return convertView;
        }

        class ViewHolder {
            public TextView seq;
            public TextView name;
            public TextView circleText;
            public TextView colorBg;
            public CircleImageView circleBg;
            public RelativeLayout circleLay;
        }
    }

    /**
     * Lists the color values for the picker, one row per entry, each row painted with its color.
     */
    class BgColorListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        private Context context;

        private List<String> colors;

        public BgColorListAdapter(Context cont, List<String> colors) {
            this.context = cont;
            this.inflater = LayoutInflater.from(context);
            this.colors = colors;
        }

        @Override
        public int getCount() {
            return colors.size();
        }

        @Override
        public Object getItem(int i) {
            return colors.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewgroup) {
            // A fresh row is inflated on every call, so the convertView passed in is never reused.
            convertView = inflater.inflate(R.layout.dropdown_list_item, viewgroup, false);
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);

            String colorValue = colors.get(position);
            // An empty value in the array gives a transparent row instead of being passed to
            // Color.parseColor.
            if (!TextUtils.isEmpty(colorValue)) {
                textView.setBackgroundColor(Color.parseColor(colorValue));
            } else {
                textView.setBackgroundColor(Color.parseColor("#00ffffff"));
            }
            return convertView;
        }

    }
}
