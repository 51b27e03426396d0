/*
 * Wraps a DataSource and turns each fetch into an async coroutine job that runs a
 * FetchContinuation over this executor and the request; the job is passed to a helper that returns
 * the Response.
 */
package app.request;

import g0.DataSource;
import g0.Request;

import kotlin.jvm.internal.Intrinsics;

import o2.Coroutines;

import T1.Response;

public final class RequestExecutor {
    public final DataSource source;

    public RequestExecutor(DataSource dataSource) {
        source = dataSource;
    }

    public Response fetch(Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return d1.a_2.i(Coroutines.async(Coroutines.plus(q2.m_2.a), new FetchContinuation(this, request, null)));
    }
}
