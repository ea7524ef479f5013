/*
 * Starts one link client against a fixed local link address: main creates an instance and calls
 * start, which builds a Client from fixed weworkId, corpId and token values and starts it on
 * linkIp and linkPort. Any exception thrown by start is only logged. A private helper posts a JSON
 * body with OkHttp and adds the token-related headers only when a non-blank token is passed.
 */
package cn.mirevo.link.client.mock;

import cn.mirevo.link.client.Client;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MockClientDev2 {

    private static final Logger log= LoggerFactory.getLogger(MockClientDev2.class);

    /**
     * Null until start assigns the Client it builds.
     */
    Client client;

    String managerHost = "http://203.0.113.10:8085";
    String buLoginUrl = "/ac/appLogin.do";
    String registerUrl = "/register";

    /**
     * A fixed link address, with no system-property override.
     */
    String linkIp = "127.0.0.1";
    int linkPort = 8081;

    public static void main(String[] args) {
        MockClientDev2 client = new MockClientDev2();
        try {
            client.start();
        } catch (Exception e) {
            log.error("start with error", e);
        }
    }

    public void start() throws Exception{
        final String userName = "demo_user";
        final String password = "<PASSWORD>";
        String weworkId = "22222222";
        String corpId = "<CORP_ID>";
        String token = "<TOKEN>";

        // The Client is created and stored first, and that stored instance is then started against
        // the link endpoint.
        client = Client.initClient(weworkId, corpId, token);
        client.start(linkIp, linkPort);
    }

    private String postRequest(String url, String jsonStr, String token) {
        System.out.println("url="+url);
        System.out.println("jsonStr="+jsonStr);
        // A non-blank token is printed as *** and a null or blank one as it is.
        System.out.println("token="+(StringUtils.isNotBlank(token) ? "***" : token));
        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

        // A fresh OkHttpClient is built per call. The 60-second connect and read timeouts bound
        // how long a single request can block.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS).build();

        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(MEDIA_TYPE, jsonStr));
        // All three headers depend on the token. A blank token sends the JSON body alone.
        if (StringUtils.isNotBlank(token)) {
            builder.addHeader("req-token", token);
            builder.addHeader("req-source", "app");
            builder.addHeader("Accept", "application/json,text/plain,*/*");
        }

        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        // The call is synchronous. An IOException is logged and the method returns null instead of
        // a body.
        try {
            Response response = call.execute();
            return response.body().string();
        } catch (IOException e) {
            log.error("execute with error", e);
            return null;
        }
    }

}
