/*
 * A mutable holder for text that is still being parsed. Callers strip each part they recognise, so
 * what is left is text no parser took.
 */
package vip.weplane.address.model;

import cn.hutool.core.util.StrUtil;

import java.util.regex.Pattern;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * @title: TextHolder
 * @description: 解析中的文本, 解析出的部分从中去除
 */
@Data
@AllArgsConstructor
public class TextHolder {

    private String text;

    /**
     * 去除文本中第一次出现的 value, 为空时不变
     */
    public void removeText(String value) {
        if (StrUtil.isNotEmpty(value)) {
            // Pattern.quote makes value match literally, so characters such as '.' or '(' are not
            // read as regex syntax.
            text = text.replaceFirst(Pattern.quote(value), "");
        }
    }
}
