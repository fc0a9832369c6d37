// Adapter: the obfuscated name of Universal Image Loader's QueueProcessingType.
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class h {
	public static final QueueProcessingType LIFO = QueueProcessingType.LIFO;
}
