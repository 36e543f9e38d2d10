/*
 * Lists information records that match a search key passed in the "key" extra, with
 * pull-to-refresh and load-more paging. onCreate registers with EventBus and then runs initModel,
 * initView, initEvent and initViewModel in that order, so the key is set before the first search
 * is issued at the end of initViewModel. Actions on a record arrive as InformationRecordEvent
 * posts and are looked up by index in viewModel.informationRecordShows. Results come back through
 * the view model's subjects, whose subscriptions are added to subscriptions, and the bus
 * registration is dropped in onDestroy.
 */
package com.telrorio.fireeye.homepage.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.telrorio.basic.util.ToastUtil
import com.telrorio.fireeye.R
import com.telrorio.fireeye.account.BindPhoneActivity
import com.telrorio.fireeye.account.LoginActivity
import com.telrorio.fireeye.homepage.informationRecord.InformationRecordEvent
import com.telrorio.fireeye.homepage.informationRecord.InformationRecordEventType
import com.telrorio.fireeye.homepage.informationRecord.link.InformationRecordLinkActivity
import com.telrorio.fireeye.main.BaseActivity
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.fireeye.me.editMaterial.InformationRecordAdapter
import com.telrorio.fireeye.util.ItemDecoration
import com.telrorio.fireeye.util.share.SelectShareBottomSheet
import com.telrorio.fireeye.util.share.ShareContent
import com.telrorio.fireeye.util.share.ShareManager
import com.telrorio.models.base.ModelManager
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.homepage.SearchInformationRecordViewModel
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_information_record_search.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class SearchInformationRecordActivity: BaseActivity(), DefaultFuncActivity {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_information_record_search)
        // Registration lets event() receive posts and is paired with the unregister in onDestroy,
        // without which the bus would keep a reference to a finished activity.
        EventBus.getDefault().register(this)
        initModel()
        initView()
        initEvent()
        initViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Hides the progress bar whenever the screen becomes visible; the result handlers below
        // also hide it after a Fail, or after a Success that carries a message.
        progressBar.visibility = View.INVISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    ////////////////////////////////////////////// 变量

    var key = ""
    private val viewModel =
        SearchInformationRecordViewModel()
    /**
     * Stays null until the first non-empty result, so the RecyclerView is set up only once.
     */
    private var adapter : InformationRecordAdapter? = null

    //////////////////////////////////////////////

    override fun initModel() {
        // Read once here; every refresh and load-more request reuses this key.
        key = intent.extras.getString("key")
        tvTitle.text = key
    }

    override fun initView() {
        // A white status bar with dark icons keeps the status text readable.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init()
    }

    override fun initEvent() {
        btnBack.setOnClickListener {
            finish()
        }

        // The boolean separates the two cases: false on refresh and on the first load, true on
        // load-more, both with the same key.
        refreshLayout.setOnRefreshListener {
            viewModel.searchRecord( false, key)
        }

        refreshLayout.setOnLoadMoreListener {
            viewModel.searchRecord(true, key)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: InformationRecordEvent) {
        when (event.eventType) {
            InformationRecordEventType.Like -> {
                viewModel.like(event.index)
            }
            InformationRecordEventType.Comment -> {
                // Commenting needs a login that is not third-party; a third-party login is sent to
                // bind a phone and anyone else to log in. In both of those cases the record index
                // is passed as the request code.
                if (ModelManager.shared.isLogin && !ModelManager.shared.isThirdLogin) {
                    var recordId = viewModel.informationRecordShows[event.index].id
                    startActivity<InformationRecordLinkActivity>("RecordId" to "$recordId", "Action" to 1)
                } else if (ModelManager.shared.isThirdLogin) {
                    startActivityForResult(Intent(this, BindPhoneActivity::class.java), event.index)
                } else {
                    startActivityForResult(Intent(this, LoginActivity::class.java), event.index)
                }
            }
            InformationRecordEventType.SelectContent -> {
                // Opens the same link screen as Comment, but with Action 0 instead of 1.
                var recordId = viewModel.informationRecordShows[event.index].id
                startActivity<InformationRecordLinkActivity>("RecordId" to "$recordId", "Action" to 0)
            } InformationRecordEventType.Share -> {
                val bottomSheet = SelectShareBottomSheet()
                bottomSheet.show(supportFragmentManager, "SelectGenderBottomSheet")
                // The record is looked up only when a share target is emitted, by the index
                // captured from the event.
                bottomSheet.shareSubject.subscribe {
                    val informationRecordShow = viewModel.informationRecordShows[event.index]
                    // Only the first image is shared: for an imgUrl of ["a","b"], "a" is used, and
                    // a null or empty list gives "". A null title also becomes "", and the chosen
                    // target is passed as its enum ordinal.
                    var shareContent = ShareContent(informationRecordShow.text,
                        if (informationRecordShow.imgUrl != null && informationRecordShow.imgUrl!!.isNotEmpty()) informationRecordShow.imgUrl!![0] else "",
                        "http://share.example/",
                        informationRecordShow.title ?: "",
                        it.ordinal)
                    bottomSheet.dismiss()
                    ShareManager.shared.share(shareContent)
                }
            }
            else -> {}
        }
    }

    override fun initViewModel() {
        // Empty stops both the refresh and load-more spinners. Success toasts and hides progress
        // only when it has a message, and Fail always does both.
        viewModel.postResult.subscribe {
            when (it) {
                is PostResult.Empty -> {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }
                is PostResult.Success -> {
                    it.message?.let {
                        ToastUtil.toast(this, it)
                        progressBar.visibility = View.INVISIBLE
                    }
                }
                is PostResult.Fail -> {
                    progressBar.visibility = View.INVISIBLE
                    ToastUtil.toast(this, it.message)
                }
                else -> {}
            }
        }?.addTo(subscriptions)

        // An empty list hides the whole refresh layout. Every list, empty or not, still goes to
        // notifyData, which is skipped while adapter is null.
        viewModel.informationRecordShowSubject.subscribe {
            if (it.size == 0) {
                refreshLayout.visibility = View.INVISIBLE
            } else {
                refreshLayout.visibility = View.VISIBLE
                if (adapter == null) {
                    adapter = InformationRecordAdapter(this, it)
                    rvInformationRecord.layoutManager = LinearLayoutManager(this)
                    rvInformationRecord.addItemDecoration(ItemDecoration(1))
                    rvInformationRecord.adapter = adapter
                }
            }
            adapter?.notifyData(it)
        }.addTo(subscriptions)

        // The last page ends refresh and load-more together, whichever one started it.
        viewModel.reloadAllSubject.subscribe {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            refreshLayout.finishLoadMoreWithNoMoreData()
        }.addTo(subscriptions)

        // Issued last, after the subscriptions above exist, so the results it produces reach them.
        viewModel.searchRecord(false, key)
    }

}
