package permissions;

import android.content.Context;

/**
 * Tells whether a permission is granted (0) or not.
 */
public final class PermissionUtil {
    public static int check(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
