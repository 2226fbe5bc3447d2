/*
 * Screen that shows a user's authentication details. The layout is inflated and the thirteen @Bind
 * fields are filled by ButterKnife through the generated ViewBinder, and then the title is set.
 */
package com.brabeno.app.activity.Administrator;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class TaiXueUserAuthInfoActivity extends NormalActivity {
    /**
     * These fields are package-private so the generated binder can assign them.
     */
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @Bind(R.id.civ_icon)
    CircleImageView civIcon;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tvTrueName)
    TextView tvTrueName;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_college_name)
    TextView tvCollegeName;
    @Bind(R.id.tv_department_or_unit)
    TextView tvDepartmentOrUnit;
    @Bind(R.id.tv_identity)
    TextView tvIdentity;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_telephone)
    TextView tvTelephone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_email)
    TextView tvEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tai_xue_user_auth_info);
        // Binding must follow setContentView, because the binder looks up views in the inflated
        // layout.
        ButterKnife.bind(this);

        setTitle("认证信息");
    }
}
