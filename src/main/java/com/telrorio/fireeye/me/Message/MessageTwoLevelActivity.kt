/*
 * Shows the records for a single id, which MessageFirstLevelActivity passes in the "id" extra. The
 * id is read once in onCreate, and each onStart asks the view model for that id's records. The
 * postResult stream drives the progress bar and toasts, while recordSubject fills the
 * RecyclerView. Unlike the first-level screen, it does not use EventBus and shows no empty-list
 * tip.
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
import com.telrorio.fireeye.me.editMaterial.MessageTwoLevelAdapter
import com.telrorio.fireeye.util.ItemDecoration
import com.telrorio.viewmodels.base.PostResult
import com.telrorio.viewmodels.me.MessageTwoLevelViewModel

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.activity_message_two_level.*

class MessageTwoLevelActivity : BaseActivity(), DefaultFuncActivity {

    private val viewModel = MessageTwoLevelViewModel()
    private var adapter: MessageTwoLevelAdapter? = null
    // Stays 0 until initModel reads the extra, and Bundle.getInt also returns 0 when the "id" key
    // is missing.
    private var id = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_two_level)
        // Runs first so id is set before onStart fetches with it.
        initModel()
        initEvent()
        initView()
        // Subscribing before onStart makes the first request lets its results reach these
        // subscribers.
        initViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Refetches the records for id on every start.
        viewModel.getRecord(id, false)
    }

    override fun initModel() {
        id = intent.extras.getInt("id")
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initEvent() {
        // Finishing brings back MessageFirstLevelActivity, whose onStart then refetches its own
        // list.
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
            // Only the first emission creates the adapter and configures the RecyclerView, so the
            // decoration is added once.
            if (adapter == null) {
                adapter = MessageTwoLevelAdapter(this, it)
                rvRecord.layoutManager = LinearLayoutManager(this)
                rvRecord.addItemDecoration(ItemDecoration(3))
                rvRecord.adapter = adapter
            } else {
                // Later lists are not passed to the adapter. It is only told to redraw from the
                // list it was created with.
                adapter!!.notifyDataSetChanged()
            }
        }.addTo(subscriptions)
        viewModel.reloadAllSubject.subscribe {

        }.addTo(subscriptions)
    }
}
