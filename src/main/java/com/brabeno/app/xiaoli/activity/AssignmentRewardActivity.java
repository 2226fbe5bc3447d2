/*
 * Shows the reward-assignment screen by inflating its layout after the base activity's setup, and
 * holds no other logic or state.
 */
package com.brabeno.app.xiaoli.activity;

import android.os.Bundle;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

/**悬赏作业页*/
public class AssignmentRewardActivity extends NormalActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_reward);
    }
}
