// Replacement of the media picker library (vn.tungdx.mediapicker), written from this project's calls.
package vn.tungdx.mediapicker.utils;

import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * A FileObserver over a whole folder tree: one observer per folder, all reporting here. Files
 * created anywhere in the tree go to the OnFileCreatedListener; new folders are watched too.
 */
public class RecursiveFileObserver extends FileObserver {

    public interface OnFileCreatedListener {
        void onFileCreate(File file);
    }

    private final String root;
    private final int mask;
    private final List<FileObserver> observers = new ArrayList<FileObserver>();
    private OnFileCreatedListener fileCreatedListener;

    public RecursiveFileObserver(String path, int mask) {
        super(path, mask);
        this.root = path;
        this.mask = mask | FileObserver.CREATE;
    }

    public void setFileCreatedListener(OnFileCreatedListener listener) {
        this.fileCreatedListener = listener;
    }

    @Override
    public void startWatching() {
        synchronized (observers) {
            if (!observers.isEmpty()) {
                return;
            }
            Stack<String> stack = new Stack<String>();
            stack.push(root);
            while (!stack.isEmpty()) {
                String dir = stack.pop();
                watch(dir);
                File[] children = new File(dir).listFiles();
                if (children == null) {
                    continue;
                }
                for (File child : children) {
                    if (child.isDirectory() && !child.getName().equals(".") && !child.getName().equals("..")) {
                        stack.push(child.getAbsolutePath());
                    }
                }
            }
        }
    }

    @Override
    public void stopWatching() {
        synchronized (observers) {
            for (FileObserver o : observers) {
                o.stopWatching();
            }
            observers.clear();
        }
    }

    private void watch(String dir) {
        FileObserver o = new SingleObserver(dir, mask);
        o.startWatching();
        observers.add(o);
    }

    /** Events from the folder observers, with path made absolute. */
    @Override
    public void onEvent(int event, String path) {
        if (path == null || (event & FileObserver.CREATE) == 0) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            synchronized (observers) {
                if (!observers.isEmpty()) {
                    watch(path);
                }
            }
            return;
        }
        OnFileCreatedListener listener = fileCreatedListener;
        if (listener != null) {
            listener.onFileCreate(file);
        }
    }

    private class SingleObserver extends FileObserver {
        private final String dir;

        SingleObserver(String dir, int mask) {
            super(dir, mask);
            this.dir = dir;
        }

        @Override
        public void onEvent(int event, String path) {
            RecursiveFileObserver.this.onEvent(event & FileObserver.ALL_EVENTS, path == null ? null : dir + "/" + path);
        }
    }
}
