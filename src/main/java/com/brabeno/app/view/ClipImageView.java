package com.brabeno.app.view;

public class ClipImageView extends android.widget.ImageView {
}
