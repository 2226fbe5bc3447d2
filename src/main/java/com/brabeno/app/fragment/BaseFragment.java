/*
 * Shared base for the app's fragments: onCreate records the screen size and the DbHelper, and
 * onCreateView returns whatever view the subclass's initView stores in mView. On top of that it
 * offers progress dialogs, confirm and message dialogs, and pick-list dialogs. The pick lists pair
 * display values with keys, taken either from ConfigDetail rows of one model or from two
 * string-array resources, and transValue does the reverse lookup from key to value. Two network
 * checks are also here: a blocking permission check and an asynchronous check of college
 * visibility that reports through a Handler. The global login state held in AppConstants is saved
 * into, and restored from, the fragment's instance state.
 */
package com.brabeno.app.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ProvinceCollegeVo;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.RongYunToken;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.view.ProcessDialog;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses override initView to inflate their layout into mView and onClick to handle taps; both
 * defaults here do nothing.
 */
@SuppressLint("ValidFragment")
public class BaseFragment extends Fragment implements View.OnClickListener {

    private String TAG = BaseFragment.class.getSimpleName();
    /**
     * Filled in onCreate and used only to derive width and height in pixels.
     */
    private DisplayMetrics dm;

    /**
     * Holds the most recent dialog built by CustomDialog or SimpleDialog; each call replaces it,
     * and the cancel or ok listeners dismiss whatever it holds at click time.
     */
    public Dialog dialog = null;
    public int width = 0;//屏幕的宽
    public int height = 0;//屏幕的高

    /**
     * Message codes that checkVisibleCollege sends to the caller's Handler, so the Handler has to
     * switch on these two values.
     */
    public static final int CHECKEDVISIBLECOLLEGE_VISIBLE = 10000;
    public static final int CHECKEDVISIBLECOLLEGE_INVISIBLE = 10001;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on getActivity(), which is non-null by the time onCreate runs because the
        // fragment is already attached.
        dm = getActivity().getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        // dbHelper must be set here before any showSelectDialog or transValue overload that reads
        // ConfigDetail rows; calling those earlier would dereference null.
        dbHelper = DbHelper.getInstance(getContext());
    }

    /**
     * Stores the string "true" rather than a boolean under store "repair", key "repairChange",
     * through DbHelper.saveData.
     */
    public void noticeDelete() {
        DbHelper.saveData(getActivity(), "repair", "repairChange", "true");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView is expected to assign mView; if a subclass leaves it null, this returns null
        // and the fragment has no UI.
        initView(inflater, container, savedInstanceState);
        Logs.log("启动Activity " + getClass().getName());
        return mView;
    }

    /**
     * 把结果返回各自子控件
     *
     * @param id
     * @return
     */
    public View findViewById(int id) {
        // Returns null instead of throwing when called before initView has set mView.
        if (mView == null) {
            return null;
        }
        return mView.findViewById(id);
    }

    @Override
    public void onDestroy() {
        // Removes mView from any parent it is still attached to; the cast assumes that parent is a
        // ViewGroup.
        if (mView != null) {
            ViewParent vp = mView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(mView);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Silently does nothing once the fragment is detached, because the inflater and the Toast both
     * need the activity.
     */
    protected void showCustomToast(String toastString) {
        if (getActivity() != null) {
            // The common_toast layout must contain a HandyTextView with id toast_text, or the cast
            // or setText fails.
            View toastRoot = LayoutInflater.from(getActivity()).inflate(R.layout.common_toast, null);
            ((HandyTextView) toastRoot.findViewById(R.id.toast_text)).setText(toastString);
            Toast toast = new Toast(getActivity());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastRoot);
            toast.show();
        }
    }

    protected void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Root view shared by onCreateView, findViewById and onDestroy.
     */
    protected View mView;
    /**
     * Only one progress dialog is tracked: both showProcess overloads replace it, and stopProcess
     * cancels the current one.
     */
    protected ProcessDialog progressDialog;

    /**
     * 显示进度条
     */
    public void showProcess() {
        // Closes any dialog already showing first, so repeated calls leave a single dialog on
        // screen rather than stacking them.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (getActivity() != null) {
            progressDialog = new ProcessDialog(getActivity());
            // Back can dismiss this variant, while the Context overload below sets
            // setCancelable(false) so only stopProcess closes it.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.show();
        }
    }

    /**
     * 关闭进度条
     */
    public void stopProcess() {
        // Safe to call when nothing was ever shown; cancelling an already closed dialog has no
        // further effect.
        if (null != progressDialog) {
            progressDialog.cancel();
        }
    }

    /**
     * 显示进度条
     */
    public void showProcess(Context context) {
        // Like showProcess(), this closes a dialog already showing before replacing it.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProcessDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.show();
    }

    /*
   * DP转换为PX
   */
    public int dp2px(int value) {
        // applyDimension multiplies by the display density and the cast truncates, so 15 dp at
        // density 1.5 gives 22.5 and returns 22.
        int res = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        return res;
    }

    /**
     * Reads "hasLogin" from the private "userinfo" preferences and returns false when that flag
     * has never been written.
     */
    public boolean checkUserState() {
        SharedPreferences userInfoSP = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        boolean hasUser = userInfoSP.getBoolean("hasLogin", false);
        return hasUser;
    }

    protected DbHelper dbHelper;
    /**
     * Set by the last CustomDialog or SimpleDialog call, so a caller can attach its own handler to
     * okButton after the dialog is built.
     */
    public Button okButton, cancelButton;

    /**
     * A resourceId of 0 selects the default custom_dialog layout; any other layout passed in must
     * contain the same ids view_titletext, view_content, btn_yes and btn_no.
     */
    public Dialog CustomDialog(Context context, String title, String content, int resourceId) {
        int showResId;
        if (resourceId == 0) {
            showResId = R.layout.custom_dialog;
        } else {
            showResId = resourceId;
        }
        View view = LayoutInflater.from(context).inflate(showResId, null);
        TextView view_title = (TextView) view.findViewById(R.id.view_titletext);
        view_title.setText(title);
        TextView view_text = (TextView) view.findViewById(R.id.view_content);
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        // A null or empty content hides the body text entirely (GONE), so the dialog collapses to
        // the title and buttons.
        if (!"".equals(content) && content != null) {
            view_text.setVisibility(View.VISIBLE);
            view_text.setText(content);
        } else {
            view_text.setVisibility(View.GONE);
        }
        okButton = (Button) view.findViewById(R.id.btn_yes);
        cancelButton = (Button) view.findViewById(R.id.btn_no);
        // Only the cancel button gets a listener here; okButton has none until the caller attaches
        // one through the field.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.addContentView(view, params);
        dialog.show();
        return dialog;
    }

    /**
     * The ok button dismisses the dialog first and then forwards the click to listener, which may
     * be null when only dismissal is wanted.
     */
    public Dialog SimpleDialog(Context context, String title, String content, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.simple_dialog, null);
        TextView view_title = (TextView) view.findViewById(R.id.simple_dialog_titletext);
        view_title.setText(title);
        TextView view_text = (TextView) view.findViewById(R.id.simple_dialog_content);
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        // Unlike CustomDialog, the body is always visible, even when content is null or empty.
        view_text.setVisibility(View.VISIBLE);
        view_text.setText(content);

        okButton = (Button) view.findViewById(R.id.simple_dialog_btn);
        dialog.addContentView(view, params);
        dialog.show();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * 关闭软键盘的
     *
     * @param token
     */
    public void setSoftInputOff(IBinder token) {
        // The token is normally the window token of the view that holds focus; HIDE_NOT_ALWAYS
        // leaves the keyboard open when it was forced open explicitly.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);// 隐藏输入法
        inputMethodManager.hideSoftInputFromWindow(token,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 下拉选框从model选择从数据库拿数据
     *
     * @param model
     */
    public void showSelectDialog(int model, TextView textview) {
        List<ConfigDetail> tmp;
        // 得到从数据库查到的数据
        tmp = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", model + "", "orderNum", false);
        // When no ConfigDetail rows exist for the model, no dialog is shown at all.
        if (null != tmp && tmp.size() > 0) {
            String[] objValue = new String[tmp.size()];// 获取值数组
            String[] objKey = new String[tmp.size()];// 获取key数组
            for (int i = 0; i < tmp.size(); i++) {
                ConfigDetail cd = tmp.get(i);
                objValue[i] = cd.getValue();
                // Keys are converted to strings so they can later be compared with String.equals
                // in transValue and placed in the tag.
                objKey[i] = cd.getKey() + "";
            }
            showSelectDialog(objValue, objKey, textview);
        }
    }

    /**
     * 下拉选框的显示
     */
    public void showSelectDialog(int valueId, int keyId, TextView textview) {
        // The two arrays must line up by index: entry i of valueId is shown, and entry i of keyId
        // becomes its tag.
        String[] objValue = getResources().getStringArray(valueId);
        String[] objKey = getResources().getStringArray(keyId);
        showSelectDialog(objValue, objKey, textview);
    }

    /**
     * 下拉选框的选频
     */
    public void showSelectDialog(String[] objValue, String[] objKey, final TextView textview) {
        // The two arrays are paired by position, so objKey needs at least as many entries as
        // objValue or a tap on a later row fails in cl2.get.
        final ArrayList<String> nl = new ArrayList<String>();
        for (int i = 0; i < objValue.length; i++) {
            nl.add(objValue[i]);
        }
        final ArrayList<String> cl = new ArrayList<String>();
        for (int i = 0; i < objKey.length; i++) {
            cl.add(objKey[i]);
        }
        // The click listener reads these copies, so the lists it sees are independent of nl and
        // cl.
        final ArrayList<String> nl2 = (ArrayList<String>) nl.clone();
        final ArrayList<String> cl2 = (ArrayList<String>) cl.clone();
        View dropdownlistview = getActivity().getLayoutInflater().inflate(R.layout.dropdown_list_view, null);
        final Dialog addDialog = new Dialog(getActivity(), R.style.dialog_style);
        addDialog.setCanceledOnTouchOutside(false);
        // Dialog is shown before the adapter is attached; the list fills in once the adapter is
        // set.
        addDialog.addContentView(dropdownlistview, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        addDialog.show();
        ListView listView;
        listView = (ListView) dropdownlistview.findViewById(R.id.dropdown_list);
        ArrayAdapter na = new ArrayAdapter<String>(getActivity(), R.layout.dropdown_list_item, nl2);
        listView.setAdapter(na);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text shows the chosen display value and the tag stores its key, which
                // callers read back from getTag() when submitting.
                textview.setText(nl2.get(position).toString());
                textview.setTag(cl2.get(position).toString());
                addDialog.dismiss();
            }
        });
    }

    /**
     * 将数据库得到的值的key在数据里面找到value并且显示出来
     *
     * @param model
     */
    public void transValue(int model, TextView textview, String key) {
        // An empty or null key clears the text; otherwise the text is left untouched if the model
        // has no rows or no key matches.
        if (!TextUtils.isEmpty(key)) {
            List<ConfigDetail> tmp;
            // 得到从数据库查到的数据
            tmp = dbHelper.searchByConditionEquals(ConfigDetail.class, "model", model + "");
            if (null != tmp && tmp.size() > 0) {
                String[] objValue = new String[tmp.size()];// 获取值数组
                String[] objKey = new String[tmp.size()];// 获取key数组
                for (int i = 0; i < tmp.size(); i++) {
                    ConfigDetail cd = tmp.get(i);
                    objValue[i] = cd.getValue();
                    objKey[i] = cd.getKey() + "";
                }
                transValue(objValue, objKey, textview, key);
            }
        } else {
            textview.setText("");
        }
    }

    public void transValue(int valueId, int keyId, TextView textview, String key) {
        if (!TextUtils.isEmpty(key)) {
            String[] objValue = getResources().getStringArray(valueId);
            String[] objKey = getResources().getStringArray(keyId);
            transValue(objValue, objKey, textview, key);
        } else {
            textview.setText("");
        }
    }

    public void transValue(String[] objValue, String[] objKey, final TextView textview, final String key) {
        // Scans every key without stopping, so with duplicate keys the last match wins; with no
        // match the TextView keeps its previous text and tag.
        for (int i = 0; i < objKey.length; i++) {
            if (objKey[i].equals(key)) {
                textview.setText(objValue[i]);
                textview.setTag(objKey[i]);
            }
        }
    }

    /**
     * 得到的value值返回
     *
     * @param model
     */
    public String transValue(int model, String key) {
        // Returns "" for an empty key, for a model with no rows, or when no key matches.
        if (!TextUtils.isEmpty(key)) {
            List<ConfigDetail> tmp;
            // 得到从数据库查到的数据
            tmp = dbHelper.searchByConditionEquals(ConfigDetail.class, "model", model + "");
            if (null != tmp && tmp.size() > 0) {
                String[] objValue = new String[tmp.size()];// 获取值数组
                String[] objKey = new String[tmp.size()];// 获取key数组
                for (int i = 0; i < tmp.size(); i++) {
                    ConfigDetail cd = tmp.get(i);
                    objValue[i] = cd.getValue();
                    objKey[i] = cd.getKey() + "";
                }
                return transValue(objValue, objKey, key);
            }
        }
        return "";
    }

    public String transValue(int valueId, int keyId, String key) {
        if (!TextUtils.isEmpty(key)) {
            String[] objValue = getResources().getStringArray(valueId);
            String[] objKey = getResources().getStringArray(keyId);
            return transValue(objValue, objKey, key);
        }
        return "";
    }

    public String transValue(String[] objValue, String[] objKey, final String key) {
        // The -1 limit keeps trailing empty pieces, so "3," splits into "3" and "" and the result
        // keeps the trailing comma.
        String[] keys = key.split(",", -1);
        StringBuilder sb = new StringBuilder();
        boolean found = false;
        for (int k = 0; k < keys.length; k++) {
            String temKey = keys[k];
            String part = temKey;
            for (int i = 0; i < objKey.length; i++) {
                if (objKey[i].equals(temKey)) {
                    // Every comma-separated key with a match is replaced, and the rest
                    // stay as raw keys. For example, key "3,5" with objKey {"5"} and objValue
                    // {"Five"} gives "3,Five".
                    part = objValue[i];
                    found = true;
                    break;
                }
            }
            if (k > 0) {
                sb.append(",");
            }
            sb.append(part);
        }
        // If none of the pieces matched, the whole result is "" rather than the raw keys; for
        // example "7,8" with no matching keys returns "".
        return found ? sb.toString() : "";
    }


    /**
     * 验证是否具有权限
     *
     * @param resourceId
     * @return
     */
    public boolean judgePermission(ResourceId resourceId) {
        // Needs AppConstants.TOKENINFO and USERINFO to be set, since their ids go into the query.
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        requestParams.addQueryStringParameter("resourceId", resourceId.getId());
        LogForYJP.log(requestParams);
        LogForYJP.i(TAG, "judgePermission-->URL-->" + Config.VALIDATE_PERMISSION);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        try {
            // sendSync runs the request on the calling thread and waits for the response, which is
            // why the result can be returned directly.
            ResponseStream responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.GET, Config.VALIDATE_PERMISSION, requestParams);
            if (responseStream != null) {
                String result = responseStream.readString();
                LogForYJP.i(TAG, "judgePermission-->result-->" + result);
                JSONObject jso = new JSONObject(result);
                // True only when code is 200, body is present and body is true; every other
                // response, or any exception, ends in false.
                if (jso.getInt("code") == 200 && jso.has("body")) {
                    stopProcess();
                    return jso.getBoolean("body");
                }
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return, so the progress dialog is closed
            // whatever the outcome.
            stopProcess();
        }
        stopProcess();
        return false;
    }

    /**
     * =============校园特色发的接口================
     */
    /**
     * 设置选择过校园特色
     */
    public void setSelectCampusShop(boolean isHave) {
        // commit() writes synchronously; its boolean success result is ignored.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("campusShop", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("haveSelected", isHave).commit();
    }

    /**
     * 是否选中过校园特色
     *
     * @return 是否
     */
    public boolean checkHaveSelectedCampusShop() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("campusShop", Context.MODE_PRIVATE);
        boolean hasSelect = sharedPreferences.getBoolean("haveSelected", false);
        return hasSelect;
    }

    /**
     * 检测首页院校选择是否可见，结果通过Handler发送
     */
    public void checkVisibleCollege(final Handler mHandler) {
        // For these three college IDs the selector is reported invisible straight away, without a
        // request.
        if (App.COLLEGEID.equals("25") || App.COLLEGEID.equals("2512") || App.COLLEGEID.equals("2078")) {
            mHandler.sendEmptyMessage(CHECKEDVISIBLECOLLEGE_INVISIBLE);
        } else {
            // With no connection the method reports VISIBLE at once instead of waiting for a
            // response that cannot arrive.
            if (NetworkState.hasInternet(getActivity())) {
                //有网
                HttpUtils httpUtils = HttpTools.getHttpUtils();
                RequestParams mRequestParams = HttpTools.getRequestParams();
                // userId is sent only when the preferences say a user is logged in.
                if (checkUserState()) {
                    mRequestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                }
                httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_HOME_PAGE_SELECT_COLLEGE, mRequestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A reply whose code is not 200, or that has no body, sends no
                            // message, so the Handler hears nothing in that case.
                            if (jsonObject.optInt("code") == 200 && jsonObject.has("body")) {
                                JSONObject body = jsonObject.getJSONObject("body");
                                List<ProvinceCollegeVo> provinceCollegeVoList = null;
                                List<ProvinceCollegeVo> othersCollegeVoList = null;
                                if (body.has("china")){
                                    JSONArray jsonArray = body.getJSONArray("china");
                                    provinceCollegeVoList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ProvinceCollegeVo.class);
                                }
                                if (body.has("foreign")){
                                    JSONArray jsonArray = body.getJSONArray("foreign");
                                    othersCollegeVoList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ProvinceCollegeVo.class);
                                }
                                // Visible when either the "china" or the "foreign" list has at
                                // least one college; for example an empty china array with one
                                // foreign entry gives VISIBLE.
                                if ((provinceCollegeVoList !=null && provinceCollegeVoList.size()>0) || (othersCollegeVoList != null && othersCollegeVoList.size() > 0)) {
                                    mHandler.sendEmptyMessage(CHECKEDVISIBLECOLLEGE_VISIBLE);
                                } else {
                                    mHandler.sendEmptyMessage(CHECKEDVISIBLECOLLEGE_INVISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            mHandler.sendEmptyMessage(CHECKEDVISIBLECOLLEGE_INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        mHandler.sendEmptyMessage(CHECKEDVISIBLECOLLEGE_INVISIBLE);
                    }
                });
            } else {
                // The offline case is also reported through the Handler, so callers handle both
                // outcomes in one place.
                mHandler.sendEmptyMessage(CHECKEDVISIBLECOLLEGE_VISIBLE);
            }
        }
    }

    /**
     * 保存Fragment的数据
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Copies the global login and college state into the bundle so it can be restored if the
        // process is recreated; TOKENINFO must be non-null here.
        outState.putSerializable("USER_INFO", AppConstants.USERINFO);
        outState.putSerializable("TOKEN_INFO", AppConstants.TOKENINFO);
        outState.putString("tokenId", AppConstants.TOKENINFO.getTokenId());
        outState.putString("userId", AppConstants.TOKENINFO.getUserId());
        outState.putString("collegeId", AppConstants.indexCollegeId);
        outState.putString("indexCollegeWD", AppConstants.indexCollegeWD);
        outState.putString("indexCollegeJD", AppConstants.indexCollegeJD);
        outState.putSerializable("taskIds", (Serializable) AppConstants.taskIds);
        outState.putSerializable("rongYunToken", AppConstants.rongYunToken);
        super.onSaveInstanceState(outState);
    }

    /**
     * 恢复Fragment的数据
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Restores the globals before super, so subclasses see them set; tokenId and userId are
        // then applied from the separately saved strings on top of the restored TOKENINFO object.
        if (savedInstanceState != null) {
            AppConstants.USERINFO = (User) savedInstanceState.getSerializable("USER_INFO");
            AppConstants.TOKENINFO = (Token) savedInstanceState.getSerializable("TOKEN_INFO");
            AppConstants.TOKENINFO.setTokenId(savedInstanceState.getString("tokenId"));
            AppConstants.TOKENINFO.setUserId(savedInstanceState.getString("userId"));
            AppConstants.indexCollegeId = savedInstanceState.getString("collegeId");
            AppConstants.indexCollegeWD = savedInstanceState.getString("indexCollegeWD");
            AppConstants.indexCollegeJD = savedInstanceState.getString("indexCollegeJD");
            // The unchecked cast brings back whatever list type was saved in onSaveInstanceState.
            AppConstants.taskIds = (List) savedInstanceState.getSerializable("taskIds");
            AppConstants.rongYunToken = (RongYunToken) savedInstanceState.getSerializable("rongYunToken");
        }
        super.onActivityCreated(savedInstanceState);
    }
}
