package com.brabeno.app.activity;

/**
 * A homework the user published (extras homeworkId and groupType), shown as in
 * MyHomeworkDetailActivity.
 */
public class MyPublishHomeworkDetailActivity extends MyHomeworkDetailActivity {
}
