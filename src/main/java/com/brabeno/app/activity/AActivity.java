package com.brabeno.app.activity;

public class AActivity extends NormalActivity {
}
