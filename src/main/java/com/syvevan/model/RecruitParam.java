package com.syvevan.model;

public class RecruitParam {
    public String orderField;
    public String pay; //代表薪酬范围
    public String area; //代表工作地区
    public String searchName;
    public String settleAccount;
    public int fullPart;//1：全职 2：兼职；则不传
    public int pageIndex;
    public int pageSize = 20;

    public double lat;
    public double lng;
    public int isNear;

    public int hotZone;//	int	是	热门地区 1 能赚钱 2 天天有惊喜 3 新人必领
    public int hotAreaId;//是	热门地区Id
    public int hotPosId;//是	热门岗位Id
    public int recommend;//1 为赚钱模块首页推荐

    /**
     * Resets only the nearby and hot-area filters; search text, pay, area, paging and coordinates
     * are kept.
     */
    public void clear() {
        isNear = 0;
        hotZone = 0;
        hotAreaId = 0;
        hotPosId = 0;
    }
}
