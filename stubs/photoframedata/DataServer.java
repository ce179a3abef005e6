// Stand-in for the data server photoframe-data.example, which can't be had here: own code on the
// JDK alone. Reached through the JVM's proxy settings, so the app's fixed host name needs no change.
package photoframedata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DataServer {

	static final String[] KEYS = { "id", "name", "category_logo", "app_pakege" };

	/** Arguments: port, data folder. */
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
	}

	/**
	 * Listens on 127.0.0.1 only: /json/newlist.php answers the list in the folder's apps.txt,
	 * /json/<file> returns that file from the folder, anything else is 404.
	 */
	public static HttpServer start(int port, final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {

			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				File file = new File(folder, new File(path).getName());
				byte[] body = null;
				if (path.equals("/json/newlist.php")) {
					body = list(new File(folder, "apps.txt")).getBytes("UTF-8");
				} else if (path.startsWith("/json/") && file.isFile()) {
					body = Files.readAllBytes(file.toPath());
				}
				if (body == null) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	/**
	 * One app a line: id, name, logo file and package, split by tabs; a field left off leaves
	 * its key out. No apps gives success 0.
	 */
	static String list(File apps) throws IOException {
		StringBuilder items = new StringBuilder();
		if (apps.isFile()) {
			for (String line : Files.readAllLines(apps.toPath())) {
				if (line.isEmpty()) {
					continue;
				}
				String[] fields = line.split("\t");
				items.append(items.length() == 0 ? "{" : ",{");
				for (int i = 0; i < fields.length && i < KEYS.length; i++) {
					items.append(i == 0 ? "\"" : ",\"").append(KEYS[i]).append("\":\"")
							.append(fields[i].replace("\\", "\\\\").replace("\"", "\\\""))
							.append('"');
				}
				items.append('}');
			}
		}
		if (items.length() == 0) {
			return "{\"success\":0}";
		}
		return "{\"success\":1,\"category\":[" + items + "]}";
	}
}
