/*
 * Requests a strength comparison between two teams. getStrengthMatch puts team A and team B ids
 * into a GetStrengthMatchVo for a new GetStringthMatchRepository and stores the LiveData it
 * returns. The getter returns null until this request has run, and each call replaces the stored
 * LiveData.
 */
package com.telrorio.fireeye.game_events.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.dto.GameStrength1Bean;
import com.telrorio.fireeye.game_events.repository.GetStringthMatchRepository;
import com.telrorio.fireeye.game_events.utils.Log;
import com.telrorio.fireeye.game_events.vo.GetStrengthMatchVo;

public class FragmentGameStrength1ViewModel extends ViewModel {
    private GetStringthMatchRepository getStringthMatchRepository;

    private LiveData<BaseDto<GameStrength1Bean>> liveData;

    public LiveData<BaseDto<GameStrength1Bean>> getLiveData() {
        return liveData;
    }

    public void getStrengthMatch(long teamaid, long teambid) {

        // Logs the two ids joined by a bar; for example, teams 12 and 34 log as "12|34".
        Log.i("qtx", teamaid + "|" + teambid);

        getStringthMatchRepository = new GetStringthMatchRepository();
        GetStrengthMatchVo strengthMatchVo = new GetStrengthMatchVo();
        // Order matters: the first argument becomes team A and the second becomes team B.
        strengthMatchVo.setTeamAID(teamaid);
        strengthMatchVo.setTeamBID(teambid);

        liveData = getStringthMatchRepository.getStrengthMatch(strengthMatchVo);
    }
}
