package com.brabeno.app.view;

public class PopObjListMenu {
}
