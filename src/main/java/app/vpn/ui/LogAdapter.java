package app.vpn.ui;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows AppLogger's lines up to the log level as HTML, one row a line, keeping the newest in view.
 */
public class LogAdapter extends RecyclerView.Adapter<LogAdapter.LineHolder> {
    private final LinearLayoutManager layoutManager;
    private final Context context;
    private final List<String> shown = new ArrayList<String>();
    private int logLevel = AppLogger.LEVEL_INFO;

    public LogAdapter(LinearLayoutManager layoutManager, Context context) {
        this.layoutManager = layoutManager;
        this.context = context;
        AppLogger.addAdapter(this);
        refresh();
    }

    public void setLogLevel(int level) {
        logLevel = level;
        refresh();
    }

    public void clearLog() {
        AppLogger.clear();
    }

    void refresh() {
        shown.clear();
        for (int i = 0; i < AppLogger.lines.size(); i++) {
            if (AppLogger.levels.get(i) <= logLevel) {
                shown.add(AppLogger.lines.get(i));
            }
        }
        notifyDataSetChanged();
        if (!shown.isEmpty()) {
            layoutManager.scrollToPosition(shown.size() - 1);
        }
    }

    @Override
    public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(LineHolder holder, int position) {
        holder.text.setText(Html.fromHtml(shown.get(position), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        final TextView text;

        LineHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
