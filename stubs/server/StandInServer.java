// Stand-in for the app's servers (licence server and vocabulary-set backup server), which cannot be
// reached here. It listens on 127.0.0.1:80; stubs/hosts maps the server names to it.
//   /lic/user/...                   licence server: always refuses (404)
//   /vokabeln/sets/datahelper.php   POST multipart, field uploaded_file: stores <code>.zip, answers "success"
//   /vokabeln/sets/data/<code>.zip  GET/HEAD: the stored file, or 404
// Tests that need it call start() and stop the returned server; for a manual run: main().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer implements HttpHandler {
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", new StandInServer());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Stand-in server on 127.0.0.1:80");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		byte[] body = readAll(exchange.getRequestBody());
		if (path.equals("/vokabeln/sets/datahelper.php") && method.equals("POST")) {
			String name = storeUpload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
			send(exchange, name != null ? 200 : 400, (name != null ? "success" : "error").getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/vokabeln/sets/data/") && files.containsKey(path.substring(20))) {
			byte[] data = files.get(path.substring(20));
			if (method.equals("HEAD")) {
				exchange.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			} else {
				send(exchange, 200, data);
			}
		} else {
			// unknown data and every licence request (/lic/user/...): not found
			send(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Stores the file of the multipart field uploaded_file; returns its name or null. */
	String storeUpload(String contentType, byte[] body) {
		if (contentType == null || contentType.indexOf("boundary=") < 0) {
			return null;
		}
		String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int part = text.indexOf("name=\"uploaded_file\"");
		int nameStart = text.indexOf("filename=\"", part);
		int headerEnd = text.indexOf("\r\n\r\n", part);
		int dataEnd = text.lastIndexOf("\r\n--" + boundary);
		if (part < 0 || nameStart < 0 || headerEnd < 0 || dataEnd < headerEnd + 4) {
			return null;
		}
		String name = text.substring(nameStart + 10, text.indexOf('"', nameStart + 10));
		if (!name.matches("[A-Za-z0-9_.-]+\\.zip")) {
			return null;
		}
		byte[] data = new byte[dataEnd - headerEnd - 4];
		System.arraycopy(body, headerEnd + 4, data, 0, data.length);
		files.put(name, data);
		return name;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void send(HttpExchange exchange, int status, byte[] data) throws IOException {
		exchange.sendResponseHeaders(status, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}
}
