package com.telrorio.fireeye.game_events.repository;

import androidx.lifecycle.LiveData;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseRepository;
import com.telrorio.fireeye.game_events.dto.GamingBpDto;
import com.telrorio.fireeye.game_events.http.Api;
import com.telrorio.fireeye.game_events.vo.LongVo;

/**
 * 说明：获取BP数据
 */
public class GetGamingBPRepository extends BaseRepository<GamingBpDto> {
    /**
     * BP data for the battle given by vo, delivered inside a BaseDto through the LiveData.
     */
    public LiveData<BaseDto<GamingBpDto>> getBpMsg(LongVo vo) {
        return request(Api.getBpMsg(vo)).send().get();
    }
}
