// Stand-in for BeeCloud's BCReqParams (billing service, not served by any registry here): the pay channels.
package cn.beecloud.entity;

public class BCReqParams {
    public enum BCChannelTypes {
        WX_APP,
        ALI_APP
    }
}
