/*
 * Finds the province, city, county and street in the text, one level at a time. At each of four
 * levels it tries every candidate and keeps the one whose full name has the longest leading part,
 * of two characters or more, that appears in the text. The winner is removed from the text, and
 * only its children become the next candidates. If nothing matches at a level, the children of
 * every candidate at that level move on, so a level missing from the text does not end the search.
 * The last pick and the full address list go to AreaParseParticipleService.getUserInfo to fill the
 * result.
 */
package vip.weplane.address.service;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import vip.weplane.address.model.AlternativeData;
import vip.weplane.address.model.AreaCityAddress;
import vip.weplane.address.model.TextHolder;
import vip.weplane.address.model.UserInfo;
import vip.weplane.address.repository.AddressDataLoader;

/**
 * 根据候选数据生成集合的子串匹配
 */
public class AreaParseSubwithService implements AreaParseService {

    @Resource
    private AddressDataLoader addressDataLoader;

    @Override
    public void parse(final UserInfo userInfo, final List<String> textList, TextHolder textHolder) {
        List<AreaCityAddress> addresses = addressDataLoader.getAreaCityAddressesList();
        // 省级候选为全部省份
        List<AreaCityAddress> candidates = addresses.stream().filter(item -> item.getDeep().equals("0")).collect(Collectors.toList());
        // Holds the latest pick; each new pick is built with the previous one as an argument.
        AlternativeData result = null;
        for (int level = 0; level <= 3; level++) {
            AlternativeData pick = null;
            for (AreaCityAddress candidate : candidates) {
                String match = longestPrefixIn(candidate.getExtName(), textHolder.getText());
                // A match must be strictly longer to win, so on equal lengths the earlier
                // candidate in list order is kept.
                if (match != null && (pick == null || match.length() > pick.getMatchValue().length())) {
                    pick = new AlternativeData(candidate, result, level, match);
                }
            }
            // 本级没有选中时, 下一级候选为本级全部候选的下级
            Set<String> parentIds = new HashSet<>();
            if (pick != null) {
                textHolder.removeText(pick.getMatchValue());
                result = pick;
                parentIds.add(pick.getId());
            } else {
                // Without this fallback, a skipped level would leave no candidates. For example, a
                // text with a county but no city still reaches the counties of every city under
                // the picked province.
                candidates.forEach(item -> parentIds.add(item.getCid()));
            }
            if (level < 3) {
                candidates = addresses.stream().filter(item -> parentIds.contains(item.getPid())).collect(Collectors.toList());
            }
        }
        if (result != null) {
            // When no level matched, none of userInfo's area fields are set.
            AreaParseParticipleService.getUserInfo(userInfo, result.getData(), addresses);
        }
    }

    /**
     * 全称的两个字以上的前缀中, 在文本里出现的最长的一个
     */
    private String longestPrefixIn(String extName, String text) {
        // Tries the whole full name first, then drops one trailing character at a time and stops
        // at two. For example, 杭州市 against 杭州西湖区 fails at length 3 and returns 杭州 at length 2. A
        // one-character name never matches.
        for (int end = extName.length(); end >= 2; end--) {
            if (text.contains(extName.substring(0, end))) {
                return extName.substring(0, end);
            }
        }
        return null;
    }
}
