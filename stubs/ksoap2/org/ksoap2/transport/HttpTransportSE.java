/*
 * Stand-in for the ksoap2 library, which no reachable registry serves: only the members that
 * JsonConsumeActivity calls, speaking SOAP 1.1.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Posts the envelope's request and reads the response into it; an HTTP error throws.
	 */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(envelope.toXml().getBytes(StandardCharsets.UTF_8));
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			try (InputStream in = connection.getInputStream()) {
				envelope.parseResponse(in);
			}
		} finally {
			connection.disconnect();
		}
	}
}
