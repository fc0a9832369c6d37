// Adapter: loopj's AsyncHttpResponseHandler under this package; takes either spelling (onSuccess/onFailure or a/a).
package com.d.a.a;

public abstract class AsyncHttpResponseHandler extends h {
}
