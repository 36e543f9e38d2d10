/*
 * Requests a YunXin token for the values in a GetYunXinTokenVo, using the request flow inherited
 * from BaseRepository.
 */
package com.telrorio.fireeye.game_events.repository;

import androidx.lifecycle.LiveData;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseRepository;
import com.telrorio.fireeye.game_events.dto.YunXinTokenDto;
import com.telrorio.fireeye.game_events.http.Api;
import com.telrorio.fireeye.game_events.vo.GetYunXinTokenVo;

/**
 * 说明：请求云信token
 */
public class GetYunXinTokenRepository extends BaseRepository<YunXinTokenDto> {
    public LiveData<BaseDto<YunXinTokenDto>> getYunXinToken(GetYunXinTokenVo vo) {
        // The token data comes back as one YunXinTokenDto inside the BaseDto that the returned
        // LiveData emits.
        return request(Api.getYunXinToken(vo)).send().get();
    }
}
