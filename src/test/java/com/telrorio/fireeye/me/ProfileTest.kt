/*
 * Covers profile editing: picking and uploading an avatar, choosing gender and birthday, and
 * renaming through the nickname screen. Each test signs in, then drives EditMaterialActivity or
 * UpdateUserMaterialViewModel directly. Most confirm a change twice, once through a view or toast
 * and once by reading the account back with MeManager.getUserMaterial().blockingGet().
 */
package com.telrorio.fireeye.me

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telrorio.fireeye.R
import com.telrorio.fireeye.me.editMaterial.EditMaterialActivity
import com.telrorio.fireeye.me.editMaterial.NicknameActivity
import com.telrorio.fireeye.signIn
import com.telrorio.fireeye.waitUntil
import com.telrorio.models.api.me.MeManager
import com.telrorio.models.base.AccountPref
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.me.UpdateUserMaterialViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class ProfileTest : MeTestBase() {

    @Test
    fun avatarIsPickedCompressedUploadedAndShown() {
        signIn()
        // Permissions are granted up front; the test expects the avatar click to start a chooser
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val edit = start<EditMaterialActivity>().get()
        click(edit.findViewById(R.id.flytAvatar))
        val picker = shadowOf(edit).nextStartedActivityForResult
        assertEquals(26, picker.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        val photo = File(edit.cacheDir, "photo.png")
        // Writes a 1600x1200 PNG as the picked photo; the avatar URL checked below must end in
        // .jpg even though a PNG was picked.
        photo.outputStream().use { Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Returns the picker's result with a file Uri to the activity, as the chooser would.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitUntil("user/avatar") { toast() == "上传成功，等待审核中." }
        assertTrue(AccountPref.avatar.matches(Regex("http://127\\.0\\.0\\.1:\\d+/app/files/avatar_\\d+_\\d+\\.jpg")))
        assertEquals(AccountPref.avatar, MeManager.getUserMaterial().blockingGet().avatar)
        val avatar = edit.findViewById<ImageView>(R.id.ivAvatar)
        // Waits until the shown bitmap's width equals the ImageView's width.
        waitUntil("the uploaded avatar, circle-cropped to the view") { (avatar.drawable as? BitmapDrawable)?.bitmap?.width == avatar.width }
    }

    /**
     * Uploads a 3-byte file straight through the view model; the success state must leave the
     * birthday-update flag false.
     */
    @Test
    fun avatarUploadSetsTheAvatarFlagNotTheBirthdayOne() {
        signIn()
        val model = UpdateUserMaterialViewModel()
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        model.updateUserAvatar(photo)
        waitUntil("user/avatar") { model.postResult.value is PostResult.Empty && AccountPref.avatar.endsWith(".png") }
        assertEquals(false, model.updateBirthSubject.value)
    }

    @Test
    fun genderThroughBottomSheetAndBirthdayThroughDateDialog() {
        signIn()
        val edit = start<EditMaterialActivity>().get()
        click(edit.findViewById(R.id.flytGender))
        // Looks the sheet up by its fragment tag; the cast fails if the click showed nothing under
        // that tag.
        val sheet = edit.supportFragmentManager.findFragmentByTag("SelectGenderBottomSheet") as BottomSheetDialogFragment
        click(sheet.requireView().findViewById(R.id.flytFemale))
        click(sheet.requireView().findViewById(R.id.btnConfirm))
        waitUntil("user/gender") { edit.findViewById<TextView>(R.id.tvGender).text == "女" }
        assertEquals("更新性别成功.", toast())

        click(edit.findViewById(R.id.flytBirth))
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so (2001, 1, 3) is 3 February 2001, which the screen
        // shows as 2001-02-03.
        dialog.updateDate(2001, 1, 3)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("user/birthday") { edit.findViewById<TextView>(R.id.tvBirth).text == "2001-02-03" }
        val account = MeManager.getUserMaterial().blockingGet()
        assertEquals("女" to "2001-02-03", account.gender to account.birthday)
    }

    /**
     * The nickname screen opens with the current name, refuses an empty save with a toast while
     * staying open, and closes after a successful update.
     */
    @Test
    fun nicknameRefusesEmptyThenUpdatesAndCloses() {
        signIn()
        val edit = start<EditMaterialActivity>().get()
        click(edit.findViewById(R.id.flytNickname))
        val opened = shadowOf(edit).nextStartedActivity
        assertEquals(AccountPref.nickname, opened.getStringExtra("nickname"))
        val nickname = start<NicknameActivity>(opened).get()
        assertEquals(AccountPref.nickname, nickname.findViewById<EditText>(R.id.edtNickname).text.toString())
        // Clears the field so the following save is attempted with empty text.
        click(nickname.findViewById(R.id.imgBtnDelete))
        click(nickname.findViewById(R.id.btnStore))
        assertEquals("请输入昵称", toast())
        assertFalse(nickname.isFinishing)
        nickname.type(R.id.edtNickname, "峡谷新人")
        click(nickname.findViewById(R.id.btnStore))
        waitUntil("user/name") { nickname.isFinishing }
        assertEquals("昵称更新成功，请等待审核.", toast())
        assertEquals("峡谷新人", MeManager.getUserMaterial().blockingGet().nickname)
    }
}
