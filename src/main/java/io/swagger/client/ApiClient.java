/*
 * Runs each API call as one HttpURLConnection exchange of JSON, using Gson in both directions.
 * Callers escape path and query values with escapeString, add the four signing headers from
 * sessionHeaders for calls inside a login session, and pass the method, path, optional body and
 * answer type to invokeAPI. invokeAPI prefixes basePath, writes the body, reads the reply through
 * read, and then either returns the parsed 2xx body or throws ApiException.
 */
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the API's JSON requests over HTTP and reads their answers.
 */
public class ApiClient {
    /**
     * Every path starts with "/" and is appended as it stands, so a base that ends in "/" would
     * give a doubled slash such as "…//user".
     */
    private String basePath = "http://vodapay.zero";
    /**
     * Gson has no mapping of its own for JSONObject, so this adapter re-parses its text and writes
     * it as ordinary JSON wherever one appears in a body.
     */
    private final Gson json = new GsonBuilder()
            .registerTypeAdapter(JSONObject.class,
                    (JsonSerializer<JSONObject>) (src, type, context) -> JsonParser.parseString(src.toString()))
            .create();

    public String getBasePath() {
        return basePath;
    }

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    /**
     * The headers that sign a call within a login session.
     */
    public static Map<String, String> sessionHeaders(String token, String sessionid, String expiry, String checksum) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("token", token);
        headers.put("sessionid", sessionid);
        headers.put("expiry", expiry);
        headers.put("checksum", checksum);
        return headers;
    }

    public static String escapeString(String str) {
        try {
            // A null input is sent as empty text rather than the word null, and "a/b" becomes
            // "a%2Fb".
            return URLEncoder.encode(str == null ? "" : str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * Calls the path with the body as JSON; a 2xx answer is read as returnType, any other throws.
     */
    public <T> T invokeAPI(String method, String path, Object body, Map<String, String> headers, Type returnType)
            throws ApiException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(basePath + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet())
                    connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream on codes of 400 and above, so those
            // bodies come from the error stream, which may be null.
            String text = read(code >= 400 ? connection.getErrorStream() : connection.getInputStream());
            if (code < 200 || code >= 300)
                throw new ApiException(code, text);
            // Gson turns an empty body into null. A malformed body raises Gson's own runtime
            // exception, which is not wrapped in ApiException.
            return json.fromJson(text, returnType);
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null)
            return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
