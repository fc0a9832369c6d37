// Stand-in for the app's backend (stubs/server): one request's parameters, read alike from the
// query string, a urlencoded body and multipart/form-data fields and files.
package datecar.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Req {
	/** An uploaded file: its local file name and content. */
	static final class Upload {
		final String filename;
		final byte[] data;

		Upload(String filename, byte[] data) {
			this.filename = filename;
			this.data = data;
		}
	}

	final String path;
	final Map<String, String> p = new HashMap<String, String>();
	final Map<String, Upload> files = new HashMap<String, Upload>();

	Req(HttpExchange ex) throws IOException {
		path = ex.getRequestURI().getPath();
		form(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			int b = type.indexOf("boundary=");
			if (b >= 0)
				multipart(body, type.substring(b + 9).replace("\"", "").split(";")[0].trim());
		} else if (body.length > 0) {
			form(new String(body, StandardCharsets.UTF_8));
		}
	}

	private void form(String s) {
		if (s == null)
			return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				p.put(k, v);
			}
		}
	}

	private void multipart(byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, delim, start);
			if (headEnd < 0 || next < 0)
				break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataEnd = next - 2; // the CRLF before the boundary
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			data.write(body, headEnd + 4, Math.max(0, dataEnd - headEnd - 4));
			String name = attr(head, "name");
			String filename = attr(head, "filename");
			if (name != null) {
				if (filename != null)
					files.put(name, new Upload(filename, data.toByteArray()));
				else
					p.put(name, new String(data.toByteArray(), StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		for (String part : head.split("[;\r\n]")) {
			part = part.trim();
			if (part.startsWith(key + "=")) {
				return part.substring(key.length() + 1).replace("\"", "");
			}
		}
		return null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	/** The parameter's value, "" when it is absent. */
	String s(String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	int i(String key, int def) {
		try {
			return (int) Double.parseDouble(s(key));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	double d(String key) {
		try {
			return Double.parseDouble(s(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	boolean has(String key) {
		return p.containsKey(key);
	}

	/**
	 * The name an upload is kept under: the name field the app sends with it, else the local file
	 * name of the part named nameKey or fileKey. Only the last path segment is kept.
	 */
	String fileName(String nameKey, String fileKey) {
		String n = s(nameKey);
		if (n.isEmpty() && files.containsKey(nameKey))
			n = files.get(nameKey).filename;
		if (n.isEmpty() && files.containsKey(fileKey))
			n = files.get(fileKey).filename;
		return n.substring(n.lastIndexOf('/') + 1);
	}

	/** The bytes of the file part fileKey, else of the part nameKey when that one is a file. */
	byte[] fileData(String nameKey, String fileKey) {
		Upload u = files.containsKey(fileKey) ? files.get(fileKey) : files.get(nameKey);
		return u == null ? null : u.data;
	}
}
