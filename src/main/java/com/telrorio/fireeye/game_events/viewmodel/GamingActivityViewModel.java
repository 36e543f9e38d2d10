/*
 * Loads the live-room header for one battle. getLiveInfo wraps the battle id in a LongVo, asks a
 * new GetGamingTopRepository for it and keeps the LiveData it returns. getTopLiveData returns null
 * until getLiveInfo runs, and each call replaces that LiveData.
 */
package com.telrorio.fireeye.game_events.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.dto.GamingTopDto;
import com.telrorio.fireeye.game_events.repository.GetGamingTopRepository;
import com.telrorio.fireeye.game_events.vo.LongVo;

public class GamingActivityViewModel extends ViewModel {
    private GetGamingTopRepository getGamingTopRepository;

    private LiveData<BaseDto<GamingTopDto>> topLiveData;

    public LiveData<BaseDto<GamingTopDto>> getTopLiveData() {
        return topLiveData;
    }

    //获取直播间头部信息
    public void getLiveInfo(long battleId) {

        // battleId is the only value the request carries.
        LongVo longVo = new LongVo();
        longVo.setArg(battleId);

        getGamingTopRepository = new GetGamingTopRepository();

        // Because the field is replaced, an observer attached before this call stays on the old
        // LiveData.
        topLiveData = getGamingTopRepository.getLiveInfo(longVo);
    }
}
