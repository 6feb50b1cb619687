// Stand-in for Apache Cordova's CordovaPreferences (cordova-android runs on no SDK here, see NOTES): holds no preference.
package org.apache.cordova;

public class CordovaPreferences {
}
