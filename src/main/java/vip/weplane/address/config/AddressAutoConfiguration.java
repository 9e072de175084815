/*
 * Wires the address-parsing beans into a Spring Boot context whenever vip.weplane.address.enable
 * is true or absent, and pulls in the local CSV loader configuration through the import. One area
 * parser is registered for a parse-type of participle or subwith, the subwith parser when the
 * property is absent, and none for any other value. The mobile, name and address services are
 * created whenever this class is active. Every bean is built with its no-argument constructor, so
 * nothing is passed to them here.
 */
package vip.weplane.address.config;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Primary;

import vip.weplane.address.properties.AddressProperties;
import vip.weplane.address.service.AddressService;
import vip.weplane.address.service.AreaParseParticipleService;
import vip.weplane.address.service.AreaParseService;
import vip.weplane.address.service.AreaParseSubwithService;
import vip.weplane.address.service.MobileParserService;
import vip.weplane.address.service.NameParserService;

/**
 * @title: AddressAutoConfiguration
 * @description: 地址解析自动配置
 */
@Import(LocalAddressAutoConfiguration.class)
@AutoConfiguration
@EnableConfigurationProperties(AddressProperties.class)
@ConditionalOnProperty(
        prefix = AddressProperties.PREFIX,
        name = "enable",
        havingValue = "true",
        matchIfMissing = true
)
public class AddressAutoConfiguration {

    @Bean
    @Primary
    @ConditionalOnProperty(prefix = AddressProperties.PREFIX, name = "parse-type", havingValue = "participle")
    protected AreaParseService areaParseParticipleService() {
        return new AreaParseParticipleService();
    }

    @Bean
    @ConditionalOnProperty(prefix = AddressProperties.PREFIX, name = "parse-type", havingValue = "subwith", matchIfMissing = true)
    protected AreaParseService areaParseSubwithService() {
        return new AreaParseSubwithService();
    }

    @Bean
    protected MobileParserService mobileParserService() {
        return new MobileParserService();
    }

    @Bean
    protected NameParserService nameParserService() {
        return new NameParserService();
    }

    @Bean
    public AddressService addressService() {
        return new AddressService();
    }
}
