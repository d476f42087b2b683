/*
 * Logs each call made through the OkHttp clients once it completes. It writes the URL, request
 * headers, form fields when the body is a FormBody, elapsed time, response headers and up to the
 * first megabyte of the response body, then returns the response unchanged.
 */
package com.norlalio.wkpay.net;

import com.norlalio.wkpay.utill.L;

import java.io.IOException;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startTime = System.nanoTime();
        // The timing brackets proceed, so it covers the network round trip plus any later
        // interceptors. If proceed throws, nothing is logged and the exception propagates.
        Response response = chain.proceed(chain.request());
        long endTime = System.nanoTime();

        StringBuilder builder = new StringBuilder();
        Headers headers = response.request().headers();
        final int humber = headers.size();
        for (int i = 0; i < humber; i++) {
            String key = headers.name(i);
            String value = headers.value(i);
            builder.append( key + ":" + headers.get( key ) + "\n" );
        }
        L.e( "Request Url:" + request.url() );
        L.e( "Request Headers: " + builder.toString() );
        RequestBody requestBody = response.request().body();
        StringBuffer buffer = new StringBuffer();
        if (requestBody instanceof FormBody) {//针对FormData格式
            final FormBody formBody = (FormBody) requestBody;

            int size = formBody.size();
            String key;
            String value;
            for (int i = 0; i < size; i++) {
                key = formBody.name( i );
                value = formBody.value( i );
                // Fields are joined as key=value with '&' between them and none after the last,
                // using FormBody's decoded names and values.
                if (i == size - 1) {
                    buffer.append( key + "=" + value );
                } else {
                    buffer.append( key + "=" + value + "&" );
                }
            }
            L.e( "Request Body: " + buffer.toString() );



        }
        // Nanoseconds divided by 1e6 give milliseconds with one decimal: 12,345,678 ns is logged
        // as 12.3ms.
        L.e( String.format( Locale.getDefault(),
                "Received response for %s in %.1fms%n%s",
                response.request().url(),
                (endTime - startTime) / 1e6d, response.headers() ) );
        // Only the first megabyte is copied for the log; the body itself streams on unread.
        L.e( "response body:" + response.peekBody( 1024 * 1024 ).string() );
        return response;
    }
}
