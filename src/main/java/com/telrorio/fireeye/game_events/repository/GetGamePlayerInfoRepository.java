/*
 * Fetches the player data list for a LongVo through the request flow inherited from
 * BaseRepository.
 */
package com.telrorio.fireeye.game_events.repository;

import androidx.lifecycle.LiveData;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseRepository;
import com.telrorio.fireeye.game_events.dto.GamePlayerInfoDto;
import com.telrorio.fireeye.game_events.http.Api;
import com.telrorio.fireeye.game_events.vo.LongVo;

import java.util.List;

/**
 * 说明：获取选手数据
 */
public class GetGamePlayerInfoRepository extends BaseRepository<List<GamePlayerInfoDto>> {
    public LiveData<BaseDto<List<GamePlayerInfoDto>>> getPlayersShow(LongVo vo) {
        // Api builds the call, and request, send and get turn it into a LiveData whose BaseDto
        // carries a list of GamePlayerInfoDto.
        return request(Api.getPlayersShow(vo)).send().get();
    }
}
