/*
 * Fetches the live info shown at the top of a match page for a LongVo, using the inherited request
 * flow.
 */
package com.telrorio.fireeye.game_events.repository;

import androidx.lifecycle.LiveData;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseRepository;
import com.telrorio.fireeye.game_events.dto.GamingTopDto;
import com.telrorio.fireeye.game_events.http.Api;
import com.telrorio.fireeye.game_events.vo.LongVo;

/**
 * 说明：获取比赛详情顶部数据
 */
public class GetGamingTopRepository extends BaseRepository<GamingTopDto> {
    public LiveData<BaseDto<GamingTopDto>> getLiveInfo(LongVo vo) {
        // One GamingTopDto, not a list, arrives inside the BaseDto that this LiveData delivers.
        return request(Api.getLiveInfo(vo)).send().get();
    }
}
