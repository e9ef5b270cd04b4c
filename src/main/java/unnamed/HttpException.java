/*
 * Carries a load's error answer: the status code and message, which also form the exception text
 * (404 and "Not Found" give "HTTP 404 Not Found"), plus the response headers and body as passed
 * in.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The server answered a load with an error status.
 */
public class HttpException extends Exception {
    public final int responseCode;
    public final String responseMessage;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    public HttpException(int responseCode, String responseMessage, Map<String, List<String>> headers, byte[] body) {
        super("HTTP " + responseCode + " " + responseMessage);
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.headers = headers;
        this.body = body;
    }
}
