// Adapter: loopj's AsyncHttpClient under this package, with the obfuscated b(...) = post of b.
package com.d.a.a;

public class AsyncHttpClient extends b {
}
