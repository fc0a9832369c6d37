// Stand-in for the app's backend (stubs/server): starts its HTTP side, on port 80, on 443 (HTTPS,
// with the keystore that keystore.sh makes) and on 9090 (the profile-changed hook), and writes
// the log (SMS codes among other things) to stdout and to <dir>/server.log. <dir> is the system
// property server.dir, "target" by default; <dir>/server.ready appears once every port listens.
package datecar.server;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Main {
	private static PrintStream logFile;

	public static void main(String[] args) throws Exception {
		Path dir = Paths.get(System.getProperty("server.dir", "target"));
		Files.createDirectories(dir);
		Path ready = dir.resolve("server.ready");
		Files.deleteIfExists(ready);
		logFile = new PrintStream(new FileOutputStream(dir.resolve("server.log").toFile(), true), true, "UTF-8");
		ExecutorService pool = Executors.newCachedThreadPool();
		Api api = new Api();

		HttpServer http = HttpServer.create(new InetSocketAddress(80), 64);
		HttpServer hook = HttpServer.create(new InetSocketAddress(9090), 64);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 64);
		KeyStore ks = KeyStore.getInstance("PKCS12");
		char[] pw = System.getProperty("server.keystorePassword", "changeit").toCharArray();
		try (FileInputStream in = new FileInputStream(dir.resolve("server-keystore.p12").toFile())) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer s : new HttpServer[] { http, https, hook }) {
			s.createContext("/", api);
			s.setExecutor(pool);
			s.start();
		}
		XmppServer.start(5222);
		Store.pusher = new XmppServer();
		log("server up: http 80, https 443, hook 9090");
		Files.write(ready, new byte[0]);
	}

	static synchronized void log(String line) {
		System.out.println(line);
		if (logFile != null)
			logFile.println(line);
	}
}
