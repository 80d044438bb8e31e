/*
 * Converts text to lowercase, toneless pinyin one character at a time. It uses one shared pinyin4j
 * format, configured in the constructor and only read afterwards.
 */
package com.GaldeRio.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、不带声调），用于按拼音搜索和排序
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** 词语的拼音，非汉字原样保留 */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        // Throws NullPointerException when chs is null.
        for (char c : chs.toCharArray()) {
            String[] pinyin = null;
            try {
                // pinyin4j returns null for characters that are not Chinese, so they pass through
                // unchanged; for example, "李a1" becomes "lia1".
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // For a character with several readings only the first is used.
            buffer.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return buffer.toString();
    }
}
