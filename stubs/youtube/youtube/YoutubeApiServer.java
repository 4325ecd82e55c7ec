/*
 * Answers with only an items array, without the nextPageToken and pageInfo fields that the YouTube
 * Data API returns, and never looks at an API key, which the real API requires.
 */
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replacement for the YouTube Data API server (www.googleapis.com) and YouTube's thumbnail host
 * (i.ytimg.com), which can't be reached here. It serves HTTPS on 127.0.0.1:443 with the keystore
 * that the build makes (the test JVM's trust store): /youtube/v3/playlistItems answers from
 * playlists.json, and each thumbnail URL that the data names answers with thumbnail.png.
 */
public class YoutubeApiServer {

    private HttpsServer server;

    public void start() throws Exception {
        String data=new String(Files.readAllBytes(Paths.get("stubs/youtube/playlists.json")),StandardCharsets.UTF_8);
        JSONObject playlists=new JSONObject(data);
        byte[] thumbnail=Files.readAllBytes(Paths.get("stubs/youtube/thumbnail.png"));

        char[] password=System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore=KeyStore.getInstance("PKCS12");
        try (FileInputStream in=new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))){
            keyStore.load(in,password);
        }
        KeyManagerFactory keyManagerFactory=KeyManagerFactory.getInstance("SunX509");
        keyManagerFactory.init(keyStore,password);
        SSLContext sslContext=SSLContext.getInstance("TLS");
        sslContext.init(keyManagerFactory.getKeyManagers(),null,null);

        server=HttpsServer.create(new InetSocketAddress("127.0.0.1",443),0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/",exchange -> {
            URI uri=exchange.getRequestURI();
            if (uri.getPath().equals("/youtube/v3/playlistItems")){
                JSONArray items=playlists.optJSONArray(param(uri,"playlistId","")),page=new JSONArray();
                if (items==null){
                    send(exchange,404,"{\"error\":{\"code\":404,\"message\":\"Playlist not found.\"}}".getBytes());
                    return;
                }
                // The API's default page size is 5.
                int count=Math.min(items.length(),Integer.parseInt(param(uri,"maxResults","5")));
                for (int i=0;i<count;i++){
                    page.put(items.opt(i));
                }
                send(exchange,200,("{\"items\":"+page+"}").getBytes(StandardCharsets.UTF_8));
            }else if (data.contains("\"https://i.ytimg.com"+uri.getPath()+"\"")){
                send(exchange,200,thumbnail);
            }else {
                send(exchange,404,"Not Found".getBytes());
            }
        });
        server.start();
    }

    public void stop() {
        if (server!=null) server.stop(0);
    }

    private static String param(URI uri,String name,String absent){
        for (String pair:uri.getRawQuery().split("&")){
            if (pair.startsWith(name+"=")) return URLDecoder.decode(pair.substring(name.length()+1),StandardCharsets.UTF_8);
        }
        return absent;
    }

    private static void send(HttpExchange exchange,int status,byte[] body) throws IOException {
        exchange.sendResponseHeaders(status,body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
