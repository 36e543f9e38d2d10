/*
 * Shows one team's members as a paged grid together with its match statistics. On activity
 * creation the fragment subscribes to the view model's postResult stream and then asks it to load
 * the team named by teamId. A Success result rebuilds the member grid and fills the statistics
 * labels from the view model's members and matchData. Between onStart and onStop the fragment is
 * registered on EventBus, and a Select event opens TeamMemberActivity for the chosen member.
 */
package com.telrorio.fireeye.team.detail.material

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.gcssloop.widget.PagerGridLayoutManager
import com.gcssloop.widget.PagerGridSnapHelper
import com.telrorio.basic.util.ToastUtil
import com.telrorio.fireeye.R
import com.telrorio.fireeye.main.BaseFragment
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.fireeye.me.editMaterial.TeamMaterial2Adapter
import com.telrorio.fireeye.team.detail.material.member.TeamMemberActivity
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.team.TeamMaterialViewModel

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.fragment_team_material.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/** 队伍资料  */
class TeamMaterialFragment() : BaseFragment(), DefaultFuncActivity {

    /** teamId is kept in the arguments, so a fragment the framework re-creates loads the same team. */
    constructor(teamId: Long) : this() {
        arguments = Bundle().apply { putLong("teamId", teamId) }
    }

    /**
     * Reads the arguments on every access, so they must have been set, as the teamId constructor
     * does, or the !! throws.
     */
    val teamId: Long get() = arguments!!.getLong("teamId")

    /**
     * Its members and matchData are read by both refreshView and the event handler.
     */
    private val viewModel = TeamMaterialViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_team_material, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initModel()
        initView()
        initEvent()
        // initViewModel subscribes before it calls getInitData, so the load's results reach the
        // handler.
        initViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so Select events are only handled while the fragment
        // is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 初始化ViewModel
     */
    override fun initViewModel() {
        // Each PostResult maps to one UI change: Empty hides the progress bar, Loading shows it,
        // Success rebuilds the grid and statistics, and Fail toasts its message.
        viewModel.postResult.subscribe {
            when (it) {
                is PostResult.Empty -> {
                    view!!.progressBar.visibility = View.INVISIBLE
                }

                is PostResult.Loading -> {
                    view!!.progressBar.visibility = View.VISIBLE
                }

                is PostResult.Success -> {
                    refreshView()
                }

                is PostResult.Fail -> {
                    ToastUtil.toast(activity!!, it.message)
                }
            }
        }.addTo(subscriptions)

        viewModel.getInitData(teamId)
    }

    private fun refreshView() {
        // Every Success replaces the layout manager, the snap helper and the adapter rather than
        // updating the existing ones.
        view!!.rvMember.setHasFixedSize(true)
        // 2 rows, 4 columns per page
        val pageLayoutManager = PagerGridLayoutManager(2, 4, PagerGridLayoutManager.VERTICAL)
        view!!.rvMember.layoutManager = pageLayoutManager
        val snapHelper = PagerGridSnapHelper()
        snapHelper.attachToRecyclerView(view!!.rvMember)
        view!!.rvMember.adapter = TeamMaterial2Adapter(activity!!, viewModel.members)

        // With no matchData, the labels keep whatever text they already had.
        if (viewModel.matchData != null) {
            val matchData = viewModel.matchData!!
            // A winRate of 55 is shown as "55%".
            view!!.tvWinRate.text = "${matchData.winRate}%"
            view!!.tvOneBloodRate.text = "${matchData.oneBloodRate}%"
            view!!.tvKDA.text = "${matchData.kda}"
            view!!.tvAverageDragon.text = "${matchData.averageBigDragon}"
            view!!.tvAverageMoney.text = "${matchData.averageMoney}"
            view!!.tvAverageToppleTower.text = "${matchData.averageToppleTower}"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: TeamMaterialEvent) {
        when (event.type) {
            TeamMaterialEventType.Select -> {
                // event.index must be a valid position in members, or the lookup throws.
                val member = viewModel.members[event.index]
                activity!!.startActivity<TeamMemberActivity>("playerId" to member.playerId)
            }
        }
    }

    /**
     * 初始化UI
     */
    override fun initView() {}

    /**
     * 初始化监听器
     */
    override fun initEvent() {}

    /**
     * 初始化数据模型
     */
    override fun initModel() {}
}
