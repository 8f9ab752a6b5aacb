/*
 * Sends HTTP requests over HttpURLConnection and turns each reply into an HttpResult. Every
 * request method opens its connection through openConnection, adds headers, writes any body, then
 * passes the status code and connection to handleResponse. An IOException from any step becomes a
 * result with status 600 through errorResponse, but a 4xx other than 401 escapes as an unchecked
 * ProcessingException. setBasicAuth stores an Authorization header in defaultHeaders, and that map
 * is added to every later request. post sits on top of postBody and uses Gson to send and parse
 * JSON.
 */
package unnamed;

import com.google.gson.Gson;
import com.ralrelix.sdk.exception.ProcessingException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class HttpClient
{
    static
    {
        Loggers.forName(HttpClient.class.getName());
    }

    /**
     * These constants are static and not final, so changing one affects every HttpClient;
     * charsetName both encodes request bodies and decodes error text.
     */
    public static String charsetName = "UTF-8";
    public static String authorizationHeader = "Authorization";
    public static String userAgentHeader = "User-Agent";
    public static String contentTypeHeader = "Content-Type";
    public static String textPlainType = "text/plain";
    public static String jsonContentType = "application/json";
    public static String methodPut = "PUT";
    public static String methodDelete = "DELETE";

    /**
     * Created on the first setBasicAuth call and reused afterwards, so it holds the most recent
     * credentials.
     */
    public BasicAuthHeader authHelper;

    /**
     * postFile, postBody, get and put merge these into the caller's map, and delete sends them
     * alone; keys and values must be Strings because addHeaders casts them.
     */
    public HashMap defaultHeaders = new HashMap();

    public SdkConfig config;

    public HttpClient()
    {
    }

    public HttpClient(SdkConfig config)
    {
        this.config = config;
    }

    /**
     * Posts the body as JSON and reads the JSON reply as the given class; a reply other than 200
     * throws a ProcessingException with its status (600 when the request could not be made).
     */
    public final <T> T post(String url, Object body, Class<T> responseClass)
    {
        Gson gson = new Gson();
        // postBody adds defaultHeaders into this map afterwards, so a default Content-Type entry
        // would replace application/json.
        HashMap headers = new HashMap();
        headers.put(contentTypeHeader, jsonContentType);
        HttpResult result = postBody(url, gson.toJson(body), headers);
        // successful is set only on a 200, so a 401, a 5xx or a local failure with status 600 all
        // reach this throw carrying their status code.
        if (!result.successful)
        {
            throw new ProcessingException(result.message, result.statusCode);
        }
        return gson.fromJson(result.body, responseClass);
    }

    /**
     * Generate an HTTP response model with the given state.
     * 
     * @param responseCode the HTTP response code.
     * @param responseMessage the HTTP response message.
     * @param connection the request connection in case there is an error stream to be processed.
     * 
     * @return a fully instantiated and populated HttpResult
     */
    public final HttpResult handleResponse(int responseCode, String responseMessage, HttpURLConnection connection)
    {
        // Remains null in the 401 branch, where no stream is opened, so closeQuietly receives null
        // there.
        InputStream is = null;
        // Collects the decoded error text for the branches that read an error body.
        StringWriter writer = new StringWriter();
        HttpResult response = new HttpResult();
        try
        {
            // Success: read the whole body
            if (responseCode == 200)
            {
                is = connection.getInputStream();
                // Set before the body is read; if reading then fails, the catch replaces the whole
                // result and this flag is lost.
                response.successful = true;
                ByteAccumulator buffer = new ByteAccumulator();
                // Reads in 4096-byte chunks until read returns -1; a 10,000-byte body could arrive
                // as 4096, 4096 and 1808 bytes, though read may return fewer bytes at a time.
                byte[] chunk = new byte[4096];
                int read;
                while ((read = is.read(chunk)) != -1)
                {
                    buffer.write(chunk, 0, read);
                }
                response.body = buffer.getContents();
                response.statusCode = HttpURLConnection.HTTP_OK;
            }
            // Unauthorized
            else if (responseCode == 401)
            {
                // No body is read for a 401: the fixed text replaces whatever the server sent, and
                // successful stays false.
                response.statusCode = responseCode;
                response.message = "Unauthorized Error. Invalid username and password.";
            }
            // Client error
            else if (responseCode >= 400 && responseCode < 500)
            {
                is = connection.getErrorStream();
                // The error body is read but not passed to the exception, which leaves this method.
                IoUtils.copyToWriter(is, writer, charsetName);
                // Only IOException is caught below, so this reaches the caller of get, postBody,
                // put, delete or postFile instead of an HttpResult; the finally blocks still close
                // the stream and disconnect.
                throw new ProcessingException(responseMessage, responseCode);
            }
            // Any other status: return the code with the error body
            else
            {
                is = connection.getErrorStream();
                // getErrorStream returns null when the server sent no error data, for example on a
                // 201, so the normal reply stream is read instead.
                if (is == null)
                {
                    is = connection.getInputStream();
                }
                // Redirects, 5xx, and any 1xx or 2xx other than 200 end here, with the error
                // stream's text, or the reply body when there is none, as the message.
                IoUtils.copyToWriter(is, writer, charsetName);
                // The status is kept as received and successful stays false, so callers must check
                // the code.
                response.statusCode = responseCode;
                response.message = writer.toString();
            }
        }
        catch (IOException e)
        {
            // Any read failure gives status 600, including one that happens partway through a 200
            // body.
            response = errorResponse(e);
        }
        finally
        {
            // Closes whichever stream the chosen branch opened.
            IoUtils.closeQuietly(is);
        }
        return response;
    }

    /**
     * Generate a generic error response based off an IOException.
     * 
     * @param e the IOException that represents the error.
     * 
     * @return an HTTP response with the specified error code and message.
     */
    public final HttpResult errorResponse(IOException e)
    {
        HttpResult response = new HttpResult();
        // 600 is not a standard HTTP status, which lets callers tell a local I/O failure from a
        // server reply.
        response.statusCode = 600;
        response.message = e.getLocalizedMessage();
        return response;
    }

    public final HttpResult postFile(String url, File file, Map headers)
    {
        // Changes the caller's map, and a default replaces any caller header of the same name; a
        // null map throws NullPointerException here because only get accepts null.
        headers.putAll(defaultHeaders);
        HttpURLConnection conn = null;
        HttpResult response = null;
        InputStream fileReader = null;
        OutputStream out = null;
        try
        {
            conn = openConnection(url);
            // Output must be enabled before getOutputStream, which is called only when the file
            // can be read.
            conn.setDoOutput(true);
            addHeaders(conn, headers);

            // if there are files, then write them to the output stream. Otherwise
            // send blank request
            if ((file != null) && file.exists() && file.canRead())
            {
                // A null, missing or unreadable file sends no body, and no error is reported for
                // it.
                out = new BufferedOutputStream(conn.getOutputStream());
                fileReader = new FileInputStream(file);
                byte[] chunk = new byte[4096];
                int read;
                while ((read = fileReader.read(chunk)) != -1)
                {
                    out.write(chunk, 0, read);
                }
                // getResponseCode runs before the finally block closes out, so without this flush
                // the last buffered bytes would not be sent.
                out.flush();
            }

            response = handleResponse(conn.getResponseCode(), conn.getResponseMessage(), conn);
        }
        catch (IOException e)
        {
            response = errorResponse(e);
        }
        finally
        {
            // Each of these stays null if it was never opened; the streams are closed before the
            // connection is dropped.
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(fileReader);
            if (conn != null)
            {
                conn.disconnect();
            }
        }

        return response;
    }

    public final HttpResult postBody(String url, String contents, Map headers)
    {
        // Same rules as postFile: the caller's map gains the defaults, and it must not be null.
        headers.putAll(defaultHeaders);
        HttpURLConnection conn = null;
        HttpResult response = null;
        BufferedOutputStream out = null;

        try
        {
            conn = openConnection(url);
            conn.setDoOutput(true);
            addHeaders(conn, headers);

            // A null body sends headers only.
            if (contents != null)
            {
                out = new BufferedOutputStream(conn.getOutputStream());
                // The string is encoded with charsetName as it is copied to the connection.
                IoUtils.copyToStream(new StringReader(contents), out, charsetName);
            }

            response = handleResponse(conn.getResponseCode(), conn.getResponseMessage(), conn);
        }
        catch (IOException e)
        {
            response = errorResponse(e);
        }
        finally
        {
            IoUtils.closeQuietly(out);
            if (conn != null)
            {
                conn.disconnect();
            }
        }

        return response;
    }

    public final HttpResult get(String url, Map headers)

    {
        HttpURLConnection conn = null;
        HttpResult response = null;
        // Only this method accepts a null header map, which it replaces with an empty one; a
        // non-null map still gains the defaults.
        if (headers == null)
        {
            headers = new HashMap();
        }
        headers.putAll(defaultHeaders);

        try
        {
            // No request method is set and output stays disabled, so the request uses
            // HttpURLConnection's default GET.
            conn = openConnection(url);
            addHeaders(conn, headers);
            response = handleResponse(conn.getResponseCode(), conn.getResponseMessage(), conn);
        }
        catch (IOException e)
        {
            response = errorResponse(e);
        }
        finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }

        return response;
    }

    public final HttpResult delete(String url)
    {
        HttpURLConnection conn = null;
        HttpResult response = null;

        try
        {
            conn = openConnection(url);
            conn.setRequestMethod(methodDelete);
            // Only defaultHeaders are sent, because this method takes no header map.
            addHeaders(conn, defaultHeaders);
            response = handleResponse(conn.getResponseCode(), conn.getResponseMessage(), conn);
        }
        catch (IOException e)
        {
            response = errorResponse(e);
        }
        finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }

        return response;
    }

    public final HttpResult put(String url, String contents, Map headers)
    {
        // Changes the caller's map, like postBody, and needs it to be non-null.
        headers.putAll(defaultHeaders);
        HttpURLConnection conn = null;
        HttpResult response = null;
        BufferedOutputStream out = null;

        try
        {
            conn = openConnection(url);
            // The method has to be set before anything connects the request, because
            // HttpURLConnection refuses changes once it is connected.
            conn.setRequestMethod(methodPut);
            conn.setDoOutput(true);
            addHeaders(conn, headers);

            if (contents != null)
            {
                out = new BufferedOutputStream(conn.getOutputStream());
                IoUtils.copyToStream(new StringReader(contents), out, charsetName);
            }

            response = handleResponse(conn.getResponseCode(), conn.getResponseMessage(), conn);
        }
        catch (IOException e)
        {
            response = errorResponse(e);
        }
        finally
        {
            IoUtils.closeQuietly(out);
            if (conn != null)
            {
                conn.disconnect();
            }
        }

        return response;
    }

    public final HttpURLConnection openConnection(String url) throws IOException
    {
        // A malformed URL throws MalformedURLException, an IOException, so each caller reports it
        // as status 600.
        URL urlObj = new URL(url);
        URLConnection conn = urlObj.openConnection();
        // Throws ClassCastException for a URL whose scheme is not http or https, for example
        // file:.
        HttpURLConnection conn1 = (HttpURLConnection) conn;
        // Times are in milliseconds: 30 seconds to connect and 60 seconds of waiting for each
        // read.
        conn1.setConnectTimeout(30000);
        conn1.setReadTimeout(60000);

        return conn1;
    }

    /**
     * Build the authorization header for the login, without actually logging in.
     */
    public final void setBasicAuth(String account, String password)
    {
        if (authHelper == null)
        {
            authHelper = new BasicAuthHeader();
        }

        // Calling this again overwrites the stored credentials and the header.
        authHelper.username = account;
        authHelper.password = password;
        String basicAuth = authHelper.toHeaderValue();

        // Stored in defaultHeaders, so every later request carries it, delete included.
        defaultHeaders.put(authorizationHeader, basicAuth);
    }

    public final void addHeaders(HttpURLConnection conn, Map headers)
    {
        // A null map adds nothing.
        if (headers != null)
        {
            Iterator it = headers.keySet().iterator();
            while (it.hasNext())
            {
                // The casts throw ClassCastException for non-String keys or values;
                // addRequestProperty appends, so a name already set on the connection gets a
                // second value.
                String key = (String) it.next();
                String val = (String) headers.get(key);
                conn.addRequestProperty(key, val);
            }
        }
    }
}
