package vip.weplane.address.properties;

/**
 * 地址解析方式
 */
public enum ParseType {
    /**
     * 根据分词产生的实体词序列匹配
     */
    participle,
    /**
     * 根据候选数据生成集合的子串匹配
     */
    subwith
}
