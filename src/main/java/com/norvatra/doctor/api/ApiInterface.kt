/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds the implementation and resolves
 * each relative path against the base URL its instance was built with. Every call except login
 * sends the account's token in a "token" header, and several also name the client through a
 * "platform" header. Each suspend call yields a Result, whose failure cases are the classes in
 * Failures.kt. Related calls share a path or body type: the case list and its count take the same
 * CaseFilters, and preferences and timezone are each read and written on one path.
 */
package com.norvatra.doctor.api;

import com.norvatra.doctor.bean.BrireZo;
import com.norvatra.doctor.bean.AppConfigData;
import com.norvatra.doctor.bean.AssignCases;
import com.norvatra.doctor.bean.AssignCasesResponse;
import com.norvatra.doctor.bean.Case;
import com.norvatra.doctor.bean.CaseCount;
import com.norvatra.doctor.bean.CaseFilters;
import com.norvatra.doctor.bean.CaseResponse;
import com.norvatra.doctor.bean.CriticalCodesResponse;
import com.norvatra.doctor.bean.DiagnoseResponse;
import com.norvatra.doctor.bean.DoctorListModel;
import com.norvatra.doctor.bean.DoctorListRequest;
import com.norvatra.doctor.bean.NotificationPreferences;
import com.norvatra.doctor.bean.NotificationPreferencesUpdateResponse;
import com.norvatra.doctor.bean.MilaDorCases;
import com.norvatra.doctor.bean.MilaDorUnParkCasesResponse;
import com.norvatra.doctor.bean.ReadUnReadCases;
import com.norvatra.doctor.bean.ReadUnReadCasesResponse;
import com.norvatra.doctor.bean.RegionPreferences;
import com.norvatra.doctor.bean.RegionPreferencesUpdateResponse;
import com.norvatra.doctor.bean.SearchRequestObject;
import com.norvatra.doctor.bean.StatementsResponse;
import com.norvatra.doctor.bean.UnAssignCases;
import com.norvatra.doctor.bean.UnAssignCasesResponse;
import com.norvatra.doctor.bean.UnParkCases;
import com.norvatra.doctor.bean.UpdateCase;
import com.norvatra.doctor.bean.UserBean;

import java.util.ArrayList;

import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import app.network.Result;

/**
 * Retrofit endpoint definitions. The suspend functions return their Result when the call ends.
 * The two methods returning Call send nothing until the caller executes or enqueues the call.
 */
interface ApiInterface {

    /**
     * Credentials travel as fields of a URL-encoded form body, not JSON, and this is the one call
     * that sends no token header.
     */
    @FormUrlEncoded
    @POST("login")
    suspend fun login(
        @Field("domainId") domainId: String?,
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Header("platform") platform: String?): Result<UserBean>

    @GET("logout")
    suspend fun appLogout(@Header("token") token: String?): Result<Any>

    /**
     * Takes the same CaseFilters as getCasesCount, so a count can be asked for with exactly the
     * filter a list page uses.
     */
    @POST("tasks/v2")
    suspend fun getAllCases(@Header("token") token: String?,
            @Header("platform") platform: String?,
    @Body filters: CaseFilters): Result<CaseResponse>

    /**
     * Retrofit writes maskPhi into the maskFields query from its string form, and leaves the
     * parameter out when it is null.
     */
    @GET("tasks/{taskId}/v2")
    suspend fun getCaseById(@Header("token") key: String?,
            @Header("platform") mode: String?,
    @Path("taskId") id: String?,
    @Query("maskFields") maskPhi: JSONObject?): Result<Case>

    @POST("tasks/count")
    suspend fun getCasesCount(@Header("token") token: String?,
            @Header("platform") platform: String?,
    @Body filters: CaseFilters): Result<CaseCount>

    @GET("user/preferences")
    suspend fun getUserPreferences(@Header("token") token: String?,
    @Header("platform") platform: String?): Result<NotificationPreferences>

    @PUT("user/preferences")
    suspend fun updateUserPreferences(@Header("token") token: String?,
            @Header("platform") platform: String?,
    @Body notificationPreferences: NotificationPreferences): Result<NotificationPreferencesUpdateResponse>

    /**
     * Form-encoded like login: the FCM token and client OS go as fields, while the account is
     * still named by its token header.
     */
    @FormUrlEncoded
    @PUT("fcm")
    fun syncFcmId(@Header("token") token: String?,
    @Field("fcmToken") newFireBaseId: String?,
    @Field("clientOS") clientOS: String?): Call<Any>

    /**
     * Unlike the other calls, platform goes in the query string here rather than in a header.
     */
    @GET("config/")
    suspend fun getConfig(@Header("token") token: String?, @Query("platform") platform: String?): Result<AppConfigData>

    @GET("user/timezone")
    suspend fun getUserRegion(@Header("token") token: String?): Result<RegionPreferences>

    @PUT("user/timezone")
    suspend fun updateUserRegion(@Header("token") token: String?, @Body regionPreferences: RegionPreferences): Result<RegionPreferencesUpdateResponse>

    @PUT("tasks/{taskId}/diagnose/v2")
    suspend fun diagnoseCase(@Header("token") token: String?,
    @Path("taskId") taskId: String?,
    @Body updateCase: UpdateCase): Result<DiagnoseResponse>

    /**
     * This and getCriticalCodes put the algorithm version into the path, so a null version makes
     * Retrofit throw before anything is sent.
     */
    @GET("viewer/statements/{algoVersion}")
    suspend fun getStatements(@Header("token") token: String?, @Path("algoVersion") algoVersion: String?): Result<StatementsResponse>

    @GET("viewer/criticaltokens/{algoVersion}")
    suspend fun getCriticalCodes(@Header("token") token: String?, @Path("algoVersion") algoVersion: String?): Result<CriticalCodesResponse>

    /**
     * Returns the raw body rather than a parsed bean, so the caller reads, parses and closes the
     * ECG graph data itself.
     */
    @GET("tasks/{ecgId}/algo")
    fun getEcgGraphData(@Header("token") token: String?, @Path("ecgId") ecgId: String?): Call<ResponseBody>

    @GET("config/version/algo")
    suspend fun getAlgoVersion(@Header("token") token: String?): Result<BrireZo>

    /**
     * The state number becomes a path segment; for example 1 gives user/active/1.
     */
    @PUT("user/active/{userState}")
    suspend fun updateUserState(@Header("token") token: String?, @Path("userState") userState: Int): Result<Any>

    /**
     * This and getClinicSearchResult send the same SearchRequestObject type and get back a plain
     * list of strings.
     */
    @POST("patientList/v3")
    suspend fun getPatientIdSearchResult(@Header("token") token: String?, @Body searchRequestObject: SearchRequestObject): Result<ArrayList<String>>

    @POST("centerList/v3")
    suspend fun getClinicSearchResult(@Header("token") token: String?, @Body searchRequestObject: SearchRequestObject): Result<ArrayList<String>>

    @POST("task/assign")
    suspend fun caseAssign(@Header("token") token: String?, @Body assginCases: AssignCases): Result<AssignCasesResponse>

    @POST("tasks/unassign")
    suspend fun caseUnAssign(@Header("token") token: String?, @Body assginCases: UnAssignCases): Result<UnAssignCasesResponse>

    /**
     * The stage string is the last path segment, so every stage sends the same body type and only
     * the URL differs.
     */
    @POST("tasks/parked/{stage}")
    suspend fun caseParkOrDraft(@Header("token") token: String?, @Path("stage") stage: String?, @Body milaDorCases: MilaDorCases): Result<MilaDorUnParkCasesResponse>

    @POST("tasks/unpark")
    suspend fun caseUnPark(@Header("token") token: String?, @Body milaDorCases: UnParkCases): Result<MilaDorUnParkCasesResponse>

    /**
     * As in caseParkOrDraft, the action string picks the endpoint while the body stays a
     * ReadUnReadCases.
     */
    @POST("tasks/view/{action}")
    suspend fun caseReadOrUnRead(@Header("token") token: String?, @Path("action") action: String?, @Body readUnReadCases: ReadUnReadCases): Result<ReadUnReadCasesResponse>

    @POST("tasks/users")
    suspend fun getDoctorsList(@Header("token") token: String?, @Body doctorListRequest: DoctorListRequest): Result<DoctorListModel>
}
