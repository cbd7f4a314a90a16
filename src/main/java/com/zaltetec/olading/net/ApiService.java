/*
 * Declares the backend endpoints as a Retrofit interface, which ApiManager turns into a working
 * client through create. Each method returns a Flowable of ApiBaseEntity wrapping the payload, and
 * the request is sent only when something subscribes, typically an ApiSubscribeCallback that sorts
 * results by the envelope's code. Paths carry no leading slash and are resolved against the base
 * URL. Every call passes through MyInterceptor, which adds the stored token header except on the
 * login and SMS verify-code paths. @Body arguments are written as JSON by the Gson configured in
 * ApiManager, while form endpoints send URL-encoded fields.
 */
package com.zaltetec.olading.net;

import com.zaltetec.olading.bean.FaceComparedBean;
import com.zaltetec.olading.bean.FileManageBean;
import com.zaltetec.olading.bean.ForgetPwdAuthBean;
import com.zaltetec.olading.bean.InComeBean;
import com.zaltetec.olading.bean.InspectAppUpdateBean;
import com.zaltetec.olading.bean.LoginBean;
import com.zaltetec.olading.bean.OCRBean;
import com.zaltetec.olading.bean.TaxContractDetailBean;
import com.zaltetec.olading.bean.UpComingBean;
import com.zaltetec.olading.bean.UserBean;
import com.zaltetec.olading.params.BindEmailParams;
import com.zaltetec.olading.params.ChangeEnterpriseParams;
import com.zaltetec.olading.params.FaceComparedParams;
import com.zaltetec.olading.params.FileManagerParams;
import com.zaltetec.olading.params.GetAllEnterpriseParams;
import com.zaltetec.olading.params.GetVerifyCodeParams;
import com.zaltetec.olading.params.InComeParams;
import com.zaltetec.olading.params.InspectAppUpdateParams;
import com.zaltetec.olading.params.OCRParams;
import com.zaltetec.olading.params.ResetLoginPwdParams;
import com.zaltetec.olading.params.ResetPhoneParams;
import com.zaltetec.olading.params.ResetSignPwdParams;
import com.zaltetec.olading.params.SendEmailVerifyCodeParams;
import com.zaltetec.olading.params.SendFile2EmailParams;
import com.zaltetec.olading.params.SetDefaultSignParams;
import com.zaltetec.olading.params.SetPwdParams;
import com.zaltetec.olading.params.SigningTaxContractParams;
import com.zaltetec.olading.params.TaxContractDetailParams;
import com.zaltetec.olading.params.UploadHeadIconParams;
import com.zaltetec.olading.params.UploadIdentityInfoParams;
import com.zaltetec.olading.params.VerifyCodeParams;
import com.zaltetec.olading.params.VerifyEmailCodeParams;
import com.zaltetec.olading.params.ZaltetecProtocolParams;
import com.zaltetec.olading.tieqi.bean.CompanyInfoBean;
import com.zaltetec.olading.tieqi.bean.ContractDetailBean;
import com.zaltetec.olading.tieqi.bean.ContractListBean;
import com.zaltetec.olading.tieqi.bean.GetContractDetailParams;
import com.zaltetec.olading.tieqi.bean.MainContractListBean;
import com.zaltetec.olading.tieqi.bean.MySignBean;
import com.zaltetec.olading.tieqi.bean.PdfInfoBean;
import com.zaltetec.olading.tieqi.bean.PersonalInfoBean;
import com.zaltetec.olading.tieqi.bean.PersonalInfosBean;
import com.zaltetec.olading.tieqi.bean.PersonnelBean;
import com.zaltetec.olading.tieqi.bean.TemplateBean;
import com.zaltetec.olading.tieqi.bean.TemplateListBean;
import com.zaltetec.olading.tieqi.params.AddPersonnelParams;
import com.zaltetec.olading.tieqi.params.AddSignImgParams;
import com.zaltetec.olading.tieqi.params.ContractParams;
import com.zaltetec.olading.tieqi.params.MakeContractParams;
import com.zaltetec.olading.tieqi.params.PersonnelListParams;
import com.zaltetec.olading.tieqi.params.TemplateParams;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Each map entry becomes a form field, with its value converted through toString. Retrofit
     * fails the call with IllegalArgumentException if the map holds a null key or value.
     * MyInterceptor sends this path without an Authorization header.
     */
    @FormUrlEncoded
    @POST("open/authentication/oladingPersonAuthenticate")
    Flowable<ApiBaseEntity<LoginBean>> login(@FieldMap HashMap<String, Object> params);

    /**
     * Unlike most profile calls, this path has no api/ prefix, so it resolves directly under the
     * base URL.
     */
    @GET("authenticated/profile/get/enterprise/authinfo")
    Flowable<ApiBaseEntity<CompanyInfoBean>> getCompanyInfo();

    @GET("api/authenticated/profile")
    Flowable<ApiBaseEntity<UserBean>> getUserInfo();

    /**
     * The payload is a JSON array, and Gson reads it into a List of UpComingBean using the generic
     * type kept in this signature.
     */
    @GET("api/olading/report")
    Flowable<ApiBaseEntity<List<UpComingBean>>> getUpComingList();

    /**
     * The token goes out as a single form field, and a null token leaves the field out. This path
     * is not exempt in MyInterceptor, so the request also carries the stored token as
     * Authorization.
     */
    @FormUrlEncoded
    @POST("open/authentication/refresh")
    Flowable<ApiBaseEntity<String>> refreshToken(@Field("token") String token);

    /**
     * The int is placed into the path, e.g. id 42 posts to authenticated/contract/sign/42, and the
     * map entries become form fields.
     */
    @FormUrlEncoded
    @POST("authenticated/contract/sign/{contractId}")
    Flowable<ApiBaseEntity<String>> signOrCheckContract(@Path("contractId") int id, @FieldMap HashMap<String, Object> params);

    /**
     * The params object is serialized by ApiManager's Gson and sent as a JSON request body.
     */
    @POST("api/authenticated/user/list")
    Flowable<ApiBaseEntity<PersonnelBean>> getPersonnelList(@Body PersonnelListParams params);

    @POST("api/authenticated/user/create")
    Flowable<ApiBaseEntity<Integer>> addPersonnel(@Body AddPersonnelParams params);

    @POST("api/authenticated/profile/signature/create")
    Flowable<ApiBaseEntity<String>> addSignImg(@Body AddSignImgParams params);

    /**
     * A null type drops the signatureType query parameter entirely; otherwise the value is
     * URL-encoded into the query string.
     */
    @GET("api/authenticated/profile/signature/query")
    Flowable<ApiBaseEntity<ArrayList<MySignBean>>> getMySignList(@Query("signatureType") String type);

    /**
     * The id is URL-encoded into the path, and a null id makes the call fail with
     * IllegalArgumentException.
     */
    @DELETE("api/authenticated/profile/signature/{imageId}")
    Flowable<ApiBaseEntity<String>> deleteSignImg(@Path("imageId") String id);

    /**
     * With Object as the payload type, Gson reads whatever data comes back into generic maps,
     * lists, strings, numbers or booleans.
     */
    @PUT("api/authenticated/profile/signature/set-default")
    Flowable<ApiBaseEntity<Object>> setDefaultSignImg(@Body SetDefaultSignParams params);

    @POST("api/olading/whtax2/taxOrderByPersonQuery")
    Flowable<ApiBaseEntity<InComeBean>> getInCome(@Body InComeParams params);

    @POST("api/authenticated/user/sendContractMail")
    Flowable<ApiBaseEntity<Object>> sendFile2Email(@Body SendFile2EmailParams params);

    @POST("api/authenticated/user/bindMail")
    Flowable<ApiBaseEntity<Object>> bindEmail(@Body BindEmailParams params);

    @POST("api/authenticated/profile/login-password/create")
    Flowable<ApiBaseEntity<Object>> setLoginPwd(@Body SetPwdParams params);

    @POST("api/authenticated/profile/sign-password/create")
    Flowable<ApiBaseEntity<Object>> setSignPwd(@Body SetPwdParams params);

    @PUT("api/authenticated/profile/login-password/modify")
    Flowable<ApiBaseEntity<Object>> resetLoginPwd(@Body ResetLoginPwdParams params);

    @PUT("api/authenticated/profile/sign-password/modify")
    Flowable<ApiBaseEntity<Object>> resetSignPwd(@Body ResetSignPwdParams params);

    @POST("api/authenticated/profile/reset-phone")
    Flowable<ApiBaseEntity<Object>> changePhoneNum(@Body ResetPhoneParams params);

    /**
     * The annotation names no part, so the MultipartBody.Part must carry its own field name and
     * headers; the request goes out as multipart/form-data.
     */
    @POST("open/archive/upload")
    @Multipart
    Flowable<ApiBaseEntity<String>> uploadFile(@Part MultipartBody.Part file);

    /**
     * The boolean is sent as referencedValue=true or referencedValue=false.
     */
    @GET("api/template/{id}")
    Flowable<ApiBaseEntity<TemplateBean>> getTemplate(@Path("id") int id, @Query("referencedValue") boolean flag);

    @POST("api/contract/make")
    Flowable<ApiBaseEntity<Object>> makeContract(@Body MakeContractParams params);

    @POST("api/contract/list")
    Flowable<ApiBaseEntity<ContractListBean>> getContractList(@Body ContractParams params);

    /**
     * Sends the password as a single URL-encoded form field.
     */
    @FormUrlEncoded
    @POST("api/authenticated/profile/sign-password/verify")
    Flowable<ApiBaseEntity<String>> verifySignPwd(@Field("signPassword") String signPwd);

    /**
     * A PATCH whose body is the URL-encoded form built from the map entries, under the same null
     * rules as login.
     */
    @PATCH("authenticated/profile/updatePersonIdentity")
    @FormUrlEncoded
    Flowable<ApiBaseEntity<String>> updatePersonalInfo(@FieldMap HashMap<String, Object> params);

    /**
     * A POST with no parameters, which Retrofit sends with an empty request body.
     */
    @POST("authenticated/contract/report")
    Flowable<ApiBaseEntity<MainContractListBean>> getMainContractList();

    @POST("authenticated/template/query")
    Flowable<ApiBaseEntity<TemplateListBean>> getTemplateList(@Body TemplateParams params);

    @GET("open/archive/picture/{id}")
    Flowable<ApiBaseEntity<String>> getFileDownLoadUrl(@Path("id") String id);

    @POST("api/olading/contract/query")
    Flowable<ApiBaseEntity<ContractDetailBean>> getContractDetail(@Body GetContractDetailParams params);

    @POST("api/olading/file-manage/list")
    Flowable<ApiBaseEntity<FileManageBean>> getFileManageList(@Body FileManagerParams params);

    @GET("api/authenticated/profile/get/user/authinfo")
    Flowable<ApiBaseEntity<PersonalInfoBean>> getPersonalInfo();

    @GET("api/authenticated/user/userInfo")
    Flowable<ApiBaseEntity<PersonalInfosBean>> getPersonalInfos();

    @POST("api/authenticated/user/verify-code/mail")
    Flowable<ApiBaseEntity<Object>> sendEmailVerifyCode(@Body SendEmailVerifyCodeParams params);

    @POST("api/authenticated/user/verifyMail")
    Flowable<ApiBaseEntity<String>> verifyEmailCode(@Body VerifyEmailCodeParams params);

    @POST("api/auth/ocr")
    Flowable<ApiBaseEntity<OCRBean>> ocr(@Body OCRParams params);

    @POST("api/authenticated/profile/upload/headSculpture")
    Flowable<ApiBaseEntity<Object>> uploadHeadIcon(@Body UploadHeadIconParams param);

    @PUT("api/authenticated/profile/personal/identity")
    Flowable<ApiBaseEntity<Object>> uploadIdentityInfo(@Body UploadIdentityInfoParams params);

    @POST("api/auth/faceImage")
    Flowable<ApiBaseEntity<FaceComparedBean>> faceCompared(@Body FaceComparedParams params);

    /**
     * Also a POST with no parameters and therefore an empty body.
     */
    @POST("api/open/util/getSignature")
    Flowable<ApiBaseEntity<String>> getFaceSignature();

    /**
     * MyInterceptor skips the Authorization header for this path, so it works before any token is
     * stored.
     */
    @POST("api/open/util/verify-code/sms")
    Flowable<ApiBaseEntity<String>> getVerifyCode(@Body GetVerifyCodeParams params);

    @POST("api/open/util/verify-code/verify")
    Flowable<ApiBaseEntity<Object>> verifyCode(@Body VerifyCodeParams params);

    /**
     * Three form fields, and any null argument is left out of the form rather than sent empty.
     * This path is not exempt in MyInterceptor, so it carries the stored token, or an empty one
     * when none is saved.
     */
    @FormUrlEncoded
    @POST("open/authentication/resetPasswordAuthenticate")
    Flowable<ApiBaseEntity<ForgetPwdAuthBean>> forgetPwdAuth(@Field("cellPhone") String phoneNum, @Field("userType") String type, @Field("verifyPhoneCode") String verifyPhoneCode);

    /**
     * A PUT with a form body that reuses the cellPhone and verifyPhoneCode field names from
     * forgetPwdAuth and adds verifyPhoneId.
     */
    @FormUrlEncoded
    @PUT("open/authentication/resetPassword")
    Flowable<ApiBaseEntity<String>> forgetPwdReset(@Field("cellPhone") String phoneNum, @Field("password") String password, @Field("verifyPhoneCode") String verifyPhoneCode, @Field("verifyPhoneId") String verifyPhoneId);

    /**
     * The archive id is URL-encoded into the path, under the same null rule as deleteSignImg.
     */
    @GET("api/open/archive/{archiveId}")
    Flowable<ApiBaseEntity<PdfInfoBean>> getPdfInfo(@Path("archiveId") String id);

    @POST("api/contract/protocol")
    Flowable<ApiBaseEntity<Object>> commitZaltetecProtocol(@Body ZaltetecProtocolParams params);

    @POST("api/olading/protocol/query")
    Flowable<ApiBaseEntity<TaxContractDetailBean>> getTaxContractDetail(@Body TaxContractDetailParams params);

    @POST("api/olading/protocol/sign")
    Flowable<ApiBaseEntity<Object>> signingTaxContract(@Body SigningTaxContractParams params);

    /**
     * The payload is an array whose items are read as UserBean's nested BelongEnterpriseInfosBean
     * type.
     */
    @POST("api/authenticated/profile/belong/enterprises")
    Flowable<ApiBaseEntity<ArrayList<UserBean.BelongEnterpriseInfosBean>>> getAllEnterprise(@Body GetAllEnterpriseParams params);

    @PUT("api/authenticated/enterprise/change")
    Flowable<ApiBaseEntity<String>> changeEnterprise(@Body ChangeEnterpriseParams params);

    /**
     * Sends the params as a JSON body and returns the update details in the envelope's payload.
     */
    @POST("api/open/util/inspectVersion")
    Flowable<ApiBaseEntity<InspectAppUpdateBean>> inspectAppUpdate(@Body InspectAppUpdateParams params);
}
