package com.brabeno.app.emoji;

public class EmojiViewPagerAdapter extends android.support.v4.view.PagerAdapter {
}
