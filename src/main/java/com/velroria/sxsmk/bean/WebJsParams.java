/*
 * Holds device, session, location and result strings plus a string list as public fields, with no
 * behavior.
 */
package com.velroria.sxsmk.bean;

import java.util.List;

public class WebJsParams {

    public String app_ver_no;
    public String latitude;
    public String longitude;
    public String model;
    public String login_name;
    public String ses_id;
    public String androidBuild;
    public String term_sys_ver;
    public String result;
    public List<String> data;
}
