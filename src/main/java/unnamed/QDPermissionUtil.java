/*
 * True only when every listed permission is granted; it stops at the first missing one, and an
 * empty array gives true.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class QDPermissionUtil {
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
