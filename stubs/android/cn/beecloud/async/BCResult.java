// Stand-in for BeeCloud's BCResult (billing service, not served by any registry here).
package cn.beecloud.async;

public interface BCResult {
}
