/*
 * Carries two strings, userName and name, as plain properties on BaseVo; both are null until set,
 * and nothing here checks them.
 */
package com.telrorio.fireeye.game_events.vo;

import com.telrorio.fireeye.game_events.base.BaseVo;

public class GetYunXinTokenVo extends BaseVo {
    private String userName;
    private String name;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
