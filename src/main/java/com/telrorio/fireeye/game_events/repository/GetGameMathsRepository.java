/*
 * Fetches the match list for a GetMatchesVo query through the request flow inherited from
 * BaseRepository.
 */
package com.telrorio.fireeye.game_events.repository;

import androidx.lifecycle.LiveData;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseRepository;
import com.telrorio.fireeye.game_events.dto.GetGameMathsBean;
import com.telrorio.fireeye.game_events.http.Api;
import com.telrorio.fireeye.game_events.vo.GetMatchesVo;

import java.util.List;

/**
 * 说明：获取比赛信息
 */
public class GetGameMathsRepository extends BaseRepository<List<GetGameMathsBean>> {
    public LiveData<BaseDto<List<GetGameMathsBean>>> getGameMaths(GetMatchesVo vo) {
        // The chain runs request, send and then get, and the caller observes the returned LiveData
        // for the BaseDto holding the list.
        return request(Api.getGameMaths(vo)).send().get();
    }
}
