/*
 * Fetches three data sets for one battle and exposes each through its own LiveData. getBpMsg,
 * getMoneyMsg and getPlayersShow each wrap the battle id in a LongVo, build a fresh repository and
 * store the LiveData it returns. The three requests do not depend on one another and may be made
 * in any order. Each getter returns null until its matching request has run, and a repeat call
 * swaps in a new LiveData, so views must read the getter again.
 */
package com.telrorio.fireeye.game_events.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.dto.GameMoneyDto;
import com.telrorio.fireeye.game_events.dto.GamePlayerInfoDto;
import com.telrorio.fireeye.game_events.dto.GamingBpDto;
import com.telrorio.fireeye.game_events.dto.GamingTopDto;
import com.telrorio.fireeye.game_events.repository.GetGameMoneyRepository;
import com.telrorio.fireeye.game_events.repository.GetGamePlayerInfoRepository;
import com.telrorio.fireeye.game_events.repository.GetGamingBPRepository;
import com.telrorio.fireeye.game_events.vo.LongVo;

import java.util.List;

/**
 * 直播间运营数据：bp和趋势分析，获取巨额资金流入流出信息，当前直播间实时人员列表
 */
public class FragmentGameInfoViewModel extends ViewModel {

    private GetGamingBPRepository getGamingBPRepository;
    private GetGameMoneyRepository getGameMoneyRepository;
    private GetGamePlayerInfoRepository getGamePlayerInfoRepository;

    private LiveData<BaseDto<GamingBpDto>> bpLiveData;
    private LiveData<BaseDto<GameMoneyDto>> moneyLiveData;
    private LiveData<BaseDto<List<GamePlayerInfoDto>>> playerLiveData;
    private LiveData<BaseDto<GamingTopDto>> topLiveData;

    public LiveData<BaseDto<GamingBpDto>> getBpLiveData() {
        return bpLiveData;
    }

    public LiveData<BaseDto<GameMoneyDto>> getMoneyLiveData() {
        return moneyLiveData;
    }

    public LiveData<BaseDto<List<GamePlayerInfoDto>>> getPlayerLiveData() {
        return playerLiveData;
    }

    /**
     * 获取运营数据：bp和趋势分析
     */
    public void getBpMsg(long battleId) {

        // The battle id is passed through unchanged; for example, getBpMsg(42) sends a LongVo
        // whose arg is 42, and the other two requests build theirs the same way.
        LongVo bpMsgVo = new LongVo();
        bpMsgVo.setArg(battleId);

        getGamingBPRepository = new GetGamingBPRepository();

        bpLiveData = getGamingBPRepository.getBpMsg(bpMsgVo);
    }

    /**
     * 获取巨额资金流入流出信息
     */
    public void getMoneyMsg(long battleId) {

        LongVo longVo = new LongVo();
        longVo.setArg(battleId);

        getGameMoneyRepository = new GetGameMoneyRepository();

        // This overwrites any earlier money LiveData, so an observer registered before this call
        // is not moved to the new object.
        moneyLiveData = getGameMoneyRepository.getMoneyMsg(longVo);
    }

    /**
     * 获取当前直播间实时人员列表
     */
    public void getPlayersShow(long battleId) {

        LongVo longVo = new LongVo();
        longVo.setArg(battleId);

        getGamePlayerInfoRepository = new GetGamePlayerInfoRepository();

        // Same replace-on-call rule as the other two fields; observe the value from
        // getPlayerLiveData only after this has run.
        playerLiveData = getGamePlayerInfoRepository.getPlayersShow(longVo);
    }
}
