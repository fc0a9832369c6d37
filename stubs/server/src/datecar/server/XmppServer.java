// Stand-in for the app's chat server (stubs/server): XMPP client connections over plain TCP, domain
// Store.DOMAIN. SASL PLAIN against the registered users (user = mobile), whose <success> carries a
// fresh session token (Store.newSession) as its text; resource bind and session; the roster (the people
// a user added and who added him, in Store.User.roster); presence; message relay with every child kept;
// offline storage until the next initial presence; XEP-0199 ping; the blacklist, a roster group
// (Store.User.blocked: their messages are dropped); a conflict stream error to the older stream when an
// account logs in again; and, as the Pusher, the stanzas that the HTTP side causes. State is shared
// under Store.class.
package datecar.server;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class XmppServer implements Pusher {
	private static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";
	/** Mobile to its bound connection. */
	private static final Map<String, Conn> online = new HashMap<String, Conn>();
	/** Mobile to the stanzas kept for it while it is not available. */
	private static final Map<String, List<String>> offline = new HashMap<String, List<String>>();
	/** "owner contact" to the roster item the owner set (its name and groups). */
	private static final Map<String, El> items = new HashMap<String, El>();

	/** Listens on port; returns once the port is bound. */
	static void start(int port) throws IOException {
		final ServerSocket ss = new ServerSocket(port);
		Thread t = new Thread(new Runnable() {
			public void run() {
				for (;;) {
					try {
						new Thread(new Conn(ss.accept()), "xmpp").start();
					} catch (IOException e) {
						Main.log("xmpp accept: " + e);
					}
				}
			}
		}, "xmpp-accept");
		t.setDaemon(true);
		t.start();
	}

	public void push(String toMobile, String stanzaXml) {
		deliver(toMobile, stanzaXml);
	}

	/** Sends xml to mobile if it is available, else keeps it for its next login. */
	static void deliver(String mobile, String xml) {
		Conn c;
		synchronized (Store.class) {
			c = online.get(mobile);
			if (c == null || !c.available) {
				List<String> l = offline.get(mobile);
				if (l == null)
					offline.put(mobile, l = new ArrayList<String>());
				l.add(xml);
				return;
			}
		}
		if (!c.send(xml))
			deliver(mobile, xml);
	}

	static String local(String jid) {
		return jid == null ? "" : jid.split("[@/]")[0];
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	static String unesc(String s) {
		if (s.indexOf('&') < 0)
			return s;
		Matcher m = Pattern.compile("&(#x?)?(\\w+);").matcher(s);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String n = m.group(2), r;
			if (m.group(1) != null)
				r = new String(Character.toChars(Integer.parseInt(n, m.group(1).length() == 2 ? 16 : 10)));
			else
				r = n.equals("lt") ? "<" : n.equals("gt") ? ">" : n.equals("quot") ? "\"" : n.equals("apos") ? "'" : "&";
			m.appendReplacement(sb, Matcher.quoteReplacement(r));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** A parsed element: its name, attributes in order, and children (El or text). */
	static final class El {
		private static final Pattern ATTR = Pattern.compile("([^\\s=/]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
		String name;
		final Map<String, String> attrs = new LinkedHashMap<String, String>();
		final List<Object> kids = new ArrayList<Object>();
		boolean empty;

		/** From the inside of a start tag, "name a='v' .../". */
		El(String tag) {
			empty = tag.endsWith("/");
			String[] p = tag.split("[\\s/]", 2);
			name = p[0];
			Matcher m = ATTR.matcher(p.length > 1 ? p[1] : "");
			while (m.find())
				attrs.put(m.group(1), unesc(m.group(2) != null ? m.group(2) : m.group(3)));
		}

		String attr(String n) {
			return attrs.get(n);
		}

		/** The first child element, or null. */
		El child() {
			for (Object k : kids)
				if (k instanceof El)
					return (El) k;
			return null;
		}

		El child(String n) {
			for (Object k : kids)
				if (k instanceof El && ((El) k).name.equals(n))
					return (El) k;
			return null;
		}

		String ns() {
			return attr("xmlns") == null ? "" : attr("xmlns");
		}

		String text() {
			StringBuilder sb = new StringBuilder();
			for (Object k : kids)
				if (k instanceof String)
					sb.append(k);
			return sb.toString().trim();
		}

		public String toString() {
			StringBuilder sb = new StringBuilder("<").append(name);
			for (Map.Entry<String, String> a : attrs.entrySet())
				sb.append(' ').append(a.getKey()).append("=\"").append(esc(a.getValue())).append('"');
			if (kids.isEmpty())
				return sb.append("/>").toString();
			sb.append('>');
			for (Object k : kids)
				sb.append(k instanceof El ? k.toString() : esc((String) k));
			return sb.append("</").append(name).append('>').toString();
		}
	}

	/** One client connection, read by its own thread. */
	static final class Conn implements Runnable {
		final Socket socket;
		final Reader in;
		final Writer out;
		volatile String mobile, jid;
		volatile boolean authed, available;

		Conn(Socket s) throws IOException {
			socket = s;
			in = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8);
			out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
		}

		/** Writes xml; on failure closes the connection, which then takes no more, and returns false. */
		boolean send(String xml) {
			synchronized (out) {
				try {
					out.write(xml);
					out.flush();
					return true;
				} catch (IOException e) {
					available = false;
					close();
					return false;
				}
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}

		public void run() {
			try {
				for (;;) {
					String t = tag(null);
					if (t == null)
						continue;
					if (t.startsWith("/"))
						break;
					El e = new El(t);
					if (e.name.endsWith(":stream"))
						open();
					else
						handle(read(e));
				}
				send("</stream:stream>");
			} catch (IOException e) {
			} catch (RuntimeException e) {
				Main.log("xmpp " + mobile + ": " + e);
			}
			close();
			List<Conn> to = new ArrayList<Conn>();
			synchronized (Store.class) {
				if (mobile == null || online.get(mobile) != this)
					return;
				online.remove(mobile);
				if (available)
					to = contacts();
			}
			for (Conn c : to)
				c.send("<presence type=\"unavailable\" from=\"" + jid + "\"/>");
		}

		private int ch() throws IOException {
			int c = in.read();
			if (c < 0)
				throw new EOFException();
			return c;
		}

		/**
		 * Reads up to and through the next tag, adding the text before it (escaped) to text; returns the
		 * inside of the tag, or null for a comment, declaration or CDATA section (whose text goes to text).
		 */
		private String tag(StringBuilder text) throws IOException {
			int c;
			while ((c = ch()) != '<')
				if (text != null)
					text.append((char) c);
			StringBuilder t = new StringBuilder();
			char q = 0;
			for (;;) {
				c = ch();
				boolean bang = t.length() > 0 && t.charAt(0) == '!';
				String s = c == '>' && q == 0 ? t.toString() : null;
				if (s != null && (!bang || (s.startsWith("!--") ? s.endsWith("--") : !s.startsWith("![CDATA[") || s.endsWith("]]"))))
					break;
				if ((c == '"' || c == '\'') && !bang)
					q = q == 0 ? (char) c : q == c ? 0 : q;
				t.append((char) c);
			}
			String s = t.toString().trim();
			if (s.startsWith("![CDATA[") && text != null)
				text.append(esc(s.substring(8, s.length() - 2)));
			return s.startsWith("?") || s.startsWith("!") ? null : s;
		}

		/** Reads the children of e up to its end tag. */
		private El read(El e) throws IOException {
			StringBuilder text = new StringBuilder();
			while (!e.empty) {
				String t = tag(text);
				if (text.length() > 0 && t != null) {
					e.kids.add(unesc(text.toString()));
					text.setLength(0);
				}
				if (t == null)
					continue;
				if (t.startsWith("/"))
					break;
				e.kids.add(read(new El(t)));
			}
			return e;
		}

		private void open() {
			send("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns=\"jabber:client\""
					+ " xmlns:stream=\"http://etherx.jabber.org/streams\" from=\"" + Store.DOMAIN + "\" id=\""
					+ UUID.randomUUID().toString().substring(0, 8) + "\" version=\"1.0\"><stream:features>"
					+ (authed ? "<bind xmlns=\"urn:ietf:params:xml:ns:xmpp-bind\"/>"
							+ "<session xmlns=\"urn:ietf:params:xml:ns:xmpp-session\"/>"
							: "<mechanisms xmlns=\"" + SASL + "\"><mechanism>PLAIN</mechanism></mechanisms>")
					+ "</stream:features>");
		}

		private void handle(El e) {
			if (e.name.equals("auth"))
				auth(e);
			else if (!authed || jid == null && !e.name.equals("iq"))
				return;
			else if (e.name.equals("iq"))
				iq(e);
			else if (e.name.equals("presence"))
				presence(e);
			else if (e.name.equals("message"))
				message(e);
		}

		private void auth(El e) {
			String[] p;
			try {
				p = new String(Base64.getDecoder().decode(e.text()), StandardCharsets.UTF_8).split("\0", -1);
			} catch (IllegalArgumentException x) {
				p = new String[0];
			}
			String user = p.length == 3 ? local(p[1]) : "";
			if (p.length == 3 && Store.checkPassword(user, p[2])) {
				mobile = user;
				authed = true;
				send("<success xmlns=\"" + SASL + "\">" + Store.newSession(user) + "</success>");
			} else {
				send("<failure xmlns=\"" + SASL + "\"><not-authorized/></failure>");
			}
		}

		/** Answers an iq with its id, from the address it was sent to. */
		private void reply(El iq, String type, String child) {
			String to = iq.attr("to");
			send("<iq type=\"" + type + "\" id=\"" + esc(String.valueOf(iq.attr("id"))) + "\""
					+ (to != null ? " from=\"" + esc(to) + "\"" : "") + (jid != null ? " to=\"" + jid + "\"" : "")
					+ (child == null ? "/>" : ">" + child + "</iq>"));
		}

		private void iq(El e) {
			String type = e.attr("type");
			El q = e.child();
			if (!"get".equals(type) && !"set".equals(type))
				return;
			String ns = q == null ? "" : q.ns();
			if (ns.equals("urn:ietf:params:xml:ns:xmpp-bind")) {
				El r = q.child("resource");
				Conn old;
				synchronized (Store.class) {
					jid = mobile + "@" + Store.DOMAIN + "/" + (r != null && r.text().length() > 0 ? r.text() : "s" + Store.id());
					old = online.put(mobile, this);
				}
				if (old != null && old != this) {
					old.send("<stream:error><conflict xmlns=\"urn:ietf:params:xml:ns:xmpp-streams\"/></stream:error></stream:stream>");
					old.close();
				}
				reply(e, "result", "<bind xmlns=\"" + ns + "\"><jid>" + esc(jid) + "</jid></bind>");
			} else if (ns.equals("jabber:iq:roster")) {
				roster(e, q);
			} else if (q == null || ns.equals("urn:ietf:params:xml:ns:xmpp-session") || ns.equals("urn:xmpp:ping")) {
				reply(e, "result", null);
			} else {
				reply(e, "error", q + "<error type=\"cancel\"><service-unavailable"
						+ " xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/></error>");
			}
		}

		private static String item(String owner, String contact, boolean remove) {
			El it = items.get(owner + " " + contact);
			if (it == null)
				it = new El("item");
			it.attrs.put("jid", contact + "@" + Store.DOMAIN);
			it.attrs.put("subscription", remove ? "remove" : "both");
			it.attrs.remove("ask");
			return it.toString();
		}

		/**
		 * Roster get and set. An item in the group "blacklist" (the app's blacklist) goes to the owner's
		 * blocked users alone; any other item makes the two users each other's contacts.
		 */
		private void roster(El e, El q) {
			if ("get".equals(e.attr("type"))) {
				StringBuilder sb = new StringBuilder("<query xmlns=\"jabber:iq:roster\">");
				synchronized (Store.class) {
					Set<String> all = new LinkedHashSet<String>(Store.user(mobile).roster);
					all.addAll(Store.user(mobile).blocked);
					for (String c : all)
						sb.append(item(mobile, c, false));
				}
				reply(e, "result", sb.append("</query>").toString());
				return;
			}
			List<String[]> pushes = new ArrayList<String[]>();
			synchronized (Store.class) {
				Store.User me = Store.user(mobile);
				for (Object k : q.kids) {
					if (!(k instanceof El))
						continue;
					El it = (El) k, g = it.child("group");
					String c = local(it.attr("jid"));
					Store.User other = Store.user(c);
					if (other == null || c.equals(mobile))
						continue;
					boolean remove = "remove".equals(it.attr("subscription"));
					boolean black = !remove && g != null && g.text().equals("blacklist");
					items.put(mobile + " " + c, it);
					pushes.add(new String[] { mobile, item(mobile, c, remove) });
					if (!black && (!remove || other.roster.contains(mobile)))
						pushes.add(new String[] { c, item(c, mobile, remove) });
					if (remove) {
						me.roster.remove(c);
						me.blocked.remove(c);
						other.roster.remove(mobile);
						items.remove(mobile + " " + c);
						items.remove(c + " " + mobile);
					} else if (black) {
						me.blocked.add(c);
					} else {
						me.blocked.remove(c);
						me.roster.add(c);
						other.roster.add(mobile);
					}
				}
			}
			reply(e, "result", null);
			for (String[] p : pushes) {
				Conn c;
				synchronized (Store.class) {
					c = online.get(p[0]);
				}
				if (c != null && c.jid != null)
					c.send("<iq type=\"set\" id=\"push" + Store.id() + "\" to=\"" + c.jid
							+ "\"><query xmlns=\"jabber:iq:roster\">" + p[1] + "</query></iq>");
			}
		}

		/** The connections of this user's available contacts; called holding Store.class. */
		private List<Conn> contacts() {
			List<Conn> l = new ArrayList<Conn>();
			Store.User u = Store.user(mobile);
			if (u != null)
				for (String c : u.roster) {
					Conn o = online.get(c);
					if (o != null && o.available)
						l.add(o);
				}
			return l;
		}

		private void presence(El e) {
			String type = e.attr("type");
			if (e.attr("to") != null) {
				String c = local(e.attr("to"));
				if ("subscribe".equals(type) && Store.user(c) != null)
					send("<presence type=\"subscribed\" from=\"" + c + "@" + Store.DOMAIN + "\"/>");
				return;
			}
			if (type != null && !type.equals("unavailable"))
				return;
			e.attrs.put("from", jid);
			String p = e.toString();
			List<Conn> to;
			List<String> kept = null, theirs = new ArrayList<String>();
			synchronized (Store.class) {
				boolean first = !available && type == null;
				available = type == null;
				to = contacts();
				if (first) {
					kept = offline.remove(mobile);
					for (Conn c : to)
						theirs.add("<presence from=\"" + c.jid + "\"/>");
				}
			}
			for (Conn c : to)
				c.send(p);
			for (String s : theirs)
				send(s);
			if (kept != null)
				for (String s : kept)
					deliver(mobile, s);
		}

		private void message(El e) {
			String to = local(e.attr("to"));
			Store.User u = Store.user(to);
			synchronized (Store.class) {
				if (u == null || u.blocked.contains(mobile))
					return;
			}
			e.attrs.put("from", jid);
			deliver(to, e.toString());
		}
	}
}
