/*
 * Serializes a UserAgentBean to JSON with Gson, either unsigned or signed over the given URL and
 * query string.
 */
package com.cybetra.yami.common.scheme.url;

import android.content.Context;

import com.google.gson.Gson;
import com.cybetra.yami.common.scheme.bean.UserAgentBean;

public class UserAgentHelper {

	public static String toUserAgentJson(Context context) {
		UserAgentBean userAgentbean = new UserAgentBean(context);
		return new Gson().toJson(userAgentbean);
	}

	/**
	 * evnUrl + timestamp + encodesecret + queryString
	 */
	public static String toSignedUserAgentJson(Context context,String httpUrl,String queryString){

		UserAgentBean userAgentbean;
		try{
			// If building the signed bean throws, an unsigned bean is used instead; its sign stays
			// null, and Gson omits null fields by default, so the JSON has no sign field.
			userAgentbean = new UserAgentBean(context,httpUrl,queryString);
		}catch (Exception e){
			userAgentbean = new UserAgentBean(context);
		}
		return new Gson().toJson(userAgentbean);
	}


}
