/*
 * Sends the message held in a SendMsgVo through the BaseRepository request chain and exposes the
 * reply as LiveData.
 */
package com.telrorio.fireeye.game_events.repository;

import androidx.lifecycle.LiveData;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseRepository;
import com.telrorio.fireeye.game_events.dto.SendMsgDto;
import com.telrorio.fireeye.game_events.http.Api;
import com.telrorio.fireeye.game_events.vo.SendMsgVo;

public class SendMsgRepository extends BaseRepository<SendMsgDto> {
    public LiveData<BaseDto<SendMsgDto>> sendMessage(SendMsgVo vo) {
        // The reply is one SendMsgDto wrapped in BaseDto, read by observing the returned LiveData.
        return request(Api.sendMessage(vo)).send().get();
    }
}
