package app.update;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks an update server and reads its JSON answer.
 */
public class BaseChecker {

    /**
     * The answer to the request parsed into type, or null when it can't be had.
     */
    public <T> T fetchResult(UpdateRequest request, Class<T> type) {
        // Any failure (bad URL, connection, read or parse) is logged and gives null, so callers
        // learn of a failed check only through the null.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // The whole body is held in memory before parsing starts.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server names.
            return new Gson().fromJson(out.toString("UTF-8"), type);
        } catch (Exception e) {
            Logger.e(BaseChecker.class.getName(), "", e);
            return null;
        }
    }
}
