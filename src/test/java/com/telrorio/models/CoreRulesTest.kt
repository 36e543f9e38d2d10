package com.telrorio.models

import org.robolectric.RuntimeEnvironment
import com.telrorio.models.api.Homepage.InformationRecord
import com.telrorio.models.api.account.Account
import com.telrorio.models.base.AccountPref
import com.telrorio.models.base.ModelManager
import com.telrorio.models.base.ResponseException
import com.telrorio.models.base.ResponseWrapper
import com.telrorio.models.base.ResponseWrapper2
import com.telrorio.models.base.mapModel
import com.telrorio.models.base.mapModel2
import com.telrorio.models.base.mapNilModel
import com.telrorio.viewmodels.homepage.InformationRecordShowType
import com.telrorio.viewmodels.homepage.transferInformationRecordToShow
import com.telrorio.viewmodels.team.TeamMainViewModel
import com.telrorio.viewmodels.team.TeamShow
import com.telrorio.viewmodels.util.isValidMobile
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {

    private fun <T> failure(single: Single<T>): ResponseException = single.test().errors()[0] as ResponseException

    @Test
    fun envelopesUnwrapOnTheirSuccessCodeOnly() {
        assertEquals("ok", Single.just(ResponseWrapper(200, "ok", "")).mapModel().blockingGet())
        assertEquals(true, Single.just(ResponseWrapper<String?>(200, null, "")).mapNilModel().blockingGet())
        assertEquals(7, Single.just(ResponseWrapper2(0, 7, "")).mapModel2().blockingGet())
        val e = failure(Single.just(ResponseWrapper(202, "x", "未同意协议")).mapModel())
        assertEquals(202, e.code)
        assertEquals("未同意协议", e.reason)
        assertEquals(500, failure(Single.just(ResponseWrapper(500, 1, "bad")).mapNilModel()).code)
        assertEquals(200, failure(Single.just(ResponseWrapper2(200, 1, "no")).mapModel2()).code)
    }

    @Test
    fun storeAccountThenExistLogin() {
        ModelManager.shared.config(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/")
        ModelManager.shared.storeAccount(Account(5, "nick", "13800000000", "a.png", "男", null, true, false, true), "tok")
        assertTrue(ModelManager.shared.isLogin && ModelManager.shared.isLoginSubject.value!!)
        assertEquals("tok", ModelManager.shared.getToken())
        assertEquals(5, ModelManager.shared.getId())
        assertEquals("nick", ModelManager.shared.nickname)
        ModelManager.shared.existLogin()
        assertFalse(ModelManager.shared.isLogin() || ModelManager.shared.isLoginSubject.value!!)
        assertEquals("", AccountPref.token)
    }

    @Test
    fun mobileNumberCheck() {
        assertTrue("13800000000".isValidMobile())
        assertFalse("1380000000".isValidMobile())
        assertFalse("23800000000".isValidMobile())
        assertFalse("1380000000a".isValidMobile())
    }

    private fun team(id: Long, winRate: Double, kda: Double) =
        TeamShow(id, id, 1.0, 1.0, 1.0, 1, 1, 2, winRate, kda, 1, "t$id", "", false)

    @Test
    fun rankingSortsByColumnAndDirectionAndMarksTopThree() {
        val vm = TeamMainViewModel()
        vm.teamRecords.addAll(listOf(team(1, 0.2, 9.0), team(2, 0.9, 1.0), team(3, 0.5, 5.0), team(4, 0.7, 3.0)))
        vm.refreshSort(1)
        assertEquals(listOf(2L, 4L, 3L, 1L), vm.teamRecords.map { it.id })
        assertEquals(listOf(true, true, true, false), vm.teamRecords.map { it.isTopThree })
        vm.bDescend = false
        vm.refreshSort(2)
        assertEquals(listOf(2L, 4L, 3L, 1L), vm.teamRecords.map { it.id })
        assertEquals(listOf(true, true, true, false), vm.teamRecords.map { it.isTopThree })
    }

    private fun record(member: Int, type: Int, images: ArrayList<String>?) =
        InformationRecord(1, "t", "a", "", images, null, " <p>Hi</p>\nyou ", "", member, type, 0, 0, false, null, false, null)

    @Test
    fun rowKindFollowsMembershipTypeAndImageCount() {
        val shows = transferInformationRecordToShow(arrayListOf(
            record(1, 4, null), record(1, 2, null), record(1, 3, null),
            record(0, 9, null), record(0, 9, arrayListOf("a.GIF")), record(0, 9, arrayListOf("a", "b")),
            record(0, 9, arrayListOf("a", "b", "c", "d"))))
        assertEquals(listOf(InformationRecordShowType.officialOneBigImage, InformationRecordShowType.officialThreeImage,
            InformationRecordShowType.officialOneSmallImage, InformationRecordShowType.mediaNoImage,
            InformationRecordShowType.mediaOneImage, InformationRecordShowType.mediaTwoImage,
            InformationRecordShowType.mediaThreeImage), shows.map { it.showType })
        assertEquals(listOf(true), shows[4].isGifs)
        assertEquals("Hiyou", shows[0].text)
    }
}
