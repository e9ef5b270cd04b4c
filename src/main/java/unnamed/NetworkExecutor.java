/*
 * Contract for running a Volley request: it returns a NetworkResponse or fails with VolleyError.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;

public interface NetworkExecutor {
    NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
