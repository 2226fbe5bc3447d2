// Replacement of FilePicker (droidninja.filepicker), written from this project's calls.
package droidninja.filepicker;

/** Request code and result key shared by FilePickerBuilder, its picker and the callers (234, "SELECTED_DOCS"). */
public final class FilePickerConst {

    public static final int REQUEST_CODE_DOC = 234;
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";

    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_THEME = "theme";
    static final String EXTRA_SELECTED = "selected";
    static final String EXTRA_TYPE_TITLES = "type_titles";
    static final String EXTRA_TYPE_EXTENSIONS = "type_extensions";

    private FilePickerConst() {
    }
}
