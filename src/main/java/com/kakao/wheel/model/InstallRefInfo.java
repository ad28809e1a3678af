/*
 * Pairs an app name with a source UI string; both are set by the only constructor.
 */
package com.kakao.wheel.model;

public class InstallRefInfo extends BaseModel {
    public String appName;
    public String fromUI;

    public InstallRefInfo(String appName, String fromUI) {
        this.appName = appName;
        this.fromUI = fromUI;
    }
}
