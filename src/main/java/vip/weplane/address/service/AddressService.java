/*
 * Turns one free-form contact string into a UserInfo by splitting it into words with HanLP, then
 * passing the words and a shared TextHolder to the phone, area and name parsers in that order.
 * Each parser fills fields of the same UserInfo and may strip what it recognized from the
 * TextHolder, so whatever text survives all three becomes the address.
 */
package vip.weplane.address.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.tokenizer.Result;
import cn.hutool.extra.tokenizer.TokenizerEngine;
import cn.hutool.extra.tokenizer.Word;
import cn.hutool.extra.tokenizer.engine.hanlp.HanLPEngine;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import vip.weplane.address.model.TextHolder;
import vip.weplane.address.model.UserInfo;

/**
 * 地址解析
 */

public class AddressService {
    private static final Logger log = LoggerFactory.getLogger(AddressService.class);

    private final TokenizerEngine engine = new HanLPEngine();

    @Resource
    private MobileParserService mobileParserService;
    @Resource
    private NameParserService nameParserService;
    @Resource
    private AreaParseService areaParseService;

    /**
     * 把地址分词
     *
     * @param textHolder 文本持有者
     * @return 切词后的列表
     */
    private List<String> splitTextNew(TextHolder textHolder) {
        Result result = engine.parse(textHolder.getText());
        // The Result is iterated as Word objects and only each word's text is kept, in the
        // tokenizer's order.
        return ListUtil.toList((Iterable<Word>) result).stream().map(Word::getText).collect(Collectors.toList());
    }

    /**
     * 解析用户信息
     *
     * @param text 文本
     * @return {@link UserInfo}
     */
    public UserInfo parseUserInfo(final String text) {
        if (StrUtil.isBlank(text)) {
            // Blank or null input yields null instead of an empty UserInfo.
            return null;
        }

        UserInfo userInfo = new UserInfo();
        // 将地址转换为 textHolder 对象
        TextHolder textHolder = new TextHolder(text);

        // 分词
        List<String> textList = splitTextNew(textHolder);
        // 解析电话
        mobileParserService.parse(userInfo, textList, textHolder);

        // Runs after phone parsing, which still sees the raw tokens; from here each token keeps
        // only CJK ideographs, ASCII letters, digits and hyphens, so punctuation-only tokens
        // become empty and are dropped on the next step.
        textList.replaceAll(content -> ReUtil.replaceAll(content, "[^\u4e00-\u9fa5A-Za-z0-9-]", ""));
        // 移除空白项
        textList = CollUtil.removeBlank(textList);
        // 解析省市区
        areaParseService.parse(userInfo, textList.stream().filter(item -> item.length() >= 2).collect(Collectors.toList()), textHolder);

        // 解析名字
        nameParserService.parse(userInfo, CollUtil.newArrayList(textHolder.getText()), textHolder);

        // 最后剩下来都是地址了，去除所有无效数据
        textHolder.setText(textHolder.getText().replaceAll("[^\u4e00-\u9fa5A-Za-z0-9-]", ""));
        userInfo.setAddress(textHolder.getText());
        return userInfo;
    }
}
