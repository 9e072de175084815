/*
 * Loads every province, city and district row from a CSV resource once, inside the constructor,
 * and keeps the records in a list that getAreaCityAddressesList hands out. The resource path comes
 * from AddressProperties and defaults to a classpath file. The first row is dropped as a header,
 * and each remaining row maps its first eight columns, in order, onto one AreaCityAddress.
 */
package vip.weplane.address.repository;

import cn.hutool.core.text.csv.CsvData;
import cn.hutool.core.text.csv.CsvReader;
import cn.hutool.core.text.csv.CsvRow;
import cn.hutool.core.text.csv.CsvUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;

import vip.weplane.address.model.AreaCityAddress;
import vip.weplane.address.properties.AddressProperties;

/**
 * @title: LocalDataAddressDataLoader
 * @description: 从本地csv文件加载省市区数据
 */
@Slf4j
public class LocalDataAddressDataLoader implements AddressDataLoader {

    /**
     * Csv数据读取器
     */
    private final CsvReader reader;

    /**
     * 存储**所有**省市区信息的列表
     */
    private final List<AreaCityAddress> areaCityAddressesList;

    /**
     * 构造方法, 调用 getFromCsv 方法
     *
     * @param resourceLoader     资源加载器
     * @param addressProperties 配置信息
     */
    public LocalDataAddressDataLoader(ResourceLoader resourceLoader, AddressProperties addressProperties) {
        // The reader and the list must exist before getFromCsv runs, because it reads with the one
        // and fills the other.
        reader = CsvUtil.getReader();
        areaCityAddressesList = new ArrayList<>();
        getFromCsv(resourceLoader, addressProperties.getAreaCityStatsGovLocation());
    }

    @Override
    public List<AreaCityAddress> getAreaCityAddressesList() {
        // Returns the internal list itself, so any change a caller makes is seen by every other
        // caller.
        return areaCityAddressesList;
    }

    /**
     * 从 Csv 文件里读取省市区信息
     *
     * @param resourceLoader 资源加载器
     * @param location       省市区数据csv文件
     */
    @SneakyThrows
    private void getFromCsv(ResourceLoader resourceLoader, String location) {
        // SneakyThrows lets an IOException from opening the resource escape unchecked, so a
        // missing file makes bean creation fail.
        System.out.println("~~~~~ 省市区信息本地加载中 ~~~~~");
        // 使用resource接口获取数据
        Resource resource = resourceLoader.getResource(location);
        // 获得Csv文件的输入流
        InputStream in = resource.getInputStream();
        // 将输入流包装为字符流，以便使用CsvUtil读取信息
        // The file is read as UTF-8, whatever the platform's default charset.
        InputStreamReader isReader = new InputStreamReader(in, StandardCharsets.UTF_8);
        // 读取数据，并去掉表头行
        CsvData data = reader.read(isReader);
        // Index 0 is the header line, so the file is expected to hold at least that one row.
        data.getRows().remove(0);

        // 对读取信息进行逐行处理
        for (CsvRow csvRow : data.getRows()) {
            // 将每行数据制成 AreaCityAddress 类型存储到列表中
            AreaCityAddress areaCityAddress = new AreaCityAddress();
            // Column order is cid, pid, deep, name, pinyin prefix, pinyin, extId, extName.
            areaCityAddress.setCid(csvRow.get(0));
            areaCityAddress.setPid(csvRow.get(1));
            areaCityAddress.setDeep(csvRow.get(2));
            areaCityAddress.setName(csvRow.get(3));
            areaCityAddress.setPinyinPrefix(csvRow.get(4));
            areaCityAddress.setPinyin(csvRow.get(5));
            areaCityAddress.setExtId(csvRow.get(6));
            areaCityAddress.setExtName(csvRow.get(7));
            areaCityAddressesList.add(areaCityAddress);
        }
        System.out.println("~~~~~ 省市区信息本地加载结束 ~~~~~");
    }
}
