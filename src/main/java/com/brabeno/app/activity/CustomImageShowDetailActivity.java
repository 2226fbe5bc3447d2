/*
 * Hosts one image-detail fragment, chosen by the integer "ImageConstants" extra and filling the
 * whole content area. The intent's extras become that fragment's arguments. Each choice is stored
 * under its class's simple name as the tag, so a fragment restored after recreation is found and
 * reused instead of being rebuilt. Activity results are passed on to QShare.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.brabeno.app.fragment.DynamicBeRelatedToFragment;
import com.brabeno.app.fragment.DynamicDetailImageFragment;
import com.brabeno.app.fragment.DynamicImageByIdFragment;
import com.brabeno.app.fragment.DynamicImagePagerFragment;
import com.brabeno.app.fragment.SchoolBeautyDetailImageFragment;
import com.brabeno.app.fragment.SchoolBeautyMyListFrament;
import com.brabeno.app.fragment.SchoolUnauthDetailFragment;
import com.brabeno.app.fragment.SchoolViewDetailImageFragment;
import com.brabeno.app.share.QShare;

/**
 * 图片详情
 */
public class CustomImageShowDetailActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is the default when the extra is absent, and it falls through to the default case, as
        // does any unlisted value.
        int extra = getIntent().getIntExtra("ImageConstants", 0);
        Fragment fragment = null;
        String tag = "";
        switch (extra) {
            case 2:
                tag = DynamicImagePagerFragment.class.getSimpleName();
                // A fragment restored by the manager keeps its saved arguments. Only a new
                // instance gets the current intent extras.
                fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new DynamicImagePagerFragment();
                    fragment.setArguments(getIntent().getExtras());
                }
                break;
            case 501:
                tag = SchoolBeautyDetailImageFragment.class.getSimpleName();
                fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new SchoolBeautyDetailImageFragment();
                    fragment.setArguments(getIntent().getExtras());
                }
                break;
            case 5:
                tag = SchoolUnauthDetailFragment.class.getSimpleName();
                fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new SchoolUnauthDetailFragment();
                    fragment.setArguments(getIntent().getExtras());
                }
                break;
            case 4:
                tag = SchoolViewDetailImageFragment.class.getSimpleName();
                fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new SchoolViewDetailImageFragment();
                    fragment.setArguments(getIntent().getExtras());
                }
                break;
            case 11:
                tag = DynamicImageByIdFragment.class.getSimpleName();
                fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new DynamicImageByIdFragment();
                    fragment.setArguments(getIntent().getExtras());
                }
                break;
            case 10901: //校园达人详情
                tag = SchoolBeautyMyListFrament.class.getSimpleName();
                fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new SchoolBeautyMyListFrament();
                    fragment.setArguments(getIntent().getExtras());
                }
                break;
            case 12:
                tag = DynamicBeRelatedToFragment.class.getSimpleName();
                fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new DynamicBeRelatedToFragment();
                    fragment.setArguments(getIntent().getExtras());
                }
                break;
            default:

                // Used for 0 and any value without its own case, including a missing extra.
                tag = DynamicDetailImageFragment.class.getSimpleName();
                fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new DynamicDetailImageFragment();
                    fragment.setArguments(getIntent().getExtras());
                }
                break;
        }
        // Replaces whatever is in the content area, using the same tag that was used for the
        // lookup above, so the next recreation finds this instance.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, tag).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to QShare.onResult after the default handling, whatever the
        // request code.
        QShare.onResult(this, requestCode, resultCode, data);
    }
}
