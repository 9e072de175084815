/*
 * Picks a person's name from pieces of the words in the list, sets it on the user info and removes
 * it from the text.
 */
package vip.weplane.address.service;

import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import java.util.Comparator;
import java.util.List;

import vip.weplane.address.model.TextHolder;
import vip.weplane.address.model.UserInfo;

/**
 * 解析姓名
 */
public class NameParserService {

    /**
     * 文本按空白和标点切开, 多于一段时最短的 2 到 4 个汉字的一段作为姓名, 并从文本中去除
     */
    public void parse(final UserInfo userInfo, final List<String> textList, TextHolder textHolder) {
        for (String text : textList) {
            // Any run of characters other than CJK ideographs, ASCII letters and digits becomes a
            // single space before splitting.
            List<String> pieces = StrUtil.splitTrim(text.replaceAll("[^\u4e00-\u9fa5A-Za-z0-9]+", " "), ' ');
            // A word that yields only one piece is skipped, so a lone word such as 文三路 never
            // becomes a name.
            if (pieces.size() > 1) {
                // The shortest piece of two to four ideographs wins. Each qualifying word
                // overwrites the name, so the last such word decides.
                pieces.stream().filter(piece -> ReUtil.isMatch("[\u4e00-\u9fa5]{2,4}", piece))
                        .min(Comparator.comparingInt(String::length)).ifPresent(name -> {
                            userInfo.setName(name);
                            textHolder.removeText(name);
                        });
            }
        }
    }
}
