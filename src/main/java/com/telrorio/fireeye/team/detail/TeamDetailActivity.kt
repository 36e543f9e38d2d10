/*
 * Shows a team's detail screen as a two-page ViewPager driven by a TabLayout whose tabs use
 * inflated TextViews with an icon drawn above the text. onCreate reads the team id from the
 * launching intent before building the pager adapter, because TeamDetailPagerAdapter receives the
 * id when it is constructed. Selecting a tab swaps its top drawable between the customPressed and
 * customNormal resources, chosen by tab position. While the activity is started it is registered
 * on the default EventBus, and a TeamDetailEvent of type UpdateLogoAndName replaces the header
 * name and logo on the main thread.
 */
package com.telrorio.fireeye.team.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.telrorio.fireeye.R
import com.telrorio.fireeye.game_events.utils.DisplayUtil
import com.telrorio.fireeye.game_events.utils.StatusBarUtils
import com.telrorio.fireeye.main.BaseActivity
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.fireeye.team.TeamDetailPagerAdapter
import com.telrorio.fireeye.team.detail.material.TeamDetailEvent
import com.telrorio.fireeye.team.detail.material.TeamDetailEventType
import kotlinx.android.synthetic.main.activity_team_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 游戏详情页-队伍信息页面
 * 包括动态和资料两个子页面的信息
 */
class TeamDetailActivity : BaseActivity(), DefaultFuncActivity {
    /**
     * Created once in initView and set to null in onDestroy; the null check in initView keeps the
     * pager and tab setup from running twice on the same activity.
     */
    private var mAdapter: TeamDetailPagerAdapter? = null
    private val customTabNormal = ArrayList<TextView>()
    private val customTabPressed = ArrayList<TextView>()

    /**
     * Stays 0 until initModel reads the "teamId" extra, and must be set before initView hands it
     * to the adapter.
     */
    private var teamId : Long = 0

    //未选中图片
    private var customNormal: ArrayList<Int> = arrayListOf(
        R.mipmap.team_dynamic__not_selected,
        R.mipmap.team_material__not_selected
    )

    //选中图片
    private var customPressed: ArrayList<Int> = arrayListOf(
        R.mipmap.team_dynamic_selected,
        R.mipmap.team_material_selected
    )

    /**
     * initModel must run before initView so the adapter is built with the real team id rather than
     * 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_detail)
        initModel()
        initView()
        initViewModel()
        initEvent()
    }

    /**
     * A relaunch with a new intent jumps back to the first page without animation.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewPager.setCurrentItem(0,false)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so header events arrive only between onStart and
        // onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdapter = null
    }

    override fun initModel() {
        // The !! throws if the activity was started without extras; if the extras lack the
        // "teamId" key, getLong returns 0.
        teamId = intent.extras!!.getLong("teamId")
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init()
        // Moves the navigation bar down by the status bar height so it is not drawn under the
        // white status bar; for example, a 24px status bar gives a 24px top margin, since dip2px
        // of 0 adds nothing.
        if (StatusBarUtils.getStatusBarHeight(this) > 0) {
            val params = rlytNavigation.layoutParams as RelativeLayout.LayoutParams
            params.topMargin =
                StatusBarUtils.getStatusBarHeight(this) + DisplayUtil.dip2px(this, 0f)
            rlytNavigation.layoutParams = params
        }
        if (mAdapter == null) {
            mAdapter = TeamDetailPagerAdapter(supportFragmentManager, teamId)
            viewPager.adapter = mAdapter
            viewPager.offscreenPageLimit = 4
            // setupWithViewPager builds the tabs from the adapter, so getTabAt(0) and getTabAt(1)
            // return tabs only after this call; the !! assumes the adapter has at least two pages.
            tabLayout.setupWithViewPager(viewPager)

            val normalDynamicTab =
                LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView
            normalDynamicTab.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.team_dynamic__not_selected,0,0)
            val pressedDynamicTab =
                LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView
            pressedDynamicTab.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.team_dynamic_selected,0,0)
            customTabNormal.add(normalDynamicTab)
            customTabPressed.add(pressedDynamicTab)


            val normalMaterialTab =
                LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView
            normalMaterialTab.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.team_material__not_selected,0,0)
            val pressedMaterialTab =
                LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView
            pressedMaterialTab.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.team_material_selected,0,0)
            tabLayout.getTabAt(1)!!.customView = normalMaterialTab
            customTabNormal.add(normalMaterialTab)
            customTabPressed.add(pressedMaterialTab)

            // Tab 0 is the starting selection, so it gets the view with the selected icon.
            tabLayout.getTabAt(0)!!.customView = customTabPressed[0]

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // The drawable is looked up in customPressed by tab.position, so every tab
                    // needs an entry there; a third tab would throw IndexOutOfBoundsException.
                    // Tabs whose custom view is not a TextView are left unchanged.
                    if(tab.customView is TextView){
                        (tab.customView as TextView).setCompoundDrawablesWithIntrinsicBounds(0,customPressed[tab.position],0,0)
                    }

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if(tab.customView is TextView){
                        (tab.customView as TextView).setCompoundDrawablesWithIntrinsicBounds(0,customNormal[tab.position],0,0)
                    }

                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }

            })
        }
    }

    override fun initEvent() {
        btnBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    override fun initViewModel() {
    }

    /**
     * The MAIN thread mode delivers events on the UI thread, so the views can be updated directly
     * here.
     */
    @Subscribe(threadMode =ThreadMode.MAIN)
    fun event(event:TeamDetailEvent){
        when(event.type){
            TeamDetailEventType.UpdateLogoAndName ->{
                tvNickName.text = event.name
                // Glide shows the placeholder image until the logo loaded from event.logo is
                // ready.
                Glide
                    .with(this)
                    .load(event.logo)
                    .placeholder(R.mipmap.me_combined)
                    .into(ivLogo)
            }

        }
    }
}
