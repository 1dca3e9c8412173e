package launcher;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the activity an intent names.
 */
public final class ActivityLauncher {
    public static void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
