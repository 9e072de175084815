/*
 * Holds one candidate area during matching: the raw AreaCityAddress record plus the text matched
 * for it. fullMatchValue is built by appending each candidate's own match value to its parent's;
 * for example, a parent whose fullMatchValue is 广东 and a child matched on 深圳 yield 广东深圳.
 */
package vip.weplane.address.model;

import lombok.Data;

/**
 * @title: AlternativeData
 * @description: 候选地址
 */
@Data
public class AlternativeData {

    /**
     * 当前数据级别
     */
    private Integer deep;

    /**
     * 当前数据节点的原始数据
     */
    private AreaCityAddress data;

    /**
     * 当前数据的匹配值
     */
    private String matchValue;

    /**
     * 当前数据是否需要匹配字符串,即匹配名称
     */
    private boolean isMatch;

    /**
     * 上级ID
     */
    private String parentId;

    /**
     * 当前数据级别
     */
    private Integer level;

    /**
     * 当前数据ID
     */
    private String id;

    /**
     * 记录从生成候选列表的源头到该候选项过程中的所有匹配值
     */
    private String fullMatchValue = "";

    /**
     * @param data   原始数据
     * @param parent 其父节点
     * @param level  候选数据所在的级别
     * @param value  候选数据使用的匹配内容
     */
    public AlternativeData(AreaCityAddress data, AlternativeData parent, int level, String value) {
        this.data = data;
        this.matchValue = value;
        // data must not be null here, since its ids are read at once.
        this.parentId = data.getPid();
        this.level = level;
        this.id = data.getCid();
        // 匹配值源头
        if (parent != null) {
            this.fullMatchValue = parent.getFullMatchValue() + value;
        } else {
            this.fullMatchValue = value;
        }
    }

    /**
     * Unlike the other constructor, this one leaves parentId, level and id null and records
     * isMatch instead.
     */
    public AlternativeData(AreaCityAddress data, AlternativeData parent, String value, boolean isMatch) {
        this.data = data;
        this.matchValue = value;
        this.isMatch = isMatch;
        // 匹配值源头
        if (parent != null) {
            this.fullMatchValue = parent.getFullMatchValue() + value;
        } else {
            this.fullMatchValue = value;
        }
    }
}
