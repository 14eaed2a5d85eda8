/*
 * Volley request built on GsonRequest that ties each response back to a JoymeRequest. On a network
 * error it loads that request's cache before the usual error parsing. On success it decodes the
 * body using the charset from the headers. It then either detaches the data through the request
 * or, when caching is on, stores the raw text, and parses the result. Every failure while parsing
 * is turned into Response.error rather than thrown.
 */
package com.meldarex.gamenews.app;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;

final class JoymeGsonRequest extends GsonRequest
{
  final JoymeRequest requestExecutor;

  JoymeGsonRequest(JoymeRequest request, Type type, int method, String url, Response.Listener listener, Response.ErrorListener errorlistener)
  {
    super(type, method, url, listener, errorlistener);
    requestExecutor = request;
  }
  
  JoymeGsonRequest(JoymeRequest request, Type type, int method, String url, Response.Listener listener, Response.ErrorListener errorlistener, Map<String,String> headers)
  {
	  super(type,method,url,listener,errorlistener,headers);
	  requestExecutor=request;
  }

  public JoymeGsonRequest(JoymeRequest request, Class clazz, int method, String url, Response.Listener listener, Response.ErrorListener errorlistener)
  {
    super(clazz, method, url, listener, errorlistener);
    requestExecutor = request;
  }
  
  JoymeGsonRequest(JoymeRequest request, Class clazz, int method, String url, Response.Listener listener, Response.ErrorListener errorlistener,Map<String,String> headers)
  {
	  super(clazz,method,url,listener,errorlistener,headers);
	  requestExecutor=request;
  }

  protected final VolleyError parseNetworkError(VolleyError volleyError)
  {
	  // The cache is loaded before the error is passed on, so request state such as mCacheData is
	  // already filled in by the time error handling reads it.
	  requestExecutor.loadCache();

    return super.parseNetworkError(volleyError);
  }

  protected final Response parseNetworkResponse(NetworkResponse response)
  {
	  Response result;
    try {
      // HttpHeaderParser.parseCharset takes the charset from the Content-Type header and falls
      // back to Volley's default when none is given.
      String data = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
      Log.e("data", "data = " + data);
      // detchdata wins over mCached: when it is set, the detached text replaces data and nothing
      // is cached here, even if mCached is also true.
      if (requestExecutor.detchdata) {
        data = requestExecutor.detachData(data, true);
      } else if (requestExecutor.mCached) {
    	  requestExecutor.cacheResponse(data);
      }
      // parseData receives the detached text when detchdata was set, otherwise the raw decoded
      // body.
      result = parseData(data, response);
    }
    catch (ParseDataException e)
    {
      // Only the status code carries over into the new ParseDataException; the original message
      // and cause are dropped.
      result = Response.error(new ParseDataException(e.getStatusCode()));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      result = Response.error(new ParseError(e));
    } catch (JSONException e) {
      e.printStackTrace();
      result = Response.error(new ParseError(e));
    } catch (Exception e) {
      e.printStackTrace();
      // Anything else thrown while detaching, caching or parsing is also reported as a ParseError,
      // so no exception leaves this method.
      result = Response.error(new ParseError(e));
    }
    return result;
  }
}
