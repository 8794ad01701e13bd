/*
 * Service that runs the tunnel session. The first start command creates an SshService thread, and
 * onDestroy interrupts it. The log buffer, the listener list and isRunning are static, so they
 * outlive any one service instance. A screen that binds late still sees earlier entries, and other
 * code can check isRunning without binding. log() can be called from any thread: it appends under
 * a lock and then delivers to listeners on the main thread.
 */
package zam.jojo.vip.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import ssh.service.SshService;

/**
 * The connection service: started by the connect button, it runs the tunnel session thread and
 * stops it when stopped. It keeps the session's log and hands new entries to bound screens.
 */
public class JxVPNService extends Service {
    /**
     * Set to true when the session thread is created and to false in onDestroy. Other code reads
     * it without binding.
     */
    public static boolean isRunning;

    /**
     * Cap on the buffer size. Once the buffer is full, each new entry pushes out the oldest.
     */
    private static final int MAX_ENTRIES = 1000;
    private static final ArrayDeque<LogEntry> logBuffer = new ArrayDeque<LogEntry>();
    /**
     * Changed only from the main thread, by bind and unbind in BaseFragment. Delivery in log()
     * also runs there.
     */
    private static final List<BaseFragment> listeners = new ArrayList<BaseFragment>();

    private final IBinder binder = new LocalBinder();
    private SshService sshService;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start commands that arrive while a session exists are ignored, so pressing connect again
        // does not start a second thread.
        if (sshService == null) {
            isRunning = true;
            sshService = new SshService(new Handler(Looper.getMainLooper()), this);
            sshService.start();
        }
        // START_NOT_STICKY means the system does not restart the service on its own after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (sshService != null) {
            // The interrupt asks the thread to stop but does not wait for it to finish.
            sshService.interrupt();
            sshService = null;
        }
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Adds one line to the log and hands it to the bound screens on the main thread. */
    public static void log(String message) {
        final LogEntry entry = new LogEntry(message + "\n");
        synchronized (logBuffer) {
            // At 1000 entries, the 1001st removes the oldest before being added, so the size stays
            // at 1000.
            if (logBuffer.size() == MAX_ENTRIES) {
                logBuffer.removeFirst();
            }
            logBuffer.addLast(entry);
        }
        // Posting to the main looper lets session threads log while listeners touch views only on
        // the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A listener that unbinds during the callback would otherwise change the list
                // while it is being walked.
                for (BaseFragment listener : new ArrayList<BaseFragment>(listeners)) {
                    listener.onLogEntry(entry);
                }
            }
        });
    }

    /** A copy of the log so far, safe to walk while the session goes on logging. */
    public ArrayDeque<LogEntry> getLogBuffer() {
        synchronized (logBuffer) {
            // The copy is made under the same lock as log(), so the caller never sees a
            // half-written append.
            return new ArrayDeque<LogEntry>(logBuffer);
        }
    }

    void addListener(BaseFragment listener) {
        listeners.add(listener);
    }

    void removeListener(BaseFragment listener) {
        listeners.remove(listener);
    }

    public class LocalBinder extends Binder {
        JxVPNService getService() {
            return JxVPNService.this;
        }
    }

    /** One line of the log, ending in "\n". */
    public static class LogEntry {
        public final String message;

        LogEntry(String message) {
            this.message = message;
        }
    }
}
