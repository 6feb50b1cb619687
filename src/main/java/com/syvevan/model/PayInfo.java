package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * @Title: PayInfo
 * @Package com.syvevan.model
 */

/**
 * payType	String	是	当前支持jspay(supay)，wxpay，alipay，中的一个	jspay(supay)
 * <p>
 * --- 公共参数 ---
 * <p>
 * title	String	是	订单标题
 * optional	Object	否	附加参数,Map结构	"optional": {"订单v1": "值1","订单v2": "值2"}
 * <p>
 * 注：optional对象中的属性不能重复。
 * <p>
 * total_fee	int	是	订单金额。
 * <p>
 * 单位为：分
 * "total_fee": 5000
 * bill_no	String	是	商户系统内部的订单号,可包含字母，确保在商户系统唯一,请参考如下格式：[a-zA-Z0-9]{1,10}$。	"bill_no": "1234567890"
 * bill_timeout	int	是	订单失效时间。设置的值必须大于60秒	"bill_timeout":86400
 */

public class PayInfo {
    public Map<String, String> optional;
    public String title;
    /**
     * The amount is in fen, so 5000 means 50.00 yuan.
     */
    @SerializedName(value = "total_fee")
    public int amount;//单位为分
    @SerializedName(value = "bill_no")
    public String orderNum;
    /**
     * In seconds and must exceed 60; for example, 86400 is one day.
     */
    @SerializedName(value = "bill_timeout")
    public int billTimeout;
    public String payType;

}
