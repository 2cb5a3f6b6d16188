/*
 * Wraps one Retrofit-built AppgradeApi, aimed at the base address from the string resource and
 * given one request interceptor that sets per-caller headers.
 */
package net.lanranor.contentmanager;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.database.AppgradeDatabase;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * The API as one caller reaches it: at the address setting, with that caller's headers.
 */
public class RequestParams {

    public final AppgradeApi request;

    public RequestParams(RequestInterceptor interceptor) {
        // Each construction builds a new RestAdapter. The shared GSON's underscore naming decides
        // how request bodies such as User and the replies are mapped to JSON.
        request = new RestAdapter.Builder()
            .setEndpoint(AppgradeApplication.getContext().getString(R.string.api_base_url))
            .setConverter(new GsonConverter(AppgradeDatabase.GSON))
            .setRequestInterceptor(interceptor)
            .build()
            .create(AppgradeApi.class);
    }
}
