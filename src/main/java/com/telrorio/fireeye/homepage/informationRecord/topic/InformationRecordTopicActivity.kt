/*
 * Lists the information records of one topic, page by page, through
 * InformationRecordByTopicViewModel, and handles item actions posted on EventBus. onCreate reads
 * the topic id, then styles the status bar and wires back, refresh and load-more. initViewModel
 * subscribes to the view model's streams before it asks for the first page, so no result arrives
 * unobserved. Each emitted record list redraws the header, the list visibility and the adapter.
 * Share, comment and open actions find their item by its index in the view model's
 * informationRecordShows, and like passes the index on.
 */
package com.telrorio.fireeye.homepage.informationRecord.topic

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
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
import com.telrorio.fireeye.util.share.ShareType
import com.telrorio.models.base.ModelManager
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.homepage.InformationRecordByTopicViewModel
import com.telrorio.viewmodels.homepage.InformationRecordShow
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_information_record_topic.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class InformationRecordTopicActivity : BaseActivity(), DefaultFuncActivity {

    /**
     * Stays 0 until initModel runs. Bundle.getInt also yields 0 when "TopicId" is missing.
     */
    var topicId = 0
    private val viewModel = InformationRecordByTopicViewModel()

    /**
     * Created on the first non-empty list and reused for every later emission.
     */
    private var adapter: InformationRecordAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_information_record_topic)

        initModel()
        initView()
        initEvent()
        initViewModel()
    }

    override fun initModel() {
        topicId = intent.extras!!.getInt("TopicId")
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so item events are handled only while the activity
        // is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun initEvent() {
        //返回按钮
        imgBtnBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        //下拉刷新
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Refresh sends false, the same request as the first load; load-more sends true.
                viewModel.getRecord(false, topicId)
            }
        })

        //上拉加载
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                viewModel.getRecord(true, topicId)
            }
        })
    }

    override fun initViewModel() {
        viewModel.postResult
            .subscribe(Consumer<PostResult> {
                // Only Empty stops the refresh and load-more animations. Success acts only when it
                // carries a message, and Fail always hides the progress bar and shows its message.
                if (it is PostResult.Empty) {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    progressBar.visibility = View.INVISIBLE
                } else if (it is PostResult.Success) {
                    it.message?.run {
                        progressBar.visibility = View.INVISIBLE
                        ToastUtil.toast(this@InformationRecordTopicActivity, this)
                    }
                } else if (it is PostResult.Fail) {
                    progressBar.visibility = View.INVISIBLE
                    ToastUtil.toast(this@InformationRecordTopicActivity, it.message)
                }
            })
            ?.addTo(subscriptions)

        viewModel.informationRecordShowSubject.subscribe(Consumer<ArrayList<InformationRecordShow>> {
            // The title and read count are read from the view model each time a list is emitted.
            tvTitle.text = "#${viewModel.title}"
            tvReadNum.text = "阅读${viewModel.readNum}"

            // An empty list hides the whole refresh layout rather than showing an empty adapter.
            if (it.size == 0) {
                refreshLayout.visibility = View.INVISIBLE
            } else {
                refreshLayout.visibility = View.VISIBLE

                // The layout manager and item decoration are set only here, once, so repeated
                // emissions don't stack decorations.
                if (adapter == null) {
                    adapter = InformationRecordAdapter(
                        this,
                        it
                    )
                    rvInformationRecord.layoutManager = LinearLayoutManager(this)
                    rvInformationRecord.addItemDecoration(ItemDecoration(1))
                    rvInformationRecord.adapter = adapter
                }
            }

            // Runs on every emission. After an earlier non-empty page, an empty list is still
            // pushed to the adapter while the layout is hidden. Before any adapter exists, this
            // does nothing.
            adapter?.notifyData(it)
        }).addTo(subscriptions)

        // The emitted Boolean is ignored. finishLoadMoreWithNoMoreData stops further load-more
        // pulls.
        viewModel.reloadAllSubject.subscribe(Consumer<Boolean> {
            ToastUtil.toast(this, "已加载完全部数据.")
            refreshLayout.finishLoadMore()
            refreshLayout.finishLoadMoreWithNoMoreData()
        }).addTo(subscriptions)

        // The first page loads without the pull-to-refresh animation, with the progress bar instead.
        progressBar.visibility = View.VISIBLE
        viewModel.getRecord(false, topicId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: InformationRecordEvent) {
        when (event.eventType) {
            InformationRecordEventType.Share -> {
                // Each Share event builds a new sheet with its own subscription.
                val shareSheet = SelectShareBottomSheet()
                shareSheet.show(supportFragmentManager, "SelectGenderBottomSheet")

                shareSheet.shareSubject.subscribe(Consumer<ShareType> {
                    // The item is looked up when a share type is picked, not when the event
                    // arrives. The image is the first imgUrl or an empty string, the title falls
                    // back to an empty string, and the ShareType ordinal is passed as the share
                    // kind.
                    val show = viewModel.informationRecordShows[event.index]
                    val content = ShareContent(show.text, if (show.imgUrl?.isNotEmpty() == true) show.imgUrl!![0] else "", "http://share.example/", show.title ?: "", it.ordinal)
                    shareSheet.dismiss()

                    ShareManager.shared.share(content)
                })
            }

            InformationRecordEventType.Like -> viewModel.like(event.index)

            InformationRecordEventType.Comment ->
                if (ModelManager.shared.isLogin() && !ModelManager.shared.isThirdLogin()) {
                    val id = viewModel.informationRecordShows[event.index].id
                    // The id is passed as a string. Action 1 opens the record for commenting,
                    // while SelectContent below uses 0.
                    startActivity<InformationRecordLinkActivity>("RecordId" to "${id}", "Action" to 1)
                } else if (ModelManager.shared.isThirdLogin()){
                    val intent = Intent(this, BindPhoneActivity::class.java)
                    startActivityForResult(intent, event.index)
                } else {
                    val intent = Intent(this, LoginActivity::class.java)
                    startActivityForResult(intent, event.index)
                }

            InformationRecordEventType.SelectContent -> {
                val id = viewModel.informationRecordShows[event.index].id
                startActivity<InformationRecordLinkActivity>("RecordId" to "${id}", "Action" to 0)
            }
            else -> {}
        }
    }
}
