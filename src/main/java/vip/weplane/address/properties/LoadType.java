package vip.weplane.address.properties;

/**
 * 获取省市区数据的方式
 */
public enum LoadType {

    /**
     * 从本地文件加载
     */
    local
}
