package com.brabeno.app.emoji;

public class SoftKeyboardStateHelper {
}
