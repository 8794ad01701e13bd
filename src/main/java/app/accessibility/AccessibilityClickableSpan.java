/*
 * A clickable text span that, when tapped, asks its ActionHost to perform the stored action,
 * passing this span's id in a Bundle so the host can tell which span fired.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {

    private final int mSpanId;

    private final ActionHost mActionHost;

    private final int mAction;

    public AccessibilityClickableSpan(int spanId, ActionHost actionHost, int action) {
        mSpanId = spanId;
        mActionHost = actionHost;
        mAction = action;
    }

    @Override
    public void onClick(View v) {
        // A new Bundle is built on each click, so every call carries only the id of this span.
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", mSpanId);
        mActionHost.performAction(mAction, arguments);
    }
}
