/*
 * Names the two outcomes a LoginEvent can carry in its type field.
 */
package com.telrorio.fireeye.account

/**登陆结果，成功或失败*/
enum class LoginEventType {
  Success, Faile
}
