// Stand-in for React Native's PermissionAwareActivity (not served by any registry here).
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
