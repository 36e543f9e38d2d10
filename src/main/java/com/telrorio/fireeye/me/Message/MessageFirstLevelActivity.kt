/*
 * Shows a list of message records and reacts to actions on them. On each start it registers on the
 * default EventBus and asks the view model for records. It then renders whatever the view model
 * emits: postResult toggles the progress bar and shows toasts, and recordSubject builds or
 * refreshes the list and toggles an empty-list tip. A MessageRecordEvent received on the main
 * thread either deletes the record at its index through the view model or opens
 * MessageTwoLevelActivity with that record's id. Events are handled only between onStart and
 * onStop.
 */
package com.telrorio.fireeye.me.Message

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.telrorio.basic.util.ToastUtil
import com.telrorio.fireeye.R
import com.telrorio.fireeye.main.BaseActivity
import com.telrorio.fireeye.main.DefaultFuncActivity
import com.telrorio.fireeye.me.editMaterial.MessageFirstLevelAdapter
import com.telrorio.fireeye.util.ItemDecoration
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.me.MessageFirstLevelViewModel

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.activity_message_first_level.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class MessageFirstLevelActivity : BaseActivity(), DefaultFuncActivity {

    /**
     * Created per activity instance, so its records live only as long as this screen.
     */
    private val viewModel = MessageFirstLevelViewModel()
    /**
     * Stays null until the first recordSubject emission, and that null check decides between
     * setting up the list and only refreshing it.
     */
    private var adapter: MessageFirstLevelAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_first_level)
        initModel()
        initView()
        initEvent()
        // Subscribing here, before onStart calls getRecord, lets the results of that first request
        // reach these subscribers.
        initViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, because EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this)
        // Runs again whenever the screen returns to the foreground, for example after
        // MessageTwoLevelActivity finishes, so the list is refetched.
        viewModel.getRecord(false)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun initModel() {
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initEvent() {
        RxView.clicks(btnBack).subscribe {
            finish()
        }.addTo(subscriptions)
    }

    override fun initViewModel() {
        viewModel.postResult.subscribe {
            when (it) {
                is PostResult.Empty -> {
                    progressBar.visibility = View.INVISIBLE
                }
                is PostResult.Loading -> {
                    progressBar.visibility = View.VISIBLE
                }
                is PostResult.Success -> {
                    // A Success toasts only when it carries a message, while a Fail always toasts.
                    it.message?.let { msg ->
                        ToastUtil.toast(this, msg)
                    }
                }
                is PostResult.Fail -> {
                    ToastUtil.toast(this, it.message)
                }
            }
        }.addTo(subscriptions)
        viewModel.recordSubject.subscribe {
            // Only the first emission creates the adapter and wires the RecyclerView, so the
            // decoration is added once.
            if (adapter == null) {
                adapter = MessageFirstLevelAdapter(this, it)
                rvRecord.layoutManager = LinearLayoutManager(this)
                rvRecord.addItemDecoration(ItemDecoration(1))
                rvRecord.adapter = adapter
            } else {
                // The newly emitted list is not handed over here. The adapter is only told to
                // redraw everything from the list it already holds.
                adapter!!.notifyDataSetChanged()
            }
            // The tip shows for an empty list, for example size 0, and hides for any other size.
            if (it.size == 0){
                rlytNoMessageTip.visibility = View.VISIBLE
            }else{
                rlytNoMessageTip.visibility = View.INVISIBLE
            }
        }.addTo(subscriptions)
        viewModel.reloadAllSubject.subscribe {
        }.addTo(subscriptions)
    }

    /**
     * EventBus calls this on the main thread for each posted MessageRecordEvent. The event's index
     * is passed unchanged to the view model for both types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: MessageRecordEvent) {
        when (event.type) {
            MessageRecordEventType.Delete ->
                viewModel.deleteRecord(event.index)
            MessageRecordEventType.Select -> {
                val id = viewModel.getRecordId(event.index)
                // The id is sent as the "id" extra, which MessageTwoLevelActivity reads in
                // initModel.
                startActivity<MessageTwoLevelActivity>("id" to id)
            }
        }
    }
}
