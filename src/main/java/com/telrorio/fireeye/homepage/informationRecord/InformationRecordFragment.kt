/*
 * Shows a scrolling feed screen: an image banner, a card for today's matches and a paged list of
 * records with pull-to-refresh and load-more. The data comes from one InformationRecordViewModel,
 * whose Rx subjects are subscribed to in initViewModel and whose subscriptions all go into the
 * inherited subscriptions container. Taps on the banner, the match cards and list items (the
 * list's taps arrive as InformationRecordEvent over EventBus) look up entries in the view model's
 * lists by position and open other activities or post MainEvent page jumps. Commenting needs a
 * full login, and when the user is not logged in, the tapped item's index travels as the request
 * code so onActivityResult can reopen that item after a login or phone binding.
 */
package com.telrorio.fireeye.homepage.informationRecord

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.telrorio.basic.util.ToastUtil
import com.telrorio.basic.util.isConnected
import com.telrorio.fireeye.R
import com.telrorio.fireeye.account.BindPhoneActivity
import com.telrorio.fireeye.account.LoginActivity
import com.telrorio.fireeye.game_events.ui.activity.ChatRoomActivity
import com.telrorio.fireeye.homepage.informationRecord.link.InformationRecordLinkActivity
import com.telrorio.fireeye.homepage.informationRecord.link.LinkActivity
import com.telrorio.fireeye.homepage.informationRecord.topic.InformationRecordTopicActivity
import com.telrorio.fireeye.homepage.search.SearchActivity
import com.telrorio.fireeye.main.BaseFragment
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.fireeye.main.MainEvent
import com.telrorio.fireeye.main.MainEventType
import com.telrorio.fireeye.me.editMaterial.InformationRecordAdapter
import com.telrorio.fireeye.util.ItemDecoration
import com.telrorio.fireeye.util.share.SelectShareBottomSheet
import com.telrorio.fireeye.util.share.ShareContent
import com.telrorio.fireeye.util.share.ShareManager
import com.telrorio.models.base.ModelManager
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.homepage.InformationRecordViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.fragment_information_record.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class InformationRecordFragment : BaseFragment(),DefaultFuncActivity {

    /**
     * Owned by this fragment instance; banner, match and list taps all index its lists (bannsers,
     * fightRecordShows, informationRecordShows) by position, so those lists must stay in the same
     * order as what is on screen.
     */
    private val viewModel = InformationRecordViewModel()
    /**
     * Stays null until the first non-empty record list arrives; the later notifyData call uses ?.
     * so an empty emission before that does nothing.
     */
    private var adapter : InformationRecordAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_information_record, container, false)
    }

    /**
     * initViewModel runs last and ends with loadInitData, so every view is wired and every
     * subscription exists before the first load is requested.
     */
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
     * The offline tip reflects connectivity only at creation; it is hidden again when a Success
     * result arrives from postResult.
     */
    override fun initView(){
        if (isConnected(activity!!)){
            rlytNoNetworkTip.visibility = View.INVISIBLE
        }else{
            rlytNoNetworkTip.visibility = View.VISIBLE
        }

        convenientBanner.setBannerStyle(1)
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means InformationRecordEvent is
        // handled only while the fragment is started, and each registration is paired with exactly
        // one unregistration.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        EventBus.getDefault().unregister(this)
    }

    override fun initEvent() {
        // Retry and pull-to-refresh both call getRecord with false; only load-more passes true.
        btnRetry.setOnClickListener {
            viewModel.getRecord(false)
        }
        refreshLayout.setOnRefreshListener {
            viewModel.getRecord(false)
        }

        refreshLayout.setOnLoadMoreListener {
            viewModel.getRecord(true)
        }

        convenientBanner.setOnBannerListener {

            // it is the clicked banner position, so bannsers must be in the same order as the
            // image list last given to setImages.
            val banner = viewModel.bannsers[it]
            // Type 2 routes inside the app, type 1 opens a record by id, and any other type opens
            // href as a URL in LinkActivity.
            when(banner.type){
                2 ->{
                    // Code 2001 opens search directly, while 3001, 4001 and 5001 are posted as
                    // PageHref events for the MainEvent subscriber to act on; each returns so the
                    // generic intent below is not also fired.
                    when(banner.href){
                        "2001" -> {
                            AnkoInternals.internalStartActivity(activity!!, SearchActivity::class.java,
                                arrayOf())
                            return@setOnBannerListener
                        }

                        "3001" -> {
                            EventBus.getDefault().post(MainEvent(MainEventType.PageHref,"3001"))
                            return@setOnBannerListener
                        }

                        "4001" -> {
                            EventBus.getDefault().post(MainEvent(MainEventType.PageHref,"4001"))
                            return@setOnBannerListener
                        }

                        "5001" -> {
                            EventBus.getDefault().post(MainEvent(MainEventType.PageHref,"5001"))
                            return@setOnBannerListener
                        }
                    }

                    // Any other href is treated as an intent action; one that nothing handles does nothing
                    val intent = Intent()
                    intent.action = banner.href
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }

                1 ->{
                    // For type 1 the href holds the record id, opened with Action 0 just as a
                    // plain list-item tap does.
                    val url = banner.href
                    AnkoInternals.internalStartActivity(activity!!, InformationRecordLinkActivity::class.java,
                        arrayOf("RecordId" to url,"Action" to 0))
                }

                else->{
                    AnkoInternals.internalStartActivity(activity!!, LinkActivity::class.java,
                        arrayOf("url" to banner.href))
                }
            }

        }

        rlytTop.setOnClickListener {
            // Posts the same 3001 page jump as a banner with that href.
            EventBus.getDefault().post(MainEvent(MainEventType.PageHref,"3001"))
        }

        //单场赛程跳转
        rlytOneSession.setOnClickListener {
            // The one-match card always shows entry 0, so fightRecordShows must have at least one
            // entry when this card is visible.
            val id = viewModel.fightRecordShows[0].matchId.toLong()
            AnkoInternals.internalStartActivity(activity!!, ChatRoomActivity::class.java,
                arrayOf("MatchID" to id))
        }

        //双场赛程跳转
        rlytTwoSeesionOne.setOnClickListener {
            val id = viewModel.fightRecordShows[0].matchId.toLong()
            AnkoInternals.internalStartActivity(activity!!, ChatRoomActivity::class.java,
                arrayOf("MatchID" to id))
        }

        //双场赛程跳转
        rlytTwoSessionTwo.setOnClickListener {
            // The second card of the two-match layout shows entry 1.
            val id = viewModel.fightRecordShows[1].matchId.toLong()
            AnkoInternals.internalStartActivity(activity!!, ChatRoomActivity::class.java,
                arrayOf("MatchID" to id))
        }

    }

    override fun initViewModel(){

        // Empty ends both the refresh and load-more indicators; Success hides the offline tip and
        // toasts its optional message; Fail toasts its message. No observeOn is applied here, so
        // this handler runs on whatever thread postResult emits on.
        viewModel
            .postResult
            .subscribe {
                when(it){
                    is PostResult.Empty ->{
                        refreshLayout.finishRefresh()
                        refreshLayout.finishLoadMore()
                    }

                    is PostResult.Success ->{
                        rlytNoNetworkTip.visibility = View.INVISIBLE

                        it.message?.let {
                            ToastUtil.toast(activity!!,it)
                        }
                    }

                    is PostResult.Fail ->{
                        ToastUtil.toast(activity!!,it.message)
                    }
                    else -> {}
                }
            }
            ?.addTo(subscriptions)


        viewModel.bannerSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // An empty list hides the banner; otherwise the loader, images and autoplay are
                // set up again on every emission.
                if (it.size == 0){
                    convenientBanner.visibility = View.GONE
                }
                else{
                    convenientBanner.visibility = View.VISIBLE
                    convenientBanner.setImageLoader(GlideImageLoader())
                    convenientBanner.setImages(it)
                    convenientBanner.start()
                }
            }.addTo(subscriptions)

        viewModel.leftSessionSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The count picks the layout: 1 shows the one-match card, 2 shows the two-match
                // card, and 3 or more show the two-match card plus rlytTop, which jumps to page
                // 3001 for the rest; 0 or less hides the whole match area.
                if(it > 0){
                    rltyMatch.visibility = View.VISIBLE
                    tvLeftSession.text = "今天还有${it}场比赛"
                    when(it){
                        
                        2 ->{
                            rlytTop.visibility = View.GONE
                            rlytOneSession.visibility = View.GONE
                            rlytTwoSession.visibility = View.VISIBLE
                        }

                        1 ->{
                            rlytTop.visibility = View.GONE
                            rlytOneSession.visibility = View.VISIBLE
                            rlytTwoSession.visibility = View.GONE
                        }

                        else ->{
                            rlytTop.visibility = View.VISIBLE
                            rlytOneSession.visibility = View.GONE
                            rlytTwoSession.visibility = View.VISIBLE
                        }
                    }
                }else{
                    rltyMatch.visibility = View.GONE
                }
            }.addTo(subscriptions)

        viewModel.fightRecordShowSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {


                // One match fills the one-match card; two or more fill only the two-match card
                // from the first two entries; an empty list leaves the cards unchanged. Team logos
                // show the placeholder until Glide finishes loading.
                when{
                    it!!.size == 1 ->{
                        val firstMatch = it[0]
                        tvMatchOneName.text = firstMatch.matchName
                        Glide.with(activity!!).load(firstMatch.teamOneLogo).placeholder(R.mipmap.me_combined).into(ivMatchOneLogoOne)
                        Glide.with(activity!!).load(firstMatch.teamTwoLogo).placeholder(R.mipmap.me_combined).into(ivMatchOneLogoTwo)
                        tvMatchOneScore.text = "${firstMatch.teamOneScore} - ${firstMatch.teamTwoScore}"
                        tvMatchOneStatus.text = firstMatch.statusName
                        tvMatchOneNameOne.text = firstMatch.teamOneName
                        tvMatchOneNameTwo.text = firstMatch.teamTwoName
                    }

                    it.size > 1 ->{
                        val firstMatch = it[0]
                        tvMatchTwoNameOne.text = firstMatch.matchName
                        Glide.with(activity!!).load(firstMatch.teamOneLogo).placeholder(R.mipmap.me_combined).into(ivMatchTwoTeamLogoOne)
                        Glide.with(activity!!).load(firstMatch.teamTwoLogo).placeholder(R.mipmap.me_combined).into(ivMatchTwoTeamLogoTwo)
                        tvMatchTwoScoreOne.text = "${firstMatch.teamOneScore} - ${firstMatch.teamTwoScore}"
                        tvMatchTwoStatusOne.text = firstMatch.statusName
                        tvMatchTwoTeamNameOne.text = firstMatch.teamOneName
                        tvMatchTwoTeamNameTwo.text = firstMatch.teamTwoName

                        val secondMatch = it[1]
                        tvMatchTwoNameTwo.text = secondMatch.matchName
                        Glide.with(activity!!).load(secondMatch.teamOneLogo).placeholder(R.mipmap.me_combined).into(ivMatchTwoTeamLogoThree)
                        Glide.with(activity!!).load(secondMatch.teamTwoLogo).placeholder(R.mipmap.me_combined).into(ivMatchTwoTeamLogoFour)
                        tvMatchTwoScoreTwo.text = "${secondMatch.teamOneScore} - ${secondMatch.teamTwoScore}"
                        tvMatchTwoStatusTwo.text = secondMatch.statusName
                        tvMatchTwoTeamNameThree.text = secondMatch.teamOneName
                        tvMatchTwoTeamNameFour.text = secondMatch.teamTwoName

                    }
                }
            }
            .addTo(subscriptions)

        viewModel.informationRecordShowSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The adapter and RecyclerView setup happen once, on the first non-empty list;
                // later lists only go through notifyData below.
                if (it!!.size != 0){
                    refreshLayout.visibility = View.VISIBLE

                    if (adapter == null){
                        adapter = InformationRecordAdapter(activity!!,it)
                        (rvInformationRecord.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                        rvInformationRecord.layoutManager = LinearLayoutManager(activity!!)
                        rvInformationRecord.addItemDecoration(ItemDecoration(2))
                        rvInformationRecord.adapter = adapter

                    }
                }

                // Every emission reaches the adapter once it exists, including an empty list after
                // a refresh.
                adapter?.notifyData(it)
            }
            .addTo(subscriptions)

        // Fired when there is no more data: after the toast, the load-more footer is closed and
        // put into its no-more-data state.
        viewModel.reloadAllSubject
            .subscribe {
                ToastUtil.toast(activity!!,"已加载完全部数据.")
                refreshLayout.finishLoadMore()
                refreshLayout.finishLoadMoreWithNoMoreData()
            }.addTo(subscriptions)

        viewModel.loadInitData()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a result code of 2 does anything. The request code is the list index passed when
        // the Comment branch started Login or BindPhone, so tapping comment on item 3, logging in
        // and returning 2 opens informationRecordShows[3] with Action 1, as a logged-in comment
        // would.
        if (resultCode == 2){
            val informationRecordShow = viewModel.informationRecordShows[requestCode]
            AnkoInternals.internalStartActivity(activity!!, InformationRecordLinkActivity::class.java,
                arrayOf("RecordId" to "${informationRecordShow.id}","Action" to 1))
        }
    }

    /**
     * Delivered on the main thread while registered; every branch uses event.index as a position
     * in informationRecordShows (Like hands it to the view model).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: InformationRecordEvent){

        when(event.eventType){

            InformationRecordEventType.SelectContent ->{
                // A content tap opens the record with Action 0 and also passes the index along.
                val informationRecordShow = viewModel.informationRecordShows[event.index]
                AnkoInternals.internalStartActivity(activity!!, InformationRecordLinkActivity::class.java,
                    arrayOf("RecordId" to "${informationRecordShow.id}","Action" to 0,"index" to event.index))
            }

            InformationRecordEventType.Comment ->{
                // A full login opens the comment view (Action 1) at once; a third-party login must
                // bind a phone first and no login goes to LoginActivity, both started with the
                // index as the request code so onActivityResult can continue.
                if (ModelManager.shared.isLogin && !ModelManager.shared.isThirdLogin){
                    val informationRecordShow = viewModel.informationRecordShows[event.index]
                    AnkoInternals.internalStartActivity(activity!!, InformationRecordLinkActivity::class.java,
                        arrayOf("RecordId" to "${informationRecordShow.id}","Action" to 1))
                }else if (ModelManager.shared.isThirdLogin){
                    val intent = Intent(activity!!, BindPhoneActivity::class.java)
                    startActivityForResult(intent,event.index)
                }else{
                    val intent = Intent(activity!!, LoginActivity::class.java)
                    startActivityForResult(intent,event.index)
                }
            }

            InformationRecordEventType.Like ->{
                viewModel.like(event.index)
            }

            InformationRecordEventType.Share ->{
                // Each share tap creates and shows a new sheet; the record is only looked up once
                // the user picks an option from shareSubject.
                val shareSheet = SelectShareBottomSheet()
                shareSheet.show(activity!!.supportFragmentManager, "SelectGenderBottomSheet")

                shareSheet.shareSubject.subscribe {
                    val informationRecord = viewModel.informationRecordShows[event.index]
                    // The content is built from the record text, the first image URL or "" when
                    // imgUrl is null or empty (for example null gives 0 > 0, false, so ""), a
                    // fixed share link, the title or "", and the ordinal of the chosen share
                    // option.
                    val content =  ShareContent(
                    informationRecord.text,
                    if (informationRecord.imgUrl?.size ?: 0 > 0) {informationRecord.imgUrl!![0]}else{""},
                    "http://share.example/",
                    informationRecord.title ?: "",
                    it.ordinal)
                    // The sheet is dismissed before ShareManager.share is called.
                    shareSheet.dismiss()
                    ShareManager.shared.share(content)
                }
            }

            InformationRecordEventType.SelectTag ->{
                // Opens the topic of the record's first tag; when topics is null the id falls back
                // to 0.
                val id = viewModel.informationRecordShows[event.index].topics?.first()?.id ?: 0
                AnkoInternals.internalStartActivity(activity!!, InformationRecordTopicActivity::class.java,
                    arrayOf("TopicId" to id))
            }
            else -> {}
        }
    }

}
