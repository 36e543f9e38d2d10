/*
 * Request wrapper that carries a single int in arg; arg holds 0 until setArg is called.
 */
package com.telrorio.fireeye.game_events.vo;

import com.telrorio.fireeye.game_events.base.BaseVo;

public class IntVo extends BaseVo{
    private int arg;

    public int getArg() {
        return arg;
    }

    public void setArg(int arg) {
        this.arg = arg;
    }
}
