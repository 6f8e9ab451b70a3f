/*
 * Binds port 0 so the system picks a free port, which url reads back. Each request URI is added to
 * a thread-safe list before the fixed reply is sent.
 */
package com.galvadex.xxx;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A throwaway HTTP server on 127.0.0.1 that answers every request with one status and body. */
public final class LocalServer {
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final HttpServer server;

	public LocalServer(final int status, final byte[] body) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			// The body length is announced before writing, so the whole body goes out in one write
			// and the exchange is then closed.
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		// stop(0) returns without waiting for open exchanges to finish.
		server.stop(0);
	}
}
