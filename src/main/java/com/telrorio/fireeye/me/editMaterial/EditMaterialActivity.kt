/*
 * Shows the signed-in user's avatar, nickname, gender and birth date, and lets the user edit them.
 * onCreate sets the layout, status bar, view-model observers and click handlers, in that order.
 * onResume refills the labels from ModelManager.shared and subscribes again to login changes.
 * Gender and birth edits go to UpdateUserMaterialViewModel, and its result subjects then refresh
 * the labels from the shared model. The avatar is picked through Matisse with request code 26,
 * compressed in onActivityResult and passed to the same view model.
 */
package com.telrorio.fireeye.me.editMaterial

import android.Manifest
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.matisse.Matisse
import com.matisse.MimeTypeManager
import com.matisse.compress.CompressHelper
import com.matisse.compress.FileUtil
import com.matisse.entity.CaptureStrategy
import com.matisse.listener.OnCheckedListener
import com.matisse.listener.OnSelectedListener
import com.matisse.utils.Platform
import com.matisse.widget.CropImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.telrorio.basic.util.ToastUtil
import com.telrorio.fireeye.R
import com.telrorio.fireeye.main.BaseActivity
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.models.base.ModelManager
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.me.UpdateUserMaterialViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import java.text.DecimalFormat
import java.util.Calendar

import kotlin.math.log10
import kotlin.math.pow

import org.jetbrains.anko.startActivity

class EditMaterialActivity : BaseActivity(), DefaultFuncActivity {
    /**
     * One view model serves the gender, birth and avatar flows, and its postResult drives the
     * progress bar and the toasts.
     */
    private val viewModel = UpdateUserMaterialViewModel()
    /**
     * Holds the login subscription from the latest resume, so the next onResume can remove it from
     * subscriptions before it adds a new one.
     */
    private var avatarSubscription: Disposable? = null

    // 生命周期相关
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_material)

        initModel()
        initView()
        // initViewModel runs before initEvent, so the result observers exist before any click can
        // start an update.
        initViewModel()
        initEvent()
    }

    override fun onResume() {
        super.onResume()

        // An empty avatar string means there is no photo, so the image from the layout stays.
        if (ModelManager.shared.avatar != "") {
            val photoPath = ModelManager.shared.avatar
            Glide.with(this)
                .load(photoPath)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.mipmap.me_combined) // 占位图
                .into(findViewById<ImageView>(R.id.ivAvatar))
        }

        // A null field leaves the layout's text in place, such as the nickname placeholder that
        // the nickname click handler checks for.
        if (ModelManager.shared.nickname != null) {
            findViewById<TextView>(R.id.tvNickname).text = ModelManager.shared.nickname
        }

        if (ModelManager.shared.gender != null) {
            findViewById<TextView>(R.id.tvGender).text = ModelManager.shared.gender
        }

        if (ModelManager.shared.birth != null) {
            findViewById<TextView>(R.id.tvBirth).text = ModelManager.shared.birth
        }

        // The avatar is loaded again on the main thread each time isLoginSubject emits; the last
        // resume's subscription is dropped first, so they do not pile up.
        avatarSubscription?.let { subscriptions.remove(it) }
        avatarSubscription = ModelManager.shared.isLoginSubject.observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (ModelManager.shared.avatar != "") {
                val photoPath = ModelManager.shared.avatar
                Glide.with(this)
                    .load(photoPath)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.mipmap.me_combined) // 占位图
                    .into(findViewById<ImageView>(R.id.ivAvatar))
            }
        }.addTo(subscriptions)
    }

    // 视图相关
    override fun initView() {
        // A white status bar needs dark icons to stay visible.
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initEvent() {
        // Each click stream is added to subscriptions, so the handlers stop when that container is
        // cleared.
        RxView.clicks(findViewById<ImageButton>(R.id.btnBack)).subscribe {
            finish()
        }.addTo(subscriptions)

        RxView.clicks(findViewById<FrameLayout>(R.id.flytAvatar)).subscribe {
            // The picker opens only when both storage and camera permissions are granted, because
            // request emits a single combined boolean.
            RxPermissions(this)
                .request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
                .subscribe { granted ->
                    if (granted) {
                        // 用户同意授予权限
                        Matisse.from(this)
                            .choose(MimeTypeManager.ofImage(), false)
                            .countable(true)
                            .capture(true)
                            .showSingleMediaType(true)   // 只显示单一媒体类型
                            .isCrop(true)    // 是否支持裁剪
                            .cropStyle(CropImageView.Style.RECTANGLE)   // 裁剪的形状 圆或矩形
                            .setStatusIsDark(false)  // 状态栏字体颜色变暗
                            .theme(R.style.CustomMatisseStyle)
                            .captureStrategy(
                                CaptureStrategy(true, Platform.getPackageName(this) + ".fileprovider")
                            )
                            .maxSelectable(1) // 最多可以选多少张图，`1` 表示单选
                            .thumbnailScale(0.8f) // 缩略图的比例
                            .gridExpectedSize(
                                resources.getDimensionPixelSize(R.dimen.grid_expected_size)
                            )
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .imageEngine(Glide4Engine())
                            .setOnSelectedListener(object : OnSelectedListener {
                                // Selections are only logged here, and the chosen file is read
                                // from the result intent in onActivityResult.
                                override fun onSelected(
                                    uriList: List<Uri>,
                                    pathList: List<String>
                                ) {
                                    Log.e("onSelected", "onSelected: pathList=$pathList")
                                }
                            })
                            .originalEnable(false)
                            .maxOriginalSize(10)
                            .setOnCheckedListener(object : OnCheckedListener {
                                override fun onCheck(isChecked: Boolean) {
                                    Log.e("isChecked", "onCheck: isChecked=$isChecked")
                                }
                            })
                            .forResult(26)

                    } else {
                        // 用户拒绝授予权限
                        Toast.makeText(this, "请求读写权限失败!", Toast.LENGTH_LONG)
                            .show()
                    }
                }
        }.addTo(subscriptions)

        RxView.clicks(findViewById<FrameLayout>(R.id.flytNickname)).subscribe {
            // When the label still shows the placeholder "请输入昵称", no nickname is set and
            // NicknameActivity starts with no extra. Otherwise the current text is passed as the
            // "nickname" extra.
            if (findViewById<TextView>(R.id.tvNickname).text.toString() == "请输入昵称") {
                startActivity<NicknameActivity>()
            } else {
                startActivity<NicknameActivity>(
                    "nickname" to findViewById<TextView>(R.id.tvNickname).text.toString()
                )
            }
        }.addTo(subscriptions)

        RxView.clicks(findViewById<FrameLayout>(R.id.flytGender)).subscribe {
            // Each click makes a new bottom sheet. Its genderSubject value is forwarded to
            // updateUserGender, and the label changes only when updateGenderSubject later emits
            // true.
            val genderBottomSheet = SelectGenderBottomSheet()
            genderBottomSheet.show(supportFragmentManager, "SelectGenderBottomSheet")
            genderBottomSheet.genderSubject.subscribe {
                viewModel.updateUserGender(it)
            }
        }.addTo(subscriptions)

        RxView.clicks(findViewById<FrameLayout>(R.id.flytBirth)).subscribe {
            // 设置默认显示日期
            val calendar = Calendar.getInstance()
            // These default to today's date when no birth date is stored.
            var year = calendar.get(Calendar.YEAR)
            var month = calendar.get(Calendar.MONTH)
            var day = calendar.get(Calendar.DAY_OF_MONTH)

            // The stored birth date is split on "-" as year-month-day. For example, "1990-07-05"
            // gives year 1990, month 6 and day 5, because Calendar months count from 0.
            if (ModelManager.shared.birth != null) {
                val birthStr = ModelManager.shared.birth
                val dateArray = birthStr?.split("-".toRegex())
                year = dateArray?.get(0)?.toInt()!!
                month = dateArray[1].toInt() - 1
                day = dateArray[2].toInt()
            }

            // The lambda's parameters shadow the outer year, month and day, so they hold the date
            // the user picked, not the defaults.
            val onDateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                var monthStr = "${month + 1}"
                // The 0-based month is shifted to 1-based and padded to two digits. For example,
                // picked month 2 becomes "03".
                monthStr = if (month + 1 < 10) {
                    "0$monthStr"
                } else {
                    "$monthStr"
                }

                var dayStr = "$dayOfMonth"
                // The day is padded the same way, so 5 becomes "05".
                dayStr = if (dayOfMonth < 10) {
                    "0$dayStr"
                } else {
                    "$dayStr"
                }
                // For example, 1990, month 6 and day 5 give "1990-07-05", the same form that is
                // parsed above.
                val dateStr = "$year-$monthStr-$dayStr"
                viewModel.updateUserBirth(dateStr)
            }

            // 创建DatePickerDialog并显示它
            val datePickerDialog = DatePickerDialog(this, onDateSetListener, year, month, day)
            datePickerDialog.show()
            // The picker is set again to the date that was passed to the constructor.
            datePickerDialog.updateDate(year, month, day)
        }.addTo(subscriptions)
    }

    override fun initModel() {

    }

    override fun initViewModel() {
        // Empty hides the progress bar and Loading shows it. Success and Fail only toast the
        // message and leave the bar as it is.
        viewModel.postResult.subscribe {
            when (it) {
                is PostResult.Empty -> {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
                }
                is PostResult.Loading -> {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                }
                is PostResult.Success -> {
                    ToastUtil.toast(this, it.message)
                }
                is PostResult.Fail -> {
                    ToastUtil.toast(this, it.message)
                }
            }
        }.addTo(subscriptions)

        // The label is read back from ModelManager.shared, not from the emitted boolean, so it
        // shows whatever the model holds after the update.
        viewModel.updateGenderSubject.subscribe {
            if (it) {
                findViewById<TextView>(R.id.tvGender).text = ModelManager.shared.gender
            }
        }.addTo(subscriptions)

        // Birth updates work the same way: only a true emission refreshes tvBirth from the shared
        // model.
        viewModel.updateBirthSubject.subscribe {
            if (it) {
                findViewById<TextView>(R.id.tvBirth).text = ModelManager.shared.birth
            }
        }.addTo(subscriptions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data, such as a cancelled pick, are ignored.
        if (data == null) {
            return
        }

        // Code 26 matches the forResult(26) call in the avatar click handler.
        if (requestCode == 26 && resultCode == RESULT_OK) {
            // pathStr gathers the URIs, the paths and a size comparison only for the console print
            // below.
            val pathStr = StringBuilder()

            for (uri: Uri in Matisse.obtainResult(data)) {
                pathStr.append("$uri\n")
            }
            pathStr.append("\n")
            for (path: String in Matisse.obtainPathResult(data)) {
                pathStr.append("$path\n")
            }
            // Only the first path is used, which matches maxSelectable(1).
            val sourceFile = FileUtil.getFileByPath(Matisse.obtainPathResult(data)[0])

            if (sourceFile != null) {
                // The size pair reads as original, then "PK", then compressed, for example "2.4 MB
                // PK 180 KB". A missing compressed file counts as 0.
                val resultFile = CompressHelper.getDefault(this.applicationContext)?.compressToFile(sourceFile)
                pathStr.append("${getReadableFileSize(sourceFile.length())} PK ${ getReadableFileSize(resultFile?.length() ?: 0) }")
                print("\n\n\n\n$pathStr")
                // The compressed file, not the original, is uploaded through the view model.
                this.viewModel.updateUserAvatar(resultFile!!)
            }
        }
    }

    /**
     * The unit is chosen by the base-1024 logarithm, digitGroups = floor(log10(size) /
     * log10(1024)). For 1,536 bytes that gives 1, so 1536 / 1024 = 1.5 is shown as "1.5 KB". For
     * 500 bytes it gives 0, so the result is "500 B". A size of 0 or less returns "0" with no unit
     * before log10 is reached.
     */
    private fun getReadableFileSize(fileSize: Long): String {
        if (fileSize <= 0) {
            return "0"
        }
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(fileSize.toDouble()) / log10(1024.0)).toInt()
        // The pattern "#,##0.#" groups thousands and keeps at most one decimal, so 1,048,576 bytes
        // format as "1 MB".
        return DecimalFormat("#,##0.#").format(fileSize / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }
}
