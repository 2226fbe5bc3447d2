/*
 * Evaluation screen. onCreate inflates the layout and lets ButterKnife fill the rating bar and
 * comment fields. Each onResume rebuilds the title bar and its click wiring. Submitting requires a
 * rating above zero before the comment text and rating are read.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.ToastUtil;

/**
 *  评价界面
 */
public class SchoolRepairEvaluateActivity extends NormalActivity {

  
    /**
     * Filled by the generated ViewBinder, which assigns these fields directly; they must stay
     * non-private and keep these names.
     */
    @Bind(R.id.evaluate_ratingBar)
    RatingBar evaluateRatingBar;
    @Bind(R.id.evaluate_content)
    EditText evaluateContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_evaluate_layout);
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so the header text and listeners are set again each time the
        // screen returns.
        initTitle();
    }

    private void initTitle() {
        ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        top_back.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("评价");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        // Passing this compiles only because NormalActivity is a View.OnClickListener, so clicks
        // reach the onClick override below.
        top_back.setOnClickListener(this);
        TextView tv_sendnext = (TextView) this.findViewById(R.id.tv_sendnext);
        tv_sendnext.setText("提交");
        tv_sendnext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_back) {
           finish();
        } else if (id == R.id.tv_sendnext) {
            // A zero rating, meaning no star chosen, shows a toast and stops the submit.
            if(!(evaluateRatingBar.getRating()>0))
            {
                ToastUtil.showS(this, "请评分!");
                return;
            }
            UpEvaluate();
            }
    }

    private void UpEvaluate() {
      String info = "";
        // TextUtils.isEmpty treats null and zero length the same, so info stays "" unless text was
        // typed.
        if(!TextUtils.isEmpty(evaluateContent.getText()))
        {
            info = evaluateContent.getText().toString();
        }
        float rating = evaluateRatingBar.getRating();

    }


}
