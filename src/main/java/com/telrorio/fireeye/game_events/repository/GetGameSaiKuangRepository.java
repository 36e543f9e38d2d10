/*
 * Fetches the battle message list for a LongVo through the request, send, get chain inherited from
 * BaseRepository.
 */
package com.telrorio.fireeye.game_events.repository;

import androidx.lifecycle.LiveData;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseRepository;
import com.telrorio.fireeye.game_events.dto.GameSaiKuangDto;
import com.telrorio.fireeye.game_events.http.Api;
import com.telrorio.fireeye.game_events.vo.LongVo;

import java.util.List;

/**
 * 说明：获取赛况数据
 */
public class GetGameSaiKuangRepository extends BaseRepository<List<GameSaiKuangDto>> {
    public LiveData<BaseDto<List<GameSaiKuangDto>>> getBattleMsg(LongVo vo) {
        // The caller reads the list of GameSaiKuangDto from the BaseDto delivered on the returned
        // LiveData.
        return request(Api.getBattleMsg(vo)).send().get();
    }
}
