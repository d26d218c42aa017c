/*
 * Keeps up to five recent search terms, newest first, as a single comma-terminated string in a
 * private SharedPreferences file. Saving moves a repeated term to the front instead of duplicating
 * it.
 */
package com.ak.jhg.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description：缓存搜索关键字
 */
public class SearchHistoryUtils {

	private static final String PREFERENCE_NAME = "superservice_ly";
	private static final String SEARCH_HISTORY = "search_history";


	/**
	 * 保存搜索历史
	 */
	public static void saveSearchHistory(Context context, String searchStr) {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, 0);
		if (TextUtils.isEmpty(searchStr)) {
			return;
		}

		String longhistory = sp.getString(SEARCH_HISTORY, "");
		// Stored form is "c,a,b,"; split drops the trailing empty piece, and an empty store yields
		// a single "".
		String[] tmpHistory = longhistory.split(",");
		List<String> historyArrays = new ArrayList<String>(Arrays.asList(tmpHistory));
		
		SharedPreferences.Editor editor = sp.edit();
		if (historyArrays.size() > 0) {
			for (int i = 0; i < historyArrays.size(); i++) {
				// Removing an earlier copy makes a repeated search move to the front: history
				// c,a,b plus "a" becomes a,c,b.
				if (searchStr.equals(historyArrays.get(i))) {
					historyArrays.remove(i);
					break;
				}
			}

			historyArrays.add(0, searchStr);

			// At most one term is added per call, so one removal keeps the cap: a,b,c,d,e plus "f"
			// becomes f,a,b,c,d.
			if (historyArrays.size() > 5) {
				historyArrays.remove(historyArrays.size() - 1);
			}

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < historyArrays.size(); i++) {
				// Each entry gets a trailing comma, matching the format the split above expects.
				sb.append(historyArrays.get(i) + ",");
			}
			editor.putString(SEARCH_HISTORY, sb.toString());
			editor.commit();
		} else {
			editor.putString(SEARCH_HISTORY, searchStr + ",");
			editor.commit();
		}
	}

	/**
	 * 获取搜索历史
	 */
	public static List<String> getSearchHistory(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, 0);

		String longhistory = sp.getString(SEARCH_HISTORY, "");
		String[] tmpHistory = longhistory.split(",");
		List<String> historyArrays = new ArrayList<String>(Arrays.asList(tmpHistory));
		// An empty store splits to [""], which is cleared so callers get an empty list.
		if(historyArrays.size() ==1 && historyArrays.get(0).equals("")){
			historyArrays.clear();
		}
		return historyArrays;
	}

	/**
	 * 清空搜索历史
	 */
	public static void clearSearchHistory(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, 0);
		SharedPreferences.Editor editor = sp.edit();
		// clear() wipes every key in this preferences file, not just the history key.
		editor.clear();
		editor.commit();
	}
}
