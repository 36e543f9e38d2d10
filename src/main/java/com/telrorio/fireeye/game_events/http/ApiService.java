/*
 * Declares the server endpoints as a Retrofit interface. Each method posts to a path relative to
 * the Retrofit instance's base URL, and methods marked @FormUrlEncoded send their @Field arguments
 * as form body entries, with long and int values written as decimal text. Every method returns
 * Flowable<BaseDto<...>>, which needs an RxJava 2 call adapter on the Retrofit instance. Renaming
 * a @Field key or a path changes what the server receives, even though the Java callers keep
 * compiling.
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

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("yunxin/chatroom/getToken")
    Flowable<BaseDto<YunXinTokenDto>> getYunXinToken(@Field("uid") String uid, @Field("name") String name);

    @POST("chatroom/getHotWords")
    Flowable<BaseDto<List<String>>> getHotWords();


    @FormUrlEncoded
    @POST("yunxin/chatroom/sendTextMessage")
    Flowable<BaseDto<SendMsgDto>> sendMessage(@Field("roomid") String roomId, @Field("uid") String uid,
                                              @Field("textMessage") String textMessage, @Field("hot") int hot);

    @FormUrlEncoded
    @POST("game/getMatchPage")
    Flowable<BaseDto<List<GetGameMathsBean>>> getGameMaths(@Field("startTime") long startTime,@Field("endTime")long endTime);


    @FormUrlEncoded
    @POST("game/getStrengthMatch")
    Flowable<BaseDto<GameStrength1Bean>> getStrengthMatch(@Field("teamAId") long teamAId, @Field("teamBId") long teamBId);


    @FormUrlEncoded
    @POST("game/getMatchMsg")
    Flowable<BaseDto<GameMatchHeadDto>> getMatchHead(@Field("matchId") long matchId);


    @FormUrlEncoded
    @POST("game/getBattleMsg")
    Flowable<BaseDto<List<GameSaiKuangDto>>> getBattleMsg(@Field("matchId") long matchId);

    @FormUrlEncoded
    @POST("game/getBpMsg")
    Flowable<BaseDto<GamingBpDto>> getBpMsg(@Field("battleId") long battleId);

    @FormUrlEncoded
    @POST("game/getMoneyMsg")
    Flowable<BaseDto<GameMoneyDto>> getMoneyMsg(@Field("battleId") long battleId);


    @FormUrlEncoded
    @POST("game/getPlayersShow")
    Flowable<BaseDto<List<GamePlayerInfoDto>>> getPlayersShow(@Field("battleId") long battleId);


    @FormUrlEncoded
    @POST("game/getLiveInfo")
    Flowable<BaseDto<GamingTopDto>> getLiveInfo(@Field("battleId") long battleId);


}
