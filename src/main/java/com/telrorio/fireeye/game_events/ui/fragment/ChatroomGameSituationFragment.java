/*
 * Shows the list of game results for one match and opens a detail screen for the tapped entry.
 * newInstance packs the room, account, match and team values into the arguments bundle, onCreate
 * copies them into fields, initView builds the view model and the list adapter, and loadData
 * requests the match's entries through getBattleMsg. Each successful response replaces the
 * contents of the one list that backs the adapter. A tap turns the entry at that position,
 * together with the stored fields, into extras for GamingActivity. The isGetting flag drops a new
 * request while one is still pending.
 */
package com.telrorio.fireeye.game_events.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.adapter.GameSituationAdapter;
import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseFragment;
import com.telrorio.fireeye.game_events.dto.GameSaiKuangDto;
import com.telrorio.fireeye.game_events.ui.activity.GamingActivity;
import com.telrorio.fireeye.game_events.viewmodel.FragmentGameSituationViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛况列表
 */
public class ChatroomGameSituationFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    private FragmentGameSituationViewModel viewModel;
    /**
     * This single list instance is shared with the adapter and read by the click handler. It is
     * cleared and refilled in place and never replaced, so adapter positions index straight into
     * it.
     */
    private List<GameSaiKuangDto> list = new ArrayList<>();
    private GameSituationAdapter gameSituationAdapter;
    /**
     * Set while a request is pending and cleared by the response callback, including on non-200
     * codes and on null data.
     */
    private boolean isGetting = false;
    private String room_id;//聊天室id
    private String account;//用户account
    private String title;//赛事title
    private long matchId;//赛事id
    private int bo;//赛事赛制
    private String matchStatus;//赛事状态
    private String team1_name;
    private String team2_name;
    private String team1_img;
    private String team2_img;
    private long team1_id, team2_id;
    @Override
    public int setView() {
        return R.layout.fragment_game_situation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments every field keeps its default: null strings, and 0 for matchId, bo and
        // the team ids. The keys read here must match those written by newInstance.
        if (bundle != null) {
            room_id = bundle.getString("roomID");
            account = bundle.getString("account");
            matchId = bundle.getLong("matchId");
            matchStatus = bundle.getString("matchStatus");
            bo = bundle.getInt("bo");
            title = bundle.getString("title");
            team1_name = bundle.getString("team1_name");
            team1_img = bundle.getString("team1_img");
            team2_name = bundle.getString("team2_name");
            team2_img = bundle.getString("team2_img");
            team1_id = bundle.getLong("team1_id");
            team2_id = bundle.getLong("team2_id");
        }
    }

    /**
     * 创建实例
     * @param roomID  聊天室id
     * @param account  用户account
     * @param matchId 赛事id
     * @param matchStatus 赛事状态
     * @param bo 赛制
     * @param title 赛事title
     * @param team1_name 战队1名称
     * @param team1_img 战队1头像
     * @param team2_name 战队2名称
     * @param team2_img 战队2头像
     * @param team1_id 战队1id
     * @param team2_id 战队2id
     */
    public static ChatroomGameSituationFragment newInstance(String roomID, String account, long matchId,
                                                            String matchStatus, int bo, String title,
                                                            String team1_name, String team1_img,
                                                            String team2_name, String team2_img,
                                                            long team1_id, long team2_id) {
        // The values go into the arguments bundle rather than constructor parameters, so the
        // framework restores them when it recreates the fragment.
        ChatroomGameSituationFragment fragment = new ChatroomGameSituationFragment();
        Bundle args = new Bundle();
        args.putString("roomID", roomID);
        args.putString("account", account);
        args.putLong("matchId", matchId);
        args.putString("matchStatus", matchStatus);
        args.putString("title", title);
        args.putInt("bo", bo);
        args.putString("team1_name", team1_name);
        args.putString("team1_img", team1_img);
        args.putString("team2_name", team2_name);
        args.putString("team2_img", team2_img);
        args.putLong("team1_id", team1_id);
        args.putLong("team2_id", team2_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // The view model is scoped to this fragment, not to the host activity.
        viewModel = ViewModelProviders.of(ChatroomGameSituationFragment.this).get(FragmentGameSituationViewModel.class);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same list object that getBattleMsg refills.
        gameSituationAdapter = new GameSituationAdapter(R.layout.item_game_saikuang, list);
        gameSituationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position is looked up in list, which holds the rows the adapter shows, so
                    // the tapped row and the chosen entry agree.
                    GameSaiKuangDto gameSaiKuangDto = list.get(position);
                    Intent intent = new Intent(getActivity(), GamingActivity.class);
                    intent.putExtra("roomID", room_id);
                    intent.putExtra("account", account);
                    intent.putExtra("matchId", matchId);
                    intent.putExtra("matchStatus", matchStatus);
                    // Only battleId, witch and state come from the tapped entry. All other extras
                    // are the match-level fields supplied at creation.
                    intent.putExtra("battleId", gameSaiKuangDto.getBattleId());
                    intent.putExtra("team1_name", team1_name);
                    intent.putExtra("team2_name", team2_name);
                    intent.putExtra("team1_img", team1_img);
                    intent.putExtra("team2_img", team2_img);
                    intent.putExtra("bo", bo);
                    intent.putExtra("title", title);
                    intent.putExtra("witch", gameSaiKuangDto.getNumber());
                    intent.putExtra("team1_id", team1_id);
                    intent.putExtra("team2_id", team2_id);
                    intent.putExtra("state", gameSaiKuangDto.getStatus());//赛况状态
                    startActivity(intent);
            }
        });
        rv.setAdapter(gameSituationAdapter);
    }

    @Override
    public void loadData() {
        getBattleMsg();
    }

    public void getBattleMsg() {
        // Returns without a request when initView has not yet created the view model, or while an
        // earlier request still awaits its response.
        if (viewModel == null) return;
        if (isGetting) return;
        // The flag is set before the request, so a call made before the response arrives is
        // dropped.
        isGetting = true;
        viewModel.getBattleMsg(matchId);
        // The observer is tied to this fragment's lifecycle. It receives values only while the
        // fragment is started and is removed when the fragment is destroyed.
        viewModel.getLiveData().observe(this, new Observer<BaseDto<List<GameSaiKuangDto>>>() {
            @Override
            public void onChanged(BaseDto<List<GameSaiKuangDto>> dto) {
                if (dto.getCode() == 200) {
                    List<GameSaiKuangDto> msg = dto.getData();
                    // A 200 response with null data resets the flag and leaves the current rows
                    // untouched.
                    if (msg == null) { isGetting = false; return; }
                    // Clearing and adding into the same list, instead of assigning msg, keeps the
                    // adapter and the click handler pointing at the new data.
                    list.clear();
                    list.addAll(msg);
                    if (gameSituationAdapter != null) {
                        // setNewData is given the same list, so the adapter redraws every row from
                        // it.
                        gameSituationAdapter.setNewData(list);
                    }
                }
                // Also reached on non-200 codes, so a failed response keeps the old rows and lets
                // the next call try again.
                isGetting = false;
            }
        });
    }

}
