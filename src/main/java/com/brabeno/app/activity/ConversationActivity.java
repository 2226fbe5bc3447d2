package com.brabeno.app.activity;

public class ConversationActivity extends NormalActivity {
}
