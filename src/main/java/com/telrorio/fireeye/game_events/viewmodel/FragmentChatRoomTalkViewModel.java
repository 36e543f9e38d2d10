/*
 * Sends chat messages for a room and loads the room's hot-word list, exposing each reply as
 * LiveData. sendMsg packs room id, user id, text and the hot flag into a SendMsgVo and hands it to
 * a new SendMsgRepository. getHotWords asks a new GetHotWordsRepository for the word list. Each
 * getter returns null until its request method has run.
 */
package com.telrorio.fireeye.game_events.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.dto.SendMsgDto;
import com.telrorio.fireeye.game_events.repository.GetHotWordsRepository;
import com.telrorio.fireeye.game_events.repository.SendMsgRepository;
import com.telrorio.fireeye.game_events.vo.SendMsgVo;

import java.util.List;

public class FragmentChatRoomTalkViewModel extends ViewModel {
    private SendMsgRepository sendMsgRepository;
    private GetHotWordsRepository getHotWordsRepository;

    private LiveData<BaseDto<SendMsgDto>> sendMsgLiveData;
    private LiveData<BaseDto<List<String>>> getHotWordLiveData;

    public LiveData<BaseDto<List<String>>> getGetHotWordLiveData() {
        return getHotWordLiveData;
    }

    public LiveData<BaseDto<SendMsgDto>> getSendMsgLiveData() {
        return sendMsgLiveData;
    }

    public void sendMsg(String roomid, String uid, String textMessage, int isHot) {

        sendMsgRepository = new SendMsgRepository();
        SendMsgVo sendMsgVo = new SendMsgVo();
        sendMsgVo.setRoomid(roomid);
        sendMsgVo.setTextMessage(textMessage);
        sendMsgVo.setUid(uid);
        sendMsgVo.setIsHot(isHot);

        // The field is reassigned on every send, so an observer attached to an earlier LiveData
        // stays on that object; read getSendMsgLiveData again after each call and observe what it
        // returns.
        sendMsgLiveData = sendMsgRepository.sendMessage(sendMsgVo);
    }

    public void getHotWords() {

        getHotWordsRepository = new GetHotWordsRepository();

        // Like sendMsg, this replaces the stored LiveData on each call.
        getHotWordLiveData = getHotWordsRepository.getHotWords();
    }
}
