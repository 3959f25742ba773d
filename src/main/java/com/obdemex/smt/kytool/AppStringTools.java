package com.obdemex.smt.kytool;

import java.util.ArrayList;

public class AppStringTools {

    /**
     * 年龄选项: 3岁 to 18岁; the chosen text is sent as the age.
     */
    public static ArrayList<String> getChilrYear() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 3; i <= 18; i++) {
            list.add(i + "岁");
        }
        return list;
    }

    /**
     * 性别 id to text: 1 男, 2 女, 0 保密.
     */
    public static String getUserSex(String id) {
        if ("1".equals(id)) {
            return "男";
        } else if ("2".equals(id)) {
            return "女";
        } else if ("0".equals(id)) {
            return "保密";
        }
        return "";
    }

    public static String getUserSexId(String text) {
        if ("男".equals(text)) {
            return "1";
        } else if ("女".equals(text)) {
            return "2";
        } else if ("保密".equals(text)) {
            return "0";
        }
        return "";
    }
}
