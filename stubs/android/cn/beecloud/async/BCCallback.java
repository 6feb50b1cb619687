// Stand-in for BeeCloud's BCCallback (billing service, not served by any registry here).
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
