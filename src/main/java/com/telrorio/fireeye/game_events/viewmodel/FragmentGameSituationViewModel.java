/*
 * Loads the match situation list for one match. getBattleMsg wraps the match id in a LongVo and
 * stores the LiveData that a new GetGameSaiKuangRepository returns. getLiveData returns null
 * before the first call, and each call replaces that LiveData.
 */
package com.telrorio.fireeye.game_events.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.dto.GameSaiKuangDto;
import com.telrorio.fireeye.game_events.repository.GetGameSaiKuangRepository;
import com.telrorio.fireeye.game_events.vo.LongVo;

import java.util.List;

public class FragmentGameSituationViewModel extends ViewModel {
    private GetGameSaiKuangRepository getGameSaiKuangRepository;

    private LiveData<BaseDto<List<GameSaiKuangDto>>> liveData;

    public LiveData<BaseDto<List<GameSaiKuangDto>>> getLiveData() {
        return liveData;
    }

    /**
     * matchId is wrapped unchanged in a LongVo for the request.
     */
    public void getBattleMsg(long matchId) {
        getGameSaiKuangRepository = new GetGameSaiKuangRepository();

        LongVo longVo = new LongVo();
        longVo.setArg(matchId);

        // Observers must move to the LiveData returned here; an earlier instance is left behind.
        liveData = getGameSaiKuangRepository.getBattleMsg(longVo);
    }
}
