package com.brabeno.app.fragment;

/**
 * The college tab of the main screen: the college's home page.
 */
public class CollegeMainFragment2 extends AppFragment {
}
