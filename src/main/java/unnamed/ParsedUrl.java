/*
 * Turns URL text into a URI and its host in two steps. parse resolves the text against an optional
 * base, and build rejects any result that has no host. Outside the package, the Builder is the
 * only way to get a ParsedUrl.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A URL taken apart by java.net.URI.
 */
public class ParsedUrl {
    public final URI uri;
    public final String host;

    ParsedUrl(URI uri) {
        this.uri = uri;
        // Read once; build has already made sure the host is not null.
        this.host = uri.getHost();
    }

    public static class Builder {
        private URI uri;

        /**
         * Parses url, resolved against base when there is one.
         *
         * @throws IllegalArgumentException when url is not a URL
         */
        public Builder parse(ParsedUrl base, String url) {
            try {
                uri = base == null ? new URI(url) : base.uri.resolve(new URI(url));
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        /**
         * @throws IllegalArgumentException when the URL has no host
         */
        public ParsedUrl build() {
            // parse must have run first, since uri is null until then. A URI with no host, such as
            // mailto:x or a bare "z" parsed without a base, is rejected here.
            if (uri.getHost() == null) {
                throw new IllegalArgumentException("No host in " + uri);
            }
            return new ParsedUrl(uri);
        }
    }
}
