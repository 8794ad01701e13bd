package app.accessibility;

import android.os.Bundle;

/**
 * The host that performs an accessibility action; handed in by the library's caller.
 */
public interface ActionHost {
    boolean performAction(int action, Bundle arguments);
}
