package com.brabeno.app.tmp_layouts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brabeno.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

// throwaway: starts the listed activities and writes the faults with their project frames
@RunWith(RobolectricTestRunner.class)
public class Probe {
    // referenced so that rt.sh recompiles the edited screens
    static final Class<?>[] EDITED = {com.brabeno.app.activity.SignPie2Activity.class,
            com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairPie2Activity.class,
            com.brabeno.app.view.TagListView.class, com.brabeno.app.activity.FindingPeopleDIYActivity.class};

    @Test
    public void run() throws Exception {
        App.initImageLoader(RuntimeEnvironment.getApplication());
        PrintWriter out = new PrintWriter(new FileWriter("/tmp/layouts-probe-out.txt"));
        for (String name : Files.readAllLines(Paths.get("/tmp/layouts-probe.txt"))) {
            name = name.trim();
            if (name.isEmpty()) continue;
            String result = "OK";
            try {
                Class<? extends Activity> c = Class.forName(name).asSubclass(Activity.class);
                Robolectric.buildActivity(c, new Intent()).setup();
                for (int i = 0; i < 3; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
            } catch (Throwable t) {
                Throwable root = t;
                for (Throwable x = t; x != null; x = x.getCause()) root = x;
                StringBuilder sb = new StringBuilder("FAIL " + root);
                int n = 0;
                for (StackTraceElement e : root.getStackTrace()) {
                    if (n < 4 && !e.getClassName().startsWith("org.robolectric") && !e.getClassName().startsWith("java.") && !e.getClassName().startsWith("jdk.")) {
                        sb.append("\n    at ").append(e); n++;
                    }
                }
                result = sb.toString();
            }
            out.println(name + "\t" + result);
            out.flush();
        }
        out.close();
    }
}
