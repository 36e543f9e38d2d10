/*
 * Exposes one custom permission name as a constant string under permission.
 */
package com.telrorio.fireeye;

public final class Manifest {
    public static final class permission {
        /**
         * 接收消息的自定义权限
         */
        public static final String RECEIVE_MSG = "com.fejj.hyjj.permission.RECEIVE_MSG";
    }
}
