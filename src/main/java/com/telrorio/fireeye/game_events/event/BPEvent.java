/*
 * Bundles a list of strings, a boolean flag and an int kill count into one object. All three are
 * set together in the constructor.
 */
package com.telrorio.fireeye.game_events.event;

import java.util.List;

public class BPEvent {
    private List<String> list;
    private boolean isA;
    private int kill;

    public BPEvent(List<String> list, boolean isA, int kill) {
        // Keeps the caller's list reference as given, so later changes to that list show through
        // getList.
        this.list = list;
        this.isA = isA;
        this.kill = kill;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * The accessor pair for the flag is isA/setA, following the boolean bean pattern.
     */
    public boolean isA() {
        return isA;
    }

    public void setA(boolean a) {
        isA = a;
    }

    public int getKill() {
        return kill;
    }

    public void setKill(int kill) {
        this.kill = kill;
    }
}
