/*
 * Retrofit interface for the garage backend with four calls: auth by garage id, which returns a
 * Garage, creating a batch id, uploading one video file under a batch id, and registering a video.
 * Each method returns an unexecuted Call, and the caller runs it, for example with enqueue.
 */
package co.uk.fenrevan.viewmyauto.api;

import co.uk.fenrevan.viewmyauto.model.Garage;
import co.uk.fenrevan.viewmyauto.model.request.CreateBachIdRequest;
import co.uk.fenrevan.viewmyauto.model.request.RegisterVideoRequest;

import com.google.gson.JsonElement;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface BookMyGarageApi {

    @GET("simpleAuth")
    Call<Garage> auth(@Query("gid") String gid);

    @POST("createId")
    Call<JsonElement> createBatchId(@Body CreateBachIdRequest id);

    /**
     * A multipart request: the video goes as a form part, and the batch id goes in the URL query.
     */
    @Multipart
    @POST("VideoUpload")
    Call<JsonElement> uploadVideo(@Query("batchId") String batchId, @Part MultipartBody.Part file);

    @POST("registerVideo")
    Call<JsonElement> registerVideo(@Body RegisterVideoRequest registerVideoRequest);

}
