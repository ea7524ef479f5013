/*
 * Starts one link client by hand: main creates an instance and calls start, which builds a Client
 * from fixed weworkId, corpId and token values and starts it against linkIp and linkPort. The link
 * address can be overridden with the link.ip system property, and the port is fixed. Any exception
 * thrown by start is caught and logged. A private helper posts a JSON body with OkHttp and adds
 * the token-related headers only when a token is given.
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

public class MockClientDev {

    private static final Logger log= LoggerFactory.getLogger(MockClientDev.class);

    /**
     * Null until start runs, then holds the Client built there.
     */
    Client client;

    String managerHost = "http://203.0.113.10:8085";
    String buLoginUrl = "/ac/appLogin.do";
    String registerUrl = "/register";

    // -Dlink.ip=127.0.0.1 points it at this machine
    String linkIp = System.getProperty("link.ip", "203.0.113.20");
    /**
     * Port handed to client.start together with linkIp.
     */
    int linkPort = 8081;

    public static void main(String[] args) {
        MockClientDev client = new MockClientDev();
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

        // The Client is built from the three ids first and stored in the field, and that same
        // instance is then started against the link endpoint.
        client = Client.initClient(weworkId, corpId, token);
        client.start(linkIp, linkPort);
    }

    private String postRequest(String url, String jsonStr, String token) {
        System.out.println("url="+url);
        System.out.println("jsonStr="+jsonStr);
        // A non-blank token is masked as ***, while a null or blank token is printed as it is.
        System.out.println("token="+(StringUtils.isNotBlank(token) ? "***" : token));
        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

        // A new OkHttpClient is built on every call, with 60-second connect and read timeouts, so
        // one slow request can hold the caller for up to a minute in each phase.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS).build();

        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(MEDIA_TYPE, jsonStr));
        // The token, source and Accept headers are added together and only when the token is
        // non-blank. Without a token the request carries only the JSON body.
        if (StringUtils.isNotBlank(token)) {
            builder.addHeader("req-token", token);
            builder.addHeader("req-source", "app");
            builder.addHeader("Accept", "application/json,text/plain,*/*");
        }

        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        // execute blocks until the response arrives. An IOException such as a refused connection
        // or a timeout is logged and turned into a null return.
        try {
            Response response = call.execute();
            return response.body().string();
        } catch (IOException e) {
            log.error("execute with error", e);
            return null;
        }
    }

}
