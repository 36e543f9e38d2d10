/*
 * Request wrapper that carries a single long in arg, such as the match or battle id in the view
 * models above; arg holds 0 until setArg is called.
 */
package com.telrorio.fireeye.game_events.vo;

import com.telrorio.fireeye.game_events.base.BaseVo;

public class LongVo extends BaseVo{
    private long arg;

    public long getArg() {
        return arg;
    }

    public void setArg(long arg) {
        this.arg = arg;
    }
}
