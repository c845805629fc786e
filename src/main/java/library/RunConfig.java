package library;

/**
 * A base for implementing a Run Configuration. The implementation of
 * this class should hold all the options needed to be set before an Engine can
 * be ran.
 *
 */
public class RunConfig {
}
