/*
 * Declares the server's HTTP endpoints for Retrofit, which turns this interface into the proxy
 * returned by getApiService in ApiRetrofit and ApiRetrofitMatch. Every method is a POST to a path
 * relative to the base URL. Every method except upload sends its arguments as form fields named by
 * their @Field annotations, while upload sends a multipart body. Each returns an RxJava2
 * Observable whose item is the reply body converted by BaseConverterFactory into the declared
 * entity, or a plain Object.
 */
package com.quamevo.aiwinball.api;

import com.quamevo.aiwinball.entity.AsianEntity;
import com.quamevo.aiwinball.entity.BannerEntity;
import com.quamevo.aiwinball.entity.BiFaAmountEntity;
import com.quamevo.aiwinball.entity.BiFaEntity;
import com.quamevo.aiwinball.entity.CategoryEntity;
import com.quamevo.aiwinball.entity.ExponentEntity;
import com.quamevo.aiwinball.entity.HistoricalWarfareListEntity;
import com.quamevo.aiwinball.entity.HomeAndAwayFutureEntity;
import com.quamevo.aiwinball.entity.HomeAndAwayIntegralEntity;
import com.quamevo.aiwinball.entity.InfoDetailEntity;
import com.quamevo.aiwinball.entity.InfoListEntity;
import com.quamevo.aiwinball.entity.LineupListEntity;
import com.quamevo.aiwinball.entity.MatchInfoEntity;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.entity.MatchStartingListEntity;
import com.quamevo.aiwinball.entity.OutsTimeListEntity;
import com.quamevo.aiwinball.entity.OverviewEntity;
import com.quamevo.aiwinball.entity.UploadBean;
import com.quamevo.aiwinball.entity.UserInfo;
import com.quamevo.aiwinball.entity.VerifyCodeBean;
import com.quamevo.aiwinball.entity.VersionEntity;
import com.quamevo.aiwinball.entity.VideoListEntity;
import com.quamevo.aiwinball.entity.leagueIntegralEntity;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiServer {
    /**
     * 获取验证码
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("userball/phoneCode")
    Observable<Object> getPhoneCode(@Field("phone") String phone, @Field("xpercent") String xpercent);

    /**
     * 获取图片验证码的值
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("imge/verifyCode")
    Observable<VerifyCodeBean> verifyCode(@Field("phone") String phone);

    /**
     * 手机号登录
     *
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("userball/phoneLogin")
    Observable<UserInfo> phoneLogin(
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("app_code") String app_code,
            @Field("channel_code") String channel_code);

    /**
     * token 登录
     *
     * @param token
     * @param app_code
     * @return
     */
    @FormUrlEncoded
    @POST("userball/tokenLogin")
    Observable<UserInfo> tokenLogin(
            @Field("token") String token,
            @Field("app_code") String app_code,
            @Field("channel_code") String channel_code);


    /**
     * 退出登录
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("userball/logout")
    Observable<Object> logout(@Field("token") String token);


    /**
     * 自动登录
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("userball/automaticLogin")
    Observable<UserInfo> automaticLogin(@Field("token") String token);

    /**
     * 更新用户头像
     *
     * @param token
     * @param file
     * @return
     */
    @Multipart
    @POST("userball/upload")
    Observable<UploadBean> upload(@Part("token") RequestBody token, @Part MultipartBody.Part file);

    /**
     * 提交意见反馈
     *
     * @param token
     * @param opinion
     * @param name
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("opinions/addOpinion")
    Observable<Object> addOpinion(@Field("token") String token,
                                  @Field("opinion") String opinion,
                                  @Field("name") String name,
                                  @Field("phone") String phone);

    /**
     * 登录修改用户资料
     *
     * @param token
     * @param imgUrl
     * @param sex
     * @param nickName
     * @return
     */
    @FormUrlEncoded
    @POST("userball/modifyUser")
    Observable<UserInfo> modifyUser(@Field("token") String token,
                                    @Field("avatar_url") String imgUrl,
                                    @Field("gender") String sex,
                                    @Field("nickname") String nickName);


    /**
     * 获取视频列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("appvideo/queryVideoList")
    Observable<VideoListEntity> queryVideoList(@Field("page") String page, @Field("size") String size, @Field("token") String token);

    /**
     * 视频点赞
     *
     * @return
     */
    @FormUrlEncoded
    @POST("appvideo/videoSpot")
    Observable<Object> videoSpot(@Field("video_id") String videoId, @Field("token") String token);

    /**
     * 版本更新
     */
    @FormUrlEncoded
    @POST("version/queryVersion")
    Observable<VersionEntity> queryVersion(@Field("machine_type") String machine_type);

    /**
     * 获取赛事基本信息
     */
    @FormUrlEncoded
    @POST("schedule/getMatchAllInfo")
    Observable<MatchStartingListEntity> getMatchAllInfo(@Field("page") String page,@Field("pageSize") String pageSize);

    /**
     * 查询轮播图
     */
    @FormUrlEncoded
    @POST("appbanner/queryBannerList")
    Observable<BannerEntity> queryBannerList(@Field("categoryid") String categoryid);


    /**
     * 赛程列表
     */
    @FormUrlEncoded
    @POST("schedule/getMatchTypeInfo")
    Observable<MatchListEntity> getMatchTypeInfo(@Field("type") String type,@Field("date") String date,@Field("page") String page,@Field("pageSize") String pageSize);

    /**
     * 查询赛事信息
     */
    @FormUrlEncoded
    @POST("footballMatchDetails/getMatchRealTimeInfo")
    Observable<MatchInfoEntity> getMatchRealTimeInfo(@Field("matchId") String lineMatchId);

    /**
     * 查询赛事预测信息
     * <p>
     * 获取看球指数
     */
    @FormUrlEncoded
    @POST("size/querySize")
    Observable<ExponentEntity> querySize(@Field("sprt") String sprt, @Field("matchId") String lineMatchId);

    /**
     * 查询赛事预测信息
     * <p>
     * 获取欧赔水位
     */
    @FormUrlEncoded
    @POST("oupei/queryExponent")
    Observable<ExponentEntity> queryExponent(@Field("sprt") String sprt, @Field("matchId") String lineMatchId);

    /**
     * 查询赛事预测信息
     * <p>
     * 获取亚盘值
     */
    @FormUrlEncoded
    @POST("size/queryAsian")
    Observable<AsianEntity> queryAsian(@Field("matchId") String lineMatchId);

    /**
     * 查询赛事预测信息
     * <p>
     * 获取亚盘凯利
     */
    @FormUrlEncoded
    @POST("size/queryAsianKelly")
    Observable<AsianEntity> queryAsianKelly(@Field("matchId") String lineMatchId);

    /**
     * 查询赛事预测信息
     * <p>
     * 获取必发信息
     */
    @FormUrlEncoded
    @POST("size/queryBetFair")
    Observable<BiFaEntity> queryBetFair(@Field("matchId") String lineMatchId);

    /**
     * 查询赛事预测信息
     * <p>
     * 获取必发资金
     */
    @FormUrlEncoded
    @POST("size/queryBetFairAmount")
    Observable<BiFaAmountEntity> queryBetFairAmount(@Field("matchId") String lineMatchId);

    /**
     * 获取直播文字列表
     *
     * @param MatchId
     * @return
     */
    @FormUrlEncoded
    @POST("footballMatchDetails/getMatchEventInfo")
    Observable<OutsTimeListEntity> getMatchEventInfo(@Field("matchId") String MatchId);

    /**
     * 获取阵型信息列表
     *
     * @param lineMatchId
     * @return
     */
    @FormUrlEncoded
    @POST("footballMatchDetails/getMatchLineupInfo")
    Observable<LineupListEntity> getMatchLineupInfo(@Field("matchId") String lineMatchId);

    /**
     * 赛事页面中历史交锋相关数据
     *
     * @param homeId
     * @param awayId
     * @param limit
     * @return
     */
    @FormUrlEncoded
    @POST("footballMatchDetails/getHistoricalWarfareList")
    Observable<HistoricalWarfareListEntity> getHistoricalWarfareList(@Field("homeId") String homeId,
                                                                     @Field("awayId") String awayId,
                                                                     @Field("limit") String limit
    );

    /**
     * 获取主队最近比赛记录
     *
     * @param homeId
     * @param limit
     * @return
     */
    @FormUrlEncoded
    @POST("footballMatchDetails/getHomeLastMatchRecordList")
    Observable<HistoricalWarfareListEntity> getHomeLastMatchRecordList(@Field("homeId") String homeId,
                                                                       @Field("limit") String limit);

    /**
     * 获取客队最近比赛记录
     *
     * @param awayId
     * @param limit
     * @return
     */
    @FormUrlEncoded
    @POST("footballMatchDetails/getAwayLastMatchRecordList")
    Observable<HistoricalWarfareListEntity> getAwayLastMatchRecordList(@Field("awayId") String awayId,
                                                                       @Field("limit") String limit);

    /**
     * 获取主客队 未来赛事
     * 获取主客队 近期数据
     * 获取主客队 赛季数据
     *
     * @param homeId
     * @param awayId
     * @param matchTime
     * @return
     */
    @FormUrlEncoded
    @POST("footballMatchDetails/getHomeAndAwayfutureSchedule")
    Observable<HomeAndAwayFutureEntity> getHomeAndAwayfutureSchedule(@Field("homeId") String homeId,
                                                                     @Field("awayId") String awayId,
                                                                     @Field("matchTime") String matchTime);

    /**
     * Form-encoded POST of leagueId, homeId and awayId, all passed as strings, so callers format
     * any numeric IDs themselves; the reply is converted into HomeAndAwayIntegralEntity.
     * getLeagueMatchOverviewtInfo sends the same three fields plus type. The two calls differ in
     * path, that extra field and the reply type.
     */
    @FormUrlEncoded
    @POST("footballMatchDetails/getHomeAndAwayIntegral")
    Observable<HomeAndAwayIntegralEntity> getHomeAndAwayIntegral(@Field("leagueId") String leagueId,
                                                                 @Field("homeId") String homeId,
                                                                 @Field("awayId") String awayId);


    /**
     * 获取赛季排名积分
     *
     * @param leagueId
     * @return
     */
    @FormUrlEncoded
    @POST("footballMatchDetails/getMatchIntegralListInfo")
    Observable<leagueIntegralEntity> getMatchIntegralListInfo(@Field("leagueId") String leagueId);

    /**
     * 总览信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("footballMatchDetails/getLeagueMatchOverviewtInfo")
    Observable<OverviewEntity> getLeagueMatchOverviewtInfo(@Field("leagueId") String leagueId,
                                                           @Field("homeId") String homeId,
                                                           @Field("awayId") String awayId,
                                                           @Field("type") String type);

    /**
     * 资讯列表
     */
    @FormUrlEncoded
    @POST("appinformation/queryInfoList")
    Observable<InfoListEntity> queryInfoList(@Field("page") String page,
                                             @Field("size") String size,
                                             @Field("categoryId") String categoryId);

    /**
     * 分类列表
     */
    @FormUrlEncoded
    @POST("appinformation/queryCategory")
    Observable<CategoryEntity> queryCategory(@Field("channel") String channel);


    /**
     * 资讯段落
     */
    @FormUrlEncoded
    @POST("appinformation/queryInfoDetails")
    Observable<InfoDetailEntity> queryInfoDetails(@Field("id") String id);

}
