package com.telrorio.models.base

data class ResponseWrapper2<T>(var result: Int, var data: T, var message: String)
