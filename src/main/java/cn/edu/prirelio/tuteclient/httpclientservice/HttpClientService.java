/*
 * Sends a GET or a UTF-8 form POST and returns the response body as a UTF-8 string. Each call
 * opens a fresh DefaultHttpClient and shuts it down afterwards. Before every request, serverUrl
 * may swap the scheme, host and port for the tuteclient.server system property, which the tests
 * set to send the app's fixed API URLs to a local CollegeServer.
 */
package cn.edu.prirelio.tuteclient.httpclientservice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 联网访问服务器<br>
 * 系统属性 tuteclient.server (如 http://127.0.0.1:8080) 设置时, 以它替换地址中的协议, 主机和端口
 */
public class HttpClientService {

	/**
	 * GET 请求
	 * @param url 地址
	 * @return 服务器返回的字符串
	 */
	public static String getData(String url) throws ClientProtocolException, IOException {
		return execute(new HttpGet(serverUrl(url)));
	}

	/**
	 * POST 表单
	 * @param url 地址
	 * @param map 表单数据
	 * @return 服务器返回的字符串
	 */
	public static String postData(String url, Map<String, String> map) throws ClientProtocolException, IOException {
		HttpPost post = new HttpPost(serverUrl(url));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		return execute(post);
	}

	private static String execute(HttpUriRequest request) throws IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			return EntityUtils.toString(client.execute(request).getEntity(), "UTF-8");
		} finally {
			// Runs after the body has been read into a string, so each call's connections are
			// released whether the request returns or throws.
			client.getConnectionManager().shutdown();
		}
	}

	private static String serverUrl(String url) {
		String server = System.getProperty("tuteclient.server");
		return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
	}
}
