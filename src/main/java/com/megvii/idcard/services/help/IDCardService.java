/*
 * Declares a Retrofit endpoint that posts the key, secret and an image part to the relative path
 * ocridcard, and delivers the parsed Idcard through an RxJava Observable, resolved against the
 * creating Retrofit instance's base URL.
 */
package com.megvii.idcard.services.help;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface IDCardService {
    @Multipart
    @POST("ocridcard")
    Observable<Idcard> ocridcardByFile(@Field("api_key") String apiKey,
                                       @Field("api_secret") String apiSecret,
                                       @Part("image") RequestBody image);

    String ApiKEY = "YOUR_API_KEY";
    String Appsecret = "YOUR_API_SECRET";
}
