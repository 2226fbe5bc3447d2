/*
 * Shows the layout activity_fwjd_check_comment_user_info and holds no listeners, data loading or
 * other logic.
 */
package com.brabeno.app.activity.Feedback;

import android.app.Activity;
import android.os.Bundle;

import com.brabeno.app.R;

public class FWJDCheckCommentUserInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fwjd_check_comment_user_info);
    }
}
