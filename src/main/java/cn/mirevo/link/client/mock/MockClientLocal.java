/*
 * Starts one link client on the local machine: main creates an instance and calls start, which
 * builds a Client from fixed weworkId, corpId and token values and starts it on linkIp and
 * linkPort. Any exception thrown by start is logged rather than rethrown. A private helper posts a
 * JSON body with OkHttp and sends the token headers only when the token is non-blank.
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

public class MockClientLocal {

    private static final Logger log= LoggerFactory.getLogger(MockClientLocal.class);

    /**
     * Assigned in start. It stays null if start fails before initClient returns.
     */
    Client client;

    String managerHost = "http://203.0.113.10:8085";
    String buLoginUrl = "/ac/appLogin.do";
    String registerUrl = "/register";

    /**
     * A fixed local link address, with no system-property override.
     */
    String linkIp = "127.0.0.1";
    int linkPort = 8081;

    public static void main(String[] args) {
        MockClientLocal client = new MockClientLocal();
        try {
            client.start();
        } catch (Exception e) {
            log.error("start with error", e);
        }
    }

    public void start() throws Exception{
        final String userName = "demo_user";
        final String password = "<PASSWORD>";
        String weworkId = "<WEWORK_ID>";
        String corpId = "<CORP_ID>";
        String token = "<TOKEN>";

        // Creating the Client and starting it are two steps, and start runs on the instance just
        // stored.
        client = Client.initClient(weworkId, corpId, token);
        client.start(linkIp, linkPort);
    }

    private String postRequest(String url, String jsonStr, String token) {
        System.out.println("url="+url);
        System.out.println("jsonStr="+jsonStr);
        // Masks any non-blank token as ***. A null or blank token is printed unchanged.
        System.out.println("token="+(StringUtils.isNotBlank(token) ? "***" : token));
        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

        // A new OkHttpClient is created for each call, with 60-second connect and read limits.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS).build();

        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(MEDIA_TYPE, jsonStr));
        // The token, source and Accept headers are sent only together, and only with a non-blank
        // token.
        if (StringUtils.isNotBlank(token)) {
            builder.addHeader("req-token", token);
            builder.addHeader("req-source", "app");
            builder.addHeader("Accept", "application/json,text/plain,*/*");
        }

        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        // The call is blocking. An IOException is logged and the method returns null.
        try {
            Response response = call.execute();
            return response.body().string();
        } catch (IOException e) {
            log.error("execute with error", e);
            return null;
        }
    }

}
