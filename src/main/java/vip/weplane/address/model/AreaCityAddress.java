package vip.weplane.address.model;

import lombok.Data;

/**
 * @title: AreaCityAddress
 * @description: 省市区数据, 一行 csv 一个
 */
@Data
public class AreaCityAddress {

    /**
     * 编号
     */
    private String cid;

    /**
     * 上级编号
     */
    private String pid;

    /**
     * 级别: "0" 省, "1" 市, "2" 区县, "3" 街道
     */
    private String deep;

    /**
     * 简称
     */
    private String name;

    private String pinyinPrefix;

    private String pinyin;

    private String extId;

    /**
     * 全称
     */
    private String extName;
}
