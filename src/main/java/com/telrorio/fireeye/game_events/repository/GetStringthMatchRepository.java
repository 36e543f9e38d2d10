package com.telrorio.fireeye.game_events.repository;

import androidx.lifecycle.LiveData;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseRepository;
import com.telrorio.fireeye.game_events.dto.GameStrength1Bean;
import com.telrorio.fireeye.game_events.http.Api;
import com.telrorio.fireeye.game_events.vo.GetStrengthMatchVo;

/**
 * 说明：获取系列赛赛程
 */
public class GetStringthMatchRepository extends BaseRepository<GameStrength1Bean> {
    /**
     * Team comparison for vo, as one GameStrength1Bean inside a BaseDto on the returned LiveData.
     */
    public LiveData<BaseDto<GameStrength1Bean>> getStrengthMatch(GetStrengthMatchVo vo) {
        return request(Api.getStrengthMatch(vo)).send().get();
    }
}
