/*
 * Signals a missing connection; extending IOException lets it pass through OkHttp interceptor
 * chains.
 */
package com.telrorio.models.base

import java.io.IOException

class NoNetworkException(message:String): IOException(message) {

}
