/*
 * Builds a team comparison page as one RecyclerView whose adapter holds two headers above five
 * rows made from the strings "0" to "4". The first header pairs a text view with a bar view for
 * each of four stats per team, and the second header holds ban and pick chart lists. initView
 * inflates and wires these parts. loadData runs once, when the page is visible and created: it
 * attaches the chart adapters, sizes and shows the eight bars, then starts their animations.
 */
package com.telrorio.fireeye.game_events.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.adapter.GameBPChartAdapter;
import com.telrorio.fireeye.game_events.adapter.TeamPKAdapter;
import com.telrorio.fireeye.game_events.base.BaseLazyFragment;
import com.telrorio.fireeye.game_events.ui.view.CustomTextView;
import com.telrorio.fireeye.game_events.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The header views are looked up in initView, so loadData and startAni need initView to have run
 * first.
 */
public class ChatRoomStrengthFragment extends BaseLazyFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.fejj.hyjj.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * These fields are filled from the two inflated headers and stay null until initView runs.
     */
    CustomTextView tvTeam1Kda;
    CustomTextView tvTeam2Kda;
    CustomTextView tvTeam2KdaAll;
    CustomTextView tvTeam1KdaAll;
    TextView tvTeam1Budao;
    TextView tvTeam2Budao;
    TextView tvTeam1Jinji;
    TextView tvTeam2Jinji;
    TextView tvTeam1Shuchu;
    TextView tvTeam2Shuchu;
    TextView tvTeam1Shichang;
    TextView tvTeam2Shichang;
    View vTeam1Budao;
    View vTeam2Budao;
    View vTeam1Jinji;
    View vTeam2Jinji;
    View vTeam1Shuchu;
    View vTeam2Shuchu;
    View vTeam1Shichang;
    View vTeam2Shichang;
    TeamPKAdapter teamPKAdapter;
    RecyclerView rvBan;
    RecyclerView rvPick;
    GameBPChartAdapter banAdapter;
    GameBPChartAdapter pickAdapter;

    @Override
    public int setView() {
        return R.layout.fragment_chatroom_strength;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh is off, so the layout only handles the load-more gesture.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Closes the load-more footer after a 4000 ms delay, reports success and marks
                // that no more data remains.
                refreshLayout.finishLoadMore(4000, true, true); //传入false表示加载失败
            }
        });

        // The bars header holds the total and per-game values and the four pairs of stat text and
        // bar views.
        View barsHeader = LayoutInflater.from(getContext()).inflate(R.layout.head_chatroom_strength1, null);
        tvTeam1KdaAll = barsHeader.findViewById(R.id.tv_team1_kda_all);
        tvTeam1Kda = barsHeader.findViewById(R.id.tv_team1_kda);
        tvTeam2Kda = barsHeader.findViewById(R.id.tv_team2_kda);
        tvTeam2KdaAll = barsHeader.findViewById(R.id.tv_team2_kda_all);

        tvTeam1Budao = barsHeader.findViewById(R.id.tv_team1_budao);
        tvTeam2Budao = barsHeader.findViewById(R.id.tv_team2_budao);
        vTeam1Budao =  barsHeader.findViewById(R.id.v_team1_budao);
        vTeam2Budao = barsHeader.findViewById(R.id.v_team2_budao);

        tvTeam1Jinji = barsHeader.findViewById(R.id.tv_team1_jinji);
        tvTeam2Jinji =  barsHeader.findViewById(R.id.tv_team2_jinji);
        vTeam1Jinji = barsHeader.findViewById(R.id.v_team1_jinji);
        vTeam2Jinji =  barsHeader.findViewById(R.id.v_team2_jinji);

        tvTeam1Shuchu =  barsHeader.findViewById(R.id.tv_team1_shuchu);
        tvTeam2Shuchu =  barsHeader.findViewById(R.id.tv_team2_shuchu);
        vTeam1Shuchu =  barsHeader.findViewById(R.id.v_team1_shuchu);
        vTeam2Shuchu = barsHeader.findViewById(R.id.v_team2_shuchu);

        tvTeam1Shichang = barsHeader.findViewById(R.id.tv_team1_shichang);
        tvTeam2Shichang =  barsHeader.findViewById(R.id.tv_team2_shichang);
        vTeam1Shichang = barsHeader.findViewById(R.id.v_team1_shichang);
        vTeam2Shichang = barsHeader.findViewById(R.id.v_team2_shichang);

        // The charts header holds the ban list and the pick list, each with a vertical layout
        // manager.
        View chartsHeader = LayoutInflater.from(getContext()).inflate(R.layout.head_chatroom_strength2, null);
        rvBan = chartsHeader.findViewById(R.id.rv_ban);
        rvPick = chartsHeader.findViewById(R.id.rv_pick);

        rvBan.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPick.setLayoutManager(new LinearLayoutManager(getActivity()));

        List<String> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add(i+"");
        }
        teamPKAdapter = new TeamPKAdapter(R.layout.item_team_pk, list);
        // Headers appear in the order they are added: bars first, then charts.
        teamPKAdapter.addHeaderView(barsHeader);
        teamPKAdapter.addHeaderView(chartsHeader);
        // The adapter's own load-more is turned off, so only the refresh layout reacts to that
        // gesture.
        teamPKAdapter.setEnableLoadMore(false);
        recyclerView.setAdapter(teamPKAdapter);
    }

    @Override
    public void loadData() {
        // hasLoaded is set at the end, so showing the page again does not resize or re-animate the
        // bars.
        if (isVisibleToUser && !hasLoaded && isCreated) {
            // Both chart adapters get this same list of five strings.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                list.add(i+"");
            }
            banAdapter = new GameBPChartAdapter(getActivity(), list);
            rvBan.setAdapter(banAdapter);
            pickAdapter = new GameBPChartAdapter(getActivity(), list);
            rvPick.setAdapter(pickAdapter);
            // Screen width in pixels, taken from the default display.
            int width = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams params = vTeam1Budao.getLayoutParams();
            // Each bar gets a quarter of the screen width left after 35dp; for example, a width of
            // 1080 px at density 3 gives (1080 - 105) / 4 = 243 px with integer division.
            params.width = (width - DisplayUtil.dip2px(getActivity(), 35))/4;
            vTeam1Budao.setLayoutParams(params);
            vTeam1Budao.setVisibility(View.VISIBLE);

            params = vTeam2Budao.getLayoutParams();
            params.width = (width - DisplayUtil.dip2px(getActivity(), 35))/4;
            vTeam2Budao.setLayoutParams(params);
            vTeam2Budao.setVisibility(View.VISIBLE);

            params = vTeam1Jinji.getLayoutParams();
            params.width = (width - DisplayUtil.dip2px(getActivity(), 35))/4;
            vTeam1Jinji.setLayoutParams(params);
            vTeam1Jinji.setVisibility(View.VISIBLE);

            params = vTeam2Jinji.getLayoutParams();
            params.width = (width - DisplayUtil.dip2px(getActivity(), 35))/4;
            vTeam2Jinji.setLayoutParams(params);
            vTeam2Jinji.setVisibility(View.VISIBLE);

            params = vTeam1Shuchu.getLayoutParams();
            params.width = (width - DisplayUtil.dip2px(getActivity(), 35))/4;
            vTeam1Shuchu.setLayoutParams(params);
            vTeam1Shuchu.setVisibility(View.VISIBLE);

            params = vTeam2Shuchu.getLayoutParams();
            params.width = (width - DisplayUtil.dip2px(getActivity(), 35))/4;
            vTeam2Shuchu.setLayoutParams(params);
            vTeam2Shuchu.setVisibility(View.VISIBLE);

            params = vTeam1Shichang.getLayoutParams();
            params.width = (width - DisplayUtil.dip2px(getActivity(), 35))/4;
            vTeam1Shichang.setLayoutParams(params);
            vTeam1Shichang.setVisibility(View.VISIBLE);

            params = vTeam2Shichang.getLayoutParams();
            params.width = (width - DisplayUtil.dip2px(getActivity(), 35))/4;
            vTeam2Shichang.setLayoutParams(params);
            vTeam2Shichang.setVisibility(View.VISIBLE);
            // Runs after every bar has its final width and is visible, so the animations play on
            // the sized views.
            startAni();
            hasLoaded=true;
        }
    }

    /**
     * Loads a separate Animation for each view; team 1 bars scale from left to right and team 2
     * bars from right to left.
     */
    private void startAni() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_scale_left_to_right);
        vTeam1Budao.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_scale_left_to_right);
        vTeam1Jinji.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_scale_left_to_right);
        vTeam1Shuchu.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_scale_left_to_right);
        vTeam1Shichang.startAnimation(animation);

        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_scale_right_to_left);
        vTeam2Budao.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_scale_right_to_left);
        vTeam2Jinji.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_scale_right_to_left);
        vTeam2Shuchu.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_scale_right_to_left);
        vTeam2Shichang.startAnimation(animation);
    }
}
