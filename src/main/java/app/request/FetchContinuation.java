package app.request;

import g0.Request;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import T1.Response;

/**
 * The block run by Coroutines.async: asks the executor's source for the request's response.
 */
public final class FetchContinuation implements Callable<Response> {
    public final RequestExecutor executor;
    public final Request request;
    // May be null; the result is handed back through the pending result instead.
    public final Continuation<? super Response> completion;

    public FetchContinuation(RequestExecutor executor, Request request, Continuation<? super Response> completion) {
        this.executor = executor;
        this.request = request;
        this.completion = completion;
    }

    @Override
    public Response call() {
        return executor.source.fetch(request);
    }
}
