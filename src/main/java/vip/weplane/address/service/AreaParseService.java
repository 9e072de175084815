/*
 * Contract for parsers that fill the region fields of a UserInfo from tokens and the shared
 * TextHolder.
 */
package vip.weplane.address.service;

import java.util.List;

import org.springframework.core.annotation.Order;

import vip.weplane.address.model.TextHolder;
import vip.weplane.address.model.UserInfo;

/**
 * 地址解析服务
 */
@Order(1)
public interface AreaParseService {
    void parse(UserInfo userInfo, List<String> textList, TextHolder textHolder);
}
