// Stand-in for react-native-image-picker's OnImagePickerPermissionsCallback (not served by any registry here): the host
// activity takes the listener for its permission results.
package com.imagepicker.permissions;

import com.facebook.react.modules.core.PermissionListener;

public interface OnImagePickerPermissionsCallback {
    void setPermissionListener(PermissionListener listener);
}
