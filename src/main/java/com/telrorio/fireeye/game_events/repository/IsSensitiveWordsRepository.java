/*
 * Checks a piece of text for sensitive words through Api.isSensitiveWords and returns the result
 * as LiveData of a BaseDto.
 */
package com.telrorio.fireeye.game_events.repository;

import androidx.lifecycle.LiveData;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseRepository;
import com.telrorio.fireeye.game_events.dto.SensitiveWordDto;
import com.telrorio.fireeye.game_events.http.Api;
import com.telrorio.fireeye.game_events.vo.TextVo;

public class IsSensitiveWordsRepository extends BaseRepository<SensitiveWordDto> {
    /**
     * Hands the call built from the TextVo to the inherited request, send and get chain, and
     * returns that chain's LiveData.
     */
    public LiveData<BaseDto<SensitiveWordDto>>  isSensitiveWords(TextVo vo) {
        return this.request(Api.isSensitiveWords(vo))
                .send()
                .get();
    }
}
