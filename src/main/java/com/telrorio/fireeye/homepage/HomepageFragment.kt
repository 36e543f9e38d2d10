/*
 * Builds the home screen: it stacks two child fragments in child_fragment_container, pushes the
 * top bar below the status bar and opens search from a button. onViewCreated adds both children
 * and passes only leagueOfLegendsFragment to show, then runs the init hooks in the order model,
 * view, event, view model. initView and initEvent use synthetic layout bindings (rlytTop,
 * tabLayout, imgBtnSearch), so they need the view that onCreateView has already inflated. They
 * also use activity!!, so they throw if the fragment has no host activity.
 */
package com.telrorio.fireeye.homepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.material.tabs.TabLayout
import com.telrorio.fireeye.R
import com.telrorio.fireeye.game_events.utils.DisplayUtil
import com.telrorio.fireeye.game_events.utils.StatusBarUtils
import com.telrorio.fireeye.homepage.honorOfKings.HonorOfKingsFragment
import com.telrorio.fireeye.homepage.informationRecord.InformationRecordFragment
import com.telrorio.fireeye.homepage.search.SearchActivity
import com.telrorio.fireeye.main.BaseFragment
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.fireeye.util.add
import com.telrorio.fireeye.util.show
import kotlinx.android.synthetic.main.fragment_homepage.*
import org.jetbrains.anko.startActivity

class HomepageFragment : BaseFragment(), DefaultFuncActivity {
    /**
     * Both child instances are created once with this fragment and reused each time onViewCreated
     * adds them.
     */
    private val honorOfKingsFragment = HonorOfKingsFragment()
    private val leagueOfLegendsFragment = InformationRecordFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_homepage, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both children go into the same container, and only the one passed to show below is
        // chosen for display.
        add(R.id.child_fragment_container, honorOfKingsFragment)
        add(R.id.child_fragment_container, leagueOfLegendsFragment)
        show(leagueOfLegendsFragment)


        // Hooks run after the children are added and after super, in this order.
        initModel()
        initView()
        initEvent()
        initViewModel()
    }

    override fun initView() {
        // The margin changes only for a positive status bar height; e.g. a 24 px bar and a dip2px
        // result of 30 px for 10 dp give a 54 px top margin.
        if (StatusBarUtils.getStatusBarHeight(activity!!) > 0) {
            val params = rlytTop.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = StatusBarUtils.getStatusBarHeight(activity!!) + DisplayUtil.dip2px(activity!!, 10f)
            // Assigning layoutParams back makes the view apply the new margin on the next layout
            // pass.
            rlytTop.layoutParams = params
        }
    }

    override fun initEvent() {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {

            }

        })
        // Starts SearchActivity through Anko without any extras.
        imgBtnSearch.setOnClickListener {
            activity!!.startActivity<SearchActivity>()
        }
    }

    override fun initModel() {

    }

    override fun initViewModel() {

    }
}
