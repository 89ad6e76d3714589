package com.brilero.punkhoo.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in API server on a free port: password login and the server time. */
public class StandInServerTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void loginWithTheStoredPasswordGivesATokenAndTheUser() throws IOException {
        JsonObject answer = post("apiv2-app.shop.example/User/login", "mobile=13800000001&password=punkhoo123");

        assertEquals(200, answer.get("code").getAsInt());
        JsonObject user = answer.getAsJsonObject("list");
        assertEquals("1", user.get("id").getAsString());
        assertFalse(user.get("token").getAsString().isEmpty());
        assertEquals("1@rong.stand-in", user.get("RongCloudToken").getAsString());
        assertFalse(user.has("password"));
    }

    @Test
    public void aWrongPasswordGivesTheErrorAnswerWithTheServersMessage() throws IOException {
        JsonObject answer = post("apiv2-app.shop.example/User/login", "mobile=13800000001&password=wrong-one");

        assertEquals(Answer.REFUSED, answer.get("code").getAsInt());
        assertEquals("账号或密码错误", answer.get("msg").getAsString());
        assertFalse(answer.has("list"));
    }

    @Test
    public void theTimeEndpointAnswersTheServerTimeInSeconds() throws IOException {
        String time = get("open-apis.shop.example/shop/serverTime");

        assertTrue(time, time.matches("\\d{10}"));
        assertTrue(Math.abs(Long.parseLong(time) - System.currentTimeMillis() / 1000) < 60);
    }

    private static JsonObject post(String hostAndPath, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.base() + "/" + hostAndPath).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return Json.parse(read(connection)).getAsJsonObject();
    }

    private static String get(String hostAndPath) throws IOException {
        return read((HttpURLConnection) new URL(server.base() + "/" + hostAndPath).openConnection());
    }

    private static String read(HttpURLConnection connection) throws IOException {
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
