/*
 * Shows a list of strength-comparison rows for two teams whose ids arrive as fragment arguments.
 * The data is fetched at most once, lazily, when the base class reports the fragment visible and
 * created. The view model sends the request and posts the result to its LiveData, which this
 * fragment observes. The fragment and the adapter share one list, so each result clears and
 * refills that same list.
 */
package com.telrorio.fireeye.game_events.ui.fragment;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.adapter.ChatroomStrength1Adapter;
import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseLazyFragment;
import com.telrorio.fireeye.game_events.dto.GameStrength1Bean;
import com.telrorio.fireeye.game_events.exception.ExceptionEngine;
import com.telrorio.fireeye.game_events.viewmodel.FragmentGameStrength1ViewModel;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomStrength1Fragment extends BaseLazyFragment {

    @BindView(R.id.rv)
    RecyclerView rv;

    private ChatroomStrength1Adapter adapter;
    private FragmentGameStrength1ViewModel viewModel;

    private List<GameStrength1Bean.DatasBean> list = new ArrayList<>();
    /**
     * Both ids stay 0 when the fragment has no arguments bundle.
     */
    private long team1_id, team2_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            team1_id = bundle.getLong("team1_id");
            team2_id = bundle.getLong("team2_id");
        }
    }

    /**
     * Builds the fragment with both ids stored under the same keys that onCreate reads back; the
     * keys must match exactly.
     */
    public static ChatRoomStrength1Fragment newInstance(long team1_id, long team2_id) {
        Bundle bundle = new Bundle();
        bundle.putLong("team1_id", team1_id);
        bundle.putLong("team2_id", team2_id);
        ChatRoomStrength1Fragment fragment = new ChatRoomStrength1Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setView() {
        return R.layout.fragment_chatroom_strength1;
    }

    @Override
    public void initView() {
        // Scoping the view model to this fragment ties its LiveData to the fragment's lifetime.
        viewModel = ViewModelProviders.of(this).get(FragmentGameStrength1ViewModel.class);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same list object that getData later clears and refills.
        adapter = new ChatroomStrength1Adapter(R.layout.item_chatroom_strength1, list);
        rv.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Runs only when the page is visible, the view exists and no successful response has
        // arrived yet.
        if (isVisibleToUser && !hasLoaded && isCreated) {
            getData();
        }
    }

    private void getData() {
        // The request is sent first; its result reaches onChanged through the LiveData registered
        // below.
        viewModel.getStrengthMatch(team1_id, team2_id);
        viewModel.getLiveData().observe(this, new Observer<BaseDto<GameStrength1Bean>>() {
            @Override
            public void onChanged(BaseDto<GameStrength1Bean> baseDto) {
                // Code 200 counts as success and is the only case that sets hasLoaded, so after
                // any other code a later loadData sends the request again.
                if (baseDto.getCode() == 200) {
                    hasLoaded = true;
                    GameStrength1Bean bean = baseDto.getData();
                    // A null bean, a null list or an empty list all lead to the same empty layout.
                    if (bean == null || bean.getDatas()==null || bean.getDatas().size()==0) {
                        list.clear();
                        adapter.setNewData(list);
                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.main_rv_empty, null));
                        rv.setAdapter(adapter);
                    } else {
                        list.clear();
                        list.addAll(bean.getDatas());
                        adapter.setNewData(list);
                    }
                } else if (baseDto.getCode() == ExceptionEngine.HTTP_ERROR || baseDto.getCode() == ExceptionEngine.CONNECT_ERROR || baseDto.getCode() == ExceptionEngine.TIMEOUT_ERROR) {
                    list.clear();
                    adapter.setNewData(list);
                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.main_rv_empty1, null));
                    rv.setAdapter(adapter);
                }
            }
        });
    }
}
