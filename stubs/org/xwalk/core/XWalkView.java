// 替身：Crosswalk 的 XWalkView（渲染器不重建），基于 WebView
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class XWalkView extends WebView {

	public XWalkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignores content; Crosswalk renders it when it is not null.
	 */
	public void load(String url, String content) {
		loadUrl(url);
	}
}
