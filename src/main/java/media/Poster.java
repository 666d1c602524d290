package media;

import java.io.Serializable;

/**
 * Gson model of the poster image of a movie. No caller reads its content; it is Serializable
 * because the movie holding it is.
 */
public class Poster implements Serializable {
}
