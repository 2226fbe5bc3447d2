package com.brabeno.app.view;

public class TagListView extends com.brabeno.app.view.FlowLayout {
}
