package com.telrorio.fireeye.account

/**
 * 登陆结果传递信息
 */
data class LoginEvent(var type: LoginEventType, var status: Boolean)
