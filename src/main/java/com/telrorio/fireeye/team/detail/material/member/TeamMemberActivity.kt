/*
 * Shows a team member's profile screen: it reads either a numeric player id or a player name from
 * the launching intent, asks the view model to load data by that key, and redraws the screen when
 * the view model reports success. onCreate fixes the call order so that the key is read before the
 * request uses it and the result subscription is attached before the request is issued.
 * refreshView then pulls the member, the commonly used heroes and the match statistics from the
 * view model. It fills the avatar, a blurred backdrop, the name, up to five hero rows and the
 * stats grid.
 */
package com.telrorio.fireeye.team.detail.material.member

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.telrorio.basic.util.ToastUtil
import com.telrorio.fireeye.R
import com.telrorio.fireeye.main.BaseActivity
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.fireeye.util.CustomTypefaceSpan
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.team.TeamMaterialMemberViewModel

import io.reactivex.rxkotlin.addTo

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlinx.android.synthetic.main.activity_team_member.*

class TeamMemberActivity : BaseActivity(), DefaultFuncActivity {

    // Created with the activity, one per instance. initViewModel reads its postResult stream and
    // refreshView reads its member, commonUseHeros and matchData.
    private val viewModel = TeamMaterialMemberViewModel()

    // initModel sets only one of these two fields, so the other stays null; initViewModel picks
    // the request by checking playerId first.
    var playerId: Long? = null
    var playerName: String? = null

    // initModel must run before initViewModel, which reads playerId or playerName. setContentView
    // must come before the other steps because the synthetic view references resolve against this
    // layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_member)
        initModel()
        initView()
        initEvent()
        initViewModel()
    }

    override fun initEvent() {
        imgBtnBack.setOnClickListener {
            finish()
        }
    }

    override fun initModel() {
        // The intent must carry extras, or the !! throws. Only the presence of the "playerId" key
        // decides the branch; without it, a "playerName" extra is required, because initViewModel
        // later applies !! to playerName.
        if (intent.extras!!.containsKey("playerId")) {
            playerId = intent.extras!!.getLong("playerId")
        } else {
            playerName = intent.extras!!.getString("playerName")
        }
    }

    override fun initView() {
        // Gives a white status bar with dark icons so the icons stay readable against it.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init()
    }

    override fun initViewModel() {
        // The subscription is set up before the request is issued below.
        viewModel.postResult.subscribe {
            // Loading shows the spinner and Empty hides it. Success redraws from the view model's
            // fields, and Fail shows the failure message as a toast.
            when (it) {
                is PostResult.Loading -> progressBar.visibility = View.VISIBLE
                is PostResult.Empty -> progressBar.visibility = View.INVISIBLE
                is PostResult.Success -> refreshView()
                is PostResult.Fail -> ToastUtil.toast(this, it.message)
            }
        }.addTo(subscriptions)

        // An id, when present, takes precedence over the name.
        if (playerId != null) {
            viewModel.getInitDataById(playerId!!)
        } else {
            viewModel.getInitDataByName(playerName!!)
        }
    }

    // Each section is skipped on its own when its data is absent: a null member or matchData skips
    // its block, and an empty hero list shows no hero rows.
    private fun refreshView() {
        viewModel.member?.let {
            Glide.with(this).load(it.avatar).placeholder(R.mipmap.me_combined).into(ivAvatar)
            // Loads the same avatar a second time with a blur of radius 10 and sampling 3 into the
            // second image view.
            Glide.with(this).load(it.avatar).apply(RequestOptions.bitmapTransform(BlurTransformation(10, 3))).into(ivAvatar2)
            // name
            val name = it.nickName+(it.realName?.let { real -> "\n"+real } ?: "")
            tvName.text = name
            // position
            tvPosition.text = it.position
            // country
            tvCountry.text = it.country
        }
        // The font is loaded once per refresh and shared by every hero row's spans below.
        val font = Typeface.createFromAsset(assets, "fonts/impact.ttf")
        // The branches cover only indices 0 to 4, so at most five rows are filled and any further
        // heroes are ignored. Each branch makes its row visible, then fills that row's icon, use
        // count and win rate.
        for (index in viewModel.commonUseHeros.indices) {
            if (index == 0) {
                rlytHeroOne.visibility = View.VISIBLE
                val hero = viewModel.commonUseHeros[0]
                Glide.with(this).load(hero.avatar).placeholder(R.mipmap.me_combined).into(ivIcon1)
                val playCount = ""+hero.playCount
                // The prefix is two characters and the suffix one, so the range from 2 to length -
                // 1 covers exactly the number. For a playCount of 37 the text is "使用37次" with
                // length 5, and the spans cover indexes 2 up to 4, which is "37".
                val useCountText = SpannableStringBuilder().append("使用").append(playCount).append("次")
                useCountText.setSpan(CustomTypefaceSpan("", font), 2, useCountText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The true flag makes 16 a size in dp rather than in pixels, so the number is
                // enlarged in the impact font while the surrounding characters keep the view's
                // style.
                useCountText.setSpan(AbsoluteSizeSpan(16, true), 2, useCountText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvUseTime1.text = useCountText
                val winRate = ""+hero.winRate
                // The same span rule applies here: with a winRate of 55.5 the text is "胜率55.5%"
                // with length 8, and the spans cover indexes 2 to 7, which is "55.5".
                val winRateText = SpannableStringBuilder().append("胜率").append(winRate).append("%")
                winRateText.setSpan(CustomTypefaceSpan("", font), 2, winRateText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                winRateText.setSpan(AbsoluteSizeSpan(16, true), 2, winRateText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvWinRate1.text = winRateText
            }
            // This branch repeats the first row's steps for the second hero, writing into the
            // views numbered 2.
            if (index == 1) {
                rlytHeroTwo.visibility = View.VISIBLE
                val hero = viewModel.commonUseHeros[1]
                Glide.with(this).load(hero.avatar).placeholder(R.mipmap.me_combined).into(ivIcon2)
                val playCount = ""+hero.playCount
                val useCountText = SpannableStringBuilder().append("使用").append(playCount).append("次")
                useCountText.setSpan(CustomTypefaceSpan("", font), 2, useCountText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                useCountText.setSpan(AbsoluteSizeSpan(16, true), 2, useCountText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvUseTime2.text = useCountText
                val winRate = ""+hero.winRate
                val winRateText = SpannableStringBuilder().append("胜率").append(winRate).append("%")
                winRateText.setSpan(CustomTypefaceSpan("", font), 2, winRateText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                winRateText.setSpan(AbsoluteSizeSpan(16, true), 2, winRateText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvWinRate2.text = winRateText
            }
            // This branch repeats the same steps for the third hero in the views numbered 3.
            if (index == 2) {
                rlytHeroThree.visibility = View.VISIBLE
                val hero = viewModel.commonUseHeros[2]
                Glide.with(this).load(hero.avatar).placeholder(R.mipmap.me_combined).into(ivIcon3)
                val playCount = ""+hero.playCount
                val useCountText = SpannableStringBuilder().append("使用").append(playCount).append("次")
                useCountText.setSpan(CustomTypefaceSpan("", font), 2, useCountText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                useCountText.setSpan(AbsoluteSizeSpan(16, true), 2, useCountText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvUseTime3.text = useCountText
                val winRate = ""+hero.winRate
                val winRateText = SpannableStringBuilder().append("胜率").append(winRate).append("%")
                winRateText.setSpan(CustomTypefaceSpan("", font), 2, winRateText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                winRateText.setSpan(AbsoluteSizeSpan(16, true), 2, winRateText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvWinRate3.text = winRateText
            }
            // This branch repeats the same steps for the fourth hero in the views numbered 4.
            if (index == 3) {
                rlytHeroFour.visibility = View.VISIBLE
                val hero = viewModel.commonUseHeros[3]
                Glide.with(this).load(hero.avatar).placeholder(R.mipmap.me_combined).into(ivIcon4)
                val playCount = ""+hero.playCount
                val useCountText = SpannableStringBuilder().append("使用").append(playCount).append("次")
                useCountText.setSpan(CustomTypefaceSpan("", font), 2, useCountText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                useCountText.setSpan(AbsoluteSizeSpan(16, true), 2, useCountText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvUseTime4.text = useCountText
                val winRate = ""+hero.winRate
                val winRateText = SpannableStringBuilder().append("胜率").append(winRate).append("%")
                winRateText.setSpan(CustomTypefaceSpan("", font), 2, winRateText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                winRateText.setSpan(AbsoluteSizeSpan(16, true), 2, winRateText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvWinRate4.text = winRateText
            }
            // This branch repeats the same steps for the fifth hero in the views numbered 5.
            if (index == 4) {
                rlytHeroFive.visibility = View.VISIBLE
                val hero = viewModel.commonUseHeros[4]
                Glide.with(this).load(hero.avatar).placeholder(R.mipmap.me_combined).into(ivIcon5)
                val playCount = ""+hero.playCount
                val useCountText = SpannableStringBuilder().append("使用").append(playCount).append("次")
                useCountText.setSpan(CustomTypefaceSpan("", font), 2, useCountText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                useCountText.setSpan(AbsoluteSizeSpan(16, true), 2, useCountText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvUseTime5.text = useCountText
                tvWinRate5.text = ("胜率" + hero.winRate + "%")
                val winRate = ""+hero.winRate
                val winRateText = SpannableStringBuilder().append("胜率").append(winRate).append("%")
                winRateText.setSpan(CustomTypefaceSpan("", font), 2, winRateText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                winRateText.setSpan(AbsoluteSizeSpan(16, true), 2, winRateText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvWinRate5.text = winRateText

            }
        }
        // Only the win rate, damage transfer rate and averageGroup get a "%" suffix; the other
        // statistics show the plain toString of their values.
        viewModel.matchData?.let {
            tvWinRate.text = (it.winRate.toString()+"%")
            tvKDA.text = it.kda.toString()
            tvAverageMoney.text = it.averageMoney.toString()
            tvDamageTransferRate.text = (it.damageTransferRate.toString()+"%")
            tvAverageDamage.text = it.averageDamage.toString()
            tvAverageBearDamage.text = it.averageBearDamage.toString()
            tvAverageAddEye.text = it.averageAddEye.toString()
            tvRemoveEye.text = it.averageRemoveEye.toString()
            tvGroup.text =( (it.averageGroup.toString()+"%"))
        }
    }
}
