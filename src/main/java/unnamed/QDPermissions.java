/*
 * Permission groups asked for together; CONTACTS is what QDAuthUtil requests.
 */
package unnamed;

import android.Manifest;

public class QDPermissions {
    public static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};
}
