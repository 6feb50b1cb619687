package com.syvevan.model;

import java.io.Serializable;

/**
 * @Title: Learn
 * @Package com.syvevan.model
 */
public class Learn implements Serializable {
    /**
     * Time fields such as startTime and addTime are kept as strings; only id is numeric.
     */
    public int id;//			技能认证
    public String trainName;//		训练名称
    public String trainType;//		服务类型
    public String trainAcount;//		培训账户
    public String organization;//		机构
    public String certificate;//		证书
    public String startTime;//		开始时间
    public String endTime;//		结束时间
    public String addTime;//		添加时间
}
