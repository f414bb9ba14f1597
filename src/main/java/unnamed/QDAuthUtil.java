/*
 * requestContactPermission stores the callback in one static slot and asks the activity for the
 * permission; the answer comes back through QDBaseActivity to onRequestPermissionsResult, which
 * takes the slot, clears it and reports. Only one request can be pending: a second call made
 * before the answer replaces the first callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.eldanix.base.callback.QDResultCallBack;
import com.lc.eldanix.R;
import com.lc.eldanix.view.QDWarnDialog;

/**
 * Runtime permission requests. QDBaseActivity hands their results to onRequestPermissionsResult.
 */
public class QDAuthUtil {
    public static final int REQUEST_CONTACTS = 161;
    private static QDResultCallBack pendingCallBack;

    /**
     * Asks for the contacts permission: granted calls onSuccess, refused onError.
     */
    public static void requestContactPermission(Context context, QDResultCallBack callBack) {
        // context must be an Activity, or the cast in the request throws ClassCastException.
        pendingCallBack = callBack;
        ((Activity) context).requestPermissions(QDPermissions.CONTACTS, REQUEST_CONTACTS);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        QDResultCallBack callBack = pendingCallBack;
        // Results for other request codes, or results that arrive with no pending callback, are
        // ignored.
        if (requestCode != REQUEST_CONTACTS || callBack == null) {
            return;
        }
        // Cleared before reporting, so each callback is called at most once.
        pendingCallBack = null;
        // An interrupted request gives no results, and counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Every result must be granted: [GRANTED, DENIED] ends false.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callBack.onSuccess(null);
        } else {
            callBack.onError("permission refused");
        }
    }

    /**
     * A dialog naming the permission, whose button opens this app's settings page for a result
     * with requestCode.
     */
    public static void showPermissionDialog(final Context context, final int requestCode, String name, String[] permissions) {
        QDWarnDialog dialog = new QDWarnDialog(context);
        dialog.setContent(context.getString(R.string.permission_settings, name));
        dialog.setCancelVisible(true);
        // When the settings page returns, the activity's onActivityResult receives requestCode.
        dialog.setOnSureListener(() -> ((Activity) context).startActivityForResult(new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null)), requestCode));
        dialog.showDialog();
    }
}
