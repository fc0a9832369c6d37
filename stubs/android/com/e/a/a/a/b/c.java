// Adapter: the obfuscated name of Universal Image Loader's Md5FileNameGenerator.
package com.e.a.a.a.b;

public class c extends com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator {
}
