package media;

import java.io.Serializable;

/**
 * Gson model of the trailer of a movie. No caller reads its content; it is Serializable because
 * the movie holding it is.
 */
public class Trailer implements Serializable {
}
