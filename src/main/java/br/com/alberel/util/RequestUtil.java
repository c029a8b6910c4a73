package br.com.alberel.util;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Holds one fixed URL; every request creates its own HttpClient, so nothing is shared between
 * calls.
 */
public class RequestUtil {
	private String url;
	
	public RequestUtil(String url){
		this.url = url;
	}
	
	public String executePost(){
		return executePost(null);
	}
	
	/**
	 * Never throws: any failure returns "Error: " followed by the exception message, so callers
	 * must check that prefix to tell it from a real body.
	 */
	public String executePost(String params){
		String strResult = "";
		try
		{
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			//Corpo vazio por padrao; substituido pelos parametros quando houver
			httpPost.setEntity(new StringEntity("", "UTF-8"));
			// A null or empty params string keeps the empty UTF-8 body set just above.
			if (params!=null && params.length() > 0){
				httpPost.setEntity(new StringEntity(params, "UTF-8"));
			}
			HttpResponse resp = httpClient.execute(httpPost);

			//Aqui retorna-se o corpo da mensagem
			HttpEntity httpEntity = resp.getEntity();

			//Lendo a string informada no corpo
			strResult = EntityUtils.toString(httpEntity);
			httpClient.getConnectionManager().shutdown();
			
			//Convertendo o resultado de String para o UTF-8 
			strResult = new String(strResult.getBytes("UTF-8"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			//Em caso de problemas retorna uma mensagem de erro
			strResult = "Error: " + e.getMessage();
		}
		return strResult;
	}
	
	/**
	 * Same contract as executePost: the response body on success, the "Error: " string on any
	 * failure.
	 */
	public String executeGet(){
		String strResult = "";
		try
		{
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);

			HttpResponse resp = httpClient.execute(httpGet);

			//Aqui retorna-se o corpo da mensagem
			HttpEntity httpEntity = resp.getEntity();

			//Lendo a string informada no corpo
			strResult = EntityUtils.toString(httpEntity);
			httpClient.getConnectionManager().shutdown();
			
			//Convertendo o resultado de String para o UTF-8 
			strResult = new String(strResult.getBytes("UTF-8"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			//Em caso de problemas retorna uma mensagem de erro
			strResult = "Error: " + e.getMessage();
		}
		return strResult;
	}
}
