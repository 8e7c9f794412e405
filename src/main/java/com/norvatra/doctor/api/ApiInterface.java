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

import app.ecg.EcgGraphData;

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

import kotlin.coroutines.Continuation;

import app.network.Result;

/**
 * Retrofit endpoint definitions. Methods taking a trailing Continuation are Kotlin suspend
 * functions as seen from Java, so their Object return is either the Result or the coroutine
 * suspension marker. The two methods returning Call send nothing until the caller executes or
 * enqueues the call.
 */
public interface ApiInterface {

    /**
     * Form-encoded, so the three credentials go as fields in the body. The platform value goes in
     * a header here, but getConfig sends it as a query parameter.
     */
    @FormUrlEncoded
    @POST("login")
    Object login(
        @Field("domainId") String domainId,
        @Field("username") String username,
        @Field("password") String password,
        @Header("platform") String platform,
        Continuation<? super Result<UserBean>> continuation);

    /**
     * Unlike most calls here, logout sends no platform header. The result type is left open, so
     * callers should only check success or failure.
     */
    @GET("logout")
    Object appLogout(@Header("token") String token, Continuation<? super Result<? extends Object>> continuation);

    @POST("tasks/v2")
    Object getAllCases(@Header("token") String token,
            @Header("platform") String platform,
    @Body CaseFilters caseFilters, Continuation<? super Result<CaseResponse>> continuation);

    /**
     * The masks object becomes a single query value, so the server receives its string form.
     */
    @GET("tasks/{taskId}/v2")
    Object getCaseById(@Header("token") String token,
            @Header("platform") String platform,
    @Path("taskId") String taskId,
    @Query("maskFields") JSONObject masks,
    Continuation<? super Result<Case>> continuation);

    /**
     * Takes the same CaseFilters body as getAllCases, so a count and a list built from one filter
     * object cover the same cases.
     */
    @POST("tasks/count")
    Object getCasesCount(@Header("token") String token,
            @Header("platform") String platform,
    @Body CaseFilters caseFilters, Continuation<? super Result<CaseCount>> continuation);

    @GET("user/preferences")
    Object getUserPreferences(@Header("token") String token,
    @Header("platform") String platform,
     Continuation<? super Result<NotificationPreferences>> continuation);

    @PUT("user/preferences")
    Object updateUserPreferences(@Header("token") String token,
            @Header("platform") String platform,
    @Body NotificationPreferences notificationPreferences,
    Continuation<? super Result<NotificationPreferencesUpdateResponse>> continuation);

    /**
     * Returns a plain Call rather than suspending, so the registration is sent only when the
     * caller executes it.
     */
    @FormUrlEncoded
    @PUT("fcm")
    Call<Object> syncFcmId(@Header("token") String token,
    @Field("fcmToken") String newFireBaseId,
    @Field("clientOS") String clientOS);

    /**
     * The trailing slash is part of the path. Platform is a query parameter here, not a header.
     */
    @GET("config/")
    Object getConfig(@Header("token") String token, @Query("platform") String platform, Continuation<? super Result<AppConfigData>> continuation);

    @GET("user/timezone")
    Object getUserRegion(@Header("token") String token, Continuation<? super Result<RegionPreferences>> continuation);

    @PUT("user/timezone")
    Object updateUserRegion(@Header("token") String token, @Body RegionPreferences regionPreferences, Continuation<? super Result<RegionPreferencesUpdateResponse>> continuation);

    /**
     * Uses PUT on a per-task path, so the task id must match the case being diagnosed.
     */
    @PUT("tasks/{taskId}/diagnose/v2")
    Object diagnoseCase(@Header("token") String token,
    @Path("taskId") String taskId,
    @Body UpdateCase updateCase, Continuation<? super Result<DiagnoseResponse>> continuation);

    @GET("viewer/statements/{algoVersion}")
    Object getStatements(@Header("token") String token, @Path("algoVersion") String algoVersion, Continuation<? super Result<StatementsResponse>> continuation);

    @GET("viewer/criticaltokens/{algoVersion}")
    Object getCriticalCodes(@Header("token") String token, @Path("algoVersion") String algoVersion, Continuation<? super Result<CriticalCodesResponse>> continuation);

    /**
     * The path parameter is named ecgId, but it fills the tasks/{...} segment. This returns a Call
     * that the caller must run.
     */
    @GET("tasks/{ecgId}/algo")
    Call<EcgGraphData> getEcgGraphData(@Header("token") String token, @Path("ecgId") String ecgId);

    @GET("config/version/algo")
    Object getAlgoVersion(@Header("token") String token, Continuation<? super Result<BrireZo>> continuation);

    /**
     * The int state is rendered as a decimal number in the path, for example 1 becomes
     * user/active/1.
     */
    @PUT("user/active/{userState}")
    Object updateUserState(@Header("token") String token, @Path("userState") int userState, Continuation<? super Result<? extends Object>> continuation);

    @POST("patientList/v3")
    Object getPatientIdSearchResult(@Header("token") String token, @Body SearchRequestObject searchRequestObject, Continuation<? super Result<? extends ArrayList<String>>> continuation);

    @POST("centerList/v3")
    Object getClinicSearchResult(@Header("token") String token, @Body SearchRequestObject searchRequestObject, Continuation<? super Result<? extends ArrayList<String>>> continuation);

    @POST("task/assign")
    Object caseAssign(@Header("token") String token, @Body AssignCases assginCases, Continuation<? super Result<AssignCasesResponse>> continuation);

    @POST("tasks/unassign")
    Object caseUnAssign(@Header("token") String token, @Body UnAssignCases assginCases, Continuation<? super Result<UnAssignCasesResponse>> continuation);

    /**
     * The stage path segment chooses between parking and drafting. Both share their response type
     * with caseUnPark.
     */
    @POST("tasks/parked/{stage}")
    Object caseParkOrDraft(@Header("token") String token, @Path("stage") String stage, @Body MilaDorCases milaDorCases, Continuation<? super Result<MilaDorUnParkCasesResponse>> continuation);

    @POST("tasks/unpark")
    Object caseUnPark(@Header("token") String token, @Body UnParkCases milaDorCases, Continuation<? super Result<MilaDorUnParkCasesResponse>> continuation);

    /**
     * The action path segment chooses between read and unread for the cases listed in the body.
     */
    @POST("tasks/view/{action}")
    Object caseReadOrUnRead(@Header("token") String token, @Path("action") String action, @Body ReadUnReadCases readUnReadCases, Continuation<? super Result<ReadUnReadCasesResponse>> continuation);

    @POST("tasks/users")
    Object getDoctorsList(@Header("token") String token, @Body DoctorListRequest doctorListRequest, Continuation<? super Result<DoctorListModel>> continuation);
}
