/*
 * Stand-in for the ASP.NET service JSONService/Service.asmx on 127.0.0.1: PopulateCountries
 * answers a JSON array of the data file's countries, PopulateCities the cities of the "country"
 * it is sent (none for an unknown country); any other method gets a SOAP fault.
 */
package com.renvinia.stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapStandIn {

	private static final String PATH = "/JSONService/Service.asmx";
	private final HttpServer server;
	private final Map<String, List<String>> places;
	private final Gson gson = new Gson();

	public SoapStandIn(Path dataFile) throws IOException {
		places = gson.fromJson(Files.readString(dataFile),
				new TypeToken<LinkedHashMap<String, List<String>>>() {
				}.getType());
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(PATH, this::serve);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String action = exchange.getRequestHeaders().getFirst("SOAPAction").replace("\"", "");
		// Only the part after the last slash picks the method, so any namespace before it is
		// accepted, while ASP.NET matches the whole SOAPAction value against its service's
		// actions.
		String method = action.substring(action.lastIndexOf('/') + 1);
		String country;
		try {
			country = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(exchange.getRequestBody()).getElementsByTagName("country").item(0)
					.getTextContent();
		} catch (Exception e) {
			throw new IOException(e);
		}
		String body;
		int status = 200;
		if (method.equals("PopulateCountries")) {
			body = result(method, new ArrayList<>(places.keySet()));
		} else if (method.equals("PopulateCities")) {
			body = result(method, places.getOrDefault(country, Collections.emptyList()));
		} else {
			// The status 500 and the soap:Client code match ASP.NET, but its faultstring instead
			// reports that the server did not recognize the SOAPAction header's value.
			status = 500;
			body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Unknown method "
					+ method + "</faultstring></soap:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap="
				+ "\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String result(String method, List<String> names) {
		String json = gson.toJson(names).replace("&", "&amp;").replace("<", "&lt;");
		return "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
				+ json + "</" + method + "Result></" + method + "Response>";
	}
}
