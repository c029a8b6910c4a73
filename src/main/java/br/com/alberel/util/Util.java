/*
 * Holds shared lookup data and small helpers for the app. The two static maps are filled once,
 * when the class loads, and are keyed by team display names whose accented letters are written as
 * Unicode escapes; getTeamDrawableById turns a numeric team id into one of those names and then
 * into a drawable id. The other helpers format dates, read a URL's whole response as text and
 * check whether the device has a usable network.
 */
package br.com.alberel.util;

import android.content.Context;
import android.net.ConnectivityManager;

import br.com.alberel.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Util {
	/**
	 * Public and mutable, so any caller can change these maps. The keys must match the names used
	 * in getTeamDrawableById character for character.
	 */
	public static Map<String, Integer> teams;
	public static Map<String, String> abreviaturas;
	
	static{
		// A static initializer runs before any static method, so both maps are always filled by
		// the time they are read.
		teams = new HashMap<String, Integer>();
		teams.put("Atl\u00e9tico-MG", R.drawable.ic_cam);
		teams.put("Atl\u00e9tico-PR", R.drawable.ic_cap);
		teams.put("Ava\u00ed", R.drawable.ic_avai);
		teams.put("Chapecoense", R.drawable.ic_chapecoense);
		teams.put("Corinthians", R.drawable.ic_corinthians);
		teams.put("Coritiba", R.drawable.ic_coritiba);
		teams.put("Cruzeiro", R.drawable.ic_cruzeiro);
		teams.put("Figueirense", R.drawable.ic_figueirense);
		teams.put("Flamengo", R.drawable.ic_flamengo);
		teams.put("Fluminense", R.drawable.ic_fluminense);
		teams.put("Goi\u00e1s", R.drawable.ic_goias);
		teams.put("Gr\u00eamio", R.drawable.ic_gremio);
		teams.put("Internacional", R.drawable.ic_internacional);
		teams.put("Joinville", R.drawable.ic_joinville);
		teams.put("Palmeiras", R.drawable.ic_palmeiras);
		teams.put("Ponte Preta", R.drawable.ic_pontepreta);
		teams.put("Santos", R.drawable.ic_santos);
		teams.put("S\u00e3o Paulo", R.drawable.ic_saopaulo);
		teams.put("Sport", R.drawable.ic_sport);
		teams.put("Vasco", R.drawable.ic_vasco);
		
		abreviaturas = new HashMap<String, String>();
		abreviaturas.put("Atl\u00e9tico-MG", "CAM");
		abreviaturas.put("Atl\u00e9tico-PR", "CAP");
		abreviaturas.put("Ava\u00ed", "AVA");
		abreviaturas.put("Chapecoense", "CHA");
		abreviaturas.put("Corinthians", "COR");
		abreviaturas.put("Coritiba", "CFC");
		abreviaturas.put("Cruzeiro", "CRU");
		abreviaturas.put("Figueirense", "FIG");
		abreviaturas.put("Flamengo", "FLA");
		abreviaturas.put("Fluminense", "FLU");
		abreviaturas.put("Goi\u00e1s", "GOI");
		abreviaturas.put("Gr\u00eamio", "GRE");
		abreviaturas.put("Internacional", "INT");
		abreviaturas.put("Joinville", "JEC");
		abreviaturas.put("Palmeiras", "PAL");
		abreviaturas.put("Ponte Preta", "PON");
		abreviaturas.put("Santos", "SAN");
		abreviaturas.put("S\u00e3o Paulo", "SPO");
		abreviaturas.put("Sport", "SPT");
		abreviaturas.put("Vasco", "VAS");
	}
	
	/**
	 * Two lookups give the result: the id picks a name, then teams gives that name's drawable.
	 * Each name used here must be a key in teams, because the returned Integer is unboxed into res
	 * and a missing key would throw NullPointerException.
	 */
	public static int getTeamDrawableById(int id){
		int res = 0;
		switch (id) {
		case 1004: //CORINTHIANS
			res = teams.get("Corinthians");
			break;
		case 1005: //FLAMENGO
			res = teams.get("Flamengo");
			break;
		case 1006: //FLUMINENSE
			res = teams.get("Fluminense");
			break;
		case 1007: //SAO PAULO
			res = teams.get("S\u00e3o Paulo");
			break;
		case 1008: //CORITIBA
			res = teams.get("Coritiba");
			break;
		case 1009: //ATLETICO-MG
			res = teams.get("Atl\u00e9tico-MG");
			break;
		case 1010: //ATLETICO-PR
			res = teams.get("Atl\u00e9tico-PR");
			break;
		case 1011: //SANTOS
			res = teams.get("Santos");
			break;
		case 1012: //PALMEIRAS
			res = teams.get("Palmeiras");
			break;
		case 1014: //GOIAS
			res = teams.get("Goi\u00e1s");
			break;
		case 1015: //VASCO
			res = teams.get("Vasco");
			break;
		case 1016: //FIGUEIRENSE
			res = teams.get("Figueirense");
			break;
		case 1017: //CRUZEIRO
			res = teams.get("Cruzeiro");
			break;
		case 1018: //INTERNACIONAL
			res = teams.get("Internacional");
			break;
		case 1023: //PONTE PRETA
			res = teams.get("Ponte Preta");
			break;
		case 1083: //GREMIO
			res = teams.get("Gr\u00eamio");
			break;
		case 1172: //SPORT
			res = teams.get("Sport");
			break;
		case 1256: //AVAI
			res = teams.get("Ava\u00ed");
			break;
		case 1323: //JOINVILLE
			res = teams.get("Joinville");
			break;
		case 1325: //CHAPECOENSE
			res = teams.get("Chapecoense");
			break;
		// Any unlisted id, for example 1013, leaves res at 0, so callers get 0 instead of a
		// drawable id.
		default:
			break;
		}
		return res;
	}
	
	/**
	 * A new SimpleDateFormat is built on each call, using the default locale.
	 */
	public static String formatDate(Date date, String format){
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}
	
	/**
	 * The formatted text is parsed as an int. For example, format "HHmm" at 09:30 gives "0930" and
	 * returns 930. Text that is not numeric throws NumberFormatException. When onlyDate is false,
	 * it returns 0 without formatting.
	 */
	public static int formatDate(Date date, String format, boolean onlyDate){
		return (onlyDate ? Integer.valueOf(new SimpleDateFormat(format).format(date)) : 0);
	}
	
	/**
	 * It reads 1024-char chunks until read returns -1. The reader uses the platform default
	 * charset, and exceptions go to the caller.
	 */
	public static String readUrl(String urlString) throws Exception {
	    BufferedReader reader = null;
	    try {
	        URL url = new URL(urlString);
	        reader = new BufferedReader(new InputStreamReader(url.openStream()));
	        StringBuffer buffer = new StringBuffer();
	        int read;
	        char[] chars = new char[1024];
	        while ((read = reader.read(chars)) != -1)
	            buffer.append(chars, 0, read); 

	        return buffer.toString();
	    } finally {
	        // The reader stays null if the URL or stream fails, so the check skips close in that
	        // case.
	        if (reader != null)
	            reader.close();
	    }
	}
	
	/**
	 * This is an instance method, so it needs a Util object. getActiveNetworkInfo returns null
	 * when there is no active network, and the && short-circuit stops before calling isAvailable
	 * on null.
	 */
	public boolean isConnected(Context context){
	    boolean isConnected = false;
	    ConnectivityManager connectivityManager = 
	            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivityManager.getActiveNetworkInfo() != null 
	            && connectivityManager.getActiveNetworkInfo().isAvailable() 
	            && connectivityManager.getActiveNetworkInfo().isConnected()) {
	        isConnected = true;
	    }
	    return isConnected;
	}
}
