/*
 * Orders row maps by the pinyin of their "tv_khxm" value, converting both names again on every
 * comparison.
 */
package com.GaldeRio.sortlistview;

import java.util.Comparator;
import java.util.Map;

/**
 * 按姓名（tv_khxm）的拼音排序客户列表的行
 */
public class PinyinComparator implements Comparator<Map<String, Object>> {

    @Override
    public int compare(Map<String, Object> o1, Map<String, Object> o2) {
        CharacterParser parser = CharacterParser.getInstance();
        // A missing or null name is compared as the text "null".
        return parser.getSelling(String.valueOf(o1.get("tv_khxm"))).compareTo(parser.getSelling(String.valueOf(o2.get("tv_khxm"))));
    }
}
