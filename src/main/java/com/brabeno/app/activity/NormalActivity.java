package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.CollegeBus.model.CarConfig;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.model.College;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.TimeTextView;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base activity of the app's screens. The progress dialog, the custom toast, the confirm and
 * input dialogs, the select dialogs, the date selecters and the session keeping come from
 * BaseFragmentActivity; this class adds what the other screens share.
 */
public class NormalActivity extends BaseFragmentActivity {

    public static final String TAG = "NormalActivity";

    /** Same as context, for the screens that use this name. */
    public Context mContext;
    /** Year range of the year wheels; a screen may narrow it. */
    protected int START_YEAR = 1900, END_YEAR = 2100;

    /**
     * Callback of the input and confirm dialogs: gets the text of the dialog.
     */
    public interface OnDialogClick {
        void onClick(String content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /** Second line of the title bar, shown only when set. */
    public void setBottomTitle(String title) {
        TextView bottom = (TextView) findViewById(R.id.tv_titlebar_bottom);
        bottom.setText(title);
        bottom.setVisibility(View.VISIBLE);
    }

    /** A null text is shown as empty text. */
    public void setTextMsg(int resId, String msg) {
        ((TextView) findViewById(resId)).setText(msg == null ? "" : msg);
    }

    /** A null text is shown as empty text. */
    public void setText(TextView textView, String msg) {
        textView.setText(msg == null ? "" : msg);
    }

    public String getTexts(int resId) {
        return ((TextView) findViewById(resId)).getText().toString();
    }

    /** The text, or "" for null. */
    public String getNotNullString(CharSequence str) {
        return str == null ? "" : str.toString();
    }

    public List<String> getStrRes(int arrayId) {
        return new ArrayList<String>(Arrays.asList(getResources().getStringArray(arrayId)));
    }

    /** The drawable ids of an array resource of drawables. */
    public List<Integer> getImgResIds(int arrayId) {
        TypedArray array = getResources().obtainTypedArray(arrayId);
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < array.length(); i++) {
            ids.add(array.getResourceId(i, 0));
        }
        array.recycle();
        return ids;
    }

    public void closeSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            setSoftInputOff(focus.getWindowToken());
        }
    }

    /** Opens the dialer with the number filled in; nothing is called without the user. */
    public void dialTelephone(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** "13812345678" is shown as "138****5678"; 7 characters or fewer stay as they are. */
    public String hideRealPhoneNum(String phone) {
        if (phone == null || phone.length() <= 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Keeps the first start and last end characters and stars the rest. */
    public String getStarString(String str, int start, int end) {
        if (str == null || start + end >= str.length()) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, start));
        for (int i = start; i < str.length() - end; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(str.length() - end)).toString();
    }

    /** True when the text holds a character that names and titles may not hold. */
    public boolean hasSpecialChar(String str) {
        Matcher m = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]").matcher(str);
        return m.find();
    }

    public boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Turns \\uXXXX escapes in a server reply into characters. */
    public static String decodeUnicode(String str) {
        if (str == null) {
            return null;
        }
        Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(
                    String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so it shows whole inside a
     * scroll view.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Asks the server for the signed-in user's role and keeps it in AppConstants.isAdmin
     * (0 none, 1 college administrator, 2 platform administrator).
     */
    public void checkAdmin() {
        if (TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
                || TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.CHECK_ADMIN, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            if (json.optInt("code") == 200) {
                                AppConstants.isAdmin = json.optInt("body");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    /**
     * Brings the stored colleges up to date in the background: rows of status 0 are written, rows
     * of status 1 deleted. Needs a stored last_update_time row.
     */
    public void getDbUpdate() {
        final College last = (College) dbHelper.searchLastUpdate(College.class, "last_update_time");
        if (last == null) {
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("lastUpdateTime", last.getLastUpdateTime());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_UPDATE_COLLEGE, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            if (json.optInt("code") != 200) {
                                return;
                            }
                            JSONArray body = json.getJSONArray("body");
                            final List<College> list = JSONBuilder.getBuilder()
                                    .jsonToObjects(body.toString(), College.class);
                            if (list == null || list.isEmpty()) {
                                return;
                            }
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (College c : list) {
                                        if (c.getStatus() == 0) {
                                            dbHelper.update(c);
                                        } else if (c.getStatus() == 1) {
                                            dbHelper.deleteCriteria(College.class, "id", c.getId());
                                        }
                                    }
                                }
                            }).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    /** Counts down millis on the view, from now. */
    public void startTextVeiwTime(long millis, TimeTextView textView) {
        textView.setTimes(millis);
    }

    // ---- dates and times ----

    /** Date "yyyy-MM-dd" moved by the given years, months and days; the text as it was if unparsable. */
    public String getPlusDateTime(String date, int years, int months, int days) {
        return plusDateTime(date, years, months, days, 0, 0, 0);
    }

    /** Date-time text moved by the given amounts, in the same layout; the text as it was if unparsable. */
    public String getPlusDateTime(String date, int years, int months, int days, int hours, int minutes,
                                  int seconds) {
        return plusDateTime(date, years, months, days, hours, minutes, seconds);
    }

    /** Writes the date of dateStr moved by the given years, months and days into textView. */
    public void setPlusDateTime(TextView textView, String dateStr, int years, int months, int days) {
        textView.setText(plusDateTime(dateStr, years, months, days, 0, 0, 0));
    }

    /** Writes the date-time of dateStr moved by the given amounts into textView, in the same layout. */
    public void setPlusDateTime(TextView textView, String dateStr, int years, int months, int days,
                                int hours, int minutes, int seconds) {
        textView.setText(plusDateTime(dateStr, years, months, days, hours, minutes, seconds));
    }

    /** Writes time "HH:mm" moved by hours and minutes into textView. */
    public void setPlusHourMin(TextView textView, String time, int hours, int minutes) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(time));
            c.add(Calendar.HOUR_OF_DAY, hours);
            c.add(Calendar.MINUTE, minutes);
            textView.setText(format.format(c.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /** 1 when end is later than start ("HH:mm"), 0 when equal, -1 when earlier. */
    public int compareHourMinString(String start, String end) {
        int s = minutesOf(start), e = minutesOf(end);
        return e > s ? 1 : (e == s ? 0 : -1);
    }

    private static int minutesOf(String hourMin) {
        String[] parts = hourMin.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static String plusDateTime(String dateStr, int years, int months, int days,
                                       int hours, int minutes, int seconds) {
        String pattern = DateTimePicker.patternOf(dateStr);
        if (pattern == null) {
            return dateStr;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(dateStr));
            c.add(Calendar.YEAR, years);
            c.add(Calendar.MONTH, months);
            c.add(Calendar.DAY_OF_MONTH, days);
            c.add(Calendar.HOUR_OF_DAY, hours);
            c.add(Calendar.MINUTE, minutes);
            c.add(Calendar.SECOND, seconds);
            return format.format(c.getTime());
        } catch (ParseException e) {
            return dateStr;
        }
    }

    public void showNotClearDateSelecterNormal(TextView textView) {
        DateTimePicker.DateSelecter(context, textView, 0, false);
    }

    public void showNotClearDateTimeSelecterNormal(TextView textView) {
        DateTimePicker.DateTimeSelecter(context, textView, 0, false);
    }

    /** Year and month, "yyyy-MM". */
    public void showYearMonthSelecter(TextView textView) {
        DateTimePicker.YearMonthSelecter(context, textView, START_YEAR, END_YEAR, false);
    }

    /** Year and month, "yyyy-MM", not later than the current year. */
    public void showYearMonthSelecterBeforeThisYear(TextView textView) {
        DateTimePicker.YearMonthSelecter(context, textView, START_YEAR, END_YEAR, true);
    }

    /** Month and day, "MM-dd". */
    public void showMonthDaySelecter(TextView textView) {
        DateTimePicker.MonthDaySelecter(context, textView);
    }

    /** Time "HH:mm"; callBack (may be null) gets the chosen text as its first argument. */
    public void showTimeSelecter(TextView textView, CallBack callBack) {
        DateTimePicker.TimeSelecter(context, textView, callBack);
    }

    /** Tells that the camera permission is missing and offers the app's settings. */
    public void showCarameDialog(final Context context) {
        new AlertView("权限提示", "扫码需要相机权限，请在设置中开启后再试。", "取消", new String[]{"去设置"}, null,
                context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:" + context.getPackageName())));
                }
            }
        }).show();
    }

    /** A list of texts to read, with a close button. */
    public void showNoneClickListDialog(String[] items) {
        View view = getLayoutInflater().inflate(R.layout.dropdown_list_view, null);
        final Dialog listDialog = new Dialog(this, R.style.dialog_style);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.addContentView(view, new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        ((ListView) view.findViewById(R.id.dropdown_list)).setAdapter(
                new ArrayAdapter<String>(this, R.layout.dropdown_list_item, items));
        TextView close = (TextView) view.findViewById(R.id.cancel_btn);
        close.setText("关闭");
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.dismiss();
            }
        });
        listDialog.show();
    }

    // ---- select dialogs ----

    /** Like showSelectDialog, without the reset button. */
    public void showNoReSelectDialog(String[] values, String[] keys, final TextView textView) {
        showSelectDialog(values, keys, textView);
        resetBtn.setVisibility(View.GONE);
    }

    /** Like showSelectDialog over the ConfigDetail rows of model, without the reset button. */
    public void showNoReSelectDialog(int model, TextView textView) {
        String[][] rows = configRows(model);
        if (rows != null) {
            showNoReSelectDialog(rows[0], rows[1], textView);
        }
    }

    /**
     * Select dialog over the stored bus dictionary of the given type (1 licence classes,
     * 2 car categories, 3 car states, 4 insurance types, 5 fuel types).
     */
    @SuppressWarnings("unchecked")
    public void showCarDicSelectDialog(int type, TextView textView) {
        List<CarConfig> list = dbHelper.searchByConditionEquals(CarConfig.class,
                "configType", type + "");
        if (list == null || list.isEmpty()) {
            showCustomToast("没有可选项");
            return;
        }
        String[] names = new String[list.size()];
        String[] ids = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
            ids[i] = list.get(i).getId() + "";
        }
        showSelectDialog(names, ids, textView);
    }

    /** Multiple choice over the ConfigDetail rows of model: names joined in the text, keys in the tag. */
    public void showMultipleSelectDialog(int model, TextView textView) {
        String[][] rows = configRows(model);
        if (rows != null) {
            showMultipleSelectDialog(rows[0], rows[1], textView);
        }
    }

    /** Multiple choice over two parallel array resources of names and codes. */
    public void showMultipleSelectDialogArray(int valuesResource, int keysResource, TextView textView) {
        showMultipleSelectDialog(getResources().getStringArray(valuesResource),
                getResources().getStringArray(keysResource), textView);
    }

    private void showMultipleSelectDialog(String[] values, String[] keys, final TextView textView) {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> codes = new ArrayList<String>();
        for (String v : values) {
            names.add(v);
        }
        for (String k : keys) {
            codes.add(k);
        }
        View layout = getLayoutInflater().inflate(R.layout.multiple_dropdown_list_view, null);
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(layout, new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();
        ListView listView = (ListView) layout.findViewById(R.id.dropdown_list);
        final MultipleSelectListAdapter adapter = new MultipleSelectListAdapter(this, names, codes,
                textView.getText().toString());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MultipleSelectListAdapter.ViewHolder holder = (MultipleSelectListAdapter.ViewHolder) view.getTag();
                // the map is read before the toggle, so it still holds the old state
                if (!holder.cb.isChecked()) {
                    MultipleSelectListAdapter.getIsSelected().put(position, true);
                    adapter.checkedNum++;
                } else {
                    MultipleSelectListAdapter.getIsSelected().put(position, false);
                    adapter.checkedNum--;
                }
                holder.cb.toggle();
            }
        });
        layout.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText(adapter.getSelectedResult());
                textView.setTag(adapter.getSelectedCodeResult());
                dialog.dismiss();
            }
        });
    }

    /** Names and keys of the ConfigDetail rows of model in their order, or null without rows. */
    @SuppressWarnings("unchecked")
    private String[][] configRows(int model) {
        List<ConfigDetail> details = dbHelper.searchByConditionEqualsOrderby(
                ConfigDetail.class, "model", model + "", "orderNum", false);
        if (details == null || details.isEmpty()) {
            return null;
        }
        String[][] rows = new String[2][details.size()];
        for (int i = 0; i < details.size(); i++) {
            rows[0][i] = details.get(i).getValue();
            rows[1][i] = details.get(i).getKey() + "";
        }
        return rows;
    }

    // ---- input dialogs ----

    /**
     * Input dialog; OK closes it and hands the text to onDialogClick. An inputType of -1 keeps the
     * layout's input type.
     */
    public Dialog SimpleInputDialog(Context context, String title, String hint, String text,
                                    OnDialogClick onDialogClick, int inputType) {
        return SimpleInputDialog(context, title, hint, text, onDialogClick, inputType, -1);
    }

    /** As above; a maxLength above 0 limits the length of the text. */
    public Dialog SimpleInputDialog(Context context, String title, String hint, String text,
                                    final OnDialogClick onDialogClick, int inputType, int maxLength) {
        View v = LayoutInflater.from(context).inflate(R.layout.simple_dialog_layout, null);
        ((TextView) v.findViewById(R.id.dialog_title)).setText(title);
        final EditText editText = (EditText) v.findViewById(R.id.dialog_content);
        editText.setGravity(Gravity.LEFT | Gravity.TOP);
        editText.setHint(hint);
        editText.setText(text);
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        cancelButton = (Button) v.findViewById(R.id.cancel_button);
        okButton = (Button) v.findViewById(R.id.ok_button);
        final Dialog inputDialog = new Dialog(context, R.style.dialog_style);
        dialog = inputDialog;
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputDialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputDialog.dismiss();
                if (onDialogClick != null) {
                    onDialogClick.onClick(editText.getText().toString());
                }
            }
        });
        inputDialog.setCanceledOnTouchOutside(false);
        inputDialog.addContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputDialog.show();
        return inputDialog;
    }
}
