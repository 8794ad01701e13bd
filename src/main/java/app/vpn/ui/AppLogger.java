package app.vpn.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The log screen's lines, kept with their level (3: a line the screen shows, 4: a verbose line),
 * and the adapters that show them. Lines may come from any thread; they are kept and shown on the
 * main thread.
 */
public class AppLogger {
    static final int LEVEL_INFO = 3;
    static final int LEVEL_VERBOSE = 4;

    static final List<String> lines = new ArrayList<String>();
    static final List<Integer> levels = new ArrayList<Integer>();
    private static final List<LogAdapter> adapters = new ArrayList<LogAdapter>();

    public static void addLog(String line) {
        add(LEVEL_INFO, line);
    }

    public static void log(String line) {
        add(LEVEL_VERBOSE, line);
    }

    public static void removeAdapter(LogAdapter adapter) {
        adapters.remove(adapter);
    }

    static void addAdapter(LogAdapter adapter) {
        adapters.add(adapter);
    }

    static void clear() {
        lines.clear();
        levels.clear();
        refreshAdapters();
    }

    private static void add(final int level, final String line) {
        Runnable keep = new Runnable() {
            @Override
            public void run() {
                lines.add(line);
                levels.add(level);
                refreshAdapters();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            keep.run();
        } else {
            new Handler(Looper.getMainLooper()).post(keep);
        }
    }

    private static void refreshAdapters() {
        for (LogAdapter adapter : adapters) {
            adapter.refresh();
        }
    }
}
