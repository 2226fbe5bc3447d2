/*
 * Shows one of four image fragments full-screen, chosen by the int extra "ImageConstants" on the
 * launching intent. For each choice it first looks for a fragment already held under that class's
 * simple-name tag and creates one only when none is found. It then replaces the window content
 * with that fragment under the same tag. Activity results are forwarded to the album fragment only
 * in case 3.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.brabeno.app.fragment.AblumFragment;
import com.brabeno.app.fragment.DynamicImageGridFragment;
import com.brabeno.app.fragment.DynamicImagePagerAndTxtFragment;
import com.brabeno.app.fragment.DynamicImagePagerFragment;
import com.brabeno.app.util.Logs;

public class DynamicListImageActivity extends FragmentActivity {

    private static final String TAG = "DynamicListImageActivity";

    Fragment fragment;
    String tag;
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which falls to the default grid fragment.
        type = getIntent().getIntExtra("ImageConstants", 0);
        Logs.log("启动Activity " + this.getClass().getName());

        switch (type) {
            case 2:
                tag = DynamicImagePagerFragment.class.getSimpleName();
                // Looking up by the same tag that replace() uses below returns the fragment
                // restored after recreation, so a second instance is not stacked.
                fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new DynamicImagePagerFragment();
                    // Only cases 2 and 3 pass the intent extras to a newly created fragment; cases
                    // 4 and default get no arguments.
                    fragment.setArguments(getIntent().getExtras());
                }
                break;
            case 3:
                tag = AblumFragment.class.getSimpleName();
                fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new AblumFragment();
                    fragment.setArguments(getIntent().getExtras());
                }
                break;
            case 4:
                tag = DynamicImagePagerAndTxtFragment.class.getSimpleName();
                fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new DynamicImagePagerAndTxtFragment();
                }
                break;
            default:
                tag = DynamicImageGridFragment.class.getSimpleName();
                fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new DynamicImageGridFragment();
                }
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, tag).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cast holds because type 3 always assigned an AblumFragment in onCreate; other types
        // ignore results before the super call.
        switch (type) {
            case 3:
                ((AblumFragment) fragment).getData();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
