/*
 * Result of parsing one text: a contact name and mobile, a name and code for each administrative
 * level, and the leftover detail address.
 */
package vip.weplane.address.model;

import lombok.Data;

/**
 * @title: UserInfo
 * @description: 解析结果
 */
@Data
public class UserInfo {

    private String name;

    private String mobile;

    private String province;

    private String provinceCode;

    private String city;

    private String cityCode;

    private String county;

    private String countyCode;

    private String street;

    private String streetCode;

    /**
     * 详细地址
     */
    private String address;
}
