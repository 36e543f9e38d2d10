/*
 * Shows a list of team records from TeamMainViewModel, with four sortable stat headers and a game
 * picker. onActivityCreated runs initModel, initView, initEvent and initViewModel in that order,
 * so the views exist before listeners and subscriptions touch them. Data comes back through three
 * streams: postResult drives the status views and toasts, teamRecordShowSubject drives the list,
 * and gameSubject drives the game name. Between onStart and onStop, EventBus delivers
 * TeamMainEvent selections, which open TeamDetailActivity for the chosen team.
 */
package com.telrorio.fireeye.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.telrorio.basic.util.ToastUtil
import com.telrorio.basic.util.isConnected
import com.telrorio.fireeye.R
import com.telrorio.fireeye.main.BaseFragment
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.fireeye.me.editMaterial.TeamMainAdapter
import com.telrorio.fireeye.team.detail.TeamDetailActivity
import com.telrorio.fireeye.util.ItemDecoration
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.team.TeamMainViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.fragment_team_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class TeamMainFragment : BaseFragment(), DefaultFuncActivity {
    /**
     * Created with the fragment object, not with its view, so sort state such as type and bDescend
     * survives onDestroyView and a rebuilt view.
     */
    private val viewModel = TeamMainViewModel()
    /**
     * Null means no adapter is bound to the current RecyclerView; the first list emitted after
     * that builds one.
     */
    private var adapter: TeamMainAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_team_main, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initModel()
        initView()
        initEvent()
        initViewModel()

    }

    override fun initModel() {

    }

    /**
     * Only pull-to-refresh is enabled. Connectivity is checked once, when the view is set up; both
     * branches hide the empty-list tip, and only the no-network tip follows the connection.
     */
    override fun initView() {
        refreshLayout.setEnableLoadMore(false)

        if (activity!!.isConnected()) {
            rlytNoNetworkTip.visibility = View.INVISIBLE
            rlytNoMessageTip.visibility = View.INVISIBLE
        } else {
            rlytNoNetworkTip.visibility = View.VISIBLE
            rlytNoMessageTip.visibility = View.INVISIBLE
        }
    }

    override fun onStart() {
        super.onStart()

        // Paired with unregister in onStop so registration stays balanced; events posted while the
        // fragment is stopped do not reach event().
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view gets a new RecyclerView, which the next list sets up again.
        adapter = null
    }

    override fun initEvent() {
        btnRetry.setOnClickListener {
            viewModel.getInitInfo()
        }

        refreshLayout.setOnRefreshListener {
            viewModel.getInitInfo()
        }

        // Each of the four headers shows only its own indicator. A repeat tap on the active header
        // (type 1 here) flips bDescend, while a tap from another header keeps the current
        // direction and only redraws this header's arrows. For example, type 1 with bDescend false
        // flips to true and puts team_rate_bottonred on the descend arrow, but coming from type 2
        // with bDescend true leaves it true.
        rlytWinRate.setOnClickListener {
            llytWinRate.visibility = View.VISIBLE
            llytKDA.visibility = View.INVISIBLE
            llytAverageKill.visibility = View.INVISIBLE
            llytAverageDeath.visibility = View.INVISIBLE

            if(viewModel.type == 1) {
                viewModel.bDescend = !viewModel.bDescend
                if(viewModel.bDescend) {
                    ivWinRateAscend.setImageResource(R.mipmap.team_rate_top)
                    ivWinRateDescend.setImageResource(R.mipmap.team_rate_bottonred)
                } else {
                    ivWinRateAscend.setImageResource(R.mipmap.team_rate_topred)
                    ivWinRateDescend.setImageResource(R.mipmap.team_rate_bottonr)
                }
            } else {
                if(viewModel.bDescend) {
                    ivWinRateAscend.setImageResource(R.mipmap.team_rate_top)
                    ivWinRateDescend.setImageResource(R.mipmap.team_rate_bottonred)
                } else {
                    ivWinRateAscend.setImageResource(R.mipmap.team_rate_topred)
                    ivWinRateDescend.setImageResource(R.mipmap.team_rate_bottonr)
                }
            }

            // The code passed here matches the value the test above compares with type: 1 win
            // rate, 2 KDA, 3 average kill, 4 average death. This fragment never assigns type
            // itself.
            viewModel.refreshSort(1)
        }

        // Same pattern as win rate, with code 2.
        rlytKDA.setOnClickListener {
            llytWinRate.visibility = View.INVISIBLE
            llytKDA.visibility = View.VISIBLE
            llytAverageKill.visibility = View.INVISIBLE
            llytAverageDeath.visibility = View.INVISIBLE

            if(viewModel.type == 2) {
                viewModel.bDescend = !viewModel.bDescend
                if(viewModel.bDescend) {
                    ivKDAAscend.setImageResource(R.mipmap.team_rate_top)
                    ivKDADescend.setImageResource(R.mipmap.team_rate_bottonred)
                } else {
                    ivKDAAscend.setImageResource(R.mipmap.team_rate_topred)
                    ivKDADescend.setImageResource(R.mipmap.team_rate_bottonr)
                }
            } else {
                if(viewModel.bDescend) {
                    ivKDAAscend.setImageResource(R.mipmap.team_rate_top)
                    ivKDADescend.setImageResource(R.mipmap.team_rate_bottonred)
                } else {
                    ivKDAAscend.setImageResource(R.mipmap.team_rate_topred)
                    ivKDADescend.setImageResource(R.mipmap.team_rate_bottonr)
                }
            }

            viewModel.refreshSort(2)
        }
        // Same pattern, with code 3.
        rlytAverageKill.setOnClickListener {
            llytWinRate.visibility = View.INVISIBLE
            llytKDA.visibility = View.INVISIBLE
            llytAverageKill.visibility = View.VISIBLE
            llytAverageDeath.visibility = View.INVISIBLE

            if(viewModel.type == 3) {
                viewModel.bDescend = !viewModel.bDescend
                if(viewModel.bDescend) {
                    ivAverageKillAscend.setImageResource(R.mipmap.team_rate_top)
                    ivAverageKillDescend.setImageResource(R.mipmap.team_rate_bottonred)
                } else {
                    ivAverageKillAscend.setImageResource(R.mipmap.team_rate_topred)
                    ivAverageKillDescend.setImageResource(R.mipmap.team_rate_bottonr)
                }
            } else {
                if(viewModel.bDescend) {
                    ivAverageKillAscend.setImageResource(R.mipmap.team_rate_top)
                    ivAverageKillDescend.setImageResource(R.mipmap.team_rate_bottonred)
                } else {
                    ivAverageKillAscend.setImageResource(R.mipmap.team_rate_topred)
                    ivAverageKillDescend.setImageResource(R.mipmap.team_rate_bottonr)
                }
            }

            viewModel.refreshSort(3)
        }
        // Same pattern, with code 4.
        rlytAverageDeath.setOnClickListener {
            llytWinRate.visibility = View.INVISIBLE
            llytKDA.visibility = View.INVISIBLE
            llytAverageKill.visibility = View.INVISIBLE
            llytAverageDeath.visibility = View.VISIBLE

            if(viewModel.type == 4) {
                viewModel.bDescend = !viewModel.bDescend
                if(viewModel.bDescend) {
                    ivAverageDeathAscend.setImageResource(R.mipmap.team_rate_top)
                    ivAverageDeathDescend.setImageResource(R.mipmap.team_rate_bottonred)
                } else {
                    ivAverageDeathAscend.setImageResource(R.mipmap.team_rate_topred)
                    ivAverageDeathDescend.setImageResource(R.mipmap.team_rate_bottonr)
                }
            } else {
                if(viewModel.bDescend) {
                    ivAverageDeathAscend.setImageResource(R.mipmap.team_rate_top)
                    ivAverageDeathDescend.setImageResource(R.mipmap.team_rate_bottonred)
                } else {
                    ivAverageDeathAscend.setImageResource(R.mipmap.team_rate_topred)
                    ivAverageDeathDescend.setImageResource(R.mipmap.team_rate_bottonr)
                }
            }

            viewModel.refreshSort(4)
        }

        rlytGame.setOnClickListener {
            // A new sheet is built on each tap from the current gameRecords list.
            var sheet = SelectGameBottomSheet(viewModel.gameRecords)
            sheet.show(activity!!.supportFragmentManager, "SelectGenderBottomSheet")
            // The emitted value is an index into viewModel.gameRecords. It is used both for the
            // shown name and for the new request, so both refer to the same entry.
            sheet.gameSubject.subscribe {
                sheet.dismiss()

                tvGameName.text = viewModel.gameRecords[it].name
                viewModel.getTeamInfoByGame(it)
            }
        }


        // First data request; it runs before initViewModel has subscribed to the result streams.
        viewModel.getInitInfo()
    }

    override fun initViewModel() {
        // Unlike the two streams below, this subscription has no observeOn and updates the views
        // on whatever thread emits.
        viewModel.postResult.subscribe {
            when(it) {
                is PostResult.Success -> {
                    // Success clears the no-network tip and the spinner, and shows a toast only
                    // when a message is present.
                    rlytNoNetworkTip.visibility = View.INVISIBLE
                    progressBar.visibility = View.INVISIBLE

                    it.message?.let {
                            message -> ToastUtil.toast(activity!!, message)
                    }
                }
                is PostResult.Fail -> {
                    // Fail shows the no-network tip and always shows a toast with the message.
                    rlytNoNetworkTip.visibility = View.VISIBLE
                    progressBar.visibility = View.INVISIBLE

                    ToastUtil.toast(activity!!, it.message)
                }
                is PostResult.Empty -> {
                    // Only the Empty result ends the pull-to-refresh animation; Success and Fail
                    // leave it as it is.
                    refreshLayout.finishRefresh()
                }
                else -> {}
            }
        }.addTo(subscriptions)

        viewModel.teamRecordShowSubject.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The adapter is built once per view, from the first emitted list. Later emissions only
            // call notifyDataSetChanged, so new rows must reach that same list object to be shown.
            if (adapter == null) {
                adapter = TeamMainAdapter(activity!!, it)
                rvTeamMain.layoutManager = LinearLayoutManager(activity!!)
                rvTeamMain.addItemDecoration(ItemDecoration(2))
                rvTeamMain.adapter = adapter
            } else {
                adapter!!.notifyDataSetChanged()
            }

            // An empty list (size 0) hides the llytType header row and shows the no-message tip.
            // Any non-empty list reverses both.
            if (it.size == 0) {
                llytType.visibility = View.INVISIBLE
                rlytNoMessageTip.visibility = View.VISIBLE
            } else {
                llytType.visibility = View.VISIBLE
                rlytNoMessageTip.visibility = View.INVISIBLE
            }
        }.addTo(subscriptions)

        viewModel.gameSubject.observeOn(AndroidSchedulers.mainThread()).subscribe {
            tvGameName.text = it.name
        }.addTo(subscriptions)

        // This second request is the one made after all three subscriptions above exist.
        viewModel.getInitInfo()
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the activity can be used directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: TeamMainEvent) {
        when(event.type) {
            // Select is the only event type handled here.
            TeamMainEventType.Select -> {
                // event.index is a position in viewModel.teamRecords.
                val team = viewModel.teamRecords[event.index]
                // The team's id goes to TeamDetailActivity as the "teamId" extra.
                activity!!.startActivity<TeamDetailActivity>("teamId" to team.teamId)
            }
        }
    }
}
