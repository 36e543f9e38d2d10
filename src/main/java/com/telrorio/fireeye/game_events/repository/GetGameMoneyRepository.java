package com.telrorio.fireeye.game_events.repository;

import androidx.lifecycle.LiveData;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseRepository;
import com.telrorio.fireeye.game_events.dto.GameMoneyDto;
import com.telrorio.fireeye.game_events.http.Api;
import com.telrorio.fireeye.game_events.vo.LongVo;

/**
 * 说明：获取比赛金额
 */
public class GetGameMoneyRepository extends BaseRepository<GameMoneyDto> {
    /**
     * Money data for the battle given by vo, delivered by observing the returned LiveData.
     */
    public LiveData<BaseDto<GameMoneyDto>> getMoneyMsg(LongVo vo) {
        return request(Api.getMoneyMsg(vo)).send().get();
    }
}
