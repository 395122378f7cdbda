package app.channel;

/**
 * The body of a long-link request, which the options' RequestDataConverter turns into bytes.
 */
public interface CallBody {
}
