/*
 * Builds Runnable tasks that each perform one HTTP GET or POST and report the outcome through a
 * ResponseCallback. The factory methods only construct the task, so nothing is sent until a caller
 * runs it, and the callback then runs on that same thread. Each task sets 5-second connect and
 * read timeouts and, for HTTPS, installs a TLS context whose server check tests certificate dates
 * before deferring to the system trust store. It then parses the body as JSON and calls onSuccess
 * only when its "status" field is 0; caught exceptions go to onFailure with a negative code string
 * chosen by exception type.
 */
package com.cybetra.yami.common.tracking.collect;

import android.content.Context;

import com.cybetra.yami.common.tracking.common.CommonInfo;
import com.cybetra.yami.common.tracking.common.ReYunConst;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {

	private HttpRequest() { }	

	public static Runnable postRequest(Context context, String url, JSONObject jsonData, ResponseCallback cb) {
		// The JSON object is turned into a string here, on the caller's thread, so a null object
		// fails at this call rather than inside the task.
		return postRequest(context, url, jsonData.toString(), cb);
	}

	public static Runnable postRequest(Context context, String url, String data, ResponseCallback cb) {
		return new PostRequest(url, data, cb);
	}

	public static Runnable getRequest(String url, ResponseCallback cb) {
		return new GetRequest(url, cb);
	}

	// Returns the platform's default trust manager, backed by the system trust store.
	private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
		// The factory is built and initialised on every call, and this method is called from each
		// server check, so nothing is cached between handshakes.
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Passing a null KeyStore makes the factory load the platform's default trust anchors
		// instead of a custom store.
		factory.init((KeyStore) null);
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				return (X509TrustManager) manager;
			}
		}
		throw new KeyStoreException("No default X509TrustManager available");
	}

	/**
	 * One GET task; it holds only the url and callback, so all connection state lives inside run.
	 */
	private static class GetRequest implements Runnable {

		private String url;
		private ResponseCallback callback;

		public GetRequest(String url, ResponseCallback callback) {
			this.url = url;
			this.callback = callback;
		}

		@Override
		public void run() {

			CommonInfo.printLog("Tracking", "========== GET Request Begin ==========");
			CommonInfo.printLog("Tracking", "Request url:"+url);

			try {

				// openConnection does not contact the server yet; timeouts, method and socket
				// factory must all be set before getInputStream, which actually sends the request.
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				BufferedReader reader = null;
				try {
				// 5000 ms each, so a server that does not accept or answer within about five
				// seconds produces a timeout IOException, reported as code -3.
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				connection.setRequestMethod("GET");

				if (connection instanceof HttpsURLConnection) {

					SSLContext sslContext = SSLContext.getInstance("TLS");
					TrustManager[] tm = { new X509TrustManager() {			
						
                        @Override
                        public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
                            // These two checks throw IllegalArgumentException outside the try
                            // below, so they are not turned into a CertificateException.
                            if (certificates == null || certificates.length == 0) {
                                throw new IllegalArgumentException("parameter [chain] is not used");
                            }
                            if (authType == null || authType.length() == 0) {
                                throw new IllegalArgumentException("parameter [authType] is not used");
                            }
                            // Check each certificate's validity period, then verify the chain against the system trust store
                            try {
                                for (X509Certificate certificate : certificates) {
                                    certificate.checkValidity();
                                }
                                defaultTrustManager().checkServerTrusted(certificates, authType);
                            } catch (Exception e) {
                                // Any failure, whether an expired certificate, an untrusted chain
                                // or a trust-store lookup error, becomes one CertificateException
                                // without the original cause, which aborts the handshake.
                                throw new CertificateException("Certificate not valid or trusted.");
                            }
                        }

                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return null;
                        }

                    }, };
				
					// Null key managers and null SecureRandom leave those parts at platform
					// defaults; the resulting socket factory is set on this connection only.
					sslContext.init(null, tm, null);
					((HttpsURLConnection)connection).setSSLSocketFactory(sslContext.getSocketFactory());
				}

				// getInputStream performs the request; reader is assigned inside the inner try so
				// the finally can close it, and disconnect runs even when reading or parsing
				// throws.
				reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

				int responseCode = connection.getResponseCode();

				if (200 == responseCode) {

					StringBuilder builder = new StringBuilder();
					String line = null;

					// readLine drops line terminators, so the body lines are joined with no
					// separator before parsing.
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}

					// A body that is not a JSON object throws JSONException, reported as code -6.
					JSONObject jsonResponse = new JSONObject(builder.toString());
					CommonInfo.printLog("Tracking", "response json:"+jsonResponse.toString());

					// A missing or non-numeric status falls back to 1 and counts as failure; e.g.
					// {"status":2,"message":"x"} yields onFailure with "Request server failed!
					// response Code=2" and "x".
					int status = jsonResponse.optInt("status", 1);

					if (status == 0) {
						this.callback.onSuccess(responseCode, jsonResponse);
					} else {
						this.callback.onFailure(new Exception("Request server failed! response Code="+status),
								jsonResponse.optString("message"));
					}

				} else {
					this.callback.onFailure(new Exception("Request http server failed!"), "response Code="+responseCode);
				}

				} finally {
					if (reader != null) {
						reader.close();
					}
					connection.disconnect();
				}
			} catch (MalformedURLException e) {
				// MalformedURLException is a subclass of IOException, so it must be caught first
				// to report -2 rather than -3; anything not listed, including an exception thrown
				// by onSuccess itself, ends up in -999.
				this.callback.onFailure(e, "response Code=-2");
			} catch (IOException e) {
				this.callback.onFailure(e, "response Code=-3");
			} catch (NoSuchAlgorithmException e) {
				this.callback.onFailure(e, "response Code=-4");
			} catch (KeyManagementException e) {
				this.callback.onFailure(e, "response Code=-5");
			} catch (JSONException e) {
				this.callback.onFailure(e, "response Code=-6");
			} catch (Exception e) {
				this.callback.onFailure(e, "response Code=-999");
			}
		}
	}

	/**
	 * One POST task; data may be null, in which case no request body is written.
	 */
	private static class PostRequest implements Runnable {

		private String url;
		private String data;
		private ResponseCallback callback;

		public PostRequest(String url, String data, ResponseCallback callback) {
			this.url = url;
			this.data = data;
			this.callback = callback;
		}

		@Override
		public void run() {

			try {

				CommonInfo.printLog("Tracking", "========== POST Request Begin ==========");
				CommonInfo.printLog("Tracking", "Request url:"+url);

				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				BufferedReader reader = null;
				try {
				// Request headers must be added before the connection is opened by getOutputStream
				// or getInputStream.
				connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.addRequestProperty("Accept-Charset", "UTF-8");
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				connection.setRequestMethod("POST");

				
				if (connection instanceof HttpsURLConnection) {

					SSLContext sslContext = SSLContext.getInstance("TLS");
					TrustManager[] tm = { new X509TrustManager() {					

                        @Override
                        public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
                            if (certificates == null || certificates.length == 0) {
                                throw new IllegalArgumentException("parameter [chain] is not used");
                            }
                            if (authType == null || authType.length() == 0) {
                                throw new IllegalArgumentException("parameter [authType] is not used");
                            }
                            // Check each certificate's validity period, then verify the chain against the system trust store
                            try {
                                for (X509Certificate certificate : certificates) {
                                    certificate.checkValidity();
                                }
                                defaultTrustManager().checkServerTrusted(certificates, authType);
                            } catch (Exception e) {
                                throw new CertificateException("Certificate not valid or trusted.");
                            }
                        }

                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return null;
                        }

                    }, };
				
					sslContext.init(null, tm, null);
					((HttpsURLConnection)connection).setSSLSocketFactory(sslContext.getSocketFactory());
				}
					

				// With null data, setDoOutput is never called and no body is written;
				// getInputStream below still sends the request.
				if (data != null) {
					CommonInfo.printLog("Tracking", "Request data:\n"+data);
					connection.setDoOutput(true);

					DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
					
					// The body is encoded as UTF-8 bytes, and closing the stream completes it
					// before the response is read.
					wr.write(data.getBytes("UTF-8"));
					wr.flush();
					wr.close();
				}

				reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

				int responseCode = connection.getResponseCode();

				if (200 == responseCode) {

					StringBuilder builder = new StringBuilder();
					String line = null;

					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}

					JSONObject jsonResponse = new JSONObject(builder.toString());
					CommonInfo.printLog("Tracking", "response json:"+jsonResponse.toString());

					// Unlike GET, a missing status falls back to -1; either way it differs from 0
					// and leads to onFailure, only the code in the message changes.
					int status = jsonResponse.optInt("status", -1);

					if (status == 0) {
						this.callback.onSuccess(responseCode, jsonResponse);
					} else {
						this.callback.onFailure(new Exception("Request server failed! response Code="+status),
								jsonResponse.optString("message"));
					}

				} else {
					this.callback.onFailure(new Exception("Request http server failed!"), "response Code="+responseCode);
				}

				} finally {
					if (reader != null) {
						reader.close();
					}
					connection.disconnect();
				}
			} catch (MalformedURLException e) {
				// Stack traces are printed only when the debug flag is set; the callback is
				// notified in every case.
				if (ReYunConst.DEBUG)
					e.printStackTrace();
				this.callback.onFailure(e, "response Code=-2");
			} catch (IOException e) {
				if (ReYunConst.DEBUG)
					e.printStackTrace();
				this.callback.onFailure(e, "response Code=-3");
			} catch (NoSuchAlgorithmException e) {
				if (ReYunConst.DEBUG)
					e.printStackTrace();
				this.callback.onFailure(e, "response Code=-4");
			} catch (KeyManagementException e) {
				if (ReYunConst.DEBUG)
					e.printStackTrace();
				this.callback.onFailure(e, "response Code=-5");
			} catch (JSONException e) {
				if (ReYunConst.DEBUG)
					e.printStackTrace();
				this.callback.onFailure(e, "response Code=-6");
			} catch (Exception e) {
				if (ReYunConst.DEBUG)
					e.printStackTrace();
				// The catch-all code here is -500, whereas the GET task uses -999 for the same
				// case.
				this.callback.onFailure(e, "response Code=-500");
			}

			// Reached after every outcome, since every Exception thrown in run is caught above.
			CommonInfo.printLog("Tracking", "********** Request End **********");
		}
	}

	/**
	 * Receives results on the thread that ran the task.
	 */
	public static interface ResponseCallback {

		/**
		 * statusCode is the HTTP code, always 200 on this path, and response is the parsed body
		 * whose status was 0.
		 */
		void onSuccess(int statusCode, JSONObject response);

		/**
		 * errorResponse is either the server's "message" field or a "response Code=N" string, with
		 * N the HTTP code or a negative code for a caught exception.
		 */
		void onFailure(Throwable e, String errorResponse);
	}
}
