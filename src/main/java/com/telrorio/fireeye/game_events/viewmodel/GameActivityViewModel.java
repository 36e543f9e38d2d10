/*
 * Loads the header data for one match. getMatchHead wraps the match id in a LongVo for a new
 * GetMatchHeadRepository and keeps the LiveData it returns. getLiveDataHead returns null until
 * then, and each call replaces that LiveData.
 */
package com.telrorio.fireeye.game_events.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.dto.GameMatchHeadDto;
import com.telrorio.fireeye.game_events.repository.GetMatchHeadRepository;
import com.telrorio.fireeye.game_events.vo.LongVo;

public class GameActivityViewModel extends ViewModel {
    private LiveData<BaseDto<GameMatchHeadDto>> liveDataHead;

    private GetMatchHeadRepository getMatchHeadRepository;

    public LiveData<BaseDto<GameMatchHeadDto>> getLiveDataHead() {
        return liveDataHead;
    }

    /**
     * matchId is sent unchanged inside a LongVo.
     */
    public void getMatchHead(long matchId) {

        getMatchHeadRepository = new GetMatchHeadRepository();
        LongVo longVo = new LongVo();
        longVo.setArg(matchId);

        // This reassigns the field, so observers must re-read getLiveDataHead after every call.
        liveDataHead = getMatchHeadRepository.getMatchHead(longVo);

    }
}
