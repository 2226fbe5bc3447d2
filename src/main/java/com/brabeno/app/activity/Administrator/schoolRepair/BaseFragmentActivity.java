/*
 * Base fragment activity with shared helpers for its screens. onCreate stores the context, screen
 * metrics and a DbHelper, and registers the activity with App. The helpers cover a progress
 * dialog, a centred toast, several small dialogs, pick-lists, translation between codes and
 * display names, a blocking permission check, date and year pickers, and small view and preference
 * utilities. Pick-lists put the chosen code in a TextView's tag and the chosen name in its text,
 * and transValue maps codes back to names from string arrays or ConfigDetail rows. The dialog
 * builders share the public dialog, okButton and cancelButton fields, and each call overwrites
 * them. onSaveInstanceState and onRestoreInstanceState copy the static session values in
 * AppConstants to and from the Bundle.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.RongYunToken;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.view.NumericWheelAdapter;
import com.brabeno.app.view.ProcessDialog;
import com.brabeno.app.view.WheelView;

import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragmentActivity extends FragmentActivity implements
        View.OnClickListener {

    protected Context context;
    protected DbHelper dbHelper;
    protected final int SUCCESS = 0;
    protected final int FAILED = 1;
    protected DisplayMetrics dm;
    protected ImageButton btn_leftTop;
    protected ImageButton btn_rightTop;
    protected TextView tv_head;

    protected Bitmap bitmap;
    protected static final String HEADCODE = "KEY_HEADCODE";
    protected static final int HEADREQUEST = 2;
    protected static final int REQUEST_MEDIA = 100;
    private ProcessDialog progressDialog;
    public Dialog dialog = null;
    /**
     * Finishes this activity; a screen can attach it to any back control instead of writing its
     * own listener.
     */
    public View.OnClickListener backButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Runs before any helper here: context, dm and dbHelper are first set in this method, and the
     * helpers read them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the concrete subclass name, so each screen that starts is logged under its own
        // class.
        Logs.log("启动Activity " + this.getClass().getName());
        this.context = this;
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.dbHelper = DbHelper.getInstance(context);
        // Registers with App's activity tracking; nothing in this class removes it again.
        App.getInstance().addActivity(this);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText(title);
    }

    public void setRightTitle(String title) {
        ((TextView) findViewById(R.id.tv_titlebar_right)).setText(title);
    }
    /**
     * Converts with the current display density and truncates toward zero, e.g. 10 dp at density
     * 1.5 gives 15 and 3 dp at 1.5 gives 4 (4.5 truncated).
     */
    public int dp2px(int dp){
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }
    /**
     * Builds a new dialog on every call and replaces progressDialog without closing any dialog
     * already shown; the overload below closes the previous one first.
     */
    public void showProcess() {
        // When this activity is embedded in a parent activity, the dialog is built on the parent's
        // context so it uses the parent's window.
        if (getParent() != null) {
            progressDialog = new ProcessDialog(getParent());
        } else
            progressDialog = new ProcessDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // The no-title feature has to be requested before show(), which is why it comes after the
        // other setup steps.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Skips showing when the activity is closing, because a dialog cannot attach to a window
        // that is going away.
        if (!isFinishing())
            progressDialog.show();
    }

    public void showProcess(boolean isCancellable) {
        // Closes a dialog that is still visible before replacing the field; otherwise that dialog
        // would stay on screen with no reference left to close it.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        if (getParent() != null) {
            progressDialog = new ProcessDialog(getParent());
        } else
            progressDialog = new ProcessDialog(this);
        progressDialog.setCancelable(isCancellable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!isFinishing())
            progressDialog.show();
    }

    /**
     * Cancels the current progress dialog, and does nothing if showProcess was never called;
     * cancel() also runs any cancel listener set on the dialog.
     */
    public void stopProcess() {
        if (progressDialog != null) {
            if (!isFinishing()) {
                progressDialog.cancel();
            }
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    /**
     * Does nothing before the first showProcess call, so the message must be set after the dialog
     * exists.
     */
    public void setProcessMsg(String msg) {
        if (progressDialog != null) {
            if (!isFinishing()) {
                progressDialog.setMsg(msg);
            }
        }
    }
    /**
     * Uses the common_toast layout instead of the default toast view, shown short and centred on
     * the screen.
     */
    protected void showCustomToast(String msg) {
        View toastRoot = LayoutInflater.from(context).inflate(
                R.layout.common_toast, null);
        ((HandyTextView) toastRoot.findViewById(R.id.toast_text)).setText(msg);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    /**
     * Public so a caller can attach listeners after a builder returns; each builder call reassigns
     * these fields to the newly inflated buttons.
     */
    public Button cancelButton;
    public Button okButton;
    public TextView resetBtn;
    /**
     * Shows a one-button message dialog that tapping outside cannot close; a tap on the button
     * dismisses it and then calls clickListener, which may be null.
     */
    public Dialog SimpleDialog(Context context, String title,
                                 String content, final android.view.View.OnClickListener clickListener) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.simple_dialog, null);
        final TextView titleTxtv = ((TextView) v
                .findViewById(R.id.simple_dialog_titletext));
        titleTxtv.setText(title);
        final TextView view = (TextView) v.findViewById(R.id.simple_dialog_content);
        // Assigns the shared dialog field, so the button listener closes whichever dialog the
        // field holds at click time.
        dialog = new Dialog(context, R.style.dialog_style);
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        view.setVisibility(View.VISIBLE);
        view.setText(content);

        okButton = (Button) v.findViewById(R.id.simple_dialog_btn);
        dialog.addContentView(v, params);
        dialog.show();
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (clickListener != null)
                    clickListener.onClick(view);
            }
        });

        return dialog;
    }

    /**
     * Shows a text-entry dialog that copies the entered text into textView on OK; pass -1 as
     * inputType to keep the layout's own input type.
     */
    public Dialog SimpleInputDialog(Context context, String title, String hint,
                                      String text, final TextView textView, int inputType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.simple_dialog_layout, null);
        final TextView titleTxtv = ((TextView) v.findViewById(R.id.dialog_title));
        titleTxtv.setText(title);
        final EditText editText = (EditText) v.findViewById(R.id.dialog_content);
        editText.setHint(hint);
        editText.setText(text);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-setting the text before selectAll selects the whole current text when the
                // field is tapped, so typing replaces it.
                editText.setText(editText.getText().toString());
                editText.selectAll();
            }
        });
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        cancelButton = (Button) v.findViewById(R.id.cancel_button);
        okButton = (Button) v.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Rejects empty input with an inline error and leaves the dialog open; any
                // non-empty text is written to textView, after which the dialog closes.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    editText.setError(Html.fromHtml("<font color=#ff0000>输入不能为空</font>"));
                } else {
                    textView.setText(editText.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        // Built after the listeners are set, which is fine because the listeners read the dialog
        // field only when clicked.
        dialog = new Dialog(context, R.style.dialog_style);
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(v, params);
        dialog.show();
        return dialog;

    }

    /**
     * Shows a two-button dialog whose cancel button only closes it; okButton gets no listener
     * here, so the caller must set one through the okButton field after this returns.
     */
    public Dialog CustomDialog(Context context, String title,
                                 String content, int layout) {
        // Passing 0 selects the default custom_dialog layout; any other layout must contain
        // view_titletext, view_content, btn_yes and btn_no.
        if (layout == 0)
            layout = R.layout.custom_dialog;
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(layout, null);
        final TextView titleTxtv = ((TextView) v.findViewById(R.id.view_titletext));
        titleTxtv.setText(title);
        final TextView view = (TextView) v.findViewById(R.id.view_content);
        dialog = new Dialog(context, R.style.dialog_style);
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        // The content view is hidden when content is null or empty, so a title-only dialog takes
        // no space for the body.
        if (!"".equals(content) && content != null) {
            view.setVisibility(View.VISIBLE);
            view.setText(content);
        } else {
            view.setVisibility(View.GONE);
        }

        okButton = (Button) v.findViewById(R.id.btn_yes);
        cancelButton = (Button) v.findViewById(R.id.btn_no);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.addContentView(v, params);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a confirm dialog whose OK button closes it and passes the displayed content text back
     * through onDialogClick, if one was given.
     */
    public Dialog SimpleSureDialog(Context context, String title,
            String content,final NormalActivity.OnDialogClick onDialogClick) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.simple_sure_dialog_layout, null);
        final TextView titleTxtv = ((TextView) v.findViewById(R.id.dialog_title));
        titleTxtv.setText(title);
        final TextView editText = (TextView) v.findViewById(R.id.dialog_content);
        editText.setText(content);
        cancelButton = (Button) v.findViewById(R.id.cancel_button);
        okButton = (Button) v.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(onDialogClick != null){
                    onDialogClick.onClick(editText.getText().toString());
                }
            }
        });

        dialog = new Dialog(context, R.style.dialog_style);
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(v, params);
        dialog.show();
        return dialog;
    }

    /**
     * Loads the names and codes from two string-array resources; the two arrays must be
     * index-aligned, because a position in one picks the same position in the other.
     */
    public void showSelectDialog(int valuesResource, int keysResource,
            final TextView textView) {
        String[] values = getResources().getStringArray(valuesResource);
        String[] keys = getResources().getStringArray(keysResource);
        showSelectDialog(values, keys, textView);
    }

    @SuppressWarnings("unchecked")
    public void showSelectDialog(String[] values, String[] keys,
            final TextView textView) {
        final ArrayList<String> nameList = new ArrayList<String>();
        for (int i = 0; i < values.length; i++) {
            nameList.add(values[i]);
        }
        final ArrayList<String> codeList = new ArrayList<String>();
        for (int i = 0; i < keys.length; i++) {
            codeList.add(keys[i]);
        }
        // Works on cloned lists, so the adapter and click handler hold their own copies apart from
        // the arrays passed in.
        final ArrayList<String> names = (ArrayList<String>) nameList.clone();
        final ArrayList<String> codes = (ArrayList<String>) codeList.clone();

        final View view = getLayoutInflater()
                .inflate(R.layout.dropdown_list_view, null);

        // Repurposes the list layout's cancel control as a reset button that clears the selection
        // instead of keeping it.
        resetBtn = (TextView) view.findViewById(R.id.cancel_btn);
        resetBtn.setText("重置");
        resetBtn.setVisibility(View.VISIBLE);
        // Uses a local Dialog, so this picker never replaces the shared dialog field used by the
        // other builders.
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(view, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();
        ListView listView = (ListView) view.findViewById(R.id.dropdown_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.dropdown_list_item, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The tap position indexes both lists, e.g. position 2 puts codes[2] in the tag
                // and names[2] in the text.
                textView.setTag(codes.get(position).toString());
                textView.setText(names.get(position).toString());
                dialog.dismiss();
            }
        });
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset sets the tag to null and the text to empty, which transValue and the
                // callers can read as no selection.
                textView.setTag(null);
                textView.setText("");
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the pick-list from the ConfigDetail rows whose model column matches, sorted by
     * orderNum; when no rows match, no dialog is shown.
     */
    public void showSelectDialog(int model, TextView textView) {
        List<ConfigDetail> details = dbHelper
                .searchByConditionEqualsOrderby(ConfigDetail.class, "model", model + "",
                        "orderNum", false);
        if (details != null && details.size() > 0) {
            String[] name = new String[details.size()];
            String[] code = new String[details.size()];
            for (int i = 0; i < details.size(); i++) {
                ConfigDetail detail = details.get(i);
                name[i] = detail.getValue();
                // The key is turned into a string here because the pick-list stores codes as
                // strings in the view tag.
                code[i] = detail.getKey() + "";
            }
            showSelectDialog(name, code, textView);
        }
    }

    @SuppressWarnings("unchecked")
    public void transValue(int model, TextView textView, String currentValue) {
        if (!TextUtils.isEmpty(currentValue)) {
            List<ConfigDetail> details = dbHelper
                    .searchByConditionEquals(ConfigDetail.class, "model", model + "");
            if (details != null && details.size() > 0) {
                String[] name = new String[details.size()];
                String[] code = new String[details.size()];
                for (int i = 0; i < details.size(); i++) {
                    ConfigDetail detail = details.get(i);
                    name[i] = detail.getValue();
                    code[i] = detail.getKey() + "";
                }
                transValue(name, code, textView, currentValue);
            }
        } else{
            textView.setText("");
        }
    }

    public void transValue(int valuesResource, int keysResource,
            TextView textView, String currentValue) {
        // Same as the model-based version but reads the names and codes from two index-aligned
        // string-array resources.
        if (!TextUtils.isEmpty(currentValue)) {
            String[] values = getResources().getStringArray(valuesResource);
            String[] keys = getResources().getStringArray(keysResource);
            transValue(values, keys, textView, currentValue);
        } else{
            textView.setText("");
        }
    }

    /**
     * Looks for an exact key match; with no match the view keeps its old text and tag, and with
     * duplicate keys the last match wins because the loop does not stop.
     */
    public void transValue(String[] values, String[] keys, TextView textView,
            String currentValue) {
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(currentValue)) {
                textView.setTag(keys[i]);
                textView.setText(values[i]);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public String transValue(int model, String currentValue) {
        if (!TextUtils.isEmpty(currentValue)) {
            List<ConfigDetail> details = dbHelper
                    .searchByConditionEquals(ConfigDetail.class, "model", model + "");
            if (details != null && details.size() > 0) {
                String[] name = new String[details.size()];
                String[] code = new String[details.size()];
                for (int i = 0; i < details.size(); i++) {
                    ConfigDetail detail = details.get(i);
                    name[i] = detail.getValue();
                    code[i] = detail.getKey() + "";
                }
                return transValue(name, code, currentValue);
            } else {
                return "";
            }
        } else
            return "";
    }

    /**
     * Resource-array version of the string-returning lookup; an empty or null code returns an
     * empty string without reading the resources.
     */
    public String transValue(int valuesResource, int keysResource,
            String currentValue) {
        if (!TextUtils.isEmpty(currentValue)) {
            String[] values = getResources().getStringArray(valuesResource);
            String[] keys = getResources().getStringArray(keysResource);
            return transValue(values, keys, currentValue);
        } else
            return "";
    }

    // replaces each comma-separated key in currentValue with its value
    public String transValue(String[] values, String[] keys,
            String currentValue) {
        // Codes that match no key stay as they are, e.g. keys {"1","2"} and values {"A","B"} turn
        // "1,3" into "A,3".
        String[] names = currentValue.split(",");
        boolean found = false;
        for (int n = 0; n < names.length; n++) {
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].equals(names[n])) {
                    names[n] = values[i];
                    found = true;
                    break;
                }
            }
        }
        // Returns empty when not one code matched, e.g. "3" alone gives "", while a single match
        // keeps the whole joined list.
        return found ? TextUtils.join(",", names) : "";
    }

    /**
     * Asks the server whether the logged-in user may use resourceId in the user's own college, and
     * blocks the calling thread until the synchronous request completes.
     */
    public boolean judgePermission(ResourceId resourceId){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("resourceId", resourceId.getId());
        LogForYJP.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        boolean istrue = false;
        try{
            ResponseStream  responseStream	= httpUtils.sendSync(HttpRequest.HttpMethod.GET, Config.VALIDATE_PERMISSION, params);
            if (responseStream != null) {
                String result = responseStream.readString();
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                // True only when the response has code 200 and a body field that holds true; any
                // other code, a missing body, an HTTP, IO or JSON failure, or a null stream gives
                // false.
                if(code == 200){
                    if(json.has("body")){
                        istrue = json.getBoolean("body");
                    }
                }
            }
        }catch (HttpException e){
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }

        return istrue;
    }

    /**
     * Same check as above, but for the given college instead of the user's own collegeId.
     */
    public boolean judgePermission(ResourceId resourceId ,String collegeId){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("resourceId", resourceId.getId());
        LogForYJP.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        boolean istrue = false;
        try{
            ResponseStream  responseStream	= httpUtils.sendSync(HttpRequest.HttpMethod.GET, Config.VALIDATE_PERMISSION, params);
            if (responseStream != null) {
                String result = responseStream.readString();
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                if(code == 200){
                    if(json.has("body")){
                        istrue = json.getBoolean("body");
                    }
                }
            }
        }catch (HttpException e){
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }

        return istrue;
    }


    /**
     * Finishes the activity; the View parameter lets it serve directly as a click handler.
     */
    public void back(View v) {
        finish();
    }

    /**
     * Empty, so an onClick on this activity does nothing unless a subclass overrides it.
     */
    @Override
    public void onClick(View v) {
    }

    public void commit(View v) {
    }



    /**
     * The six date and time helpers differ only in the mode number passed to DateTimePicker, which
     * writes into the given TextView.
     */
    public void showDateSelecterNormal(TextView dateTimeTextView) {
        DateTimePicker.DateSelecter(context, dateTimeTextView, 0);
    }

    public void showDateSelecterAfterNow(TextView dateTimeTextView) {
        DateTimePicker.DateSelecter(context, dateTimeTextView, 1);
    }

    public void showDateSelecterBeforeNow(TextView dateTimeTextView) {
        DateTimePicker.DateSelecter(context, dateTimeTextView, 2);
    }

    public void showDateTimeSelecterNormal(TextView dateTimeTextView) {
        DateTimePicker.DateTimeSelecter(context, dateTimeTextView, 0);
    }

    public void showDateTimeSelecterAfterNow(TextView dateTimeTextView) {
        DateTimePicker.DateTimeSelecter(context, dateTimeTextView, 1);
    }

    public void showDateTimeSelecterBeforeNow(TextView dateTimeTextView) {
        DateTimePicker.DateTimeSelecter(context, dateTimeTextView, 2);
    }

    /**
     * Bounds of the year wheel; START_YEAR is also the offset between a wheel index and a year.
     */
    private static int START_YEAR = 1900, END_YEAR = 2100;
    private String usernameStr;
    private StringBuffer sb;

    /**
     * Year-only picker built from the date selecter layout with the month and day wheels hidden;
     * it opens on the current year.
     */
    public void showYearSelecter(final TextView textView) {
        View contentView = null;

        contentView = getLayoutInflater().inflate(R.layout.date_selecter_layout,
                null);
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(contentView, new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();

        final Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        final WheelView wv_year = (WheelView) contentView.findViewById(R.id.year);
        WheelView wv_month = (WheelView) contentView.findViewById(R.id.month);
        WheelView wv_day = (WheelView) contentView.findViewById(R.id.day);
        wv_month.setVisibility(View.GONE);
        wv_day.setVisibility(View.GONE);
        wv_year
                .setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        wv_year.setCyclic(false);
        wv_year.setLabel("年");
        // Turns a year into a wheel index, e.g. 2000 becomes index 100.
        wv_year.setCurrentItem(year - START_YEAR);

        TextView date_ok = (TextView) contentView.findViewById(R.id.date_ok);
        TextView date_cancel = (TextView) contentView
                .findViewById(R.id.date_cancel);
        date_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DecimalFormat df = new DecimalFormat("00");
                sb = new StringBuffer();

                    // Turns the wheel index back into a year, e.g. index 100 gives 2000.
                    sb.append((wv_year.getCurrentItem() + START_YEAR));
                    String selectedYear = sb.toString();

                // A year after the current one shows a toast and keeps the dialog open, so only
                // the current or an earlier year can reach textView.
                if ((Integer.parseInt(selectedYear)) > ca.get(Calendar.YEAR)) {
                    showCustomToast("年份不能晚于当前年");
                    return;
                }
                textView.setText(selectedYear);
                dialog.dismiss();
            }

        });
        date_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }

        });

    }

    /**
     * Expects yyyy-MM-dd; if parsing fails, cal keeps the current time and the result is 0.
     */
    public static int getAgeByBirthday(String birthday) {
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH)+1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            cal.setTime(formatter.parse(birthday));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH)+1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Takes a year off when this year's birthday has not yet come, e.g. a 30-year difference
        // with birth day 20 and today day 10 of the same month gives 29.
        int ageYear = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    ageYear--;
                }
            } else {
                ageYear--;
            }
        }
        return ageYear;
    }


    /**
     * HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
     */
    public void setSoftInputOff(IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Gives a display width count, e.g. "ab中" becomes "ab**" and counts 4; a null string throws.
     */
    public int getWordCount(String s) {
        // characters outside Latin-1 count as two
        return s.replaceAll("[^\\x00-\\xff]", "**").length();
    }


    /**
     * Reads the hasLogin flag from the userinfo preferences and returns false when the flag was
     * never written.
     */
    public boolean checkUserState() {

        SharedPreferences preferences = context.getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        return preferences.getBoolean("hasLogin", false);
    }

    /**
     * Opens an SMS composer addressed to number with the message filled in, so the user still
     * sends it; startActivity throws if no app handles smsto.
     */
    public void sendSMS(String number, String message) {
        Uri uri = Uri.parse("smsto:" + number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", message);
        startActivity(intent);
    }

    /**
     * Returns null if the package lookup throws, so callers must check for null before use.
     */
    public PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    protected App getAppAplication() {
        return App.getInstance();
    }

    /**
     * Saves the static session values in AppConstants so they can be put back if the process is
     * killed while this screen is in the background.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("USER_INFO", AppConstants.USERINFO);
        outState.putSerializable("TOKEN_INFO", AppConstants.TOKENINFO);
        // tokenId and userId are also saved as separate strings; onRestoreInstanceState writes
        // them onto the restored token after setting it.
        outState.putString("tokenId",AppConstants.TOKENINFO.getTokenId());
        outState.putString("userId",AppConstants.TOKENINFO.getUserId());
        outState.putString("collegeId", AppConstants.indexCollegeId);
        outState.putString("indexCollegeWD", AppConstants.indexCollegeWD);
        outState.putString("indexCollegeJD", AppConstants.indexCollegeJD);
        outState.putSerializable("taskIds", (Serializable) AppConstants.taskIds);
        outState.putSerializable("rongYunToken",AppConstants.rongYunToken);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        AppConstants.USERINFO = (User) savedInstanceState.getSerializable("USER_INFO");
        AppConstants.TOKENINFO = (Token) savedInstanceState.getSerializable("TOKEN_INFO");
        AppConstants.TOKENINFO.setTokenId(savedInstanceState.getString("tokenId"));
        AppConstants.TOKENINFO.setUserId(savedInstanceState.getString("userId"));
        AppConstants.indexCollegeId = savedInstanceState.getString("collegeId");
        AppConstants.indexCollegeWD = savedInstanceState.getString("indexCollegeWD");
        AppConstants.indexCollegeJD = savedInstanceState.getString("indexCollegeJD");
        AppConstants.taskIds= (List)savedInstanceState.getSerializable("taskIds");
        AppConstants.rongYunToken = (RongYunToken) savedInstanceState.getSerializable("rongYunToken");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The view must exist in the current layout and be an EditText, or the call throws.
     */
    public String getEtText(int resId){
        return ((EditText)findViewById(resId)).getText().toString();
    }


    /**
     * A null value is shown as empty text instead of the word null.
     */
    public void setTextStr(int resId,String str){
        ((TextView)findViewById(resId)).setText(str == null?"":str);
    }

    public void setEtText(int resId,String str){
        ((EditText)findViewById(resId)).setText(str == null?"":str);
    }

    /**
     * commit() writes the flag synchronously, so checkHaveSelectedCampusShop sees the new value
     * right after this returns.
     */
    public void setSelectCampusShop(boolean isHaveSelected){
        context.getSharedPreferences("campusShop",
                Context.MODE_PRIVATE).edit().putBoolean("haveSelected", isHaveSelected).commit();
    }

    /**
     * Returns false until setSelectCampusShop has stored a value.
     */
    public boolean checkHaveSelectedCampusShop() {
        return context.getSharedPreferences("campusShop",
                Context.MODE_PRIVATE).getBoolean("haveSelected", false);
    }

}
