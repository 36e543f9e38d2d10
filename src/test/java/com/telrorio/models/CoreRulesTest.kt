/*
 * Checks the Single envelope mappers. mapModel and mapFireEyeModel yield the payload, and
 * mapNilModel yields true, when the envelope carries its own success code: 200 for
 * ResponseWrapper, 0 for FireEyeResponseWrapper. Any other code fails with a ResponseException
 * that holds the code and the message.
 */
package com.telrorio.models

import com.telrorio.models.base.ResponseException
import com.telrorio.models.base.ResponseWrapper
import com.telrorio.models.base.FireEyeResponseWrapper
import com.telrorio.models.base.mapModel
import com.telrorio.models.base.mapFireEyeModel
import com.telrorio.models.base.mapNilModel
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {

    /**
     * Subscribes a TestObserver and casts its first error. It throws if there is no error or the
     * error is of another type.
     */
    private fun <T> failure(single: Single<T>): ResponseException = single.test().errors()[0] as ResponseException

    @Test
    fun envelopesUnwrapOnTheirSuccessCodeOnly() {
        assertEquals("ok", Single.just(ResponseWrapper(200, "ok", "")).mapModel().blockingGet())
        assertEquals(true, Single.just(ResponseWrapper<String?>(200, null, "")).mapNilModel().blockingGet())
        assertEquals(7, Single.just(FireEyeResponseWrapper(0, 7, "")).mapFireEyeModel().blockingGet())
        val e = failure(Single.just(ResponseWrapper(202, "x", "未同意协议")).mapModel())
        assertEquals(202, e.code)
        assertEquals("未同意协议", e.reason)
        assertEquals(500, failure(Single.just(ResponseWrapper(500, 1, "bad")).mapNilModel()).code)
        assertEquals(200, failure(Single.just(FireEyeResponseWrapper(200, 1, "no")).mapFireEyeModel()).code)
    }
}
