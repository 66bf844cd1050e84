/*
 * Looks up generated resource ids at run time from a resource name and type, so code can reach
 * layouts, views, styles, drawables, colors, strings and animations without compiled constants.
 * Every typed getter funnels into the one private lookup.
 */
package com.fenredor.common.ui;

import android.content.Context;

/*
 * R.java工具类
 * 类别判断即可
 */
public class ResourceUtils {

	/**
	 * Searches the package returned by getPackageName(). getIdentifier returns 0 for an unknown
	 * name instead of throwing.
	 */
	private static int getResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	// 返回 R.layout.xxx 的值
	public static int getLayoutId(Context context, String name) {
		return getResourceId(context, name, "layout");
	}

	// 返回 R.id.xxx 的值
	public static int getViewId(Context context, String name) {
		return getResourceId(context, name, "id");
	}

	// 返回 R.style.xxx 的值
	public static int getStyleId(Context context, String name) {
		return getResourceId(context, name, "style");
	}

	// 返回 R.drawable.xxx 的值
	public static int getDrawableId(Context context, String name) {
		return getResourceId(context, name, "drawable");
	}

	// 返回 R.color.xxx 的值
	public static int getColorId(Context context, String name) {
		return getResourceId(context, name, "color");
	}

	// 返回 R.string.xxx 的值
	public static int getStringId(Context context, String name) {
		return getResourceId(context, name, "string");
	}

	// 根据R.string.xxx 的字符串返回其字符串
	public static String getString(Context context, String name) {
		// An unknown name yields id 0 here, and getString(0) throws Resources.NotFoundException.
		return context.getResources().getString(getStringId(context, name));
	}

	// 返回 R.anim.xxx 的值
	public static int getAnimId(Context context, String name) {
		return getResourceId(context, name, "anim");
	}

}
