/*
 * Holds the endpoint URLs the app calls, plus static helpers that normalize article links.
 * formatURL adds a missing scheme, and parseURL uses it to decide whether a link is an article
 * page. getMarticleUrl rewrites article links to their appjson form, and getWebArticleUrl maps
 * json paths onto syhb3 paths under the article host. getCategoryListUrl builds paged category
 * list addresses. The helpers keep no state.
 */
package com.meldarex.gamenews.utils;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils {
	//授权请求accesstoken路径
	public static final String OAUTH_AT = "http://api.newsapp.example/oauth/accesstoken";
	//刷新accesstoken
	public static final String OAUTH_RT = "http://api.newsapp.example/oauth/refreshtoken";


	//手游快讯标签 
	public static final String PICTORIAL_LIST = "http://api.newsfeed.example/newsapp/newsclient/home";
	//猜你喜欢读取ua
	public static final String RECOM_LIST = "http://api.newsapp.example/app/gameguide/recommend";
	
	//猜你喜欢开启广告工具路径
	public static final String AD = "http://api.newsapp.example/app/advertise/list";
	
	//快讯自动vp
	public static final String PICTORIAL_AUTO_VP = "http://api.newsfeed.example/newsapp/activitymenu/headimage";
	
	public static final String SHAKE_GAME = "http://api.newsapp.example/app/newsclient/shakegame";
	
	public static final String SHAKE_APPINFO = "http://api.newsapp.example/app/newsclient/appinfo";
	
	public static final String SHAKE_WAIT = "http://api.newsapp.example/app/newsclient/shakewait";
	
	//用户取得自己的uno路径
	public static final String USER_UNO_URL="http://api.newsapp.example/app/profile/get";
	//游戏召集点赞上报路径
	public static final String GIFT_SHARE_URL="http://api.newsapp.example/app/activitygift/syncinfo";
	
	
	public static final String USERS_INSTALLEDAPP_URL = "http://api.newsapp.example/app/report/ria";
	public static final String USERS_PV_URL = "http://api.newsapp.example/app/report/pageview";
	public static final String USERS_INGORE_INSTALLEDAPP_URL = "http://api.newsapp.example/app/report/ingore";
	public static final String APP_INSTALL_URL = "http://api.newsapp.example/app/report/install";
	public static final String APP_UPDATE_URL = "http://api.newsapp.example/app/update/getversion";
	public static final String APP_ERROR_URL = "http://api.newsapp.example/app/report/errorlog";
	
	public static final String HOME_NEWS="http://api.newsapp.example/app/client/home/homenews";
	public static final String HOME_RECOM="http://api.newsapp.example/app/client/home/headmenu";
	public static final String SPECIAL_LIST="http://api.newsapp.example/app/client/newest/special/list";
	
	/**
	 * Scheme prefixes that formatURL checks for; the check is case-sensitive.
	 */
	public static final String HTTP="http://";
	public static final String HTTPS="https://";
	
	/**
	 * Bare host name that BindWebViewClient compares, ignoring case, against the host of each
	 * intercepted URL.
	 */
	public static final String HOST = "api.newsapp.example";

	public static final String URL_HOST = "http://www.wikihost.example/appwiki/";

	public static final String URL_MARTICLE_HOST ="http://article.newsapp.example/";

	/**
	 * Both derived constants are URL_MARTICLE_HOST followed by a single segment, json here and
	 * marticle below.
	 */
	public static final String JSON_URL =URL_MARTICLE_HOST+"json";

	public static final String MARTICLE_URL =URL_MARTICLE_HOST+"marticle";
	
	public static final String URL_TAG_LEFT = "http://article.newsapp.example/json/categorytags";
    public static final String ARCHIVELIST ="http://article.newsapp.example/json/archivelist/";
    
    public static final String SYHB3_URL="http://article.newsapp.example/syhb3";
    public static final String COMMENT_URL="http://article.newsapp.example/marticle/comment";
    public static final String SEARCH_LIST="http://api.newsapp.example/app/gameguide/search";
    public static final String MORE_GAME="http://api.gamenews.example/gamenewsapp/client/moreapp";
    
    public static final String PUSH_POST_URL="http://api.newsapp.example/app/login/device";
    public static final String PUSH_MESSAGE_URL = "http://api.newsapp.example/app/message/getlastmsg";
    
    //分享到新浪或腾讯，已绑定用户根据ID分享
    public static final String SHARE_SINA_BY_ID = "http://api.newsapp.example//json/share/sinaweibo/sharebyid";
    public static final String SHARE_TENCENT_BY_ID = "http://api.newsapp.example//json/share/qweibo/sharebyid";
    
    public static final String SHARE_SINA_BY_CUSTOM = "http://api.newsapp.example/json/share/sinaweibo/sharebycustom";
    public static final String SHARE_TENCENT_BY_CUSTOM = "http://api.newsapp.example/json/share/qweibo/sharebycustom";
    public static final String SHARE_QQZONE_BY_CUSTOM = "http://api.newsapp.example/json/share/qq/sharebycustom";
 
    public static final String SHARE_BIND_SINA = "http://api.newsapp.example/profile/sync/sinaweibo/bind";
    public static final String SHARE_BIND_TENCENT = "http://api.newsapp.example/profile/sync/qweibo/bind";


	/**
	 * 判断是否是文章的URL
	 * @param url
	 * @return
	 */
	public static boolean parseURL(String url){
		boolean result = false;
		if(!StringUtils.isEmpty(url)){
			url = formatURL(url);
			if(url.startsWith(URL_MARTICLE_HOST+"marticle/")){
				result= true;
			}else if(url.startsWith(URL_MARTICLE_HOST+"appjson/")){
				result = true;
			}
			else if(url.startsWith("http://www.newsapp.example/article//")){
				result= true;
			}
		}
		return result;
	}
	public static String formatURL(String url)
	{
		if (!url.startsWith(HTTP) && !url.startsWith(HTTPS))
		{
			url = HTTP+url;
		}
		return url;
	}

	public static String getWebArticleUrl(String url) throws MalformedURLException {
		// The host is fixed, so the input URL's own host is never carried into a rewritten result.
		StringBuilder result=new StringBuilder("http://article.newsapp.example");
		// new URL throws MalformedURLException for input without a known protocol, for example a
		// bare path.
		URL wwwurl = new URL(url);
	    String path = wwwurl.getPath();
	    // A root path skips the rewrite and returns the input unchanged.
	    if(path.compareTo("/")!=0){
	       String[] parts= path.split("/");
		    // 路径中没有可用的段
		    if(parts.length<=1){
			   return null;
		    }  
		   // The rewrite applies only when the first segment is json, in any case. Tracing
		   // "/json/a/b.html": the parts are "", json, a and b.html. json becomes syhb3, empty
		   // parts are skipped, and the result is the fixed host + "/syhb3/a/b.html". The query
		   // string is dropped because getPath excludes it.
		   if("json".equalsIgnoreCase(parts[1])){
			   parts[1]="syhb3";
			   for(String p:parts){
				   if(!android.text.TextUtils.isEmpty(p)){
					   result.append("/").append(p);
				   }
			   }
			   return result.toString();
		   }
	    }    
		// A non-json path comes back as the original string, host and query included.
		return url;
	}

	/**
	 * 获取请求文章的地址
	 * 
	 * @param infourl
	 * @return
	 */
	public static String getMarticleUrl(String infourl) {
		// An empty input returns null, as judged by StringUtils.isEmpty.
		if (StringUtils.isEmpty(infourl)) {
			return null;
		}else {
			if (!infourl.startsWith(HTTP)) {
				//如果不是以HTTP/开头，就在前面加上
				infourl=set_marticle_http_host(infourl);
			}
			if (infourl.startsWith(URL_MARTICLE_HOST+"marticle/")) {
				// String.replace swaps every occurrence of the marticle prefix, not only the
				// leading one.
				infourl=infourl.replace(URL_MARTICLE_HOST+"marticle/", URL_MARTICLE_HOST+"appjson/");
			}else if(infourl.startsWith("http://172.16.75.30:28080/marticle")){				
				// Applies the same marticle-to-appjson swap for a second host.
				infourl=infourl.replace("http://172.16.75.30:28080/marticle", "http://172.16.75.30:28080/appjson");
			}			
		}
		return infourl;
	}
	private static String set_marticle_http_host(String url){
		// No slash is trimmed, so a url that starts with / yields a doubled slash after appjson.
		StringBuilder result = new StringBuilder();
		result.append(URL_MARTICLE_HOST);
		result.append("appjson/");
		result.append(url);
		return result.toString();
		
	}
	
	/**
	 * 根据cateGory和当前页号获取文章列表
	 * @param category
	 * @param curpage
	 * @return
	 */
	public static String getCategoryListUrl(long category,int curpage){
		// For example, category 5 and curpage 2 give URL_MARTICLE_HOST +
		// "json/categoryarchivelist/368_5_2.html". The first number is always 368.
		StringBuilder url=new StringBuilder();
		url.append(URL_MARTICLE_HOST).append("json/categoryarchivelist/");
		url.append(368).append("_");
		url.append(category).append("_");
		url.append(curpage).append(".html");
		return url.toString();
	}
}
