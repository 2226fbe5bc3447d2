package com.brabeno.app.fragment;

/**
 * The circle tab of the main screen: the interest groups of the circle.
 */
public class CircleFragment extends CircleGroupsFragment {
}
