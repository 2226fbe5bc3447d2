package com.brabeno.app.view;

public class PopMenu {
}
