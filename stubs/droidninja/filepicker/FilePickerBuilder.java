// Replacement of FilePicker (droidninja.filepicker), written from this project's calls.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Collects the picker's settings (how many files, which kinds by extension, already chosen paths)
 * and starts FilePickerActivity for result REQUEST_CODE_DOC; the chosen paths come back as a
 * string list under KEY_SELECTED_DOCS.
 */
public class FilePickerBuilder {

    private int maxCount = Integer.MAX_VALUE;
    private int theme;
    private ArrayList<String> selectedFiles = new ArrayList<String>();
    private boolean docSupport = true;
    private final ArrayList<String> typeTitles = new ArrayList<String>();
    private final ArrayList<String> typeExtensions = new ArrayList<String>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        this.selectedFiles = selectedFiles == null ? new ArrayList<String>() : new ArrayList<String>(selectedFiles);
        return this;
    }

    /** Whether the usual document kinds (PDF, Word, Excel, PPT, TXT) are offered besides the added ones. */
    public FilePickerBuilder enableDocSupport(boolean enable) {
        this.docSupport = enable;
        return this;
    }

    public FilePickerBuilder addFileSupport(String title, String[] extensions) {
        StringBuilder sb = new StringBuilder();
        for (String ext : extensions) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(ext);
        }
        typeTitles.add(title);
        typeExtensions.add(sb.toString());
        return this;
    }

    /** The icon is not shown by this picker. */
    public FilePickerBuilder addFileSupport(String title, String[] extensions, int drawable) {
        return addFileSupport(title, extensions);
    }

    public void pickFile(Activity activity) {
        ArrayList<String> titles = new ArrayList<String>(typeTitles);
        ArrayList<String> extensions = new ArrayList<String>(typeExtensions);
        if (docSupport) {
            String[][] docs = {
                    {"PDF", ".pdf"}, {"WORD", ".doc|.docx"}, {"EXCEL", ".xls|.xlsx"},
                    {"PPT", ".ppt|.pptx"}, {"TXT", ".txt"}};
            for (String[] d : docs) {
                titles.add(d[0]);
                extensions.add(d[1]);
            }
        }
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerConst.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(FilePickerConst.EXTRA_THEME, theme);
        intent.putStringArrayListExtra(FilePickerConst.EXTRA_SELECTED, selectedFiles);
        intent.putStringArrayListExtra(FilePickerConst.EXTRA_TYPE_TITLES, titles);
        intent.putStringArrayListExtra(FilePickerConst.EXTRA_TYPE_EXTENSIONS, extensions);
        activity.startActivityForResult(intent, FilePickerConst.REQUEST_CODE_DOC);
    }
}
