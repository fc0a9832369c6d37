// Adapter: the obfuscated name of support-v4's PagerAdapter; b() = getCount, a(ViewGroup, int) = instantiateItem,
// a(View, Object) = isViewFromObject, a(ViewGroup, int, Object) = destroyItem.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class am extends PagerAdapter {
	public abstract int b();

	public abstract Object a(ViewGroup container, int position);

	public abstract boolean a(View view, Object object);

	public abstract void a(ViewGroup container, int position, Object object);

	@Override
	public final int getCount() {
		return b();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		return a(container, position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return a(view, object);
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		a(container, position, object);
	}
}
