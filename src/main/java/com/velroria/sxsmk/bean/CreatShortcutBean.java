/*
 * Public-field holder with no accessors; any code can read or overwrite each value directly.
 */
package com.velroria.sxsmk.bean;

public class CreatShortcutBean {
    public String id;
    //快捷方式短标签内容
    public String short_name;
    //快捷方式长标签内容
    public String long_name;
    //快捷方式跳转链接图标
    public String icon_url;
    //快捷方式跳转链接
    public String url;
}
