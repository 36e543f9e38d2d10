package com.telrorio.models

import com.telrorio.models.base.ResponseException
import com.telrorio.models.base.ResponseWrapper
import com.telrorio.models.base.ResponseWrapper2
import com.telrorio.models.base.mapModel
import com.telrorio.models.base.mapModel2
import com.telrorio.models.base.mapNilModel
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ResponseRulesTest {
    @Test
    fun placeholder() {
    }
}
