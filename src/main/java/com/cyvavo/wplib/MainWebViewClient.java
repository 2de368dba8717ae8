package com.cyvavo.wplib;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Gestionnaire d'event du webview de MainActivity
 */

public class MainWebViewClient extends WebViewClient {

	/**
	 * The raw query string is compared without decoding, so the key is kept encoded, as
	 * "args%5B%5D".
	 */
	public String argsKey = "";
	/**
	 * Maps a method name to its index in the getDeclaredMethods array. It is filled once, on the
	 * first bridge call. With overloaded names, the last index wins.
	 */
	Map<String, Integer> methodsListJs = new HashMap<String, Integer>();

	// Context pointant sur la MainActivity
	private final Context mainContext;

	/**
	 * Initialisation
	 *
	 * @param context Pointeur sur la MainActivity
	 */
	public MainWebViewClient(Context context) {
		try {
			argsKey = URLEncoder.encode("args[]", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		mainContext = context;
	}

	/**
	 * Extrait en se basant sur l'url de l'inteface js du format http://jsinterface.native?method=patate&args[]=oups
	 * le nom de la methode a executer.
	 *
	 * @param url String de l'url qui contient la methode/ inteface.
	 * @return Le nom de la methode a executer.
	 */
	public String getTheMethodFromUrl(String url) {

		String methodName = null;

		String[] splitedVarDomain = url.split("\\?");

		if (splitedVarDomain.length < 2) {
			return "";
		}

		String[] varList = splitedVarDomain[1].split("&");

		for (String arg : varList) {

			String[] splitedVar = arg.split("=");

			if (!splitedVar[0].contentEquals("method") || splitedVar.length < 2)
				continue;

			try {
				methodName = URLDecoder.decode(splitedVar[1], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;

		}

		return methodName;
	}

	/**
	 * Extrait en se basant sur l'url de l'inteface js du format http://jsinterface.native?method=patate&args[]=oups
	 * les arguments de la methode a executer.
	 *
	 * @param url String de l'url qui contient la methode/ inteface.
	 * @return Un tableau contenant les arguments a passer a la methode executer par l'interface.
	 */
	public Object[] getTheArgsFromUrl(String url) {

		ArrayList<Object> argList = new ArrayList<Object>();

		String[] splitedVarDomain = url.split("\\?");

		if (splitedVarDomain.length < 2) {
			return null;
		}

		String[] varList = splitedVarDomain[1].split("&");

		for (String arg : varList) {

			String[] splitedVar = arg.split("=");

			if (!splitedVar[0].contentEquals(argsKey)) {
				continue;
			}

			try {
				if (splitedVar.length == 1) {
					argList.add("");
				} else {
					argList.add( URLDecoder.decode(splitedVar[1], "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		return argList.toArray();
	}

	/**
	 * @param view Le webview en cours
	 * @param url  lien de la page html2
	 */
	public void onPageFinished(WebView view, String url) {
	}

	/**
	 * Permet la gestion du lien (entre autre ceux des videos dans le webview)
	 *
	 * @param view Le webview en cours
	 * @param url  lien de la page html2
	 * @return un boolean qui dis que l'url cliquee et charger
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// http, https and vnd.youtube links go to an external app, mailto opens a send intent and
		// tel opens the dialer. Any other scheme returns false, so the web view loads it itself. A
		// failed launch is ignored and the link still counts as handled.
		boolean result = false;
		if (url != null) {
			if (!url.startsWith("http://")
					&& !url.startsWith("https://")
					&& !url.startsWith("vnd.youtube")) {
				if (url.startsWith("mailto:")) {
					// send email
					try {
						// on cale l'intent sur l'email
						MailTo mt = MailTo.parse(url);
						// on lance une nouvelle activite
						Intent i = new Intent(Intent.ACTION_SEND);
						i.setType("message/rfc822");
						// ajout des differentes propriete pour l'email
						i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
						i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
						i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
						// on lance l'appli email
						view.getContext().startActivity(i);
						// une surveillance toute particuliere pour les bugs.. si
						// l'utilisateur n'a pas d'outil mail installe
					} catch (Exception e) {
					}

					result = true;

				} else if (url.startsWith("tel:")) {
					// on construit le dial : pour appel manuel
					try {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						view.getContext().startActivity(intent);
					} catch (Exception e) {
					}

					result = true;
				}
			} else {
				// les liens web sont ouverts dans le navigateur externe
				try {
					Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					view.getContext().startActivity(intent1);
				} catch (Exception e) {
				}
				result = true;
			}
		}
		return result;
	}

	protected WebResourceResponse getWebResponse(String msg) {
		WebResourceResponse webResourceResponse = null;
		try {
			webResourceResponse = new WebResourceResponse("text", "UTF-8", new ByteArrayInputStream(msg.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return webResourceResponse;
	}

	/**
	 * L'interface js dont le pont appelle les methodes : celle de OpenFrame, sinon celle de MainActivity.
	 */
	private JavascriptInterfaceAjax getJsInterface() {
		return mainContext instanceof OpenFrame ? ((OpenFrame) mainContext).javascriptInterfaceAjax : ((MainActivity) mainContext).getJsInterface();
	}

	/**
	 * Always returns a response; the body is "false" when the method is unknown or both
	 * invocations fail.
	 */
	protected WebResourceResponse doNativeApi(String url) {
		String methodName;
		Object[] args;
		WebResourceResponse response = null;

		methodName = getTheMethodFromUrl(url);
		args = getTheArgsFromUrl(url);

		Method method = null;

		Method[] methods = getJsInterface().getClass().getDeclaredMethods();

		synchronized (methodsListJs) {
			if (methodsListJs.isEmpty()) {
				for (int i = 0; i < methods.length; i++) {
					String curMethodName = methods[i].getName();
					methodsListJs.put(curMethodName, i);
				}
			}

			if (methodsListJs.containsKey(methodName)) {
				method = methods[methodsListJs.get(methodName)];
			}
		}

		if (method != null) {
			String msg = "no invoke switch result";

			try {
				msg = (String) method.invoke(getJsInterface(), args);
				response = getWebResponse(msg);
			} catch (Exception e) {
				// nouvel essai sans le dernier argument
				try {
					// The retry drops the last argument, so three query args are tried again as
					// two.
					msg = (String) method.invoke(getJsInterface(), Arrays.copyOf(args, args.length - 1));
					response = getWebResponse(msg);
				} catch (Exception e1) {

					e.printStackTrace();
				}
			}
		}

		if (response == null) {
			response = getWebResponse("false");
		}

		return response;
	}


	/**
	 * Vrai pour une url du pont natif : son hote est jsinterface.native, et pas seulement cite dans l'url.
	 */
	private static boolean isJsInterfaceUrl(Uri uri) {
		return "http".equals(uri.getScheme()) && "jsinterface.native".equals(uri.getHost());
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// From API 21 the WebResourceRequest overload receives every request, and its super call
		// forwards here. Returning null on those levels avoids running the bridge twice and lets
		// the load go ahead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ) {
			if (isJsInterfaceUrl(Uri.parse(url))) {
				return doNativeApi(url);
			} else {
				return super.shouldInterceptRequest(view, url);
			}
		} else {
			return null;
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest wrr) {
		if ( isJsInterfaceUrl(wrr.getUrl()) ) {
			return doNativeApi(wrr.getUrl().toString());
		} else {
				return super.shouldInterceptRequest(view, wrr);
		}
	}
}
