/*
 * Parses and edits the query strings of URL text. parseQuery takes the part after the first '?'
 * and before any '#' and hands it to parseParams, which splits on '&' and '=' into a UrlParams.
 * removeParam strips one named parameter from a full URL using regular expressions.
 */
package com.cybetra.yami.common.scheme.url;

import android.util.Log;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Pattern;

public class UrlUtils {

	/**
	 * 解析字符串URI中第一个问号之后的参数, #及其后面的内容不参与解析
	 * @param str
	 * @return 解析结果, 不会为null
	 */
	public static UrlParams parseQuery(String str) {

		UrlParams result = null;
		if (str != null && str.indexOf('?') > -1) {
			String query = str.substring(str.indexOf('?') + 1);
			int hashIndex = query.indexOf('#');
			if (hashIndex > -1) {
				result = parseParams(query.substring(0, hashIndex));
			} else {
				result = parseParams(query);
			}
		}

		if (result == null) {
			result = new UrlParams();
		}

		return result;
	}

	/**
	 * 解析参数，规则：
	 * 1.每个参数的格式必须是 XXX=VALUE的形式
	 * 2.参数之前用&分隔
	 * @param str abc=123&def=456....
	 */
	public static UrlParams parseParams(String str) {
		UrlParams params = new UrlParams();
		try {
			String[] paramsArr = str.split("&");
			if (paramsArr != null && paramsArr.length > 0) {
				for (String p : paramsArr) {
					// Splitting with limit 2 keeps any '=' inside values, so "a==2" yields key a
					// and value "=2", while a part without '=', such as "b", is skipped. Keys and
					// values are URL-decoded, and a pair that fails to decode is logged and
					// dropped while parsing continues.
					String[] kv = p.split("=", 2);
					if (kv == null || kv.length != 2) {
						continue;
					}

					try {
						params.put(URLDecoder.decode(kv[0]),
								URLDecoder.decode(kv[1]));
					} catch (Exception ex) {
						Log.e("UrlUtils", "" + ex.getMessage());
					}
				}
			}
		} catch (Exception ex) {
			Log.e("UrlUtils", ex.getMessage());
		}
		return params;
	}


	public static String removeParam(String url,String param) throws IOException {
		// Text that Java's URL class cannot parse throws MalformedURLException, an IOException,
		// before the parameter is looked at.
		URL u = new URL(url);
		if(param.isEmpty()){
			return url;
		}else{
			if(u.getQuery() == null || u.getQuery().isEmpty()){
				return url;
			}else{
				if(url.contains("&"+param) ||url.contains("?"+param)) {
					String p = Pattern.quote(param);
					String newUrl = url.replaceAll("&" + p + "(=[^&#]*)?(?=[&#]|$)", "")
							.replaceAll("\\?" + p + "(=[^&#]*)?&", "?")
							.replaceAll("\\?" + p + "(=[^&#]*)?(?=#|$)", "");
					return newUrl;
				}else {
					return url;
				}
			}
		}
	}

}
