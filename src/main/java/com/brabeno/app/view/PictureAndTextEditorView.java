package com.brabeno.app.view;

public class PictureAndTextEditorView extends android.widget.EditText {
}
