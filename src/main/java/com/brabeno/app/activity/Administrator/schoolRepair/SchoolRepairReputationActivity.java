/*
 * Shows the repair reputation screen. onCreate inflates school_repair_reputation_layout and binds
 * its views with ButterKnife, onResume sets up the title bar, and onClick closes the screen on the
 * back button. Binding must come after setContentView, since the views are looked up in the
 * inflated layout.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class SchoolRepairReputationActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    /**
     * This id comes from io.rong.imkit.R rather than the app's R, so the layout's title view must
     * use the library's titleTxt id.
     */
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.reputation_circle)
    CircleImageView reputationCircle;
    @Bind(R.id.reputation_name)
    TextView reputationName;
    @Bind(R.id.reputation_ratingBar)
    RatingBar reputationRatingBar;
    @Bind(R.id.reputation_user_layout)
    RelativeLayout reputationUserLayout;
    @Bind(R.id.reputation_repair_content_num)
    TextView reputationRepairContentNum;
    @Bind(R.id.reputation_repair_num)
    TextView reputationRepairNum;
    @Bind(R.id.reputation_content_layout)
    RelativeLayout reputationContentLayout;
    @Bind(R.id.reputation_line_layout)
    View reputationLineLayout;
    @Bind(R.id.reputation_rating_5)
    TextView reputationRating5;
    @Bind(R.id.reputation_rating_4)
    TextView reputationRating4;
    @Bind(R.id.reputation_rating_3)
    TextView reputationRating3;
    @Bind(R.id.reputation_rating_2)
    TextView reputationRating2;
    @Bind(R.id.reputation_rating_1)
    TextView reputationRating1;
    @Bind(R.id.reputation_list)
    LinearLayout reputationList;
    @Bind(R.id.reputation_see_user_repair)
    TextView reputationSeeUserRepair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_reputation_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so the title text, visibility and
        // listeners are set again each time the screen returns to the foreground; repeating them
        // leaves the same state.
        initTitle();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        // Passing this as the listener relies on the supertype chain supplying
        // View.OnClickListener, since onClick below is an override.
        leftButton.setOnClickListener(this);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("报修信誉");
        reputationSeeUserRepair.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity against the bound fields, so both registered clicks
        // arrive in this one method.
        if (v == leftButton){
            finish();
        } else if (v == reputationSeeUserRepair){
        }
    }
}
