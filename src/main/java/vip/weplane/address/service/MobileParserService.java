/*
 * Takes the first word in the list that Hutool's PhoneUtil.isMobile accepts, stores it as the
 * mobile, and strips its first occurrence from the text.
 */
package vip.weplane.address.service;

import cn.hutool.core.util.PhoneUtil;

import java.util.List;

import vip.weplane.address.model.TextHolder;
import vip.weplane.address.model.UserInfo;

/**
 * 解析手机号
 */
public class MobileParserService {

    /**
     * 第一个手机号分词作为手机号, 并从文本中去除
     */
    public void parse(final UserInfo userInfo, final List<String> textList, TextHolder textHolder) {
        textList.stream().filter(PhoneUtil::isMobile).findFirst().ifPresent(mobile -> {
            userInfo.setMobile(mobile);
            textHolder.removeText(mobile);
        });
    }
}
