/*
 * Declares the event server's HTTP endpoints for Retrofit, which builds the implementation at
 * runtime. Every path begins with the event slug. Each method returns void and delivers the parsed
 * body or the error to its Callback later, so callers get nothing back at the call itself.
 */
package net.lanranor.contentmanager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.lanranor.model.User;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

/**
 * The event API: content, login, credentials, lead backups, sessions, counts and posts.
 */
public interface AppgradeApi {

    @GET("/events/{slug}/content")
    void getContent(@Path("slug") String slug, Callback<JsonObject> callback);

    @POST("/events/{slug}/login")
    void login(@Path("slug") String slug, @Body User user, Callback<User> callback);

    @GET("/events/{slug}/credentials/{credential}")
    void getCredential(@Path("slug") String slug, @Path("credential") String credentialId, Callback<JsonObject> callback);

    /**
     * Sends the lead file and the language as separate parts of one multipart request; the part
     * names "file" and "language" are what the server sees.
     */
    @Multipart
    @POST("/events/{slug}/leads/backup")
    void backupLead(@Path("slug") String slug, @Part("file") TypedFile file, @Part("language") String language,
            Callback<JsonObject> callback);

    @GET("/events/{slug}/questions")
    void getQuestions(@Path("slug") String slug, Callback<JsonArray> callback);

    /**
     * The entity segment sits in the path between the slug and the numeric id, so the same call
     * serves counts for any kind of entity.
     */
    @GET("/events/{slug}/{entity}/{id}/counts")
    void getBookmarkCount(@Path("slug") String slug, @Path("entity") String entity, @Path("id") long id,
            Callback<JsonObject> callback);

    @POST("/events/{slug}/entries")
    void postEntry(@Path("slug") String slug, @Body JsonObject post, Callback<JsonObject> callback);
}
