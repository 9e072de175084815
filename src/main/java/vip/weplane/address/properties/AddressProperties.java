/*
 * Binds the vip.weplane.address settings; each default here agrees with the matchIfMissing choice
 * of the conditions that read the same property.
 */
package vip.weplane.address.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * @title: AddressProperties
 * @description: 地址解析配置
 */
@ConfigurationProperties(AddressProperties.PREFIX)
@Data
public class AddressProperties {

    /**
     * Shared by the binding and the conditional annotations, so changing it moves all of them
     * together.
     */
    public static final String PREFIX = "vip.weplane.address";

    /**
     * 是否启用
     */
    private Boolean enable = true;

    /**
     * 省市区数据加载方式
     */
    private LoadType loadType = LoadType.local;

    /**
     * 地址解析方式
     */
    private ParseType parseType = ParseType.subwith;

    /**
     * 省市区信息地址
     */
    private String areaCityStatsGovLocation = "classpath:AreaCityStatsGov.csv";


}
