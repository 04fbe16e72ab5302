/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method returns a Call that
 * sends nothing until it is executed or enqueued. Relative paths resolve against the base URL of
 * the Retrofit instance that creates this service. @Path fills a placeholder in the path, @Query
 * appends to the query string, @Field fields go into a form body only under @FormUrlEncoded,
 * @Header values become request headers, and @Body sends a prepared RequestBody as it is. Several
 * list endpoints pass paging values such as pageNo, skip and take in headers rather than the
 * query. Some endpoints share a URL and differ only in the response type they parse into.
 */
package com.brinetra.patientsabt.improve.network;

import com.brinetra.patientsabt.database.beans.Agent;
import com.brinetra.patientsabt.database.beans.AgentInfo;
import com.brinetra.patientsabt.database.beans.Code;
import com.brinetra.patientsabt.database.beans.MedPoint;
import com.brinetra.patientsabt.database.beans.SearchCity;
import com.brinetra.patientsabt.database.beans.SearchHospital;
import com.brinetra.patientsabt.database.beans.SearchProvince;
import com.brinetra.patientsabt.database.beans.Users;
import com.brinetra.patientsabt.database.beans.VersionInfo;
import com.brinetra.patientsabt.improve.followUpAbt.bean.cfBean;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ChangeDoctorBean;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ChangeMedicinePositionBean;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ChangeReasonList;
import com.brinetra.patientsabt.improve.followUpGlw.entity.DoseValueBean;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwCurrentFollow;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollow;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollowHistory;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollowHistoryDetails;
import com.brinetra.patientsabt.improve.followUpGlw.entity.Province;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ResultCancelFollow;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ResultChangeDoctor;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ResultSubmitContinueMedicine;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ResultSubmitFollow;
import com.brinetra.patientsabt.improve.followUpGlw.entity.SafeConfirm;
import com.brinetra.patientsabt.improve.followUpGlw.entity.UpdateChangeIsComplete;
import com.brinetra.patientsabt.improve.login.bean.ProjectBean;
import com.brinetra.patientsabt.improve.login.bean.ResetPwd;
import com.brinetra.patientsabt.improve.messages.entity.CheckBean;
import com.brinetra.patientsabt.improve.messages.entity.GlwBanners;
import com.brinetra.patientsabt.improve.messages.entity.MessageBean;
import com.brinetra.patientsabt.improve.messages.entity.MesssageIsRead;
import com.brinetra.patientsabt.improve.users.entity.AddHelperMan;
import com.brinetra.patientsabt.improve.users.entity.AddReplaceMan;
import com.brinetra.patientsabt.improve.users.entity.DeleteFollowSetting;
import com.brinetra.patientsabt.improve.users.entity.DeleteReplaceMan;
import com.brinetra.patientsabt.improve.users.entity.GlwLookMedicineBean;
import com.brinetra.patientsabt.improve.users.entity.GlwMedicinePoint;
import com.brinetra.patientsabt.improve.users.entity.GlwPatientFollowNumsInfo;
import com.brinetra.patientsabt.improve.users.entity.LookDoctorBean;
import com.brinetra.patientsabt.improve.users.entity.MyDoctorBean;
import com.brinetra.patientsabt.improve.users.entity.NotifyPwd;
import com.brinetra.patientsabt.improve.users.entity.OpenReplaceGetmedicineBean;
import com.brinetra.patientsabt.improve.users.entity.PatientCardInfo;
import com.brinetra.patientsabt.improve.users.entity.ProblemBean;
import com.brinetra.patientsabt.improve.users.entity.RelationUsBean;
import com.brinetra.patientsabt.improve.users.entity.RulesStatisticsBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 接口定义
 */
public interface RESTService {

    /**
     * 手机号登录
     *
     * @param mobile   手机号
     * @param password 密码
     * @param imei     imei
     */
    @FormUrlEncoded
    @POST("users/patientLogin")
    Call<Users> login(@Field("mobile") String mobile, @Field("password") String password, @Field("imei") String imei);

    /**
     * 自动登录
     */
    @POST("users/token")
    Call<Users> autoLogin(@Header("authtoken") String authtoken);

    /**
     * 更改密码
     *
     * @param patientId   患者id
     * @param oldPassword 老密码
     * @param newPassword 新密码
     */
    @FormUrlEncoded
    @POST("users/changePw/{id}")
    Call<NotifyPwd> changePass(@Path("id") String patientId, @Field("password") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * 重置密码
     *
     * @param mobile     手机号
     * @param verifyCode 验证码
     * @param password   密码
     */
    @FormUrlEncoded
    @POST("users/resetPassword?type=3")
    Call<List<ResetPwd>> forgetAndResetPassword(@Field("verifyCode") String verifyCode,
                                                @Field("mobile") String mobile,
                                                @Field("password") String password);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("users/sendCode")
    Call<Code> getAuthCode(@Field("phoneNumber") String phone);

    /**
     * 检查患者是否已存在
     */
    @GET("users/checkPatient")
    Call<CheckBean> checkProject();

    /**
     * 消息管理
     *
     * @param token       令牌
     * @param skip        页码
     * @param take        页大小
     * @param messageType 消息类型
     */
    @GET("messages")
    Call<MessageBean> messageList(@Header("token") String token,
                                  @Header("skip") int skip,
                                  @Header("take") int take,
                                  @Query("sendType") int messageType);

    /**
     * 消息已读
     *
     * @param token 令牌
     * @param id    id
     */
    @POST("readMessage/{messageId}")
    Call<MesssageIsRead> messageIsRead(@Header("token") String token, @Path("messageId") String id);

    /**
     * The page number goes in the "pageNo" header, not in the query. Retrofit leaves out a null
     * doctorName, hospitalId, cityId, provinceId or diseaseType, so the request then has no such filter.
     */
    @GET("doctor/cpapDoctor/queryDoctorList")
    Call<LookDoctorBean> getRegisterDoctors(@Header("pageNo") int skip,
                                            @Query("doctorName") String doctorName,
                                            @Query("hospitalId") String hospitalId,
                                            @Query("cityId") String cityId,
                                            @Query("provinceId") String provinceId,
                                            @Query("diseaseType") String diseaseType);


    /**
     * 项目列表
     */
    @GET("cpapProject/getProjects")
    Call<List<ProjectBean>> getProjects();

    /**
     * 获取药点所在的省
     */
    @GET("base/cpapProvince/hasPlace")
    Call<ArrayList<Province>> getProvinceHasMedPoint();

    /**
     * 随访患者信息
     *
     * @param patientId 患者id
     */
    @GET("patdoc/cpapPatient/getPatientInfoDoctor/{patientId}")
    Call<GlwPatientFollowNumsInfo> getPatientFollowNums(@Path("patientId") String patientId);

    /**
     * 当前随访
     *
     * @param patientId 患者id
     * @param projectId 项目id
     */
    @GET("follow/cpapTimeAxis/patient/{patientId}/{projectId}")
    Call<GlwCurrentFollow> currentFollow(@Path("patientId") String patientId, @Path("projectId") String projectId);

    /**
     * 随访-复诊历史
     */
    @GET("follow/cpapFollowup/list4history")
    Call<List<GlwFollowHistory>> getFollowHistory(@Header("pageNum") int pageSize,
                                                  @Header("pageNo") int pageNo,
                                                  @Header("totalNum") int totalNum);


    //获取一月用药频次列表
    @GET("follow/cpapProjectDose/projectListIdDose/{projectId}")
    Call<List<DoseValueBean>> getDoseValue(@Path("projectId") String projectId);


    /**
     * Retrofit matches the placeholder by the annotation value followupId, so the Java parameter
     * name followUpId, with its different case, does not matter.
     */
    @GET("follow/cpapRecipe/dispenseIdList/{followupId}")
    Call<List<cfBean>> getHistoryPrescription(@Path("followupId") String followUpId);

    //获取开始随访所需要的信息
    @GET("displace/cpapDispensePlace/myDispensePlaceInfo/{patientId}")
    Call<GlwMedicinePoint> getFollowMedPointByPatientId(@Path("patientId") String patientId);

    //开始随访
    @POST("follow/cpapFollowup/submit")
    Call<ResultSubmitFollow> startFollow(@Body RequestBody requestBody);

    //随访历史详情
    @GET("follow/cpapFollowup/pat/{id}")
    Call<GlwFollowHistoryDetails> getGlwFollowHistory(@Path("id") String followHisId);

    //检查复诊患者的用药点信息
    @GET("patdoc/cpapPatient/getPatientMedicalDetail/{patientId}")
    Call<GlwLookMedicineBean> getLookMedicine(@Path("patientId") String patientId);

    //取消随访
    @GET("follow/cpapFollowup/cancel/{followId}")
    Call<ResultCancelFollow> cancelFollow(@Path("followId") String followId);

    //继续随访取药
    @POST("follow/cpapFollowup/continue")
    Call<ResultSubmitContinueMedicine> continueGetMedicine(@Body RequestBody requestBody);

    /**
     * 获取该省所有的药点
     */
    @GET("displace/cpapDispensePlace/prov/{provinceId}")
    Call<List<MedPoint>> getMedPointList(@Path("provinceId") String provinceId);

    //知道协议
    @PUT("patdoc/cpapPatient/openPatientAgentFunc")
    Call<OpenReplaceGetmedicineBean> comfirmProtocol(@Body RequestBody requestBody);

    //关闭代随访
    @PUT("patdoc/cpapPatient/closePatientAgentFunc")
    Call<OpenReplaceGetmedicineBean> closeAgent(@Body RequestBody requestBody);

    //获取省份列表
    @GET("base/cpapProvince/hasPlace")
    Call<List<SearchProvince>> getAllProvince();

    //给定城市id获取医院列表
    @GET("doctor/cpapHospital/queryHospitalsAll")
    Call<SearchHospital> getHospital(@Query("cityId") String cityId);

    //获取省份下面所有的城市
    @GET("common/cpapSelect/getCitys/{provinceId}")
    Call<List<SearchCity>> getCities(@Path("provinceId") String provinceId);

    //人脸识别认证
    @POST("common/cpapFace/verify")
    Call<AgentInfo> compare(@Body RequestBody requestBody);

    //递交密码若代领或补领
    @PUT("patdoc/cpapPatient/setAgentAuthInfo")
    Call<Object> compareComplete(@Body RequestBody requestBody);

    //删除代随访人
    @DELETE("patdoc/cpapPatient/removePatientAgent/{patientId}/{agentId}")
    Call<DeleteReplaceMan> deleteAgentInfo(@Path("patientId") String patientId,
                                           @Path("agentId") String agentId);

    //手机号登录补充信息
    @FormUrlEncoded
    @POST("patdoc/cpapPatient/addPatientAgentCardInfo/{patientId}")
    Call<AddHelperMan> checkPatient(@Path("patientId") String patientId,
                                    @Field("name") String name,
                                    @Field("idcardno") String idCardNo,
                                    @Field("idcardphoto") String idCardPhoto);

    //开启想关随访代领密码后补录信息
    @FormUrlEncoded
    @POST("patdoc/cpapPatient/addPatientAgentCardInfo/{patientId}")
    Call<AddReplaceMan> checkAgentInfo(@Path("patientId") String patientId,
                                       @Field("name") String name,
                                       @Field("idcardno") String idCardNo,
                                       @Field("idcardphoto") String idCardPhoto);

    //获取代领人的当前状态
    @GET("patdoc/cpapPatient/getPatientAgentSetInfo/{patientId}")
    Call<Agent> getAgentState(@Path("patientId") String patientId);

    /**
     * 查看随访规范
     */
    @GET("cpapViolation/patient")
    Call<RulesStatisticsBean> getRulesStatistics();

    //判断当前的状态是否是还能向后修改
    @POST("follow/cpapFollowupStatus/agentConfirm/{agentDetailId}")
    Call<List<GlwCurrentFollow.FollowInfolistBean>> makesureSafeConfirm(@Path("agentDetailId") String agentDetailId);

    //获取图文轮训接口
    @GET("cpapBanner/banner")
    Call<GlwBanners> banners(@Query("projectId") String projectId, @Query("token") String token, @Query("type") int type);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    //获取是否有更新
    @GET("base/cpapVersion/getVersion")
    Call<VersionInfo> getVersionUpdate(@Query("type") String projectId, @Query("client") String client);


    ////////////////////////////////////////////////////////////////////
    //底层API之数据核对API
    ///////////////////////////////////////////////////////////////////
    //更换医生
    @GET("displace/cpapDispensePlace/doc/{patientId}/{projectId}/1")
    Call<ChangeDoctorBean> changeDoctor(@Path("patientId") String patientId, @Path("projectId") String projectId);

    //更换用药点
    @GET("displace/cpapDispensePlace/doc/{patientId}/{projectId}/2")
    Call<ChangeMedicinePositionBean> changeMedicinePosition(@Path("patientId") String patientId, @Path("projectId") String projectId);

    //获取更换原因列表
    @GET("base/cpapReason/list/{type}")
    Call<List<ChangeReasonList>> getChangeReasonList(@Path("type") String type);

    //更换医生或者更换用药点
    @POST("displace/cpapChangeApply/create")
    Call<ResultChangeDoctor> changeDoctorOrMedicinePoint(@Body RequestBody requestBody);

    //当数据调整完成后，调用该接口
    @POST("displace/cpapChangeApply/confirm")
    Call<UpdateChangeIsComplete> changeIsComplete(@Body RequestBody requestBody);

    //取消调整
    @POST("displace/cpapChangeApply/cancel")
    Call<Object> cancelChanges(@Body RequestBody requestBody);

    //获取患者的注册医生列表
    @GET("patdoc/cpapDoctor/patient")
    Call<MyDoctorBean> getMyDoctor();

    //随访协议
    @POST("patdoc/cpapPatient/addFollowSetting")
    Call<PatientCardInfo> addFollowSetting(@Header("projectId") String projectId, @Body RequestBody requestBody);

    //获取随访设置页面
    @GET("patdoc/cpapPatient/followSetting")
    Call<PatientCardInfo> showFollowSetting(@Header("patientId") String patientId, @Header("projectId") String projectId);

    //随访设置删除
    @POST("patdoc/cpapPatient/deleteFollowSetting")
    Call<DeleteFollowSetting> deleteFollowSetting();

    //获取联系我们页面
    @GET("patdoc/ourinfo")
    Call<RelationUsBean> contactUs();

    /**
     * The final path segment is the fixed literal 1, and the method takes no parameters.
     * changeDoctor and changeMedicinePosition likewise differ only in a fixed last segment, 1 or
     * 2, and forgetAndResetPassword fixes type=3 in its path. Changing any of these literals
     * changes which server resource is requested.
     */
    @GET("patdoc/cpapFaq/1")
    Call<ProblemBean> getQuestionInfo();

    //获取最后一次提交随访返回的信息
    @GET("follow/cpapFollowup/agentInfo/{dispenseId}")
    Call<SafeConfirm> safeConfirm(@Path("dispenseId") String dispenseId);

    //获取当前随访
    @GET("follow/cpapFollowup/pat/check")
    Call<GlwFollow> getCurrentFollow();
}
