/*
 * Shows a team's activity feed: a paged list of information records under a header holding up to
 * two of today's matches, all fed by subjects on a TeamDynamicViewModel. onActivityCreated runs
 * the init steps, and initViewModel subscribes to every subject before its last line asks for the
 * first page, so no result arrives before a handler exists. Pull-to-refresh and load-more call
 * getRecord again with the same teamId, and reloadAllSubject turns load-more off once paging ends.
 * Taps inside the list reach the fragment as InformationRecordEvent over EventBus, registered only
 * between onStart and onStop, and each one looks up its record by the event's index in
 * informationRecordShows.
 */
package com.telrorio.fireeye.team.detail.dynamic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.telrorio.basic.util.ToastUtil
import com.telrorio.fireeye.R
import com.telrorio.fireeye.game_events.ui.activity.ChatRoomActivity
import com.telrorio.fireeye.game_events.utils.DisplayUtil
import com.telrorio.fireeye.homepage.informationRecord.InformationRecordEvent
import com.telrorio.fireeye.homepage.informationRecord.InformationRecordEventType
import com.telrorio.fireeye.homepage.informationRecord.link.InformationRecordLinkActivity
import com.telrorio.fireeye.homepage.informationRecord.topic.InformationRecordTopicActivity
import com.telrorio.fireeye.main.BaseFragment
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.fireeye.me.editMaterial.InformationRecordAdapter
import com.telrorio.fireeye.team.detail.material.TeamDetailEvent
import com.telrorio.fireeye.team.detail.material.TeamDetailEventType
import com.telrorio.fireeye.util.ItemDecoration
import com.telrorio.fireeye.util.share.SelectShareBottomSheet
import com.telrorio.fireeye.util.share.ShareContent
import com.telrorio.fireeye.util.share.ShareManager
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.team.TeamDynamicViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.fragment_team_dynamic.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * The no-argument primary constructor lets the framework re-create the fragment, while callers use
 * the teamId constructor so the arguments bundle is filled before the fragment is attached.
 */
class TeamDynamicFragment(): BaseFragment(), DefaultFuncActivity {

    /** teamId is kept in the arguments, so a fragment the framework re-creates loads the same team. */
    constructor(teamId: Long) : this() {
        arguments = Bundle().apply { putLong("teamId", teamId) }
    }

    /**
     * Read from the arguments on every access; the !! throws if the fragment was built without
     * arguments, and Bundle.getLong gives 0 when the key is absent.
     */
    val teamId: Long get() = arguments!!.getLong("teamId")

    /**
     * A plain field, so it lives exactly as long as this fragment instance; the click handlers and
     * event() read its fightRecordShows and informationRecordShows lists by position.
     */
    private val viewModel = TeamDynamicViewModel()

    /**
     * Stays null until the first non-empty record list arrives for the current view.
     */
    private var adapter: InformationRecordAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_team_dynamic, container, false)
    }

    /**
     * By this point onCreateView has inflated the layout, so the synthetic view accessors used by
     * the init steps resolve; initEvent runs before initViewModel so the refresh listeners exist
     * before the first request is sent.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initModel()
        initView()
        initEvent()
        initViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Events posted while the fragment is stopped are not delivered here, because registration
        // only spans onStart to onStop.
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

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initModel() {

    }

    override fun initView() {

    }

    override fun initEvent() {
        refreshLayout.setOnRefreshListener {
            // Pull-to-refresh passes false and load-more passes true; both use the same teamId.
            // A refresh starts paging again, so load-more is enabled until the first page is short.
            refreshLayout.setEnableLoadMore(true)
            viewModel.getRecord(teamId, false)
        }
        refreshLayout.setOnLoadMoreListener {
            viewModel.getRecord(teamId, true)
        }
        rlytTop.setOnClickListener {

        }
        // Each match card opens a chat room with that match's matchId converted to Long; the
        // single-match card and the first card of the two-match layout both read index 0.
        rlytOneSession.setOnClickListener {
            val matchId = viewModel.fightRecordShows[0].matchId
            activity!!.startActivity<ChatRoomActivity>("MatchID" to matchId.toLong())
        }
        rlytTwoSeesionOne.setOnClickListener {
            val matchId = viewModel.fightRecordShows[0].matchId
            activity!!.startActivity<ChatRoomActivity>("MatchID" to matchId.toLong())
        }
        rlytTwoSessionTwo.setOnClickListener {
            // The second card of the two-match layout reads index 1 of fightRecordShows.
            val matchId = viewModel.fightRecordShows[1].matchId
            activity!!.startActivity<ChatRoomActivity>("MatchID" to matchId.toLong())
        }
    }

    override fun initViewModel() {
        // There is no observeOn here, so this handler runs on whatever thread emits the result;
        // Empty stops both the refresh and the load-more indicators, and Fail shows the message as
        // a toast.
        viewModel.postResult.subscribe {
            when(it) {
                is PostResult.Empty -> {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }
                is PostResult.Success -> {
                    it.message
                }
                is PostResult.Fail -> ToastUtil.toast(activity!!, it.message)
                else -> {}
            }
        }.addTo(subscriptions)

        viewModel.leftSessionSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Worked cases: 1 shows the single card, 2 shows the two-match card, 3 or more
                // shows the two-match card plus rlytTop, and 0 or less hides the whole match area;
                // the count is inserted into the label text.
                if (it > 0) {
                    rltyMatch.visibility = View.VISIBLE
                    tvLeftSession.text = "今天还有${it}场比赛"
                    when(it) {
                        1 -> {
                            rlytTop.visibility = View.GONE
                            rlytOneSession.visibility = View.VISIBLE
                            rlytTwoSession.visibility = View.GONE
                        }
                        2 -> {
                            rlytTop.visibility = View.GONE
                            rlytOneSession.visibility = View.GONE
                            rlytTwoSession.visibility = View.VISIBLE
                        }
                        else -> {
                            rlytTop.visibility = View.VISIBLE
                            rlytOneSession.visibility = View.GONE
                            rlytTwoSession.visibility = View.VISIBLE
                        }
                    }
                } else {
                    rltyMatch.visibility = View.GONE
                }
            }
            .addTo(subscriptions)

        viewModel.fightRecordShowSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The list gets a 10dp top margin whenever at least one match is shown and 0
                // otherwise; one match fills the single card, and two or more fill the two-match
                // card from the first two entries, ignoring the rest.
                val params = refreshLayout.layoutParams as CoordinatorLayout.LayoutParams
                when {
                    it.size == 1 -> {
                        params.topMargin = DisplayUtil.dip2px(activity!!, 10F)
                        refreshLayout.layoutParams = params
                        tvMatchOneName.text = it[0].matchName
                        Glide.with(activity!!).load(it[0].teamOneLogo).placeholder(R.mipmap.me_combined).into(ivMatchOneLogoOne)
                        Glide.with(activity!!).load(it[0].teamTwoLogo).placeholder(R.mipmap.me_combined).into(ivMatchOneLogoTwo)
                        tvMatchOneScore.text = "${it[0].teamOneScore} - ${it[0].teamTwoScore}"
                        tvMatchOneStatus.text = it[0].statusName
                        tvMatchOneNameOne.text = it[0].teamOneName
                        tvMatchOneNameTwo.text = it[0].teamTwoName
                    }
                    it.size > 1 -> {
                        params.topMargin = DisplayUtil.dip2px(activity!!, 10F)
                        refreshLayout.layoutParams = params
                        tvMatchTwoNameOne.text = it[0].matchName
                        Glide.with(activity!!).load(it[0].teamOneLogo).placeholder(R.mipmap.me_combined).into(ivMatchTwoTeamLogoOne)
                        Glide.with(activity!!).load(it[0].teamTwoLogo).placeholder(R.mipmap.me_combined).into(ivMatchTwoTeamLogoTwo)
                        tvMatchTwoScoreOne.text = "${it[0].teamOneScore} - ${it[0].teamTwoScore}"
                        tvMatchTwoStatusOne.text = it[0].statusName
                        tvMatchTwoTeamNameOne.text = it[0].teamOneName
                        tvMatchTwoTeamNameTwo.text = it[0].teamTwoName

                        tvMatchTwoNameTwo.text = it[1].matchName
                        Glide.with(activity!!).load(it[1].teamOneLogo).placeholder(R.mipmap.me_combined).into(ivMatchTwoTeamLogoThree)
                        Glide.with(activity!!).load(it[1].teamTwoLogo).placeholder(R.mipmap.me_combined).into(ivMatchTwoTeamLogoFour)
                        tvMatchTwoScoreTwo.text = "${it[1].teamOneScore} - ${it[1].teamTwoScore}"
                        tvMatchTwoStatusTwo.text = it[1].statusName
                        tvMatchTwoTeamNameThree.text = it[1].teamOneName
                        tvMatchTwoTeamNameFour.text = it[1].teamTwoName
                    }
                    else -> {
                        params.topMargin = DisplayUtil.dip2px(activity!!, 0F)
                        refreshLayout.layoutParams = params
                    }
                }
            }
            .addTo(subscriptions)

        viewModel.informationRecordShowSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // INVISIBLE keeps the list's space in the layout; an empty list still reaches
                // notifyData below when an adapter already exists, so old rows are replaced by
                // nothing.
                if (it.size == 0) {
                    refreshLayout.visibility = View.INVISIBLE
                } else {
                    refreshLayout.visibility = View.VISIBLE
                    // The adapter and RecyclerView setup run once per view; later lists only go
                    // through notifyData.
                    if (adapter == null) {
                        adapter = InformationRecordAdapter(activity!!, it)
                        (rvInformationRecord.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                        rvInformationRecord.layoutManager = LinearLayoutManager(activity!!)
                        rvInformationRecord.addItemDecoration(ItemDecoration(1))
                        rvInformationRecord.adapter = adapter
                    }
                }
                // Runs for every emission, including the one that just created the adapter.
                adapter?.notifyData(it)
            }
            .addTo(subscriptions)

        viewModel.teamMatchDataSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Sends the team's logo and name out over EventBus as an UpdateLogoAndName event,
                // so other listeners can update their copy of the team header.
                EventBus.getDefault().post(TeamDetailEvent(TeamDetailEventType.UpdateLogoAndName, it.logo, it.name))
            }
            .addTo(subscriptions)

        viewModel.noDataSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // True swaps the whole page for the no-data placeholder by hiding the app bar and
                // the list; false restores both and hides the placeholder.
                if (it) {
                    rlytNoData.visibility = View.VISIBLE
                    appbar.visibility = View.INVISIBLE
                    refreshLayout.visibility = View.INVISIBLE
                } else {
                    rlytNoData.visibility = View.INVISIBLE
                    appbar.visibility = View.VISIBLE
                    refreshLayout.visibility = View.VISIBLE
                }
            }
            .addTo(subscriptions)

        // Also has no observeOn. It closes the load-more indicator, marks that no more data
        // remains, and keeps load-more off until the refresh listener switches it back on.
        viewModel.reloadAllSubject.subscribe {
            refreshLayout.finishLoadMore()
            refreshLayout.finishLoadMoreWithNoMoreData()
            refreshLayout.setEnableLoadMore(false)
        }.addTo(subscriptions)

        // The first page is requested with false, the same flag pull-to-refresh uses.
        viewModel.getRecord(teamId, false)
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread, so the views and screen launches
     * below can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: InformationRecordEvent) {
        when(event.eventType) {
            InformationRecordEventType.Share -> {
                // The sheet is shown first and then its subject is subscribed; each chosen option
                // builds the share payload from the record at event.index and closes the sheet.
                val sheet = SelectShareBottomSheet()
                sheet.show(activity!!.supportFragmentManager, "SelectGenderBottomSheet")
                sheet.shareSubject.subscribe {
                    val shareData = viewModel.informationRecordShows[event.index]
                    // Worked cases: imgUrl null or empty gives "", and a list of two URLs gives
                    // the first; a null title likewise becomes "", and the chosen option is passed
                    // as its ordinal.
                    val image = if ((shareData.imgUrl?.size ?: 0) > 0) shareData.imgUrl!![0] else ""
                    val shareContent = ShareContent(shareData.text, image, "http://share.example/", shareData.title ?: "", it.ordinal)
                    sheet.dismiss()
                    ShareManager.shared.share(shareContent)
                }
            }
            InformationRecordEventType.SelectTag -> {
                val params = listOf(
                    "TopicId" to (viewModel.informationRecordShows[event.index].topics?.first()?.id ?: 0)
                )
                activity!!.startActivity<InformationRecordTopicActivity>(*params.toTypedArray())
            }
            InformationRecordEventType.SelectContent -> {
                // Content and comment taps open the same screen; Action is 0 here and 1 for a
                // comment, RecordId is passed as a String, and only this launch also passes the
                // list index.
                val params = listOf(
                    "RecordId" to "${viewModel.informationRecordShows[event.index].id}",
                    "Action" to 0,
                    "index" to event.index
                )
                activity!!.startActivity<InformationRecordLinkActivity>(*params.toTypedArray())
            }
            InformationRecordEventType.Like -> {
                // The like is handed to the view model by index, with no screen change here.
                viewModel.like(event.index)
            }
            InformationRecordEventType.Comment -> {
                val params = listOf(
                    "RecordId" to "${viewModel.informationRecordShows[event.index].id}",
                    "Action" to 1
                )
                activity!!.startActivity<InformationRecordLinkActivity>(*params.toTypedArray())
            }
            else -> {}
        }
    }
}
