/*
 * Generic envelope that places a request payload under one data field.
 */
package com.telrorio.models.base

data class RequestWrapper<T>(var data: T)
