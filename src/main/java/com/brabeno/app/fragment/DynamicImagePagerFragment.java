package com.brabeno.app.fragment;

public class DynamicImagePagerFragment extends android.support.v4.app.Fragment {
}
