package g0;

import T1.Response;

/**
 * Where RequestExecutor gets its responses from; handed in by the caller.
 */
public interface DataSource {
    Response fetch(Request request);
}
