package com.brabeno.app.widget;

public class FullyLinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {
}
