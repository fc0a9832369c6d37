// Adapter: loopj's RequestParams under this package, with the obfuscated a(...) = put of w.
package com.d.a.a;

public class RequestParams extends w {
}
