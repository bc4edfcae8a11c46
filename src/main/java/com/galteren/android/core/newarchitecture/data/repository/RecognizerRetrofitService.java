/*
 * Declares the Retrofit call used by RecognizerDataRepository: a multipart POST to
 * uploadRecognize, relative to the base URL, with a map of text parts plus one file part,
 * returning the raw response body.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

interface RecognizerRetrofitService {

    @Multipart
    @POST("uploadRecognize")
    Call<ResponseBody> postRecording(
            @PartMap(encoding = "8-bit") Map<String, RequestBody> additionalPartMap,
            @Part MultipartBody.Part file);
}
