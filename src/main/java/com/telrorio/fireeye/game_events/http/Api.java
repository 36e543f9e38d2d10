/*
 * A static entry point for network calls. Each method unpacks a VO into the arguments that
 * RequetRetrofit.getInstance() takes and returns the resulting Flowable without subscribing, so
 * nothing here starts or handles a request. Callers subscribe and deal with the BaseDto wrapper.
 * getInstance is called anew on every request. The argument order in each call has to match the
 * target method, because several of them take two values of the same type that could be swapped
 * silently.
 */
package com.telrorio.fireeye.game_events.http;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.dto.GameMatchHeadDto;
import com.telrorio.fireeye.game_events.dto.GameMoneyDto;
import com.telrorio.fireeye.game_events.dto.GamePlayerInfoDto;
import com.telrorio.fireeye.game_events.dto.GameSaiKuangDto;
import com.telrorio.fireeye.game_events.dto.GameStrength1Bean;
import com.telrorio.fireeye.game_events.dto.GamingBpDto;
import com.telrorio.fireeye.game_events.dto.GamingTopDto;
import com.telrorio.fireeye.game_events.dto.GetGameMathsBean;
import com.telrorio.fireeye.game_events.dto.SendMsgDto;
import com.telrorio.fireeye.game_events.dto.YunXinTokenDto;
import com.telrorio.fireeye.game_events.vo.GetMatchesVo;
import com.telrorio.fireeye.game_events.vo.GetStrengthMatchVo;
import com.telrorio.fireeye.game_events.vo.GetYunXinTokenVo;
import com.telrorio.fireeye.game_events.vo.LongVo;
import com.telrorio.fireeye.game_events.vo.SendMsgVo;

import io.reactivex.Flowable;

import java.util.List;

public class Api {
    public static Flowable<BaseDto<YunXinTokenDto>> getYunXinToken(GetYunXinTokenVo vo) {
        // The user name goes first and the name second. In ApiService's getYunXinToken, these
        // positions are the uid and name form fields.
        return RequetRetrofit.getInstance().getYunXinToken(vo.getUserName(), vo.getName());
    }

    public static Flowable<BaseDto<SendMsgDto>> sendMessage(SendMsgVo vo) {
        // Order is room id, uid, text, then the isHot int, matching the roomid, uid, textMessage
        // and hot fields in ApiService.
        return RequetRetrofit.getInstance().sendMessage(vo.getRoomid(), vo.getUid(), vo.getTextMessage(), vo.getIsHot());
    }

    /**
     * Takes no VO because the request has no parameters.
     */
    public static Flowable<BaseDto<List<String>>> getHotWords() {
        return RequetRetrofit.getInstance().getHotWords();
    }

    public static Flowable<BaseDto<List<GetGameMathsBean>>> getGameMaths(GetMatchesVo vo) {
        // Start time precedes end time. Both are longs, so swapping them would still compile.
        return RequetRetrofit.getInstance().getGameMaths(vo.getStartTime(), vo.getEndTime());
    }

    public static Flowable<BaseDto<GameStrength1Bean>> getStrengthMatch(GetStrengthMatchVo vo) {
        // Team A's id goes first and team B's second. Both are longs, so an inverted order would
        // not be caught.
        return RequetRetrofit.getInstance().getStrengthMatch(vo.getTeamAID(), vo.getTeamBID());
    }

    public static Flowable<BaseDto<GameMatchHeadDto>> getMatchHead(LongVo vo) {
        // LongVo carries one long. In ApiService, getMatchHead and getBattleMsg send it as
        // matchId, while the bp, money, players and live-info calls send it as battleId.
        return RequetRetrofit.getInstance().getMatchHead(vo.getArg());
    }

    public static Flowable<BaseDto<List<GameSaiKuangDto>>> getBattleMsg(LongVo vo) {
        // The argument here is a match id, not a battle id, although the wrapper type is the same.
        return RequetRetrofit.getInstance().getBattleMsg(vo.getArg());
    }

    public static Flowable<BaseDto<GamingBpDto>> getBpMsg(LongVo vo) {
        // From here to the end of the class, the LongVo value is a battle id.
        return RequetRetrofit.getInstance().getBpMsg(vo.getArg());
    }

    public static Flowable<BaseDto<GameMoneyDto>> getMoneyMsg(LongVo vo) {
        return RequetRetrofit.getInstance().getMoneyMsg(vo.getArg());
    }

    public static Flowable<BaseDto<List<GamePlayerInfoDto>>> getPlayersShow(LongVo vo) {
        return RequetRetrofit.getInstance().getPlayersShow(vo.getArg());
    }

    public static Flowable<BaseDto<GamingTopDto>> getLiveInfo(LongVo vo) {
        return RequetRetrofit.getInstance().getLiveInfo(vo.getArg());
    }
}
