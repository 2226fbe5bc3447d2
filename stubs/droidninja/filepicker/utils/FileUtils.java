// Replacement of FilePicker (droidninja.filepicker), written from this project's calls.
package droidninja.filepicker.utils;

import java.util.Locale;

/** The icon (a platform drawable id) for a file, chosen by its extension. */
public class FileUtils {

    private FileUtils() {
    }

    public static int getTypeDrawable(String path) {
        String p = path == null ? "" : path.toLowerCase(Locale.US);
        if (endsWith(p, ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp")) {
            return android.R.drawable.ic_menu_gallery;
        }
        if (endsWith(p, ".mp4", ".3gp", ".avi", ".mkv", ".mov")) {
            return android.R.drawable.ic_media_play;
        }
        if (endsWith(p, ".mp3", ".m4a", ".wav", ".amr", ".ogg", ".mid", ".xmf")) {
            return android.R.drawable.ic_lock_silent_mode_off;
        }
        if (endsWith(p, ".xls", ".xlsx")) {
            return android.R.drawable.ic_menu_agenda;
        }
        if (endsWith(p, ".ppt", ".pptx")) {
            return android.R.drawable.ic_menu_slideshow;
        }
        if (endsWith(p, ".txt")) {
            return android.R.drawable.ic_menu_edit;
        }
        return android.R.drawable.ic_menu_save;
    }

    private static boolean endsWith(String path, String... extensions) {
        for (String ext : extensions) {
            if (path.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
