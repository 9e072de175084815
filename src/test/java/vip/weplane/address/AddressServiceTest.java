/*
 * Tests the address service by starting a fresh application context for every parse.
 * Auto-configuration is picked up the way a real application picks it up, and the tests run under
 * default settings or with the parse type set to subwith or participle. Each test feeds in a text
 * and checks the returned UserInfo: area names and codes, name, mobile and leftover address.
 * Another test checks that the service is absent when disabled.
 */
package vip.weplane.address;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import vip.weplane.address.model.UserInfo;
import vip.weplane.address.service.AddressService;

/**
 * Boots the starter the way an application does: through the auto-configuration imports file.
 */
class AddressServiceTest {

    @SpringBootConfiguration
    @EnableAutoConfiguration
    static class Application {
    }

    private final ApplicationContextRunner runner = new ApplicationContextRunner().withUserConfiguration(Application.class);

    /**
     * withPropertyValues returns a new runner, so subwith and participle share the base runner
     * without changing it.
     */
    private final ApplicationContextRunner subwith = runner.withPropertyValues("vip.weplane.address.parse-type=subwith");

    private final ApplicationContextRunner participle = runner.withPropertyValues("vip.weplane.address.parse-type=participle");

    private static UserInfo parse(ApplicationContextRunner runner, String text) {
        // A one-element array lets the lambda hand back its result, because a captured local must
        // be effectively final. run closes the context afterwards.
        UserInfo[] userInfo = new UserInfo[1];
        runner.run(context -> userInfo[0] = context.getBean(AddressService.class).parseUserInfo(text));
        return userInfo[0];
    }

    @Test
    void defaultContextParsesAreaWithCodesAndRestAsAddress() {
        UserInfo userInfo = parse(runner, "浙江省杭州市西湖区文三路100号");
        assertThat(userInfo).extracting("province", "provinceCode", "city", "cityCode", "county", "countyCode", "address")
                .containsExactly("浙江省", "33", "杭州市", "3301", "西湖区", "330106", "文三路100号");
        // Blank input yields null rather than an empty UserInfo.
        assertThat(parse(runner, " ")).isNull();
    }

    @Test
    void customLocationReadsItsOwnCsv() {
        // Overrides the CSV location with a test classpath resource, so the codes asserted below
        // come from that file's rows.
        UserInfo userInfo = parse(runner.withPropertyValues("vip.weplane.address.area-city-stats-gov-location=classpath:custom-area.csv"),
                "四川省成都市武侯区武侯祠大街1号");
        assertThat(userInfo).extracting("provinceCode", "cityCode", "county", "countyCode", "address")
                .containsExactly("51", "5101", "武侯区", "510107", "武侯祠大街1号");
    }

    @Test
    void disabledLeavesNoAddressService() {
        runner.withPropertyValues("vip.weplane.address.enable=false")
                .run(context -> assertThat(context).doesNotHaveBean(AddressService.class));
    }

    @Test
    void participleTakesTheDistrictUnderTheMatchedCity() {
        // 朝阳区 names more than one district; the expected code belongs to the one under the matched
        // city.
        assertThat(parse(participle, "吉林省长春市朝阳区人民大街1号").getCountyCode()).isEqualTo("220104");
    }

    @Test
    void parsesNameAndMobile() {
        UserInfo userInfo = parse(participle, "张三 13812345678 浙江省杭州市西湖区文三路100号");
        assertThat(userInfo).extracting("name", "mobile", "provinceCode", "cityCode", "countyCode", "address")
                .containsExactly("张三", "13812345678", "33", "3301", "330106", "文三路100号");
    }

    @Test
    void noMobileAndNoSeparateNameLeaveTheAddressWhole() {
        UserInfo userInfo = parse(runner, "文三路");
        // The single word has no separator, so it yields no name; it is not a mobile; and nothing
        // in it matches an area. The whole text therefore stays as the address.
        assertThat(userInfo).extracting("name", "mobile", "address").containsExactly(null, null, "文三路");
    }

    @Test
    void subwithParsesStreetNameAndMobile() {
        // No province appears in the text, so level 0 picks none and all cities become candidates.
        // 杭州 matches as a prefix of the city's full name, yet the province fields still come back
        // filled.
        UserInfo userInfo = parse(subwith, "李四 15900001111 杭州西湖区北山街道断桥1号");
        assertThat(userInfo).extracting("name", "mobile", "province", "provinceCode", "city", "cityCode", "county", "countyCode",
                "street", "streetCode", "address")
                .containsExactly("李四", "15900001111", "浙江省", "33", "杭州市", "3301", "西湖区", "330106",
                        "北山街道", "330106002", "断桥1号");
    }

    @Test
    void subwithMatchesUnderThePickedParentAndLeavesNoAreaUnset() {
        // 吉林 and 长春 are two-character prefixes of the full names. The county code shows that 朝阳区
        // was matched among the children of the picked city.
        assertThat(parse(subwith, "吉林长春朝阳区人民大街1号").getCountyCode()).isEqualTo("220104");
        // Text with no area match leaves every area field null and the whole text as the address.
        UserInfo userInfo = parse(subwith, "文三路100号");
        assertThat(userInfo).extracting("province", "city", "county", "street", "address")
                .containsExactly(null, null, null, null, "文三路100号");
    }
}
