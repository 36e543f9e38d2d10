package com.telrorio.viewmodels.base

/*
 * 请求结果
 * 便于理解和管理，以PostResult为命名前缀
 */
sealed class PostResult {  //其余类必须在这个Class内部定义
    //初始态
    class Empty: PostResult()

    //请求中
    class Loading: PostResult()

    //成功
    class Success(var message: String?): PostResult()

    //失败
    class Fail(var message: String): PostResult()
}
