/*
 * Hosts a four-page pager joined to a tab bar whose tabs show icon-only custom views. Each
 * selection swaps the tab icons and uploads a log record. Events posted on EventBus while the
 * activity is started can switch the tab from a page code. Setup happens once in initView after
 * the layout is set, and each tab index from 0 to 3 matches the same index in the icon lists and
 * in the adapter's pages.
 */
package com.telrorio.fireeye.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.telrorio.fireeye.R
import com.telrorio.fireeye.game_events.utils.AliLogUtils
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(), DefaultFuncActivity {
    /**
     * Hold the normal and selected tab views, filled in tab order from 0 to 3 so that list index
     * equals tab position.
     */
    private val customTabNormal: ArrayList<TextView> = arrayListOf()
    private val customTabPressed: ArrayList<TextView> = arrayListOf()
    /**
     * Icon resources indexed by tab position; the listener reads them with tab.position, so their
     * order must match the adapter's pages.
     */
    private var customNormal: ArrayList<Int> = arrayListOf(R.mipmap.tab_homepage_normal, R.mipmap.tab_competition_normal, R.mipmap.tab_game_normal, R.mipmap.tab_me_normal)
    private var customPressed: ArrayList<Int> = arrayListOf(R.mipmap.tab_homepage_selected, R.mipmap.tab_competition_selected, R.mipmap.tab_game_selected, R.mipmap.tab_me_selected)
    private var mAdapter: MainFragmentPagerAdapter? = null
    /**
     * Tab shown before the latest selection, reported as fromPage in the log.
     */
    private var currentIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the init steps, because initView reads viewPager and
        // tabLayout from it.
        setContentView(R.layout.activity_main)

        initModel()
        initView()
        initViewModel()
        initEvent()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Returns to the first page with no scroll animation each time the activity receives a new
        // intent.
        viewPager.setCurrentItem(0, false)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so events posted while the activity is
        // stopped never reach event().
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

    }

    override fun initView() {


        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true)
                .init()

        // The null check keeps the adapter and tab setup from running twice.
        if (mAdapter == null) {

            mAdapter = MainFragmentPagerAdapter(supportFragmentManager)
            viewPager.adapter = mAdapter
            // With four pages, a limit of 4 keeps every page attached instead of tearing down
            // pages away from the current one.
            viewPager.offscreenPageLimit = 4
            // Creates one tab per adapter page, so getTabAt(0..3) below only works after this call
            // and while getCount returns 4.
            tabLayout.setupWithViewPager(viewPager)

            val homepageNormalTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView
            homepageNormalTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab_homepage_normal, 0, 0)


            val homepageSelectedTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView
            homepageSelectedTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab_homepage_selected, 0, 0)


            customTabNormal.add(homepageNormalTab)
            customTabPressed.add(homepageSelectedTab)


            //第二个

            val competitionNormalTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView
            competitionNormalTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab_competition_normal, 0, 0)
            val competitionSelectedTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView
            competitionSelectedTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab_competition_selected, 0, 0)
            // The non-null assertion relies on tab 1 existing, which holds because the adapter
            // reports four pages.
            tabLayout.getTabAt(1)!!.customView = competitionNormalTab
            customTabNormal.add(competitionNormalTab)
            customTabPressed.add(competitionSelectedTab)

            //第三个
            val gameNormalTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView
            gameNormalTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab_game_normal, 0, 0)
            val gameSelectedTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView
            gameSelectedTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab_game_selected, 0, 0)
            tabLayout.getTabAt(2)!!.customView = gameNormalTab
            customTabNormal.add(gameNormalTab)
            customTabPressed.add(gameSelectedTab)

            //第四个
            val meNormalTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView
            meNormalTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab_me_normal, 0, 0)
            val meSelectedTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView
            meSelectedTab.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab_me_selected, 0, 0)
            tabLayout.getTabAt(3)!!.customView = meNormalTab
            customTabNormal.add(meNormalTab)
            customTabPressed.add(meSelectedTab)


            // Page 0 is selected at start, so tab 0 begins with its selected icon.
            tabLayout.getTabAt(0)!!.customView = customTabPressed[0]


            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    (tab.customView as? TextView)?.apply {
                        // Shows the selected icon for the tab that was just chosen.
                        setCompoundDrawablesWithIntrinsicBounds(0, customPressed.get(tab.position), 0, 0)
                    }
                    // Moving from tab 0 to tab 2 builds pid "1012" and odata
                    // {"fromPage":"0","nowPage":"2"}, uploaded under "tabSelect".
                    val map: MutableMap<String, String> = HashMap()
                    map["pid"] = "1012"

                    val odata = HashMap<String, String>()
                    odata["fromPage"] = "" + currentIndex
                    odata["nowPage"] = "" + tab.position

                    map["odata"] = Gson().toJson(odata)
                    AliLogUtils.asyncUploadLog(map, "tabSelect")
                    // Updated after the log is built, so the next selection reports this tab as
                    // its fromPage.
                    currentIndex = tab.position


                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    (tab.customView as? TextView)?.apply {
                        // Puts back the normal icon for the tab that is losing selection.
                        setCompoundDrawablesWithIntrinsicBounds(0, customNormal.get(tab.position), 0, 0)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })


        }


    }

    override fun initViewModel() {

    }

    override fun initEvent() {
    }

    /**
     * Runs on the main thread so it can change tabs. Codes "3001", "4001" and "5001" map to tabs
     * 1, 2 and 3; any other code is ignored. Selecting a tab also moves the pager, because
     * setupWithViewPager links the two, and it fires the selection listener that swaps icons and
     * uploads a log.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: MainEvent) {
        when (event.type) {
            MainEventType.PageHref -> {
                event.href.let {
                    when (it) {

                        "3001" -> {
                            tabLayout.getTabAt(1)?.select()
                        }
                        "4001" -> {
                            tabLayout.getTabAt(2)?.select()
                        }
                        "5001" -> {
                            tabLayout.getTabAt(3)?.select()
                        }
                        else -> {}


                    }
                }

            }
        }


    }

}
