/*
 * Shows a list of game matches fetched through FragmentGameEventsViewModel, grouped under date
 * headers drawn by a SectionDecoration, with pull-to-refresh, load-more, a retry button and a
 * 15-second background poll. Every fetch goes through getGameMathsData, which asks the view model
 * for a time window and registers an observer. That observer's onChanged merges the result into
 * list, rebuilds the headers and records the first and last match dates as startTime and endTime
 * for the next window. Refresh asks from startTime, load-more asks up to endTime, and plain loads
 * (initial, poll, resume, retry) replace the list. The isRefresh, isLoadMore and isGetting flags
 * track pending fetches, and the poll, resume and retry paths check them before loading.
 */
package com.telrorio.fireeye.game_events.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.adapter.GameEventsAdapter;
import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseFragment;
import com.telrorio.fireeye.game_events.dto.GetGameMathsBean;
import com.telrorio.fireeye.game_events.dto.NameBean;
import com.telrorio.fireeye.game_events.exception.ExceptionEngine;
import com.telrorio.fireeye.game_events.ui.activity.ChatRoomActivity;
import com.telrorio.fireeye.game_events.ui.view.SectionDecoration;
import com.telrorio.fireeye.game_events.utils.DisplayUtil;
import com.telrorio.fireeye.game_events.utils.Utils;
import com.telrorio.fireeye.game_events.viewmodel.FragmentGameEventsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The BindView fields are filled by LOLGameEventsFragment_ViewBinding, which looks each one up by
 * id in the inflated layout. Item taps open ChatRoomActivity with the tapped match's team and
 * match ids.
 */
public class LOLGameEventsFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.fejj.hyjj.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter is built on this same list, so adapter positions index straight into it.
     * onChanged clears it or adds to it in place and then hands it back through setNewData.
     */
    List<GetGameMathsBean.MatchInfosBean> list = new ArrayList<>();
    /**
     * Each is set true by its gesture listener and reset to false in onChanged once that fetch
     * answers.
     */
    private boolean isRefresh, isLoadMore;
    private GameEventsAdapter adapter;
    private FragmentGameEventsViewModel fragmentGameEventsViewModel;
    private View view_error;
    private SectionDecoration sectionDecoration;
    /**
     * Holds one NameBean per entry of list at the same index, and is rebuilt by buildSectionData
     * after every successful fetch; the section callbacks read it by position.
     */
    private List<NameBean> dataList = new ArrayList<>();
    /**
     * Volatile because the poll thread reads it in its loop while onDestroy writes it on the main
     * thread.
     */
    private volatile boolean isExit = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * each poll message is handled there rather than on the poll thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A poll is skipped while a gesture fetch is pending or while no instance is resumed,
            // since isStartAni is false from onPause until the next onResume. When it runs, it
            // reloads the current startTime to endTime window.
            if (!isRefresh && !isLoadMore && isStartAni) {
                getGameMathsData(0, false, startTime, endTime, false, false);
            }
        }
    };

    @Override
    public int setView() {
        return R.layout.fragment_game_events;
    }

    @BindView(R.id.iv_share)
    ImageView ivShare;
    private AlertDialog loadingDialog;

    @Override
    public void initView() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so every later call
        // to getGameMathsData uses the same instance.
        fragmentGameEventsViewModel = ViewModelProviders.of(this).get(FragmentGameEventsViewModel.class);

        ivShare.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // With auto load-more on, the layout fires onLoadMore by itself when the list is scrolled
        // to its end.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                isLoadMore = false;
                // Refresh asks from startTime with no end bound, and onChanged prepends what comes
                // back (or appends it while startTime is still 0).
                getGameMathsData(0, false, startTime, 0, isRefresh, isLoadMore);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                isLoadMore = true;
                // A start of 0 with endTime as the end bound asks for the window up to the oldest
                // loaded date; onChanged appends the results.
                getGameMathsData(0, false, 0, endTime, isRefresh, isLoadMore);
            }
        });

        adapter = new GameEventsAdapter(R.layout.item_game_events, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
                GetGameMathsBean.MatchInfosBean match = list.get(position);
                intent.putExtra("team1_id",match.getTeamAId());
                intent.putExtra("team2_id",match.getTeamBId());
                intent.putExtra("MatchID",match.getMatchId());
                startActivity(intent);
            }
        });
        // This is the default empty view. Network errors swap in view_error, and an empty
        // successful result with gameid 0 puts this layout back.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.main_rv_empty, null));
        recyclerView.setAdapter(adapter);
        // The error view is inflated once and reused; its retry button is routed to onClick.
        view_error = getLayoutInflater().inflate(R.layout.main_rv_empty1, null);
        Button btn_try_again = view_error.findViewById(R.id.btn_try_again);
        btn_try_again.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Zeroing both bounds makes the first request unbounded, and onChanged sets them from the
        // result.
        startTime = 0;
        endTime = 0;
        isRefresh = false;
        isLoadMore = false;
        getGameMathsData(0, false, startTime, endTime, isRefresh, isLoadMore);
        // Poll for fresh match data every 15 seconds until the fragment is destroyed
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread sleeps before each message, so the first poll comes 15 seconds after
                // loadData. It leaves the loop only after onDestroy sets isExit.
                while (!isExit) {
                    try {
                        Thread.sleep(15000L);
                        // The check matters because onDestroy nulls mHandler while the thread may
                        // still be sleeping.
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    /**
     * Produces one NameBean per match at the same index. The name is the match date as "MM/dd"
     * plus the weekday, the date holds the league name and the time holds the raw match date.
     * getGroupId joins time and date, so adjacent matches share a header only when both the match
     * date and the league match.
     */
    private void buildSectionData(List<GetGameMathsBean.MatchInfosBean> matches) {
        dataList.clear();
        for (int i = 0; i < matches.size(); i++) {
            GetGameMathsBean.MatchInfosBean matchInfoListItemBean = matches.get(i);
            NameBean dataItemBean = new NameBean();
            dataItemBean.setName(Utils.getDateToString(matchInfoListItemBean.getMatchDate(), "MM/dd") + "  " + Utils.getWeek(matchInfoListItemBean.getMatchDate()));
            dataItemBean.setDate(matchInfoListItemBean.getLeagueName());
            dataItemBean.setTime(matchInfoListItemBean.getMatchDate() + "");
            dataList.add(dataItemBean);
        }
    }

    @Override
    public void onClick(View v) {
        // ivShare clicks also arrive here, but only the retry button id triggers a reload.
        int id = v.getId();
        if (id == R.id.btn_try_again) {
            // Skips the reload and its loading dialog while a refresh, load-more or plain load is
            // pending.
            if (!isRefresh && !isLoadMore && !isGetting) {//防抖
                showLoadingDialog(getActivity(), "正在刷新");
                // gameid 0 and isShowDialog true make onChanged cancel the loading dialog and
                // restore the default empty view if the result is empty.
                getGameMathsData(0, true, startTime, endTime, false, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both steps stop the poll: isExit ends the loop and the null handler stops any message
        // already due.
        isExit = true;
        mHandler = null;
    }

    /**
     * Static, so it is shared by every instance of this fragment. It is true from onResume until
     * onPause.
     */
    public static boolean isStartAni = false;

    @Override
    public void onResume() {
        super.onResume();
        isStartAni = true;
        // isPause only becomes true after the first onPause, so the first onResume leaves the
        // initial fetch to loadData.
        if (isPause) {
            if (!isRefresh && !isLoadMore) {
                getGameMathsData(0, false, startTime, endTime, false, false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isStartAni = false;
        isPause = true;
    }

    /**
     * After each successful fetch that leaves list non-empty, these hold the match dates of the
     * first and last entries; they stay 0 until then.
     */
    private long startTime, endTime;
    private boolean isPause = false;

    private boolean isGetting = false;

    /**
     * gameid 0 restores the default empty view on an empty result, and isShowDialog cancels the
     * loading dialog when a response arrives. The isRefresh and isLoadMore parameters shadow the
     * fields, and the observer reads the parameters.
     */
    public void getGameMathsData(int gameid, boolean isShowDialog, long starttime, long endtime, boolean isRefresh, boolean isLoadMore) {
        if (fragmentGameEventsViewModel == null) {
            return;
        }
        // The request is sent before the guard below, so the guard only decides whether a new
        // observer is registered for this call.
        fragmentGameEventsViewModel.getGameMaths(starttime, endtime);
        // Only plain loads (initial, poll, resume, retry) take the isGetting guard. Pull gestures
        // are never blocked by it.
        if (!isRefresh && !isLoadMore) {//防抖，防止拖拽
            if (isGetting) {
                return;
            }
            isGetting = true;
        }
        // Passing this as lifecycle owner makes LiveData deliver only while the fragment is at
        // least started and drop the observer when it is destroyed.
        fragmentGameEventsViewModel.getListGetGameMathsBean().observe(this, new Observer<BaseDto<List<GetGameMathsBean>>>() {
            @Override
            public void onChanged(BaseDto<List<GetGameMathsBean>> listBaseDto) {
                if (isShowDialog) {
                    if (loadingDialog != null) {
                        loadingDialog.cancel();
                    }
                }
                // Only the field is cleared; the parameter keeps this call's value for the rest of
                // the callback.
                if (isRefresh) {
                    LOLGameEventsFragment.this.isRefresh = false;
                }
                if (isLoadMore) {
                    LOLGameEventsFragment.this.isLoadMore = false;
                }

                if (listBaseDto.getCode() == 200) {
                    if (isRefresh) {
                        // The 1000 delay keeps the refresh header open for one second before it
                        // closes as successful.
                        refreshLayout.finishRefresh(1000, true);
                    }
                    if (isLoadMore) {
                        refreshLayout.finishLoadMore(true);
                        // An empty load-more result marks the footer as having no more data, which
                        // stops further automatic load-more.
                        if (listBaseDto.getData() == null || listBaseDto.getData().size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    List<GetGameMathsBean> data = listBaseDto.getData();
                    if (data == null) {
                        return;
                    }
                    // Plain loads replace the list, while refresh and load-more merge into what is
                    // already shown.
                    if (!isRefresh && !isLoadMore) {
                        list.clear();
                    }
                    if (data.size() == 0) {
                        if (gameid == 0) {
                            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.main_rv_empty, null));
                        }
                    }
                    for (int i = 0; i < data.size(); i++) {
                        GetGameMathsBean getGameMathsBean = data.get(i);
                        List<GetGameMathsBean.MatchInfosBean> matchInfos = getGameMathsBean.getMatchInfos();
                        for (int j = 0; j < matchInfos.size(); j++) {
                            GetGameMathsBean.MatchInfosBean matchInfosBean = matchInfos.get(j);
                            // Each group carries one match date; copying it onto every match lets
                            // the header grouping and the startTime and endTime bounds read it per
                            // entry.
                            matchInfosBean.setMatchDate(getGameMathsBean.getMatchDate());
                            // Each refreshed entry is inserted at index 0, which reverses the
                            // fetched order ahead of existing entries. For example, list [C] plus
                            // fetched [A, B] becomes [B, A, C]. A refresh with no startTime yet
                            // gets the default window in order, so it appends like a plain load.
                            if (isRefresh && starttime > 0) {
                                list.add(0, matchInfosBean);
                            } else {
                                list.add(matchInfosBean);
                            }
                        }
                    }

                    // The old decoration is removed before a new one is built from the updated
                    // dataList, so only one set of headers is ever drawn.
                    recyclerView.removeItemDecoration(sectionDecoration);
                    sectionDecoration = null;
                    buildSectionData(list);
                    if (dataList != null && dataList.size() > 0) {
                        sectionDecoration = new SectionDecoration(dataList, getActivity(), new SectionDecoration.DecorationCallback() {
                            @Override
                            public String getGroupId(int position) {
                                // Missing time or league text yields the group id "-1".
                                if (dataList == null || dataList.size() <= 0 || dataList.get(position).getTime().isEmpty() || dataList.get(position).getDate().isEmpty()) {
                                    return "-1";
                                }
                                return dataList.get(position).getTime() + dataList.get(position).getDate();
                            }

                            @Override
                            public String getGroupFirstLine(int position) {
                                if (dataList == null || dataList.size() <= 0 || dataList.get(position).getName().isEmpty()) {
                                    return "";
                                }
                                return dataList.get(position).getName();
                            }

                            @Override
                            public String getGroupFirstDate(int position) {
                                if (dataList == null || dataList.size() <= 0 || dataList.get(position).getDate().isEmpty()) {
                                    return "";
                                }
                                return dataList.get(position).getDate();
                            }
                        });
                    }
                    if (sectionDecoration != null) {
                        recyclerView.addItemDecoration(sectionDecoration);
                    }
                    adapter.setNewData(list);

                    // For example, after a refresh turns [C] into [B, A, C], startTime becomes B's
                    // match date and endTime C's, which bound the next refresh and load-more.
                    if (list.size() > 0) {
                        startTime = list.get(0).getMatchDate();
                        endTime = list.get(list.size() - 1).getMatchDate();
                    }
                } else if (listBaseDto.getCode() == ExceptionEngine.HTTP_ERROR || listBaseDto.getCode() == ExceptionEngine.CONNECT_ERROR || listBaseDto.getCode() == ExceptionEngine.TIMEOUT_ERROR) {
                    if (!isRefresh && !isLoadMore) {
                        adapter.setEmptyView(view_error);
                    }
                    if (isRefresh) {
                        refreshLayout.finishRefresh(false);
                    }
                    if (isLoadMore) {
                        refreshLayout.finishLoadMore(false);
                    }
                } else {
                    // Any other non-200 code only closes a pending header or footer as failed and
                    // leaves the list and empty view unchanged.
                    if (isRefresh) {
                        refreshLayout.finishRefresh(false);
                    }
                    if (isLoadMore) {
                        refreshLayout.finishLoadMore(false);
                    }
                }
                // Releases the isGetting guard taken for plain loads.
                if (!isRefresh && !isLoadMore) {//防抖
                    isGetting = false;
                }
            }
        });
    }

    /**
     * 显示自定义Dialog的Loading提示框
     */
    public void showLoadingDialog(Activity context, String msg) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                return;
            }
        }
        loadingDialog = new AlertDialog.Builder(context).create();
        View view = context.getLayoutInflater().inflate(R.layout.dialog_fresh, null);
        loadingDialog.setView(view);
        loadingDialog.show();
        WindowManager.LayoutParams layoutParams = loadingDialog.getWindow().getAttributes();
        layoutParams.width = DisplayUtil.dip2px(context, 160);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        loadingDialog.getWindow().setAttributes(layoutParams);
        loadingDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        loadingDialog.getWindow().setDimAmount(0f);

        loadingDialog.setCancelable(true);

        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(msg);
        ImageView img_loading = view.findViewById(R.id.iv);
        AnimationDrawable animation = (AnimationDrawable) img_loading.getBackground();
        animation.start();
    }
}
