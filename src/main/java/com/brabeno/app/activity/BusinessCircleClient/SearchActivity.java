/*
 * Lets the user type or pick a search keyword and then opens SearchResultActivity with it.
 * onCreate reads the caller's source code from the searchfrom extra and builds the input box and
 * the history list. It hands off to dosearch when the keyboard search action fires or a history
 * entry is tapped. Keywords are kept in shared preferences as one comma-joined string under
 * KEY_SEARCH_HISTORY_KEYWORD and mirrored in mHistoryKeywords, which backs the list adapter. save
 * and cleanHistory change both copies and then refresh the adapter, so they rely on
 * initSearchHistory having run first.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块 商圈 搜索页
 */

public class SearchActivity extends NormalActivity {

    private TextView mOperationTv;
    private EditText mKeywordEt;
    //history
    public static final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";

    /**
     * Extra holding a keyword that prefills the input box when the screen opens.
     */
    public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";
    public static final String EXTRA_KEY_TYPE = "extra_key_type";
    /**
     * Source codes passed in the SEARCH_FROM extra; dosearch forwards the code unchanged, and
     * SearchResultActivity chooses its request and adapter from it.
     */
    public static final int FROM_SHOPCIRCLE = 1;
    public static final int FROM_PRODUCT = 2;
    public static final int FROM_COUPON = 3;
    public static final int FROM_CARD = 4;


    private ArrayAdapter<String> mArrAdapter;
    private SharedPreferences mPref;
    /**
     * In-memory copy of the stored history, newest first; it is the same list the adapter
     * displays, so changes to it show once notifyDataSetChanged is called.
     */
    private List<String> mHistoryKeywords;

    /**
     * Only forwarded to the results screen for FROM_PRODUCT searches.
     */
    private String businessId = "";

    public static final String SEARCH_FROM = "searchfrom";


    public static final String SEARCH_STRING = "searchstr";


    /**
     * Stays -1 when the caller passed no SEARCH_FROM extra, which onCreate treats as an error.
     */
    private int mFrom = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        businessId = getIntent().getStringExtra("businessId");
        mFrom = getIntent().getIntExtra(SEARCH_FROM, -1);
        // Without a source code the results screen can't build a request, so this screen closes
        // before any view is set up.
        if (mFrom == -1) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            // Mode 0 is Context.MODE_PRIVATE.
            mPref = getSharedPreferences("searchhistory", 0);
            String keyword = getIntent().getStringExtra(EXTRA_KEY_KEYWORD);
            mHistoryKeywords = new ArrayList<String>();
            this.setContentView(R.layout.activity_search);
            mKeywordEt = (EditText) findViewById(R.id.tab_bar_keyword_et);
            if (!TextUtils.isEmpty(keyword))
                mKeywordEt.setText(keyword);
            mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        InputMethodManager imm = (InputMethodManager) v.getContext()
                                .getSystemService(INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        // Blank or whitespace-only input is rejected with a toast; otherwise the
                        // keyword is stored in history before the results screen opens.
                        if (mKeywordEt.getText() != null && !mKeywordEt.getText().toString().trim().equals("")) {
                            save();
                            dosearch(mKeywordEt.getText().toString().trim());
                        } else {
                            showCustomToast("请输入查询条件");
                        }
                        // Returning true consumes the search action; any other editor action falls
                        // through to the default handling.
                        return true;
                    }
                    return false;
                }
            });
            mKeywordEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            mKeywordEt.requestFocus();
            mOperationTv = (TextView) findViewById(R.id.tab_bar_cancel_tv);
            mOperationTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The same button first clears a non-blank entry, and only closes the screen
                    // on a later tap once the box is empty.
                    if (mKeywordEt.getText() != null && !mKeywordEt.getText().toString().trim().equals("")) {
                        mKeywordEt.setText("");
                    } else
                        finish();
                }
            });
            initSearchHistory();
        }
    }


    /**
     * Must run after setContentView and after mPref is set, because it looks up views and reads
     * the stored string; it also creates mArrAdapter, which save and cleanHistory use.
     */
    public void initSearchHistory() {
        ListView historyLv = (ListView) findViewById(R.id.search_history_lv);
        findViewById(R.id.btn_clear_history).setOnClickListener(this);


        String keywordStr = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        if (!TextUtils.isEmpty(keywordStr)) {
            List<String> list = new ArrayList<String>();
            // Example: the stored text "tea,shoes" becomes the list [tea, shoes], newest first
            // because save prepends new keywords.
            String[] keywords = keywordStr.split(",");
            for (String k : keywords) {
                list.add(k);
            }
            mHistoryKeywords = list;
        }
        mArrAdapter = new ArrayAdapter<String>(this, R.layout.item_search_history
                , mHistoryKeywords);
        historyLv.setAdapter(mArrAdapter);
        historyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) parent.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(parent.getApplicationWindowToken(), 0);
                }
                // Tapping a history entry fills the box and searches at once without calling save,
                // so the history order stays as it is.
                mKeywordEt.setText(mHistoryKeywords.get(position));
                dosearch(mKeywordEt.getText().toString().trim());

            }
        });
        mArrAdapter.notifyDataSetChanged();
    }

    private void dosearch(String keyword) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(SEARCH_FROM, mFrom);
        intent.putExtra(SEARCH_STRING, keyword);
        if (mFrom== FROM_PRODUCT) {
            intent.putExtra("businessId", businessId);
        }
        startActivity(intent);
    }

    /**
     * Prepends the current text to both the stored string and the list. The duplicate check is a
     * substring test on the stored text, so with "coffee" stored, typing either "coffee" or "fee"
     * adds nothing. commit writes synchronously.
     */
    public void save() {
        String keyword = mKeywordEt.getText().toString();
        String historyStr = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        if (!TextUtils.isEmpty(keyword)) {
            if (!historyStr.contains(keyword)) {
                mPref.edit()
                        .putString(KEY_SEARCH_HISTORY_KEYWORD, keyword + "," + historyStr)
                        .commit();
                mHistoryKeywords.add(0, keyword);
            }
        }
        mArrAdapter.notifyDataSetChanged();
    }

    public void cleanHistory() {
        // clear removes every key in the searchhistory preferences file, not only the history key.
        mPref.edit().clear().commit();
        mHistoryKeywords.clear();
        mArrAdapter.notifyDataSetChanged();
        Toast.makeText(this, "清除搜索历史成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * The clear-history button reaches this method through setOnClickListener(this) in
     * initSearchHistory.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_history:
                cleanHistory();
                break;
            default:
                break;
        }
    }
}
