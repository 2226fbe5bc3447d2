package com.brabeno.app.fragment;

public class CircleFragment extends android.support.v4.app.Fragment {
}
