package com.brabeno.app.fragment;

public class CollegeMainFragment2 extends android.support.v4.app.Fragment {
}
