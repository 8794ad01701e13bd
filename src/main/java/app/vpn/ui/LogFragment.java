/*
 * Shows the VPN log in a RecyclerView and feeds it text from the bound JxVPNService. Binding is
 * requested in onCreate and onActivityCreated. Once bound, onBindComplete replays the service's
 * buffered entries, and onLogEntry handles later ones. Every line passes through appendLog into
 * AppLogger. onResume relies on the adapter made in onActivityCreated, and onDestroy detaches that
 * adapter from AppLogger and unbinds.
 */
package app.vpn.ui;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import app.config.BuildInfo;

import zam.jojo.vip.R;
import zam.jojo.vip.core.BaseFragment;
import zam.jojo.vip.core.JxVPNService;

public class LogFragment extends BaseFragment
{
    private Calendar startTime;
    private View rootView;
    public LogAdapter adapter;
    public RecyclerView recyclerView;
    private String logTag;
    private ArrayList<JxVPNService.LogEntry> logEntries;
    /**
     * Shared by all instances; starts at LEVEL_INFO through the static block.
     */
    public static int logMode;

    public LogFragment() {
        this.logTag = "LOG";
    }

    /**
     * Joins all buffered messages before splitting, so a message without a trailing newline merges
     * with the next: 'a\nb' then 'c\n' gives 'OpenVPN: a' and 'OpenVPN: bc'. If no newline appears
     * anywhere, nothing is appended.
     */
    private void flushBuffer() {
        final ArrayDeque<JxVPNService.LogEntry> buffer = getLogBuffer();
        if (buffer != null) {
            final StringBuilder sb = new StringBuilder();
            final Iterator<JxVPNService.LogEntry> iterator = buffer.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next().message);
            }
            if (sb.toString().contains("\n")) {
                for (final String line : sb.toString().split("\n")) {
                    this.appendLog("OpenVPN: " + line + "\n");
                }
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setHasOptionsMenu(true);
        this.doBindService();
    }

    public void appendLog(final String data) {
        // Empty strings are dropped; data must be non-null.
        if (!data.equals("")) {
            AppLogger.addLog(data);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_log, viewGroup, false);
        final ImageView imageView = this.rootView.findViewById(R.id.clearlog);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                LogFragment.this.adapter.clearLog();
            }
        });
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        AppLogger.removeAdapter(this.adapter);
        this.stopLogging();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any mode other than LEVEL_VERBOSE is shown as LEVEL_INFO.
        if (LogFragment.logMode == AppLogger.LEVEL_VERBOSE) {
            this.adapter.setLogLevel(AppLogger.LEVEL_VERBOSE);
        }
        else {
            this.adapter.setLogLevel(AppLogger.LEVEL_INFO);
        }
    }

    @Override
    public void onLogEntry(final JxVPNService.LogEntry entry) {
        // The raw message is recorded and appended only while logEntries is non-null.
        if (this.logEntries != null) {
            this.logEntries.add(entry);
            this.appendLog(entry.message);
        }
        // Separately, each line of a multi-line message is appended with an HTML prefix, so 'x\ny'
        // adds two entries; a message with no newline gets nothing from this path.
        if (entry.message.contains("\n")) {
            for (final String str : entry.message.split("\n")) {
                this.appendLog("<b><font color='#FF9900'><u>OpenVPN:</font></b></u> " + str);
            }
        }
    }

    @Override
    protected void onBindComplete() {
        Log.d(this.logTag, "LOG: post_bind");
        this.flushBuffer();
    }

    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // Looks up recyclerDrawerView in the host activity, so that view must exist in the
        // activity's layout.
        this.recyclerView = this.getActivity().findViewById(R.id.recyclerDrawerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        this.recyclerView.setAdapter(this.adapter = new LogAdapter(layoutManager, this.getActivity()));
        this.recyclerView.setLayoutManager(layoutManager);
        // Applied as is here; onResume later maps it to VERBOSE or INFO.
        this.adapter.setLogLevel(LogFragment.logMode);
        (this.startTime = Calendar.getInstance()).setTimeInMillis(System.currentTimeMillis());
        // Device and build details go into the log once the view is ready.
        this.appendLog(new StringBuffer().append("Running on ").append(Build.BRAND).append(" ").append(Build.MODEL).append(" (").append(Build.PRODUCT).append(") ").append(Build.MANUFACTURER).append(", Android API ").append(Build.VERSION.SDK).toString());
        this.appendLog(new StringBuffer().append("Version ").append(BuildInfo.getVersion()).toString());
        this.doBindService();
    }

    private void stopLogging() {
        this.doUnbindService();
    }

    static {
        LogFragment.logMode = AppLogger.LEVEL_INFO;
    }
}
