// Stand-in for OkGo (not served by a registry): a request's result (null body on error).
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
