/*
 * Finds the province, city, district and street in the tokens by matching them against the loaded
 * region table level by level, deep "0" to "3", each level searching only the children of the
 * previous level's candidates. A token matched at one level is removed from the shared token list
 * before its children are searched, so it can't match again lower down. The deepest level with a
 * real match decides the result, whose chain of parents is written into UserInfo and whose text is
 * removed from the TextHolder.
 */
package vip.weplane.address.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import vip.weplane.address.model.AlternativeData;
import vip.weplane.address.model.AreaCityAddress;
import vip.weplane.address.model.TextHolder;
import vip.weplane.address.model.UserInfo;
import vip.weplane.address.repository.AddressDataLoader;

/**
 * 根据简称解析地址
 *
 */
public class AreaParseParticipleService implements AreaParseService {
    // 用来去除 "省" "市" 这些特殊字符的正则表达式
    private final Pattern keyCharPattern = Pattern.compile("^[省市区县州街道镇乡特别行政自治]+");

    @Resource
    private AddressDataLoader addressDataLoader;

    /**
     * 列表中只要包含匹配项就删除掉
     */
    private List<String> replaceMatchValue(List<String> text, String matchValue){
        // Removes only the first token containing the value and changes the given list in place,
        // which is the caller's token list shared across all levels.
        for (int i = 0; i < text.size(); i++) {
            if (text.get(i).contains(matchValue)) {
                text.remove(i);
                break;
            }
        }
        return text;
    }

    @Override
    public void parse(final UserInfo userInfo, final List<String> textList, TextHolder textHolder) {
        System.out.println("开始解析地区地址 ======== AreaParseParticipleService =========");
        List<AreaCityAddress> addresses = addressDataLoader.getAreaCityAddressesList();

        // 解析出所有省列表
        // 查询所有省份
        List<AlternativeData> provinceList = match(textList, "0", addresses.stream().filter(item->item.getDeep().equals("0")).collect(Collectors.toList()), null);

        // 进行城市查询
        List<AlternativeData> cityList = bestMatch(textList, "1", provinceList);
        // An empty city list ends parsing with UserInfo and the text left untouched, even if a
        // province matched.
        if (cityList.isEmpty()) {
            return;
        }

        // 进行区查询
        List<AlternativeData> areaList = bestMatch(textList, "2", cityList);
        // 进行街道查询
        List<AlternativeData> streetList = bestMatch(textList, "3", areaList);
        AlternativeData result = null;
        // Levels are tried deepest first and only matched candidates count, so a street match
        // beats any district, city or province match, and candidates added as unmatched fallbacks
        // are never picked.
        if (CollUtil.isNotEmpty(streetList) && streetList.stream().filter(item -> item.isMatch()).collect(Collectors.toList()).size()>0) {
            result = getResult(streetList.stream().filter(item -> item.isMatch()).collect(Collectors.toList()));
        } else if (CollUtil.isNotEmpty(areaList) && areaList.stream().filter(item -> item.isMatch()).collect(Collectors.toList()).size()>0) {
            result = getResult(areaList.stream().filter(item -> item.isMatch()).collect(Collectors.toList()));
        } else if (CollUtil.isNotEmpty(cityList) && cityList.stream().filter(item -> item.isMatch()).collect(Collectors.toList()).size()>0) {
            result = getResult(cityList.stream().filter(item -> item.isMatch()).collect(Collectors.toList()));
        }else if (CollUtil.isNotEmpty(provinceList) && provinceList.stream().filter(item -> item.isMatch()).collect(Collectors.toList()).size()>0) {
            result = getResult(provinceList.stream().filter(item -> item.isMatch()).collect(Collectors.toList()));
        }

        if (ObjectUtil.isNotEmpty(result)) {
            // 转换出对应的实体类
            getUserInfo(userInfo, result.getData(), addresses);
            String removeBef = textHolder.getText();
            textHolder.removeText(result.getFullMatchValue());
            // 如果没有去除成功那就按省市区街道的名称逐个去除
            if (removeBef.equals(textHolder.getText())) {
                textHolder.removeText(userInfo.getProvince());
                textHolder.removeText(userInfo.getCity());
                textHolder.removeText(userInfo.getCounty());
                textHolder.removeText(userInfo.getStreet());
            }
        }
    }

    /**
     * 给 userInfo 设置值，并逐级向上设置上级地址
     */
    static void getUserInfo(UserInfo userInfo, AreaCityAddress areaCityAddress, List<AreaCityAddress> addresses){
        // Recursion ends here when a parent id has no row in the table.
        if (ObjectUtil.isEmpty(areaCityAddress)) {
            return;
        }
        if (areaCityAddress.getDeep().equals("0")) {
            userInfo.setProvince(areaCityAddress.getExtName());
            userInfo.setProvinceCode(areaCityAddress.getCid());
        }
        else if (areaCityAddress.getDeep().equals("1")) {
            userInfo.setCity(areaCityAddress.getExtName());
            userInfo.setCityCode(areaCityAddress.getCid());
        }
        else if (areaCityAddress.getDeep().equals("2")) {
            userInfo.setCounty(areaCityAddress.getExtName());
            userInfo.setCountyCode(areaCityAddress.getCid());
        }
        else if (areaCityAddress.getDeep().equals("3")) {
            userInfo.setStreet(areaCityAddress.getExtName());
            userInfo.setStreetCode(areaCityAddress.getCid());
        }
        // Each call fills the field for its own deep value and then recurses to the row whose cid
        // equals its pid; e.g. a deep "2" row sets the county, its parent sets the city, and that
        // parent's parent sets the province, where deep 0 stops the climb. The deep value must
        // parse as an integer.
        if (Integer.parseInt(areaCityAddress.getDeep()) > 0) {
            getUserInfo(userInfo, addresses.stream().filter(item -> item.getCid().equals(areaCityAddress.getPid())).findFirst().orElse(null), addresses);
        }
    }
    private AlternativeData getResult(List<AlternativeData> dataList) {
        if (CollUtil.isEmpty(dataList)) {
            return null;
        }
        AlternativeData data = dataList.get(0);
        for (AlternativeData alternativeData : dataList) {
            // Keeps the candidate whose matched token is longest, the first one winning ties; e.g.
            // tokens of length 2 and 3 give the 3-character one.
            if (alternativeData.getMatchValue().length()>data.getMatchValue().length()) {
                data = alternativeData;
            }
        }
        return data;
    }

    /**
     * 从最大可能里返回匹配列表
     */
    private List<AlternativeData> bestMatch(final List<String> text, final String deep, List<AlternativeData> parentList) {
        if (CollUtil.isEmpty(parentList)) {
            // A null or empty parent list yields null, not an empty list.
            return null;
        }

        // 收集上级地址编号
        List<String> parentIdList = parentList.stream().map(item -> item.getData().getCid()).collect(Collectors.toList());
        // 筛选出的全部下一级地址列表
        List<AreaCityAddress> addressList = addressDataLoader.getAreaCityAddressesList().stream().filter(item -> parentIdList.contains(item.getPid())).collect(Collectors.toList());

        // 开始匹配
        List<AlternativeData> alternativeList = new ArrayList<>();
        for (AlternativeData alternativeData : parentList) {
            // 匹配下一级地址
            alternativeList.addAll(match(text, deep, addressList.stream().filter(item -> item.getPid().equals(alternativeData.getData().getCid())).collect(Collectors.toList()), alternativeData));
        }

        if (CollUtil.isEmpty(alternativeList)) {
            // When no child of any parent matched, every child is returned as an unmatched
            // candidate so the next level can still search beneath them.
            List<AlternativeData> data = new ArrayList<>();
            for (AreaCityAddress address : addressList) {
                data.add(new AlternativeData(address, null, "", false));
            }
            return data;
        }
        return alternativeList;
    }

    /**
     * 匹配最接近的地址
     */
    private List<AlternativeData> match(List<String> text, final String deep, List<AreaCityAddress> addressList, AlternativeData parentData) {
        if (CollUtil.isEmpty(addressList)) {
            return Collections.emptyList();
        }

        // Fallback candidates carry an empty matchValue and remove no token. Parents sharing one
        // matchValue remove its token only once.
        if (ObjectUtil.isNotEmpty(parentData)  && ObjectUtil.isNotEmpty(parentData.getMatchValue()) && text.contains(parentData.getMatchValue())) {
            // 删除掉 text
            text = replaceMatchValue(text, parentData.getMatchValue());
        }
        // 存放重点关注的值
        final List<AlternativeData> matchContains = new ArrayList<>();
        // Tokens are tried in order against every address; a token equal to an address name
        // returns that single candidate at once, discarding any partial matches collected so far.
        for (String content : text) {
            String keyword = ReUtil.replaceAll(content, "[^\u4e00-\u9fa5A-Za-z0-9-]", "");
            for (AreaCityAddress data : addressList) {
                if (keyword.equals(data.getExtName())) {
                    return ListUtil.of(new AlternativeData(data, parentData, content, true));
                }
                // 地址包含关键字那就把数据存起来
                if (data.getExtName().contains(keyword)) {
                    matchContains.add(new AlternativeData(data, parentData, content, true));
                }
            }
        }
        // 省级没有任何匹配时，把全部省份作为未匹配的候选返回
        if (matchContains.isEmpty() && deep.equals("0")) {
            List<AlternativeData> data = new ArrayList<>();
            for (AreaCityAddress address : addressList) {
                data.add(new AlternativeData(address, parentData, "", false));
            }
            return data;
        }
        // Below province level, no match yields an empty list, which lets bestMatch fall back to
        // unmatched children.
        return new ArrayList<>(matchContains);
    }
}
