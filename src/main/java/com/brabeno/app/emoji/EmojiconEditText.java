package com.brabeno.app.emoji;

public class EmojiconEditText extends android.widget.EditText {
}
