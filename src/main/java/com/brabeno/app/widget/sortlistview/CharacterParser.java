package com.brabeno.app.widget.sortlistview;

public class CharacterParser {
}
