/*
 * Fetches the match head data for a LongVo through the request, send, get chain inherited from
 * BaseRepository.
 */
package com.telrorio.fireeye.game_events.repository;

import androidx.lifecycle.LiveData;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseRepository;
import com.telrorio.fireeye.game_events.dto.GameMatchHeadDto;
import com.telrorio.fireeye.game_events.http.Api;
import com.telrorio.fireeye.game_events.vo.LongVo;

public class GetMatchHeadRepository extends BaseRepository<GameMatchHeadDto> {
    public LiveData<BaseDto<GameMatchHeadDto>> getMatchHead(LongVo vo) {
        // The LiveData delivers a BaseDto holding one GameMatchHeadDto built from the
        // Api.getMatchHead call.
        return request(Api.getMatchHead(vo)).send().get();
    }
}
