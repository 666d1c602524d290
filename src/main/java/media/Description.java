package media;

import java.io.Serializable;

/**
 * Gson model of the description of a movie. No caller reads its content; it is Serializable
 * because the movie holding it is.
 */
public class Description implements Serializable {
}
