// Stand-in for the app's servers (licence server and vocabulary-set backup server), which cannot be
// reached here. stubs/hosts maps the server names to 127.0.0.1.
//   http, port 80:   the licence server (/lic/user/...): always refuses (404), as every other path
//   https, port 443: the backup server, with a self-signed certificate made by keytool at the start
//                    and trusted by HttpsURLConnection in this JVM (trust store: trustStore, password
//                    "standin")
//     /vokabeln/sets/datahelper.php   POST multipart, field uploaded_file: stores <code>.zip, answers "success"
//     /vokabeln/sets/data/<code>.zip  GET/HEAD: the stored file, or 404
// Tests that need it call start() and stop() the returned server; for a manual run: main().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StandInServer implements HttpHandler {
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private HttpServer plain;
	private HttpsServer secure;
	private static SSLContext tls;
	static File trustStore;

	public static StandInServer start() throws IOException {
		StandInServer server = new StandInServer();
		server.plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.plain.createContext("/", exchange -> {
			readAll(exchange.getRequestBody());
			send(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
		});
		server.secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
		server.secure.createContext("/", server);
		// a thread per exchange: a connection that is opened and never asked (downloadSetZip's connect())
		// would else hold the one thread in its TLS read
		server.secure.setExecutor(Executors.newCachedThreadPool());
		server.plain.start();
		server.secure.start();
		return server;
	}

	public void stop() {
		plain.stop(0);
		secure.stop(0);
	}

	/** Makes the key pair once per JVM and lets HttpsURLConnection trust it. */
	private static synchronized SSLContext tls() throws IOException {
		if (tls != null) {
			return tls;
		}
		char[] password = "standin".toCharArray();
		try {
			trustStore = File.createTempFile("standin-server", ".p12");
			trustStore.delete();
			trustStore.deleteOnExit();
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "standin", "-keyalg", "RSA", "-validity", "2", "-dname", "CN=upload-host.example",
					"-ext", "SAN=dns:upload-host.example,dns:www.vocab-server.example,dns:www.vokabel-sets.example",
					"-storetype", "PKCS12", "-keystore", trustStore.getPath(), "-storepass", "standin")
					.redirectErrorStream(true).start();
			readAll(keytool.getInputStream());
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
			KeyStore keys = KeyStore.getInstance("PKCS12");
			FileInputStream in = new FileInputStream(trustStore);
			keys.load(in, password);
			in.close();
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagers.init(keys);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
			tls = context;
			return tls;
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Stand-in server on 127.0.0.1:80 (http) and :443 (https); trust store "
				+ trustStore + ", password standin");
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
			// unknown data: not found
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
