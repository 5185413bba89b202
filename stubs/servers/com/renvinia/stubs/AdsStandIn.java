/*
 * Stand-in for the advertisers service (an ad service, not rebuilt): serves the files of one
 * folder by name on 127.0.0.1, so /jdoc is the version document, /jtest the list, and any other
 * name one of the list's images. The app's URLs reach it through the JVM's http.proxyHost and
 * http.proxyPort settings.
 */
package com.renvinia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdsStandIn {

	private final HttpServer server;
	private final Path folder;
	/** The paths asked for, in order. */
	public final List<String> requested = new CopyOnWriteArrayList<>();

	public AdsStandIn(Path folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		requested.add(exchange.getRequestURI().getPath());
		Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
		boolean found = file.startsWith(folder) && Files.isRegularFile(file);
		byte[] body = found ? Files.readAllBytes(file) : new byte[0];
		exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
