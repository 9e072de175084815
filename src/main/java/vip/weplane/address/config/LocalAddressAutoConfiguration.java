/*
 * Registers the CSV-backed address data loader only when vip.weplane.address.loadType is local or
 * unset, which matches the LoadType default in AddressProperties.
 */
package vip.weplane.address.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.core.io.ResourceLoader;

import vip.weplane.address.properties.AddressProperties;
import vip.weplane.address.repository.LocalDataAddressDataLoader;

/**
 * 当需要本地读取加载数据时,将进行如下配置
 */
@ConditionalOnProperty(prefix = AddressProperties.PREFIX, name = "loadType", havingValue = "local", matchIfMissing = true)
public class LocalAddressAutoConfiguration {

    /**
     * Creating this bean reads the whole CSV file during startup, since the loader's constructor
     * does the loading.
     */
    @Bean
    protected LocalDataAddressDataLoader localDataAddressDataLoader(ResourceLoader resourceLoader,
                                                                    AddressProperties addressProperties) {
        return new LocalDataAddressDataLoader(resourceLoader, addressProperties);
    }
}
