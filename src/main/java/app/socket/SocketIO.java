/*
 * Turns a URI into a socket for its path, choosing between a shared Manager kept per connection id
 * and a fresh one. The URL is parsed and given an id by Urls. A Manager is cached by that id only
 * when multiplexing is allowed and its namespace is not yet open. A query in the URI fills
 * options.query when the options carry none.
 */
package app.socket;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Protocol handler.
 *
 * @see Manager
 */
public class SocketIO {

	private static final Logger LOGGER = Logger.getLogger(SocketIO.class.getName());

	/**
	 * Keyed by the id from Urls.extractId; concurrent so that lookups from several threads can
	 * share the cache.
	 */
	private static final ConcurrentHashMap<String, Manager> cache = new ConcurrentHashMap<String, Manager>();

	public static int maxConnections;

	static {
		maxConnections = 4;
	}

	private SocketIO() {
	}

	public static ErrorType lookup(String uri, Options opts) throws URISyntaxException {
		return lookupUri(new URI(uri), opts);
	}

	/**
	 * Protocol interface.
	 *
	 * @param uri     uri
	 * @param options options
	 * @return the socket for the uri's path.
	 */
	public static ErrorType lookupUri(URI uri, Options options) {
		// Null options become defaults, so forceNew is false and multiplex is true.
		if (options == null) {
			options = new Options();
		}

		URL parsed = Urls.parse(uri);

		URI source;
		try {
			source = parsed.toURI();
		} catch (URISyntaxException e) {
			throw new RuntimeException(e);
		}
		String id = Urls.extractId(parsed);
		String path = parsed.getPath();
		boolean sameNamespace = cache.containsKey(id) && cache.get(id).namespaces.containsKey(path);
		// Example: a first lookup of a path on a host creates and caches a Manager; a second
		// lookup of the same path finds the namespace open and gets a new, uncached Manager, while
		// a different path on that host reuses the cached one.
		boolean newConnection = options.forceNew || !options.multiplex || sameNamespace;

		Manager io;
		if (newConnection) {
			LOGGER.log(Level.FINE, String.format("ignoring socket cache for %s", source));
			io = new Manager(source, options);
		} else {
			if (!cache.containsKey(id)) {
				LOGGER.log(Level.FINE, String.format("new io instance for %s", source));
				// putIfAbsent keeps the first Manager stored if callers race, and the get below
				// returns that winner.
				cache.putIfAbsent(id, new Manager(source, options));
			}
			io = cache.get(id);
		}
		// The URI's query is used only when the options have none, so an explicit query in the
		// options takes precedence.
		if (parsed.getQuery() != null && (options.query == null || options.query.isEmpty())) {
			options.query = parsed.getQuery();
		}

		return io.socket(parsed.getPath(), options);
	}

	public static class Options extends Manager.ConnectionOptions {
		/**
		 * Whether to create a new Manager instance.
		 */
		public boolean forceNew;

		/**
		 * Whether to enable multiplex.
		 */
		public boolean multiplex = true;
	}

}
