/*
 * Supplies the OkHttp client that callers use for their HTTP requests.
 */
package app.vpn.api.client.http;

import okhttp3.OkHttpClient;

public interface HttpClientProvider {

    OkHttpClient getHttpClient();
}
