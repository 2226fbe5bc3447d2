package com.brabeno.app.util;

import java.util.ArrayList;

import vn.tungdx.mediapicker.MediaItem;

/**
 * The photos and videos picked on the editing screen that is open; the screens clear them when
 * they close.
 */
public class Bimp {

    public static ArrayList<MediaItem> photos = new ArrayList<MediaItem>();
    public static ArrayList<MediaItem> videos = new ArrayList<MediaItem>();
}
