package com.GaldeRio.sortlistview;

import java.util.Comparator;

/**
 * 按拼音排序名字
 */
public class PinyinComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSelling(o1).compareTo(parser.getSelling(o2));
    }
}
