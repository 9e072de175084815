package vip.weplane.address.repository;

import java.util.List;

import vip.weplane.address.model.AreaCityAddress;

/**
 * @title: AddressDataLoader
 * @description: 省市区数据资源加载接口
 */
public interface AddressDataLoader {
    /**
     * 产生 AreaCityAddress 列表
     *
     * @return 省市区实体列表
     */
    List<AreaCityAddress> getAreaCityAddressesList();
}
